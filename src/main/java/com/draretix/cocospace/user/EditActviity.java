/*
 * Lets the user edit a self-introduction text. The field is prefilled from the "content" extra. A
 * save click sends the text through UserModel. On success it returns the text in the same
 * "content" extra with RESULT_OK and closes; otherwise it shows the server message and stays open.
 */
package com.draretix.cocospace.user;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.user.service.UserModel;

public class EditActviity extends CocoBaseActivity implements View.OnClickListener {
    EditText contentEt;
    @Override
    protected int getLayoutId() {
        return R.layout.act_edit_layout;
    }

    @Override
    protected void initView() {
        String content = getIntent().getStringExtra("content");
        // A missing or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(content)) {
            contentEt.setText(content);
            // Puts the cursor after the existing text so typing continues at the end.
            contentEt.setSelection(content.length());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getTitleBackIv(ImageView backIv) {
        return R.mipmap.icon_close;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.edit_self_introduction);
    }

    @Override
    public void onClick(View v) {
        // EditActviity_ViewBinding attaches this click handler to saveBtn, which is why
        // initListener is empty.
        if (v.getId() == R.id.saveBtn) {
            // When checkEditInput returns true, no request is sent.
            if (checkEditInput(contentEt, ""))
                return;
            UserModel.getInstance().saveIntroduction(contentEt.getText().toString(), (code, message) -> {
                if (code == HttpResponseCode.success) {
                    showToast(R.string.success);
                    Intent intent = new Intent();
                    // The field is read again when the callback runs rather than reusing the
                    // string that was sent.
                    intent.putExtra("content", contentEt.getText().toString());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    showToast(message);
                }
            });
        }
    }
}
