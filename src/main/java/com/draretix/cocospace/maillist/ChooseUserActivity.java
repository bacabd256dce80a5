/*
 * Shows a searchable, letter-indexed list of users and lets the user pick several of them, then
 * returns the picks to the caller. initView builds the main list adapter and a horizontal strip of
 * chosen users. initListener wires the taps and the search box, then starts the first load.
 * getData fetches users and groups, and resetData turns the users into sorted rows. Each
 * UserEntity carries isCheck: 0 means unchecked, 1 checked and 2 disabled. The strip and the rows
 * are kept in step by id in both tap handlers and in resetData, checkBtn updates the confirm
 * button after each change, and rightBtnClick returns the strip's data with RESULT_OK.
 */
package com.draretix.cocospace.maillist;

import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.draretix.cocospace.maillist.search.UserAndGroupPack;
import com.draretix.cocospace.maillist.search.UserEntity;
import com.draretix.cocospace.maillist.service.CocoMaillistModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.CharacterParser;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.PyingUtils;
import com.draretix.cocospace.utils.SoftKeyboardUtil;
import com.draretix.cocospace.utils.StringUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择个人
 */
public class ChooseUserActivity extends CocoBaseActivity implements OnQuickSideBarTouchListener {
    @BindView(R.id.noDataView)
    View noDataView;
    @BindView(R.id.searchEt)
    EditText searchEt;
    @BindView(R.id.selectUserRecyclerView)
    RecyclerView selectUserRecyclerView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.quickSideBarTipsView)
    QuickSideBarTipsView quickSideBarTipsView;
    /**
     * Main list of rows; checking a row adds that same UserEntity object to the strip.
     */
    private ChooseUserAdapter adapter;
    /**
     * Text from the search box; it is null until the first search and is passed to the model as
     * is.
     */
    private String searchKey;
    /**
     * Horizontal strip of chosen users; its data is the result handed back to the caller.
     */
    private ChooseUserSelectedAdapter selectedAdapter;
    /**
     * Stays false unless the intent carries showMe; while it is false the current user's own row
     * is dropped.
     */
    private boolean showMe;
    /**
     * Set in getRightBtnText; checkBtn writes the selection count into it.
     */
    private Button rightBtn;
    private String unSelectIds;

    @Override
    protected void setTitle(TextView mTitle) {
        mTitle.setText(R.string.choose_contacts);
    }

    @Override
    protected void rightBtnClick() {
        super.rightBtnClick();
        // Does nothing while the selection is empty, so the screen never closes with an empty
        // result.
        if (selectedAdapter.getData().size() > 0) {
            SoftKeyboardUtil.hideSoftKeyboard(this);
            Intent intent = new Intent();
            // Callers read the chosen users from the "list" extra.
            intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) selectedAdapter.getData());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_user_layout;
    }

    @Override
    protected String getRightBtnText(Button mRightBtn) {
        // Keeps the base class's button for checkBtn and returns an empty label; checkBtn sets the
        // real text once something is selected.
        rightBtn = mRightBtn;
        return "";
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        // Read only when present, so showMe stays false when the caller leaves it out.
        if (getIntent().hasExtra("showMe")) {
            showMe = getIntent().getBooleanExtra("showMe", true);
        }
        // unSelectIds holds comma-separated uids. A row whose id is one of them is shown disabled.
        if (getIntent().hasExtra("unSelectIds")) {
            unSelectIds = getIntent().getStringExtra("unSelectIds");
        }

        adapter = new ChooseUserAdapter(new ArrayList<>());
        initAdapter(recyclerView, adapter);

        ((DefaultItemAnimator) selectUserRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        selectedAdapter = new ChooseUserSelectedAdapter(new ArrayList<>());
        selectUserRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // These three calls set BaseQuickAdapter's item-load animation options for the strip.
        selectedAdapter.closeLoadAnimation();
        selectedAdapter.setNotDoAnimationCount(1);
        selectedAdapter.isFirstOnly(false);
        selectUserRecyclerView.setAdapter(selectedAdapter);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initListener() {
        // Tapping a chip removes it, collapses the strip when it was the last one, and flips the
        // matching row in the main list back, found by a case-insensitive id match.
        selectedAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserEntity selectedUser = selectedAdapter.getItem(position);
            if (selectedUser != null) {
                selectedAdapter.remove(position);
                if (selectedAdapter.getData().size() < 1) {
                    DropAnim.getInstance().animateClose(selectUserRecyclerView);
                }
                int size = this.adapter.getData().size();
                for (int i = 0; i < size; i++) {
                    if (this.adapter.getData().get(i).id.equalsIgnoreCase(selectedUser.id)) {
                        // Flips the value rather than setting 0, so a checked row becomes
                        // unchecked; only the first matching id is changed.
                        this.adapter.getData().get(i).isCheck = this.adapter.getData().get(i).isCheck == 1 ? 0 : 1;
                        this.adapter.notifyItemChanged(i);
                        break;
                    }
                }
                checkBtn();
            }
        });


        // The side bar's letters come from CharacterParser; onLetterChanged maps a touched letter
        // to a row.
        quickSideBarView.setLetters(CharacterParser.getInstance().getList());
        quickSideBarView.setOnQuickSideBarTouchListener(this);

        // Row tap: disabled rows (isCheck 2) ignore it; any other row toggles between 0 and 1, and
        // the strip gains or loses that user.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            UserEntity user = adapter.getItem(position);
            if (user != null) {
                if (user.isCheck != 2) {
                    user.isCheck = user.isCheck == 1 ? 0 : 1;
                    adapter.notifyItemChanged(position);
                    if (user.isCheck != 1) {
                        //取消选择
                        int size = selectedAdapter.getData().size();
                        for (int i = 0; i < size; i++) {
                            // Removal matches by id, not by object, because chips preselected from
                            // the intent are separate objects from the rows.
                            if (selectedAdapter.getData().get(i).id.equalsIgnoreCase(user.id)) {
                                selectedAdapter.remove(i);
                                break;
                            }
                        }
                        if (selectedAdapter.getData().size() < 1) {
                            DropAnim.getInstance().animateClose(selectUserRecyclerView);
                        }
                    } else {
                        //选择
                        selectedAdapter.addData(user);
                        // The strip is hidden while empty; opening animates it to 60dp, and the
                        // full refresh runs 500 ms later, after the open has had time to run.
                        if (selectUserRecyclerView.getVisibility() == View.GONE) {
                            DropAnim.getInstance().animateOpen(selectUserRecyclerView, WindowUtil.getInstance().dip2px(this, 60));
                            new Handler().postDelayed(() -> selectedAdapter.notifyDataSetChanged(), 500);
                        }
                        // Scrolls to the newly added last chip after 200 ms, once it has had time
                        // to be laid out.
                        new Handler().postDelayed(() -> selectUserRecyclerView.smoothScrollToPosition(selectedAdapter.getData().size() - 1), 200);
                    }
                    checkBtn();
                }
            }
        });
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search; any other action returns false so
            // default handling continues.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey = searchEt.getText().toString().trim();
                // isFirst is false here, so the intent's selectList is not applied again; the
                // checks come from the strip instead.
                getData(false);
                SoftKeyboardUtil.hideSoftKeyboard(this);
                return true;
            }
            return false;
        });

        // The first load runs with searchKey null and applies the caller's selectList.
        getData(true);
    }

    /**
     * Asks the model for users and groups matching searchKey; on success the rows are rebuilt,
     * otherwise the server message is shown as a toast and the list stays as it was.
     */
    private void getData(boolean isFirst) {
        CocoMaillistModel.getInstance().searchGroupAndUser(searchKey, (code, msg, search) -> {
            if (code == HttpResponseCode.success) {
                resetData(search, isFirst);
            } else {
                CocoToastUtils.getInstance().showToastNormal(msg);
            }
        });
    }

    /**
     * Rebuilds every row from a search result; only packs of type 1 become rows. Check state is
     * set in this order: unSelectIds, then the current strip, then the intent's selectList on the
     * first load, then unSelectIds again, so a disabled id ends as 2. A null or empty result
     * clears the list and shows noDataView.
     */
    private void resetData(List<UserAndGroupPack> search, boolean isFirst) {
        List<UserEntity> userList = new ArrayList<>();
        if (search != null && search.size() > 0) {
            int size = search.size();
            for (int i = 0; i < size; i++) {
                if (search.get(i).type == 1) {
                    //用户
                    UserEntity user = new UserEntity();
                    // Skipped before any state is set, so the own row never appears while showMe
                    // is false.
                    if (!showMe && search.get(i).id.equalsIgnoreCase(Token.getUid())) {
                        continue;
                    }
                    // Both sides are wrapped in commas so only whole ids match: with unSelectIds
                    // "12,345", id "34" tests ",34," against ",12,345," and fails, while "345"
                    // matches.
                    if (!TextUtils.isEmpty(unSelectIds) && ("," + unSelectIds + ",").contains("," + search.get(i).id + ",")) {
                        user.isCheck = 2;
                    } else {
                        user.isCheck = 0;
                    }
                    user.itemType = 1;
                    user.id = search.get(i).id;
                    user.name = search.get(i).name;
                    user.nickName = search.get(i).nickName;
                    user.remark = search.get(i).remark;
                    user.headPortraitUrl = search.get(i).headPortraitUrl;
                    // The index key pying comes from the display name picked by getShowOneName:
                    // "#" when that name is empty or starts with a digit, otherwise its pinyin
                    // joined with no separator and upper-cased.
                    String name = StringUtils.getShowOneName(user.name, user.nickName, user.remark);
                    if (!TextUtils.isEmpty(name)) {
                        if (PyingUtils.getInstance().isStartNum(name)) {
                            user.pying = "#";
                        } else {
                            user.pying = Pinyin.toPinyin(name, "").toUpperCase();
                        }
                    } else {
                        user.pying = "#";
                    }
                    userList.add(user);
                }
            }

            // Keeps users already in the strip checked across searches, since the rows are new
            // objects on each load.
            if (selectedAdapter.getData().size() > 0) {
                // keep users that are already selected checked
                int select_size = selectedAdapter.getData().size();
                for (int i = 0; i < select_size; i++) {
                    int need_add_size = userList.size();
                    for (int j = 0; j < need_add_size; j++) {
                        if (selectedAdapter.getData().get(i).id.equalsIgnoreCase(userList.get(j).id)) {
                            userList.get(j).isCheck = 1;
                            break;
                        }
                    }
                }
            }

            List<UserEntity> others = new ArrayList<>();
            List<UserEntity> pys = new ArrayList<>();
            List<UserEntity> nums = new ArrayList<>();
            // After sorting, rows are split into three groups appended in this order: pying
            // starting with a letter, then names starting with a digit, then the rest; the sorted
            // order holds inside each group.
            PyingUtils.getInstance().sortListBasic3(userList);
            int size_all = userList.size();
            for (int i = 0; i < size_all; i++) {
                if (!TextUtils.isEmpty(userList.get(i).pying) && PyingUtils.getInstance().isStartLetter(userList.get(i).pying)) {
                    pys.add(userList.get(i));
                } else if (!TextUtils.isEmpty(userList.get(i).name) && PyingUtils.getInstance().isStartNum(userList.get(i).name)) {
                    nums.add(userList.get(i));
                } else {
                    others.add(userList.get(i));
                }
            }

            List<UserEntity> list = new ArrayList<>();
            list.addAll(pys);
            list.addAll(nums);
            list.addAll(others);

            // On the first load only, the caller's selectList fills the strip 500 ms after it
            // starts opening, and the matching rows are checked right away.
            if (isFirst) {
                List<UserEntity> selects = getIntent().getParcelableArrayListExtra("selectList");
                if (selects != null && selects.size() > 0) {
                    DropAnim.getInstance().animateOpen(selectUserRecyclerView, WindowUtil.getInstance().dip2px(this, 60));
                    new Handler().postDelayed(() -> { selectedAdapter.setNewData(selects); checkBtn(); }, 500);

                    int select_size = selects.size();
                    for (int i = 0; i < select_size; i++) {
                        int need_add_size = list.size();
                        for (int j = 0; j < need_add_size; j++) {
                            if (!TextUtils.isEmpty(selects.get(i).id) && selects.get(i).id.equalsIgnoreCase(list.get(j).id)) {
                                list.get(j).isCheck = 1;
                                break;
                            }
                        }
                    }
                }
            }

            // Runs last so that a preselected or strip user whose id is in unSelectIds is still
            // shown disabled.
            if (!TextUtils.isEmpty(unSelectIds)) {
                int left = list.size();
                for (int i = 0; i < left; i++) {
                    if (("," + unSelectIds + ",").contains("," + list.get(i).id + ",")) {
                        list.get(i).isCheck = 2;
                    }
                }
            }

            noDataView.setVisibility(View.GONE);
            adapter.setNewData(list);
        } else {
            adapter.setNewData(new ArrayList<>());
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLetterChanged(String letter, int position, float y) {
        // Moves the tip bubble to the touched letter, then scrolls to the first row whose pying
        // starts with it; when no row matches, the list stays where it is.
        quickSideBarTipsView.setText(letter, position, y);
        List<UserEntity> datas = adapter.getData();
        if (datas.size() > 0) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                if (datas.get(i).pying.startsWith(letter)) {
                    recyclerView.smoothScrollToPosition(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onLetterTouching(boolean touching) {
        // The tip bubble is visible only while a finger is on the side bar.
        quickSideBarTipsView.setVisibility(touching ? View.VISIBLE : View.INVISIBLE);
    }

    private void checkBtn() {
        if (selectedAdapter.getData().size() > 0) {
            // With three users chosen the label reads the qyxy_ok string followed by "(3)"; with
            // none the button is hidden.
            rightBtn.setText(getString(R.string.qyxy_ok) + "(" + selectedAdapter.getData().size() + ")");
            showRightBtn();
        } else {
            hideRightBtn();
        }
    }
}
