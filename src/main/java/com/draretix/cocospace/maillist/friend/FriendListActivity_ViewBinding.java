/*
 * Binds FriendListActivity's view fields to views found by id in source, and clears them again in
 * unbind. Each lookup uses butterknife's required-view helpers, which throw if the id is missing
 * or, for the typed lookups, if the view has the wrong class.
 */
package com.draretix.cocospace.maillist.friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.widget.SideBar;

public class FriendListActivity_ViewBinding<T extends FriendListActivity> implements Unbinder {
    protected T target;

    public FriendListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        target.noDataIv = Utils.findRequiredViewAsType(source, R.id.noDataIv, "field 'noDataIv'", ImageView.class);
        target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
        target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.noDataView = null;
        target.noDataIv = null;
        target.searchEt = null;
        target.sidebar = null;
        target.recyclerView = null;

        this.target = null;
    }
}
