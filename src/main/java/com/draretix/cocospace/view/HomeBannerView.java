/*
 * Center promotional popup with a countdown to an end time given in milliseconds. Tapping the
 * content opens the login screen for a signed-out user or a web page for a signed-in one, then
 * closes the popup; the close icon only closes it. The countdown is computed once in onCreate and
 * split into two-cell day, hour and minute displays, so it does not tick while shown.
 */
package com.draretix.cocospace.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.draretix.cocospace.R;
import com.draretix.cocospace.login.LoginByVerifActivity;
import com.draretix.cocospace.net.NetAddress;
import com.draretix.cocospace.net.retrofit.Token;
import com.draretix.cocospace.utils.TimeUtils;
import com.draretix.cocospace.webview.WebviewActivity;
import com.lxj.xpopup.core.CenterPopupView;

public class HomeBannerView extends CenterPopupView {

    private long endDate;
    Context context;

    public HomeBannerView(@NonNull Context context, long endDate) {
        super(context);
        this.endDate = endDate;
        this.context = context;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        findViewById(R.id.closeIv).setOnClickListener(v -> {

            dismiss();

        });

        findViewById(R.id.contentLayout).setOnClickListener(v -> {

            // Token.isLogin() chooses the target screen. The web page receives its address through
            // the "url" extra.
            if (!Token.isLogin()) {
                Intent intent = new Intent(context, LoginByVerifActivity.class);
                context.startActivity(intent);
            } else {

                Intent intent = new Intent(context, WebviewActivity.class);
                intent.putExtra("url", NetAddress.getWebUrl("#/august?from=1"));
                context.startActivity(intent);
            }

            dismiss();

        });

        ImageView joinBtn = (ImageView) findViewById(R.id.joinBtn);

        // The join image is loaded with Glide from a bundled mipmap resource.
        Glide.with(this).load(R.mipmap.icon_join_act).into(joinBtn);

        TextView minuteTv2 = (TextView) findViewById(R.id.minuteTv2);
        TextView minuteTv1 = (TextView) findViewById(R.id.minuteTv1);
        TextView hourTv1 = (TextView) findViewById(R.id.hourTv1);
        TextView hourTv2 = (TextView) findViewById(R.id.hourTv2);
        TextView dayTv1 = (TextView) findViewById(R.id.dayTv1);
        TextView dayTv2 = (TextView) findViewById(R.id.dayTv2);

        long cuurentTime = TimeUtils.getInstance().getCurrentSeconds();
        // endDate is divided by 1000 so that it is in seconds, like the current time it is
        // compared with.
        long endTime = endDate / 1000;

        long dif = endTime - cuurentTime;
        Log.e("相差数据：", "" + dif);
        // The difference is split into whole days, hours and minutes, and leftover seconds are
        // dropped. For example, 93784 s gives 1 day with 7384 s left over, which is 2 hours and 3
        // minutes, shown as 01, 02 and 03.
        long day = dif / (24 * 60 * 60);
        long dayRest = dif % (24 * 60 * 60);
        Log.e("相差小孩：", "" + dayRest);
        long hour = dayRest / (60 * 60);
        long minute = dayRest % (60 * 60) / 60;


        // A value above 9 puts its first digit in the first cell and all remaining digits in the
        // second, so 123 days shows "1" and "23". A single digit is padded with a leading "0".
        if (day > 9) {
            String days = String.valueOf(day);
            String day1 = days.substring(0, 1);
            dayTv1.setText(TextUtils.isEmpty(day1) ? "0" : day1);
            String day2 = days.substring(1);
            dayTv2.setText(TextUtils.isEmpty(day2) ? "0" : day2);
        } else {
            dayTv1.setText("0");
            dayTv2.setText(String.valueOf(day));
        }

        if (hour > 9) {
            String hours = String.valueOf(hour);
            String hour1 = hours.substring(0, 1);
            hourTv1.setText(TextUtils.isEmpty(hour1) ? "0" : hour1);
            String hour2 = hours.substring(1);
            hourTv2.setText(TextUtils.isEmpty(hour2) ? "0" : hour2);
        } else {
            hourTv1.setText("0");
            hourTv2.setText(String.valueOf(hour));
        }

        if (minute > 9) {
            String minutes = String.valueOf(minute);
            String minute1 = minutes.substring(0, 1);
            minuteTv1.setText(TextUtils.isEmpty(minute1) ? "0" : minute1);
            String minute2 = minutes.substring(1);
            minuteTv2.setText(TextUtils.isEmpty(minute2) ? "0" : minute2);
        } else {
            minuteTv1.setText("0");
            minuteTv2.setText(String.valueOf(minute));
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.home_banner_view;
    }


}
