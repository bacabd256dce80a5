/*
 * Searches users and groups by a typed keyword and either opens the tapped result or, when started
 * with isChoose, collects picked chat channels and returns them to the caller. Pressing the
 * keyboard's search action sends the trimmed text to CocoMailListPresenter, which answers through
 * setSearchGroupAndUser. That method splits the results into user rows and group rows and fills
 * the two adapters. The tap handlers on both lists share selectList and the cancelTv label, so
 * user picks and group picks build up in one result list. In multi-choose mode the selection goes
 * back when cancelTv is tapped while it reads complete.
 */
package com.draretix.cocospace.maillist.search;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.maillist.CocoContactEntity;
import com.draretix.cocospace.maillist.CompanyInfo;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.maillist.service.CocoMailListPresenter;
import com.draretix.cocospace.maillist.service.CocoMaillistContract;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.AppUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人的界面
 */

public class SearchGroupOrUserActivity extends CocoBaseActivity implements View.OnClickListener
        , CocoMaillistContract.CocoMaillistView {

    /**
     * Created in initPresenter with this as both context and view; search results come back
     * through setSearchGroupAndUser.
     */
    CocoMailListPresenter presenter;

    View noDataView;
    TextView cancelTv;
    NestedScrollView scrollView;
    RecyclerView userRecyclerView;
    RecyclerView groupRecyclerView;
    EditText searchEt;
    LinearLayout userLayout;
    LinearLayout groupLayout;

    SearchUserAdapter userAdapter;
    SearchGroupListAdapter groupAdapter;

    /**
     * Last submitted keyword, kept so both adapters can highlight it once results arrive.
     */
    private String searchKey = "";
    /**
     * Every user from the latest search, uncapped, while the list on screen outside choose mode
     * holds at most three users plus a more row.
     */
    private List<UserEntity> userEntityList = new ArrayList<>();
    /**
     * True returns on the first tap; false lets several channels be toggled. It is also passed to
     * both adapters when they are built.
     */
    private boolean singleChoose = true;
    private boolean isChoose;
    /**
     * Upper bound on selectList in multi-choose mode; it stays 0 when the intent has no maxSelect
     * extra.
     */
    private int maxSelect;
    /**
     * Channels picked so far, users and groups together, told apart by channel_type; returned to
     * the caller under the key list.
     */
    private List<LiMChannel> selectList = new ArrayList<>();

    @Override
    protected void initPresenter() {
        presenter = new CocoMailListPresenter(this,this);
    }

    @Override
    protected void initView() {
        // Each extra is read only when present, so the field defaults above apply otherwise.
        if(getIntent().hasExtra("isChoose"))
        {
            isChoose = getIntent().getBooleanExtra("isChoose",false);
        }

        if(getIntent().hasExtra("singleChoose"))
        {
            singleChoose = getIntent().getBooleanExtra("singleChoose", true);
        }
        if(getIntent().hasExtra("maxSelect"))
        {
            maxSelect = getIntent().getIntExtra("maxSelect",9);
        }
        // Nested scrolling is turned off on both lists so they do not take scroll events
        // themselves.
        userRecyclerView.setNestedScrollingEnabled(false);
        groupRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager groupLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        groupRecyclerView.setLayoutManager(groupLayoutManager);
        groupAdapter = new SearchGroupListAdapter(new ArrayList<SearchGroupEntity>(),singleChoose);
        groupAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The first item skips the alpha-in animation, and isFirstOnly(false) plays it again
        // whenever a row comes back into view.
        groupAdapter.setNotDoAnimationCount(1);
        groupAdapter.isFirstOnly(false);
        groupRecyclerView.setAdapter(groupAdapter);

        LinearLayoutManager userLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        userRecyclerView.setLayoutManager(userLayoutManager);
        userAdapter = new SearchUserAdapter(new ArrayList<UserEntity>(),singleChoose);
        userAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        userAdapter.setNotDoAnimationCount(1);
        userAdapter.isFirstOnly(false);
        userRecyclerView.setAdapter(userAdapter);

        // Posted on searchEt so it runs after initView returns, opening the keyboard 200 ms later.
        searchEt.postDelayed(() -> AppUtils.showSoftInput(searchEt),200);
    }

    @Override
    protected void setTitle(TextView titleTv) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_search_group_and_user_layout;
    }

    @Override
    protected void initListener() {
        //监听键盘搜索按钮
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled and consumed; returning false leaves every other
            // action to default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = searchEt.getText().toString().trim();
                presenter.searchGroupAndUser(searchKey);
                //隐藏软键盘
                SoftKeyboardUtil.hideSoftKeyboard(this);
                return true;
            }
            return false;
        });
        userAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserEntity entity = adapter.getData().get(position);
            if (entity != null) {
                // itemType 1 is a real user row; itemType 2 is the more row added by
                // setSearchGroupAndUser.
                if (entity.itemType == 1) {
                    if (isChoose) {
                        LiMChannel userChannel = new LiMChannel();
                        userChannel.channel_type = LiMChannelType.PERSONAL;
                        userChannel.channel_name = entity.name;
                        userChannel.channel_id = entity.id;
                        userChannel.avatar = entity.headPortraitUrl;

                        // In single-choose mode the first tap ends the screen with a one-item
                        // list.
                        if (singleChoose) {
                            //单选
                            selectList.add(userChannel);
                            Intent intent = new Intent();
                            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) selectList);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            //多选
                            boolean doExc = true;
                            // An unchecked row becomes checked only below the limit: with
                            // maxSelect 2 and two channels already chosen, tapping a third shows
                            // the max_chat dialog and leaves everything unchanged. A checked row
                            // just flips back to 0.
                            if (entity.isCheck == 0) {
                                //判断现在选择的长度是否超过了最大值
                                if (selectList.size() >= maxSelect) {
                                    showDialog(getString(R.string.max_chat));
                                    doExc = false;
                                } else {
                                    entity.isCheck = 1;
                                }
                            } else {
                                entity.isCheck = entity.isCheck == 1 ? 0 : 1;
                            }
                            // Redraws the row so its check mark follows isCheck, even when the
                            // limit blocked the change.
                            adapter.notifyItemChanged(position);

                            // Brings selectList in line with isCheck: a PERSONAL entry with the
                            // same id, compared ignoring case, is removed when the row is now
                            // unchecked. A checked row is added only when no such entry exists, so
                            // duplicates never form.
                            if (doExc) {
                                boolean add = true;
                                for (int i = 0, size = selectList.size(); i < size; i++) {
                                    if (selectList.get(i).channel_id.equalsIgnoreCase(entity.id) && selectList.get(i).channel_type == LiMChannelType.PERSONAL) {
                                        if (entity.isCheck == 0) {
                                            selectList.remove(i);
                                            add = false;
                                            break;
                                        } else {
                                            add = false;
                                        }
                                    }
                                }

                                if (add) {
                                    if (entity.isCheck == 1) {
                                        selectList.add(userChannel);
                                    }
                                }
                            }

                            // cancelTv doubles as the confirm button: it reads complete in the
                            // accent colour while anything is selected and cancel in grey
                            // otherwise.
                            if (selectList.size() > 0) {
                                cancelTv.setText(R.string.complete);
                                cancelTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                            } else {
                                cancelTv.setText(R.string.qyxy_cancel);
                                cancelTv.setTextColor(ContextCompat.getColor(this, R.color.color777777));
                            }
                        }
                    } else {
                        // Outside choose mode a tap opens the user's profile.
                        Intent mIntent = new Intent(this, PersonalDetailActivity.class);
                        mIntent.putExtra("uid", entity.id);
                        mIntent.putExtra("source", 3);
                        this.startActivity(mIntent);
                    }

                } else if (entity.itemType == 2) {
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    // The more row opens MoreUserActivity with the full, uncapped user list.
                    Intent intent = new Intent(SearchGroupOrUserActivity.this, MoreUserActivity.class);
                    intent.putParcelableArrayListExtra("userList", (ArrayList<? extends Parcelable>) userEntityList);
                    startActivity(intent);
                }
            }
        });
        // Same selection logic as the user list, matched on GROUP channels and the entity's check
        // field.
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchGroupEntity entity = adapter.getData().get(position);
            if (entity != null) {
                if (isChoose) {
                    LiMChannel groupChannel = new LiMChannel();
                    groupChannel.channel_type = LiMChannelType.GROUP;
                    groupChannel.channel_name = entity.name;
                    groupChannel.channel_id = entity.id;
                    groupChannel.avatar = entity.headPortraitUrl;

                    if (singleChoose) {
                        //单选
                        selectList.add(groupChannel);
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) selectList);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        //多选
                        boolean doExc = true;
                        if (entity.check == 0) {
                            //判断现在选择的长度是否超过了最大值
                            if (selectList.size() >= maxSelect) {
                                showDialog(getString(R.string.max_chat));
                                doExc = false;
                            } else {
                                entity.check = 1;
                            }
                        } else {
                            entity.check = entity.check == 1 ? 0 : 1;
                        }
                        adapter.notifyItemChanged(position);

                        if (doExc) {
                            boolean add = true;
                            for (int i = 0, size = selectList.size(); i < size; i++) {
                                if (selectList.get(i).channel_id.equalsIgnoreCase(entity.id) && selectList.get(i).channel_type == LiMChannelType.GROUP) {
                                    if (entity.check == 0) {
                                        selectList.remove(i);
                                        add = false;
                                        break;
                                    } else {
                                        add = false;
                                    }
                                }
                            }

                            if (add) {
                                if (entity.check == 1) {
                                    selectList.add(groupChannel);
                                }
                            }
                        }

                        if (selectList.size() > 0) {
                            cancelTv.setText(R.string.complete);
                            cancelTv.setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
                        } else {
                            cancelTv.setText(R.string.qyxy_cancel);
                            cancelTv.setTextColor(ContextCompat.getColor(this, R.color.color777777));
                        }
                    }
                } else {
                    // Outside choose mode a tap opens the group chat directly.
                    DranoNorImUtils.getInstance().startChat(SearchGroupOrUserActivity.this, entity.id, LiMChannelType.GROUP);
                }
            }
        });
    }

    /**
     * Only setSearchGroupAndUser is acted on; this and the other view callbacks in this class have
     * empty bodies.
     */
    @Override
    public void exit() {

    }

    @Override
    public void refreshContact(String id) {

    }

    @Override
    public void setAllContacts(List<ContactInfoBean> list) {

    }

    @Override
    public void setSearchContacts(List<ContactInfoBean> list) {

    }

    @Override
    public void setContacts(List<CocoContactEntity> list) {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.cancelTv:
                // With a multi-choose selection, cancelTv returns selectList; otherwise the
                // keyboard is hidden and finish runs 200 ms later.
                if (selectList.size() > 0 && !singleChoose && isChoose) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    SoftKeyboardUtil.hideSoftKeyboard(this);
                    new Handler().postDelayed(() -> {
                        finish();
                    }, 200);
                }
                // falls through
            case R.id.backLayout:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                new Handler().postDelayed(() -> {
                    finish();
                }, 200);

                break;
            default:
                break;
        }
    }

    @Override
    public void setSearchGroupAndUser(List<UserAndGroupPack> list) {
        // Cleared first because this list is rebuilt from each result set.
        userEntityList.clear();
        List<SearchGroupEntity> groupList = new ArrayList<>();
        List<UserEntity> userList = new ArrayList<>();
        if (!list.isEmpty()) {
            for (int i = 0, size = list.size(); i < size; i++) {
                UserAndGroupPack pack = list.get(i);
                // pack.type 1 is a user and 2 a group; any other type is skipped.
                if (pack.type == 1) {
                    UserEntity entity = new UserEntity();
                    entity.itemType = 1;
                    entity.id = pack.id;
                    entity.name = pack.name;
                    entity.nickName = pack.nickName;
                    entity.remark = pack.remark;
                    entity.headPortraitUrl = pack.headPortraitUrl;

                    userEntityList.add(entity);
                    // Example: five users give userList u1, u2, u3, then one more row added when
                    // the fourth arrives. The fifth is dropped because size is then 4, while
                    // userEntityList holds all five.
                    if (userList.size() == 3) {
                        UserEntity moreEntity = new UserEntity();
                        moreEntity.itemType = 2;
                        userList.add(moreEntity);
                    } else if (userList.size() < 3) {
                        userList.add(entity);
                    }
                } else if (pack.type == 2) {
                    SearchGroupEntity entity = new SearchGroupEntity();
                    entity.name = pack.name;
                    entity.headPortraitUrl = pack.headPortraitUrl;
                    entity.id = pack.id;
                    entity.totalNum = pack.totalNum;
                    entity.includ = pack.includ;

                    groupList.add(entity);
                }
            }
        }

        // noDataView shows only when both sections are empty.
        boolean isNull = true;
        if (userEntityList.isEmpty()) {
            userLayout.setVisibility(View.GONE);
        } else {
            userLayout.setVisibility(View.VISIBLE);
            isNull = false;
        }

        if (groupList.isEmpty()) {
            groupLayout.setVisibility(View.GONE);
        } else {
            groupLayout.setVisibility(View.VISIBLE);
            isNull = false;
        }

        if (isNull) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
        groupAdapter.setNewData(groupList);
        groupAdapter.setSearchKey(searchKey);

        // Choose mode shows every user so each can be picked; otherwise the capped list with its
        // more row is shown.
        if(isChoose){
            userAdapter.setNewData(userEntityList);
        }else{
            userAdapter.setNewData(userList);
        }
        userAdapter.setSearchKey(searchKey);

        // Reveals the results area once a response has been applied.
        scrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setMyFriends(List<FriendEntity> list) {

    }

    @Override
    public void setCompanyInfo(CompanyInfo info) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }
}
