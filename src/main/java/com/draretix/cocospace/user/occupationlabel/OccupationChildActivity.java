/*
 * Shows one occupation label of a user together with the users who have approved it, and lets the
 * viewer toggle their own approval. initData reads the owner id, user name and label from the
 * intent, fills the header and button from the label, then calls getData to load the approvers.
 * Both the button and the delete icon on the viewer's own approver row call auth, which on success
 * flips the label's acceptFlag, restyles the button, posts refresh_personal_info and reloads the
 * list. The label field must be set before auth or getData runs, since both read its code.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.occupationlabel.service.OccupationLabelModel;

import java.text.MessageFormat;
import java.util.ArrayList;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class OccupationChildActivity extends CocoBaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nameTv)
    TextView nameTv;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.approvationedTv)
    TextView approvationedTv;
    @BindView(R.id.unApprovationTv)
    TextView unApprovationTv;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    private TextView titleTv;
    @BindView(R.id.countTv)
    TextView countTv;
    private ApprovalUserAdapter adapter;
    /**
     * Label passed in by the calling screen; its acceptFlag is updated locally after each
     * successful toggle.
     */
    private OccupationLabelEntity occupationLabelEntity;

    /**
     * Id of the label's owner; it is compared with Token.getUid() to decide whether the button is
     * shown.
     */
    private String uid;

    @Override
    protected int getLayoutId() {
        return R.layout.act_occupation_child_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
    }

    @Override
    protected void initView() {
        adapter=new ApprovalUserAdapter(new ArrayList<ApprovalUserEntity>());
        initAdapter(recyclerView,adapter);
    }

    @Override
    protected void initListener() {
        // The delete icon runs the same auth toggle as the button, and the avatar opens that
        // user's personal detail screen.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApprovalUserEntity entity= adapter.getItem(position);
            if(null!=entity){
                if(view.getId()==R.id.deleteIv){
                    auth();
                }else if(view.getId()==R.id.avatarIv){
                    Intent intent=new Intent(this, PersonalDetailActivity.class);
                    intent.putExtra("uid",entity.uid);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        uid=getIntent().getStringExtra("uid");
        String userName=getIntent().getStringExtra("userName");
        // Relies on setTitle having stored titleTv before initData runs; the user name fills the
        // format placeholder of the string resource.
        titleTv.setText(MessageFormat.format(getString(R.string.user_occupation_label),userName));
        occupationLabelEntity=getIntent().getParcelableExtra("occupationLabelEntity");
        if(null!=occupationLabelEntity){
            nameTv.setText(occupationLabelEntity.val);
            // The count from the passed label is shown until getData replaces it with the size of
            // the loaded list.
            if(occupationLabelEntity.acceptNum>0){
                countTv.setVisibility(View.VISIBLE);
                countTv.setText(MessageFormat.format(getString(R.string.user_auth_count),occupationLabelEntity.acceptNum));
            }else {
                countTv.setVisibility(View.GONE);
            }
            // A flag of 1 shows the cancel text on a grey button; any other value shows the
            // approve text on the normal button.
            if(occupationLabelEntity.acceptFlag==1){
                cancelBtn.setText(R.string.cancel_auth);
                cancelBtn.setBackgroundResource(R.drawable.button_bg_gray);
            }else {
                cancelBtn.setText(R.string.approval);
                cancelBtn.setBackgroundResource(R.drawable.button_bg_normal);
            }
        }
        // users cannot approve their own labels
        if(TextUtils.isEmpty(uid)||!uid.equals(Token.getUid())){
            cancelBtn.setVisibility(View.VISIBLE);
        }else {
            cancelBtn.setVisibility(View.GONE);
        }
        getData();
    }


    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.cancelBtn){
            auth();
        }
    }

    private void auth(){
        // The request carries the owner's uid and the label code. The flag is flipped only after
        // the server reports success, so on failure the button keeps its old state and a toast
        // shows the message.
        OccupationLabelModel.getInstance().authOccupationUser(uid,occupationLabelEntity.code, (code, message) -> {
            if(code == HttpResponseCode.success){
                // Flips between 1 and 0: 1 becomes 0, and 0 or any other value becomes 1.
                occupationLabelEntity.acceptFlag=occupationLabelEntity.acceptFlag==1?0:1;
                if(occupationLabelEntity.acceptFlag==1){
                    cancelBtn.setText(R.string.cancel_auth);
                    cancelBtn.setBackgroundResource(R.drawable.button_bg_gray);
                }else {
                    cancelBtn.setText(R.string.approval);
                    cancelBtn.setBackgroundResource(R.drawable.button_bg_normal);
                }
                EventBus.getDefault().post(new MessageEvent("refresh_personal_info",null));
                // Reloads the approvers so the list and the count match the new state.
                getData();
            }else {
                showToast(message);
            }
        });
    }

    private void getData(){
        OccupationLabelModel.getInstance().occupationlabelaccept(uid,occupationLabelEntity.code, (code, message, list) -> {
            if(code == HttpResponseCode.success){
                adapter.setNewData(list);
                // Which views show depends on the loaded list. The count text uses the loaded
                // list size.
                if(null!=list&&list.size()>0){
                    approvationedTv.setVisibility(View.VISIBLE);
                    unApprovationTv.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                    countTv.setVisibility(View.VISIBLE);
                    countTv.setText(MessageFormat.format(getString(R.string.user_auth_count),list.size()));
                }else {
                    countTv.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    approvationedTv.setVisibility(View.GONE);
                    unApprovationTv.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
