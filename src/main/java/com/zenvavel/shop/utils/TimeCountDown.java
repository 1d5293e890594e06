/*
 * Runs a 60-second countdown on a TextView used as the get-code button. A java.util.Timer ticks
 * once a second on its own thread and only posts message 1 to a main-looper Handler. That handler
 * decrements the count and updates the text, so the counter and the view are changed only on the
 * main thread. At zero the timer is cancelled and the button is enabled again with its get-code
 * label.
 */
package com.zenvavel.shop.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 获取验证码按钮的60秒倒计时
 */
public class TimeCountDown {

    private TextView tv_vfy;
    private int _nTimer = 0;
    private Timer timer = null;
    private TimerTask _timeTask = null;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                _nTimer--;
                if (_nTimer <= 0) {
                    stopTimeCountdown();
                } else {
                    updateCountdownButtonUI();
                }
            }
            super.handleMessage(msg);
        }
    };

    public TimeCountDown(TextView textView) {
        this.tv_vfy = textView;
    }

    /**
     * 开始验证码倒计时
     */
    public void startTimeCountdown() {
        // Cancelling first lets a second call restart from 60. Otherwise two timers would run, and
        // each would decrement the same count.
        stopTimer();
        _nTimer = 60;
        updateCountdownButtonUI();
        timer = new Timer();
        _timeTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after one second. "60秒" shows at once, "59秒" after a second, and
        // the 60th tick brings the count to 0, which ends the countdown.
        timer.schedule(_timeTask, 1000, 1000);
    }

    /**
     * 停止验证码倒计时
     */
    private void stopTimeCountdown() {
        stopTimer();
        _nTimer = 0;
        updateCountdownButtonUI();
    }

    private void stopTimer() {
        if (_timeTask != null) {
            _timeTask.cancel();
            _timeTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Dropping queued ticks keeps a tick posted just before cancelling from decrementing a
        // fresh count of 60.
        handler.removeMessages(1);
    }

    private void updateCountdownButtonUI() {
        if (_nTimer > 0) {
            tv_vfy.setText(String.format("%d", _nTimer) + "秒");
            tv_vfy.setEnabled(false);
        } else {
            tv_vfy.setText("获取验证码");
            tv_vfy.setEnabled(true);
        }
    }
}
