/*
 * Connects AddDepartActivity to its layout. The constructor looks up the name field, delete button
 * and parent label by id and stores them in the activity's fields. It also routes clicks from the
 * delete button, the outside area, the save button and the parent chooser to the activity's single
 * onClick, through debouncing listeners. unbind reverses all of this and can run only once.
 */
package com.draretix.cocospace.department;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddDepartActivity_ViewBinding<T extends AddDepartActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View view2131296691;

  private View view2131297215;

  private View view2131297368;

  private View view2131296580;

  public AddDepartActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    // The delete button is both a bound field and a click target, so it is found once and then
    // cast to Button.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", Button.class);
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.parentNameTv = Utils.findRequiredViewAsType(source, R.id.parentNameTv, "field 'parentNameTv'", TextView.class);
    // The outside area, save button and parent chooser are click targets only; they are not stored
    // on the activity.
    view = Utils.findRequiredView(source, R.id.otherLayout, "method 'onClick'");
    view2131297215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131297368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseParentLayout, "method 'onClick'");
    view2131296580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEt = null;
    target.deleteBtn = null;
    target.parentNameTv = null;

    // Detaching listeners stops clicks on views that outlive the binding from reaching a finished
    // activity.
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131297215.setOnClickListener(null);
    view2131297215 = null;
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131296580.setOnClickListener(null);
    view2131296580 = null;

    this.target = null;
  }
}
