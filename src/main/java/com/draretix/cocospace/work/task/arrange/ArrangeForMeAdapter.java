/*
 * Binds each creator row with name, task total, pending count and avatar. An alphabet header
 * appears on the first row of each first-letter group. The headers come out right only when rows
 * with equal first letters are adjacent, as ArrangeForMeUserListActivity.setArrangeUserList
 * arranges before calling setNewData.
 */
package com.draretix.cocospace.work.task.arrange;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.widget.Cn2Spell;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class ArrangeForMeAdapter extends BaseQuickAdapter<CreatorUserEntity, BaseViewHolder> {

    public ArrangeForMeAdapter(List<CreatorUserEntity> data) {
        super(R.layout.item_arragne_forme_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreatorUserEntity item) {
        helper.setText(R.id.nameTv, item.name);
        // The count is followed by the localized task string. Example: 5 becomes "5" joined to
        // that string.
        helper.setText(R.id.taskCountTv, item.totalCount + mContext.getString(R.string.task));
        helper.setText(R.id.taskUntreatedCountTv, "" + item.pendingDisposalNum);
        GlideUtil.getInstance().setHeader(mContext, (ImageView) helper.getView(R.id.avatarIv),
                (CircleTextImageView) helper.getView(R.id.circleTvImg), item.name, item.headPortraitUrl);
        String pyStr = Cn2Spell.getPinYinFirstLetter(item.pying);
        // The header shows only when this row is the first one with the same key. Example: keys A,
        // A, B give headers at positions 0 and 2 and none at 1. Here setGone(true) makes the
        // header visible.
        if (helper.getAdapterPosition() == getPositionForSection(pyStr)) {
            helper.setGone(R.id.titleTv, true);
            helper.setText(R.id.titleTv, Cn2Spell.getPinYinFirstLetter(item.pying));
        } else {
            helper.setGone(R.id.titleTv, false);
        }
    }

    /**
     * Scans from the start for the first row whose key matches, ignoring case, and returns -1 if
     * none does. It runs once for every bound row, so the cost of binding grows with the list
     * size.
     */
    private int getPositionForSection(String str) {
        for (int i = 0, len = getData().size(); i < len; i++) {
            if (str.equalsIgnoreCase(Cn2Spell.getPinYinFirstLetter(getData().get(i).pying))) {
                return i;
            }
        }
        return -1;
    }
}
