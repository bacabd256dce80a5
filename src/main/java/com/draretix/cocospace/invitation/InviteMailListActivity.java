/*
 * Lists the phone's contacts so the user can invite those not yet invited, by phone number.
 * initData starts a worker thread that loads contacts into mlist and gives each one an avatar
 * colour and header text. The thread then posts message 1 to mHandler, which updates the empty
 * view and sorts the list into the adapter on the main thread. The sidebar jumps to a letter
 * section, the search box filters mlist, and an item's invite button calls the server and marks
 * that row as invited.
 */
package com.draretix.cocospace.invitation;

import android.graphics.Color;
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
import com.draretix.cocospace.activity.mine.contactlist.bean.ContactListBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.invitation.service.InviModel;
import com.draretix.cocospace.net.HttpResponseCode;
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

public class InviteMailListActivity extends CocoBaseActivity {

    @BindView(R.id.noDataView)
    View noDataView;

    @BindView(R.id.sidebar)
    SideBar sidebar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.searchEt)
    EditText searchEt;

    InviteMailListAdapter adapter;
    /**
     * Unfiltered source list, replaced as a whole by getContact; search results are built from it
     * as new lists.
     */
    private List<ContactListBean> mlist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.act_contact_list_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.mobile_contacts);
    }

    @Override
    protected void initView() {
        adapter = new InviteMailListAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        // Scans from the top and stops at the first row whose pinyin first letter matches the
        // tapped letter, ignoring case. That row is the section's header row. If no row matches,
        // the list does not scroll.
        sidebar.setOnStrSelectCallBack((index, text) -> {
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (text.equalsIgnoreCase(Cn2Spell.getPinYinFirstLetter(adapter.getData().get(i).firstLetterOfName))) {
                    recyclerView.smoothScrollToPosition(i);
                    LinearLayoutManager mLayoutManager =
                            (LinearLayoutManager) recyclerView.getLayoutManager();
                    // An offset of 0 pins the matched row to the top of the list instead of only
                    // scrolling it into view.
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    return;
                }
            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position refers to the data currently shown, which may be a search result, so the
            // bean is read from the adapter and not from mlist.
            ContactListBean data = adapter.getData().get(position);
            if(data!=null){
                //0未邀请 1:已邀请
                if(data.status==0){
                    inviteMailList(data.tel,position);
                }
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                searchUser(editable.toString());
            }
        });
    }

    private void searchUser(String text) {
        if (TextUtils.isEmpty(text)) {
            adapter.setNewData(mlist);
            if (mlist == null || mlist.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            List<ContactListBean> searchList = new ArrayList<>();
            for (ContactListBean bean : mlist) {
                // The match is a case-sensitive substring test on the phone, the name or the full
                // pinyin of the name, e.g. "138" matches the tel "13800001111".
                if (bean.tel.contains(text)
                        || bean.name.contains(text)
                        || Cn2Spell.getPinYin(bean.name).contains(text))
                    searchList.add(bean);
            }
            adapter.setNewData(searchList);
            if (searchList.size() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // getContact only starts the thread and returns, so updateList first runs on whatever
        // mlist holds at that moment; the handler calls it again once loading is done.
        getContact();
        updateList();
    }

    @Override
    public void showNetErrorView() {

    }

    /**
     * A Handler made with no arguments uses the looper of the thread that creates it, here the
     * activity's main thread, so the UI work in it is allowed; only message 1 is handled.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mlist.size() == 0) {
                    noDataView.setVisibility(View.VISIBLE);
                } else {
                    noDataView.setVisibility(View.GONE);
                }
                updateList();
            }
        }
    };

    public void getContact() {
        new Thread(() -> {
            mlist = ContactInfoUtils.loadContactInfo(this);
            if (mlist != null && mlist.size() > 0) {
                Random rand = new Random();
                int size = mlist.size();
                for (int i = 0; i < size; i++) {
                    // nextInt(4) gives 0 to 3, and % 4 + 1 maps that to 1 to 4, e.g. 3 becomes 4
                    // and selects contact_bg4, so each of the four colours is equally likely.
                    int randomColor = rand.nextInt(4);
                    randomColor = randomColor % 4 + 1;
                    if (randomColor == 1) {
                        mlist.get(i).bgColor = ContextCompat.getColor(this, R.color.contact_bg1);
                    } else if (randomColor == 2) {
                        mlist.get(i).bgColor = ContextCompat.getColor(this, R.color.contact_bg2);
                    } else if (randomColor == 3) {
                        mlist.get(i).bgColor = ContextCompat.getColor(this, R.color.contact_bg3);
                    } else {
                        mlist.get(i).bgColor = ContextCompat.getColor(this, R.color.contact_bg4);;
                    }
                    if (!TextUtils.isEmpty(mlist.get(i).name)) {
                        // An all-digit name gets Color.WHITE as a marker, and for that colour the
                        // adapter shows the default avatar image instead of a letter circle.
                        if (StringUtils.isNumeric(mlist.get(i).name)) {
                            mlist.get(i).bgColor = Color.WHITE;
                            mlist.get(i).headerText = "";
                        } else {
                            String hanzi = StringUtils.getHanzi(mlist.get(i).name);
                            if (!TextUtils.isEmpty(hanzi)) {
                                // The last Chinese character found in the name becomes the avatar
                                // text; a name with no Chinese characters uses its first character
                                // in upper case, e.g. "zoe" gives "Z".
                                mlist.get(i).headerText = hanzi.substring(hanzi.length() - 1);
                            } else {
                                mlist.get(i).headerText = mlist.get(i).name.substring(0, 1).toUpperCase();
                            }
                        }
                    }
                }
            }
            // The message is sent even when loading returned nothing, so the empty view still gets
            // updated.
            mHandler.sendEmptyMessage(1);
        }).start();
    }

    public void updateList() {
        // Sorting before display keeps rows with the same first letter next to each other, which
        // the adapter's section headers and the sidebar scan depend on.
        Collections.sort(mlist, ContactInfoUtils.COMPARE_LIKE_PHONE_CONTACTS);
        adapter.setNewData(mlist);
    }

    private void inviteMailList(String phone,int pos){
        // On success the row at pos, read when the callback runs, is set to status 1 and redrawn,
        // so its button shows the added style and loses its click.
        InviModel.getInstance().saveInviteQr(1,1,"",phone,0, ((code, message, o)
                -> {
            if (code == HttpResponseCode.success) {
                adapter.getData().get(pos).status = 1;
                adapter.notifyItemChanged(pos);
                showDialog();
            } else {
                // Any other response code shows the server message as a toast and leaves the row
                // uninvited.
                showToast(message);
            }
        }));
    }

    private void showDialog() {
        new XPopup.Builder(this)
                .asCustom(new AddTeamMemberDialogView(this, getString(R.string.add_member_from_msg), result -> {
                    // A result of 0 from the dialog closes this screen; other results keep the
                    // list open.
                    if (result == 0) {
                        finish();
                    }
                }))
                .show();
    }
}
