/*
 * Shows each share group as one row: its name with a member count, a default badge when the group
 * is the default one, and up to five member avatars. The containing list activity supplies the
 * entities and handles taps on the avatar strip, because each row registers that strip as a child
 * click target. setUser rebuilds the strip every time a row is bound, so recycled rows never keep
 * avatars from an earlier group.
 */
package com.draretix.cocospace.calendar.sharegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.WindowUtil;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class ShareGroupAdapter extends BaseQuickAdapter<ShareGroupnEntity, BaseViewHolder> {


    ShareGroupAdapter(List<ShareGroupnEntity> data) {
        super(R.layout.item_sharegroup_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareGroupnEntity item) {
        // The label is the tag name followed by the member count, so a group "Team" with 3 members
        // reads "Team(3)".
        helper.setText(R.id.nameTv, item.tagName + "(" + item.tagMemberList.size() + ")");
        helper.setGone(R.id.defaultShareTv, item.isDefault == 1);
        setUser(helper.getView(R.id.userLayout), item.tagMemberList);
        TextView nameTv = helper.getView(R.id.nameTv);
        // Clicks on the avatar strip go to the adapter's child-click listener rather than its
        // item-click listener.
        helper.addOnClickListener(R.id.userLayout);
        // The name is capped at the screen width less 80dp when the default badge is present, or
        // less 30dp otherwise, leaving room for the badge.
        nameTv.setMaxWidth(WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext,item.isDefault == 1 ? 80 : 30));
    }

    private void setUser(LinearLayout userLayout, List<BasicUserInfo> tagMemberList) {
        // Views are removed first because a bound row may already hold another group's avatars.
        userLayout.removeAllViews();
        if (tagMemberList != null && tagMemberList.size() > 0) {
            int count = Math.min(5, tagMemberList.size());
            for (int i = 0; i < count; i++) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_more_avatar_layout, null);
                ImageView avatarIv = itemView.findViewById(R.id.avatarIv);
                CircleTextImageView circleTextImageView = (CircleTextImageView) itemView.findViewById(R.id.circleTvImg);
                ImageView converIv = itemView.findViewById(R.id.converIv);
                TextView countTv = (TextView) itemView.findViewById(R.id.countTv);
                // The text is set on every avatar but is only shown on the last one; with 8
                // members five avatars appear and the fifth reads "+3".
                countTv.setText("+" + (tagMemberList.size() - 5));
                GlideUtil.getInstance().setHeader(mContext,
                        avatarIv,
                        circleTextImageView, tagMemberList.get(i).name, tagMemberList.get(i).headPortraitUrl);
                // the last visible avatar carries the "+N" overlay when there are more members
                if (i == count - 1 && tagMemberList.size() > 5) {
                    countTv.setVisibility(View.VISIBLE);
                    converIv.setVisibility(View.VISIBLE);
                } else {
                    countTv.setVisibility(View.GONE);
                    converIv.setVisibility(View.GONE);
                }
                userLayout.addView(itemView);
            }
        }
    }
}
