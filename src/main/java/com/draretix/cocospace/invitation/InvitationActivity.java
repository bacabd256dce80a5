/*
 * Shows the invitation screen, with one button that opens the add-friends screen and one that
 * opens the add-team-member screen. The team section is shown only to signed-in enterprise
 * managers. The base activity calls the layout, title and view hooks, and the ButterKnife binding
 * fills teamLayout and sends both button clicks to onClick.
 */
package com.draretix.cocospace.invitation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.constant.AccountType;
import com.draretix.cocospace.invitation.personal.AddFriendsActvity;
import com.draretix.cocospace.invitation.team.AddTeamMemberActivity;
import com.draretix.cocospace.net.retrofit.Token;

public class InvitationActivity extends CocoBaseActivity implements View.OnClickListener{

    @BindView(R.id.teamLayout)
    View teamLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.act_invitation_layout;
    }

    @Override
    protected void setTitle(TextView titleTv) {
        titleTv.setText(R.string.invitation);
    }

    @Override
    protected void initView() {
        // Login is checked first so the user info is read only when a token exists; logged-out
        // users and every other account type get the team section hidden.
        if(Token.isLogin()){
            if(Token.getUserInfoBean1().getAccountType()==AccountType.enterpriseManager){
                teamLayout.setVisibility(View.VISIBLE);
            }else{
                teamLayout.setVisibility(View.GONE);
            }
        }else{
            teamLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initListener() {
    }

    @OnClick({R.id.addFriendBtn, R.id.addMemberBtn})
    public void onClick(View view) {
        // Only addMemberBtn and addFriendBtn are bound, so every other click here comes from
        // addFriendBtn.
        if(view.getId()==R.id.addMemberBtn){
            Intent intent = new Intent(this, AddTeamMemberActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, AddFriendsActvity.class);
            startActivity(intent);
        }
    }
}
