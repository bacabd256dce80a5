/*
 * Shows the device's phone contacts as a sorted, searchable list in which each contact can be
 * invited until they are marked as added. getContact reads the contacts on a new thread and gives
 * each one an avatar colour and header text, then sends message 1 to mHandler. The handler, bound
 * to the thread that created the activity, sets the empty view, asks the presenter for friends,
 * and sorts and shows mlist. setMyFriends and refreshContact then set status to 1 on matching
 * contacts. The sidebar jumps to the first row of a letter, and typing in searchEt filters mlist
 * by phone, name or pinyin.
 */
package com.draretix.cocospace.maillist;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.ContactInfoBean;
import com.draretix.cocospace.activity.mine.contactlist.bean.ContactListBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.maillist.friend.FriendEntity;
import com.draretix.cocospace.maillist.search.UserAndGroupPack;
import com.draretix.cocospace.maillist.service.CocoMailListPresenter;
import com.draretix.cocospace.maillist.service.CocoMaillistContract;
import com.draretix.cocospace.utils.ContactInfoUtils;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.view.AddTeamMemberDialogView;
import com.draretix.cocospace.widget.Cn2Spell;
import com.draretix.cocospace.widget.SideBar;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 通讯录
 */
public class ContactListActivity extends CocoBaseActivity implements CocoMaillistContract.CocoMaillistView{
    @BindView(R.id.noDataView)
    View noDataView;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.searchEt)
    EditText searchEt;

    ContactListAdapter adapter;
    /**
     * Master list of all loaded contacts. getContact replaces it as a whole. Filtered search
     * results are separate lists that hold the same bean objects, so a status change on a filtered
     * row also shows in mlist.
     */
    private List<ContactListBean> mlist=new ArrayList<>();
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one sent, and only getContact sends it, after the contacts are
            // loaded and decorated.
            if (msg.what == 1) {
                if(mlist.size()==0){
                    noDataView.setVisibility(View.VISIBLE);
                }else{
                    noDataView.setVisibility(View.GONE);
                }
                // Rows start with the status the loader gave them. setMyFriends later marks
                // contacts that are already friends.
                presenter.getMyFriends();
                updateList();
            }
        }
    };
    private CocoMailListPresenter presenter;

    @Override
    protected void setTitle(TextView titleView) {
        titleView.setText(R.string.mobile_contacts);
    }

    @Override
    protected void initPresenter() {
        presenter=new CocoMailListPresenter(this,this);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.act_contact_list_layout;
    }

    @Override
    protected void initView() {
        adapter=new ContactListAdapter(new ArrayList<>());
        initAdapter(recyclerView,adapter);
    }

    @Override
    protected void initListener() {

        // Scans the rows the adapter is currently showing, which may be a filtered list, for the
        // first row whose name initial matches the chosen letter, ignoring case.
        // scrollToPositionWithOffset with offset 0 puts that row at the top of the list. If no row
        // matches, nothing scrolls.
        sidebar.setOnStrSelectCallBack((index, selectStr)->{
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (selectStr.equalsIgnoreCase(Cn2Spell.getPinYinFirstLetter(adapter.getData().get(i).firstLetterOfName))) {
                    recyclerView.smoothScrollToPosition(i);
                    ((LinearLayoutManager)recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });
        // Only contacts with status 0, not yet added, send an invite. The adapter registers the
        // button click only for those rows.
        adapter.setOnItemChildClickListener((adapter,view,position)->{
            ContactListBean entity= adapter.getData().get(position);
            if(entity!=null&&entity.status==0){
                presenter.inviteContact(entity.tel,"");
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
            public void afterTextChanged(Editable editable) {
                // Filters again on every edit, so clearing the field brings back the full list.
                searchUser(editable.toString());
            }
        });
    }
    /**
     * Empty text shows mlist again. Other text keeps each contact whose tel, name or pinyin of
     * name contains it, case-sensitive: "138" matches tel "13800000000". The empty view follows
     * whichever list is shown.
     */
    private void searchUser(String s){
        if(TextUtils.isEmpty(s)){
            // The adapter gets mlist itself rather than a copy, so later status updates to mlist
            // show directly.
            adapter.setNewData(mlist);
            if (mlist==null||mlist.size()==0){
                noDataView.setVisibility(View.VISIBLE);
            }else{
                noDataView.setVisibility(View.GONE);
            }
        }else {
            List<ContactListBean> filterArray = new ArrayList<>();
            for (ContactListBean c : mlist) {
                if (c.tel.contains(s)
                        || c.name.contains(s)
                        || Cn2Spell.getPinYin(c.name).contains(s)
                ) {
                    filterArray.add(c);
                }
            }
            adapter.setNewData(filterArray);
            if (filterArray.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        getContact();
    }
    /**
     * The contacts are loaded and decorated off the UI thread. All view work is left to the
     * handler, which this thread reaches only through message 1.
     */
    public void getContact() {
        new Thread(() -> {
            mlist=ContactInfoUtils.loadContactInfo(ContactListActivity.this);
            if(mlist!=null&&mlist.size()>0) {
                Random r = new Random();
                for (int i = 0,len= mlist.size(); i < len; i++) {
                    // nextInt(4) gives 0 to 3, % 4 leaves that unchanged, and + 1 gives 1 to 4.
                    // For example, 2 selects contact_bg2, and 4 falls to the last branch.
                    int randomNum = r.nextInt(4) % (4) + 1;
                    if(randomNum == 1) {
                        mlist.get(i).bgColor = ContextCompat.getColor(ContactListActivity.this, R.color.contact_bg1);
                    } else if(randomNum == 2) {
                        mlist.get(i).bgColor = ContextCompat.getColor(ContactListActivity.this, R.color.contact_bg2);
                    } else if(randomNum == 3) {
                        mlist.get(i).bgColor = ContextCompat.getColor(ContactListActivity.this, R.color.contact_bg3);
                    } else {
                        mlist.get(i).bgColor = ContextCompat.getColor(ContactListActivity.this, R.color.contact_bg4);
                    }

                    // A contact with an empty name keeps its random colour and gets no header
                    // text.
                    if(!TextUtils.isEmpty(mlist.get(i).name)) {
                        // A name made only of digits gets the default avatar instead of a letter.
                        if(StringUtils.isNumeric(mlist.get(i).name)) {
                            // -1 makes the adapter show the default avatar instead of the text circle
                            mlist.get(i).bgColor = -1;
                            mlist.get(i).headerText="";
                        }else{
                            String name=StringUtils.getHanzi(mlist.get(i).name);
                            if(!TextUtils.isEmpty(name)){
                                // If getHanzi returns a non-empty string, the circle shows its
                                // last character: a result of "王小明" gives "明".
                                mlist.get(i).headerText =name.substring(name.length()-1);
                            }else{
                                // Otherwise the first character of the name is used, upper-cased:
                                // "alice" gives "A".
                                mlist.get(i).headerText = mlist.get(i).name.substring(0, 1).toUpperCase();
                            }
                        }
                    }
                }
            }
            // The message is sent even when no contacts were loaded, so the empty view is still
            // updated.
            mHandler.sendEmptyMessage(1);
        }).start();
    }
    public void updateList(){
        // Sorts mlist in place and hands that same list to the adapter.
        Collections.sort(mlist, ContactInfoUtils.COMPARE_LIKE_PHONE_CONTACTS);
        adapter.setNewData(mlist);
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void setContacts(List<CocoContactEntity> items) {
        
    }

    @Override
    public void setCompanyInfo(CompanyInfo data) {

    }

    @Override
    public void setSearchContacts(List<ContactInfoBean> datas) {

    }

    @Override
    public void setAllContacts(List<ContactInfoBean> datas) {

    }

    @Override
    public void setMyFriends(List<FriendEntity> items) {
        // Marks as added every contact whose tel equals a friend's telphone. The adapter is then
        // refreshed as a whole, since its rows may be a filtered list.
        if(items.size()>0){
          // Checks each contact against every friend, matching telephone strings exactly. Status
          // is only ever set to 1 here, never reset to 0.
          for (int i=0,len=mlist.size();i<len;i++){
              String tel=mlist.get(i).tel;
              for (int j=0,jlen=items.size();j<jlen;j++){
                    FriendEntity entity=items.get(j);
                    if(tel.equals(entity.telphone)){
                        mlist.get(i).status=1;
                    }
              }
          }
          adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSearchGroupAndUser(List<UserAndGroupPack> items) {

    }

    //邀请成功
    @Override
    public void refreshContact(String accid) {
        // accid is matched against tel, ignoring case, in the rows now shown. Only the first match
        // is marked and redrawn. The dialog opens even when no row matches.
        List<ContactListBean> datas=adapter.getData();
        for (int i=0,len=datas.size();i<len;i++){
            if(datas.get(i).tel.equalsIgnoreCase(accid)){
                datas.get(i).status=1;
                adapter.notifyItemChanged(i);
                break;
            }
        }
        showDialog();
    }
    private void showDialog() {
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.asCustom(new AddTeamMemberDialogView(this,this.getString(R.string.add_frineds_from_msg),actionId -> {

            // Action 0 closes the activity. Any other action leaves the activity open.
            if (actionId == 0) {
                finish();
            }
        })).show();
    }
}
