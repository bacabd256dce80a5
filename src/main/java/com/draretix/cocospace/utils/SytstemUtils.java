/*
 * Builds a device identifier and places phone calls; the single instance comes from a holder class
 * loaded on the first getInstance call. The identifier starts with "a" and then takes the first
 * non-empty source: the telephony device id, the SIM serial, or a random UUID kept in
 * SharedPreferencesUtil so that it stays the same across calls.
 */
package com.draretix.cocospace.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.draretix.cocospace.MyApplication;

import java.util.UUID;

public class SytstemUtils {

    private SytstemUtils() {

    }

    public static SytstemUtils getInstance() {
        return SytstemUtilsBinder.sytstemUtils;
    }


    public String getPhoneSign() {


        StringBuilder deviceId = new StringBuilder();
        // 渠道标志
        deviceId.append("a");

        // Any exception here, for example from the telephony service, falls back to the cached
        // UUID with the "id" tag.
        try {

            TelephonyManager tm = (TelephonyManager) MyApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);

            String imei = tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                deviceId.append("imei");
                deviceId.append(imei);
                return deviceId.toString();
            }

            String sn = tm.getSimSerialNumber();
            if (!TextUtils.isEmpty(sn)) {
                deviceId.append("sn");
                deviceId.append(sn);
                return deviceId.toString();
            }

            // getUUID never returns empty, so the method ends on this branch when both telephony
            // values are empty.
            String uuid = getUUID();
            if (!TextUtils.isEmpty(uuid)) {
                deviceId.append("id");
                deviceId.append(uuid);
                return deviceId.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceId.append("id").append(getUUID());

        }
        return deviceId.toString();
    }


    public String getUUID() {
        //UUID 需要进行缓存
        String uuid = SharedPreferencesUtil.getInstance().getSP("deviceNo");
        // Only the first call without a saved value generates a UUID; later calls read it back
        // under "deviceNo".
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            //进行缓存
            SharedPreferencesUtil.getInstance().putSP("deviceNo", uuid);

        }

        return uuid;
    }

    public void callPhone(Context context, String phone) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }



    private static class SytstemUtilsBinder {
        public static SytstemUtils sytstemUtils = new SytstemUtils();
    }
}
