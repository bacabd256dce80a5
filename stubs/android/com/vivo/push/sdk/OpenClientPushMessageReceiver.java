/*
 * Stand-in for vivo push's OpenClientPushMessageReceiver (push host service; library not served by any
 * registry). No vivo push service runs here, so no broadcast carries a registration id or a clicked
 * notification: onReceive ignores what it gets and the callbacks are only called directly (by a test).
 */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }
}
