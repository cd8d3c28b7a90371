// Stand-in for the Baidu map SDK's WalkingRouteResult; the stand-in search plans driving routes only.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
