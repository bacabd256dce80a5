/*
 * Binds the card screen's text views, avatar and QR image into MyCardActivity's fields. Taps on
 * the share, edit and close icons go to its single onClick, which tells them apart by view id. The
 * three icons are not stored on the activity; the binding keeps them itself so unbind can remove
 * their listeners before dropping every reference.
 */
package com.draretix.cocospace.user.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.thinkcool.circletextimageview.CircleTextImageView;

/**
 * 我的名片界面的视图绑定
 *
 */
public class MyCardActivity_ViewBinding<T extends MyCardActivity> implements Unbinder {
  /**
   * The bound activity; cleared at the end of unbind.
   */
  protected T target;

  /**
   * Share, edit and close icons, each held only so unbind can detach its listener.
   */
  private View view2131297448;

  private View view2131296733;

  private View view2131296622;

  public MyCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.circleTvImg = Utils.findRequiredViewAsType(source, R.id.circleTvImg, "field 'circleTvImg'", CircleTextImageView.class);
    target.companyNameTv = Utils.findRequiredViewAsType(source, R.id.companyNameTv, "field 'companyNameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'emailTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.addressTv, "field 'addressTv'", TextView.class);
    target.qrIv = Utils.findRequiredViewAsType(source, R.id.qrIv, "field 'qrIv'", ImageView.class);
    // findRequiredView fails at once if the layout lacks this id, rather than leaving a click
    // target missing.
    view = Utils.findRequiredView(source, R.id.shareIv, "method 'onClick'");
    view2131297448 = view;
    // The debouncing listener drops rapid repeated taps, so a double tap does not, for example,
    // open the editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editIv, "method 'onClick'");
    view2131296733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeIv, "method 'onClick'");
    view2131296622 = view;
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
    // Calling unbind twice throws, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userNameTv = null;
    target.circleTvImg = null;
    target.companyNameTv = null;
    target.phoneTv = null;
    target.emailTv = null;
    target.addressTv = null;
    target.qrIv = null;

    // Listeners are removed before the references are cleared, since each anonymous listener holds
    // the target activity.
    view2131297448.setOnClickListener(null);
    view2131297448 = null;
    view2131296733.setOnClickListener(null);
    view2131296733 = null;
    view2131296622.setOnClickListener(null);
    view2131296622 = null;

    this.target = null;
  }
}
