/*
 * Binds one member row, showing the member's name and an avatar that GlideUtil loads from the
 * member's name and portrait URL.
 */
package com.draretix.cocospace.calendar.sharegroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;
import com.draretix.cocospace.glide.GlideUtil;

import java.util.List;

public class ShareUserAdapter extends BaseQuickAdapter<BasicUserInfo, BaseViewHolder> {

    public ShareUserAdapter(List<BasicUserInfo> data) {
        super(R.layout.item_user_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicUserInfo item) {
        helper.setText(R.id.nameTv, item.name);
        GlideUtil.getInstance().setHeader(mContext, helper.getView(R.id.avatarIv), helper.getView(R.id.circleTvImg), item.name, item.headPortraitUrl);
    }
}
