/*
 * Hooks the third company-info step to its layout. The avatar image and name text are stored into
 * the activity. The business, dynamic and product buttons each get a debouncing listener that
 * calls the activity's onClick with the clicked view. A missing id stops binding with an
 * exception. unbind nulls both fields, removes all three listeners and clears target, and a second
 * unbind throws.
 */
package com.draretix.cocospace.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class PerfectCompanyInfo3Activity_ViewBinding<T extends PerfectCompanyInfo3Activity> implements Unbinder {
  protected T target;

  private View view2131296494;

  private View view2131296723;

  private View view2131297265;

  public PerfectCompanyInfo3Activity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.businessBtn, "method 'onClick'");
    view2131296494 = view;
    // The debouncing wrapper drops a tap that arrives while one is still being handled, which
    // keeps a double tap from starting two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamicBtn, "method 'onClick'");
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.productBtn, "method 'onClick'");
    view2131297265 = view;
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

    target.avatarIv = null;
    target.nameTv = null;

    // Removing each listener lets go of the captured target before the view reference is cleared.
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131297265.setOnClickListener(null);
    view2131297265 = null;

    this.target = null;
  }
}
