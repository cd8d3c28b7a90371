/*
 * Wraps a list of WzhParentInfoBean entries; the list is stored and returned as given, and is null
 * until set.
 */
package com.galdedex.app.ui.fragment.xsc;

import java.util.List;

public class WzhParentInfoListBean {
	private List<WzhParentInfoBean> Parents;

	public List<WzhParentInfoBean> getParents() {
		return Parents;
	}

	public void setParents(List<WzhParentInfoBean> parents) {
		Parents = parents;
	}
}
