/*
 * Shows the sub-admins passed in the launching Intent as a checkable list. It removes the checked
 * ones by saving only the unchecked uids as the enterprise's admins. Tapping a row toggles its
 * check flag, and the right-hand text turns accent-coloured while at least one row is checked. The
 * right-hand action asks for confirmation and then calls the admin model with the unchecked uids
 * and the ouid from the Intent. On success it returns RESULT_OK and closes.
 */
package com.draretix.cocospace.enterprise.admin;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.mine.EnterpriseAdmin.AdminModel;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import butterknife.BindView;

/**
 * 移除子管理员
 */

public class RemoveSubAdminActivity extends CocoBaseActivity{

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    RemoveSubAdminAdapter adminAdapter;
    private TextView deleteTv;
    /**
     * Enterprise id read from the "ouid" extra in initData and sent with the admin update in
     * setAdmin.
     */
    private String ouid;
    @Override
    protected int getLayoutId() {
        return R.layout.act_common_list_layout;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(R.string.remove_child_manager);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        // Keeps the right-hand text view so the item click listener can recolour it; it starts
        // grey because nothing is checked yet.
        deleteTv = rightTv;
        deleteTv.setTextColor(ContextCompat.getColor(this,R.color.color999));
        return getString(R.string.delete);
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        //未选中的用户
        StringBuilder nouids= new StringBuilder();
        //选中的用户
        StringBuilder uids = new StringBuilder();
        // Builds two comma-joined uid lists in row order: with rows a (checked), b, c (checked),
        // uids becomes "a,c" and nouids becomes "b". A comma is added only once a builder already
        // holds text.
        for(int i = 0;i< adminAdapter.getData().size();i++){
            if(adminAdapter.getData().get(i).getCheck() == 1){
                if(TextUtils.isEmpty(uids.toString())){
                    uids.append(adminAdapter.getData().get(i).getUid());
                }else {
                    uids.append(",").append(adminAdapter.getData().get(i).getUid());
                }
            }else {
                if(TextUtils.isEmpty(nouids.toString())){
                    nouids.append(adminAdapter.getData().get(i).getUid());
                }else {
                    nouids.append(",").append(adminAdapter.getData().get(i).getUid());
                }
            }
        }
        // Nothing happens when no row is checked. If every row is checked, nouids stays empty and
        // the empty string is sent as the remaining admins.
        if(!TextUtils.isEmpty(uids.toString())) {
            CocoDialogUtils.getInstance().showCustomDialog(this, true,
                    getString(R.string.remove_child_manager_title),
                    getString(R.string.remove_child_manager_content)
                    , confirm->setAdmin(nouids.toString()));
        }

    }

    @Override
    protected void initView() {
        // Refresh and load-more are both off because the list comes only from the Intent.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        adminAdapter = new RemoveSubAdminAdapter(new ArrayList<>());
        initAdapter(recyclerView,adminAdapter);
    }

    @Override
    protected void initListener() {
        adminAdapter.setOnItemClickListener((adapter, view, position) -> {
            AdminpersonBean personBean = adapter.getItem(position);
            if(personBean !=null){
                // Any check value other than 1 becomes 1, and 1 becomes 0.
                personBean.setCheck(personBean.getCheck() == 1?0:1);
            }
            // Rebinds the row so the adapter redraws its checkbox icon from the new flag.
            adapter.notifyItemChanged(position);
            // Recounts checked rows across the whole list on every tap to choose the delete text
            // colour.
            int number = 0;
            for(int i = 0;i< adminAdapter.getData().size();i++){
                if(adminAdapter.getData().get(i).getCheck() ==1){
                    number++;
                }
            }
            if(number>0){
                deleteTv.setTextColor(ContextCompat.getColor(this,R.color.colorAccent));
            }else {
                deleteTv.setTextColor(ContextCompat.getColor(this,R.color.color999));
            }
        });

    }
    /**
     * 设置剩余的管理员
     */
    private void setAdmin(String uids){
        // On success the caller gets RESULT_OK and this screen closes. On failure the server
        // message is toasted and the screen stays open with the selection intact.
        AdminModel.getInstance().settingadmin(ouid, uids, new RequestListener<Object>() {
            @Override
            public void onSuccess(Object data) {
                //关闭当前页面
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                showToast(msg);
            }
        });

    }
    @Override
    protected void initData() {
        super.initData();
        // The "list" extra must be a parcelable ArrayList of AdminpersonBean, and its check flags
        // are shown as they arrive.
        ouid = getIntent().getStringExtra("ouid");
        ArrayList<AdminpersonBean> datalist = getIntent().getParcelableArrayListExtra("list");
        adminAdapter.setNewData(datalist);
    }
}
