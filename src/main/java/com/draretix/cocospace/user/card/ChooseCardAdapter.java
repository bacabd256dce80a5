/*
 * Lists enterprises, each with a nested list of its cards that the user ticks on or off. Every
 * outer row builds a fresh CardChildAdapter over the enterprise's vcardList. The checked state
 * therefore lives in each CardEntity's isCheck field and survives rebinding.
 */
package com.draretix.cocospace.user.card;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.user.card.electroniccard.ElectronicCardEntity;

import java.util.List;

/**
 * Description: 选择名片
 */
public class ChooseCardAdapter extends BaseQuickAdapter<ElectronicCardEntity, BaseViewHolder> {


    public ChooseCardAdapter(List<ElectronicCardEntity> data) {
        super(R.layout.item_choose_card_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectronicCardEntity item) {
        helper.setText(R.id.enterpraiseNameTv, item.name);
        RecyclerView recycleView = helper.getView(R.id.recyclerView);
        // The inner list does not scroll on its own; the outer list scrolls the whole content.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.requestFocus();
        recycleView.setFocusableInTouchMode(false);
        // The enterprise name is handed down because the child rows display it next to each card's
        // position.
        CardChildAdapter cardChildAdapter = new CardChildAdapter(item.vcardList, item.name);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        cardChildAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);

        cardChildAdapter.setNotDoAnimationCount(1);
        // isFirstOnly(false) replays the fade-in whenever a row is shown again, not only the first
        // time.
        cardChildAdapter.isFirstOnly(false);
        recycleView.setAdapter(cardChildAdapter);

        // toggle the checked state of the tapped card
        cardChildAdapter.setOnItemClickListener((adapter1, view, position) -> {
            ElectronicCardEntity.CardEntity item1 = adapter1.getItem(position);
            if (item1 != null) {
                // Flips the flag on the shared entity and redraws only that row, so the icon set
                // in convert below follows the new value.
                item1.isCheck = !item1.isCheck;
                adapter1.notifyItemChanged(position);
            }
        });

    }

    private class CardChildAdapter extends BaseQuickAdapter<ElectronicCardEntity.CardEntity, BaseViewHolder> {

        private String enterpriseName;

        public CardChildAdapter(List<ElectronicCardEntity.CardEntity> data, String enterpriseName) {
            super(R.layout.item_choose_card_child_layout, data);

            this.enterpriseName = enterpriseName;
        }

        @Override
        protected void convert(BaseViewHolder helper, ElectronicCardEntity.CardEntity item) {
            helper.setText(R.id.nameTv, item.nickName);
            // Joins the name and position with a space: a name of "A" and a position of "B" give
            // "A B".
            helper.setText(R.id.contentTv, enterpriseName + " " + item.position);
            helper.setImageResource(R.id.checkIv, item.isCheck ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
        }
    }
}
