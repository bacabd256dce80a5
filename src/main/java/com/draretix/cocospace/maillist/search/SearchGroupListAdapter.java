/*
 * Renders group search results with an avatar, the group name highlighted against the current
 * search key, a check mark, and a line naming one contained member. setSearchKey stores the key
 * and rebinds every row, so the highlight follows the search text; while the key is empty, the
 * name is shown plain.
 */
package com.draretix.cocospace.maillist.search;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

public class SearchGroupListAdapter extends BaseQuickAdapter<SearchGroupEntity, BaseViewHolder> {

    /**
     * When true, the check icon is hidden; otherwise it shows item.check, where 1 means selected.
     */
    private boolean signleChoose;
    private String searchKey;

    public SearchGroupListAdapter(List<SearchGroupEntity> data, boolean singleChoose) {
        super(R.layout.item_search_group_layout, data);
        this.signleChoose = singleChoose;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchGroupEntity item) {
        if (TextUtils.isEmpty(searchKey)) {
            helper.setText(R.id.nameTv, item.name);
        } else {
            helper.setText(R.id.nameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), item.name, searchKey));
        }
        helper.setImageResource(R.id.checkIv, item.check == 1 ? R.mipmap.icon_check_selected : R.mipmap.icon_check_normal);
        helper.setGone(R.id.checkIv, !signleChoose);
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl), (ImageView) helper.getView(R.id.avatarIv));
        // Only the first entry of includ is shown.
        if (null != item.includ && item.includ.size() > 0) {
            helper.setGone(R.id.userNameTv, true);
            StringBuilder includStr = new StringBuilder();
            // Parts are joined as name/remark(nickName), skipping empty ones: name Li, remark PM
            // and nickName lee give "Li/PM(lee)"; remark and nickName alone give "PM(lee)";
            // nickName alone gives "lee".
            if (!TextUtils.isEmpty(item.includ.get(0).name)) {
                includStr.append(item.includ.get(0).name);
            }
            if (!TextUtils.isEmpty(item.includ.get(0).remark)) {
                if (TextUtils.isEmpty(includStr.toString())) {
                    includStr.append(item.includ.get(0).remark);
                } else {
                    includStr.append("/");
                    includStr.append(item.includ.get(0).remark);
                }
            }
            if (!TextUtils.isEmpty(item.includ.get(0).nickName)) {
                if (TextUtils.isEmpty(includStr.toString())) {
                    includStr.append(item.includ.get(0).nickName);
                } else {
                    includStr.append("(");
                    includStr.append(item.includ.get(0).nickName);
                    includStr.append(")");
                }
            }
            // The summary is prefixed with the include string resource before highlighting.
            helper.setText(R.id.userNameTv, StringUtils.findSearch(ContextCompat.getColor(mContext, R.color.colorAccent), mContext.getString(R.string.include) + includStr.toString(), searchKey));
        } else {
            // Groups without includ hide the member line.
            helper.setGone(R.id.userNameTv, false);
        }
    }

    public void setSearchKey(String key) {
        searchKey = key;
        notifyDataSetChanged();
    }
}
