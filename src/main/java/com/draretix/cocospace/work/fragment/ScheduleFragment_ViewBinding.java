/*
 * Binds ScheduleFragment's three view fields by id from the inflated layout, and
 * Utils.findRequiredViewAsType throws if a view is missing or has another type. unbind nulls those
 * fields and the target.
 */
package com.draretix.cocospace.work.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.haibin.calendarview.CalendarView;

public class ScheduleFragment_ViewBinding<T extends com.draretix.cocospace.work.fragment.ScheduleFragment> implements Unbinder {
  protected T target;

  public ScheduleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.monthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'monthTv'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so every later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthTv = null;
    target.calendarView = null;
    target.recyclerView = null;

    this.target = null;
  }
}
