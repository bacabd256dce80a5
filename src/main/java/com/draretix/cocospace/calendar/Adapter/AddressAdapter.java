/*
 * Binds a list of map points of interest to rows showing a title, an address line and a checkbox,
 * with at most one row checked, chosen by its position. The first row is treated specially: it
 * shows the extra image and the fixed my_address string as its title instead of the item's own
 * title. Callers set the checked row through setSelectPosition, which redraws every row.
 */
package com.draretix.cocospace.calendar.Adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    /**
     * Each AddressAdapter keeps its own selection. -1 means nothing is selected.
     */
    private int  selectPosition = -1;

    public AddressAdapter(List<PoiItem> data) {
        super(R.layout.item_address_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {

        ImageView imageView = helper.getView(R.id.iv_item_calender_pic);
        // Only position 0 shows the image; the others use INVISIBLE rather than GONE, so they keep
        // the image's space and every row lines up the same.
        if(helper.getAdapterPosition() == 0) {
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.INVISIBLE);
        }
        CheckBox checkBox = helper.getView(R.id.checkBox);
        // The checkbox is set both ways on every bind because a recycled view would otherwise keep
        // the checked state of the row it last showed.
        if(helper.getAdapterPosition()==selectPosition){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }

        if(helper.getAdapterPosition()==0){
            helper.setText(R.id.tv_title,R.string.my_address);
        }else{
            helper.setText(R.id.tv_title,item.getTitle());
        }
        // The four parts are joined with no separator, and a null part is printed as the text
        // "null".
        helper.setText(R.id.tv_message,item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet());

    }

    /**
     * Replaces the selection and redraws the whole list so the old row is unchecked and the new
     * one checked; passing -1 clears it.
     */
    public void setSelectPosition(int selectPosition1) {
        this.selectPosition = selectPosition1;
        notifyDataSetChanged();
    }

    public int getSelectPositon(){
        return selectPosition;
    }

}
