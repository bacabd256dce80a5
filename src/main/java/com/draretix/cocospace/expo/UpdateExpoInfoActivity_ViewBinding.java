/*
 * Connects UpdateExpoInfoActivity to its layout. The constructor finds seven text views in the
 * root view and stores them on the activity. It then attaches debouncing click listeners to five
 * views, each forwarding to the activity's single onClick, which tells the views apart by id.
 * unbind clears the fields and listeners and drops the target.
 */
package com.draretix.cocospace.expo;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class UpdateExpoInfoActivity_ViewBinding<T extends UpdateExpoInfoActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept in these fields, one per click target, so unbind can detach their
   * listeners.
   */
  private View view2131296557;

  private View view2131297537;

  private View view2131296587;

  private View view2131297255;

  private View view2131296956;

  public UpdateExpoInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing from the layout or has another type,
    // naming the field in the message.
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.positionTv = Utils.findRequiredViewAsType(source, R.id.positionTv, "field 'positionTv'", TextView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introductionTv, "field 'introductionTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.telephoneEt = Utils.findRequiredViewAsType(source, R.id.telephoneEt, "field 'telephoneEt'", EditText.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'emailEt'", EditText.class);
    target.detailAddressEt = Utils.findRequiredViewAsType(source, R.id.detailAddressEt, "field 'detailAddressEt'", EditText.class);
    // The five listeners are identical, and routing happens in onClick's switch on the view id. A
    // new clickable view therefore needs both a block here and a case there.
    view = Utils.findRequiredView(source, R.id.chooseAddressLayout, "method 'onClick'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sureBtn, "method 'onClick'");
    view2131297537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseTimeLayout, "method 'onClick'");
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positionLayout, "method 'onClick'");
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introductionLayout, "method 'onClick'");
    view2131296956 = view;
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
    // This guards against unbinding twice; the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.addressTv = null;
    target.positionTv = null;
    target.introductionTv = null;
    target.timeTv = null;
    target.telephoneEt = null;
    target.emailEt = null;
    target.detailAddressEt = null;

    // Removing the listeners means these views no longer hold the anonymous listeners, each of
    // which references the activity.
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131297537.setOnClickListener(null);
    view2131297537 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
    view2131296956.setOnClickListener(null);
    view2131296956 = null;

    this.target = null;
  }
}
