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

    private TextView btn_djs;
    private Long countinueTimer;
    private String dialog;
    private String finishDialog;

    public MyCountDownTimer(long sendLimitTime, TextView btn_djs) {
        // sendLimitTime is in seconds and ticks arrive once per second; for example, 60 gives a
        // 60000 ms run.
        super(sendLimitTime * 1000, 1000);
        this.btn_djs = btn_djs;
        dialog = MyApplication.getAppContext().getString(R.string.second_second_retransmission);
        finishDialog = MyApplication.getAppContext().getString(R.string.get_verification_code_again);
    }

    public void setCointinueTime(Long countinueTimer) {
        this.countinueTimer = countinueTimer;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // When a continued count is set, it replaces the timer's own remaining time and drops by
        // one per tick. When it reaches zero, the button is restored and the timer is cancelled,
        // so onFinish is not reached.
        if (countinueTimer != null) {
            countinueTimer -= 1;
            if (countinueTimer >= 1) {
                btn_djs.setClickable(false);
                btn_djs.setText(countinueTimer + dialog);
            } else {
                countinueTimer = null;
                btn_djs.setText(finishDialog);
                btn_djs.setClickable(true);
                MyCountDownTimer.this.cancel();
            }

        } else {
            btn_djs.setClickable(false);
            btn_djs.setText((millisUntilFinished / 1000) + dialog);
        }
    }

    @Override
    public void onFinish() {
        countinueTimer = null;
        btn_djs.setText(finishDialog);
        btn_djs.setClickable(true);
    }
}
