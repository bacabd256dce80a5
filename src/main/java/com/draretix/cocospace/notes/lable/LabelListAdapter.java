/*
 * Binds each label to a row that shows its name, its count and a trailing icon. In edit mode the
 * count is hidden and the icon is the more icon; in browse mode the count shows and the icon is an
 * arrow.
 */
package com.draretix.cocospace.notes.lable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;

import java.util.List;

public class LabelListAdapter extends BaseQuickAdapter<LabelEntity, BaseViewHolder> {

    private boolean isEdit;
    public LabelListAdapter(List<LabelEntity> data) {
        super(R.layout.item_label_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelEntity item) {
        helper.setText(R.id.nameTv, item.label);
        helper.setText(R.id.countTv, item.total + "");
        helper.setGone(R.id.countTv, !isEdit);

        helper.setImageResource(R.id.rightIv, isEdit ? R.mipmap.icon_more_gray : R.mipmap.ic_arrow_right);
        // The icon is registered as a child view, so its clicks reach the activity's child click
        // listener.
        helper.addOnClickListener(R.id.rightIv);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        // Every row depends on the flag, so all rows are redrawn.
        notifyDataSetChanged();
    }
}
