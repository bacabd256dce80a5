/*
 * Lets the user pick one contact as the new enterprise administrator and submit the change.
 * Tapping the check row opens ChooseContactActivity in single-choice mode, scoped to the ouid and
 * with the current pick preselected; the result fills the avatar, the name and _adminInfoBean.
 * Tapping the complete button sends the ouid and the picked uid through AdminModel, and closes the
 * screen on success. _adminInfoBean carries the pick from onActivityResult to the click handler.
 */
package com.draretix.cocospace.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.activity.mine.contactlist.bean.adminInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.department.DepartUserEntity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.maillist.ChooseContactActivity;
import com.draretix.cocospace.mine.EnterpriseAdmin.AdminModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.utils.CocoToastUtils;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * <p>
 * Description:        设置变更管理员
 * </p>
 */
public class SettingAdminChangeActivity extends CocoBaseActivity{

    @BindView(R.id.backLayout)
    LinearLayout backLayout;
    @BindView(R.id.titleRightIv)
    ImageView titleRightIv;
    @BindView(R.id.titleRightTv)
    TextView titleRightTv;
    @BindView(R.id.titleRightLayout)
    LinearLayout titleRightLayout;
    @BindView(R.id.titleCenterTv)
    TextView titleCenterTv;
    @BindView(R.id.titleBarLayout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.titleBottomLinView)
    View titleBottomLinView;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;

    @BindView(R.id.btn_modify_phone_complete)
    Button btnModifyPhoneComplete;




    /**
     * Taken from the launching intent in onCreate; ouid is both the rootId of the contact picker
     * and the target of the change request.
     */
    String ouid;
    String enterprisename;
    //新设置的管理员
    adminInfoBean _adminInfoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ouid = getIntent().getStringExtra("ouid");
        enterprisename = getIntent().getStringExtra("enterprisename");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_admin_change;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void setTitle(TextView centerTv) {
        centerTv.setText(R.string.change_administrator);
    }

    @OnClick({R.id.btn_modify_phone_complete,R.id.ll_check})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_modify_phone_complete:
                //确定变更管理员
                if (_adminInfoBean == null){
                    showToast(R.string.set_new_admain);
                    return;
                }
                // AdminModel is reached as a singleton, and only the uid of the pick is sent along
                // with the ouid.
                AdminModel.getInstance().settingadminchange(ouid, _adminInfoBean.getUid(), new RequestListener<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        showToast(R.string.success);
                        // The screen closes only after the server confirms; on failure it stays
                        // open and shows the server's message.
                        finish();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });

                break;
            case R.id.ll_check:
                intent = new Intent(SettingAdminChangeActivity.this, ChooseContactActivity.class);
                ArrayList<ContactInfoBean> cons = new ArrayList<>();

                // Any current pick is converted to a ContactInfoBean so the picker opens with it
                // preselected; with no pick, the list is sent empty.
                ContactInfoBean contactInfoBean = null;
                contactInfoBean = new ContactInfoBean();
                if (_adminInfoBean!=null) {
                    contactInfoBean.setPortrait(_adminInfoBean.getPortrait());
                    contactInfoBean.setRealName(_adminInfoBean.getName());
                    contactInfoBean.setSurname(_adminInfoBean.getNickName());
                    contactInfoBean.setTelphone(_adminInfoBean.getTelphone());
                    contactInfoBean.setUid(_adminInfoBean.getUid());
                    cons.add(contactInfoBean);
                }

                intent.putParcelableArrayListExtra("selectedUsers",cons);
                intent.putExtra("rootId", ouid);
                // These extras configure the picker; request code 103 is the one onActivityResult
                // matches to read the selection back.
                intent.putExtra("showOwn", false);
                intent.putExtra("singleChoose",true);
                startActivityForResult(intent, 103);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 10010 with result code 98 carries a single DepartUserEntity under
        // selectUser. Both branches map the chosen person onto the same adminInfoBean fields, with
        // surname stored as nickName.
        if (requestCode == 10010){
            if (resultCode == 98){
                DepartUserEntity _userEntity =   data.getParcelableExtra("selectUser");
                // The avatar is loaded from the full URL that NetAddress builds from the portrait
                // path, while the raw path is what gets saved in the bean.
                GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(_userEntity.getPortrait()), ivHead);
                tvName.setText(_userEntity.getRealName());
                _adminInfoBean = new adminInfoBean();
                _adminInfoBean.setPortrait(_userEntity.getPortrait());
                _adminInfoBean.setName(_userEntity.getRealName());
                _adminInfoBean.setNickName(_userEntity.getSurname());
                _adminInfoBean.setTelphone(_userEntity.getTelphone());
                _adminInfoBean.setUid(_userEntity.getUid());
            }
        }else if (requestCode == 103 ){
            // A null intent leaves the previous pick in place; otherwise the first entry of
            // selectedUsers replaces it.
            if (data !=null) {
                ArrayList<ContactInfoBean> selectedUsers = data.getParcelableArrayListExtra("selectedUsers");
                GlideUtil.getInstance().showUserAvatar(this, NetAddress.getImageUrl(selectedUsers.get(0).getPortrait()), ivHead);
                tvName.setText(selectedUsers.get(0).getRealName());

                _adminInfoBean = new adminInfoBean();
                _adminInfoBean.setPortrait(selectedUsers.get(0).getPortrait());
                _adminInfoBean.setName(selectedUsers.get(0).getRealName());
                _adminInfoBean.setNickName(selectedUsers.get(0).getSurname());
                _adminInfoBean.setTelphone(selectedUsers.get(0).getTelphone());
                _adminInfoBean.setUid(selectedUsers.get(0).getUid());
            }
        }
        // super is called after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
