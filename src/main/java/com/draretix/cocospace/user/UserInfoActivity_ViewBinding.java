/*
 * Binds the views of a UserInfoActivity layout onto the activity's fields and routes six clickable
 * views to the activity's one onClick method. The constructor looks up each view by id under
 * source and assigns it. The lookups fail on a view that is missing or of the wrong type, with the
 * quoted description in the error. The clickable views are also kept in private fields so that
 * unbind can detach their listeners. The constructor runs once, and unbind may run once after it.
 */
package com.draretix.cocospace.user;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;

/**
 * Type parameter T lets the same binding fill any subclass of UserInfoActivity, because it only
 * touches fields declared there.
 */
public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null value is what marks the bindings as cleared.
   */
  protected T target;

  /**
   * These six fields hold only the views that get click listeners. The other bound views are not
   * kept here because unbind clears them through the target's fields.
   */
  private View view2131297422;

  private View view2131296452;

  private View view2131296507;

  private View view2131296736;

  private View view2131296734;

  private View view2131297478;

  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // One local variable is reused for each clickable view, which is copied into its own field
    // before the listener is set.
    View view;
    target.remarkTv = Utils.findRequiredViewAsType(source, R.id.remarkTv, "field 'remarkTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.titleNameTv = Utils.findRequiredViewAsType(source, R.id.titleNameTv, "field 'titleNameTv'", TextView.class);
    target.topNameTv = Utils.findRequiredViewAsType(source, R.id.topNameTv, "field 'topNameTv'", TextView.class);
    target.lableTv = Utils.findRequiredViewAsType(source, R.id.lableTv, "field 'lableTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.departTv = Utils.findRequiredViewAsType(source, R.id.departTv, "field 'departTv'", TextView.class);
    target.jobNumTv = Utils.findRequiredViewAsType(source, R.id.jobNumTv, "field 'jobNumTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.titleAvatarIv = Utils.findRequiredViewAsType(source, R.id.titleAvatarIv, "field 'titleAvatarIv'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    // findRequiredView is used without a type for these five, so the target fields only need to be
    // plain View.
    target.topView = Utils.findRequiredView(source, R.id.topView, "field 'topView'");
    target.departLayout = Utils.findRequiredView(source, R.id.departLayout, "field 'departLayout'");
    target.departView = Utils.findRequiredView(source, R.id.departView, "field 'departView'");
    target.jobNumLayout = Utils.findRequiredView(source, R.id.jobNumLayout, "field 'jobNumLayout'");
    target.jobNumView = Utils.findRequiredView(source, R.id.jobNumView, "field 'jobNumView'");
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // The description text appears in the failure message if sendBtn is absent from the layout.
    view = Utils.findRequiredView(source, R.id.sendBtn, "method 'onClick'");
    view2131297422 = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been cleared. doClick is the hook it calls for an accepted click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same target.onClick, so that method has to tell them apart by the
        // view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "method 'onClick'");
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.callBtn, "method 'onClick'");
    view2131296507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editRemarkIv, "method 'onClick'");
    view2131296736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editLabelIv, "method 'onClick'");
    view2131296734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.spaceLayout, "method 'onClick'");
    view2131297478 = view;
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
    // A second call to unbind, or one made after the target was cleared, fails here instead of
    // dereferencing null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's view fields lets the activity drop its hold on the view tree once it is
    // unbound.
    target.remarkTv = null;
    target.nameTv = null;
    target.nickNameTv = null;
    target.titleNameTv = null;
    target.topNameTv = null;
    target.lableTv = null;
    target.phoneTv = null;
    target.departTv = null;
    target.jobNumTv = null;
    target.avatarIv = null;
    target.titleAvatarIv = null;
    target.toolbar = null;
    target.appbarLayout = null;
    target.topView = null;
    target.departLayout = null;
    target.departView = null;
    target.jobNumLayout = null;
    target.jobNumView = null;
    target.scrollView = null;

    // Each listener is removed before the reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity reachable from the view.
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131296507.setOnClickListener(null);
    view2131296507 = null;
    view2131296736.setOnClickListener(null);
    view2131296736 = null;
    view2131296734.setOnClickListener(null);
    view2131296734 = null;
    view2131297478.setOnClickListener(null);
    view2131297478 = null;

    // Cleared last so that the null check at the top of unbind trips on any later call.
    this.target = null;
  }
}
