/*
 * Fills each row of the explore topic list from a CircleTopic: the topic name goes into the text
 * view and the background image into the image view. Before filling, it fixes the middle content
 * area's width to the screen width minus horizontal margins, and it hides the divider under the
 * final row.
 */
package com.draretix.cocospace.explore;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.circle.entity.CircleTopic;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class ExploreTopicAdapter extends BaseQuickAdapter<CircleTopic, BaseViewHolder> {
    public ExploreTopicAdapter(List<CircleTopic> list) {
        super(R.layout.item_explore_topic_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleTopic item) {

        //中间内容布局的宽度
        int contentWidth = WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext, (float) (16 * 2 + 24 * 2));
        // The width is the screen width minus (16 × 2 + 24 × 2) = 80dp converted to pixels; for
        // example, a 1080px screen at density 3 gives 1080 − 240 = 840px.
        RelativeLayout contentLayout = helper.getView(R.id.contentLayout);
        ViewGroup.LayoutParams lp = contentLayout.getLayoutParams();
        lp.width = contentWidth;
        // The divider is hidden only on the final row; with 5 items, position 4 hides it and
        // positions 0 to 3 show it.
        helper.setGone(R.id.viewLine, getData().size() - 1 == helper.getAdapterPosition());

        //设置内容
        helper.setText(R.id.contentTv, item.topicName);

        // The stored backgroundImg value goes through NetAddress.getImageUrl to build the address
        // that Glide loads into avatarIv.
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.backgroundImg),
                (ImageView) helper.getView(R.id.avatarIv));
    }
}
