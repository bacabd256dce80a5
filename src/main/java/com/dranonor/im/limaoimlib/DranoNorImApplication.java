/*
 * Holds the one per-process IM session: the application context, the current uid, token and sign,
 * a connection status field, and the database helper for the current user. getDbHelper opens one
 * LiMDbHelper per uid when first needed and swaps it when the uid changes. Because every database
 * manager reaches the database through LiMDbHelper.currentDb, they all follow whichever uid is set
 * here. runOnMain lets those managers deliver listener callbacks on the main thread.
 */
package com.dranonor.im.limaoimlib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dranonor.im.limaoimlib.db.LiMDbHelper;

/**
 * IM会话信息：上下文、uid、token、签名、连接状态，以及当前用户的数据库
 * connectStatus: 0 可连接, 1 已停止, 2 登出/被踢, 3 等待 (见 service.ConnectStatus)
 */
public class DranoNorImApplication {
    public int connectStatus;
    public Context mContext;
    private String uid;
    private String token;
    private String sign;
    private LiMDbHelper dbHelper;
    private Handler mainHandler;

    private DranoNorImApplication() {
    }

    /**
     * Holder idiom: the JVM creates the instance once, on the first getInstance call, without
     * explicit locking.
     */
    private static class DranoNorImApplicationBinder {
        static final DranoNorImApplication app = new DranoNorImApplication();
    }

    public static DranoNorImApplication getInstance() {
        return DranoNorImApplicationBinder.app;
    }

    public void initContext(Context context) {
        if (context != null) {
            // Stores the application context when there is one, so the singleton does not keep an
            // Activity alive. A null argument leaves the earlier context in place.
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        // A null token is read as an empty string, so callers can compare or concatenate it
        // without a null check.
        return token == null ? "" : token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * 当前用户的数据库，每个uid一个文件；uid变化时关闭旧库打开新库。uid为空时沿用已打开的库（登出过程中）
     */
    public synchronized LiMDbHelper getDbHelper() {
        // Without a context nothing can be opened, so callers get whatever helper already exists,
        // which may be null.
        if (TextUtils.isEmpty(uid) || mContext == null) return dbHelper;
        if (dbHelper != null && uid.equals(dbHelper.uid)) return dbHelper;
        // On a user switch the old helper is closed before the new one is created, e.g. uid "u1"
        // to "u2" closes lim_u1.db and opens lim_u2.db. Both methods lock this instance, so a
        // concurrent caller never sees a half-swapped helper.
        closeDbHelper();
        dbHelper = new LiMDbHelper(mContext, uid);
        return dbHelper;
    }

    public synchronized void closeDbHelper() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    public boolean isNetworkConnected() {
        if (mContext == null) return false;
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getSystemService may return null, and there may be no active network; both cases report
        // not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWebConnect() {
        return isNetworkConnected();
    }

    /**
     * 在主线程执行（监听器会直接操作界面）；已在主线程时立即执行
     */
    public void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        // The handler is created once, on first use, under the instance lock.
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
