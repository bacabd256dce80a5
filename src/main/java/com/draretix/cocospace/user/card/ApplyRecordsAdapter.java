/*
 * Binds each application record to one row: the name, avatar and contact fields, the card's date
 * range, and the time the record was created.
 */
package com.draretix.cocospace.user.card;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardEntity;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

/**
 * Description: 申请记录
 */
public class ApplyRecordsAdapter extends BaseQuickAdapter<ElectronicCardEntity.CardEntity, BaseViewHolder> {


    public ApplyRecordsAdapter(List<ElectronicCardEntity.CardEntity> data) {
        super(R.layout.item_apply_records_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectronicCardEntity.CardEntity item) {
        helper.setText(R.id.nameTv, item.nickName);
        // The stored avatar path goes through NetAddress.getImageUrl before it is loaded.
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));

        helper.setText(R.id.phoneTv, item.mobilePhone);
        helper.setText(R.id.emailTv, item.email);
        helper.setText(R.id.positionTv, item.position);
        helper.setText(R.id.addressTv, item.address);
        // An endDate of 0 or less marks an open range, so the row reads the start day, " - ", and
        // then the so_far text instead of an end day.
        helper.setText(R.id.timeTv, TimeUtils.getInstance().time2DataDay(item.startDate) + " - " + (item.endDate > 0 ? TimeUtils.getInstance().time2DataDay(item.endDate) : mContext.getString(R.string.so_far)));
        // Unlike the range above, createDate is formatted with time2DateStr and prefixed by the
        // auth_time label.
        helper.setText(R.id.authTimeTv, mContext.getString(R.string.auth_time) + TimeUtils.getInstance().time2DateStr(item.createDate));
    }
}
