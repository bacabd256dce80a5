/*
 * Shows a group's notice and lets the user whose id matches the given member edit and save it. The
 * Intent supplies "member" (a GroupMemberEntity shown in the header), "groupNo" and "oldNotice".
 * Saving from the right title action sends the text to GroupModel.updateGroupNotice and, on
 * success, returns it as the result. initData uses titleRightTv, which is only assigned in
 * getRightTvText.
 */
package com.draretix.cocospace.limaoim.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;

public class GroupNoticeActivity extends CocoBaseActivity {

    @BindView(R.id.nameTv)
    TextView nameTv;

    @BindView(R.id.contentEt)
    EditText contentEt;

    @BindView(R.id.avatarIv)
    ImageView avatarIv;

    /**
     * Kept from getRightTvText so initData can show or hide the save action.
     */
    private TextView titleRightTv;
    /**
     * Notice text the screen opened with, used to skip saving when nothing changed.
     */
    private String oldNotice;

    private String groupNo;

    GroupMemberEntity groupMemberEntity;

    @Override
    protected int getLayoutId() {

        return R.layout.act_group_notice_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.group_announcement);
    }

    @Override
    protected String getRightTvText(TextView titleRightTv) {
        this.titleRightTv = titleRightTv;
        return getString(R.string.app_save);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        String content = contentEt.getText().toString();
        // The skip applies only when both texts are non-empty: old "hi" and new "hi" closes
        // without a request, but old "" and new "" still sends one.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(oldNotice)) {

            if (content.equals(oldNotice)) {
                finish();
                return;
            }
        }
        // 保存后把新公告交回群详情（请求码200，"content"）
        GroupModel.getInstance().updateGroupNotice(groupNo, content, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                setResult(RESULT_OK, new Intent().putExtra("content", content));
                finish();
            } else {
                // On failure the screen stays open with the edited text, so the user can try
                // again.
                showToast(msg);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        groupMemberEntity = getIntent().getParcelableExtra("member");
        nameTv.setText(groupMemberEntity.nickName);
        GlideUtil.getInstance().showImg(this, NetAddress.getImageUrl(groupMemberEntity.headPortraitUrl), avatarIv);
        groupNo = getIntent().getStringExtra("groupNo");
        oldNotice = getIntent().getStringExtra("oldNotice");
        contentEt.setText(oldNotice);
        // Editing is allowed only when the member's id equals the current uid; otherwise the text
        // is read-only and the save action is hidden.
        if (groupMemberEntity != null && groupMemberEntity.member.equalsIgnoreCase(Token.getUid())) {
            //是群主
            titleRightTv.setVisibility(View.VISIBLE);
            contentEt.setEnabled(true);
        } else {
            //是普通人
            contentEt.setEnabled(false);
            titleRightTv.setVisibility(View.GONE);
        }
    }
}
