/*
 * Binds each department to a row showing its name, a next marker only when it has children, and a
 * check icon only when it is checked.
 */
package com.draretix.cocospace.department;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;

import java.util.List;

public class ChooseDepartAdapter extends BaseQuickAdapter<ChooseDepartEntity, BaseViewHolder> {

    public ChooseDepartAdapter(List<ChooseDepartEntity> list) {
        super(R.layout.item_choose_employee_view, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChooseDepartEntity item) {
        helper.setText(R.id.nameTv,item.getOrgName());
        ImageView checkIv = helper.getView(R.id.checkIv);
        TextView nextTv = helper.getView(R.id.nextTv);
        // Both branches set visibility because rows are reused and would otherwise keep an earlier
        // item's state.
        if (item.isHasChild()) {
            nextTv.setVisibility(View.VISIBLE);
        } else {
            nextTv.setVisibility(View.GONE);
        }
        if (item.isChecked()) {
          checkIv.setVisibility(View.VISIBLE);
        } else {
            checkIv.setVisibility(View.GONE);
        }
        // Routes taps on the next marker to the item-child-click listener instead of the row
        // click.
        helper.addOnClickListener(R.id.nextTv);
    }

}
