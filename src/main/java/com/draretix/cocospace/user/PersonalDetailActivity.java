/*
 * Shows the profile page of the user whose uid comes in the launching intent: header counts,
 * avatar, intro, level, a three-step progress indicator, a tabbed pager with three fragments and a
 * second pager with three resume pages. initPresenter reads the intent extras and registers for
 * EventBus, and initView then uses uid to build both pagers, so it must run after initPresenter.
 * initListener asks UserPresenter for the profile, and the reply arrives in setPersonalInfo, which
 * stores the entity and fills every view. The field allH is shared by onWindowFocusChanged,
 * setPersonalInfo, the expand toggle and the app bar listener, which uses it to fade the toolbar
 * in. The profile is requested again on a "refresh_personal_info" event or when the edit screen
 * returns RESULT_OK.
 */
package com.draretix.cocospace.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.R;
import com.draretix.cocospace.adapter.MyPagerAdapter;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.fragment.CommonExpoFrag;
import com.draretix.cocospace.expo.service.ExpoModel;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.glide.ImageWatcherImageLoader;
import com.draretix.cocospace.limaoim.ChooseChatActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.limaoim.msgmodel.PersonalInfoMsgModel;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.maillist.apply.ApplyModel;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.nums.NumListActivity;
import com.draretix.cocospace.user.card.CardEntity;
import com.draretix.cocospace.user.fragment.CircleFragment;
import com.draretix.cocospace.user.fragment.PersonalInfoFrag;
import com.draretix.cocospace.user.fragment.ResumeFrag;
import com.draretix.cocospace.user.service.UserContract;
import com.draretix.cocospace.user.service.UserPresenter;
import com.draretix.cocospace.user.views.ViewsEntity;
import com.draretix.cocospace.utils.ButtonUtils;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.CocoToastUtils;
import com.draretix.cocospace.utils.WindowUtil;
import com.draretix.cocospace.view.DropAnim;
import com.draretix.cocospace.view.ScaleCircleNavigator;
import com.draretix.cocospace.view.ShareContentEntity;
import com.draretix.cocospace.view.ShareItemType;
import com.draretix.cocospace.view.imagewatcher.ImageWatcherHelper;
import com.draretix.cocospace.view.manager.CommonNavigatorManager;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the UserContract.UserView for UserPresenter; only setPersonalInfo has a body among the
 * view callbacks here, and the rest are empty.
 */
public class PersonalDetailActivity extends CocoBaseActivity implements View.OnClickListener, UserContract.UserView {


    /**
     * Three step icons under the progress bar, switched to a checked image by setPersonalInfo as
     * zb reaches each threshold.
     */
    ImageView pgIv1;        ImageView pgIv2;        ImageView pgIv3;
    TextView progressTv;        ProgressBar progressBar;        RelativeLayout topView;
    TextView leveTv;
    /**
     * Null until the first setPersonalInfo call, so click handlers that read it return early while
     * it is null.
     */
    private PersonalInfoEntity personalInfoEntity;
    private UserPresenter userPresenter;
    ImageView avatarIv;
    TextView nameTv;
    TextView introductionTv;
    ViewPager viewPager;
    View friendsLayout;
    View visitorCountLayout;
    Button addFriendBtn;
    ImageView expandIv;
    View expandView;
    View userInfoLayout;
    ImageView backIv;
    /**
     * Last absolute app bar offset seen, so repeated callbacks with the same offset are skipped.
     */
    private int lastOffset = 0;
    /**
     * Pages of the top pager, in the same order as the title array built in initView: dynamic,
     * personal info, circle.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Three ResumeFrag pages told apart only by their "type" argument 1, 2 and 3.
     */
    private ArrayList<Fragment> mFragments1 = new ArrayList<>();
    MagicIndicator magicIndicator;
    ViewPager view_pager;
    MagicIndicator magic_indicator1;
    ImageView bgIv;
    RelativeLayout titleLayout;
    TextView titleTv;
    ImageView titleAvatarIv;
    TextView friendsCountTv;
    TextView fansCountTv;
    TextView followCountTv;
    TextView visitorCountTV;
    View bottomLayout;
    /**
     * Scroll distance over which the toolbar fades from transparent to white; 0 means not yet
     * measured.
     */
    int allH = 0;
    /**
     * Read from the "source" extra (default 1) and passed on unchanged to the add-friend request.
     */
    private int source;
    /**
     * Profile owner's id from the "uid" extra; it is dereferenced in initView and setPersonalInfo,
     * so the intent must supply it.
     */
    private String uid;
    ImageView qrIv;
    private CommonExpoFrag commonExpoFrag;
    AppBarLayout appbarLayout;

    CircleFragment circleFragment;
    ResumeFrag resumeFrag;
    private PersonalInfoFrag personalInfoFrag;
    Toolbar toolbar;
    Button editBtn;
    Button followBtn;

    @Override
    protected void initPresenter() {
        // Registration lets onMessageEvent receive refresh events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        userPresenter=new UserPresenter(this);
        source=getIntent().getIntExtra("source",1);
        uid=getIntent().getStringExtra("uid");
    }

    @Override
    protected void initView() {
      String[] strings;
        // A visitor who is logged out or viewing someone else gets the "other" tab titles, and the
        // owner gets the "my" titles.
        if(!Token.isLogin()||!uid.equals(Token.getUid())){
            strings= new String[]{getString(R.string.other_dynamic), getString(R.string.personal_info), getString(R.string.other_circle)};
        }else {
            strings = new String[]{getString(R.string.my_dynamic), getString(R.string.personal_info), getString(R.string.my_circle)};
        }
        String[] strings1=new String[]{getString(R.string.resume),getString(R.string.education),getString(R.string.work_text)};
        commonExpoFrag=new CommonExpoFrag();
        Bundle bundle1 = new Bundle();
        // The expo list fragment receives queryType 3, this uid and showCircle, which it reads
        // when it loads.
        bundle1.putInt("queryType", 3);
        bundle1.putString("uid",uid);
        bundle1.putBoolean("showCircle",true);
        commonExpoFrag.setArguments(bundle1);
        mFragments.add(commonExpoFrag);

        // Gets no arguments; its content arrives later through setData and setUser in
        // setPersonalInfo.
        personalInfoFrag=new PersonalInfoFrag();

        mFragments.add(personalInfoFrag);


        circleFragment=new CircleFragment();
        Bundle bundle2=new Bundle();
        bundle2.putString("uid",uid);
        circleFragment.setArguments(bundle2);
        mFragments.add(circleFragment);

        // The fragment list and the title array are passed together, so adding a tab means adding
        // to both in the same position.
        MyPagerAdapter mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragments, strings);
        viewPager.setAdapter(mPagerAdapter);

        // Binds the tab strip to viewPager with the same titles.
        CommonNavigatorManager.getInstance().initNavigator(this,strings,viewPager,true,magicIndicator);
        //简历
        resumeFrag=new ResumeFrag();
        // The resume pages differ only by type 1, 2 or 3, matching the titles resume, education
        // and work in strings1.
        Bundle bundle3=new Bundle();
        bundle3.putInt("type",1);
        resumeFrag.setArguments(bundle3);
        mFragments1.add(resumeFrag);

        ResumeFrag resumeFrag1=new ResumeFrag();
        Bundle bundle4=new Bundle();
        bundle4.putInt("type",2);
        resumeFrag1.setArguments(bundle4);
        mFragments1.add(resumeFrag1);
        ResumeFrag resumeFrag2=new ResumeFrag();
        Bundle bundle5=new Bundle();
        bundle5.putInt("type",3);
        resumeFrag2.setArguments(bundle5);
        mFragments1.add(resumeFrag2);
        MyPagerAdapter mPagerAdapter1 = new MyPagerAdapter(getSupportFragmentManager(), mFragments1,strings1);
        view_pager.setAdapter(mPagerAdapter1);
        initMagicIndicator1();

        // The "index" extra picks the starting tab: 0 dynamic, 1 personal info, 2 circle.
        int index=getIntent().getIntExtra("index",0);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void initListener() {
        // Starts the profile load; the presenter hands the result to setPersonalInfo.
        userPresenter.getPersonalInfo(uid);

        // Fade the toolbar in while scrolling; show the title once fully collapsed
        appbarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
            // The app bar reports zero when fully expanded and a growing negative offset as it
            // collapses, so the absolute value is the distance scrolled.
            int offset=Math.abs(verticalOffset);
            if(lastOffset==offset){
                return;
            }
            lastOffset=offset;
            Log.e("滑动高度：",allH+"");
            // Alpha grows linearly with scroll: with allH 300 and offset 150, 255 × 0.5 = 127.5 is
            // cast to 127. While allH is still 0, any nonzero offset takes the else branch, so the
            // division is not reached with a zero divisor.
            if(lastOffset<allH){
                toolbar.setBackgroundColor(Color.argb((int) (255*(lastOffset/(float)allH)),255,255,255));
                titleTv.setVisibility(View.GONE);
                titleAvatarIv.setVisibility(View.GONE);
            }else {
                // Past the fade range the toolbar is fully white and shows the small avatar and
                // name.
                titleTv.setVisibility(View.VISIBLE);
                titleAvatarIv.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_persoanl_detail_layout;
    }

    @Override
    protected void setTitle(TextView view) {

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured only once, on the first focus, because view bounds are zero before layout; the
        // result is the header height below the toolbar.
        if(allH==0){
            allH=topView.getBottom()-toolbar.getBottom();
        }
    }

    private void initMagicIndicator1() {
        // Three dots, one per resume page; tapping a dot moves view_pager, and ViewPagerHelper
        // keeps the dots in step with swipes.
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(this);
        scaleCircleNavigator.setCircleCount(3);
        scaleCircleNavigator.setNormalCircleColor(Color.LTGRAY);
        scaleCircleNavigator.setSelectedCircleColor(ContextCompat.getColor(this,R.color.colorAccent));
        scaleCircleNavigator.setCircleClickListener(index -> view_pager.setCurrentItem(index));
        magic_indicator1.setNavigator(scaleCircleNavigator);
        ViewPagerHelper.bind(magic_indicator1, view_pager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // The four count areas open NumListActivity for this uid with index 0 follow, 1 fans,
            // 2 friends and 3 visitors; isFastDoubleClick keyed by the view id drops rapid repeat
            // taps.
            case R.id.followLayout:      //关注
                if(!ButtonUtils.isFastDoubleClick(R.id.followLayout)){
                    Intent intent=new Intent(this,NumListActivity.class);
                    intent.putExtra("index",0);
                    intent.putExtra("uid",uid);
                    startActivity(intent);
                }
                break;
            case R.id.fansCountLayout:     //粉丝
                if(!ButtonUtils.isFastDoubleClick(R.id.fansCountLayout)){
                    Intent intent=new Intent(this,NumListActivity.class);
                    intent.putExtra("index",1);
                    intent.putExtra("uid",uid);
                    startActivity(intent);
                }
                break;
            case R.id.friendsLayout:        //好友
                if(!ButtonUtils.isFastDoubleClick(R.id.friendsLayout)){
                    Intent intent=new Intent(this,NumListActivity.class);
                    intent.putExtra("index",2);
                    intent.putExtra("uid",uid);
                    startActivity(intent);
                }
                break;
            case R.id.visitorCountLayout:       //访客
                if(!ButtonUtils.isFastDoubleClick(R.id.visitorCountLayout)){
                    Intent intent=new Intent(this,NumListActivity.class);
                    intent.putExtra("index",3);
                    intent.putExtra("uid",uid);
                    startActivity(intent);
                }
                break;
            case R.id.backIv:   //返回
                finish();
                break;
            case R.id.moreIv:   //分享
            {
                // Sharing needs a logged-in user and a loaded profile; otherwise it opens the
                // login screen or does nothing.
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(new Intent(this, LoginByVerifActivity.class));
                    return;
                }
                if(personalInfoEntity==null){
                    return;
                }
                ShareContentEntity shareContentEntity=new ShareContentEntity();
                // An empty intro falls back to a generic share text; the title is the nickname and
                // both links point to this uid's web profile.
                shareContentEntity.content= TextUtils.isEmpty(personalInfoEntity.showMe)?getString(R.string.share_user_info):personalInfoEntity.showMe;
                shareContentEntity.title=personalInfoEntity.nickName;
                shareContentEntity.shareType= Platform.SHARE_WEBPAGE;
                shareContentEntity.titleUrl= NetAddress.getWebUrl("#/personal?uid="+uid);
                shareContentEntity.url= NetAddress.getWebUrl("#/personal?uid="+uid);
                shareContentEntity.imageUrl="";
                shareContentEntity.imgPath="";
                shareContentEntity.showExpo=false;
                // A profile photo is shared by URL; without one, the bundled app logo bitmap is
                // attached instead.
                if(!TextUtils.isEmpty(personalInfoEntity.photo)){
                    shareContentEntity.imageUrl= NetAddress.getImageUrl(personalInfoEntity.photo);
                }else {
                    shareContentEntity.imageData=BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app_logo);
                }
                CocoDialogUtils.getInstance().showShareDialog(this, shareContentEntity, (type, shareEntity) -> {
                    // 1: share to an IM chat
                    if(type== ShareItemType.shareAppFriends){
                        PersonalInfoMsgModel msgModel=new PersonalInfoMsgModel();
                        msgModel.headPortraitUrl=personalInfoEntity.photo;
                        msgModel.name=personalInfoEntity.name;
                        msgModel.nickName=personalInfoEntity.nickName;
                        msgModel.uid=uid;
                        msgModel.intro=TextUtils.isEmpty(personalInfoEntity.showMe)?getString(R.string.share_user_info):personalInfoEntity.showMe;
                        Intent intent=new Intent(this, ChooseChatActivity.class);
                        intent.putExtra("message",msgModel);
                        intent.putExtra("isSend",true);
                        startActivity(intent);
                    }
                });
            }
                break;
            case R.id.addFriendBtn:     //添加好友
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(new Intent(this, LoginByVerifActivity.class));
                    return;
                }
                // Nothing happens until the profile is loaded or when freind is already true.
                if(personalInfoEntity==null||personalInfoEntity.freind){
                    return;
                }

                // The remark typed into the dialog is sent with uid and source; success shows a
                // toast, and failure shows the server message.
                CocoDialogUtils.getInstance().showInputDialog(this, getString(R.string.add_friend), getString(R.string.input_remark_info), "", remark -> ApplyModel.getInstance().addFriend(uid, remark, source, (code, msg) -> {
                    if(code== HttpResponseCode.success){
                        showToast(R.string.success);
                    }else {
                        CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                }));
                break;
            case R.id.editBtn:      //编辑
                // Request code 200 is matched in onActivityResult to reload the profile after
                // editing.
                startActivityForResult(new Intent(this,PersonEditActivity.class),200);
                break;
            case R.id.qrIv:         //二维码
                startActivity(new Intent(this,UserQrActivity.class));
                break;
            case R.id.followBtn:        //关注
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(new Intent(this, LoginByVerifActivity.class));
                    return;
                }
                if(personalInfoEntity==null){
                    return;
                }
                // On success this posts "refresh_expo_attention" for other screens, flips gz
                // locally without reloading, and restyles the button the same way setPersonalInfo
                // does.
                ExpoModel.getInstance().attentionOrCancle(1, uid, "", (code, msg, entiy) -> {
                    if (code == HttpResponseCode.success) {
                        EventBus.getDefault().post(new MessageEvent("refresh_expo_attention", 1,uid));
                        personalInfoEntity.gz=!personalInfoEntity.gz;
                        if(!personalInfoEntity.gz){
                            followBtn.setText(R.string.follow);
                            followBtn.setBackgroundResource(R.drawable.button_bg_normal);
                        }else {
                            followBtn.setText(getString(R.string.followed));
                            followBtn.setBackgroundResource(R.drawable.button_bg_gray);
                        }
                    } else {

                       CocoToastUtils.getInstance().showToastNormal(msg);
                    }
                });

                break;
            case R.id.chatBtn:      //聊天
                if(!Token.isLogin()){
                    ActivityUtils.startActivity(new Intent(this, LoginByVerifActivity.class));
                    return;
                }
                DranoNorImUtils.getInstance().startChat(this,uid,LiMChannelType.PERSONAL);
                break;
            case R.id.expandIv:     //展开
                // Closing subtracts 80dp from allH and opening adds it back, so the toolbar fade
                // range follows the header height; the open animation targets 130dp.
                if(expandView.getVisibility()==View.VISIBLE){
                    DropAnim.getInstance().animateClose(expandView);
                    DropAnim.getInstance().rotateArrow(expandIv,false);
                    allH-=WindowUtil.getInstance().dip2px(this,80);
                }else {
                    allH+=WindowUtil.getInstance().dip2px(this,80);
                    DropAnim.getInstance().rotateArrow(expandIv,true);
                    DropAnim.getInstance().animateOpen(expandView,WindowUtil.getInstance().dip2px(this,130));
                }
                break;
            case R.id.avatarIv:     //头像
                // Opens the full-screen viewer from the avatar view, with a single image at key 0,
                // only when a photo exists.
                if(personalInfoEntity!=null&&!TextUtils.isEmpty(personalInfoEntity.photo)){
                    SparseArray<ImageView> imageViews=new SparseArray<>();
                    List<String> stringList=new ArrayList<>();
                    imageViews.put(0,avatarIv);
                    stringList.add(NetAddress.getImageUrl(NetAddress.getImageUrl(personalInfoEntity.photo)));
                    ImageWatcherHelper.with(this, new ImageWatcherImageLoader()).show(avatarIv,imageViews,stringList);
                }
                break;
        }
    }

    @Override
    public void setPersonalInfo(PersonalInfoEntity personalInfoEntity) {
        // Late replies are dropped once the activity is finishing, as are null results.
        if(personalInfoEntity==null||isFinishing()){
            return;
        }
        if(!TextUtils.isEmpty(personalInfoEntity.backgroundImg)){
            GlideUtil.getInstance().showImg(this,NetAddress.getImageUrl(personalInfoEntity.backgroundImg),bgIv);
        }
        // Counts are turned into text by string concatenation.
        fansCountTv.setText(personalInfoEntity.fansNum+"");
        followCountTv.setText(personalInfoEntity.attentionNum+"");
        friendsCountTv.setText(personalInfoEntity.friendsNum+"");
        visitorCountTV.setText(personalInfoEntity.visitorNum+"");
        // Stored before the branches below, which read it through this.personalInfoEntity.
        this.personalInfoEntity=personalInfoEntity;
        nameTv.setText(personalInfoEntity.nickName);
        if(!TextUtils.isEmpty(personalInfoEntity.showMe)){
            introductionTv.setText(personalInfoEntity.showMe);
            introductionTv.setVisibility(View.VISIBLE);
        }
        // zb drives both the bar and the step icons at thresholds above 0, 50 and 100: zb 60
        // checks the first two icons only. Icons are only set to checked here, never reset.
        progressBar.setProgress(personalInfoEntity.zb);
        progressTv.setText(MessageFormat.format(getString(R.string.integrity),personalInfoEntity.zb));
        if(personalInfoEntity.zb>0){
            pgIv1.setImageResource(R.mipmap.icon_checked);
        }
        if(personalInfoEntity.zb>=50){
            pgIv2.setImageResource(R.mipmap.icon_checked);
        }
        if(personalInfoEntity.zb>=100){
            pgIv3.setImageResource(R.mipmap.icon_checked);
        }
        GlideUtil.getInstance().showUserAvatar(this,NetAddress.getImageUrl(personalInfoEntity.photo),avatarIv);
        GlideUtil.getInstance().showUserAvatar(this,NetAddress.getImageUrl(personalInfoEntity.photo),titleAvatarIv);
          titleTv.setText(personalInfoEntity.nickName);

        // The add-friend button is hidden for friends and is not made visible again here.
        if(personalInfoEntity.freind){
            addFriendBtn.setVisibility(View.GONE);
        }

        // The owner sees the edit button and user info layout; other viewers get the bottom action
        // bar, while each fragment's setMargin is called and related recommendations go to the
        // info fragment.
        if(uid.equalsIgnoreCase(Token.getUid())){
            bottomLayout.setVisibility(View.GONE);
            editBtn.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
        }else {
            bottomLayout.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.GONE);
            userInfoLayout.setVisibility(View.GONE);
            if(commonExpoFrag!=null){
                commonExpoFrag.setMargin();
            }
            if(personalInfoFrag!=null){
                personalInfoFrag.setMargin();
                personalInfoFrag.setUser(personalInfoEntity.relatedRecommend);
            }
            if(circleFragment!=null){
                circleFragment.setMargin();
            }
        }
        if(!personalInfoEntity.gz){
            followBtn.setText(R.string.follow);
            followBtn.setBackgroundResource(R.drawable.button_bg_normal);
        }else {
            followBtn.setText(getString(R.string.followed));
            followBtn.setBackgroundResource(R.drawable.button_bg_gray);
        }

        // leavl 1 shows lower and 2 intermediate; any other value, 0 included, shows senior.
        if(personalInfoEntity.leavl==1){
            leveTv.setText(R.string.lower);
        }else if(personalInfoEntity.leavl==2){
            leveTv.setText(R.string.intermediate);
        }else {
            leveTv.setText(R.string.senior);
        }
        if(personalInfoFrag!=null){
            personalInfoFrag.setData(personalInfoEntity.myOccupationLabelList,personalInfoEntity.workHistoryVO,personalInfoEntity.educationExpVO,personalInfoEntity.uid,personalInfoEntity.nickName);
        }
        if(circleFragment!=null){
            circleFragment.setMargin();
        }
        // With an intro, education and work history all present and the expand area open, a click
        // is posted after 100 ms to run the expandIv toggle, which closes the area and subtracts
        // 80dp from allH.
        if(!TextUtils.isEmpty(this.personalInfoEntity.showMe)&&this.personalInfoEntity.educationExpVO!=null&&this.personalInfoEntity.educationExpVO.size()>0&&this.personalInfoEntity.workHistoryVO!=null&&this.personalInfoEntity.workHistoryVO.size()>0
                &&expandView.getVisibility()==View.VISIBLE) {
            new Handler().postDelayed(() -> expandIv.performClick(),100);

        }
        // Only the first resume page receives the profile id.
        resumeFrag.setId(this.personalInfoEntity.id);
        // Measured again because the new data can change the header height; the posted toggle
        // above runs after this and adjusts the value.
        allH=topView.getBottom()-toolbar.getBottom();
        // Friend and visitor counts show for a logged-out viewer or the owner, and the QR icon
        // only when logged in.
        if(!Token.isLogin()||uid.equalsIgnoreCase(Token.getUid())){
            friendsLayout.setVisibility(View.VISIBLE);
            visitorCountLayout.setVisibility(View.VISIBLE);
            if(!Token.isLogin()){
                qrIv.setVisibility(View.GONE);
            }else {
                qrIv.setVisibility(View.VISIBLE);
            }
        }else {
            // For another user's profile, the IM channel and member records for this uid get the
            // fresh photo.
            DranoNorIm.getInstance().getLiMChannelManager().updateChannelAvatar(uid,LiMChannelType.PERSONAL,this.personalInfoEntity.photo);
            DranoNorIm.getInstance().getLiMChannelMemberManager().updateAvatar(uid,this.personalInfoEntity.photo);
            friendsLayout.setVisibility(View.GONE);
            visitorCountLayout.setVisibility(View.GONE);
            qrIv.setVisibility(View.GONE);
        }

        // For other users, a showRealname of 1 replaces the nickname with the real name in the
        // header; the toolbar title keeps the nickname.
        if(!uid.equals(Token.getUid())){
            if(personalInfoEntity.showRealname==1){
                nameTv.setText(personalInfoEntity.name);
            }else {
                nameTv.setText(personalInfoEntity.nickName);
            }
        }

    }

    /**
     * Remaining UserView callbacks have no effect on this screen.
     */
    @Override
    public void setUserBasicInfo(UserInfoEntity userInfoEntity) {

    }

    @Override
    public void setUserDetailInfo(UserDetailEntity userDetailEntity) {

    }

    @Override
    public void setViewsList(List<ViewsEntity> viewsList) {

    }

    @Override
    public void setUserCard(CardEntity cardEntity) {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void exit() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // The match ignores case; the profile is requested again and the reply comes back through
        // setPersonalInfo.
        if(event.getMessage().equalsIgnoreCase("refresh_personal_info")){
            if(userPresenter!=null){
                userPresenter.getPersonalInfo(uid);
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for the edit request 200 when it returns RESULT_OK.
        if(requestCode==200&&resultCode== Activity.RESULT_OK){
            if(userPresenter!=null){
                userPresenter.getPersonalInfo(uid);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from being called when registration has not
        // happened.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


}
