/*
 * Read-only list of ZKOAProjectTrackChildListBean items plus an int Count; Count is stored on its
 * own and nothing here ties it to the size of Data.
 */
package com.galdedex.app.ui.modle.oa;

import java.util.List;

public class ZKOAProjectTrackChildBean {
	private int Count;
	private List<ZKOAProjectTrackChildListBean> Data;

	public int getCount() {
		return Count;
	}
	public List<ZKOAProjectTrackChildListBean> getData() {
		return Data;
	}
}
