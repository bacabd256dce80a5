/*
 * Drives a contacts screen that lists recently used contacts, up to three pending friend
 * applications and the company avatar, with rows leading to device contacts, all applications,
 * user search, company departments, friends and groups. CocoMailListPresenter loads company info
 * and contacts and answers through setCompanyInfo and setContacts, while ApplyPresenter fills an
 * anonymous view that trims the applications to three. The view fields are injected by
 * MaillistActivity_ViewBinding. The adapters built in initView must exist before initListener
 * attaches handlers, and both presenters from initPresenter must exist before initData starts the
 * loads. Calling a contact and reading device contacts first ask for a runtime permission and
 * resume in onRequestPermissionsResult.
 */
package com.draretix.cocospace.maillist;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.activity.mine.contactlist.bean.FriendInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.department.DepartmentListActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.group.GroupListActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.maillist.apply.AddFriendActivity;
import com.draretix.cocospace.maillist.apply.ApplyActivity;
import com.draretix.cocospace.maillist.apply.ApplyAdapter;
import com.draretix.cocospace.maillist.apply.ApplyContract;
import com.draretix.cocospace.maillist.apply.ApplyEntity;
import com.draretix.cocospace.maillist.apply.ApplyModel;
import com.draretix.cocospace.maillist.apply.ApplyPresenter;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.maillist.friend.FriendListActivity;
import com.draretix.cocospace.maillist.search.UserAndGroupPack;
import com.draretix.cocospace.maillist.service.CocoMailListPresenter;
import com.draretix.cocospace.maillist.service.CocoMaillistContract;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.search.SearchUserActivity;
import com.draretix.cocospace.user.SetUserRemarkActivity;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.SytstemUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaillistActivity extends CocoBaseActivity implements View.OnClickListener, CocoMaillistContract.CocoMaillistView {
    /**
     * These five views are assigned by MaillistActivity_ViewBinding and set back to null by its
     * unbind, so they are usable only while bound; companyIv is bound to the view with id
     * avatarIv.
     */
    TextView noUsedTv;
    TextView noApplyTv;
    RecyclerView recyclerViewUserApply;
    RecyclerView recyclerViewUser;
    ImageView companyIv;


    private UsedContactAdapter usedContactAdapter;
    private CocoMailListPresenter presenter;

    private ApplyAdapter applyAdapter;
    private ApplyPresenter applyPresenter;
    // Kept here because the presenter holds its view only weakly.
    private ApplyContract.ApplyView applyView;

    /**
     * Written by the call-icon handler before the permission check and read back in
     * onRequestPermissionsResult, which does not receive the tapped row itself.
     */
    private String phone;

    /**
     * Filled by setCompanyInfo. The company row opens departments only when id and ouid are both
     * non-empty, so a tap before the company info arrives does nothing.
     */
    private String companyName;
    private String id;
    private String ouid;




    @Override
    protected int getLayoutId() {
        return R.layout.act_mail_list_layout;
    }

    @Override
    protected int getRightIvResourceId(ImageView rightIv) {
        return R.mipmap.img_add_friend;
    }

    @Override
    protected void setTitle(TextView tvTitle) {
        tvTitle.setText(R.string.miallist);
    }

    @Override
    protected void initPresenter() {
        // initData dereferences presenter and applyPresenter, so this method has to have run
        // before it.
        presenter = new CocoMailListPresenter(this, this);

        // Registered here and unregistered in onDestroy; onMessageEvent receives the contact
        // refresh requests.
        EventBus.getDefault().register(this);

        // Of the callbacks on this anonymous view, only setApplyList and refresh do any work; the
        // others have empty bodies.
        applyPresenter = new ApplyPresenter(applyView = new ApplyContract.ApplyView() {
            @Override
            public void setApplyList(List<ApplyEntity> list) {

                if (list != null && list.size() != 0) {
                    noApplyTv.setVisibility(View.GONE);

                    // 最多显示前三条申请
                    int size = 3;
                    // For example, 5 applications keep size at 3 and copy entries 0 to 2, while 2
                    // applications set size to 2; the full list is reached through allApplyLayout.
                    if (list.size() <= 3) {
                        size = list.size();
                    }
                    List<ApplyEntity> newList = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        newList.add(list.get(i));
                    }

                    applyAdapter.setNewData(newList);
                } else {
                    noApplyTv.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void exit() {

            }

            @Override
            public void refresh() {
                // Fetches the list again, which comes back through setApplyList above.
                applyPresenter.getApplyList();
            }

            @Override
            public void setSearchFriends(List<FriendInfoBean> list) {

            }

            @Override
            public void refreshFriendList(String message) {

            }

            @Override
            public void showNetErrorView() {

            }

            @Override
            public void hideLoading() {

            }
        });

    }

    @Override
    protected void initView() {

        // With nested scrolling off, neither list dispatches nested scroll events to a scrolling
        // parent.
        recyclerViewUserApply.setNestedScrollingEnabled(false);
        recyclerViewUser.setNestedScrollingEnabled(false);



        // Both adapters start empty and are filled later by setContacts and setApplyList; the
        // handlers in initListener need them to exist already.
        usedContactAdapter = new UsedContactAdapter(new ArrayList<CocoContactEntity>());
        initAdapter(recyclerViewUser, usedContactAdapter);


        applyAdapter = new ApplyAdapter(new ArrayList<ApplyEntity>());
        initAdapter(recyclerViewUserApply, applyAdapter);

    }

    @Override
    protected void initListener() {


        // 长按复制手机号

        usedContactAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            // A null entry at the pressed position is skipped, but the press is still reported as
            // handled by returning true.
            CocoContactEntity cocoContactEntity = adapter.getData().get(position);
            if (cocoContactEntity != null) {
                ClipboardManager cm = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                ClipData clipData = ClipData.newPlainText("simple text", cocoContactEntity.contactTel);
                cm.setPrimaryClip(clipData);
                showToast(R.string.phone_num_copyed);
            }
            return true;
        });

        usedContactAdapter.setOnItemClickListener((adapter, view, position) -> {
            CocoContactEntity cocoContactEntity = adapter.getData().get(position);
            if (cocoContactEntity != null) {
                // Rows without a contactId do nothing; the others open UserInfoActivity with that
                // uid and source set to 1.
                if (!TextUtils.isEmpty(cocoContactEntity.contactId)) {
                    Intent intent = new Intent(MaillistActivity.this, UserInfoActivity.class);
                    intent.putExtra("uid", cocoContactEntity.contactId);
                    intent.putExtra("source", 1);
                    startActivity(intent);
                }
            }


        });

        usedContactAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CocoContactEntity cocoContactEntity = adapter.getData().get(position);
            if (cocoContactEntity != null) {
                switch (view.getId()) {
                    case R.id.chatIv:
                        String id = cocoContactEntity.contactId;
                        String name = cocoContactEntity.contactName;
                        // The chat opens when either the id or the name is non-empty, and its
                        // personal-channel target is always contactId.
                        if (!TextUtils.isEmpty(id) || !TextUtils.isEmpty(name)) {
                            DranoNorImUtils.getInstance().startChat(MaillistActivity.this, id, LiMChannelType.PERSONAL);
                        }
                        break;
                    case R.id.callIv:
                        // Saved before the permission check so that the grant callback for request
                        // code 2 can still dial it; when permission is already held, an empty
                        // number gives a toast instead of a call.
                        phone = cocoContactEntity.contactTel;

                        if (ContextCompat.checkSelfPermission(MaillistActivity.this,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MaillistActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE}, 2);
                        } else {
                            if (!TextUtils.isEmpty(cocoContactEntity.contactTel)) {
                                SytstemUtils.getInstance().callPhone(MaillistActivity.this, cocoContactEntity.contactTel);
                            } else {
                                CocoToastUtils.getInstance().showToastNormal("未查到该用户手机号");
                            }
                        }
                        break;
                }
            }
        });

        applyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ApplyEntity applyEntity = adapter.getData().get(position);
            if (applyEntity != null) {
                switch (view.getId()) {
                    case R.id.adoptTv:

                    // Accepting calls ApplyModel directly: on a success code the user goes to
                    // SetUserRemarkActivity with the requester's fromUid, otherSideName and
                    // remark, and on any other code the server message is shown as a toast.
                    ApplyModel.getInstance().accpetFriend(applyEntity.id, (code, msg) -> {
                        if (code == HttpResponseCode.success) {
                            Intent intent = new Intent(MaillistActivity.this, SetUserRemarkActivity.class);
                            intent.putExtra("uid", applyEntity.fromUid);
                            intent.putExtra("name", applyEntity.otherSideName);
                            intent.putExtra("remark", applyEntity.remark);
                            startActivity(intent);
                        } else {
                            CocoToastUtils.getInstance().showToastNormal(msg);
                        }
                    });
                    break;
                    case R.id.refuseTv:
                        // Rejection is passed to applyPresenter with the application's id.
                        applyPresenter.rejectFriend(applyEntity.id);
                        break;
                }
            }
        });


    }

    @Override
    protected void initData() {
        // The results arrive through setCompanyInfo, setContacts and setApplyList.
        presenter.getCompanyInfo();
        presenter.getContacts();

        applyPresenter.getApplyList();

    }

    @Override
    protected void rightLayoutClick() {
        // The header's right icon, which shows the add-friend image from getRightIvResourceId,
        // opens AddFriendActivity.
        ActivityUtils.startActivity(AddFriendActivity.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.maillistLayout:
                // Request code 1 ties this READ_CONTACTS request to the first case in
                // onRequestPermissionsResult, which opens ContactListActivity once the permission
                // is granted.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_CONTACTS)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            1);
                } else {
                    ActivityUtils.startActivity(ContactListActivity.class);
                }
                break;
            case R.id.allApplyLayout:
                // 全部申请
                ActivityUtils.startActivity(ApplyActivity.class);
                break;
            case R.id.searchLayout:
                ActivityUtils.startActivity(SearchUserActivity.class);
                break;
            case R.id.myCompanyLayout:
                // 我的公司
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(ouid)) {
                    // The company id and name travel as single-element lists, for example orgIds
                    // [id] and orgNames [companyName].
                    Intent intent = new Intent(MaillistActivity.this, DepartmentListActivity.class);
                    ArrayList<String> orgIds = new ArrayList<>();
                    ArrayList<String> orgNames = new ArrayList<>();
                    orgIds.add(id);
                    orgNames.add(companyName);
                    intent.putStringArrayListExtra("orgIds", orgIds);
                    intent.putStringArrayListExtra("orgNames", orgNames);
                    startActivity(intent);
                }
                break;
            case R.id.myFriendsLayout:
                // 我的朋友
                ActivityUtils.startActivityForResult(this, FriendListActivity.class, 10010);
                break;

            case R.id.myGroupsLayout:
                // 我的群组
                ActivityUtils.startActivity(GroupListActivity.class);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {

            // Code 1 is the READ_CONTACTS request from the contacts row; an empty grantResults
            // array, as on a cancelled request, counts as a denial.
            case 1:
                // 读取通讯录
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityUtils.startActivity(ContactListActivity.class);
                } else {
                    showToast(R.string.no_call_permission);
                }
                break;
            case 2:
                // Dials the number saved when the call icon was tapped, once the permission is granted.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast(R.string.no_call_permission);
                } else if (!TextUtils.isEmpty(phone)) {
                    SytstemUtils.getInstance().callPhone(MaillistActivity.this, phone);
                } else {
                    showToast(R.string.no_phone_num);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from FriendListActivity with result 10011, or from request code 100 with
        // RESULT_OK, reloads both contacts and company info; any other combination leaves the
        // screen as it is, and super is called in every case.
        if (requestCode == 10010) {
            if (resultCode == 10011) {
                presenter.getContacts();
                presenter.getCompanyInfo();
            }
        }

        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                presenter.getContacts();
                presenter.getCompanyInfo();

            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * These view callbacks have empty bodies, so calls to them change nothing on this screen.
     */
    @Override
    public void exit() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void setSearchContacts(List<ContactInfoBean> list) {

    }

    @Override
    public void setMyFriends(List<FriendEntity> list) {

    }

    @Override
    public void setSearchGroupAndUser(List<UserAndGroupPack> list) {

    }

    @Override
    public void refreshContact(String uid) {

    }

    @Override
    public void setCompanyInfo(CompanyInfo companyInfo) {
        // The three values feed the company row click, and selectOrgId is a process-wide static
        // also set here; companyInfo must be non-null or the first getter throws.
        companyName = companyInfo.getOrgName();
        id = companyInfo.getOrgId();
        ouid = companyInfo.getOuid();

        MyApplication.selectOrgId = companyInfo.getOrgId();

        // A non-empty photo path becomes a URL through NetAddress.getImageUrl; an empty or null
        // path shows the loading image itself as the avatar.
        if (!TextUtils.isEmpty(companyInfo.getPhoto())) {
            GlideUtil.getInstance().showImg(MaillistActivity.this, NetAddress.getImageUrl(companyInfo.getPhoto()), companyIv, R.mipmap.ic_global_loading);
        } else {
            GlideUtil.getInstance().showImg(MaillistActivity.this, R.mipmap.ic_global_loading, companyIv, R.mipmap.ic_global_loading);
        }
    }

    @Override
    public void setContacts(List<CocoContactEntity> list) {
        // A null or empty list shows noUsedTv, and the list is handed to the adapter unchanged
        // either way, null included.
        if (list != null && list.size() != 0) {
            noUsedTv.setVisibility(View.GONE);
        } else {
            noUsedTv.setVisibility(View.VISIBLE);
        }
        usedContactAdapter.setNewData(list);
    }


    @Override
    public void setAllContacts(List<ContactInfoBean> list) {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        // The base class sees the event first; here only a message equal to refreshContactList,
        // compared without case, reloads the used-contacts list.
        super.onMessageEvent(event);
        if (!TextUtils.isEmpty(event.getMessage())) {
            if (event.getMessage().equalsIgnoreCase(EventMsgIds.refreshContactList)) {
                presenter.getContacts();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the EventBus subscription taken in initPresenter.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
