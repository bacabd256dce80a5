/*
 * Hosts a web page in a Tencent X5 BridgeWebView inside the app's base activity and connects that
 * page to native screens. initData reads the intent extras, adds token and language query
 * parameters and a scheme to the URL, then loads either that URL or an HTML string. initListener
 * configures the view and registers named bridge handlers that the page calls, mostly with JSON
 * strings. Handlers that need a native result (map location, image picking, file choosing,
 * scanning) start an activity with a request code and keep the page's callback in a field, and
 * onActivityResult routes each result back by that code. Share fields written by page calls decide
 * what the title bar's share button offers, and the isRefreshAppList flag is posted as a sticky
 * EventBus event when the page is closed.
 */
package com.draretix.cocospace.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import com.blankj.utilcode.util.ActivityUtils;
import com.dranonor.im.limaoimlib.message.type.LiMChannelType;
import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;
import com.draretix.cocospace.activity.MapActivity;
import com.draretix.cocospace.base.CocoBaseActivity;
import com.draretix.cocospace.calendar.MapLocationActivity;
import com.draretix.cocospace.circle.AllCircleListActivity;
import com.draretix.cocospace.circle.CircleDetailActivity;
import com.draretix.cocospace.circle.topic.TopicDetailActivity;
import com.draretix.cocospace.eventbus.EventMsgIds;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.expo.article.ArticleDetailActivity;
import com.draretix.cocospace.expo.dynamic.DynamicDetailActivity;
import com.draretix.cocospace.jsbrigde.BridgeWebView;
import com.draretix.cocospace.jsbrigde.BridgeWebViewClient;
import com.draretix.cocospace.jsbrigde.CallBackFunction;
import com.draretix.cocospace.limaoim.group.GroupDetailActivity;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.mine.MyModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.scan.ScanActivity;
import com.draretix.cocospace.user.PersonalDetailActivity;
import com.draretix.cocospace.utils.CocoDialogUtils;
import com.draretix.cocospace.utils.H5JumpHandler;
import com.draretix.cocospace.utils.LubanUtils;
import com.draretix.cocospace.utils.SytstemUtils;
import com.draretix.cocospace.utils.UploadImgUitls;
import com.draretix.cocospace.view.ShareContentEntity;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mWebView, titleView and progress are never assigned in this class, so they must already be set
 * before initView, initListener and initData run; otherwise those methods throw
 * NullPointerException.
 */
public class WebviewActivity extends CocoBaseActivity {

    BridgeWebView mWebView;
    View titleView;
    ProgressBar progress;


    private TextView titleTv;
    /**
     * Only the newest locationClick call is kept, because a later call replaces it;
     * onActivityResult answers it for request code 102.
     */
    private CallBackFunction locationHandler; // 地图回调
    /**
     * Set by chooseImage; it receives a JSON array of uploaded image paths once every upload in
     * the batch has reported back.
     */
    private CallBackFunction chooseImgHandler; // 选择图片

    /**
     * Kept in a field because the call may have to wait for onRequestPermissionsResult (request
     * code 2) before it can dial.
     */
    private String telphone;


    //上传文件回调
    ValueCallback<Uri> mUploadMessage;
    /**
     * openFileChooser fills mUploadMessage and onShowFileChooser fills mUploadCallbackAboveL;
     * onActivityResult answers the array callback first when both are set, and it clears whichever
     * callback it answers.
     */
    ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * Request code shared by both file chooser paths. onActivityResult tests it before codes 102,
     * LubanUtils' REQUEST_CODE and 200, so it must differ from all of them.
     */
    private int FILECHOOSER_RESULTCODE = 101;

    @Override
    protected void setTitle(TextView tvTitle) {
        // Keeps the title TextView handed in by the base activity, so onReceivedTitle and initData
        // can later write page titles and mTitle into it.
        titleTv = tvTitle;
    }

    @Override
    protected int getRightIvResourceId(ImageView ivRight) {
        // Close icon for the right title-bar slot; rightLayoutClick asks for confirmation before
        // the page is finished.
        return R.mipmap.icon_close;
    }

    @Override
    protected int getRightIvLeftResourceId(ImageView ivRightLeft) {
        // Share icon for the slot to the left of the close icon. initData hides it, and
        // onPageFinished, shareData, shareCircle and invite show it again.
        return R.mipmap.icon_share;
    }

    /**
     * 分享内容
     */
    private String shareTitle, shareContent, shareUrl, shareImg, circleId;
    /**
     * Read only by rightLeftLayoutClick, which copies them into the share entity along with the
     * other shareData fields.
     */
    private String userName, path;
    /**
     * Set by the invite handler. rightLeftLayoutClick turns a null value into an empty string
     * before it passes it to the poster view.
     */
    private String inviteUid;  //招贤纳士邀请码
    /**
     * Picks what to share in a fixed priority: a circle poster when circleId is set (by
     * shareCircle or circleDetail), otherwise a web page share when shareData supplied a url,
     * otherwise the invite poster. For example, after shareData with url "a" and then shareCircle
     * with circleId "7", a tap shows the circle 7 poster, because circleId is checked first and
     * nothing clears it.
     */
    @Override
    protected void rightLeftLayoutClick() {
        super.rightLeftLayoutClick();
        if (!TextUtils.isEmpty(circleId)) {
            CocoDialogUtils.getInstance().showSharePosterView(this, circleId);
        } else if (!TextUtils.isEmpty(shareUrl)) {
            ShareContentEntity shareContentEntity = new ShareContentEntity();
            shareContentEntity.content = shareContent;
            shareContentEntity.title = shareTitle;
            //设置微信动态的内容
            shareContentEntity.wechatDynamicContent = shareContent;
            // The image and page addresses go through NetAddress helpers rather than being used as
            // received, and titleUrl reuses the resolved page address.
            shareContentEntity.imageUrl = NetAddress.getImageUrl(shareImg);
            shareContentEntity.url = NetAddress.getWebUrl(shareUrl);
            shareContentEntity.titleUrl = shareContentEntity.url;
            shareContentEntity.shareType = Platform.SHARE_WEBPAGE;
            shareContentEntity.userName = userName;
            shareContentEntity.path = path;
            CocoDialogUtils.getInstance().showShareDialog(this, shareContentEntity);
        } else {
            if (inviteUid == null) {
                inviteUid = "";
            }
            CocoDialogUtils.getInstance().showSharePosterView(this, inviteUid); //招贤纳士
        }
    }

    @Override
    protected void rightLayoutClick() {
        super.rightLayoutClick();
        // The lambda gets 1 when the user confirms, and any other value leaves the page open.
        // Because the event is sticky, a subscriber that registers with EventBus after this
        // activity finishes still receives it.
        showDialog(getString(R.string.exit_page_tips), e -> {
            if (e == 1) {
                // 刷新管理后台列表
                if (isRefreshAppList) {
                    EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshWorkAppList, null));
                }
                finish();
            }
        });
    }

    @Override
    protected void initPresenter() {
        // Unregistered at the end of onDestroy. While registered, onMessageEvent can reload the
        // page after a new login.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        // The title bar is hidden only when showTitle is present and false. This differs from
        // is_show_title, which initData uses to hide only the title text.
        if (getIntent().hasExtra("showTitle")) {
            if (!getIntent().getBooleanExtra("showTitle", true)) {
                titleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 是否需要刷新管理后台工作页面
     */
    private boolean isRefreshAppList = false;

    /**
     * 设置webview相关属性
     */
    @Override
    protected void initListener() {
        //移除系统注入的JS接口，避免被网页利用
        mWebView.removeJavascriptInterface("accessibility");
        mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        mWebView.removeJavascriptInterface("accessibilityTraversal");

        // 处理webview下载下载链接内容
        mWebView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            if (!TextUtils.isEmpty(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // 监听获取到的标题
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Skips empty titles and the about:blank placeholder, so the title taken from the
                // intent is not overwritten by them.
                if (!TextUtils.isEmpty(title) && !"about:blank".equals(title)) {
                    titleTv.setText(title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Hides the bar once progress reaches 100. For 0 to 99 the bar is shown with that
                // value, so a report of 45 sets the bar to 45.
                if (newProgress > 99) {
                    progress.setVisibility(View.GONE);
                } else {
                    progress.setVisibility(View.VISIBLE);
                    progress.setProgress(newProgress);
                }
            }

            // 网页选择文件
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Older single-file path. The callback is stored and later answered in
                // onActivityResult with one Uri, or with null. Every file type is offered whatever
                // acceptType asks for.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            // 网页选择文件（多选回调）
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer filePathCallback
                // itself. onActivityResultAboveL does this later, passing null when nothing was
                // picked.
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });


        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView) {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 显示招贤纳士那边分享按钮
                if (url.startsWith(NetAddress.getWebUrl("#/activityDetails"))) { // 增加判断链接规则
                    showTitleRightLeftView();
                } else {
                    hideTitleRightLeftView();
                }
                // Runs again after each page load, because the injected script binds only the img
                // elements that exist at that moment.
                setWebImageClick(view);
            }
        });

        initWebViewSetting();

        /*注册js调java 方法*/
        //管理后台应用有变动
        mWebView.registerHandler("applicationChanged", (data, callBack) -> {
            // Only raises the flag. The refresh event is posted later, when the page is left
            // through the close button, the back key at the start of history, or the close
            // handler.
            isRefreshAppList = true;
        });
        mWebView.registerHandler("locationClick", (data, callBack) -> {
            locationHandler = callBack;
            // Request code 102 ties the map picker's result back to locationHandler in
            // onActivityResult. If the picker is cancelled, nothing is sent to the page.
            ActivityUtils.startActivityForResult(new Bundle(), this, MapLocationActivity.class, 102);
        });
        //去登录
        mWebView.registerHandler("login", (data, callBack) -> {
            // Request code 100 has no branch in onActivityResult, so the page reloads only if a
            // monitorLogin event arrives later. The page gets "ok" straight away, before login has
            // finished.
            ActivityUtils.startActivityForResult(this, LoginByVerifActivity.class,
                    100);
            if (callBack != null) {
                callBack.onCallBack("ok");
            }
        });
        //跳转到管理后台
        mWebView.registerHandler("gotoApp", (data, callBack) -> {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Missing keys default to 0 and the empty string through optInt and optString,
                    // and the values are passed unchanged to H5JumpHandler.jumpApp.
                    int systemType = jsonObject.optInt("systemType");
                    String sysCode = jsonObject.optString("sysCode");
                    String accessAddress = jsonObject.optString("accessAddress");
                    H5JumpHandler.getInstance().jumpApp(systemType, sysCode, accessAddress, this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //获取当前App选择的语言
        mWebView.registerHandler("language", (data, callBack) -> {
            // Answers with the app's current language, which is the same value that initData
            // appends to the URL.
            callBack.onCallBack(MyApplication.getInstance().getLanguage());
        });
        //跳转到动态通知详情
        mWebView.registerHandler("dynamicDetail", (data, callBack) -> {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String id = jsonObject.optString("id");
                    int type = jsonObject.optInt("type"); // 1:动态 其他:资讯
                    Intent intent;
                    // For example, {"id":"9","type":1} opens DynamicDetailActivity with parentId
                    // 9. A missing type reads as 0 and opens ArticleDetailActivity with id 9
                    // instead.
                    if (type == 1) {
                        intent = new Intent(this, DynamicDetailActivity.class);
                        intent.putExtra("parentId",id);
                    } else {
                        intent = new Intent(this, ArticleDetailActivity.class);
                        intent.putExtra("id", id);
                    }
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //当切换企业时（成功之后需要往APP发通知，让其更新我的个人信息）
        mWebView.registerHandler("enterpriseChanged", (data, callBack) -> {
            // Asks MyModel to reload the user's own info with a null argument. Nothing is returned
            // to the page.
            MyModel.getInstance().getMyInfo(null);
        });
        //拨打电话
        mWebView.registerHandler("callPhone", (data, callBack) -> {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    // If parsing fails, telphone keeps its previous value. A JSON object without a
                    // phone key gives an empty string, which onRequestPermissionsResult reports as
                    // no number.
                    telphone = json.optString("phone");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Without CALL_PHONE, dialling waits for the permission dialog. Request code 2 is
                // matched in onRequestPermissionsResult, which then dials the stored number.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{
                            Manifest.permission.CALL_PHONE}, 2);
                } else {
                    SytstemUtils.getInstance().callPhone(this, telphone);
                }
            }else {
                // Shown only when the bridge sends no data at all.
                showToast(R.string.no_phone_num);
            }
        });
        //跳转到和某人的聊天页面
        mWebView.registerHandler("appChat", (data, callBack) -> {
            // When the user is not logged in, the handler opens login and returns before
            // answering, so the page's callback never gets "ok" on this path.
            if (!Token.isLogin()) {
                ActivityUtils.startActivityForResult(this, LoginByVerifActivity.class, 100);
                return;
            }
            try {
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = new JSONObject(data);
                    // A missing id becomes an empty string through optString and is still passed
                    // to startChat as a personal channel.
                    String targetId = jsonObject.optString("id");
                    DranoNorImUtils.getInstance().startChat(this, targetId, LiMChannelType.PERSONAL);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBack.onCallBack("ok");
        });
        //跳转到个人详情
        mWebView.registerHandler("personDetail", (data, callBack) -> {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String uid = jsonObject.optString("uid");
                    // An empty uid is ignored, so the detail screen opens only when an id is
                    // present.
                    if (!TextUtils.isEmpty(uid)) {
                        Intent intent = new Intent(this, PersonalDetailActivity.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //关闭tick页面
        mWebView.registerHandler("closeTick", (data, callBack) -> {
            // Finishes without setting a result, so the activity that launched this page receives
            // RESULT_CANCELED.
            finish();
        });
        //放完tick之后关闭tick页面
        mWebView.registerHandler("afterTicked", (data, callBack) -> {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The JSON key is tickid but the result extra is tickId. setResult comes
                    // before finish so that the caller receives RESULT_OK together with that
                    // extra.
                    String tickId = jsonObject.optString("tickid");
                    Intent intent = new Intent();
                    intent.putExtra("tickId", tickId);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            finish();
        });
        //跳转到群详情
        mWebView.registerHandler("goGroupDetail", (data, callBack) -> {
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String id = jsonObject.optString("groupid");
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(this, GroupDetailActivity.class);
                        // The JSON key groupid is passed on as the channelId extra, and an empty
                        // value opens nothing.
                        intent.putExtra("channelId", id);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //获取token
        mWebView.registerHandler("getUserToken", (data, callBack) -> {
            Log.e("获取apptoken:","---》");
            // The token is returned only when isTrustedPage matches the host of the current page.
            // Any other page receives an empty string.
            callBack.onCallBack(isTrustedPage() ? Token.getPrefixlessToken() : "");
        });
        //获取uid
        mWebView.registerHandler("getUid", (data, callBack) -> {
            // Returns the uid through Token without checking which page is asking.
            callBack.onCallBack(Token.getUid());
        });
        //导航
        mWebView.registerHandler("navigation", (data, callBack) -> {
            try {
                // Missing lng or lat come back as NaN from optDouble and are passed to MapActivity
                // as they are.
                JSONObject jsonObject = new JSONObject(data);
                double lng = jsonObject.optDouble("lng");
                double lat = jsonObject.optDouble("lat");
                String name = jsonObject.optString("name");
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("lng", lng);
                intent.putExtra("lat", lat);
                intent.putExtra("name", name);
                ActivityUtils.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "ok" is sent even when parsing fails, so the page cannot tell whether the map screen
            // opened.
            callBack.onCallBack("ok");
        });
        //分享数据
        mWebView.registerHandler("shareData", (data, callBack) -> {
            try {
                Log.e("数据：",data);
                // The share button is shown before parsing, so it stays visible even when the JSON
                // is malformed.
                showTitleRightLeftView();
                JSONObject jsonObject = new JSONObject(data);
                shareTitle = jsonObject.optString("title");
                shareContent = jsonObject.optString("content");
                shareUrl = jsonObject.optString("url");
                shareImg = jsonObject.optString("img");
                path = jsonObject.optString("path");
                userName = jsonObject.optString("userName");

                int isShow = jsonObject.optInt("isShow"); // 是否立即弹出分享面板
                // An isShow of 1 opens sharing straight away through the same path as a button
                // tap. A circleId set earlier therefore still takes priority over the data just
                // received.
                if (isShow == 1) {
                    rightLeftLayoutClick();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //关闭类似于招贤纳士
        mWebView.registerHandler("close", (data, callBack) -> {
            if (isRefreshAppList) {
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshWorkAppList, null));
            }
            finish();
            callBack.onCallBack("ok");
        });
        //关闭管理后台页面，并通知我的个人信息更新
        mWebView.registerHandler("closeAndRefresh", (data, callBack) -> {
            // Posts a literal event name rather than an EventMsgIds constant, so subscribers must
            // match this exact string.
            EventBus.getDefault().postSticky(new MessageEvent("refresh_personal_info", null));
            finish();
        });
        //选择图片
        mWebView.registerHandler("chooseImage", (data, callBack) -> {
                // The callback is stored even when data is empty or has no maxCount. In those
                // cases no picker opens and the page is not answered.
                chooseImgHandler = callBack;
                Log.e("选择图片：","--->");
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.has("maxCount")) {
                        int maxCount = jsonObject.optInt("maxCount");
                        // maxCount is passed straight to LubanUtils. The picked paths come back in
                        // onActivityResult under LubanUtils' REQUEST_CODE.
                        LubanUtils.getInstance().chooseImg(this, maxCount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //话题详情
        mWebView.registerHandler("topicDetail",(data,callBack)->{
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String id = jsonObject.optString("id");
                    // The id is used even when it is empty, unlike personDetail and goGroupDetail,
                    // which check it first.
                    Intent intent = new Intent(this, TopicDetailActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //圈子列表
        mWebView.registerHandler("circleList",(data,callBack)->{
            // Uses the same login gate as appChat, so the circle list opens only for a logged-in
            // user and the page gets no answer either way.
            if (!Token.isLogin()) {
                ActivityUtils.startActivityForResult(this, LoginByVerifActivity.class,
                        100);
                return;
            }
            Intent intent = new Intent(this, AllCircleListActivity.class);
            startActivity(intent);
        });
        //分享圈子
        mWebView.registerHandler("shareCircle",(data,callBack)->{
            if (!TextUtils.isEmpty(data)) {
                try {
                    // Setting circleId makes every later share-button tap show this circle's
                    // poster, because rightLeftLayoutClick checks circleId before shareUrl and
                    // inviteUid.
                    showTitleRightLeftView();
                    JSONObject jsonObject = new JSONObject(data);
                    // 处理圈子分享
                    circleId = jsonObject.optString("circleId");
                    int isShow = jsonObject.optInt("isShow"); // 是否立即弹出分享面板
                    if (isShow == 1) {
                        CocoDialogUtils.getInstance().showSharePosterView(this, circleId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //招贤纳士
        mWebView.registerHandler("invite",(data,callBack)->{
            try {
                showTitleRightLeftView();
                JSONObject jsonObject = new JSONObject(data);
                int isShow = jsonObject.optInt("isShow");
                // Becomes the poster argument right away when isShow is 1. Later button taps use
                // it only while circleId and shareUrl are both empty.
                inviteUid = jsonObject.optString("uid");
                if (isShow == 1) {
                    CocoDialogUtils.getInstance().showSharePosterView(this, inviteUid); //招贤纳士
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        //圈子详情
        mWebView.registerHandler("circleDetail",(data,callBack)->{
            if (!Token.isLogin()) {
                ActivityUtils.startActivityForResult(this, LoginByVerifActivity.class,
                        100);
                return;
            }
            if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // Writes the shared circleId field as well, so after a circle opens, the share
                    // button offers that circle's poster.
                    circleId = jsonObject.optString("circleId");
                    if (!TextUtils.isEmpty(circleId)) {
                        Intent intent = new Intent(this, CircleDetailActivity.class);
                        intent.putExtra("id", circleId);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        //appScan
        mWebView.registerHandler("appScan",(data,callBack)->{
            Intent intent = new Intent(this, ScanActivity.class);
            // Request code 200. The scanned text comes back in the result extra, and
            // onActivityResult hands it to H5JumpHandler.scanningHandle.
            startActivityForResult(intent, 200);
        });

        // 添加本地方法,与js中交互
        mWebView.addJavascriptInterface(new JsCallJavaObj() {
            // Only methods annotated with @JavascriptInterface can be called from page script, and
            // the script built in setWebImageClick reaches this object as window.jsCallJavaObj.
            @JavascriptInterface
            @Override
            public void showBigImg(String imgUrl) {
                // When an image is tapped, its address is only shown as a toast.
                showToast(imgUrl);
            }
        },"jsCallJavaObj");

    }

    /**
     * Compares the host of the page currently shown with an expected host, ignoring case. The
     * expected host comes from the web base address when HTML content was loaded, and from the
     * launch URL otherwise. For example, with mUrl on host h, any page on h matches in any letter
     * case, while another host, a URL without a host, or no loaded URL gives false.
     */
    private boolean isTrustedPage() {
        String current = mWebView.getUrl();
        if (current == null) {
            return false;
        }
        String host = Uri.parse(current).getHost();
        String allowed = !TextUtils.isEmpty(mContent) ? NetAddress.getBaseWebUrl() : mUrl;
        return host != null && host.equalsIgnoreCase(Uri.parse(allowed).getHost());
    }

    /**
     * Injects a script that makes each img element present at that time call showBigImg with its
     * src. Images added later stay unbound until the next page finishes.
     */
    private void setWebImageClick(WebView view) {
        // 创建js代码
        String jsCode = "javascript:(function(){" +
                "var imgs=document.getElementsByTagName(\"img\");" +
                "for(var i=0;i<imgs.length;i++){" +
                "imgs[i].onclick=function(){" +
                "window.jsCallJavaObj.showBigImg(this.src);" +
                "}" +
                "}" +
                "})()";
        // Loading a javascript: URL runs the script inside the current page instead of navigating
        // away.
        mWebView.loadUrl(jsCode);

    }

    /**
     * 获取url,title
     */
    private String mTitle = "", mContent = "";
    private boolean mIsShowTitle = true;
    /**
     * Launch URL. initData adds the token, the language and a scheme before loading it, and
     * isTrustedPage uses it for the expected host when no HTML content was given.
     */
    private String mUrl = "";
    /**
     * Sent as extra HTTP request headers with the first loadUrl only. It can become null if the
     * extra holds null, which initData checks before using it.
     */
    private Map<String, String> mParamsMap = new HashMap<>();
    /**
     * Intent extra keys read in initData. They are instance fields, so they hold the same strings
     * for every instance.
     */
    public final String KEY_TITLE = "title";
    public final String KEY_IS_SHOW_TITLE = "is_show_title";
    public final String KEY_URL = "url";
    public final String KEY_CONTENT = "content";
    public final String KEY_PARAMS = "params";

    @Override
    protected void initData() {
        super.initData();
        // The share button starts hidden, and page events or onPageFinished decide when it
        // appears.
        hideTitleRightLeftView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(KEY_TITLE)) {
                mTitle = bundle.getString(KEY_TITLE, "");
            }
            if (bundle.containsKey(KEY_IS_SHOW_TITLE)) {
                mIsShowTitle = bundle.getBoolean(KEY_IS_SHOW_TITLE, true);
            }
            if (bundle.containsKey(KEY_URL)) {
                mUrl = bundle.getString(KEY_URL, "");
            }
            if (bundle.containsKey(KEY_CONTENT)) {
                mContent = bundle.getString(KEY_CONTENT, "");
            }
            if (bundle.containsKey(KEY_PARAMS)) {
                try {
                    // An extra that is not a Map throws ClassCastException, which is caught here
                    // and leaves the default empty map in place.
                    mParamsMap = (Map<String, String>) bundle.getSerializable(KEY_PARAMS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!mIsShowTitle) {
            // Hides only the title text. The bar itself is controlled by the showTitle extra in
            // initView.
            titleTv.setVisibility(View.GONE);
        }
        titleTv.setText(mTitle);

        // 拼接token
        if (!mUrl.contains("token=")) {
            // Adds token and language only when the URL has no token= yet, choosing & or ?
            // depending on whether a query already exists. For example, "h5/page?id=3" becomes
            // "h5/page?id=3&token=T&language=L", and "h5/page" becomes
            // "h5/page?token=T&language=L". A URL that already has token= gets no language either.
            // This step also runs when HTML content is loaded instead.
            if (mUrl.contains("?")) {
                mUrl += "&token=" + Token.getPrefixlessToken() + "&language=" + MyApplication.getInstance().getLanguage();
            } else {
                mUrl += ("?token=" + Token.getPrefixlessToken() + "&language=" + MyApplication.getInstance().getLanguage());
            }
        }

        // 补全协议头
        if (!mUrl.startsWith("http") && !mUrl.startsWith("HTTP")) {
            mUrl = "http://" + mUrl;
        }
        if (!TextUtils.isEmpty(mContent)) { // 加载html文本内容
            // HTML content takes precedence over the URL and uses the web base address as its
            // origin, which is also the host isTrustedPage expects in this case.
            mWebView.loadDataWithBaseURL(NetAddress.getBaseWebUrl(), mContent, "text/html", "UTF-8", null);
        } else {
            if (mParamsMap != null && !mParamsMap.isEmpty()) {
                mWebView.loadUrl(mUrl, mParamsMap);
            } else {
                mWebView.loadUrl(mUrl);
            }
        }
    }

    private void initWebViewSetting() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);//允许js代码
        webSetting.setUseWideViewPort(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setLoadWithOverviewMode(true);   //是否使用概览模式加载网页
        webSetting.setDefaultTextEncodingName("UTF-8");  // 默认编码方式
        // LOAD_NO_CACHE sends every load to the network, even though the application cache is
        // still enabled below with a size limit.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        webSetting.setAppCacheEnabled(true);//开启应用缓存
        webSetting.setSupportMultipleWindows(true); //设置支持多窗口开启
        webSetting.setSavePassword(false);//不存储密码
        webSetting.setSaveFormData(false);  //不保存表单数据
        webSetting.setDomStorageEnabled(true);
        // 8 * 1024 * 1024 is 8,388,608 bytes.
        webSetting.setAppCacheMaxSize(8 * 1024 * 1024);// 缓存最多可以有8M
        webSetting.setAllowUniversalAccessFromFileURLs(false);  //禁止file URL跨域访问
        webSetting.setAllowFileAccessFromFileURLs(false);  //禁止file URL中的JS访问其他本地文件
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21, compatibility mode lets an https page load some http subresources,
            // where the default would block them.
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //支持缩放，是下面那个的前提。
        webSetting.setSupportZoom(true);  //设置是否支持多点触摸变焦
        webSetting.setBuiltInZoomControls(true);//设置是否支持缩放
    }

    /**
     * 重写返回键,Webview回退
     */
    @Override
    protected void backListener(int id) {
        // Back first steps through the WebView history. Only on the first history entry does it
        // post the pending refresh event and close the page. The id argument is not read.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // 刷新管理后台列表
            if (isRefreshAppList) {
                EventBus.getDefault().postSticky(new MessageEvent(EventMsgIds.refreshWorkAppList, null));
            }
            super.onBackPressed();
        }
    }


    /*跳转其他类型的activity回来的回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // Returns early when no file callback is pending, so a result with this code and
            // nothing waiting for it does nothing.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled pick or a missing intent gives null, which tells the page that no file
            // was chosen.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            if (mUploadCallbackAboveL != null) {
                // The array callback builds its own result from the intent, so the single Uri
                // computed above is used only by the older callback.
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // Missing coordinates read as 0. The page receives latitude, addressDetail and
            // longitude as a JSON object string.
            double longitude = data.getDoubleExtra("longitude", 0);//经度
            double latitude = data.getDoubleExtra("latitude", 0);//纬度
            String addressDetail = data.getStringExtra("addressDetail");//详细地址
            JSONObject locationObj = new JSONObject();
            try {
                locationObj.put("latitude", latitude);
                locationObj.put("addressDetail", addressDetail);
                locationObj.put("longitude", longitude);
                // A location result that arrives with no stored callback is dropped.
                if (locationHandler != null) {
                    locationHandler.onCallBack(locationObj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == LubanUtils.getInstance().REQUEST_CODE && resultCode == RESULT_OK) { // 选择图片
            List<String> mSelected = Matisse.obtainPathResult(data);
            if (mSelected == null || mSelected.size() == 0) {
                return;
            }
            // The popup stays up until every upload has reported and the combined result has been
            // sent.
            loadingPopup.show();
            loadingPopup.setTitle(getString(R.string.uploading_imgs));
            LubanUtils.getInstance().compressImg(this, mSelected, files -> {
                // Paths are stored by index, so the array keeps the order of the picked images
                // even when uploads finish out of order, and done is counted under the paths lock.
                // For example, if three files are uploaded and index 1 reports a null path, the
                // page gets a two-element array with paths 0 and 2.
                String[] paths = new String[files.size()];
                int[] done = {0};
                for (int i = 0; i < files.size(); i++) {
                    UploadImgUitls.uploadFile(files.get(i), i, (index, imgPath) -> {
                        synchronized (paths) {
                            paths[index] = imgPath;
                            done[0]++;
                            // Only the report that brings done up to the number of files builds
                            // and sends the array.
                            if (done[0] == paths.length) {
                                JSONArray array = new JSONArray();
                                for (String p : paths) {
                                    if (p != null) {
                                        array.put(p);
                                    }
                                }
                                if (chooseImgHandler != null) {
                                    chooseImgHandler.onCallBack(array.toString());
                                    loadingPopup.dismiss();
                                }
                            }
                        }
                    });
                }
            });
        } else if (requestCode == 200 && data != null && resultCode == RESULT_OK) {// 扫一扫
            String scanResult = data.getStringExtra("result");
            // The scanned string is passed unchanged to H5JumpHandler.scanningHandle.
            H5JumpHandler.getInstance().scanningHandle(scanResult,this);
        }
    }

    /**
     * Builds the Uri array for the multi-select callback. ClipData items fill it first, then a
     * non-null data string replaces it with that single Uri. For example, two picked files with no
     * data string give two Uris, while a file returned as data gives one. A cancelled pick or a
     * null intent answers null, and the callback is then cleared so the next chooser can store a
     * new one.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Code 2 is the CALL_PHONE request made by callPhone. An empty grantResults means the
        // request was interrupted and is treated as a denial.
        if (requestCode == 2) {
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast(R.string.no_call_permission);
            } else if (!TextUtils.isEmpty(telphone)) {
                SytstemUtils.getInstance().callPhone(this, telphone);
            }else {
                showToast(R.string.no_phone_num);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and sent to backListener, so it steps through the
        // WebView history first. The 2 passed along is not read.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backListener(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy. Unregistering from EventBus pairs with
        // the registration in initPresenter.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_webview_layout;
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        // Only the monitorLogin message triggers a reload of the current page. getMessage is
        // dereferenced for equals, so it must not return null.
        if (event.getMessage().equals(EventMsgIds.monitorLogin)) { // 重新登录后，重新加载页面
            mWebView.reload();
        }
    }

    private interface JsCallJavaObj {
        void showBigImg(String imgUrl);
    }
}
