/*
 * Binds the views of the article detail screen to fields of an ArticleDetailActivity and sends
 * clicks on thirteen views to its single onClick. The constructor finds every view in source,
 * assigns typed references to the target and keeps each clickable view in a private field. Seven
 * views are both stored on the target and clickable; six are clickable only. unbind must follow
 * the constructor and works once: it nulls all twenty-nine target fields, detaches the thirteen
 * listeners and drops the target.
 */
package com.draretix.cocospace.expo.article;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ReplyView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the view found for noNetWorkLayout so unbind can remove its listener; each of the twelve
   * fields below does the same for one clickable view, in the order the constructor binds them.
   */
  private View view2131297178;

  private View view2131296441;

  private View view2131296452;

  private View view2131297127;

  private View view2131296828;

  private View view2131296996;

  private View view2131296482;

  private View view2131297342;

  private View view2131296629;

  private View view2131297389;

  private View view2131297343;

  private View view2131297449;

  private View view2131297262;

  public ArticleDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click source is first found with plain findRequiredView.
    // This one keeps the View type, so no cast follows, and the same reference goes to the target
    // and to the private field.
    view = Utils.findRequiredView(source, R.id.noNetWorkLayout, "field 'noNetWorkLayout' and method 'onClick'");
    target.noNetWorkLayout = view;
    view2131297178 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // DebouncingOnClickListener shares one enabled flag across all its instances, so a rapid
        // second tap on this or any other bound view is dropped rather than reaching onClick
        // twice.
        target.onClick(p0);
      }
    });
    target.nameLayout = Utils.findRequiredViewAsType(source, R.id.nameLayout, "field 'nameLayout'", LinearLayout.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", LinearLayout.class);
    target.authorNameTv = Utils.findRequiredViewAsType(source, R.id.authorNameTv, "field 'authorNameTv'", TextView.class);
    target.authorAvatarIv = Utils.findRequiredViewAsType(source, R.id.authorAvatarIv, "field 'authorAvatarIv'", RoundedImageView.class);
    // For typed click sources the found view goes through castView, which throws
    // IllegalStateException if it is not a RoundedImageView. The untyped reference is the one the
    // listener is attached to and the one unbind later clears.
    view = Utils.findRequiredView(source, R.id.authorAvatarIv1, "field 'authorAvatarIv1' and method 'onClick'");
    target.authorAvatarIv1 = Utils.castView(view, R.id.authorAvatarIv1, "field 'authorAvatarIv1'", RoundedImageView.class);
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.moreIv, "field 'moreIv' and method 'onClick'");
    target.moreIv = Utils.castView(view, R.id.moreIv, "field 'moreIv'", ImageView.class);
    view2131297127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.followBtn, "field 'followBtn' and method 'onClick'");
    target.followBtn = Utils.castView(view, R.id.followBtn, "field 'followBtn'", Button.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.joinBtn, "field 'joinBtn' and method 'onClick'");
    target.joinBtn = Utils.castView(view, R.id.joinBtn, "field 'joinBtn'", Button.class);
    view2131296996 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.normalTitleTv = Utils.findRequiredViewAsType(source, R.id.normalTitleTv, "field 'normalTitleTv'", TextView.class);
    // authorTv is filled from the id authorNameTv1, while authorNameTv above came from
    // authorNameTv, so the two fields refer to different views.
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.authorNameTv1, "field 'authorTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.articleTitleTv = Utils.findRequiredViewAsType(source, R.id.articleTitleTv, "field 'articleTitleTv'", TextView.class);
    target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
    target.readCountTv = Utils.findRequiredViewAsType(source, R.id.readCountTv, "field 'readCountTv'", TextView.class);
    // scrollview is bound as a CoordinatorLayout, so the view with that id must be one, or the
    // type check in findRequiredViewAsType throws.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", CoordinatorLayout.class);
    target.praiseIv1 = Utils.findRequiredViewAsType(source, R.id.praiseIv1, "field 'praiseIv1'", ImageView.class);
    target.praiseCountTv1 = Utils.findRequiredViewAsType(source, R.id.praiseCountTv1, "field 'praiseCountTv1'", TextView.class);
    // replay_bottom_layout is kept as a plain View, so any view class with that id is accepted.
    target.replay_bottom_layout = Utils.findRequiredView(source, R.id.replay_bottom_layout, "field 'replay_bottom_layout'");
    target.emoji_panel_view = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'emoji_panel_view'", ReplyView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.descTv, "field 'descTv'", TextView.class);
    target.publishAvatarIv = Utils.findRequiredViewAsType(source, R.id.publishAvatarIv, "field 'publishAvatarIv'", RoundedImageView.class);
    target.publishNameTv = Utils.findRequiredViewAsType(source, R.id.publishNameTv, "field 'publishNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bottomPublishLayout, "field 'bottomPublishLayout' and method 'onClick'");
    target.bottomPublishLayout = view;
    view2131296482 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collectionIv = Utils.findRequiredViewAsType(source, R.id.collectionIv, "field 'collectionIv'", ImageView.class);
    target.collectionCountTv = Utils.findRequiredViewAsType(source, R.id.collectionCountTv, "field 'collectionCountTv'", TextView.class);
    target.replyCountTv1 = Utils.findRequiredViewAsType(source, R.id.replyCountTv1, "field 'replyCountTv1'", TextView.class);
    // From here on the clickable views have no target field, and only the private field keeps
    // them, for unbind. All thirteen listeners call the same target.onClick, which has to branch
    // on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.replayLayout, "method 'onClick'");
    view2131297342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.collectionLayout, "method 'onClick'");
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchIv, "method 'onClick'");
    view2131297389 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.replayTv, "method 'onClick'");
    view2131297343 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareLayout, "method 'onClick'");
    view2131297449 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.praiseLayout, "method 'onClick'");
    view2131297262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the null check catch a repeated unbind, which throws
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments the activity no longer holds the view tree. Any code in the activity
    // that reads these fields after unbind will see null.
    target.noNetWorkLayout = null;
    target.nameLayout = null;
    target.titleLayout = null;
    target.authorNameTv = null;
    target.authorAvatarIv = null;
    target.authorAvatarIv1 = null;
    target.backIv = null;
    target.webView = null;
    target.moreIv = null;
    target.followBtn = null;
    target.joinBtn = null;
    target.normalTitleTv = null;
    target.authorTv = null;
    target.timeTv = null;
    target.articleTitleTv = null;
    target.appbarLayout = null;
    target.readCountTv = null;
    target.scrollview = null;
    target.praiseIv1 = null;
    target.praiseCountTv1 = null;
    target.replay_bottom_layout = null;
    target.emoji_panel_view = null;
    target.descTv = null;
    target.publishAvatarIv = null;
    target.publishNameTv = null;
    target.bottomPublishLayout = null;
    target.collectionIv = null;
    target.collectionCountTv = null;
    target.replyCountTv1 = null;

    // Each listener captures target, so setting it to null breaks the reference from the view back
    // to the activity before the field itself is dropped.
    view2131297178.setOnClickListener(null);
    view2131297178 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
    view2131297127.setOnClickListener(null);
    view2131297127 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
    view2131296996.setOnClickListener(null);
    view2131296996 = null;
    view2131296482.setOnClickListener(null);
    view2131296482 = null;
    view2131297342.setOnClickListener(null);
    view2131297342 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131297389.setOnClickListener(null);
    view2131297389 = null;
    view2131297343.setOnClickListener(null);
    view2131297343 = null;
    view2131297449.setOnClickListener(null);
    view2131297449 = null;
    view2131297262.setOnClickListener(null);
    view2131297262 = null;

    // Cleared last so a later unbind call fails the check at the top.
    this.target = null;
  }
}
