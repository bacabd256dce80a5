/*
 * Shows each child entry's label in the accent colour when selected and grey otherwise. The text
 * shrinks as the label gets longer so it fits a grid cell.
 */
package com.draretix.cocospace.dictionaries;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.industry.choose.DictionariesEntity;

import java.util.List;

public class DictionariesChildAdapter extends BaseQuickAdapter<DictionariesEntity, BaseViewHolder> {

    public DictionariesChildAdapter(List<DictionariesEntity> data) {
        super(R.layout.item_dictionaries_child_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DictionariesEntity item) {
        helper.setText(R.id.nameTv, item.val);
        TextView textView = helper.getView(R.id.nameTv);
        helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, item.selected ? R.color.colorAccent : R.color.color555));
        // Size depends on character count: up to 4 chars gets 15sp, exactly 5 gets 13sp, 6–7 gets
        // 12sp and 8 or more gets 10sp. For example, a 6-character label is shown at 12sp.
        if (item.val.length() == 5) {
            textView.setTextSize(13f);
        } else if (item.val.length() > 5 && item.val.length() <= 7) {
            textView.setTextSize(12f);
        } else if (item.val.length() > 7) {
            textView.setTextSize(10f);
        } else {
            textView.setTextSize(15f);
        }
    }
}
