/*
 * Runs the settings screen: it shows cache size, app version and which server environment is in
 * use, and dispatches each row tap in onClick to another screen, a system settings page, a
 * confirmation dialog or a network call. The cache size is measured on a background thread and
 * handed to the main thread through mHandler. Logging out and switching server both unregister the
 * push device first and continue only on success, then post a sticky exitLogin event, clear the
 * token and log out of IM; switching server also saves the choice and ends the process.
 */
package com.draretix.cocospace.setting;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.feedback.FeedbackActivity;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.push.service.PushModel;
import com.draretix.cocospace.setting.language.LanguageSettingActivity;
import com.draretix.cocospace.user.service.UserModel;
import com.draretix.cocospace.utils.ActivityStackControlUtil;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.DataCleanManager;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.draretix.cocospace.utils.appversion;
import com.draretix.cocospace.utils.systembar.CocoOSUtils;
import com.draretix.cocospace.version.VersionModel;
import com.draretix.cocospace.view.CenterListDialogEntity;
import com.draretix.cocospace.view.CenterListDialogView;
import com.draretix.cocospace.webview.WebviewActivity;
import com.dranonor.im.limaoimlib.DranoNorIm;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingActivity extends CocoBaseActivity implements View.OnClickListener {
    TextView cachesizeTv;
    TextView versionTv, nowConfigTv;
    /**
     * Written by the getCacheSize worker thread before it posts message 1, then read by mHandler
     * on the main thread.
     */
    String cacheSize = "";
    /**
     * Filled only when getUserConfig succeeds with a non-empty array; otherwise it stays null and
     * the row that opens the address dialog is hidden.
     */
    private List<CenterListDialogEntity> listDialogEntities;
    LinearLayout updateAddressLayout;
    View updateAddressView;
    TextView newTv;

    /**
     * Created with no Looper argument while the activity is constructed, so it handles messages on
     * that thread, the main thread. Only message 1 does anything, copying cacheSize into the
     * label.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                cachesizeTv.setText(cacheSize);
            }
        }
    };

    @Override
    protected void setTitle(TextView tv_title) {
        tv_title.setText(R.string.setting);
    }

    @Override
    protected void initData() {
        super.initData();
        getCacheSize();
        try {
            // If the package name lookup fails, the version label keeps its layout text.
            versionTv.setText(getString(R.string.current_version) + "：" + appversion.getVersionName(this));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The environment label is picked by base URL prefix; any URL not starting with the dev or
        // uat prefix is labelled prod.
        String baseUrl = NetAddress.getBaseUrl();
        if (baseUrl.startsWith("https://appdev")){
            nowConfigTv.setText("当前：dev");
        }else if (baseUrl.startsWith("https://appuat")){
            nowConfigTv.setText("当前：uat");
        }else {
            nowConfigTv.setText("当前：prod");
        }

        UserModel.getInstance().getUserConfig((resultCode, message, strings) -> {
            // The row and its divider view show only on success with at least one string; a failed
            // call, a null array or an empty array hides both.
            if (resultCode == HttpResponseCode.success && strings != null && strings.length > 0) {
                listDialogEntities = new ArrayList<>();
                for (String s : strings) {
                    // Each string becomes an entry's content, later matched against dev, uat and
                    // prod in the address dialog.
                    CenterListDialogEntity dialogEntity = new CenterListDialogEntity(s, - 1);
                    listDialogEntities.add(dialogEntity);
                }
                updateAddressLayout.setVisibility(View.VISIBLE);
                updateAddressView.setVisibility(View.VISIBLE);
            } else {
                updateAddressView.setVisibility(View.GONE);
                updateAddressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountLayout:
                //账号安全
                ActivityUtils.startActivity(AccountSafeActivity.class);
                break;
            case R.id.languageSettingLayout:
                //语言设置
                ActivityUtils.startActivity(new Intent(this, LanguageSettingActivity.class));
                break;
            case R.id.clearCacheLayout:
                //清理缓存
                CocoDialogUtils.getInstance().showDialog(this, getString(R.string.clear_cache_desc),
                        which -> {
                            // Only which == 1 acts, as in the other dialogs on this screen; after
                            // clearing, getCacheSize measures again so the label shows the new
                            // size.
                            if (which == 1) {
                                DataCleanManager.clearAllCache(this);
                                getCacheSize();
                            }
                        });
                break;
            case R.id.channelLayout:
                // When isXiaoMiBuild is true, CocoOSUtils opens its permission settings; otherwise
                // it opens channel settings for the id "default".
                if (CocoOSUtils.isXiaoMiBuild()){
                    CocoOSUtils.openPermissionSetting(this);
                }else {
                    CocoOSUtils.openChannelSetting("default", this);
                }
                break;
            case R.id.checkNewVersionLayout:
                //检查新版本
                try {
                    String version = appversion.getVersionName(this);
                    // The server gets the version with a "v" prefix, e.g. "1.2.0" becomes
                    // "v1.2.0". A null versionEntity with a success code is reported as already
                    // the newest; any other code shows the message.
                    VersionModel.getInstance().checkNewVersion("v" + version, (code, message, versionEntity) -> {
                        if (versionEntity != null) {
                            CocoDialogUtils.getInstance().showNewVersionDialog(this, versionEntity);
                        } else if (code != HttpResponseCode.success) {
                            showToast(message);
                        } else {
                            showToast(R.string.is_new_version);
                        }
                    });
                } catch (PackageManager.NameNotFoundException e) {
                    // If the version name can't be read, no check is made and nothing is shown to
                    // the user.
                    e.printStackTrace();
                }
                break;
            case R.id.aboutUsLayout:
                //关于我们
                Bundle bundle = new Bundle();
                // Each web page is a hash route on the web base URL, passed to WebviewActivity
                // under the "url" key.
                bundle.putString("url", NetAddress.getWebUrl("#/aboutUs"));
                ActivityUtils.startActivity(bundle, WebviewActivity.class);
                break;
            case R.id.privacyPolicyLayout:
                //隐私协议
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", NetAddress.getWebUrl("#/privacyAgreement"));
                ActivityUtils.startActivity(bundle1, WebviewActivity.class);
                break;
            case R.id.agreementLayout:
                //用户协议
                Bundle bundle2 = new Bundle();
                bundle2.putString("url", NetAddress.getWebUrl("#/userAgreent"));
                ActivityUtils.startActivity(bundle2, WebviewActivity.class);
                break;
            case R.id.exitTv:
                CocoDialogUtils.getInstance().showDialog(this, getString(R.string.exit_app), which -> {
                    if (which == 1) {//伪退出
                        //1.重置首页选中项
                        MyApplication.selectTabIndex = 0;
                        // Logout goes ahead only after the server drops the push registration; on
                        // failure the message is toasted and nothing else changes apart from the
                        // tab reset.
                        PushModel.getInstance().unRegisterDevice((resultCode, message) -> {
                            if (resultCode == HttpResponseCode.success) {
                                //2.通知退出登录
                                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.exitLogin, null));
                                //3.清除token并且退到登录界面
                                Token.logout();
                                //退出IM聊天IM
                                MyApplication.getInstance().refreshChatMsg = true;
                                // The IM logout comes after Token.logout and before the login
                                // screen opens; finish closes only this screen, not other
                                // activities in the stack.
                                DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(this);
                                ActivityUtils.startActivity(LoginByVerifActivity.class);
                                finish();
                            } else {
                                showToast(message);
                            }
                        });
                    }
                });
                break;
            case R.id.feedBackLayout:
                //意见反馈
                ActivityUtils.startActivity(FeedbackActivity.class);
                break;
            case R.id.updateAddressLayout:
                //更换地址
                CocoDialogUtils.getInstance().showCenterDialog(this, listDialogEntities, new CenterListDialogView.IClick() {
                    @Override
                    public void onItemClick(CenterListDialogEntity dialogEntity, int pos) {
                        // The loading popup stays up through the delay until the process ends; it
                        // is dismissed only on failure.
                        loadingPopup.setTitle(getString(R.string.clear_data));
                        loadingPopup.show();
                        PushModel.getInstance().unRegisterDevice((resultCode, message) -> {
                            if (resultCode == HttpResponseCode.success) {
                                String content = dialogEntity.content;
                                // Maps the picked label to an index, case-insensitive: dev 0, uat
                                // 1, prod 2. Any other label falls back to 0, the same as dev.
                                int selectedNetAddress = 0;
                                if (content.equalsIgnoreCase("dev")) {
                                    selectedNetAddress = 0;
                                } else if (content.equalsIgnoreCase("uat")) {
                                    selectedNetAddress = 1;
                                } else if (content.equalsIgnoreCase("prod")) {
                                    selectedNetAddress = 2;
                                }
                                // Stored in shared preferences under these two keys before the
                                // process ends.
                                SharedPreferencesUtil.getInstance().putInt("canUpdateApiAddress", 1);
                                SharedPreferencesUtil.getInstance().putInt("selectedApiAddress", selectedNetAddress);

                                //通知退出登录
                                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.exitLogin, null));
                                //清除token
                                Token.logout();
                                // Logs whether the IM token is empty after Token.logout, as a
                                // check that it was cleared.
                                Log.e("获取清除的token：", TextUtils.isEmpty(Token.getImToken()) + "|");
                                //退出IM聊天IM
                                MyApplication.getInstance().refreshChatMsg = true;
                                DranoNorIm.getInstance().getLiMConnectionManager().logoutChat(SettingActivity.this);

                                // Waits 2000 ms, then finishes every activity and kills the
                                // process. new Handler() binds to the thread running this
                                // callback, so that thread must have a Looper.
                                new Handler().postDelayed(() -> {
                                    ActivityStackControlUtil.finishAllActivity();
                                    killAppProcess();
                                }, 2000);
                            } else {
                                loadingPopup.dismiss();
                                showToast(message);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Starts a new thread on every call. If measuring throws, the previous cacheSize (initially "") is
     * still posted. "0.0Byte" is shown as "0.00M".
     */
    private void getCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //缓存大小
                    cacheSize = DataCleanManager.getTotalCacheSize(SettingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (cacheSize.equalsIgnoreCase("0.0Byte")) {
                    cacheSize = "0.00M";
                }
                // The label is changed only on the main thread, through mHandler; calling setText
                // here on the worker thread would throw.
                mHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    /**
     * Kills every running process the system reports other than this one, then this one, and calls
     * System.exit as a last step. Android lets killProcess end only processes under the app's own
     * user id, so only this app's processes can be ended.
     */
    public void killAppProcess() {
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager) getSystemService(this.ACTIVITY_SERVICE);
        //获取运行中的进程
        List<ActivityManager.RunningAppProcessInfo> mList = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo running : mList) {
            if (running.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(running.pid);
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        // Runs only if killing its own pid has not already stopped the thread.
        System.exit(0);
    }


    @Override
    protected void initListener() {
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_setting_layout;
    }
}
