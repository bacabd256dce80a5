/*
 * Binds the first company-info step to its layout. Four views found under source are stored into
 * the target activity's fields, and four clickable views are routed to the activity's single
 * onClick, which tells them apart by id. The constructor expects source to already hold the
 * inflated layout. unbind undoes every step and can run only once, because a second call finds
 * target null and throws.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PerfectCompanyInfo1Activity_ViewBinding<T extends PerfectCompanyInfo1Activity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept here only so that unbind can detach its listener later.
   */
  private View view2131297162;

  private View view2131296577;

  private View view2131296578;

  private View view2131296582;

  public PerfectCompanyInfo1Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The Required lookups fail at bind time with an exception naming the field or method, instead
    // of leaving a null to surface later.
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.industryTv = Utils.findRequiredViewAsType(source, R.id.industryTv, "field 'industryTv'", TextView.class);
    target.serviceTv = Utils.findRequiredViewAsType(source, R.id.serviceTv, "field 'serviceTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
    view2131297162 = view;
    // The debouncing listener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseImgLayout, "method 'onClick'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseIndustryLayout, "method 'onClick'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseServiceLayout, "method 'onClick'");
    view2131296582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEt = null;
    target.industryTv = null;
    target.serviceTv = null;
    target.imageView = null;

    // Each anonymous listener captures target, so it is removed before the reference is dropped;
    // otherwise the view would keep the activity reachable.
    view2131297162.setOnClickListener(null);
    view2131297162 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296582.setOnClickListener(null);
    view2131296582 = null;

    this.target = null;
  }
}
