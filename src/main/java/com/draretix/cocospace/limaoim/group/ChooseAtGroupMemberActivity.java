/*
 * Lets the user pick group members to mention and returns them as a parcelable list under "list"
 * in the result intent. Members come from the local channel-member store, or from a group-info
 * request when the store has none. showMembers then drops the current user, orders the rest and
 * fills the main list. Each GroupMemberEntity carries its own checked flag, and the horizontal
 * strip of chosen members mirrors those flags; the strip's size drives the right button's count.
 * Tapping the header instead returns a single entry at once, search filters the cached list, and
 * the side bar scrolls to a letter.
 */
package com.draretix.cocospace.limaoim.group;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.bigkoo.quicksidebar.listener.OnQuickSideBarTouchListener;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.limaoim.group.service.GroupModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CharacterParser;
import com.draretix.cocospace.utils.PyingUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.github.promeg.pinyinhelper.Pinyin;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannelMember;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseAtGroupMemberActivity extends CocoBaseActivity implements OnQuickSideBarTouchListener {

    /**
     * Full ordered member list kept for search; after showMembers it has the same order as the
     * adapter.
     */
    List<GroupMemberEntity> list = new ArrayList<>();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    AtGroupMemberAdapter adapter;
    @BindView(R.id.selectUserRecyclerView)
    RecyclerView selectUserRecyclerView;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    /**
     * Adapter for the horizontal strip of chosen members. It holds the same entity objects as the
     * main list, so a flag change shows in both.
     */
    private ChooseGroupMemberAdapter chooseGroupMemberAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_at_member_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.choose_reminders);
    }

    @Override
    protected void initPresenter() {

    }

    /**
     * Captured in getRightBtnText so checkBtn can later relabel it with the count.
     */
    Button button;

    @Override
    protected String getRightBtnText(Button button) {
        this.button = button;
        return "";
    }

    @Override
    protected void initView() {
        adapter = new AtGroupMemberAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);
        // Because the header is row zero, main-list adapter positions are data indexes plus
        // getHeaderLayoutCount(), and the notify and scroll calls below add it.
        adapter.addHeaderView(getHeaderView());
        DefaultItemAnimator animator = (DefaultItemAnimator) selectUserRecyclerView.getItemAnimator();
        //解决刷新闪烁问题
        animator.setSupportsChangeAnimations(false);
        chooseGroupMemberAdapter = new ChooseGroupMemberAdapter(new ArrayList<>());
        chooseGroupMemberAdapter.closeLoadAnimation();
        chooseGroupMemberAdapter.setNotDoAnimationCount(1);
        chooseGroupMemberAdapter.isFirstOnly(false);
        selectUserRecyclerView.setLayoutManager(new LinearLayoutManager(ChooseAtGroupMemberActivity.this, LinearLayoutManager.HORIZONTAL, false));
        selectUserRecyclerView.setAdapter(chooseGroupMemberAdapter);
    }

    @Override
    protected void initListener() {
        // Tapping a chip unchecks the main-list member with the same member id, then removes the
        // chip and collapses the strip once it is empty.
        chooseGroupMemberAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupMemberEntity item = adapter.getItem(position);
            if (item == null) return;
            int size = this.adapter.getData().size();
            for (int i = 0; i < size; i++) {
                if (this.adapter.getData().get(i).member.equalsIgnoreCase(item.member)) {
                    this.adapter.getData().get(i).checked = this.adapter.getData().get(i).checked == 1 ? 0 : 1;
                    // The header count is added to turn the data index into an adapter position.
                    this.adapter.notifyItemChanged(i + this.adapter.getHeaderLayoutCount());
                    break;
                }
            }

            chooseGroupMemberAdapter.remove(position);
            if (chooseGroupMemberAdapter.getData().size() < 1) {
                DropAnim.getInstance().animateClose(selectUserRecyclerView);
            }
            checkBtn();
        });
        quickSideBarView.setLetters(CharacterParser.getInstance().getList());
        quickSideBarView.setOnQuickSideBarTouchListener(this);
        // Here position is a data index, hence the header count added on notify. Unchecking
        // removes the first chip with the same member id. Checking appends the item and opens the
        // strip if it is hidden.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            GroupMemberEntity item = adapter.getItem(position);
            if (item == null) return;
            item.checked = item.checked == 1 ? 0 : 1;
            adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount());
            if (item.checked != 1) {
                //找出要取消的人并移除
                int size = chooseGroupMemberAdapter.getData().size();
                for (int i = 0; i < size; i++) {
                    if (chooseGroupMemberAdapter.getData().get(i).member.equalsIgnoreCase(item.member)) {
                        chooseGroupMemberAdapter.remove(i);
                        break;
                    }
                }
                if (chooseGroupMemberAdapter.getData().size() < 1)
                    DropAnim.getInstance().animateClose(selectUserRecyclerView);
            } else {
                chooseGroupMemberAdapter.addData(item);
                if (selectUserRecyclerView.getVisibility() == View.GONE) {
                    // Opens the strip to a height of 60 dp.
                    DropAnim.getInstance().animateOpen(selectUserRecyclerView, WindowUtil.getInstance().dip2px(ChooseAtGroupMemberActivity.this, 60));
                    // Refreshes the chips 500 ms later, after the open animation, so the newly
                    // added one is drawn.
                    new Handler().postDelayed(() -> chooseGroupMemberAdapter.notifyDataSetChanged(), 500);
                }
                // Scrolls to the last chip after 200 ms so the member just added is visible.
                new Handler().postDelayed(() -> selectUserRecyclerView.smoothScrollToPosition(chooseGroupMemberAdapter.getData().size() - 1), 200);

            }
            checkBtn();
        });

        searchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Empty text restores the full list. Otherwise a member matches when its remark contains
        // the text, ignoring case, or when the text contains its lowercased pinyin. For example,
        // the text "lili" matches pinyin "LI".
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = searchEt.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    adapter.setNewData(list);
                    return true;
                }

                List<GroupMemberEntity> temp = new ArrayList<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    // Because && binds tighter than ||, the remark test and the pinyin test are
                    // alternatives, and an empty remark still allows a pinyin match.
                    if (!TextUtils.isEmpty(list.get(i).remark) && list.get(i).remark.toLowerCase(Locale.getDefault()).contains(content.toLowerCase(Locale.getDefault()))
                            || content.contains(list.get(i).pying.toLowerCase(Locale.getDefault()))) {
                        temp.add(list.get(i));
                    }
                }

                adapter.setNewData(temp);
                SoftKeyboardUtil.hideSoftKeyboard(this);
                return true;
            }

            return false;
        });
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        Intent intent = new Intent();
        // The strip's data is exactly the checked members, in the order they were chosen.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) chooseGroupMemberAdapter.getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // channelId names the group whose members are loaded.
        String groupNo = getIntent().getStringExtra("channelId");

        List<LiMChannelMember> listData = DranoNorIm.getInstance().getLiMChannelMemberManager().getLiMChannelMembers(groupNo,
                LiMChannelType.GROUP);
        if (listData != null && listData.size() > 0) {
            int size = listData.size();
            for (int i = 0; i < size; i++) {
                GroupMemberEntity item = new GroupMemberEntity();
                item.remark = listData.get(i).member_remark;
                item.member = listData.get(i).member_uid;
                item.headPortraitUrl = listData.get(i).member_avatar;
                item.authType = listData.get(i).role;
                if (!TextUtils.isEmpty(item.remark)) {
                    // Empty remarks and remarks starting with a digit are keyed "#"; other remarks
                    // are keyed by their pinyin, joined with no separator and uppercased.
                    if (PyingUtils.getInstance().isStartNum(item.remark)) {
                        item.pying = "#";
                    } else {
                        item.pying = Pinyin.toPinyin(item.remark, "").toUpperCase();
                    }
                } else {
                    item.pying = "#";
                }
                list.add(item);
            }
        } else {
            // When the local store has nothing, the list is replaced and shown only on a
            // successful response with a non-empty memberList; otherwise the list stays empty.
            GroupModel.getInstance().getGroupInfo(groupNo, (code, msg, groupInfo) -> {
                if (code == HttpResponseCode.success) {
                    if (groupInfo != null) {
                        if (groupInfo.memberList != null && groupInfo.memberList.size() > 0) {
                            list = groupInfo.memberList;
                            showMembers();
                        }
                    }
                }
            });
            // Returning here keeps showMembers from running on the empty list before the callback
            // fills it.
            return;
        }
        showMembers();
    }

    /**
     * Removes the current user, sorts, then orders the entries into three groups, each keeping the
     * sorted order. Entries whose pinyin starts with a letter come first, then those whose remark
     * starts with a digit, then the rest. The result replaces both the adapter data and list, so
     * search and the side bar see the same order.
     */
    private void showMembers() {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Only the first match is removed; the break also stops the loop from indexing past
            // the list after it shrinks.
            if (list.get(i).member.equalsIgnoreCase(Token.getUid())) {
                list.remove(i);
                break;
            }
        }

        List<GroupMemberEntity> list2 = new ArrayList<>();
        List<GroupMemberEntity> list3 = new ArrayList<>();
        List<GroupMemberEntity> list4 = new ArrayList<>();

        PyingUtils.getInstance().sortListBasic2(list);
        int size1 = list.size();
        for (int i = 0; i < size1; i++) {
            if (!TextUtils.isEmpty(list.get(i).pying) && PyingUtils.getInstance().isStartLetter(list.get(i).pying)) {
                list3.add(list.get(i));
            } else if (!TextUtils.isEmpty(list.get(i).remark) && PyingUtils.getInstance().isStartNum(list.get(i).remark)) {
                list4.add(list.get(i));
            } else {
                list2.add(list.get(i));
            }

        }
        List<GroupMemberEntity> temp = new ArrayList<>();
        temp.addAll(list3);
        temp.addAll(list4);
        temp.addAll(list2);
        adapter.setNewData(temp);
        list = temp;

    }


    @Override
    public void onLetterChanged(String letter, int position, float y) {
        quickSideBarTipsView.setText(letter, position, y);
        //有了letter需要对RecyclerView进行定位
        List<GroupMemberEntity> data = adapter.getData();
        if (data.size() > 0) {
            int size = data.size();
            for (int i = 0; i < size; i++) {
                if (data.get(i).pying.startsWith(letter)) {
                    recyclerView.smoothScrollToPosition(i + adapter.getHeaderLayoutCount());
                    break;
                }
            }
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // Shows the tips bubble only while the side bar is being touched.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A tap on the header finishes at once with a single entity, member "-1" with the localized
     * "all" label, in place of any chips already chosen.
     */
    private View getHeaderView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.atall_header_layout, null);
        headView.setOnClickListener(v -> {
            GroupMemberEntity entity = new GroupMemberEntity();
            entity.member = "-1";
            entity.remark = getString(R.string.all);
            List<GroupMemberEntity> list = new ArrayList<>();
            list.add(entity);

            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) list);
            setResult(RESULT_OK, intent);
            finish();
        });
        return headView;
    }

    /**
     * With at least one chip, shows the button labelled with the count, for example three chips
     * give the ok text followed by "(3)"; with none, hides it.
     */
    private void checkBtn() {
        if (chooseGroupMemberAdapter.getData().size() > 0) {
            button.setText(getString(R.string.qyxy_ok) + "(" + chooseGroupMemberAdapter.getData().size() + ")");
            showRightBtn();
        } else {
            hideRightBtn();
        }
    }
}
