/* Stand-in for Huawei HMS push's HmsMessageService (push host service; library not served by any registry): a Service that no push service binds to here, so no token or message is ever delivered. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
