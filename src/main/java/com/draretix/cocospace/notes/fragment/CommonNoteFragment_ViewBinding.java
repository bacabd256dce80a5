/*
 * Wires the fragment's three annotated view fields to views found in the inflated layout, and
 * clears them again on unbind. The constructor does every lookup at once, and each lookup is
 * required by name. unbind nulls the fields and drops the target, so a second unbind throws.
 */
package com.draretix.cocospace.notes.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommonNoteFragment_ViewBinding<T extends CommonNoteFragment> implements Unbinder {
	protected T target;

	public CommonNoteFragment_ViewBinding(T target, View source) {
		this.target = target;

		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A cleared target marks bindings already released, so repeated unbinding fails instead of
		// passing silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.refreshLayout = null;
		target.recyclerView = null;
		target.noDataView = null;

		// Dropping the target releases the fragment and arms the check above.
		this.target = null;
	}
}
