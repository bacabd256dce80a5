/*
 * Binds search results to a list with two row types: type 0 shows a user's avatar, their nickname
 * with the keyword coloured in the accent colour, and a follow control, while type 1 is a section
 * header showing the entity's name. The layout for each row is chosen from the entity's itemType.
 * Until setKeyWord is called, keyword is null and is passed to findSearch as null.
 */
package com.draretix.cocospace.search.alltype;

import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class SearchUserAdapter extends BaseMultiItemQuickAdapter<SearchUserEntity, BaseViewHolder> {

    /**
     * When false, every user row hides both the follow button and the followed label, whatever the
     * attention value.
     */
    private boolean showBtn;
    private String keyword;

    public SearchUserAdapter(List<SearchUserEntity> data, boolean showBtn) {
        super(data);
        this.showBtn = showBtn;
        addItemType(0, R.layout.item_search_all_user_layout);
        addItemType(1, R.layout.item_search_user_header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserEntity item) {
        switch (item.getItemType()) {
            case 0:
                GlideUtil.getInstance().
                        showUserAvatar(NetAddress.getImageUrl(item.portrait), (ImageView) helper.getView(R.id.avatarIv));
                helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent),
                        item.nickName, keyword));
                // setGone shows a view when the flag is true and removes it otherwise, so
                // attention 0 shows only the follow button, attention 1 shows only the followed
                // label, and any other value hides both.
                if (showBtn) {
                    helper.setGone(R.id.followBtn, item.attention == 0);
                    helper.setGone(R.id.followedTv, item.attention == 1);
                } else {
                    helper.setGone(R.id.followBtn, false);
                    helper.setGone(R.id.followedTv, false);
                }
                // Taps on the avatar and on the follow button go to the adapter's item-child click
                // listener, not to the row click listener.
                helper.addOnClickListener(R.id.avatarIv, R.id.followBtn);
                break;
            case 1:
                helper.setText(R.id.titleTv, item.name);
                break;
        }
    }

    public void setKeyWord(String keyword) {
        this.keyword = keyword;
    }
}
