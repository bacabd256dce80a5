/*
 * Draws one row per ContactListBean: name, phone, an add or added button, and an avatar. The
 * avatar is either a default image or a coloured circle with header text. A letter header appears
 * only on the first row of each initial. The invite button's click is registered only for status
 * 0, so the activity's child-click listener fires only for contacts not yet added.
 */
package com.draretix.cocospace.maillist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.contactlist.bean.ContactListBean;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.widget.Cn2Spell;
import com.thinkcool.circletextimageview.CircleTextImageView;

import java.util.List;

public class ContactListAdapter extends BaseQuickAdapter<ContactListBean, BaseViewHolder> {
    public ContactListAdapter(List<ContactListBean> data) {
        super(R.layout.item_contact_list_layout, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, ContactListBean item) {
        helper.setText(R.id.nameTv, item.name);
        helper.setText(R.id.phoneTv, item.tel);

        Button buttonInvite = helper.getView(R.id.invitationBtn);
        // Status 0 means not yet added. Any other value shows the greyed "added" state, with no
        // click registered.
        if (item.status == 0) {
            buttonInvite.setText(R.string.addtv);

            buttonInvite.setTag(false);
            buttonInvite.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            buttonInvite.setBackgroundResource(R.drawable.btn_frg_shape_bg_normal);
            helper.addOnClickListener(R.id.invitationBtn);
        } else {
            buttonInvite.setText(R.string.added);

            buttonInvite.setTag(false);
            buttonInvite.setTextColor(mContext.getResources().getColor(R.color.color999));
            buttonInvite.setBackgroundResource(R.drawable.shape_rectangle_e5e5);
        }
        CircleTextImageView circleTvImg = helper.getView(R.id.circleTvImg);
        ImageView avatarIv = helper.getView(R.id.avatarIv);
        // A bgColor of -1 marks a numeric name. Any other value is used as the circle's fill
        // colour.
        if(item.bgColor==-1){
            avatarIv.setVisibility(View.VISIBLE);
            circleTvImg.setVisibility(View.GONE);
            avatarIv.setImageResource(R.mipmap.icon_maillist_deaflut_avatar);
        }else{
            avatarIv.setVisibility(View.GONE);
            circleTvImg.setVisibility(View.VISIBLE);
            circleTvImg.setText(item.headerText);
            circleTvImg.setFillColor(item.bgColor);
            // The 24 dp text size is converted to pixels for the circle.
            circleTvImg.setTextSize(WindowUtil.getInstance().dip2px(mContext,24));
        }
        String catalog= Cn2Spell.getPinYinFirstLetter(item.firstLetterOfName);
        int position = helper.getAdapterPosition();
        // The header shows only when this row is the first row in the data with its initial. For
        // initials A, A, B, positions 0 and 2 show headers. setGone with true makes the header
        // visible.
        if (position == getPositionForSection(catalog)) {
            helper.setGone(R.id.titleTv, true);
            helper.setText(R.id.titleTv,  Cn2Spell.getPinYinFirstLetter(item.firstLetterOfName));
        } else {
            helper.setGone(R.id.titleTv, false);
        }
    }
    /**
     * Scans the data in order and returns the index of the first row whose initial matches,
     * ignoring case, or -1 if none does. Every row bind calls it, so each bind costs time that
     * grows with the list size.
     */
    public int getPositionForSection(String selectStr) {
        for (int i = 0,len=getData().size(); i < len; i++) {
            if (selectStr.equalsIgnoreCase(Cn2Spell.getPinYinFirstLetter(getData().get(i).firstLetterOfName))) {
                return i;
            }
        }
        return -1;
    }
}
