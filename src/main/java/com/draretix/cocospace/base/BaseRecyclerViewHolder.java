/*
 * Base RecyclerView holder whose subclasses fill their views from one item of type T.
 */
package com.draretix.cocospace.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T data);

    /**
     * Does nothing by default; override it when the binding needs the adapter position.
     */
    public void bindData(T data, int position) {
    }

}
