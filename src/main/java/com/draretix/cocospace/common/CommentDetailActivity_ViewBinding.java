/*
 * Connects CommentDetailActivity to its layout. The constructor looks up each required view by id
 * and stores it in the activity's fields, then routes clicks on four views to the activity's
 * onClick. unbind reverses this by clearing those fields and listeners, and it may run only once.
 */
package com.draretix.cocospace.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.draretix.cocospace.view.ReplyView;
import com.shuyu.textutillib.RichTextView;

public class CommentDetailActivity_ViewBinding<T extends CommentDetailActivity> implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call finds it null and throws IllegalStateException.
   */
  protected T target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View praiseLayoutView;

  private View replayLayoutView;

  private View replayTvView;

  private View avatarLayoutView;

  public CommentDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type, so the layout must contain every one of these ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    target.praiseCountTv = Utils.findRequiredViewAsType(source, R.id.praiseCountTv, "field 'praiseCountTv'", TextView.class);
    target.praiseIv = Utils.findRequiredViewAsType(source, R.id.praiseIv, "field 'praiseIv'", ImageView.class);
    // The richTextView field is bound to the contentTv id, not to an id with the same name.
    target.richTextView = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'richTextView'", RichTextView.class);
    target.emoji_panel_view = Utils.findRequiredViewAsType(source, R.id.emoji_panel_view, "field 'emoji_panel_view'", ReplyView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.praiseLayout, "method 'onClick'");
    praiseLayoutView = view;
    // The debouncing listener drops clicks that follow another too quickly, so a fast double tap
    // does not send the praise request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both reply views forward to the same onClick, which handles them in one shared case.
    view = Utils.findRequiredView(source, R.id.replayLayout, "method 'onClick'");
    replayLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.replayTv, "method 'onClick'");
    replayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatarLayout, "method 'onClick'");
    avatarLayoutView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.avatarIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.praiseCountTv = null;
    target.praiseIv = null;
    target.richTextView = null;
    target.emoji_panel_view = null;

    // Removing the listeners relies on the stored views, which the constructor always sets.
    praiseLayoutView.setOnClickListener(null);
    praiseLayoutView = null;
    replayLayoutView.setOnClickListener(null);
    replayLayoutView = null;
    replayTvView.setOnClickListener(null);
    replayTvView = null;
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;

    this.target = null;
  }
}
