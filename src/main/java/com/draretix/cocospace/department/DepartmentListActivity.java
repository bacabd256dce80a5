/*
 * Shows one level of an organisation's department tree. From it the user can open child
 * departments, jump back along a breadcrumb row, add or edit departments and members, or pick a
 * member in choose mode. The orgIds and orgNames lists arrive in the launching intent and act as a
 * stack whose last entries are the level on screen. Each drill-down opens a fresh instance of this
 * activity with the stack extended. DepartPresenter loads the level, fills the department and
 * member layouts this view hands it, and calls back into setDeparts and the navigation callbacks.
 * Result codes travel upward: 99 pops one level, 98 carries a chosen member up through the open
 * levels, and RESULT_OK with a count unwinds to a breadcrumb level.
 */
package com.draretix.cocospace.department;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.bean.DeptUserInfo;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.search.SearchUserAndOrgActivity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListActivity extends CocoBaseActivity implements DepartContract.DepartView, View.OnClickListener {
    /**
     * Breadcrumb stack of department ids whose last entry is the level on screen. initData
     * replaces it with the intent's list. This instance appends a child on drill-down and pops
     * that entry again when the child returns.
     */
    private ArrayList<String> orgIds = new ArrayList<>();
    /**
     * Names that run parallel to orgIds at the same indices; setDeparts swaps the last one for the
     * name the server reports.
     */
    private ArrayList<String> orgNames = new ArrayList<>();
    private DepartPresenter departPresenter;
    LinearLayout bottomLayout;

    TextView noUserTv;
    TextView noDepartTv;
    LinearLayout departLayout;
    LinearLayout userLayout;
    View editView;
    TextView editDepartTv;
    TextView titleTv;
    LinearLayout departNamesLayout;
    HorizontalScrollView scrollView;
    /**
     * Current department's ouid and name from the last setDeparts, handed to the add-member and
     * member-detail screens. Both stay null until the first load answers.
     */
    private String ouid, orgName;
    /**
     * Choose mode, read from the intent: it hides the manager bar, shows an OK button, and makes
     * results carry the selected member.
     */
    private boolean isChooseUser = false;

    @Override
    protected void setTitle(TextView titleTv) {
        this.titleTv = titleTv;
        titleTv.setText(R.string.department);
    }

    @Override
    protected void initPresenter() {
        isChooseUser = getIntent().getBooleanExtra("isChooseUser", false);
        departPresenter = new DepartPresenter(this, isChooseUser, this);
    }

    @Override
    protected String getRightTvText(TextView rightTv) {
        // An empty label in normal mode leaves the right button without text.
        return isChooseUser ? getString(R.string.qyxy_ok) : "";
    }

    @Override
    protected void rightLayoutClick() {
        if (!isChooseUser) {
            return;
        }
        // Null when no member is ticked; a toast then asks for one and the screen stays open.
        DepartUserEntity entity = departPresenter.getSelectDepartUserEntity();
        if (entity == null) {
            showToast(R.string.choose_members);
            return;
        }
        Intent it = new Intent();
        it.putExtra("selectUser", entity);
        // Code 98 makes the parent level forward this member and close as well (see
        // onActivityResult).
        setResult(98, it);
        finish();
    }

    @Override
    protected void initView() {
        PersonbriefBean userInfoBean = Token.getUserInfoBean1();
        if (userInfoBean != null) {
            // Only enterprise managers see the add bar, and with no cached user info the layout's
            // own visibility stays. Choose mode hides the bar in every case, so the check below
            // has to run last.
            if (userInfoBean.getAccountType() == AccountType.enterpriseManager) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
        if (isChooseUser) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void backListener(int viewId) {
        // Code 99 makes the parent level pop its last breadcrumb entry.
        setResult(99);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back takes the same path as the title back button, so the parent gets code 99
        // instead of a cancel.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_depart_list_layout;
    }

    @Override
    protected void initData() {
        // Both extras must be present and non-empty, because the last entries choose the level to
        // load.
        orgIds = getIntent().getStringArrayListExtra("orgIds");
        orgNames = getIntent().getStringArrayListExtra("orgNames");
        departPresenter.getDeparts(orgIds.get(orgIds.size() - 1));
        // Edit controls are hidden at the organisation held in MyApplication.selectOrgId. Editing
        // reads the second-to-last stack entry as the parent, so it needs a level below the
        // current one.
        if (orgIds.get(orgIds.size() - 1).equalsIgnoreCase(MyApplication.selectOrgId)) {
            editDepartTv.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
        } else {
            editDepartTv.setVisibility(View.VISIBLE);
            editView.setVisibility(View.VISIBLE);
        }
        // The intent's name shows at once, and setDeparts may replace it when the load answers.
        titleTv.setText(orgNames.get(orgNames.size() - 1));
        departPresenter.setDepartNames(departNamesLayout, orgNames);
        // Scrolls the breadcrumb row to its right end 200 ms after the presenter rebuilt it.
        new Handler().postDelayed(() -> scrollView.fullScroll(View.FOCUS_RIGHT), 200);
    }

    @Override
    public void setDepartListData(List<ChooseDepartEntity> data) {

    }

    @Override
    public void setDeparts(DepartListEntity entity) {
        // A response without a dept leaves the screen as it was, empty-state labels included.
        if (entity == null || entity.getDept() == null) {
            return;
        }
        ouid = entity.getDept().getOuid();
        orgName = entity.getDept().getOrgName();
        // Each empty-state label shows when its list is null or empty.
        if (entity.getDept() != null && (entity.getDept().getChildren() == null || entity.getDept().getChildren().size() == 0)) {
            noDepartTv.setVisibility(View.VISIBLE);
        } else {
            noDepartTv.setVisibility(View.GONE);
        }
        if (entity.getMailList() == null || entity.getMailList().size() == 0) {
            noUserTv.setVisibility(View.VISIBLE);
        } else {
            noUserTv.setVisibility(View.GONE);
        }
        // The presenter rebuilds the department and member rows from this response.
        departPresenter.resetDepart(entity);
        // Swaps the last breadcrumb name for the server's, so [Root, Sales] becomes [Root, Sales
        // Dept] if the server names it that way, then redraws the title and the row.
        orgNames.remove(orgNames.size() - 1);
        orgNames.add(entity.getDept().getOrgName());
        titleTv.setText(orgNames.get(orgNames.size() - 1));
        departPresenter.setDepartNames(departNamesLayout, orgNames);
        new Handler().postDelayed(() -> scrollView.fullScroll(View.FOCUS_RIGHT), 200);
    }

    @Override
    public void setDepartUserInfo(DeptUserInfo entity) {

    }

    @Override
    public LinearLayout getDepartLayout() {
        return departLayout;
    }

    @Override
    public LinearLayout getDepartUserLayout() {
        return userLayout;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void onNextDepart(DepartEntity entity) {
        Intent it = new Intent(DepartmentListActivity.this, DepartmentListActivity.class);
        // Pushes and opens the next level only when the tapped department differs from the current
        // one. The same lists, now extended, go to the next level.
        if (!entity.getOrgId().equalsIgnoreCase(orgIds.get(orgIds.size() - 1))) {
            orgIds.add(entity.getOrgId());
            orgNames.add(entity.getOrgName());
        } else {
            return;
        }
        it.putExtra("isChooseUser", isChooseUser);
        it.putStringArrayListExtra("orgIds", orgIds);
        it.putStringArrayListExtra("orgNames", orgNames);
        // Request 101 routes the child's answer to the breadcrumb branch of onActivityResult.
        startActivityForResult(it, 101);
    }

    @Override
    public void onEditUser(DepartUserEntity entity) {
        Intent it = new Intent(DepartmentListActivity.this, DepartUserDetailActivity.class);
        it.putExtra("ouid", ouid);
        it.putExtra("orgName", orgName);
        it.putExtra("uid", entity.getUid());
        // Request 100: a RESULT_OK answer reloads this level.
        startActivityForResult(it, 100);
    }

    @Override
    public void onBack(int position) {
        Intent it = new Intent();
        // position is the tapped breadcrumb's index, so count equals the stack size of that level;
        // tapping index 0 sends count 1.
        it.putExtra("count", position + 1);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        // The three editing screens all use request 100, so any RESULT_OK answer reloads this
        // level. Search opens without expecting a result.
        switch (view.getId()) {
            case R.id.addUserTv:
                Intent it = new Intent(DepartmentListActivity.this, AddDepartUserActivity.class);
                it.putExtra("ouid", ouid);
                it.putExtra("orgName", orgName);
                startActivityForResult(it, 100);
                break;
            case R.id.addDepartTv:
                Intent it2 = new Intent(DepartmentListActivity.this, AddDepartActivity.class);
                it2.putExtra("parentOrgId", orgIds.get(orgIds.size() - 1));
                it2.putExtra("parentOrgName", orgNames.get(orgNames.size() - 1));
                startActivityForResult(it2, 100);
                break;
            case R.id.editDepartTv:
                Intent it3 = new Intent(DepartmentListActivity.this, AddDepartActivity.class);
                // Edits the current department: its parent is the second-to-last entry, and its
                // own id and name are the last.
                it3.putExtra("parentOrgId", orgIds.get(orgIds.size() - 2));
                it3.putExtra("parentOrgName", orgNames.get(orgNames.size() - 2));
                it3.putExtra("orgId", orgIds.get(orgIds.size() - 1));
                it3.putExtra("orgName", orgNames.get(orgNames.size() - 1));
                startActivityForResult(it3, 100);
                break;
            case R.id.searchLayout:
                ActivityUtils.startActivity(SearchUserAndOrgActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 comes from the add and edit screens, and request 101 comes from a child
        // level of this activity.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                departPresenter.getDeparts(orgIds.get(orgIds.size() - 1));
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK && data != null) {
                int count = data.getIntExtra("count", 0);
                // This instance's lists still hold the child's entry, so orgNames.size() - 1 is
                // this level's stack size. Take stacks A, A-B and A-B-C, and tap A in C's row,
                // which sends count 1. Level B has size-1 = 2, so it passes count 1 up and closes.
                // Level A has size-1 = 1, so it pops B and stays on screen.
                if (count != orgNames.size() - 1) {
                    Intent it = new Intent();
                    it.putExtra("count", count);
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    orgIds.remove(orgIds.size() - 1);
                    orgNames.remove(orgNames.size() - 1);
                }
            } else {
                // Plain back from the child drops the entry this instance appended in
                // onNextDepart.
                if (resultCode == 99) {
                    if (orgIds != null && orgIds.size() > 0) {
                        orgIds.remove(orgIds.size() - 1);
                        orgNames.remove(orgNames.size() - 1);
                    }
                } else if (resultCode == 98) {
                    // A member picked further down is passed up unchanged, and this level closes
                    // too.
                    DepartUserEntity entity = data.getParcelableExtra("selectUser");
                    Intent it = new Intent();
                    it.putExtra("selectUser", entity);
                    setResult(98, it);
                    finish();
                }
            }
        }
    }
}
