/*
 * Lets the user pick members to remove from the group given by the "groupId" intent extra.
 * initData reads that group's members from the IM library's local channel-member store, drops the
 * current user and loads the rest into DeleteGroupMemberAdapter. Tapping a row toggles its checked
 * flag. The title's right button collects the checked members, joins their uids and sends them to
 * GroupModel.removeMembers, closing with RESULT_OK on success. initListener and initData both use
 * the adapter created in initView, so initView must run first.
 */
package com.draretix.cocospace.limaoim.group;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class DeleteGroupMemberActivity extends CocoBaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Set from the intent in initData and used both as the channel id for the member lookup and in
     * the removal request.
     */
    private String groupId;

    DeleteGroupMemberAdapter groupMemberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.delete_group_members);
    }

    @Override
    protected void rightLeftLayoutClick() {
        super.rightLeftLayoutClick();
    }

    @Override
    protected String getRightTvText(TextView textView) {
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // Only entities with checked == 1 are sent; rows at 0, or at 2 (which the adapter draws as
        // a separate state), are left out.
        List<GroupMemberEntity> data = new ArrayList<>();
        for (int i = 0, size = groupMemberAdapter.getData().size(); i < size; i++) {
            if (groupMemberAdapter.getData().get(i).checked == 1) {
                data.add(groupMemberAdapter.getData().get(i));
            }
        }
        // With nothing checked the tap does nothing: no request is sent and the button stays
        // visible.
        if (data.size() > 0) {
            // Hiding the button blocks repeat taps while the request runs; it comes back only on
            // failure.
            hideTitleRightView();
            // Builds a comma-separated list with no leading or trailing comma. For example,
            // members a, b, c give "a,b,c", because the empty check adds a separator only after
            // the first uid.
            String uids = "";
            for (int i = 0, size = data.size(); i < size; i++) {
                if (TextUtils.isEmpty(uids)) {
                    uids = data.get(i).member;
                } else {
                    uids = uids + "," + data.get(i).member;
                }
            }
            GroupModel.getInstance().removeMembers(groupId, uids, (code, msg) -> {
                if (code == HttpResponseCode.success) {
                    // On success the button stays hidden; after 500 ms the activity sets RESULT_OK
                    // and closes.
                    new Handler().postDelayed(() -> {
                        setResult(RESULT_OK);
                        finish();
                    }, 500);

                } else {
                    // On failure the button is restored so the user can retry, and the server's
                    // message is shown.
                    showTitleRightView();
                    showToast(msg);
                }
            });
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        groupMemberAdapter = new DeleteGroupMemberAdapter(new ArrayList<>());
        initAdapter(recyclerView, groupMemberAdapter);
    }

    @Override
    protected void initListener() {
        groupMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupMemberEntity itemChild = adapter.getItem(position);
            if (itemChild != null) {
                // Flips 1 to 0 and every other value to 1; the row is redrawn even when the item
                // is null.
                itemChild.checked = itemChild.checked == 1 ? 0 : 1;
            }
            adapter.notifyItemChanged(position);
        });
    }

    @Override
    protected void initData() {
        super.initData();
        groupId = getIntent().getStringExtra("groupId");
        List<LiMChannelMember> data = DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupId, LiMChannelType.GROUP);
        List<GroupMemberEntity> memberEntities = new ArrayList<>();
        for (int i = 0, size = data.size(); i < size; i++) {
            // The current user is left out, so they cannot select themselves; the uid comparison
            // ignores case.
            if (!data.get(i).member_uid.equalsIgnoreCase(Token.getUid())) {
                GroupMemberEntity groupMemberEntity = new GroupMemberEntity();
                groupMemberEntity.member = data.get(i).member_uid;
                groupMemberEntity.remark = data.get(i).member_remark;
                groupMemberEntity.headPortraitUrl = data.get(i).member_avatar;
                groupMemberEntity.authType = data.get(i).role;
                memberEntities.add(groupMemberEntity);
            }
        }
        // Replaces the empty list created in initView and redraws the rows.
        groupMemberAdapter.setNewData(memberEntities);
    }
}
