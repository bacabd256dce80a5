/*
 * Connects AddDepartUserActivity to its layout. The constructor looks up eleven views by id,
 * namely the gender buttons, the text inputs and the department and date labels, and stores them
 * in the activity's fields. It then wires five click targets (save, delete, department chooser,
 * work-time chooser and start-time chooser) to the activity's single onClick through debouncing
 * listeners. unbind clears the eleven fields, detaches the five listeners and drops the target;
 * calling it twice throws.
 */
package com.draretix.cocospace.department;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class AddDepartUserActivity_ViewBinding<T extends AddDepartUserActivity> implements Unbinder {
  protected T target;

  /**
   * The click-target views are kept only so that unbind can remove their listeners.
   */
  private View view2131297368;

  private View view2131296691;

  private View view2131296572;

  private View view2131296589;

  private View view2131296585;

  public AddDepartUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is missing from the layout or has a different view
    // type, so the field names here must match the layout.
    target.manRb = Utils.findRequiredViewAsType(source, R.id.manRb, "field 'manRb'", RadioButton.class);
    target.womanRb = Utils.findRequiredViewAsType(source, R.id.womanRb, "field 'womanRb'", RadioButton.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.telPhoneEt = Utils.findRequiredViewAsType(source, R.id.telPhoneEt, "field 'telPhoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.departTv = Utils.findRequiredViewAsType(source, R.id.departTv, "field 'departTv'", TextView.class);
    target.positionEt = Utils.findRequiredViewAsType(source, R.id.positionEt, "field 'positionEt'", EditText.class);
    target.noEt = Utils.findRequiredViewAsType(source, R.id.noEt, "field 'noEt'", EditText.class);
    target.identityEt = Utils.findRequiredViewAsType(source, R.id.identityEt, "field 'identityEt'", EditText.class);
    target.workTimeTv = Utils.findRequiredViewAsType(source, R.id.workTimeTv, "field 'workTimeTv'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
    // None of the click targets are stored on the activity; they are reached only through these
    // listeners.
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onClick'");
    view2131297368 = view;
    // All five targets share one onClick, which tells them apart by view id, so a new clickable
    // view also needs a case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_btn, "method 'onClick'");
    view2131296691 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseDepartLayout, "method 'onClick'");
    view2131296572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseWorkTimeLayout, "method 'onClick'");
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseStartTimeLayout, "method 'onClick'");
    view2131296585 = view;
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
    // target is nulled at the end of the first unbind, which is what makes a second call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are cleared so that it holds no references to the released
    // layout.
    target.manRb = null;
    target.womanRb = null;
    target.nameEt = null;
    target.telPhoneEt = null;
    target.emailEt = null;
    target.departTv = null;
    target.positionEt = null;
    target.noEt = null;
    target.identityEt = null;
    target.workTimeTv = null;
    target.startTimeTv = null;

    // Listeners are detached before the references are dropped, so clicks cannot reach the
    // activity after unbinding.
    view2131297368.setOnClickListener(null);
    view2131297368 = null;
    view2131296691.setOnClickListener(null);
    view2131296691 = null;
    view2131296572.setOnClickListener(null);
    view2131296572 = null;
    view2131296589.setOnClickListener(null);
    view2131296589 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;

    this.target = null;
  }
}
