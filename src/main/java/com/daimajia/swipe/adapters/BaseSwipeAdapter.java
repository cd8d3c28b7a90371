package com.daimajia.swipe.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemAdapterMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;
import com.galdedex.app.http.HttpCallBackUi;
import com.galdedex.app.http.HttpRequestTool;
import com.galdedex.app.ui.activity.MyBaseActivity;
import com.galdedex.app.ui.adapter.MyBaseAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The app's own generic swipe adapter (not the SwipeLayout library's class of this name): a
 * MyBaseAdapter whose rows hold a SwipeLayout, deleting a row on the server by its id.
 */
public abstract class BaseSwipeAdapter<T> extends MyBaseAdapter<T> implements SwipeAdapterInterface,
		SwipeItemMangerInterface {
	/**
	 * Keeps the open or closed state of each position. Every swipe method below forwards to it.
	 */
	protected SwipeItemAdapterMangerImpl mItemManger = new SwipeItemAdapterMangerImpl(this);
	/** DELETE goes to deleteUrl + "/" + id */
	protected String deleteUrl;
	/** row removed when the DELETE succeeds */
	protected int deletePosition;

	public BaseSwipeAdapter(Context c, String url) {
		super(c);
		deleteUrl = url;
	}

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row view is set up by the manager. A recycled one is rebound to its new position,
		// so open state follows the position, not the view. fillValues runs in both cases.
		View v = convertView;
		if (v == null) {
			v = generateView(position, parent);
			mItemManger.initialize(v, position);
		} else {
			mItemManger.updateConvertView(v, position);
		}
		fillValues(position, v);
		return v;
	}

	public void closeItem(int position) {
		mItemManger.closeItem(position);
	}

	// the rest of the swipe manager's interface, which SwipeLayout's rows ask of their adapter
	public void openItem(int position) {
		mItemManger.openItem(position);
	}

	public void closeAllExcept(SwipeLayout layout) {
		mItemManger.closeAllExcept(layout);
	}

	public void closeAllItems() {
		mItemManger.closeAllItems();
	}

	public List<Integer> getOpenItems() {
		return mItemManger.getOpenItems();
	}

	public List<SwipeLayout> getOpenLayouts() {
		return mItemManger.getOpenLayouts();
	}

	public void removeShownLayouts(SwipeLayout layout) {
		mItemManger.removeShownLayouts(layout);
	}

	public boolean isOpen(int position) {
		return mItemManger.isOpen(position);
	}

	public Attributes.Mode getMode() {
		return mItemManger.getMode();
	}

	public void setMode(Attributes.Mode mode) {
		mItemManger.setMode(mode);
	}

	/** Deletes item id on the server (with the user's token); on success drops row deletePosition. */
	public void userDeleteClick(String id) {
		// Read now, so moving deletePosition while the request runs does not change which row is
		// removed.
		final int pos = deletePosition;
		HttpRequestTool<Object> http = new HttpRequestTool<Object>();
		http.setHttpCallBackUi(new HttpCallBackUi<Object>() {

			@Override
			public void success(Object data) {
				// Skips the removal if the list has shrunk below that index while the request ran.
				if (pos < mData.size()) {
					mData.remove(pos);
					notifyDataSetChanged();
				}
			}

			@Override
			public void requestType(String Type) {
			}

			@Override
			public void failed(VolleyError error) {
				((MyBaseActivity) mContext).error(error);
			}
		});
		// The request is tagged with the screen's class name and "DELETE".
		http.cloneRequest(Method.DELETE, deleteUrl + "/" + id, new TypeToken<Object>() {
		}, mContext.getClass().getSimpleName(), "DELETE");
	}
}
