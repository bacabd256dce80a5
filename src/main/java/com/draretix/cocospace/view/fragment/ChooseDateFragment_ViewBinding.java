/*
 * Connects ChooseDateFragment to its inflated layout. The constructor looks up four views by id
 * and writes them into the fragment's fields, then sends clicks on leftIv and rightIv to the
 * fragment's onClick through debouncing listeners. unbind undoes both steps and throws if it is
 * called again.
 */
package com.draretix.cocospace.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class ChooseDateFragment_ViewBinding<T extends ChooseDateFragment> implements Unbinder {
  protected T target;

  /**
   * The leftIv view, kept so unbind can detach its click listener.
   */
  private View view2131297025;

  /**
   * The rightIv view, kept for the same reason.
   */
  private View view2131297349;

  public ChooseDateFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so the layout must keep these ids and view types.
    target.topDateTv = Utils.findRequiredViewAsType(source, R.id.topDateTv, "field 'topDateTv'", TextView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.dateTv, "field 'dateTv'", TextView.class);
    target.calendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.leftIv, "method 'onClick'");
    view2131297025 = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a burst of taps
    // pages the calendar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightIv, "method 'onClick'");
    view2131297349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topDateTv = null;
    target.dateTv = null;
    target.calendarLayout = null;
    target.calendarView = null;

    // Removing the listeners releases the anonymous classes that capture target.
    view2131297025.setOnClickListener(null);
    view2131297025 = null;
    view2131297349.setOnClickListener(null);
    view2131297349 = null;

    this.target = null;
  }
}
