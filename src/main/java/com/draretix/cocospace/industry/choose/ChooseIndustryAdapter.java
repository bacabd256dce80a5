/*
 * Draws each DictionariesEntity's val as a name cell in the industry grid. Text colour and
 * background depend on the selected flag, and each cell's width is set so that three fit across
 * the screen.
 */
package com.draretix.cocospace.industry.choose;

import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.utils.WindowUtil;

import java.util.List;

public class ChooseIndustryAdapter extends BaseQuickAdapter<DictionariesEntity,BaseViewHolder> {


    public ChooseIndustryAdapter(List<DictionariesEntity> data) {
        super(R.layout.item_choose_industry_layout, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DictionariesEntity item) {
        helper.setText(R.id.nameTv, item.val);
        // Style is worked out again on every bind from selected, so the activity only has to call
        // notifyItemChanged after changing the flag.
        helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, item.selected ? R.color.colorAccent : R.color.color999));
        helper.setBackgroundRes(R.id.nameTv,item.selected?R.drawable.expo_tag_search_bg_account:R.drawable.expo_tag_search_bg);

        TextView  tv = helper.getView(R.id.nameTv);
        ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
        // Width is the screen width minus the pixel value for 80, shared by three columns. For
        // example, a 720 screen with 160 for 80 gives 186 after integer division.
        layoutParams.width = (WindowUtil.getInstance().getScreenWidth() - WindowUtil.getInstance().dip2px(mContext,80)) / 3;
        tv.setLayoutParams(layoutParams);
    }
}
