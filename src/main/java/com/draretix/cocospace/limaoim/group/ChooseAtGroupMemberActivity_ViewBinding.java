/*
 * Assigns the activity's two RecyclerViews, search field, side bar and tips view from the views
 * with matching ids under source, each cast to its field type. unbind nulls them so the activity
 * keeps no view references, and it may run once.
 */
package com.draretix.cocospace.limaoim.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.draretix.cocospace.R;

public class ChooseAtGroupMemberActivity_ViewBinding<T extends ChooseAtGroupMemberActivity> implements Unbinder {
  protected T target;

  public ChooseAtGroupMemberActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the field in its message, if the id is
    // missing or its view has another type, so a layout change surfaces here rather than as a
    // later null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.selectUserRecyclerView = Utils.findRequiredViewAsType(source, R.id.selectUserRecyclerView, "field 'selectUserRecyclerView'", RecyclerView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    target.quickSideBarView = Utils.findRequiredViewAsType(source, R.id.quickSideBarView, "field 'quickSideBarView'", QuickSideBarView.class);
    target.quickSideBarTipsView = Utils.findRequiredViewAsType(source, R.id.quickSideBarTipsView, "field 'quickSideBarTipsView'", QuickSideBarTipsView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind clears target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.selectUserRecyclerView = null;
    target.searchEt = null;
    target.quickSideBarView = null;
    target.quickSideBarTipsView = null;

    this.target = null;
  }
}
