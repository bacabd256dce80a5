/*
 * Attaches the invitation screen's views to the target activity. The constructor looks up five
 * display views by id and stores them in target fields. It then gives four clickable views
 * debounced listeners that all call the same target.onClick(v), which must tell them apart by the
 * clicked view's id. The four private view fields hold those clickable views only so unbind can
 * detach their listeners. Unbind then nulls every reference, so it must follow the constructor and
 * run only once.
 */
package com.draretix.cocospace.invitation.team;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class QrInviTeamMemberActivity_ViewBinding<T extends QrInviTeamMemberActivity> implements Unbinder {
  /**
   * Null after unbind; unbind checks this to reject a second call.
   */
  protected T target;

  private View view2131296657;

  private View view2131297440;

  private View view2131297366;

  private View view2131297329;

  public QrInviTeamMemberActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the id is missing from source or the view has another
    // class, so the layout must hold all these views.
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
    target.enterpraiseNameTv = Utils.findRequiredViewAsType(source, R.id.enterpraiseNameTv, "field 'enterpraiseNameTv'", TextView.class);
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qrIv, "field 'qrIv'", ImageView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // Unlike the text and image views, the clickable views are not stored on target; this binding
    // alone keeps them.
    view = Utils.findRequiredView(source, R.id.copyBtn, "method 'onClick'");
    view2131296657 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onClick'");
    view2131297440 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onClick'");
    view2131297366 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.refreshTv, "method 'onClick'");
    view2131297329 = view;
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

    target.endTimeTv = null;
    target.enterpraiseNameTv = null;
    target.qrIv = null;
    target.avatarIv = null;
    target.nameTv = null;

    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131297440.setOnClickListener(null);
    view2131297440 = null;
    view2131297366.setOnClickListener(null);
    view2131297366 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;

    this.target = null;
  }
}
