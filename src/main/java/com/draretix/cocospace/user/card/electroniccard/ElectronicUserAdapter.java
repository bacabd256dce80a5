/*
 * Binds contact records to rows of item_electronic_user_layout, each with a display name and a
 * check icon. A getCheck() value of 1 shows the selected icon, and any other value shows the
 * normal one.
 */
package com.draretix.cocospace.user.card.electroniccard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.utils.StringUtils;

import java.util.List;

/**
 * 选择通讯录
 */
public class ElectronicUserAdapter extends BaseQuickAdapter<AdminpersonBean, BaseViewHolder> {

    public ElectronicUserAdapter(List<AdminpersonBean> list) {
        super(R.layout.item_electronic_user_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, AdminpersonBean item) {
        // The name is chosen by StringUtils.getShowOneName from the name, the nick name and an
        // empty string.
        holder.setText(R.id.nameTv, StringUtils.getShowOneName(item.getName(),item.getNickName(),""));
        holder.setImageResource(R.id.checkIv, item.getCheck()==1?R.mipmap.icon_check_selected:R.mipmap.icon_check_normal);
    }

}
