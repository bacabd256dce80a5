/*
 * Shows the user's friends with a search box, an alphabet side bar and a header of enterprise
 * shortcuts. getData fetches the friends, and setData gives each one a pinyin key, sorts the list
 * and groups it as letter keys, then digit keys, then the rest. The result is stored in allList,
 * and searchUser filters allList into the adapter. Touching a letter in the side bar scrolls to
 * the first shown row whose key starts with that letter. While MyApplication.refreshMyInfo is set,
 * onResume reloads friends and profile; setMyInfo clears that flag and shows header entries
 * according to account type.
 */
package com.draretix.cocospace.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.department.DepartmentListActivity;
import com.draretix.cocospace.enterprise.SearchEnterpriseActivity;
import com.draretix.cocospace.enterprise.manage.EnterpriseManagerActivity;
import com.draretix.cocospace.expo.CreateExpoActiviy;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.invitation.InvitationActivity;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.maillist.friend.FriendListAdapter;
import com.draretix.cocospace.maillist.service.CocoMaillistModel;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.RequestListener;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.setting.SettingActivity;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.utils.CharacterParser;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.ContactInfoUtils;
import com.draretix.cocospace.utils.PyingUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.MailListLeftPagerDrawerPopup;
import com.github.promeg.pinyinhelper.Pinyin;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ContactsFragment extends CocoBaseFragment implements View.OnClickListener, OnQuickSideBarTouchListener {
    /**
     * These view fields are package-visible so ContactsFragment_ViewBinding can assign them, and
     * its unbind sets them back to null.
     */
    RecyclerView recyclerView;
    EditText searchEt;
    View noDataView;
    ImageView avatarIv;
    QuickSideBarView quickSideBarView;
    QuickSideBarTipsView quickSideBarTipsView;
    private FriendListAdapter friendListAdapter;
    private View joinEntperpriseLayout, createEnterpariseLayout, organizationalLayout;
    /**
     * This is the full sorted list from the last successful load, and every search filters from
     * it. It is empty until the first load, so any non-empty search before then shows the no-data
     * view.
     */
    private List<FriendEntity> allList = new ArrayList<>();
    private TextView managerTv;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_contacts_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // The adapter starts empty and is filled later through setNewData. The header is added
        // after initAdapter, so its rows come before the data rows in the RecyclerView.
        friendListAdapter = new FriendListAdapter(new ArrayList<>(), 1);
        initAdapter(recyclerView, friendListAdapter);
        friendListAdapter.addHeaderView(getHeader());
    }

    @Override
    protected void initListener() {
        quickSideBarView.setLetters(CharacterParser.getInstance().getList());
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        // The click handler reads the entity from the adapter's current data, which may be a
        // filtered list, and opens its profile with source 1.
        friendListAdapter.setOnItemClickListener((adapter, view, position) -> {
            FriendEntity vo = adapter.getData().get(position);
            if (vo != null) {
                Intent intent = new Intent(getContext(), UserInfoActivity.class);
                intent.putExtra("uid", vo.uid);
                intent.putExtra("source", 1);
                startActivity(intent);
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                searchUser(s.toString());
            }
        });
    }

    /**
     * An empty query restores allList. Any other query keeps entries where remark, nickName,
     * realName or the pying key contains it, ignoring case, or where telphone contains it exactly
     * as typed. For example, "li" matches nickName "Lily" or pying "LIMING". The pying key is read
     * without an empty check, because setData gives every entry one.
     */
    private void searchUser(String str) {
        if (TextUtils.isEmpty(str)) {
            friendListAdapter.setNewData(allList);
            noDataView.setVisibility(View.GONE);
        } else {
            List<FriendEntity> searchList = new ArrayList<>();
            for (int i = 0, size = allList.size(); i < size; i++) {
                if ((!TextUtils.isEmpty(allList.get(i).remark) && allList.get(i).remark.toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault())))
                        || (!TextUtils.isEmpty(allList.get(i).nickName) && allList.get(i).nickName.toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault())))
                        || (!TextUtils.isEmpty(allList.get(i).realName) && allList.get(i).realName.toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault())))
                        || allList.get(i).pying.toLowerCase(Locale.getDefault()).contains(str.toLowerCase(Locale.getDefault()))
                        || allList.get(i).telphone.contains(str)) {
                    searchList.add(allList.get(i));
                }
            }
            friendListAdapter.setNewData(searchList);
            // The no-data view is shown only when a non-empty query matches nothing.
            if (searchList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void setTitle(TextView title) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.settingIv) {
            ActivityUtils.startActivity(SettingActivity.class);

        } else if (v.getId() == R.id.avatarIv) {
            showMailListLeftDrawer();
        } else if (v.getId() == R.id.invitationTv) {
            ActivityUtils.startActivity(new Intent(getActivity(), InvitationActivity.class));
        }
    }

    /**
     * The scan runs over the list currently shown, so it respects the active search. Because
     * setData puts letter keys first in sorted order, the first match is the top of that letter's
     * group. The header count is added because RecyclerView positions include header rows. For
     * example, with one header and the first "B" entry at data index 3, the list scrolls to
     * position 4. If no entry matches, it does not scroll.
     */
    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        //有此key则获取位置并滚动到该位置
        int selectedPosition = -1;
        List<FriendEntity> list = friendListAdapter.getData();
        if (list.size() > 0) {
            for (int i = 0, size = list.size(); i < size; i++) {
                if (list.get(i).pying.startsWith(letter)) {
                    selectedPosition = i;
                    break;
                }
            }
            if (selectedPosition != -1) {
                recyclerView.smoothScrollToPosition(selectedPosition + friendListAdapter.getHeaderLayoutCount());
            }
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // INVISIBLE, rather than GONE, keeps the tips view's layout space while it is hidden.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The request is asynchronous. On success the list is rebuilt through setData; on any other
     * code only the server message is shown and the current list stays.
     */
    private void getData() {
        CocoMaillistModel.getInstance().getMyFriends((int code, String message, List<FriendEntity> data) -> {
            if (code == HttpResponseCode.success) {
                setData(data);
            } else {
                CocoToastUtils.getInstance().showToastNormal(message);
            }
        });
    }

    /**
     * The display name comes from StringUtils.getShowOneName over realName, nickName and remark.
     * An empty name, or one starting with a digit, gets the key "#". Any other name gets its
     * pinyin in upper case with no separator, so "张三" becomes "ZHANGSAN".
     */
    private void setData(List<FriendEntity> list) {
        List<FriendEntity> otherList = new ArrayList<>();
        List<FriendEntity> startLetterList = new ArrayList<>();
        List<FriendEntity> startNumList = new ArrayList<>();
        for (int i = 0, size = list.size(); i < size; i++) {
            String name = StringUtils.getShowOneName(list.get(i).realName, list.get(i).nickName, list.get(i).remark);
            if (!TextUtils.isEmpty(name)) {
                if (PyingUtils.getInstance().isStartNum(name)) {
                    // The received entities are changed in place, and searchUser and
                    // onLetterChanged later read this key.
                    list.get(i).pying = "#";
                } else {
                    list.get(i).pying = Pinyin.toPinyin(name, "").toUpperCase();
                }
            } else {
                list.get(i).pying = "#";
            }


        }
        // The grouping loop below keeps the order this call leaves, because it only appends
        // entries to each group in sequence.
        ContactInfoUtils.sortListBasic(list);
        for (int i = 0, size = list.size(); i < size; i++) {
            if (ContactInfoUtils.isStartLetter(list.get(i).pying)) {
                startLetterList.add(list.get(i));
            } else if (ContactInfoUtils.isStartNum(list.get(i).pying)) {
                startNumList.add(list.get(i));
            } else {
                otherList.add(list.get(i));
            }
        }
        // The letter groups come first so that the side bar's first-match scan lands on the letter
        // sections.
        List<FriendEntity> listSort = new ArrayList<>();
        listSort.addAll(startLetterList);
        listSort.addAll(startNumList);
        listSort.addAll(otherList);
        allList = listSort;
        // Applying the current search text again means a reload does not drop an active filter.
        searchUser(searchEt.getText().toString());
    }

    /**
     * The header is inflated with no parent. Its views are kept in fields so setMyInfo can later
     * show or hide managerTv and organizationalLayout.
     */
    private View getHeader() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.contact_header_view, null);
        managerTv = headerView.findViewById(R.id.managerTv);
        createEnterpariseLayout = headerView.findViewById(R.id.createEnterpariseLayout);
        organizationalLayout = headerView.findViewById(R.id.organizationalLayout);
        joinEntperpriseLayout = headerView.findViewById(R.id.joinEntperpriseLayout);
        createEnterpariseLayout.setOnClickListener(v -> ActivityUtils.startActivity(new Intent(getActivity(), CreateExpoActiviy.class)));
        joinEntperpriseLayout.setOnClickListener(v -> ActivityUtils.startActivity(new Intent(getActivity(), SearchEnterpriseActivity.class)));

        organizationalLayout.setOnClickListener(v -> {
            // A tap does nothing when the cached user has no ouid. Otherwise it sets the shared
            // MyApplication.selectOrgId and passes the user's own enterprise id and name as
            // one-element lists.
            if(!TextUtils.isEmpty(Token.getUserInfoBean1().getOuid())){
                Intent intent = new Intent(getActivity(), DepartmentListActivity.class);
                ArrayList<String>orgIds=new ArrayList<>();
                ArrayList<String>orgNames=new ArrayList<>();
                orgIds.add(Token.getUserInfoBean1().getOuid());
                orgNames.add(Token.getUserInfoBean1().getEnterpriseName());
                MyApplication.selectOrgId = Token.getUserInfoBean1().getOuid();
                intent.putStringArrayListExtra("orgIds",orgIds);
                intent.putStringArrayListExtra("orgNames",orgNames);
                startActivity(intent);
            }


        });
        managerTv.setOnClickListener(v -> ActivityUtils.startActivity(new Intent(getActivity(), EnterpriseManagerActivity.class)));

        return headerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared only in setMyInfo after a successful profile load while logged in.
        // So a failed or logged-out load leaves it set, and the next resume fetches everything
        // again.
        if (MyApplication.refreshMyInfo) {
            getMyInfo();
            getData();
        }
    }

    /**
     * A non-null entity from the drawer reloads only the profile header; the friend list is not
     * fetched again.
     */
    private void showMailListLeftDrawer() {

        // requireNonNull throws if the fragment has no context, for example when it is detached.
        new XPopup.Builder(getActivity()).asCustom(new MailListLeftPagerDrawerPopup(Objects.requireNonNull(getContext()), entity -> {
            if (entity != null) {
                getMyInfo();
            }
        })).show();
    }

    private void getMyInfo() {
        // A failure is ignored, so the avatar and header visibility keep their previous state.
        MyModel.getInstance().getMyInfo(new RequestListener<PersonbriefBean>() {

            @Override
            public void onSuccess(PersonbriefBean data) {
                setMyInfo();
            }

            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * This reads the cached user info from Token rather than the response passed to onSuccess.
     * managerTv shows only for enterpriseManager accounts. organizationalLayout hides when there
     * is no ouid or the account is normalUser. When not logged in, nothing changes.
     */
    private void setMyInfo() {
        if (Token.isLogin()) {
            GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(Token.getUserInfoBean1().getPhoto()), avatarIv);
            MyApplication.refreshMyInfo = false;
            if (Token.getUserInfoBean1().getAccountType() == AccountType.enterpriseManager) {
                managerTv.setVisibility(View.VISIBLE);
            } else {
                managerTv.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(Token.getUserInfoBean1().getOuid()) || Token.getUserInfoBean1().getAccountType() == AccountType.normalUser) {
                organizationalLayout.setVisibility(View.GONE);
            } else {
                organizationalLayout.setVisibility(View.VISIBLE);
            }

        }

    }


}
