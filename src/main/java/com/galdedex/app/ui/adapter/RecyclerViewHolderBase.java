/*
 * Abstract holder type that BaseRecyclerViewAdapter subclasses create and bind.
 */
package com.galdedex.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerViewHolderBase extends RecyclerView.ViewHolder {
    public RecyclerViewHolderBase(View itemView) {
        super(itemView);
    }

}
