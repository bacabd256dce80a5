/*
 * Looks up the fragment's month label, calendar and list in the given root view and stores them in
 * its fields. unbind clears those fields again.
 */
package com.draretix.cocospace.work.fragment;

import android.view.View;
import com.haibin.calendarview.CalendarView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Binds the fragment's views by id.
 */
public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  public ShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The call throws when the id is absent or the view has another type. The description string
    // names the field in that message.
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is null only after an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.calendarView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
