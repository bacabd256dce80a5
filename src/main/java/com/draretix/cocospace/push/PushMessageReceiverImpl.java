package com.draretix.cocospace.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.draretix.cocospace.net.HttpResponseCode;
import com.draretix.cocospace.push.service.PushModel;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public static final String TAG = PushMessageReceiverImpl.class.getSimpleName();

    /** How long a failed device registration waits before it is sent again. */
    public static final long REGISTER_RETRY_MILLIS = 30 * 1000;

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = msg.getSkipContent();

        String customContent = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString;

        Log.d(TAG, customContent);

        // Every clicked notification opens the same activity. The skip content is only logged.
        Intent intent = new Intent(context, HwPushDeepLinkActivity.class);
        // a receiver's context is no Activity: the screen needs a task of its own
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        Log.e("注册vivo状态regid push：", regId+"");
        // A null or empty regId is never sent to the server.
        if (!TextUtils.isEmpty(regId)) {
            initPush(regId);
        }
    }

    private void initPush(String regId) {
        // Any non-success code re-sends the same regId after REGISTER_RETRY_MILLIS. Only a success
        // code ends the chain, and there is no attempt limit.
        PushModel.getInstance().registerDevice(regId, "vivo", (code, msg) -> {
            if (code == HttpResponseCode.success) {
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(() -> initPush(regId), REGISTER_RETRY_MILLIS);
        });
    }
}
