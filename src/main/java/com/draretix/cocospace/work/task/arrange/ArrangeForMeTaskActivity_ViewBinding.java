/*
 * Fills the five @BindView fields of ArrangeForMeTaskActivity from a root view and clears them
 * again on unbind. Each lookup requires the view to exist with the given type, or ButterKnife
 * throws. The layout act_arrange_task_layout must therefore contain all five ids.
 */
package com.draretix.cocospace.work.task.arrange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draretix.cocospace.R;
import com.thinkcool.circletextimageview.CircleTextImageView;

public class ArrangeForMeTaskActivity_ViewBinding<T extends ArrangeForMeTaskActivity> implements Unbinder {
  protected T target;

  public ArrangeForMeTaskActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.taskCountTv = Utils.findRequiredViewAsType(source, R.id.taskCountTv, "field 'taskCountTv'", TextView.class);
    target.taskUntreatedCountTv = Utils.findRequiredViewAsType(source, R.id.taskUntreatedCountTv, "field 'taskUntreatedCountTv'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", ImageView.class);
    // The field name differs from the id circleTvImg. The quoted string is used only in the error
    // message.
    target.circleTextImageView = Utils.findRequiredViewAsType(source, R.id.circleTvImg, "field 'circleTextImageView'", CircleTextImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taskCountTv = null;
    target.taskUntreatedCountTv = null;
    target.avatarIv = null;
    target.circleTextImageView = null;
    target.nameTv = null;

    this.target = null;
  }
}
