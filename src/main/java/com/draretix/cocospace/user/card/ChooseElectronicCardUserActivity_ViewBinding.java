/*
 * Generated ButterKnife binding for ChooseElectronicCardUserActivity. The constructor fills the
 * avatar, the two text views and the list from the source view, failing on a missing id or a wrong
 * type. It sends debounced submit clicks to target.onClick. The submit button is bound only for
 * its click, so the activity holds no field for it. unbind clears those fields and the listener,
 * and a second call throws.
 */
package com.draretix.cocospace.user.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class ChooseElectronicCardUserActivity_ViewBinding<T extends ChooseElectronicCardUserActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the submit button's click listener.
   */
  private View submitBtnClickView;

  public ChooseElectronicCardUserActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.enterpraiseNameTv = Utils.findRequiredViewAsType(source, R.id.enterpraiseNameTv, "field 'enterpraiseNameTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onClick'");
    submitBtnClickView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarIv = null;
    target.nameTv = null;
    target.enterpraiseNameTv = null;
    target.recyclerView = null;

    submitBtnClickView.setOnClickListener(null);
    submitBtnClickView = null;

    this.target = null;
  }
}
