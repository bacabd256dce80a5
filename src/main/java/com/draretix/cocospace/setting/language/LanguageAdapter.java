/*
 * Shows each language option as a row with its name and a check icon, using item_language_layout
 * for every row.
 */
package com.draretix.cocospace.setting.language;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;

import java.util.List;

public class LanguageAdapter extends BaseQuickAdapter<LanguageTypeEntity, BaseViewHolder> {

    public LanguageAdapter(List<LanguageTypeEntity> list) {
        super(R.layout.item_language_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageTypeEntity item) {
        helper.setText(R.id.nameTv, item.type_name);
        // In this adapter library, setGone shows the view when the flag is true and hides it as
        // GONE when it is false, so only chosen rows display the check icon.
        helper.setGone(R.id.checkIv, item.is_choose);
    }
}
