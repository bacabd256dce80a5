/*
 * Shows the logged-in user's profile on the Mine tab and opens a page for each row tapped. refresh
 * first paints the cached user from Token through setUserInfo. When logged in, it then asks the
 * presenter for fresh info, fetches the brief info for the fan count, and fetches the circle list,
 * whose size becomes the circle count. It runs on the first data load, on a pull, and whenever the
 * fragment is shown or resumed while MyApplication.refreshMyInfo is set. onClick opens settings
 * for anyone, sends a guest to the login screen, and otherwise maps each row id to its activity.
 */
package com.draretix.cocospace.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activities.MyActivitiesActivity;
import com.draretix.cocospace.activity.mine.bean.PersonbriefBean;
import com.draretix.cocospace.base.CocoBaseFragment;
import com.draretix.cocospace.circle.MyCircleActivity;
import com.draretix.cocospace.circle.UpdateCircleActivity;
import com.draretix.cocospace.circle.service.CircleModel;
import com.draretix.cocospace.collect.CollectListActivity;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.enterprise.myenterprise.MyEnterpriseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.invitation.InvitationActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.maillist.MaillistActivity;
import com.draretix.cocospace.maillist.friend.FriendListActivity;
import com.draretix.cocospace.mine.MineContract;
import com.draretix.cocospace.mine.MinePresenter;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.nums.NumListActivity;
import com.draretix.cocospace.notes.MyNotesListActivity;
import com.draretix.cocospace.setting.SettiingPublishTypeActivity;
import com.draretix.cocospace.setting.SettingActivity;
import com.draretix.cocospace.user.PersonEditActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.user.UserQrActivity;
import com.draretix.cocospace.user.card.ApprovalCardActivity;
import com.draretix.cocospace.user.card.ChooseElectronicCardUserActivity;
import com.draretix.cocospace.user.card.MyCardActivity;
import com.draretix.cocospace.user.service.UserModel;
import com.draretix.cocospace.work.ScheduleActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 我的: the own brief profile with its counts, and one row per own page.
 */
public class MyFragment extends CocoBaseFragment implements MineContract.MineView {
    /**
     * This class does no lookup for these view fields, so they must be assigned before initView
     * and refresh use them.
     */
    SmartRefreshLayout refreshLayout;
    ImageView avatarIv;
    TextView nameTv;
    View bottomView;
    TextView dynamicNumTv;
    TextView circleNumTv;
    TextView fansNumTv;
    /**
     * Created in initPresenter. refresh calls getMyInfo on it, so initPresenter must run before
     * the first refresh.
     */
    private MineContract.MinePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_my_layout;
    }

    @Override
    protected void initPresenter() {
        presenter = new MinePresenter(this);
    }

    @Override
    protected void initView() {
        // Pull-to-refresh only: the page has no paging.
        refreshLayout.setEnableLoadMore(false);
        // The lambda parameter shadows the field and is ignored. refresh finishes the field's
        // layout itself.
        refreshLayout.setOnRefreshListener(refreshLayout -> refresh());
    }

    @Override
    protected void initData() {
        refresh();
    }

    @Override
    protected void initListener() {
        // Only myCardLayout is wired here. The other ids handled in onClick reach it only if their
        // views forward clicks to it.
        mContentView.findViewById(R.id.myCardLayout).setOnClickListener(this::onClick);
    }

    @Override
    protected void setTitle(TextView tvTitle) {
    }

    /**
     * Reloads when shown again after a login, a logout or a profile edit.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Both hidden changes and resumes check the flag. Switching tabs shows the fragment
        // without resuming it, and returning from another activity resumes it without a hidden
        // change.
        if (!hidden && MyApplication.refreshMyInfo) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden tab is skipped here and reloads later in onHiddenChanged, once it is shown.
        if (!isHidden() && MyApplication.refreshMyInfo) {
            refresh();
        }
    }

    /**
     * Shows the cached profile, then reloads it and the counts when logged in.
     */
    @Override
    public void refresh() {
        // The cached profile goes on screen first, so the page shows something before any network
        // answer.
        setUserInfo(Token.getUserInfoBean1());
        if (!Token.isLogin()) {
            // A guest has nothing to fetch, so the refresh indicator stops at once.
            refreshLayout.finishRefresh();
            return;
        }
        presenter.getMyInfo();
        // Only this callback finishes the refresh, on success and on failure alike. The presenter
        // and circle requests are not waited for.
        UserModel.getInstance().getPersonalBriefInfo(Token.getUid(), (code, message, info) -> {
            refreshLayout.finishRefresh();
            if (code == HttpResponseCode.success && info != null) {
                // On failure or a null body, the previous fan count stays.
                fansNumTv.setText(String.valueOf(info.fansNum));
            }
        });
        // The circle count is the size of the returned list rather than a count field. For
        // example, a list of 3 circles shows "3".
        CircleModel.getInstance().getMyCircle(1, Token.getUid(), (code, message, circles) -> {
            if (code == HttpResponseCode.success && circles != null) {
                circleNumTv.setText(String.valueOf(circles.size()));
            }
        });
    }

    @Override
    public void setUserInfo(PersonbriefBean bean) {
        // Guest state: a placeholder name and avatar, empty counts and the enterprise rows hidden.
        // bean is not read on this path, so it may be null here.
        if (!Token.isLogin()) {
            nameTv.setText(R.string.login_or_register);
            avatarIv.setImageResource(R.mipmap.ic_default_avatar_user);
            dynamicNumTv.setText("");
            fansNumTv.setText("");
            circleNumTv.setText("");
            bottomView.setVisibility(View.GONE);
            return;
        }
        // The nickname wins. A null or empty nickname falls back to the real name.
        nameTv.setText(TextUtils.isEmpty(bean.getNickName()) ? bean.getName() : bean.getNickName());
        dynamicNumTv.setText(String.valueOf(bean.getDynamicCount()));
        GlideUtil.getInstance().showUserAvatar(NetAddress.getImageUrl(bean.getPhoto()), avatarIv);
        // The enterprise rows are for enterprise members (account types 2 and 3).
        bottomView.setVisibility(bean.getAccountType() == AccountType.normalUser ? View.GONE : View.VISIBLE);
    }

    /**
     * These view callbacks change nothing on screen. The refresh indicator is finished by the
     * brief-info callback instead.
     */
    @Override
    public void showError() {
    }

    @Override
    public void showNetErrorView() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void exit() {
    }

    public void onClick(View view) {
        // Settings is checked before the login test, so a guest can open it.
        if (view.getId() == R.id.settingLayout) {
            startActivity(new Intent(getActivity(), SettingActivity.class));
            return;
        }
        // Every other row needs a login, and a guest is sent to the login screen instead.
        if (!Token.isLogin()) {
            startActivity(new Intent(getActivity(), LoginByVerifActivity.class));
            return;
        }
        Intent intent = null;
        switch (view.getId()) {
            // The profile header and the dynamic count both open the user's own detail page.
            case R.id.personalLayout:
            case R.id.dynamicLayout:
                intent = new Intent(getActivity(), PersonalDetailActivity.class);
                intent.putExtra("uid", Token.getUid());
                break;
            case R.id.fansCountLayout:
                intent = new Intent(getActivity(), NumListActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("uid", Token.getUid());
                break;
            case R.id.circleLayout:
            case R.id.myCircleLayout:
                intent = new Intent(getActivity(), MyCircleActivity.class);
                intent.putExtra("index", 1);
                break;
            case R.id.myQrLayout:
                intent = new Intent(getActivity(), UserQrActivity.class);
                break;
            case R.id.myCardLayout:
                intent = new Intent(getActivity(), MyCardActivity.class);
                break;
            case R.id.cardLayout:
                // Enterprise managers get the approval list. Every other account type goes to
                // choosing a card user.
                intent = new Intent(getActivity(), Token.getUserInfoBean1().getAccountType() != AccountType.enterpriseManager
                        ? ChooseElectronicCardUserActivity.class : ApprovalCardActivity.class);
                break;
            case R.id.setPublishTypeLayout:
                intent = new Intent(getActivity(), SettiingPublishTypeActivity.class);
                break;
            case R.id.myFriendsLayout:
                intent = new Intent(getActivity(), FriendListActivity.class);
                break;
            case R.id.myCollectLayout:
                intent = new Intent(getActivity(), CollectListActivity.class);
                break;
            case R.id.myActLayout:
                intent = new Intent(getActivity(), MyActivitiesActivity.class);
                break;
            case R.id.invitationLayout:
                intent = new Intent(getActivity(), InvitationActivity.class);
                break;
            case R.id.createCircleLayout:
                intent = new Intent(getActivity(), UpdateCircleActivity.class);
                break;
            case R.id.userLayout:
                intent = new Intent(getActivity(), PersonEditActivity.class);
                break;
            case R.id.enterpraiseLayout:
                intent = new Intent(getActivity(), MyEnterpriseActivity.class);
                break;
            case R.id.contactLayout:
                intent = new Intent(getActivity(), MaillistActivity.class);
                break;
            case R.id.toolsLayout:
                intent = new Intent(getActivity(), MyNotesListActivity.class);
                break;
            case R.id.workLayout:
                intent = new Intent(getActivity(), ScheduleActivity.class);
                break;
        }
        // An id with no matching case leaves intent null, so the tap does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
