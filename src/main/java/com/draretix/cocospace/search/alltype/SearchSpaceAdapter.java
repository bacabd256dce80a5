/*
 * Fills item_search_space_layout rows with an enterprise's logo, names and provider type names,
 * and highlights the search keyword in the accent color. When firm is present it takes the main
 * line and name moves to a second line. Without a firm, name takes the main line and the second
 * line is hidden. setKeyWord stores the keyword and rebinds all rows.
 */
package com.draretix.cocospace.search.alltype;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.search.frg.EnterpriseEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

/**
 * Function: 全部查看空间搜索结果adapter
 */
public class SearchSpaceAdapter extends BaseQuickAdapter<EnterpriseEntity, BaseViewHolder> {
    /**
     * Null until setKeyWord is called; it is passed to findSearch for each highlighted name.
     */
    private String keyWord;

    public SearchSpaceAdapter(List<EnterpriseEntity> data) {
        super(R.layout.item_search_space_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseEntity item) {
        GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(item.logoImg), helper.<ImageView>getView(R.id.avatarIv));
        if (!TextUtils.isEmpty(item.firm)) {
            // 有企业名
            helper.setText(R.id.firmTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.firm, keyWord));
            helper.setText(R.id.enterpraiseNameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.name, keyWord));
            // The second line is shown again here, because a recycled row may have hidden it for
            // an item without a firm.
            helper.setGone(R.id.enterpraiseNameTv, true);
        } else {
            // 无企业名
            helper.setText(R.id.firmTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.name, keyWord));
            helper.setGone(R.id.enterpraiseNameTv, false);
        }
        helper.setText(R.id.serviceTv, item.proviterTypeNames);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }
}
