/*
 * Binds each CountryCode to a row of item_country_code_layout, putting the name in nameTv and the
 * code in codeTv; BaseQuickAdapter handles inflation and recycling, and convert runs for each
 * bound row.
 */
package com.draretix.cocospace.setting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;

import java.util.List;

public class ChooseCountryCodeAdapter extends BaseQuickAdapter<CountryCode, BaseViewHolder> {
    public ChooseCountryCodeAdapter(List<CountryCode> data) {
        super(R.layout.item_country_code_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CountryCode item) {
        baseViewHolder.setText(R.id.nameTv,item.name);
        baseViewHolder.setText(R.id.codeTv,item.code);
    }
}
