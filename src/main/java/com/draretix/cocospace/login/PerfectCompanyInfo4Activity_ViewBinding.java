/*
 * Connects a PerfectCompanyInfo4Activity to its layout. The constructor looks up four text views
 * and stores them in the activity's fields. It then sends clicks on the close icon and the next
 * button to the activity's onClick. The two clickable views are kept in fields so that unbind can
 * detach their listeners. After unbind the activity's view fields are null and this binding cannot
 * be used again.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PerfectCompanyInfo4Activity_ViewBinding<T extends PerfectCompanyInfo4Activity> implements Unbinder {
  protected T target;

  private View view2131296622;

  private View view2131297162;

  public PerfectCompanyInfo4Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onClick'");
    view2131296622 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextBtn, "method 'onClick'");
    view2131297162 = view;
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
    // A second call throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.descTv = null;
    target.titleTv = null;
    target.userNameTv = null;
    target.companyNameTv = null;

    // Removing the listeners stops the views from holding references back to the activity.
    view2131296622.setOnClickListener(null);
    view2131296622 = null;
    view2131297162.setOnClickListener(null);
    view2131297162 = null;

    this.target = null;
  }
}
