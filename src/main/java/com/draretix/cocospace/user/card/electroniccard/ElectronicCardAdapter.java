/*
 * Binds a list of ElectronicCardEntity records to rows of item_electronic_layout, each showing a
 * 1-based index, the record's name, type names and logo, plus a nested vertical list of its cards
 * drawn by the inner CardAdapter. Each bind builds a fresh CardAdapter over that entity's
 * vcardList, so a recycled row never keeps the previous entity's cards. Taps on the share icon go
 * to the outer adapter's child-click listener.
 */
package com.draretix.cocospace.user.card.electroniccard;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

/**
 * 星空名片列表
 */
public class ElectronicCardAdapter extends BaseQuickAdapter<ElectronicCardEntity, BaseViewHolder> {

    public ElectronicCardAdapter(List<ElectronicCardEntity> list) {
        super(R.layout.item_electronic_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ElectronicCardEntity entity) {
        // The int addition runs before the string concatenation, so adapter position 0 is shown as
        // "1".
        holder.setText(R.id.countTv, holder.getAdapterPosition() + 1 + "");
        holder.setText(R.id.nameTv, entity.name);
        holder.setText(R.id.industryNameTv, entity.proviterTypeNames);
        GlideUtil.getInstance().showEnterpriseAvatar(NetAddress.getImageUrl(entity.logoImg), (ImageView) holder.getView(R.id.avatarIv));
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        // With nested scrolling off, the inner list does not scroll on its own inside the outer
        // list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);

        CardAdapter cardAdapter = new CardAdapter(entity.vcardList);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        cardAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The first inner item is not animated, and the other items fade in again each time they
        // are bound.
        cardAdapter.setNotDoAnimationCount(1);
        cardAdapter.isFirstOnly(false);
        recyclerView.setAdapter(cardAdapter);
        // Registers the share icon so that taps reach the item child-click listener.
        holder.addOnClickListener(R.id.shareIv);
    }

    public class CardAdapter extends BaseQuickAdapter<ElectronicCardEntity.CardEntity, BaseViewHolder> {

        public CardAdapter(List<ElectronicCardEntity.CardEntity> list) {
            super(R.layout.item_electronic_child_layout, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, ElectronicCardEntity.CardEntity item) {
            helper.setText(R.id.nameTv, item.nickName);
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));

            helper.setText(R.id.phoneTv, item.mobilePhone);
            helper.setText(R.id.emailTv, item.email);
            helper.setText(R.id.positionTv, item.position);
            helper.setText(R.id.addressTv, item.address);
            // An endDate of zero or less shows the so_far string in place of an end date, for
            // example "<start day> - <so_far text>".
            helper.setText(R.id.timeTv, TimeUtils.getInstance().time2DataDay(item.startDate) + " - " + (item.endDate > 0 ? TimeUtils.getInstance().time2DataDay(item.endDate) : mContext.getString(R.string.so_far)));

        }
    }

}
