/*
 * Shows the user's friend list, with a live search box, a letter side bar and an add-friend
 * button. initListener attaches the listeners and asks the presenter for friends. setMyFriends
 * computes each entry's pying, orders the list and keeps it in mlist as the master copy.
 * searchUser filters mlist into the adapter without changing mlist, and the side bar and item
 * clicks read whatever the adapter holds at that moment. When a friend is added, the list is
 * fetched again and a result code is passed back to this activity's caller.
 */
package com.draretix.cocospace.maillist.friend;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.maillist.CocoContactEntity;
import com.draretix.cocospace.maillist.CompanyInfo;
import com.draretix.cocospace.maillist.apply.AddFriendActivity;
import com.draretix.cocospace.maillist.search.UserAndGroupPack;
import com.draretix.cocospace.maillist.service.CocoMailListPresenter;
import com.draretix.cocospace.maillist.service.CocoMaillistContract;
import com.draretix.cocospace.user.UserInfoActivity;
import com.draretix.cocospace.utils.ContactInfoUtils;
import com.draretix.cocospace.widget.Cn2Spell;
import com.draretix.cocospace.widget.SideBar;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

public class FriendListActivity extends CocoBaseActivity implements CocoMaillistContract.CocoMaillistView {

    @BindView(R.id.noDataView)
    View noDataView;
    @BindView(R.id.noDataIv)
    ImageView noDataIv;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CocoMailListPresenter presenter;
    private FriendListAdapter friendListAdapter;
    /**
     * Full ordered list from the last setMyFriends call, and null until then. Search results go to
     * the adapter but are never stored here, so clearing the search can restore the full list.
     */
    private List<FriendEntity> mlist;

    @Override
    protected int getLayoutId() {
        return R.layout.act_friend_layout;
    }

    @Override
    protected void setTitle(TextView textView) {
        textView.setText(R.string.my_friends);
    }

    @Override
    protected int getRightIvResourceId(ImageView imageView) {
        return R.mipmap.img_add_friend;
    }

    @Override
    protected void initPresenter() {
        presenter = new CocoMailListPresenter(this, this);
    }

    @Override
    protected void initView() {
        noDataIv.setImageResource(R.mipmap.icon_wait);

        // A header count of 0 makes adapter positions equal data indexes, which FriendListAdapter
        // relies on to decide where section titles go.
        friendListAdapter = new FriendListAdapter(new ArrayList<>(), 0);
        initAdapter(recyclerView, friendListAdapter);
    }

    @Override
    protected void rightLayoutClick() {
        // Request code 10000 is matched in onActivityResult, so the list is reloaded when the
        // add-friend screen returns 10010.
        startActivityForResult(new Intent(this, AddFriendActivity.class), 10000);
    }

    @Override
    protected void initListener() {
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including deleting down to empty text, which restores the
                // full list.
                searchUser(editable.toString());
            }
        });

        // Scrolls to the first row whose nickName starts with the chosen letter. If no row
        // matches, the list stays where it is.
        sidebar.setOnStrSelectCallBack((index, selectStr) -> {
            // Scans the adapter's current data, so while a search is active only the filtered rows
            // can be reached.
            for (int i = 0; i < friendListAdapter.getData().size(); i++) {
                if (selectStr.equalsIgnoreCase(Cn2Spell.getPinYinFirstLetter(friendListAdapter.getData().get(i).nickName))) {
                    recyclerView.scrollToPosition(i);
                    return;
                }
            }
        });

        friendListAdapter.setOnItemClickListener((adapter, view, position) -> {
            // position indexes the adapter's current data, which may be a search result rather
            // than mlist.
            FriendEntity entity = friendListAdapter.getData().get(position);
            if (null != entity) {
                Intent intent = new Intent(FriendListActivity.this, UserInfoActivity.class);
                intent.putExtra("uid", entity.uid);
                intent.putExtra("source", 1);
                startActivity(intent);
            }
        });

        // The list stays empty until setMyFriends is called with the friends.
        presenter.getMyFriends();
    }

    /**
     * Matching is a case-sensitive substring test on realName, its pinyin from Cn2Spell, telphone,
     * nickName and its pinyin; a null field is skipped. For example, keyword "138" matches a
     * friend whose telphone is "13800001111". The result keeps the order of mlist.
     */
    private void searchUser(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            // Empty text restores the full list; if friends have not arrived yet, mlist is null
            // and the no-data view is shown.
            friendListAdapter.setNewData(mlist);

            if (null == mlist || mlist.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            // A fresh list is built so that mlist itself is never narrowed.
            List<FriendEntity> nl = new ArrayList<>();
            if (null != mlist) {
                for (FriendEntity fe : mlist) {
                    if ((fe.realName != null && (fe.realName.contains(keyWord) || Cn2Spell.getPinYin(fe.realName).contains(keyWord)))
                        || (fe.telphone != null && fe.telphone.contains(keyWord))
                        || (fe.nickName != null && (fe.nickName.contains(keyWord) || Cn2Spell.getPinYin(fe.nickName).contains(keyWord)))) {
                        nl.add(fe);
                    }
                }
            }
            friendListAdapter.setNewData(nl);
            if (nl.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This and the other contact and search callbacks below do nothing; among the view callbacks,
     * only setMyFriends changes this screen.
     */
    @Override
    public void setCompanyInfo(CompanyInfo info) {

    }

    @Override
    public void setContacts(List<CocoContactEntity> data) {

    }

    @Override
    public void setSearchGroupAndUser(List<UserAndGroupPack> list) {

    }

    @Override
    public void setAllContacts(List<ContactInfoBean> list) {

    }

    @Override
    public void setSearchContacts(List<ContactInfoBean> data) {

    }

    /**
     * Entities in fl are changed in place (pying is set), and fl is sorted before it is split; fl
     * must not be null, since fl.size() is called on it.
     */
    @Override
    public void setMyFriends(List<FriendEntity> fl) {
        List<FriendEntity> ll = new ArrayList<>();
        List<FriendEntity> nl = new ArrayList<>();
        List<FriendEntity> ol = new ArrayList<>();
        for (int i = 0; i < fl.size(); i++) {
            // Pinyin.toPinyin joins each character's pinyin with no separator and the result is
            // upper-cased, so a nickName of "Tom" gives "TOM"; a missing or empty nickName gets
            // "#".
            if (!TextUtils.isEmpty(fl.get(i).nickName)) {
                fl.get(i).pying = Pinyin.toPinyin(fl.get(i).nickName, "").toUpperCase();
            } else {
                fl.get(i).pying = "#";
            }
        }
        // The sort runs first so that each of the three groups below keeps the sorted order; the
        // split only appends in iteration order.
        ContactInfoUtils.sortListBasic(fl);
        for (int i = 0; i < fl.size(); i++) {
            if (ContactInfoUtils.isStartLetter(fl.get(i).pying)) {
                ll.add(fl.get(i));
            } else if (ContactInfoUtils.isStartNum(fl.get(i).pying)) {
                nl.add(fl.get(i));
            } else {
                ol.add(fl.get(i));
            }
        }

        // Final order: letter-initial entries, then digit-initial entries, then the rest, as
        // decided by ContactInfoUtils from pying.
        List<FriendEntity> nfl = new ArrayList<>();
        nfl.addAll(ll);
        nfl.addAll(nl);
        nfl.addAll(ol);
        friendListAdapter.setNewData(nfl);
        // mlist is replaced, so later searches filter the new list.
        mlist = nfl;
        if (null == mlist || mlist.size() == 0) {
            noDataView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Error, refresh, loading and exit callbacks are ignored by this screen.
     */
    @Override
    public void showNetErrorView() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void refreshContact(String s) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void exit() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result 10010 for request 10000 reloads the list; setResult(10011) then reports the
        // change to the activity that started this one.
        if (requestCode == 10000 && resultCode == 10010) {
            if (null != presenter) {
                presenter.getMyFriends();
            }
            setResult(10011);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void backListener(int type) {
        // type is ignored; every back path just closes the screen.
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so it goes through backListener instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
