/*
 * Lists the occupation labels of the user whose id and name arrive in the intent, together with
 * the initial label list. When that id is the viewer's own, the add area at the top stays visible
 * and each row can be deleted; otherwise rows offer an approval toggle. The screen registers with
 * EventBus in initPresenter and unregisters in onDestroy. It reloads its labels from the user's
 * brief info whenever another screen posts refresh_personal_info with a type other than 1. Its own
 * changes update the list in place and post that event with type 1.
 */
package com.draretix.cocospace.user.occupationlabel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.occupationlabel.service.OccupationLabelModel;
import com.draretix.cocospace.user.service.UserModel;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

public class UserOccupationLabelActivity extends CocoBaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.topView)
    View topView;
    private OccupationLabelAdapter adapter;
    private TextView titleTv;
    private String uid;
    /**
     * Labels currently shown; onClick builds the ids for the add screen from it, and getLabel
     * replaces it.
     */
    private List<OccupationLabelEntity> list;
    private String userName;
    @Override
    protected int getLayoutId() {
        return R.layout.act_user_occupation_label_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv=titleTv;
    }

    @Override
    protected void initPresenter() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        adapter=new OccupationLabelAdapter(new ArrayList<OccupationLabelEntity>());
        initAdapter(recyclerView,adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            OccupationLabelEntity entity= adapter.getItem(position);
            if(null!=entity){
                if(view.getId()==R.id.closeIv){
                    // Deleting is only reachable on the viewer's own labels, since the adapter
                    // shows the close icon only then.
                    OccupationLabelModel.getInstance().deleteOccupationLabel(entity.code, (code, message) -> {
                        if(code == HttpResponseCode.success){
                            // Removes the row at its current position, if it is still listed.
                            int index = adapter.getData().indexOf(entity);
                            if (index >= 0) {
                                adapter.remove(index);
                            }
                            EventBus.getDefault().post(new MessageEvent("refresh_personal_info",1,""));
                        }else {
                            showToast(message);
                        }
                    });
                }else if(view.getId()==R.id.nameTv){
                    // Opens the label detail with the owner's id and name and the tapped label,
                    // which travels as a Parcelable.
                    Intent intent=new Intent(this, OccupationChildActivity.class);
                    intent.putExtra("uid",uid);
                    intent.putExtra("userName",userName);
                    intent.putExtra("occupationLabelEntity", entity);
                    startActivity(intent);
                }else if(view.getId()==R.id.authLayout){
                    OccupationLabelModel.getInstance().authOccupationUser(uid,entity.code, (code, message) -> {
                        if(code == HttpResponseCode.success){
                            // Local counts mirror the toggle: flag 0 with 3 approvals becomes flag
                            // 1 with 4, and flag 1 with 4 becomes flag 0 with 3.
                            entity.acceptFlag=entity.acceptFlag==1?0:1;
                            if(entity.acceptFlag==1){
                                entity.acceptNum++;
                            }else {
                                entity.acceptNum--;
                            }
                            // Redraws only the tapped row, so its text, icon and count reflect the
                            // new flag.
                            adapter.notifyItemChanged(position);
                            EventBus.getDefault().post(new MessageEvent("refresh_personal_info",1,""));
                        }else {
                            showToast(message);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        userName=getIntent().getStringExtra("userName");
        titleTv.setText(MessageFormat.format(getString(R.string.user_occupation_label),userName));
        uid=getIntent().getStringExtra("uid");
        list=getIntent().getParcelableArrayListExtra("list");
        // The adapter needs the owner id before rows are bound, since it chooses between close and
        // approval controls from it.
        if(null!=adapter){
            adapter.setUid(uid);
        }
        setAllLabel(list);
        // uid must be present in the intent here; the add area is shown only on the viewer's own
        // labels.
        if(!uid.equals(Token.getUid())){
            topView.setVisibility(View.GONE);
        }else {
            topView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.addLableLayout){
            Intent intent=new Intent(this,AddOccupationLabelActivity.class);
            // Joins the current label codes with commas in list order, so codes 4 and 7 give
            // "4,7"; an empty or missing list sends an empty string.
            String ids="";
            if(null!=list&&list.size()>0){
                int size=list.size();
                for (int i=0;i<size;i++){
                    if(TextUtils.isEmpty(ids)){
                        ids=list.get(i).code;
                    }else {
                        ids=ids+","+list.get(i).code;
                    }
                }
            }
            intent.putExtra("ids",ids);
            startActivity(intent);
        }
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        if(event.getMessage().equals("refresh_personal_info")){
            // type 1 events are posted by this screen, which already updated its list
            if(event.getType()!=1){
                getLabel();
            }
        }
    }

    private void getLabel() {
        // Fetches the owner's brief info and shows its label list; on failure the old list stays
        // and a toast shows the message.
        UserModel.getInstance().getPersonalBriefInfo(uid, (code, message, entity) -> {
            if(code == HttpResponseCode.success){
                list=entity.myOccupationLabelList;
                setAllLabel(list);
            }else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * Does nothing if the adapter has not been created yet.
     */
    private void setAllLabel(final List<OccupationLabelEntity> list){
        if(null!=adapter){
            adapter.setNewData(list);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
