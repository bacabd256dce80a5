/*
 * Shows expo articles as rows with a cover image, a title, an author, and a read count formatted
 * by StringUtils.getShowNum followed by the localized read label.
 */
package com.draretix.cocospace.circle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.expo.entity.ExpoItemEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class CircleSpecialArticlesAdapter extends BaseQuickAdapter<ExpoItemEntity, BaseViewHolder> {

    public CircleSpecialArticlesAdapter(List<ExpoItemEntity> data) {
        super(R.layout.item_circle_special_articles_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpoItemEntity item) {
        GlideUtil.getInstance().showImg(mContext, NetAddress.getImageUrl(item.mainUrl), helper.getView(R.id.avatarIv));
        helper.setText(R.id.nameTv, item.title);
        // A releaseType of 1 credits the article to a person's nickname; every other value credits
        // the enterprise name instead.
        if (item.releaseType == 1) {
            helper.setText(R.id.authorNameTv, item.nickName);
        } else {
            helper.setText(R.id.authorNameTv, item.enterpriseName);
        }
        helper.setText(R.id.readCountTv, StringUtils.getShowNum(mContext, item.displayReadCount) + " " + mContext.getString(R.string.read));
    }
}
