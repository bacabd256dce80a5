/*
 * Connects a CreateEnterpriseActivity to its inflated layout. The constructor looks up required
 * views under source, stores the avatar image and two ordered view lists on the target, and sends
 * clicks from five chooser layouts to the target's single onClick. unbind undoes all of this and
 * may run only once per binding, because a second call finds target null and throws. The five
 * chooser views are kept in fields only so that unbind can detach their listeners.
 */
package com.draretix.cocospace.enterprise;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class CreateEnterpriseActivity_ViewBinding<T extends CreateEnterpriseActivity> implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  protected T target;

  private View chooseImgLayoutView;

  private View chooseIndustryLayoutView;

  private View chooseServiceLayoutView;

  private View chooseAddressLayoutView;

  private View chooseCreateDateLayoutView;

  public CreateEnterpriseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted string names the field or method that needs this view, and Butterknife uses it in
    // its error when the id is missing from source.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.chooseImgLayout, "method 'onClick'");
    chooseImgLayoutView = view;
    // Each of the five chooser layouts calls the same target.onClick, so the activity has to tell
    // them apart by the clicked view's id. The debouncing listener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseIndustryLayout, "method 'onClick'");
    chooseIndustryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseServiceLayout, "method 'onClick'");
    chooseServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseAddressLayout, "method 'onClick'");
    chooseAddressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseCreateDateLayout, "method 'onClick'");
    chooseCreateDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order sets each view's index for the target: 0 name, 1 detail address, 2 phone, 3
    // email, 4 website, 5 intro. Reordering these lines changes which field the activity reads at
    // each index.
    target.editTextList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.detailAddressEt, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.emailEt, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.websiteEt, "field 'editTextList'", EditText.class),
        Utils.findRequiredViewAsType(source, R.id.introEt, "field 'editTextList'", EditText.class));
    // The indices here are 0 industry name, 1 service, 2 address, 3 create date and 4 count, and
    // the target's indexing must match them.
    target.textViewList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.industryNameTv, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.createDateTv, "field 'textViewList'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.countTv, "field 'textViewList'", TextView.class));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the listener fields after they
    // were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.editTextList = null;
    target.textViewList = null;

    // Removing the listeners drops the anonymous listeners, and with them their reference to the
    // target activity.
    chooseImgLayoutView.setOnClickListener(null);
    chooseImgLayoutView = null;
    chooseIndustryLayoutView.setOnClickListener(null);
    chooseIndustryLayoutView = null;
    chooseServiceLayoutView.setOnClickListener(null);
    chooseServiceLayoutView = null;
    chooseAddressLayoutView.setOnClickListener(null);
    chooseAddressLayoutView = null;
    chooseCreateDateLayoutView.setOnClickListener(null);
    chooseCreateDateLayoutView = null;

    this.target = null;
  }
}
