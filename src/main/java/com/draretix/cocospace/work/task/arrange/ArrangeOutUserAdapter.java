/*
 * Adapts a list of BasicUserInfo to rows of item_arrange_out_user_layout, each showing the user's
 * name.
 */
package com.draretix.cocospace.work.task.arrange;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.BasicUserInfo;

import java.util.List;

public class ArrangeOutUserAdapter extends BaseQuickAdapter<BasicUserInfo,BaseViewHolder> {

    public ArrangeOutUserAdapter(List<BasicUserInfo> data) {
        super(R.layout.item_arrange_out_user_layout,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BasicUserInfo item) {
        helper.setText(R.id.nameTv,item.name);
        // Only isCheck equal to 1 gets colorAccent; 0 or any other value falls back to color555,
        // so the selection shows by text color alone.
        helper.setTextColor(R.id.nameTv, ContextCompat.getColor(mContext,item.isCheck==1
                                            ?R.color.colorAccent:R.color.color555));
    }
}
