/*
 * Declares two methods that each take an empty view: a public setter and an internal variant.
 */
package com.galdedex.app.ui.custorm.pullableview.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {
	public void setEmptyView(final View emptyView);

	public void setEmptyViewInternal(final View emptyView);
}
