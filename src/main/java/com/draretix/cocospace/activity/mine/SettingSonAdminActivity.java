/*
 * Shows an organization's sub-admins in a five-column grid, lets the user add people through a
 * contact chooser or a department picker, and opens a removal screen for existing admins.
 * initPresenter creates the AdminPresenter that initView then uses, with the ouid from the intent,
 * to request the list; the presenter answers through setadminList, which rebuilds adminlist with
 * placeholder tiles. People picked in onActivityResult are appended to adminlist, and settingadmin
 * sends every real uid as one comma-joined string; on success updata fetches the list again.
 * Placeholder entries carry uid "-1" or "-2" and are filtered out wherever real admins are
 * collected.
 */
package com.draretix.cocospace.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.AdminpersonBean;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.department.DepartUserEntity;
import com.draretix.cocospace.department.DepartmentListActivity;
import com.draretix.cocospace.enterprise.admin.RemoveSubAdminActivity;
import com.draretix.cocospace.enterprise.admin.SubAdminAdapter;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.maillist.ChooseContactActivity;
import com.draretix.cocospace.mine.EnterpriseAdmin.AdminContract;
import com.draretix.cocospace.mine.EnterpriseAdmin.AdminPresenter;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.view.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 设置子管理员
 */
public class SettingSonAdminActivity extends CocoBaseActivity implements AdminContract.AdminView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_modify_phone_complete)
    Button btnModifyPhoneComplete;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * The list the adapter shows: real admins followed by placeholder beans, one with uid "-1"
     * and, when admins exist, one with "-2". The same instance is passed to the adapter and to
     * setNewData.
     */
    List<AdminpersonBean> adminlist;
    /**
     * Holds the people from the latest pick; it is cleared before each pick and after a successful
     * save, so the completion button can add them back if adminlist no longer holds them.
     */
    List<AdminpersonBean> adminlist1;

    SubAdminAdapter subAdminAdapter;

    /**
     * Organization id read from the intent, sent with every presenter call and passed to both
     * pickers as their root.
     */
    String ouid;

    String enterprisename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_son_admin;
    }

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(R.string.set_child_manager);
    }

    AdminPresenter _adminpresenter;
    @Override
    protected void initPresenter() {
        _adminpresenter = new AdminPresenter(this);
    }

    @Override
    protected void initView() {
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this,5);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.requestFocus();
        recyclerView.setFocusableInTouchMode(false);
        ouid = getIntent().getStringExtra("ouid");
        enterprisename = getIntent().getStringExtra("enterprisename");
        _adminpresenter.getAdminList(ouid);
        adminlist = new ArrayList<>();
        adminlist1 = new ArrayList<>();
        // Both placeholders are seeded before any reply arrives, so the "-1" and "-2" tiles show
        // at once.
        AdminpersonBean adminpersonBean1 = new AdminpersonBean();
        adminpersonBean1.setUid("-1");
        adminlist.add(adminpersonBean1);
        AdminpersonBean adminpersonBean2 = new AdminpersonBean();
        adminpersonBean2.setUid("-2");
        adminlist.add(adminpersonBean2);
        subAdminAdapter = new SubAdminAdapter(adminlist);
        recyclerView.setAdapter(subAdminAdapter);

    }

    @Override
    protected void initListener() {
        // Only child clicks are handled. The "-1" tile opens the multi-choice contact chooser
        // rooted at ouid; any other tile, including "-2" or a real admin, opens the removal screen
        // with the current real admins.
        subAdminAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            AdminpersonBean adminpersonBean = adapter.getItem(position);
            if (adminpersonBean != null) {
                if (adminpersonBean.getUid().equalsIgnoreCase("-1")) {
                    Intent i = new Intent(this, ChooseContactActivity.class);
                    i.putExtra("rootId",ouid);
                    i.putExtra("showOwn",false);
                    i.putExtra("singleChoose",false);
                    startActivityForResult(i,103);
                }else {
                    List<AdminpersonBean> arraylist = new ArrayList<>();
                    // Placeholders are skipped so the removal screen gets only real admins; for
                    // data [A, B, -1, -2] it receives [A, B].
                    for (int i = 0; i < subAdminAdapter.getData().size(); i++) {
                        if (!subAdminAdapter.getData().get(i).getUid().equalsIgnoreCase("-1") && !subAdminAdapter
                                .getData().get(i).getUid().equalsIgnoreCase("-2")) {
                            arraylist.add(subAdminAdapter.getData().get(i));
                        }
                    }
                    Intent i =new Intent(this,RemoveSubAdminActivity.class);
                    i.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) arraylist);
                    i.putExtra("ouid",ouid);
                    startActivityForResult(i,100);
                }


            }
        });

    }

    @Override
    public void setadminList(List<AdminpersonBean> adminpersonBeans) {
        // With admins, the placeholders are appended after them, so three admins give five tiles.
        // With a null or empty reply only the "-1" tile remains, so the remove tile appears only
        // when there is someone to remove.
        if (adminpersonBeans != null && adminpersonBeans.size() > 0) {
            adminlist.clear();
            adminlist.addAll(adminpersonBeans);
            AdminpersonBean adminpersonBean1 = new AdminpersonBean();
            adminpersonBean1.setUid("-1");
            adminlist.add(adminpersonBean1);
            AdminpersonBean adminpersonBean2 = new AdminpersonBean();
            adminpersonBean2.setUid("-2");
            adminlist.add(adminpersonBean2);

        } else {
            adminlist.clear();
            AdminpersonBean adminpersonBean1 = new AdminpersonBean();
            adminpersonBean1.setUid("-1");
            adminlist.add(adminpersonBean1);
        }
        subAdminAdapter.setNewData(adminlist);

    }

    @Override
    public void updata() {
        showToast(R.string.success);
        // The save succeeded, so the pending picks are dropped and the grid is reloaded from the
        // server.
        adminlist1.clear();
        _adminpresenter.getAdminList(ouid);

    }

    @Override
    public void exit() {

    }


    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void hideLoading() {

    }




    @OnClick({R.id.btn_modify_phone_complete, R.id.ll_add_admin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_modify_phone_complete:
                // Re-adds the last pick when adminlist no longer holds all of it, for example
                // after setadminList has replaced the list with a server reply; containsAll relies
                // on AdminpersonBean equality.
                if (!adminlist.containsAll(adminlist1)) {
                    adminlist.addAll(adminlist1);
                }
                settingadmin();
                break;
            case R.id.ll_add_admin:
                // Opens the department picker in user-choosing mode, limited to this organization;
                // its answer comes back to onActivityResult under request code 10010.
                Intent intent = new Intent(this,DepartmentListActivity.class);
                intent.putExtra("isChooseUser",true);
                ArrayList<String> orgIds = new ArrayList<>();
                ArrayList<String> orgNames = new ArrayList<>();
                orgIds.add(ouid);
                orgNames.add(enterprisename);
                intent.putStringArrayListExtra("orgIds", orgIds);
                intent.putStringArrayListExtra("orgNames", orgNames);
                startActivityForResult(intent, 10010);
                break;
        }
    }


    public void settingadmin() {
        // Joins every non-placeholder uid with commas, so uids "12", "-1", "-2", "34" yield
        // "12,34". Placeholders may sit anywhere, because picks are appended after them. With no
        // real admins an empty string is sent.
        StringBuilder uids = new StringBuilder();
        for (int i = 0; i < adminlist.size(); i++) {
            if (!adminlist.get(i).getUid().equalsIgnoreCase("-1") && !adminlist.get(i).getUid().equalsIgnoreCase("-2")) {
                // The builder is empty only before the first uid, so no leading comma is written.
                if (TextUtils.isEmpty(uids.toString())) {
                    uids.append(adminlist.get(i).getUid());
                } else {
                    uids.append(",").append(adminlist.get(i).getUid());
                }

            }
        }
        _adminpresenter.settingadmin(ouid, uids.toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Department picker result: only result code 98 with data carries the chosen user. That
        // user is shown in ivHead and tvName, recorded as the single pending pick, and saved at
        // once.
        if (requestCode == 10010) {
            if (resultCode == 98) {
                if (data != null) {
                    DepartUserEntity user = data.getParcelableExtra("selectUser");
                    adminlist1.clear();
                    GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(user.getPortrait()), ivHead);
                    tvName.setText(user.getRealName());
                    AdminpersonBean adminpersonBean = new AdminpersonBean();
                    adminpersonBean.setHeadPortraitUrl(user.getPortrait());
                    adminpersonBean.setName(user.getRealName());
                    adminpersonBean.setNickName(user.getSurname());
                    adminpersonBean.setTelphone(user.getTelphone());
                    adminpersonBean.setUid(user.getUid());
                    adminlist1.add(adminpersonBean);
                    // The pick lands after the placeholder tiles, which settingadmin skips when it
                    // builds the uid string.
                    adminlist.add(adminlist1.get(0));
                    settingadmin();
                }
            }

        }else if (requestCode == 103){
            if (data != null) {
                // Contact chooser result: each entry of selectedUsers becomes a pending pick, and
                // all of them are appended and saved in one call.
                List<ContactInfoBean> contactInfoBeans = data.getParcelableArrayListExtra("selectedUsers");
                adminlist1.clear();
                for (int i = 0; i < contactInfoBeans.size(); i++) {
                    AdminpersonBean adminpersonBean = new AdminpersonBean();
                    adminpersonBean.setHeadPortraitUrl(contactInfoBeans.get(i).getPortrait());
                    adminpersonBean.setName(contactInfoBeans.get(i).getRealName());
                    adminpersonBean.setNickName(contactInfoBeans.get(i).getSurname());
                    adminpersonBean.setTelphone(contactInfoBeans.get(i).getTelphone());
                    adminpersonBean.setUid(contactInfoBeans.get(i).getUid());
                    adminlist1.add(adminpersonBean);
                }
                adminlist.addAll(adminlist1);
                settingadmin();
            }
        }else if (requestCode == 100 && resultCode == Activity.RESULT_OK){
            // The removal screen reported a change, so the list is reloaded from the server rather
            // than edited locally.
            _adminpresenter.getAdminList(ouid);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
