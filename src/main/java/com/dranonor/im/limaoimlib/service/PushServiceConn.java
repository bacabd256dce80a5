/*
 * Keeps one app-wide binding to the push/IM service and starts its connection. startConn can run
 * before the service is bound: it sets connectOnBind and binds, and onServiceConnected then calls
 * startConn again, which now reaches pushService.connect. stopChatService undoes all of this by
 * clearing the flag, unbinding and dropping the proxy. The isBound, connectOnBind and pushService
 * fields are shared by these calls and the connection callbacks.
 */
package com.dranonor.im.limaoimlib.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dranonor.im.limaoimlib.DranoNorIm;
import com.dranonor.im.limaoimlib.IPushService;
import com.dranonor.im.limaoimlib.utils.LiMLoggerUtils;

/**
 * 独立进程模式（DranoNorIm.isProcess()）下与推送/IM服务的绑定。服务需由宿主应用以
 * ACTION 声明；没有声明时绑定失败，pushService 保持为null
 */
public class PushServiceConn implements ServiceConnection {
    public static final String ACTION = "com.dranonor.im.limaoimlib.PUSH_SERVICE";
    private static PushServiceConn instance;
    private final Context context;
    public IPushService pushService;
    private boolean isBound;
    //绑定成功后是否立即连接
    private boolean connectOnBind;

    private PushServiceConn(Context context) {
        // Keeps the application context so the lasting singleton does not hold an Activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushServiceConn getInstance(Context context) {
        if (instance == null) instance = new PushServiceConn(context);
        return instance;
    }

    public void connPushService() {
        // Repeated calls while a bind is active or pending bind nothing more; only the
        // connectOnBind flag set by startConn is recorded.
        if (isBound) return;
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        // bindService returns false when nothing in this package answers ACTION, which leaves
        // isBound false so a later call tries again.
        isBound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!isBound) LiMLoggerUtils.getInstance().e("没有可绑定的推送服务");
    }

    public void startConn() {
        if (pushService == null) {
            // No proxy yet: remember to connect once the bind completes, then bind.
            connectOnBind = true;
            connPushService();
            return;
        }
        try {
            // The service is told 1 in debug mode and 0 otherwise.
            pushService.connect(DranoNorIm.getInstance().isDebug() ? 1 : 0);
        } catch (RemoteException e) {
            LiMLoggerUtils.getInstance().e("连接推送服务失败：" + e.getMessage());
        }
    }

    public void stopChatService() {
        connectOnBind = false;
        // Unbinds only when a bind is held, since unbindService throws for a connection that is
        // not registered.
        if (isBound) context.unbindService(this);
        isBound = false;
        pushService = null;
    }

    public void logoutChatService() {
        stopChatService();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        pushService = IPushService.Stub.asInterface(service);
        if (connectOnBind) {
            // Cleared before startConn so a later reconnect of the service does not connect again
            // by itself.
            connectOnBind = false;
            startConn();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // The bind is kept, so isBound stays true.
        pushService = null;
    }
}
