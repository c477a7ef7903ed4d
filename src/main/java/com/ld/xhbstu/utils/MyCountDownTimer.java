package com.ld.xhbstu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The "get code" button's wait before another verification code may be asked for: it counts the
 * seconds down on the button and stays unclickable until the end.
 */
public class MyCountDownTimer extends CountDownTimer {

    private final TextView textView;

    public MyCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

    /**
     * Also called by the screens when the code request fails, to give the button back at once.
     */
    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        textView.setClickable(true);
    }
}
