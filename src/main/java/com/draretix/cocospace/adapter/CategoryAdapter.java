/*
 * Binds each TagEntity to a draggable grid cell showing its name, colored by whether it is
 * selected, and a delete icon that is visible only while showDelete is set.
 */
package com.draretix.cocospace.adapter;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.tag.TagEntity;

import java.util.List;

/**
 * 分类标签: a draggable grid of tags; in edit mode (showDelete) each tag shows its delete mark.
 */
public class CategoryAdapter extends BaseItemDraggableAdapter<TagEntity, BaseViewHolder> {

    public CategoryAdapter(List<TagEntity> data) {
        super(R.layout.item_category_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagEntity item) {
        helper.setText(R.id.nameTv, item.name);
        // The accent color marks a tag whose status is SELECTED_TYPE; any other status uses
        // color555.
        helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext, item.status == TagEntity.SELECTED_TYPE ? R.color.colorAccent : R.color.color555));
        helper.setVisible(R.id.deleteIv, item.showDelete);
        // Both the name and the delete icon send taps to the item-child click listener, which
        // tells them apart by view id.
        helper.addOnClickListener(R.id.nameTv, R.id.deleteIv);
    }
}
