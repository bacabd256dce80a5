/*
 * Binds a MyFragment's view fields and click handling to a layout's view tree, and later undoes
 * the binding. The constructor looks up seven views by id and writes them into the target's
 * fields. It then finds nineteen clickable layouts, keeps each one in a private field, and gives
 * each a DebouncingOnClickListener that forwards to target.onClick. unbind reverses all of this:
 * it nulls the target's fields, removes every listener, drops the held views and clears target. It
 * must run after construction, and a second call throws.
 */
package com.draretix.cocospace.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The bound T extends MyFragment, so this binding serves MyFragment or any subclass, since it only
 * touches fields and the onClick method reachable through MyFragment.
 */
public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * Non-null from the constructor until unbind, which sets it to null and then uses that null as
   * its already-unbound check.
   */
  protected T target;

  /**
   * Each of these nineteen fields holds one clickable layout, so unbind can detach its listener
   * without searching the view tree again; the source view itself is not kept.
   */
  private View view2131689717;

  private View view2131689719;

  private View view2131689720;

  private View view2131689721;

  private View view2131689723;

  private View view2131689725;

  private View view2131689727;

  private View view2131689736;

  private View view2131689730;

  private View view2131689731;

  private View view2131689733;

  private View view2131689734;

  private View view2131689735;

  private View view2131689728;

  private View view2131689739;

  private View view2131689740;

  private View view2131689742;

  private View view2131689741;

  private View view2131689738;

  /**
   * Each Utils.findRequired* call throws if the id is absent from source, or for the AsType
   * variant if the view has another class; the quoted description such as "field 'nameTv'" is what
   * appears in that error, so the fragment gets a binding with every field set or none at all.
   */
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for every click lookup; the listeners capture the final target
    // parameter, not this variable, so reassigning it between blocks is harmless.
    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    // bottomView is declared as a plain View, so no class check is made here, unlike the six typed
    // lookups around it.
    target.bottomView = Utils.findRequiredView(source, R.id.bottomView, "field 'bottomView'");
    target.dynamicNumTv = Utils.findRequiredViewAsType(source, R.id.dynamicNumTv, "field 'dynamicNumTv'", TextView.class);
    target.circleNumTv = Utils.findRequiredViewAsType(source, R.id.circleNumTv, "field 'circleNumTv'", TextView.class);
    target.fansNumTv = Utils.findRequiredViewAsType(source, R.id.fansNumTv, "field 'fansNumTv'", TextView.class);
    // From here on, each lookup pairs one layout with one saved field and one listener; the
    // description names the handler rather than a field because the view itself is not written
    // into the fragment.
    view = Utils.findRequiredView(source, R.id.settingLayout, "method 'onClick'");
    view2131689717 = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all instances, so a
    // second tap arriving before the main thread re-enables it is dropped, even on a different
    // layout here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All nineteen listeners call the same onClick with the tapped view, so the fragment must
        // tell the layouts apart by the view it receives.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.dynamicLayout, "method 'onClick'");
    view2131689719 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.fansCountLayout, "method 'onClick'");
    view2131689720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.circleLayout, "method 'onClick'");
    view2131689721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.personalLayout, "method 'onClick'");
    view2131689723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myQrLayout, "method 'onClick'");
    view2131689725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardLayout, "method 'onClick'");
    view2131689727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The lookup order is not tied to the field order in the class; each block is independent, so
    // blocks can be reordered or removed as long as the matching lines in unbind stay in step.
    view = Utils.findRequiredView(source, R.id.setPublishTypeLayout, "method 'onClick'");
    view2131689736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myFriendsLayout, "method 'onClick'");
    view2131689730 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCircleLayout, "method 'onClick'");
    view2131689731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myCollectLayout, "method 'onClick'");
    view2131689733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.myActLayout, "method 'onClick'");
    view2131689734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitationLayout, "method 'onClick'");
    view2131689735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.createCircleLayout, "method 'onClick'");
    view2131689728 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.userLayout, "method 'onClick'");
    view2131689739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.enterpraiseLayout, "method 'onClick'");
    view2131689740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.contactLayout, "method 'onClick'");
    view2131689742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolsLayout, "method 'onClick'");
    view2131689741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last of the nineteen click bindings; any block added here needs a matching field above and a
    // matching detach-and-null pair in unbind, or the listener would outlive the binding.
    view = Utils.findRequiredView(source, R.id.workLayout, "method 'onClick'");
    view2131689738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Intended to run once, after the fragment's views are no longer needed, so the fragment and the
   * listeners stop holding references to them.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of dereferencing the nulled
    // view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the seven bound fields keeps the fragment from referencing views of a layout it no
    // longer shows; code that reads them after unbind sees null.
    target.refreshLayout = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.bottomView = null;
    target.dynamicNumTv = null;
    target.circleNumTv = null;
    target.fansNumTv = null;

    // Removing each listener drops the anonymous DebouncingOnClickListener, which holds the
    // target, so a view that stays alive cannot keep the fragment reachable or deliver further
    // clicks to it.
    view2131689717.setOnClickListener(null);
    view2131689717 = null;
    view2131689719.setOnClickListener(null);
    view2131689719 = null;
    view2131689720.setOnClickListener(null);
    view2131689720 = null;
    view2131689721.setOnClickListener(null);
    view2131689721 = null;
    view2131689723.setOnClickListener(null);
    view2131689723 = null;
    view2131689725.setOnClickListener(null);
    view2131689725 = null;
    view2131689727.setOnClickListener(null);
    view2131689727 = null;
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689730.setOnClickListener(null);
    view2131689730 = null;
    view2131689731.setOnClickListener(null);
    view2131689731 = null;
    view2131689733.setOnClickListener(null);
    view2131689733 = null;
    view2131689734.setOnClickListener(null);
    view2131689734 = null;
    view2131689735.setOnClickListener(null);
    view2131689735 = null;
    view2131689728.setOnClickListener(null);
    view2131689728 = null;
    view2131689739.setOnClickListener(null);
    view2131689739 = null;
    view2131689740.setOnClickListener(null);
    view2131689740 = null;
    view2131689742.setOnClickListener(null);
    view2131689742 = null;
    view2131689741.setOnClickListener(null);
    view2131689741 = null;
    view2131689738.setOnClickListener(null);
    view2131689738 = null;

    // Cleared last, after every view has been detached, so the null check at the top of unbind
    // only passes on the first call.
    this.target = null;
  }
}
