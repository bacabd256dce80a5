/*
 * A centered dialog that creates or edits a share group. A non-empty tagId switches it to edit
 * mode, which pre-fills the name and default checkbox and changes the title. On confirm, an empty
 * name only shows a toast. Otherwise the checkbox setting (1 or 0), ids, tagId and the name go to
 * ShareGroupModel.saveShareGroup. On success the returned entity goes to the optional listener and
 * the dialog closes; on failure the server message is shown as a toast and the dialog stays open.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.calendar.sharegroup.ShareGroupnEntity;
import com.draretix.cocospace.calendar.sharegroup.service.ShareGroupModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * 创建共享组的弹窗
 */
public class CreateShareGroupDialogVIew extends CenterPopupView {
    private Context context;

    private ICraeteLisenter iCraeteLisenter;
    /**
     * An empty or null tagId means a new group; anything else means editing that group.
     */
    String tagId;
    boolean isDefault;
    String ids;
    /**
     * Read only in edit mode, where its length is taken, so it must be non-null whenever tagId is
     * non-empty.
     */
    String name;
    public CreateShareGroupDialogVIew(Context context, String tagId,String ids ,String name,boolean isDefault, ICraeteLisenter iCraeteLisenter) {
        super(context);
        this.context = context;
        this.tagId = tagId;
        this.isDefault = isDefault;
        this.ids = ids;
        this.name = name;
        this.iCraeteLisenter = iCraeteLisenter;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText contentEt = findViewById(R.id.contentEt);
        CheckBox radioBtn = findViewById(R.id.radioBtn);
        TextView titleTv = findViewById(R.id.titleTv);
        //不进行处理
        findViewById(R.id.cancelBtn).setOnClickListener(view -> {
            dismiss();
        });
        // 确认
        findViewById(R.id.sureBtn).setOnClickListener(view -> {
            // 设置获取共享组名称
            String groupName = contentEt.getText().toString();
            if (TextUtils.isEmpty(groupName)) {
                CocoToastUtils.getInstance().showToastNormal(context.getString(R.string.input_shared_group));
                return;
            }
            // A checked box is sent as setting 1 and an unchecked one as 0.
            int setting = radioBtn.isChecked() ? 1 : 0;
            ShareGroupModel.getInstance().saveShareGroup(setting, ids, tagId,  groupName, (code, msg, entity) -> {
                // Only a success code closes the dialog; any other code leaves it open so the user
                // can retry.
                if (code == HttpResponseCode.success) {
                    if (iCraeteLisenter != null) {
                        iCraeteLisenter.onResult(entity);
                    }
                    dismiss();
                } else {
                    CocoToastUtils.getInstance().showToastNormal(msg);
                }
            });
        });
        // Edit mode places the cursor after the pre-filled name and shows the update title instead
        // of the create title.
        if (!TextUtils.isEmpty(tagId)) {
            contentEt.setText(name);
            contentEt.setSelection(name.length());
            radioBtn.setChecked(isDefault);
            titleTv.setText(R.string.update_share_group);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.create_share_group_layout;
    }

    public interface ICraeteLisenter {
        void onResult(ShareGroupnEntity entity);
    }
}
