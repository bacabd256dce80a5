/*
 * Binds each user row of the choose list: an optional letter header, the avatar, a check icon and
 * the name. The header shows only on the first row whose pying starts with that letter. Rows must
 * already be sorted by pying for the headers to group correctly, and each row's pying must be
 * non-empty for substring(0, 1).
 */
package com.draretix.cocospace.maillist;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class ChooseUserAdapter extends BaseQuickAdapter<UserEntity, BaseViewHolder> {
    /**
     * When set, the name is drawn with the matched text coloured through findSearch; when null or
     * empty, the name is plain.
     */
    private String searchKey;

    public ChooseUserAdapter(List<UserEntity> data) {
        super(R.layout.item_choose_user_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserEntity item) {
        // Example: with pying AN, AO, BI the header "A" shows on row 0, none shows on row 1, and
        // "B" shows on row 2; setGone with true shows the header.
        if (helper.getAdapterPosition() == getPositionForSection(item.pying.substring(0, 1))) {
            helper.setGone(R.id.titleTv, true);
            helper.setText(R.id.titleTv, item.pying.substring(0, 1));
        } else {
            helper.setGone(R.id.titleTv, false);
        }

        GlideUtil.getInstance().showUserAvatar(mContext, NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));

        // isCheck 2 draws the disabled icon, 1 the selected icon, and any other value the normal
        // one.
        if (item.isCheck == 2) {
            helper.setImageResource(R.id.checkIv, R.mipmap.icon_check_unable);
        } else if (item.isCheck == 1) {
            helper.setImageResource(R.id.checkIv, R.mipmap.icon_check_selected);
        } else {
            helper.setImageResource(R.id.checkIv, R.mipmap.icon_check_normal);
        }

        if (TextUtils.isEmpty(searchKey)) {
            helper.setText(R.id.nameTv, StringUtils.getShowOneName(item.name, item.nickName, item.remark));
        } else {
            helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), StringUtils.getShowOneName(item.name, item.nickName, item.remark), searchKey));
        }
    }

    /**
     * Linear scan for the first row whose pying starts with section, ignoring case; returns -1
     * when none does. It runs once per bound row, so binding cost grows with the list size.
     */
    private int getPositionForSection(String section) {
        int size = getData().size();
        for (int i = 0; i < size; i++) {
            if (section.equalsIgnoreCase(getData().get(i).pying.substring(0, 1))) {
                return i;
            }
        }
        return -1;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
