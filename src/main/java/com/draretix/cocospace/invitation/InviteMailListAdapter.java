/*
 * Draws each contact row: name, phone, an invite button whose style and click depend on status, an
 * avatar, and a letter title shown only on the first row of each letter group. The titles are
 * correct only when the data is sorted so that rows sharing a pinyin first letter sit together.
 */
package com.draretix.cocospace.invitation;

import android.graphics.Color;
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

public class InviteMailListAdapter extends BaseQuickAdapter<ContactListBean, BaseViewHolder> {
    public InviteMailListAdapter(List<ContactListBean> data) {
        super(R.layout.item_contact_list_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactListBean item) {
        helper.setText(R.id.nameTv, item.name);
        helper.setText(R.id.phoneTv, item.tel);

        Button inviteFriendBtn = helper.getView(R.id.invitationBtn);
        // Status 0 gets the active add style and registers the child click the activity listens
        // for. Any other status gets the grey added style, and no click is registered for it here.
        if(item.status ==0){
            inviteFriendBtn.setText(R.string.addtv);
            inviteFriendBtn.setTag(false);
            inviteFriendBtn.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
            inviteFriendBtn.setBackgroundResource(R.drawable.btn_frg_shape_bg_normal);
            helper.addOnClickListener(R.id.invitationBtn);
        }else{
            inviteFriendBtn.setText(R.string.added);
            inviteFriendBtn.setTag(false);
            inviteFriendBtn.setTextColor(mContext.getResources().getColor(R.color.color999));
            inviteFriendBtn.setBackgroundResource(R.drawable.shape_rectangle_e5e5);
        }

        CircleTextImageView tvImageView = helper.getView(R.id.circleTvImg);
        ImageView avatarIv = helper.getView(R.id.avatarIv);
        // Color.WHITE marks a contact with no letter avatar, so the row shows the default image;
        // every other row draws headerText on a circle filled with bgColor, in 24 dp text
        // converted to pixels.
        if (item.bgColor == Color.WHITE) {
            avatarIv.setVisibility(View.VISIBLE);
            tvImageView.setVisibility(View.GONE);
            avatarIv.setImageResource(R.mipmap.icon_maillist_deaflut_avatar);
        } else {
            avatarIv.setVisibility(View.GONE);
            tvImageView.setVisibility(View.VISIBLE);
            tvImageView.setText(item.headerText);
            tvImageView.setFillColor(item.bgColor);
            tvImageView.setTextSize(WindowUtil.getInstance().dip2px(mContext, 24));
        }

        final String catalog = Cn2Spell.getPinYinFirstLetter(item.firstLetterOfName);
        // The title is shown only when this row is the first one in its letter group; e.g. sorted
        // letters A, A, B put titles at positions 0 and 2.
        if (helper.getAdapterPosition() == getPositionForSection(catalog)) {
            helper.setGone(R.id.titleTv, true);
            helper.setText(R.id.titleTv, Cn2Spell.getPinYinFirstLetter(item.firstLetterOfName));
        } else {
            helper.setGone(R.id.titleTv, false);
        }
    }

    /**
     * Linear scan from the top that compares pinyin first letters, ignoring case, and returns -1
     * when no row matches. It runs once for every bound row, so its cost grows with the list size.
     */
    public int getPositionForSection(String catalog) {
        int count = getData().size();
        for (int i = 0; i < count; i++) {
            String catalogCompare = Cn2Spell.getPinYinFirstLetter(getData().get(i).firstLetterOfName);
            if (catalog.equalsIgnoreCase(catalogCompare)) {
                return i;
            }
        }
        return -1;
    }
}
