package com.draretix.cocospace;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.draretix.cocospace.eventbus.MessageEvent;
import com.draretix.cocospace.limaoim.emoji.EmojiUtils;
import com.draretix.cocospace.limaoim.manager.DranoNorImUtils;
import com.draretix.cocospace.limaoim.message.MessageModel;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.push.service.PushModel;
import com.draretix.cocospace.utils.SharedPreferencesUtil;
import com.dranonor.im.limaoimlib.DranoNorIm;
import com.lzy.okgo.OkGo;
import com.shuyu.textutillib.SmileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 应用入口: app-wide flags, the app context, and the set-up done once at start.
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    /** true: reload my profile on the next screen that shows it */
    public static boolean refreshMyInfo;
    public static String selectOrgId;
    /** true after login: sync messages when the chat starts */
    public static boolean syncMsg;
    /** tab TabActivity selects when it starts */
    public static int selectTabIndex;
    public static boolean payMedia;
    /** 0 = push to followers, 1 = don't push */
    public int pushFlag;
    public boolean refreshChatMsg;
    private String language;
    /** the unread total last reported to the server (-1: none yet) */
    private int reportedUnread = -1;

    public static Context getAppContext() {
        return instance;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the first screen after a start loads my profile
        refreshMyInfo = true;
        Utils.init(this);
        applyServerAddress();
        OkGo.getInstance().init(this);
        // the [name] emoji of EmojiUtils, drawn by RichTextBuilder in chat bubbles and previews
        SmileUtils.addPatternAll(EmojiUtils.getInstance().getEmojiList());
        if (Token.isLogin()) {
            initIm();
            startChat();
        }
    }

    /**
     * Points NetAddress at the server named by res/values/config.xml (this machine's stand-in);
     * the addresses written in NetAddress are only the defaults. An environment chosen on the
     * settings page (SP-KEKE selectedApiAddress: 0 dev, 1 uat, 2 prod) applies from the next start.
     */
    private void applyServerAddress() {
        String host = getString(R.string.server_host);
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        if (sp.getInt("canUpdateApiAddress") == 1) {
            host = getResources().getStringArray(R.array.server_env_hosts)[sp.getInt("selectedApiAddress")];
        }
        String http = "http://" + host + ":" + getResources().getInteger(R.integer.server_port) + "/";
        NetAddress.BASE_URL = http + "api/";
        NetAddress.BASE_WEB_URL = http + "h5/";
        NetAddress.BASE_STICKER_URL = http + "sticker";
        NetAddress.BASE_IM_IP = host;
        NetAddress.BASE_IM_PORT = getResources().getInteger(R.integer.im_port);
    }

    public String getLanguage() {
        if (TextUtils.isEmpty(language)) {
            language = SharedPreferencesUtil.getInstance().getSP("language");
        }
        return language;
    }

    public void setLanguage(String code) {
        language = code;
    }

    /**
     * 注册推送: the push services are host services that deliver no token here.
     */
    public void initPush() {
    }

    /**
     * 初始化IM: listeners and the logged-in user's IM credentials.
     */
    public void initIm() {
        DranoNorImUtils.getInstance().initImListener();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        DranoNorIm.getInstance().initIm(this, "", Token.getUid(), Token.getImToken(), false);
    }

    /**
     * 上报未读总数 (the launcher badge) whenever new messages or conversation changes alter it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ("lim_new_msg".equals(event.getMessage()) || "refresh_chat_msg".equals(event.getMessage())) {
            int count = DranoNorIm.getInstance().getLiMChatManager().getUnreadMsgCount();
            if (count != reportedUnread) {
                reportedUnread = count;
                PushModel.getInstance().upUnRead(count);
            }
        }
    }

    /**
     * 开始聊天: connect to the IM server and pull the messages that came while offline.
     */
    public void startChat() {
        DranoNorIm.getInstance().getLiMConnectionManager().startConn();
        MessageModel.getInstance().syncMsg(null);
    }
}
