/*
 * Screen where a user writes an evaluation of up to 100 characters for the enterprise whose ouid
 * arrives in the Intent, then submits it. The text field and counter are assigned by
 * AddEvaluateActivity_ViewBinding, and sureBtn taps reach onClick. onClick sends the text through
 * InteractionModel. On success it posts a refreshEnterprise EventBus message so other screens can
 * reload, and finishes with RESULT_OK; on failure it shows the server message.
 */
package com.draretix.cocospace.expo.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.fragment.interaction.InteractionModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.ButtonUtils;

import org.greenrobot.eventbus.EventBus;

public class AddEvaluateActivity extends CocoBaseActivity implements View.OnClickListener {
    EditText contentEt;
    TextView countTv;
    private String ouid;
    @Override
    protected int getLayoutId() {
        return R.layout.act_add_evaluate_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setTitle(TextView titleTV) {
        titleTV.setText(R.string.hair_evaluation);
    }

    @Override
    protected void initListener() {
        // Null when the Intent has no "ouid" extra; the value is passed unchanged to addEvaluate.
        ouid=getIntent().getStringExtra("ouid");
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String   editStr = s.toString();
                // Cuts input past 100 characters, e.g. a pasted 130-character text keeps its first
                // 100. setText fires this watcher again, but the second pass sees exactly 100
                // characters and skips this branch, so it does not loop.
                if (editStr.length()>100){
                    editStr= editStr.substring(0, 100);
                    contentEt.setText(editStr);
                    // Puts the cursor back at the end of the shortened text.
                    contentEt.setSelection(editStr.length());
                }
                countTv.setText(editStr.length()+"/100");
            }
        });
    }
    @Override
    public  void  onClick(View view){
        switch (view.getId()){
            case  R.id.sureBtn:
                // Ignores a repeated tap within ButtonUtils' interval, so one tap sends one
                // request.
                if (ButtonUtils.isFastDoubleClick(R.id.sureBtn)){
                    return;
                }
                if (checkEditInput(contentEt,getString(R.string.input_content))){
                    return;
                }
                // The callback result decides the outcome: the screen closes only on
                // HttpResponseCode.success and stays open with a toast otherwise.
                InteractionModel.getInstance().addEvaluate(ouid,contentEt.getText().toString(),(code, msg)->{
                    if (code== HttpResponseCode.success){
                        EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise,null));
                        setResult(RESULT_OK);
                        finish();
                    }else {
                        showToast(msg);
                    }
                });
                break;
        }
    }
}
