/*
 * Creates or edits one event entry for the record given by the "ouid" extra. initView fills the
 * form and shows the delete button when an EventEntity arrives in the intent, and initListener
 * caps the text at 50 characters and keeps the counter current. onClick lets the user pick a date,
 * delete the entry after confirming, or save it through addEvent. A successful delete or save sets
 * RESULT_OK, posts refreshEnterprise on the EventBus and closes the page.
 */
package com.draretix.cocospace.expo.bigevents;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.bigevents.service.EventModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.TimeUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * description:添加大事件页面
 */
public class AddEventsActivity extends CocoBaseActivity implements View.OnClickListener {
    /**
     * Date chosen in the picker. It is null until the first choice and is passed back to the
     * dialog each time the dialog opens.
     */
    private Date selectDate;
    TextView timeTv;
    TextView deleteBtn;
    TextView countTv;
    EditText contentEt;
    private String ouid;
    /**
     * Non-null only when editing an existing entry; it decides whether the delete button is shown
     * and which id addEvent sends.
     */
    private EventEntity eventEntity;

    @Override
    protected void setTitle(TextView tv) {
        tv.setText(R.string.add_event);
    }

    @Override
    protected void initView() {
        ouid = getIntent().getStringExtra("ouid");
        eventEntity = getIntent().getParcelableExtra("eventEntity");
        if (eventEntity != null) {
            contentEt.setText(eventEntity.content);
            timeTv.setText(TimeUtils.getInstance().time2DataDay(eventEntity.eventDate));
            deleteBtn.setVisibility(View.VISIBLE);
            // Puts the cursor after the loaded text.
            contentEt.setSelection(contentEt.getText().toString().length());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_add_events_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Setting the truncated text fires this watcher again. On that second pass the
                // length is exactly 50, so no further truncation happens and the counter reads
                // 50/50. Pasting 60 characters, for example, keeps only the first 50.
                if (content.length() > 50) {
                    content = editable.toString().substring(0, 50);
                    contentEt.setText(content);
                }
                countTv.setText(content.length() + "/50");
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chooseTimeLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                // The date is stored both in selectDate and, formatted by time2DataDay, in timeTv.
                // The text in timeTv is what addEvent sends.
                CocoDialogUtils.getInstance().showChooseTimeDialog(this, selectDate, false, false, date -> {
                    selectDate = date;
                    timeTv.setText(TimeUtils.getInstance().time2DataDay(date.getTime()));
                });
                break;
            case R.id.deleteBtn:
                showDialog(getString(R.string.delete_dialog), pos -> {
                    // Only dialog position 1 sends the delete request.
                    if (pos == 1) {
                        EventModel.getInstance().eventDelete(eventEntity.id, (code, msg) -> {
                            if (code == HttpResponseCode.success) {
                                setResult(Activity.RESULT_OK);
                                EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                                finish();
                            } else {
                                showToast(msg);
                            }
                        });
                    }
                });
                break;
            case R.id.sureBtn:
                // The date is checked before the content. When checkEditInput returns true, the
                // save is abandoned.
                if (TextUtils.isEmpty(timeTv.getText().toString())) {
                    showToast(R.string.choose_date);
                    return;
                }
                if (checkEditInput(contentEt, getString(R.string.input_content))) {
                    return;
                }
                addEvent();
                break;
            default:
                break;
        }
    }

    private void addEvent() {
        // The entity's id is sent when editing and an empty string is sent for a new entry. The
        // date comes from timeTv's displayed text, not from selectDate.
        EventModel.getInstance().addEvent(timeTv.getText().toString(), contentEt.getText().toString(), ouid, eventEntity == null ? "" : eventEntity.id, (code, msg) -> {
            if (code == HttpResponseCode.success) {
                setResult(Activity.RESULT_OK);
                EventBus.getDefault().post(new MessageEvent(EventMsgIds.refreshEnterprise, null));
                finish();
            } else {
                showToast(msg);
            }
        });
    }
}
