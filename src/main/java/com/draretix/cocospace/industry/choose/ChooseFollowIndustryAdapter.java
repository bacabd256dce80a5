/*
 * Draws each TagEntity as a name cell in the follow-industry grid. Selected and unselected cells
 * get different text colours and backgrounds. Each cell's width is set so that three fit across
 * the screen.
 */
package com.draretix.cocospace.industry.choose;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.tag.TagEntity;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class ChooseFollowIndustryAdapter extends BaseQuickAdapter<TagEntity,BaseViewHolder> {


    public ChooseFollowIndustryAdapter(List<TagEntity> data) {
        super(R.layout.item_choose_follow_industry_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, TagEntity item) {
        helper.setText(R.id.nameTv, item.name);
        // Colour and background are chosen from the selected flag on every bind, so
        // notifyItemChanged is enough to refresh a toggled cell.
        helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, item.selected ? R.color.colorAccent : R.color.color999));
        helper.setBackgroundRes(R.id.nameTv,item.selected?R.drawable.expo_tag_search_bg_account:R.drawable.expo_tag_search_bg);

        TextView  tv = helper.getView(R.id.nameTv);
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        // Width is the screen width minus the pixel value for 80, divided by three. For example,
        // with a screen width of 1080 and 240 for 80, the width is (1080 - 240) / 3 = 280.
        layoutParams.width = (WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext,80)) / 3;
        tv.setLayoutParams(layoutParams);
    }
}
