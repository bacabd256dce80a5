/*
 * Wires MaillistActivity's views and clicks. The constructor looks up five views into the
 * activity's fields and attaches click listeners to six layout rows, each forwarding to the
 * activity's onClick. Each row view is kept in a field so that unbind can later detach its
 * listener. unbind may run only once; after it, the activity's view fields are null and the rows
 * no longer call back.
 */
package com.draretix.cocospace.maillist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

public class MaillistActivity_ViewBinding<T extends MaillistActivity> implements Unbinder {
  protected T target;

  private View viewMaillistLayout;

  private View viewAllApplyLayout;

  private View viewSearchLayout;

  private View viewMyCompanyLayout;

  private View viewMyFriendsLayout;

  private View viewMyGroupsLayout;

  public MaillistActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, naming
    // the field from the description string, so the fields set here are never null.
    target.noUsedTv = Utils.findRequiredViewAsType(source, R.id.noUsedTv, "field 'noUsedTv'", TextView.class);
    target.noApplyTv = Utils.findRequiredViewAsType(source, R.id.noApplyTv, "field 'noApplyTv'", TextView.class);
    target.recyclerViewUserApply = Utils.findRequiredViewAsType(source, R.id.recyclerViewUserApply, "field 'recyclerViewUserApply'", RecyclerView.class);
    target.recyclerViewUser = Utils.findRequiredViewAsType(source, R.id.recyclerViewUser, "field 'recyclerViewUser'", RecyclerView.class);
    // companyIv is taken from the view with id avatarIv.
    target.companyIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'companyIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.maillistLayout, "method 'onClick'");
    viewMaillistLayout = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.allApplyLayout, "method 'onClick'");
    viewAllApplyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCompanyLayout, "method 'onClick'");
    viewMyCompanyLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myFriendsLayout, "method 'onClick'");
    viewMyFriendsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.myGroupsLayout, "method 'onClick'");
    viewMyGroupsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one cleared target; clearing it before the fields
    // marks the binding as gone even while the rest is still being cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noUsedTv = null;
    target.noApplyTv = null;
    target.recyclerViewUserApply = null;
    target.recyclerViewUser = null;
    target.companyIv = null;

    // Removing the listeners drops the anonymous listeners, which hold the activity as target.
    viewMaillistLayout.setOnClickListener(null);
    viewMaillistLayout = null;
    viewAllApplyLayout.setOnClickListener(null);
    viewAllApplyLayout = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewMyCompanyLayout.setOnClickListener(null);
    viewMyCompanyLayout = null;
    viewMyFriendsLayout.setOnClickListener(null);
    viewMyFriendsLayout = null;
    viewMyGroupsLayout.setOnClickListener(null);
    viewMyGroupsLayout = null;
  }
}
