/*
 * Shows each FunctionEntity as an item_function_layout cell, with its image resource in functionIv
 * and its name in functionNameTv.
 */
package com.draretix.cocospace.limaoim.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.limaoim.entity.FunctionEntity;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<FunctionEntity, BaseViewHolder> {
    public FunctionAdapter(List<FunctionEntity> data) {
        super(R.layout.item_function_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionEntity item) {
        helper.setImageResource(R.id.functionIv, item.imageResourceId);
        helper.setText(R.id.functionNameTv, item.functionName);
    }
}
