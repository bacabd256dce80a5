/*
 * Binds each approving user into a list row showing nickname, company name, approval time and
 * avatar. Taps on the avatar and delete icons are reported as child clicks to whoever set the
 * adapter's child-click listener.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draretix.cocospace.R;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.List;

public class ApprovalUserAdapter extends BaseQuickAdapter<ApprovalUserEntity,BaseViewHolder> {

    public ApprovalUserAdapter(List<ApprovalUserEntity> data) {
        super(R.layout.item_approval_user_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApprovalUserEntity item) {
        helper.setText(R.id.nameTv,item.nickName);
        helper.setText(R.id.enterpraiseNameTv,item.name);
        // The company name is shown only when a name is present.
        helper.setGone(R.id.enterpraiseNameTv,!TextUtils.isEmpty(item.name));
        // The delete icon shows only on the row whose uid matches the logged-in user as returned
        // by Token.getUid().
        helper.setGone(R.id.deleteIv,!TextUtils.isEmpty(item.uid)&&item.uid.equals(Token.getUid()));
        helper.addOnClickListener(R.id.deleteIv,R.id.avatarIv);
        helper.setText(R.id.timeTv, TimeUtils.getInstance().time2DataDay(item.createDate));
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(item.headPortraitUrl),(ImageView) helper.getView(R.id.avatarIv));
    }
}
