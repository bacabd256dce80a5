/*
 * Renders one selectable label: the text comes from val, and white text on the account_bg_radian
 * background marks a selected entry while grey text on bg_all_lable marks an unselected one.
 */
package com.draretix.cocospace.login;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.industry.choose.DictionariesEntity;

import java.util.List;

public class ChooseAgeAdapter extends BaseQuickAdapter<DictionariesEntity, BaseViewHolder> {
    public ChooseAgeAdapter(List<DictionariesEntity> data) {
        super(R.layout.item_all_lable_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictionariesEntity item) {
        helper.setText(R.id.nameTv, item.val);
        // Colour and background are both set on every bind, so recycled views never keep a
        // previous item's selected styling.
        helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, item.selected ? R.color.white : R.color.color999));
        helper.setBackgroundRes(R.id.nameTv, item.selected ? R.drawable.account_bg_radian : R.drawable.bg_all_lable);
    }
}
