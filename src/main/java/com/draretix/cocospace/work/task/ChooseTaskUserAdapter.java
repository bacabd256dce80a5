/*
 * Shows each TaskUser as a row with a name, a radio icon reflecting isCheck, and an avatar. The
 * hosting screen changes the selection; convert only mirrors the flag's current value.
 */
package com.draretix.cocospace.work.task;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class ChooseTaskUserAdapter extends BaseQuickAdapter<TaskEntity.TaskUser, BaseViewHolder> {


    public ChooseTaskUserAdapter(List<TaskEntity.TaskUser> data) {
        super(R.layout.item_choose_task_user_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity.TaskUser item) {
        helper.setText(R.id.nameTv, item.name);
        helper.setImageResource(R.id.checkBox, item.isCheck ? R.mipmap.icon_radio_check : R.mipmap.icon_radio_uncheck);
        CircleTextImageView circleTextImageView = helper.getView(R.id.circleTvImg);
        ImageView imageView = helper.getView(R.id.avatarIv);
        // Both avatar views, the image view and the circle text view, go to GlideUtil.setHeader
        // together with the name and portrait URL. Which of them is shown is decided there.
        GlideUtil.getInstance().setHeader(mContext, imageView, circleTextImageView, item.name, item.headPortraitUrl);
    }
}
