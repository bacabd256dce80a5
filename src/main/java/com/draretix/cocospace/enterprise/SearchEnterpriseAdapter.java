/*
 * Binds enterprise search results to rows. Each row shows the name, with the current keyword
 * highlighted when one is set, plus the logo and an apply button. Taps on the apply button and the
 * avatar are passed to the activity's item-child click listener.
 */
package com.draretix.cocospace.enterprise;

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

public class SearchEnterpriseAdapter extends BaseQuickAdapter<EnterpriseEntity,BaseViewHolder> {

    private String keyWord;

    public SearchEnterpriseAdapter(List<EnterpriseEntity> data) {
        super(R.layout.item_search_enterprise_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EnterpriseEntity item) {
        // With no keyword the plain name is shown. Otherwise StringUtils.findSearch gets the
        // accent color, the name and the keyword, and its result is shown.
        if (TextUtils.isEmpty(keyWord)) {
            helper.setText(R.id.nameTv,item.name);
        }else {
            helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent),item.name,keyWord));
        }
        GlideUtil.getInstance().showEnterpriseAvatar(mContext,NetAddress.getImageUrl(item.logoImg), (ImageView) helper.getView(R.id.avatarIv));
        // Registering these ids is what lets the activity's OnItemChildClickListener receive taps
        // on them.
        helper.addOnClickListener(R.id.applyBtn,R.id.avatarIv);
        // The apply button is visible only when joinFlag is 0 and is gone for any other value.
        helper.setGone(R.id.applyBtn,item.joinFlag == 0);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
