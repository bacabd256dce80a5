/*
 * Lets the user edit the remark attached to another user, who is picked by the uid extra, and
 * submits it from the toolbar's right action. initListener reads the uid, name and remark extras
 * and prefills the edit box and hint. rightLayoutClick sends the current text through
 * UserModel.saveFrinedRemark and closes the screen only when the server reports success.
 */
package com.draretix.cocospace.user;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.service.UserModel;

import java.text.MessageFormat;

public class SetUserRemarkActivity extends CocoBaseActivity {

    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.remarkTv)
    TextView remarkTv;

    /**
     * Set in initListener from the intent and used only in rightLayoutClick; it stays null if the
     * extra is absent.
     */
    String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.act_set_user_remark_layout;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView centerTv) {
        centerTv.setText(R.string.verified_by_friends);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        rightTv.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
        return getString(R.string.qyxy_ok);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The text is sent as typed, so an empty box sends an empty remark.
        String remark=contentEt.getText().toString();
        UserModel.getInstance().saveFrinedRemark(uid, remark, (code, msg) -> {
            // Only the success code closes the screen; any other code shows the server's message
            // and keeps the screen open so the user can retry.
            if(code==HttpResponseCode.success){
                showToast(R.string.success);
                finish();
            }else{
                showToast(msg);
            }
        });
    }

    @Override
    protected void initListener() {
        uid=getIntent().getStringExtra("uid");
        String name=getIntent().getStringExtra("name");
        String remark=getIntent().getStringExtra("remark");
        // With no name extra, the box stays empty and remarkTv keeps whatever text and visibility
        // the layout gives it.
        if(!TextUtils.isEmpty(name)){
            contentEt.setText(name);
            // Moves the cursor to the end of the prefilled name so typing appends to it.
            contentEt.setSelection(name.length());
            if(TextUtils.isEmpty(remark)){
                remarkTv.setVisibility(View.GONE);
            }else{
                // MessageFormat puts remark into the apply_desc pattern as its first argument.
                remarkTv.setText(MessageFormat.format(getString(R.string.apply_desc),remark));
            }
        }
    }

}
