/*
 * Binds each topic in a circle's topic list to a row with the title, the participant count, two
 * option buttons or a result bar, and the top comment when one exists. Row widths are derived from
 * the screen width on every bind, and button taps are forwarded to the adapter's child click
 * listener for the host to handle.
 */
package com.draretix.cocospace.circle.topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.shuyu.textutillib.RichTextView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

public class CircleTopicAdapter extends BaseQuickAdapter<TopicEntity, BaseViewHolder> {

    public CircleTopicAdapter(List<TopicEntity> data) {
        super(R.layout.item_topic_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TopicEntity data) {
        // The content width is the screen minus 80dp, while the two bars share the screen minus
        // 105dp; on a 1080px screen at density 3 these are 840px and 765px.
        int totalWidth = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 80);
        int totalWidth2 = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, 105);

        LinearLayout linearLayout = holder.getView(R.id.contentLayout);
        // Overrides the width on the existing LayoutParams in place.
        linearLayout.getLayoutParams().width = totalWidth;


        // The divider shows on every row except the one whose adapter position is the last data
        // index.
        holder.setGone(R.id.viewLine, holder.getAdapterPosition()!=getData().size()-1);

        holder.setText(R.id.titleTv, data.title);
        holder.setText(R.id.totalCountTv, String.format(mContext.getString(R.string.join_topic_num), data.totalNum));

        holder.setText(R.id.button1, data.topicOptionsVO.get(0).val);
        holder.setText(R.id.button2, data.topicOptionsVO.get(1).val);

        // setVisible uses INVISIBLE rather than GONE, so both layouts keep their space; a status
        // other than 0 or 1 hides both.
        holder.setVisible(R.id.buttonLayout, data.status == 0);
        holder.setVisible(R.id.progressLayout, data.status == 1);

        // Registers both buttons with the adapter's child click callback, which receives the
        // clicked view and the position.
        holder.addOnClickListener(R.id.button1, R.id.button2);

        try {
            // The share is computed for every status, but the bars are sized only for status 1. If
            // div throws, the comment block is skipped too, because it sits in the same try.
            double temp = StringUtils.div(data.topicOptionsVO.get(0).totalNum, data.totalNum, 4);
            DecimalFormat df = new DecimalFormat("0.00");
            df.setRoundingMode(RoundingMode.HALF_UP);
            String s1 = df.format(temp * 100) + "";
            String s2 = df.format((1 - temp) * 100) + "";

            holder.setText(R.id.val1, s1 + "% " + data.topicOptionsVO.get(0).val
                    + (data.topicOptionsVO.get(0).stauts == 1 ? "（" + mContext.getString(R.string.choosed1) + "）" : ""));
            holder.setText(R.id.val2, data.topicOptionsVO.get(1).val + (data.topicOptionsVO.get(1).stauts == 1 ? "（" + mContext.getString(R.string.choosed1) + "）" : "") + " " + s2 + "%");

            View view1 = holder.getView(R.id.viewLine1);
            View view2 = holder.getView(R.id.viewLine2);

            if (data.status == 1) {
                float p1 = Float.valueOf(totalWidth2 * temp + "");

                // DropAnim receives pixel widths truncated to int; for example, 765px at a 0.25
                // share gives 191 and 573.
                DropAnim.getInstance().startZoomAnim(view1, (int) p1);
                DropAnim.getInstance().startZoomAnim(view2, (int) (totalWidth2 - p1));
            }

            // Uses the same non-empty test as the bind block below, so a hidden comment row is
            // never bound.
            holder.setVisible(R.id.commentLayout, data.commentData != null && !TextUtils.isEmpty(data.commentData.value));

            if (data.commentData != null && !TextUtils.isEmpty(data.commentData.value)) {
                holder.setText(R.id.nickNameTv, data.commentData.nickName);

                RichTextView contentTv = holder.getView(R.id.contentTv);

                // The emoji size here is 18dp, smaller than the 20dp used in the full topic list.
                contentTv.setEmojiSize(WindowUtil.getInstance().dip2px(mContext,18));
                contentTv.setEmojiVerticalAlignment(2);
                contentTv.setRichText(data.commentData.value);

                GlideUtil.getInstance().showUserAvatar(mContext,
                        NetAddress.getImageUrl(data.commentData.headPortraitUrl), (ImageView) holder.getView(R.id.avatarIv));
                holder.setText(R.id.countTv, String.format(mContext.getString(R.string.total_praise_count), data.commentData.likeNum));
            }


        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }
    }
}
