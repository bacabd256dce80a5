/*
 * Shows a user's work history and education history as two stacked lists of inflated row views.
 * Owner-only add footers and per-row edit buttons appear when the viewed uid matches the logged-in
 * uid from Token. initData takes both lists and the uid from the launching Intent, and addData
 * rebuilds both containers from those fields. The activity registers with EventBus in
 * initPresenter and unregisters in onDestroy. A "refresh_personal_info" message refetches the
 * brief info for the same uid, replaces both lists and calls addData again, while edit and add
 * actions open WebviewActivity on routes built by NetAddress.getWebUrl.
 */
package com.draretix.cocospace.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.service.UserModel;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.webview.WebviewActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserExperienceActivity extends CocoBaseActivity {
    @BindView(R.id.workLayout) LinearLayout workLayout;
    @BindView(R.id.workTopLayout) LinearLayout workTopLayout;
    @BindView(R.id.educationLayout) LinearLayout educationLayout;
    @BindView(R.id.educationTopLayout) LinearLayout educationTopLayout;
    @BindView(R.id.viewLine) View viewLine;

    /**
     * Null when the Intent carried no such extra. A successful refresh replaces the whole list.
     */
    private List<WorkRecord> workRecordList;
    private List<EducationEntity> educationEntityList;
    /**
     * The uid of the profile being shown. It is compared case-insensitively with Token.getUid() to
     * decide whether owner-only controls appear.
     */
    private String uid;

    @Override protected void initPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override protected void initView() {

    }

    @Override protected void initData() {
        super.initData();
        // getParcelableArrayListExtra returns null when the extra is absent, and addData treats
        // null like an empty list except for the divider.
        workRecordList = getIntent().getParcelableArrayListExtra("workRecordList");
        educationEntityList = getIntent().getParcelableArrayListExtra("educationEntityList");
        uid = getIntent().getStringExtra("uid");
        addData();
    }

    private void addData(){
        // Clearing both containers first lets addData run again on a refresh without duplicating
        // rows.
        educationLayout.removeAllViews();
        workLayout.removeAllViews();
        // The divider depends only on both lists being non-null, so two empty lists still show it.
        if(workRecordList != null  && educationEntityList != null ){
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.GONE);
        }
        if(workRecordList != null && workRecordList.size() > 0){
            workTopLayout.setVisibility(View.VISIBLE);
            int size = workRecordList.size();
            for (int i = 0; i < size; i++) {
                // Only the last index passes true, which hides that row's bottom divider. With
                // three records, rows 0 and 1 keep it and row 2 does not.
                workLayout.addView(addWorkView(workRecordList.get(i), (i == workRecordList.size() -1)));
            }
        } else {
            workTopLayout.setVisibility(View.GONE);
        }

        // For the owner the header is forced visible even with no records, so the add footer sits
        // under a section title, after any rows.
        if(!TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(Token.getUid())){
            workTopLayout.setVisibility(View.VISIBLE);
            workLayout.addView(getFooterView(1));
        }

        if(educationEntityList != null && educationEntityList.size() > 0){
            educationTopLayout.setVisibility(View.VISIBLE);
            int size = educationEntityList.size();
            for (int i = 0; i < size; i++) {
                educationLayout.addView(addEducationView(educationEntityList.get(i), (i == educationEntityList.size() -1)));
            }
        } else {
            educationTopLayout.setVisibility(View.GONE);
        }

        // Same owner rule for the education section, whose footer uses type 2.
        if(!TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(Token.getUid())){
            educationTopLayout.setVisibility(View.VISIBLE);
            educationLayout.addView(getFooterView(2));
        }
    }

    @Override protected void initListener() {

    }

    @Override protected void setTitle(TextView title) {
        title.setText(R.string.background_experience);
    }

    /**
     * Inflates one work row with company, post, job status, an optional remark and a date range.
     * The range runs from hiredate to leavedate as year-month values.
     */
    private View addWorkView(WorkRecord workRecordEntity, boolean bLast){
        View view = LayoutInflater.from(this).inflate(R.layout.item_work_experience_layout, null);
        TextView enterpraiseNameTv = view.findViewById(R.id.enterpraiseNameTv);
        TextView timeTv = view.findViewById(R.id.timeTv);
        TextView jobStatusTv = view.findViewById(R.id.jobStatusTv);
        TextView positionTv = view.findViewById(R.id.positionTv);
        TextView contentTv = view.findViewById(R.id.contentTv);
        enterpraiseNameTv.setText(workRecordEntity.companyName);
        View viewLine = view.findViewById(R.id.viewLine);
        positionTv.setText(workRecordEntity.post);
        Button editBtn = view.findViewById(R.id.editBtn);
        String a = TimeUtils.getInstance().time2YearMonth(workRecordEntity.hiredate);
        String b = getString(R.string.so_far);
        // A leavedate of 0 means no end date, so the so_far string stays in place of a second
        // date.
        if(workRecordEntity.leavedate != 0){
            b = TimeUtils.getInstance().time2YearMonth(workRecordEntity.leavedate);
        }
        timeTv.setText(a +" - " + b);
        if(!TextUtils.isEmpty(workRecordEntity.remark)){
            contentTv.setText(workRecordEntity.remark);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        // Edit is visible only on records whose uid matches the logged-in user. The listener is
        // attached either way, but a GONE button receives no clicks.
        if(workRecordEntity.uid.equalsIgnoreCase(Token.getUid())){
            editBtn.setVisibility(View.VISIBLE);
        } else {
            editBtn.setVisibility(View.GONE);
        }
        editBtn.setOnClickListener(v -> {
            Intent intent = new Intent(UserExperienceActivity.this, WebviewActivity.class);
            intent.putExtra("showTitle", false);
            // The record id goes into the hash route so the web page opens that specific entry.
            intent.putExtra("url", NetAddress.getWebUrl("#/work?id="+workRecordEntity.id));
            startActivity(intent);
        });
        jobStatusTv.setText(workRecordEntity.jobStatusVal);
        if(bLast){
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Inflates one education row. The major line joins the enrollment year and graduation year,
     * each followed by the year string, then the major and education level, separated by
     * full-width commas.
     */
    private View addEducationView(EducationEntity educationEntity, boolean bLast){
        View view = LayoutInflater.from(this).inflate(R.layout.item_education_experience_layout, null);
        TextView majorTv = view.findViewById(R.id.majorTv);
        TextView schoolNameTv = view.findViewById(R.id.schoolNameTv);
        TextView contentTv = view.findViewById(R.id.contentTv);
        schoolNameTv.setText(educationEntity.school);

        if(!TextUtils.isEmpty(educationEntity.remark)){
            contentTv.setText(educationEntity.remark);
            contentTv.setVisibility(View.VISIBLE);
        } else {
            contentTv.setVisibility(View.GONE);
        }
        View viewLine = view.findViewById(R.id.viewLine);
        if(bLast){
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
        Button editBtn = view.findViewById(R.id.editBtn);
        String a = TimeUtils.getInstance().time2Year(educationEntity.dateOfEnrollment);
        String b = TimeUtils.getInstance().time2Year(educationEntity.graduationDate);
        majorTv.setText(a + getString(R.string.year) + "-" + b + getString(R.string.year) + "，" + educationEntity.major + "，" + educationEntity.educationVal);
        // The same owner check as work rows decides whether the edit button shows.
        if(educationEntity.uid.equalsIgnoreCase(Token.getUid())){
            editBtn.setVisibility(View.VISIBLE);
        } else {
            editBtn.setVisibility(View.GONE);
        }
        editBtn.setOnClickListener(v -> {
            Intent intent = new Intent(UserExperienceActivity.this, WebviewActivity.class);
            intent.putExtra("showTitle", false);
            intent.putExtra("url", NetAddress.getWebUrl("#/school?id="+educationEntity.id));
            startActivity(intent);
        });
        return view;
    }



    /**
     * The base class handles the event first. Only "refresh_personal_info", matched
     * case-insensitively, triggers a reload here.
     */
    @Override public void onMessageEvent(MessageEvent messageEvent) {
        super.onMessageEvent(messageEvent);
        if (messageEvent.getMessage().equalsIgnoreCase("refresh_personal_info")) {
            getData();
        }
    }

    /**
     * Without a uid there is nothing to query, so the current lists stay on screen.
     */
    private void getData(){
        if(TextUtils.isEmpty(uid)){
            return;
        }
        // On success both lists are replaced from workHistoryVO and educationExpVO and the screen
        // is rebuilt. On failure the server message is shown as a toast and the old rows remain.
        UserModel.getInstance().getPersonalBriefInfo(uid, (code, msg, personalBriefInfo) -> {
            if(code == HttpResponseCode.success){
                workRecordList = personalBriefInfo.workHistoryVO;
                educationEntityList = personalBriefInfo.educationExpVO;
                addData();
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    // type 1: work footer, type 2: education footer
    private View getFooterView(int type){
        View view = LayoutInflater.from(MyApplication.getAppContext()).inflate(R.layout.user_detail_info_footer, null);
        TextView descTv = view.findViewById(R.id.descTv);
        View viewLine = view.findViewById(R.id.viewLine);
        // The work footer hides its own divider; the education footer keeps it.
        if(type == 1){
            viewLine.setVisibility(View.GONE);
            descTv.setText(R.string.add_work);
        } else {
            descTv.setText(R.string.add_education);
        }
        view.setOnClickListener(v->{
            Intent intent = new Intent(UserExperienceActivity.this, WebviewActivity.class);
            intent.putExtra("showTitle", false);
            // Unlike the row edit buttons, the footer routes carry no record id.
            if(type == 1){
                intent.putExtra("url", NetAddress.getWebUrl("#/work"));
            } else if(type == 2){
                intent.putExtra("url", NetAddress.getWebUrl("#/school"));
            }
            startActivity(intent);
        });
        return view;
    }


    @Override protected int getLayoutId() {
        return R.layout.act_user_experience_layout;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // The isRegistered guard means unregister runs only if the registration in initPresenter
        // is still in place.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}
