/*
 * A screen for entering a description of at most 50 characters and returning it to the caller. It
 * pre-fills from the "old" intent extra and keeps the "n/50" counter in sync as the user types. On
 * confirm it returns the non-empty text under the "content" extra with RESULT_OK.
 */
package com.draretix.cocospace.expo.value;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.utils.SoftKeyboardUtil;

/**
 * 增加价值新增描述
 */
public class AddContentActivity extends CocoBaseActivity implements View.OnClickListener {

    /**
     * Package-private so that AddContentActivity_ViewBinding can assign these views directly.
     */
    EditText contentEt;
    TextView countTv;

    @Override
    protected void setTitle(TextView title) {
        title.setText(R.string.value_desc);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Example: an old value "abc" fills the field, puts the cursor after the c and shows 3/50.
        // Without the extra, the field and counter keep their layout defaults.
        String old = getIntent().getStringExtra("old");
        if (!TextUtils.isEmpty(old)){
            contentEt.setText(old);
            contentEt.setSelection(old.length());
            countTv.setText(old.length()+"/50");
        }
    }

    @Override
    protected void initListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Calling setText here runs afterTextChanged again. That second pass sees exactly
                // 50 characters and only updates the counter, so the nesting stops after one
                // level. Example: pasting 60 characters keeps the first 50, moves the cursor to
                // the end and shows 50/50.
                if (str.length()>50){
                    str = str.substring(0, 50);
                    contentEt.setText(str);
                    contentEt.setSelection(str.length());
                }
                countTv.setText(str.length()+"/50");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sureBtn:
                String str = contentEt.getText().toString();
                // Empty text is ignored, so the caller never receives an empty result. Text made
                // only of spaces still passes, because isEmpty checks only the length.
                if (TextUtils.isEmpty(str)){
                    return;
                }
                SoftKeyboardUtil.hideSoftKeyboard(this);
                Intent intent = new Intent();
                intent.putExtra("content", str);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_value_content_layout;
    }
}
