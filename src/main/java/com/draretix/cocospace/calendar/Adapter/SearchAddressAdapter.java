/*
 * Lists point-of-interest search results and shows in green the first place where the current
 * search text appears in each title. The activity passes the typed text through setSelectStr,
 * which redraws all rows with the new highlight. When the text is empty, titles are shown plain.
 */
package com.draretix.cocospace.calendar.Adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;

import java.util.List;

public class SearchAddressAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    private String   userInput = "";

    public SearchAddressAdapter(List<PoiItem> data) {
        super(R.layout.item_address_search_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {

        CheckBox checkBox = helper.getView(R.id.checkBox);
        // This adapter keeps no selection, so every bound row is unchecked, which also clears any
        // tick left on a recycled view.
        checkBox.setChecked(false);

        String tem = item.getTitle();
        if(TextUtils.isEmpty(userInput)){
            helper.setText(R.id.tv_title,tem);
        }else{
            try {
                if(tem!=null&&tem.contains(userInput)){
                    // Only the first match is wrapped: title "Park Road Park" with input "Park"
                    // gives index 0 and length 4, so only the leading "Park" is coloured.
                    int index = tem.indexOf(userInput);
                    int length = userInput.length();
                    helper.setText(R.id.tv_title, Html.fromHtml(tem.substring(0, index) + "<font color=#19ad19>" +
                            tem.substring(index, index + length) + "</font>" + tem.substring(index + length)));
                }else{
                    helper.setText(R.id.tv_title, tem);
                }
            } catch (Exception e) {
                e.printStackTrace();
                helper.setText(R.id.tv_title, tem);
            }
        }

        helper.setText(R.id.tv_message,item.getProvinceName()+item.getCityName()+item.getAdName()+item.getSnippet());

    }

    /**
     * Stores the text that convert highlights and redraws all rows so the existing results pick it
     * up.
     */
    public void setSelectStr(String userInput) {
        this.userInput = userInput;
        notifyDataSetChanged();
    }


}
