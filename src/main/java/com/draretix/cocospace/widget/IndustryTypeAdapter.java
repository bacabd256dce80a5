/*
 * Binds each dictionary entry to a list row, showing its val text in the accent color when the
 * entry is selected and in black otherwise.
 */
package com.draretix.cocospace.widget;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.industry.choose.DictionariesEntity;

import java.util.List;

public class IndustryTypeAdapter extends BaseQuickAdapter<DictionariesEntity, BaseViewHolder> {

    public IndustryTypeAdapter(List<DictionariesEntity> data) {
        super(R.layout.item_industry_type_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictionariesEntity item) {
        helper.setText(R.id.typeNameTv, item.val);
        // The color is set again on every bind, so a recycled row never keeps the highlight of the
        // entry it showed before.
        helper.setTextColor(R.id.typeNameTv, ContextCompat.getColor(mContext, item.selected ? R.color.colorAccent : R.color.black));
    }
}
