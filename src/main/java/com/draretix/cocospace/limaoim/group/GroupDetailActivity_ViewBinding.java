/*
 * Binds the views of a group-detail layout to the fields of a GroupDetailActivity and sends taps
 * on six of them to the activity's single onClick method, then undoes all of it in unbind. The
 * constructor finds each view in the source hierarchy through Utils, which fails at once if a
 * required view is missing or has the wrong type. Each clickable view is also kept in its own
 * field so unbind can detach its listener later. unbind may run only once, because it clears
 * target and a second call finds it null.
 */
package com.draretix.cocospace.limaoim.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.SwitchView;

public class GroupDetailActivity_ViewBinding<T extends GroupDetailActivity> implements Unbinder {
  /**
   * Held from construction until unbind, which sets it to null; that null is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Each of the six View fields is assigned once in the constructor and kept only so unbind can
   * remove that view's click listener.
   */
  private View view2131296617;

  private View view2131297293;

  private View view2131296879;

  private View view2131296877;

  private View view2131296941;

  private View view2131297189;

  public GroupDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.userRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    // quitBtn is both a bound field and a click source, so it is first found as a plain View, then
    // cast for the field, and the uncast view is kept for removing its listener.
    view = Utils.findRequiredView(source, R.id.quitBtn, "field 'quitBtn' and method 'onClick'");
    target.quitBtn = Utils.castView(view, R.id.quitBtn, "field 'quitBtn'", TextView.class);
    view2131297293 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.inGroupNameTv = Utils.findRequiredViewAsType(source, R.id.inGroupNameTv, "field 'inGroupNameTv'", TextView.class);
    target.groupNoticeTv = Utils.findRequiredViewAsType(source, R.id.groupNoticeTv, "field 'groupNoticeTv'", TextView.class);
    target.muteSwitchView = Utils.findRequiredViewAsType(source, R.id.muteSwitchView, "field 'muteSwitchView'", SwitchView.class);
    target.saveSwitchView = Utils.findRequiredViewAsType(source, R.id.saveSwitchView, "field 'saveSwitchView'", SwitchView.class);
    target.stickSwitchView = Utils.findRequiredViewAsType(source, R.id.stickSwitchView, "field 'stickSwitchView'", SwitchView.class);
    target.showNickSwitchView = Utils.findRequiredViewAsType(source, R.id.showNickSwitchView, "field 'showNickSwitchView'", SwitchView.class);
    // The remaining five layouts have no field on the activity, and all share target.onClick,
    // which must tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.clearChatMsgLayout, "method 'onClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupAvatarLayout, "method 'onClick'");
    view2131296877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inGroupNameLayout, "method 'onClick'");
    view2131296941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.noticeLayout, "method 'onClick'");
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupNameLayout, "method 'onClick'");
    view2131296879 = view;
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
    // A second call fails here instead of reaching the view fields that the first call already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.nameTv = null;
    target.avatarIv = null;
    target.quitBtn = null;
    target.inGroupNameTv = null;
    target.groupNoticeTv = null;
    target.muteSwitchView = null;
    target.saveSwitchView = null;
    target.stickSwitchView = null;
    target.showNickSwitchView = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable through its view.
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131296877.setOnClickListener(null);
    view2131296877 = null;
    view2131296941.setOnClickListener(null);
    view2131296941 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131296879.setOnClickListener(null);
    view2131296879 = null;

    this.target = null;
  }
}
