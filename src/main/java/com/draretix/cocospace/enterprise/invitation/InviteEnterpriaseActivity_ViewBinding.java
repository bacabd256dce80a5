/*
 * Binds the activity's view fields and click handlers from an inflated layout. Each lookup uses
 * Utils.findRequiredView, so a missing id throws with the quoted description. Five clickable views
 * forward to target.onClick through DebouncingOnClickListener, which drops rapid repeat clicks.
 * Those views are kept in fields so unbind can detach their listeners; unbind also nulls the
 * target's fields and the target, and a second call throws.
 */
package com.draretix.cocospace.enterprise.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InviteEnterpriaseActivity_ViewBinding<T extends InviteEnterpriaseActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these clickable views is kept only so unbind can remove its listener.
   */
  private View invitationTvView;

  private View industryLayoutView;

  private View addressLayoutView;

  private View backLayoutView;

  private View searchTvView;

  /**
   * The source view must contain every id below, or construction throws before the activity can
   * run.
   */
  public InviteEnterpriaseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // invitationTv is both a field and a click target, so one lookup serves both and is then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.invitationTv, "field 'invitationTv' and method 'onClick'");
    target.invitationTv = Utils.castView(view, R.id.invitationTv, "field 'invitationTv'", TextView.class);
    invitationTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.noDataLayout, "field 'noDataView'");
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", EditText.class);
    // These four views are click targets only; they get no field on the activity and are reached
    // only through the saved references here.
    view = Utils.findRequiredView(source, R.id.industryLayout, "method 'onClick'");
    industryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLayout, "method 'onClick'");
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchTv, "method 'onClick'");
    searchTvView = view;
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
    // A null target means unbind already ran; the guard makes a second call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.invitationTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.noDataView = null;
    target.bottomView = null;
    target.searchEt = null;

    // Listeners are cleared before the references are dropped, so the views no longer point back
    // to the activity.
    invitationTvView.setOnClickListener(null);
    invitationTvView = null;
    industryLayoutView.setOnClickListener(null);
    industryLayoutView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;

    // Clearing the target is what arms the guard above.
    this.target = null;
  }
}
