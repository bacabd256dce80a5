/*
 * Renders each progress update of a task as a list row showing the author's name and avatar, the
 * time, the new progress and the remark text. When the update names members, each "@name" in the
 * remark becomes a bold, clickable span that opens that member's detail page.
 */
package com.draretix.cocospace.work.task;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.utils.TimeUtils;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TaskDynamicAdapter extends BaseQuickAdapter<TaskEntity.TaskDynamic, BaseViewHolder> {
    public TaskDynamicAdapter(List<TaskEntity.TaskDynamic> dataList) {
        super(R.layout.item_task_dynamic_layout, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskEntity.TaskDynamic item) {
        // The progress value is passed as the argument to the update_progress_to string through
        // MessageFormat, so that resource must carry the placeholder the value fills.
        helper.setText(R.id.nameTv, item.excutor.name)
                .setText(R.id.timeTv, TimeUtils.getInstance().getShowDateAndMinute(item.createDate))
                .setText(R.id.progressTv, MessageFormat.format(mContext.getString(R.string.update_progress_to), item.progress));
        GlideUtil.getInstance().setHeader(mContext, (ImageView) helper.getView(R.id.avatarIv),
                (CircleTextImageView) helper.getView(R.id.circleTvImg), item.excutor.name, item.excutor.headPortraitUrl);
        TextView contentTv = helper.getView(R.id.contentTv);
        contentTv.setText(item.remark);
        // The remark text is set first because LinkBuilder styles the text already in the view;
        // with a null or empty atMembers list the remark stays plain.
        if (item.atMembers != null && item.atMembers.size() > 0) {
            LinkBuilder.on(contentTv)
                    .addLinks(getAtMemberLinks(item.atMembers))
                    .build();
        }
    }

    /**
     * Builds one Link per member, matching the literal text "@" followed by the member's name; two
     * members with the same name yield two links with identical text.
     */
    private List<Link> getAtMemberLinks(List<BasicUserInfo> atMembers) {
        List<Link> links = new ArrayList<>();
        for (int i = 0, size = atMembers.size(); i < size; i++) {
            final BasicUserInfo user = atMembers.get(i);
            Link link = new Link("@" + user.name);
            link.setTextColor(Color.parseColor("#4C5790"));
            link.setHighlightAlpha(1.4f);
            link.setUnderlined(false);
            link.setBold(true);
            // user is a final local captured per iteration, so each link opens the detail for its
            // own member's uid.
            link.setOnClickListener(clickedText -> H5JumpHandler.getInstance().jumpApp(4, "userDetail", "userDetail", mContext, user.uid));
            links.add(link);
        }
        return links;
    }
}
