/*
 * Shows another user's profile fetched by uid through UserModel: avatar, name with an optional
 * remark, nickname, phone, job number and department. initData sends the viewer to
 * PersonalDetailActivity instead when the uid is their own. After loading, the profile is written
 * into the IM library's personal channel for that uid, so the channel carries the same name,
 * remark and avatar. The toolbar fades from transparent to white as the app bar collapses, using a
 * distance measured once the window has focus. Click handlers start a chat, place a call after a
 * permission check, edit the remark, open the personal detail page and close the screen.
 */
package com.draretix.cocospace.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.glide.GlideUtil;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.maillist.ContactListActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.IcommonListener;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.user.service.UserModel;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.SytstemUtils;
import com.draretix.cocospace.view.NormalInputDialogView;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.entity.LiMChannel;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;

public class UserInfoActivity extends CocoBaseActivity implements View.OnClickListener {
    @BindView(R.id.titleNameTv) TextView titleNameTv;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.nameTv) TextView nameTv;
    @BindView(R.id.appbarLayout) AppBarLayout appbarLayout;
    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.titleAvatarIv) ImageView titleAvatarIv;
    @BindView(R.id.avatarIv) ImageView avatarIv;
    @BindView(R.id.departTv) TextView departTv;
    @BindView(R.id.remarkTv) TextView remarkTv;
    @BindView(R.id.topNameTv) TextView topNameTv;
    @BindView(R.id.jobNumTv) TextView jobNumTv;
    @BindView(R.id.nickNameTv) TextView nickNameTv;
    @BindView(R.id.phoneTv) TextView phoneTv;
    @BindView(R.id.jobNumLayout) View jobNumLayout;
    @BindView(R.id.jobNumView) View jobNumView;
    @BindView(R.id.departLayout) View departLayout;
    @BindView(R.id.departView) View departView;
    @BindView(R.id.lableTv) TextView lableTv;
    @BindView(R.id.topView) View topView;

    /**
     * Read from the "uid" Intent extra in initData, and used for the fetch, the chat, the remark
     * save and the IM channel id.
     */
    String uid;
    /**
     * Null until getInfo receives a successful, non-null response.
     */
    private DepartUserInfoEntity departUserInfoEntity;
    /**
     * The last absolute app bar offset seen, used to skip callbacks that repeat the same value.
     */
    private int lastOffset = 0;
    /**
     * The scroll distance over which the toolbar fades. It stays 0 until onWindowFocusChanged
     * measures it.
     */
    private int allH = 0;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override protected void initListener() {
        appbarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The offset is zero or negative as the bar collapses, so taking the absolute value
            // gives a positive scroll distance.
            verticalOffset = Math.abs(verticalOffset);
            if (lastOffset == verticalOffset) {
                return;
            }
            lastOffset = verticalOffset;
            Log.e("滑动高度：",  ""+allH);
            // Below the full distance, the title avatar and name stay hidden and the toolbar alpha
            // grows linearly. With allH 200 and an offset of 50, per is 0.25 and alpha is 63,
            // because the cast truncates 63.75.
            if(lastOffset < allH){
                // Copying into a float first keeps the next division from being an integer
                // division, which would give 0.
                float per = lastOffset;
                per = per/allH;
                int alpha = (int) (per*255);
                toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                titleAvatarIv.setVisibility(View.GONE);
                titleNameTv.setVisibility(View.GONE);
            } else {
                titleAvatarIv.setVisibility(View.VISIBLE);
                titleNameTv.setVisibility(View.VISIBLE);
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        uid = getIntent().getStringExtra("uid");
        // Viewing your own uid redirects to PersonalDetailActivity and finishes this screen, so
        // back does not return here.
        if(!TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(Token.getUid())){
            Intent intent = new Intent(this, PersonalDetailActivity.class);
            intent.putExtra("uid", uid);
            startActivity(intent);
            finish();
        } else {
            getInfo();
        }
    }

    private void getInfo(){
        // Fields are filled only on a success code with a non-null entity. Any other outcome
        // leaves the layout as inflated.
        UserModel.getInstance().getUserInfo(uid, (code, msg, departUserInfoEntity) -> {
            if(code == HttpResponseCode.success){
                if(departUserInfoEntity != null){
                    this.departUserInfoEntity = departUserInfoEntity;
                    udpateRemark();
                    GlideUtil.getInstance()
                            .showUserAvatar(NetAddress.getImageUrl(departUserInfoEntity.headPortraitUrl), avatarIv);
                    GlideUtil.getInstance()
                            .showUserAvatar(NetAddress.getImageUrl(departUserInfoEntity.headPortraitUrl), titleAvatarIv);
                    nameTv.setText(departUserInfoEntity.name);
                    // The title shows "remark/name" when a remark exists, for example remark R and
                    // name N give "R/N"; otherwise it shows just the name.
                    String showName = "";
                    if(!TextUtils.isEmpty(departUserInfoEntity.remark)){
                        showName = departUserInfoEntity.remark +"/" + departUserInfoEntity.name;
                    } else {
                        showName = departUserInfoEntity.name;
                    }
                    titleNameTv.setText(showName);
                    topNameTv.setText(showName);
                    if(!TextUtils.isEmpty(departUserInfoEntity.remark)){
                        remarkTv.setText(departUserInfoEntity.remark);
                    }
                    nickNameTv.setText(departUserInfoEntity.nickName);
                    phoneTv.setText(departUserInfoEntity.telphone);
                    // Both values must be present. If either is empty, all four job-number and
                    // department views are hidden.
                    if(!TextUtils.isEmpty(departUserInfoEntity.jobNum) && !TextUtils.isEmpty(departUserInfoEntity.deptName)){
                        jobNumTv.setText(departUserInfoEntity.jobNum);
                        departTv.setText(departUserInfoEntity.deptName);
                        jobNumLayout.setVisibility(View.VISIBLE);
                        jobNumView.setVisibility(View.VISIBLE);
                        departLayout.setVisibility(View.VISIBLE);
                        departView.setVisibility(View.VISIBLE);
                    } else {
                        jobNumLayout.setVisibility(View.GONE);
                        jobNumView.setVisibility(View.GONE);
                        departLayout.setVisibility(View.GONE);
                        departView.setVisibility(View.GONE);
                    }
                    // The content area is revealed only after a successful load.
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The views have positions by the time the window gains focus. Measuring once keeps the
        // fade distance fixed on later focus changes; for example, a topView bottom of 600 and a
        // toolbar bottom of 150 give 450.
        if(allH == 0){
            allH = topView.getBottom() - toolbar.getBottom();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sendBtn){
            if(!TextUtils.isEmpty(uid)){
                // A chat is opened only when a uid is present, on a personal channel type.
                DranoNorImUtils.getInstance().startChat(this, uid, LiMChannelType.PERSONAL);
            }
        } else if(v.getId() == R.id.callBtn){
            // Request code 2 links the permission result back to the call branch in
            // onRequestPermissionsResult.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
            } else {
                if(!TextUtils.isEmpty(departUserInfoEntity.telphone)){
                    SytstemUtils.getInstance().callPhone(this, departUserInfoEntity.telphone);
                } else {
                    showToast(R.string.no_phone_num);
                }
            }
        } else if(v.getId() == R.id.editLabelIv){

        } else if(v.getId() == R.id.spaceLayout){
            Intent intent = new Intent(this, PersonalDetailActivity.class);
            intent.putExtra("uid", uid);
            startActivity(intent);
        } else if(v.getId() == R.id.editRemarkIv){
            if(departUserInfoEntity != null){
                // The dialog is prefilled with the current remark, and only a dialog result of 1
                // sends the save request.
                CocoDialogUtils.getInstance().showCustomInputDialog(this, 20, getString(R.string.add_remark),
                        getString(R.string.input_remark_name), departUserInfoEntity.remark,
                        new NormalInputDialogView.IInputListener() {
                            @Override
                            public void onResult(int result, String content) {
                                if(result == 1){
                                    UserModel.getInstance().saveFrinedRemark(uid, content, new IcommonListener() {
                                        @Override
                                        public void onResult(int code, String msg) {
                                            if(code == HttpResponseCode.success){
                                                // The local entity and the IM channel change only
                                                // after the server accepts the remark.
                                                // MyApplication.refreshMyInfo is also set here.
                                                departUserInfoEntity.remark = content;
                                                udpateRemark();
                                                MyApplication.refreshMyInfo = true;
                                                // This follows the same remark/name rule as getInfo,
                                                // so saving an empty remark falls back to the name
                                                // alone.
                                                String showName = "";
                                                if(!TextUtils.isEmpty(departUserInfoEntity.remark)){
                                                    showName = departUserInfoEntity.remark +"/" + departUserInfoEntity.name;
                                                } else {
                                                    showName = departUserInfoEntity.name;
                                                }
                                                titleNameTv.setText(showName);
                                                topNameTv.setText(showName);
                                                // remarkTv is set even when content is empty,
                                                // whereas getInfo leaves it untouched for an empty
                                                // remark.
                                                remarkTv.setText(content);
                                            } else {
                                                showToast(msg);
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }

        } else if(v.getId() == R.id.backIv){
            finish();
        }
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                    @NonNull int[] grantResults) {
        // Code 1 opens the contact list if the permission was granted. Code 2 tries the call again
        // if the call permission was granted.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ActivityUtils.startActivity(ContactListActivity.class);
                } else {
                    showToast(R.string.no_call_permission);
                }
                break;
            case 2:
                // An empty grantResults array counts as denied, as Android returns when the
                // request is interrupted.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showToast(R.string.no_call_permission);
                } else if(!TextUtils.isEmpty(departUserInfoEntity.telphone)){
                    SytstemUtils.getInstance().callPhone(this, departUserInfoEntity.telphone);
                } else {
                    showToast(R.string.no_phone_num);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Reuses the stored personal channel for uid when it has a channel_id, and otherwise starts a
     * fresh LiMChannel. In both cases all five fields are overwritten from departUserInfoEntity
     * and saved with insertOrUpdateChannel, so it is called only after departUserInfoEntity is
     * set.
     */
    private void udpateRemark(){
        LiMChannel liMChannel = DranoNorIm.getInstance().getLiMChannelManager().getLiMChannel(uid, LiMChannelType.PERSONAL);

        if(liMChannel == null || TextUtils.isEmpty(liMChannel.channel_id)){
            liMChannel = new LiMChannel();
        }

        liMChannel.channel_remark = departUserInfoEntity.remark;
        liMChannel.channel_name = departUserInfoEntity.name;
        liMChannel.avatar = departUserInfoEntity.headPortraitUrl;
        // Setting channel_id to uid makes a freshly created channel key to this user.
        liMChannel.channel_id = uid;
        liMChannel.channel_type = LiMChannelType.PERSONAL;
        DranoNorIm.getInstance().getLiMChannelManager().insertOrUpdateChannel(liMChannel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_user_info_layout;
    }

    @Override
    protected void setTitle(TextView title) { }
}
