/*
 * Lets the user rename a group. The "groupEntity" extra fills the name field with the cursor at
 * the end, and saving sends the new name through GroupModel.updateGroupName. Saving does nothing
 * when the entity is missing, its groupId is empty or the entered name is empty, and an unchanged
 * name closes the screen without a request.
 */
package com.draretix.cocospace.limaoim.group;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.net.HttpResponseCode;

import org.greenrobot.eventbus.EventBus;

public class UpdateGroupNameActivity extends CocoBaseActivity {

    @BindView(R.id.nameEt)
    EditText nameEt;

    /**
     * Null when the Intent has no "groupEntity" extra; rightLayoutClick checks for that before
     * use.
     */
    GroupEntity groupEntity;

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.group_card);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        String name = nameEt.getText().toString();
        //名称校验

        if (groupEntity != null && !TextUtils.isEmpty(groupEntity.groupId)) {
            if (!TextUtils.isEmpty(name)) {
                // TextUtils.equals also handles a null groupName; saving "Team" over "Team" just
                // closes the screen.
                if(TextUtils.equals(name, groupEntity.groupName)){
                    finish();
                    return;
                }
                // Once the server accepts it, the entity takes the new name, so the posted
                // "update_group_info" event carries it, and the screen closes; otherwise the
                // server's message is shown.
                GroupModel.getInstance().updateGroupName(groupEntity.groupId, name, (i, s) -> {
                    if (i == HttpResponseCode.success) {
                        groupEntity.groupName = name;
                        EventBus.getDefault().post(new MessageEvent("update_group_info", groupEntity));
                        finish();
                    } else {
                        showToast(s);
                    }
                });

            }
        }

    }

    @Override
    protected String getRightTvText(TextView titleRightTv) {
        return getString(R.string.app_save);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_update_group_name_layout;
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
    protected void initData() {
        super.initData();
        groupEntity = getIntent().getParcelableExtra("groupEntity");
        if (groupEntity != null) {
            nameEt.setText(groupEntity.groupName);
            // Puts the cursor after the last character, e.g. position 4 for "Team", so typing
            // appends to the current name.
            nameEt.setSelection(nameEt.getText().toString().length());
        }
    }
}
