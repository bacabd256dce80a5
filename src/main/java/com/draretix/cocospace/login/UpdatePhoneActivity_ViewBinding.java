/*
 * Binds an UpdatePhoneActivity to its layout. It stores the phone and code inputs, the get-code
 * text and the country-code text in the activity's fields. Clicks on the get-code text, the
 * country-code text and the submit button go to the activity's onClick. Each clickable view is
 * remembered here so that unbind can remove its listener, and every lookup fails at construction
 * if its id is missing from the layout.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class UpdatePhoneActivity_ViewBinding<T extends UpdatePhoneActivity> implements Unbinder {
  protected T target;

  private View view2131296859;

  private View view2131296568;

  private View view2131297531;

  public UpdatePhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.verifEt = Utils.findRequiredViewAsType(source, R.id.verifEt, "field 'verifEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getVerifTv, "field 'getVerifTv' and method 'onClick'");
    target.getVerifTv = Utils.castView(view, R.id.getVerifTv, "field 'getVerifTv'", TextView.class);
    view2131296859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The country-code text is both read by the activity and clickable, so one view supplies the
    // field and carries the listener.
    view = Utils.findRequiredView(source, R.id.chooseCodeTv, "field 'chooseCodeTv' and method 'onClick'");
    target.chooseCodeTv = Utils.castView(view, R.id.chooseCodeTv, "field 'chooseCodeTv'", TextView.class);
    view2131296568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The submit button is only a click source, and the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    view2131297531 = view;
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
    // unbind can run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneEt = null;
    target.verifEt = null;
    target.getVerifTv = null;
    target.chooseCodeTv = null;

    view2131296859.setOnClickListener(null);
    view2131296859 = null;
    view2131296568.setOnClickListener(null);
    view2131296568 = null;
    view2131297531.setOnClickListener(null);
    view2131297531 = null;

    this.target = null;
  }
}
