/*
 * Drives a resend-code button. While the timer counts, the button cannot be clicked and shows the
 * remaining seconds followed by the tick label. When the timer finishes, the button shows the
 * retry label and can be clicked again. An optional continuation count, set through
 * setCointinueTime, takes the place of the timer's own remaining time as the value shown.
 */
package com.draretix.cocospace.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.draretix.cocospace.MyApplication;
import com.draretix.cocospace.R;

/**
 * Description: 处理计时器
 * 计时期间让按钮不可点击,计时结束后恢复可点击
 */
public class MyCountDownTimer extends CountDownTimer {

    private TextView countdownBtn;
    private Long countinueTimer;
    private String tickText;
    private String finishText;

    public MyCountDownTimer(long sendLimitTime, TextView countdownBtn) {
        // sendLimitTime is in seconds, so 60 gives a 60000 ms timer that ticks every 1000 ms.
        super(sendLimitTime * 1000, 1000);
        this.countdownBtn = countdownBtn;
        tickText = MyApplication.getAppContext().getString(R.string.second_second_retransmission);
        finishText = MyApplication.getAppContext().getString(R.string.get_verification_code_again);
    }

    public void setCointinueTime(Long countinueTimer) {
        this.countinueTimer = countinueTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // With a continuation count of 3, the ticks show 2 and then 1, and the next tick restores
        // the button and cancels the timer, so onFinish does not run in that case.
        if (countinueTimer != null) {
            countinueTimer -= 1;
            if (countinueTimer >= 1) {
                countdownBtn.setClickable(false);
                countdownBtn.setText(countinueTimer + tickText);
            } else {
                countinueTimer = null;
                countdownBtn.setText(finishText);
                countdownBtn.setClickable(true);
                MyCountDownTimer.this.cancel();
            }

        } else {
            countdownBtn.setClickable(false);
            // Integer division truncates, so 59999 ms left shows as 59.
            countdownBtn.setText((millisUntilFinished / 1000) + tickText);
        }
    }

    @Override
    public void onFinish() {
        countinueTimer = null;
        countdownBtn.setText(finishText);
        countdownBtn.setClickable(true);
    }
}
