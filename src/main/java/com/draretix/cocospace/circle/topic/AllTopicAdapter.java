/*
 * Binds each topic in the full topic list to its row, showing the title, comment and participant
 * counts and, when present, the top comment with its author, avatar, emoji-rendered text and like
 * count.
 */
package com.draretix.cocospace.circle.topic;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;
import com.shuyu.textutillib.RichTextView;

import java.util.List;

public class AllTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {

    public AllTopicAdapter(List<TopicEntity> data) {
        super(R.layout.item_all_topic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicEntity data) {
        holder.setText(R.id.titleTv, data.title);
        // Each count is inserted into a localized format string, so each resource string must
        // contain one placeholder matching the count's type.
        holder.setText(R.id.commentCountTv, String.format(mContext.getString(R.string.topic_comment_num), data.commentNum));
        holder.setText(R.id.joinCountTv, String.format(mContext.getString(R.string.join_topic_num), data.totalNum));

        // The comment block is shown only when commentData exists and has non-empty text;
        // otherwise it is GONE and the binding below is skipped, so a recycled row's stale comment
        // views stay hidden.
        holder.setGone(R.id.commentLayout, data.commentData != null && !TextUtils.isEmpty(data.commentData.value));

        if (data.commentData != null && !TextUtils.isEmpty(data.commentData.value)) {
            holder.setText(R.id.nickNameTv, data.commentData.nickName);

            RichTextView contentTv=holder.getView(R.id.contentTv);
            // The emoji size is 20dp converted to pixels for the current density; alignment 2 is
            // passed to RichTextView as it stands.
            contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext,20));
            contentTv.setEmojiVerticalAlignment(2);
            contentTv.setRichText(data.commentData.value);

            GlideUtil.getInstance().showUserAvatar(mContext,
                    NetAddress.getImageUrl(data.commentData.headPortraitUrl), (ImageView) holder.getView(R.id.avatarIv));
            holder.setText(R.id.countTv, String.format(mContext.getString(R.string.total_praise_count), data.commentData.likeNum));

        }
    }
}
