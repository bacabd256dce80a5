/*
 * Renders evaluations with two layouts chosen by item type. Type 2 is a header with the total
 * count and replayBtn. Type 1 is one evaluation with its author, text and a "more" icon.
 */
package com.draretix.cocospace.adapter.browse;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.evaluate.CommentEntity;

import java.util.List;

/**
 * 企业评价: the count header (item type 2, with the evaluate button when isShowBtn) and the evaluations.
 */
public class EvaluateAdapter extends BaseMultiItemQuickAdapter<CommentEntity, BaseViewHolder> {

    public EvaluateAdapter(List<CommentEntity> data) {
        super(data);
        addItemType(1, R.layout.item_evaluate_layout);
        addItemType(2, R.layout.item_evaluate_header_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentEntity item) {
        if (item.getItemType() == 2) {
            // commoneCount fills the evaluate_count format string.
            helper.setText(R.id.totalCountTv, mContext.getString(R.string.evaluate_count, item.commoneCount));
            // setGone shows the view when the flag is true, so replayBtn appears only when
            // isShowBtn is set.
            helper.setGone(R.id.replayBtn, item.isShowBtn);
            helper.addOnClickListener(R.id.replayBtn);
            return;
        }
        // The enterprise name wins when present; otherwise the user's name is shown.
        helper.setText(R.id.nameTv, item.enterpriseName != null ? item.enterpriseName : item.userName);
        helper.setText(R.id.contentTv, item.content);
        // The icon appears when either candel or canappeal is 1.
        helper.setGone(R.id.moreIv, item.candel == 1 || item.canappeal == 1);
        helper.addOnClickListener(R.id.titleLayout, R.id.moreIv);
    }
}
