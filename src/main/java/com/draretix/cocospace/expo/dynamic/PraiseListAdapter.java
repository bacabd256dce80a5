/*
 * Binds each like entry to item_praise_layout: the name text, plus an avatar set by
 * GlideUtil.setHeader from the name and photo. setHeader is given both a rounded image view and a
 * circle text view. Entries of type 1 get a 4 dp corner radius and all others get 20 dp.
 */
package com.draretix.cocospace.expo.dynamic;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.utils.WindowUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class PraiseListAdapter extends BaseQuickAdapter<PraiseEntity, BaseViewHolder> {


    public PraiseListAdapter(List<PraiseEntity> data) {
        super(R.layout.item_praise_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PraiseEntity item) {
        CircleTextImageView circleImageView = helper.getView(R.id.circleTvImg);
        RoundedImageView imageView = helper.getView(R.id.avatarIv);
        helper.setText(R.id.nameTv, item.name);
        GlideUtil.getInstance().setHeader(mContext, imageView, circleImageView, item.name, item.photo);
        // The radius is reset on every bind because a recycled view may have been used for the
        // other type.
        if(item.type == 1){
            imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 4));
        }else{
            imageView.setCornerRadius(WindowUtil.getInstance().dip2px(mContext, 20));
        }
    }
}
