/*
 * Binds the views of a PersonalDetailActivity layout to the activity's fields and sends clicks on
 * thirteen views to the activity's single onClick(View) method. The constructor looks up each view
 * under the source root by id and casts it where the activity field has a narrower type. For every
 * clickable view it also keeps a private reference and attaches a DebouncingOnClickListener.
 * unbind must follow the constructor and can run only once: it clears the activity's fields,
 * detaches each listener through the kept references, and then drops target, so a second call
 * throws IllegalStateException.
 */
package com.draretix.cocospace.user;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The type parameter lets the same binding fill a subclass of PersonalDetailActivity, because
 * every field written here is reached through T.
 */
public class PersonalDetailActivity_ViewBinding<T extends PersonalDetailActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled; unbind sets it to null, and that null marks the
   * binding as already cleared.
   */
  protected T target;

  /**
   * The thirteen private View fields keep each view that got a listener, so unbind can detach them
   * all, including followLayout, fansCountLayout, chatBtn and moreIv, which have no field on the
   * activity.
   */
  private View view2131296828;

  private View view2131296731;

  private View view2131296446;

  private View view2131296793;

  private View view2131296452;

  private View view2131296369;

  private View view2131296855;

  private View view2131297728;

  private View view2131297288;

  private View view2131296830;

  private View view2131296803;

  private View view2131296533;

  private View view2131297127;

  /**
   * source is the root searched for each id; a missing view makes Utils fail with an exception
   * that carries the description string passed alongside the id, so the layout must contain every
   * id used here.
   */
  public PersonalDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once as a plain View, then both stored and given
    // a listener, so the field and the private reference point to the same object.
    View view;
    target.followCountTv = Utils.findRequiredViewAsType(source, R.id.followCountTv, "field 'followCountTv'", TextView.class);
    target.fansCountTv = Utils.findRequiredViewAsType(source, R.id.fansCountTv, "field 'fansCountTv'", TextView.class);
    target.visitorCountTV = Utils.findRequiredViewAsType(source, R.id.visitorCountTV, "field 'visitorCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
    // castView checks the found view against Button and reports a type mismatch using the field
    // description instead of failing later with a raw ClassCastException.
    target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", Button.class);
    view2131296828 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, so that method has to tell the views apart
        // by the View it receives.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'onClick'");
    target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", Button.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.leveTv = Utils.findRequiredViewAsType(source, R.id.leveTv, "field 'leveTv'", TextView.class);
    target.pgIv1 = Utils.findRequiredViewAsType(source, R.id.pgIv1, "field 'pgIv1'", ImageView.class);
    target.pgIv2 = Utils.findRequiredViewAsType(source, R.id.pgIv2, "field 'pgIv2'", ImageView.class);
    target.pgIv3 = Utils.findRequiredViewAsType(source, R.id.pgIv3, "field 'pgIv3'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.progressTv, "field 'progressTv'", TextView.class);
    target.introductionTv = Utils.findRequiredViewAsType(source, R.id.introductionTv, "field 'introductionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatarIv, "field 'avatarIv' and method 'onClick'");
    target.avatarIv = Utils.castView(view, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    view2131296446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleAvatarIv = Utils.findRequiredViewAsType(source, R.id.titleAvatarIv, "field 'titleAvatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.expandIv, "field 'expandIv' and method 'onClick'");
    target.expandIv = Utils.castView(view, R.id.expandIv, "field 'expandIv'", ImageView.class);
    view2131296793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // expandView is bound with no cast because its activity field takes a plain View.
    target.expandView = Utils.findRequiredView(source, R.id.expandView, "field 'expandView'");
    // view_pager/viewpager and magic_indicator1/magic_indicator are four distinct ids bound to
    // four separate fields, so the layout must hold two ViewPagers and two MagicIndicators.
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", ViewPager.class);
    target.magic_indicator1 = Utils.findRequiredViewAsType(source, R.id.magic_indicator1, "field 'magic_indicator1'", MagicIndicator.class);
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", RelativeLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addFriendBtn, "field 'addFriendBtn' and method 'onClick'");
    target.addFriendBtn = Utils.castView(view, R.id.addFriendBtn, "field 'addFriendBtn'", Button.class);
    view2131296369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bottomLayout and userInfoLayout have plain View fields, so no type check is made on them.
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
    target.userInfoLayout = Utils.findRequiredView(source, R.id.userInfoLayout, "field 'userInfoLayout'");
    target.friendsCountTv = Utils.findRequiredViewAsType(source, R.id.friendsCountTv, "field 'friendsCountTv'", TextView.class);
    // friendsLayout skips castView because its field is a plain View; the found view is stored as
    // is.
    view = Utils.findRequiredView(source, R.id.friendsLayout, "field 'friendsLayout' and method 'onClick'");
    view2131296855 = view;
    target.friendsLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bgIv = Utils.findRequiredViewAsType(source, R.id.bgIv, "field 'bgIv'", ImageView.class);

    // visitorCountLayout follows the same plain-View pattern as friendsLayout.
    view = Utils.findRequiredView(source, R.id.visitorCountLayout, "field 'visitorCountLayout' and method 'onClick'");
    view2131297728 = view;;
    target.visitorCountLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qrIv, "field 'qrIv' and method 'onClick'");
    target.qrIv = Utils.castView(view, R.id.qrIv, "field 'qrIv'", ImageView.class);
    view2131297288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the four views get a listener but no activity field; the private reference is
    // the only handle unbind has to detach them.
    view = Utils.findRequiredView(source, R.id.followLayout, "method 'onClick'");
    view2131296830 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fansCountLayout, "method 'onClick'");
    view2131296803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatBtn, "method 'onClick'");
    view2131296533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreIv, "method 'onClick'");
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field into a local before the null check, so the check and the clearing below act
    // on the same object.
    T target = this.target;
    // Guards against a second unbind, because the clearing below would otherwise hit null
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields stops it from holding views after unbind; any code that reads
    // them afterwards gets null.
    target.followCountTv = null;
    target.fansCountTv = null;
    target.visitorCountTV = null;
    target.followBtn = null;
    target.editBtn = null;
    target.leveTv = null;
    target.pgIv1 = null;
    target.pgIv2 = null;
    target.pgIv3 = null;
    target.progressBar = null;
    target.progressTv = null;
    target.introductionTv = null;
    target.avatarIv = null;
    target.titleAvatarIv = null;
    target.nameTv = null;
    target.expandIv = null;
    target.expandView = null;
    target.view_pager = null;
    target.magic_indicator1 = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.topView = null;
    target.titleLayout = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.backIv = null;
    target.titleTv = null;
    target.addFriendBtn = null;
    target.bottomLayout = null;
    target.userInfoLayout = null;
    target.friendsCountTv = null;
    target.friendsLayout = null;
    target.bgIv = null;
    target.visitorCountLayout = null;
    target.qrIv = null;

    // Detaching each listener removes the view's link to the anonymous listener, which in turn
    // holds the activity through target.
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131296446.setOnClickListener(null);
    view2131296446 = null;
    view2131296793.setOnClickListener(null);
    view2131296793 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296369.setOnClickListener(null);
    view2131296369 = null;
    view2131296855.setOnClickListener(null);
    view2131296855 = null;
    view2131297728.setOnClickListener(null);
    view2131297728 = null;
    view2131297288.setOnClickListener(null);
    view2131297288 = null;
    view2131296830.setOnClickListener(null);
    view2131296830 = null;
    view2131296803.setOnClickListener(null);
    view2131296803 = null;
    view2131296533.setOnClickListener(null);
    view2131296533 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;

    // Clearing target last is what makes the next unbind call fail at the check above.
    this.target = null;
  }
}
