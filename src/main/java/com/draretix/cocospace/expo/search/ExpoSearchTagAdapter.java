/*
 * Shows ExpoSearchTagEntity items in a BaseQuickAdapter list, inflating item_expo_tag_search for
 * each row and writing each entity's name into its nameTv text view.
 */
package com.draretix.cocospace.expo.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;

import java.util.List;

public class ExpoSearchTagAdapter extends BaseQuickAdapter<ExpoSearchTagEntity, BaseViewHolder> {

    public ExpoSearchTagAdapter(List<ExpoSearchTagEntity> list){
        super(R.layout.item_expo_tag_search,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpoSearchTagEntity item) {
        helper.setText(R.id.nameTv,item.getName());
    }
}
