/*
 * Drives the password-reset screen. The user asks for an SMS code for a phone number, then submits
 * the phone, code and a new password as a GET request, and the screen closes when the server's
 * result code is 200. Asking for a code starts a 60-second countdown on the code button at once,
 * before the reply arrives. The countdown uses a java.util.Timer whose ticks run off the main
 * thread and are passed as message 1 to a Handler, which lowers the shared counter and updates the
 * button; stopTimeCountdown cancels both, and onDestroy calls it.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.MyUtils;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.tv_vfy)
    TextView tv_vfy;   //验证码
    @BindView(R.id.et_num)
    EditText et_num;  //手机号码
    @BindView(R.id.et_rfy)
    EditText et_rfy;  //验证码
    @BindView(R.id.et_passworld)
    EditText et_password;  //密码
    @BindView(R.id.img_regist_go)
    ImageView img_regist_go;   //注册/确认

    private String phone;
    private String verfyCode;
    private String password;
    private Context mContext; //上下文

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        // Must come after setContentView and before initWork, which uses the bound views.
        ButterKnife.bind(this);
        mContext = this;
        initData();   //初始化数据
        initWork();    //初始化userView
    }

    private void initData() {   //初始化数据

    }

    private void initWork() {  //初始化userView
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("设置新密码");
        tv_name.setVisibility(View.VISIBLE);

        tv_vfy.setOnClickListener(this);
        img_regist_go.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {  //OnClickLintener()
        switch (v.getId()) {
            case R.id.tv_vfy:
                getCode();
                break;
            case R.id.img_regist_go:
                resetPassword();
                break;
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void resetPassword() {
        // Checks stop at the first failure: phone empty, code empty, then password outside 6 to 16
        // characters after trimming. Unlike registration there is no confirmation field, no emoji
        // check and no loading indicator.
        phone = et_num.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else {
            verfyCode = et_rfy.getText().toString().trim();
            password = et_password.getText().toString().trim();

            if (verfyCode.isEmpty()) {
                showToast("请输入验证码");
            } else if (password.isEmpty() || (password.length() < 6 || password.length() > 16)) {
                showToast("请正确输入密码");
            } else {
                OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/user/personal/resetPassword")
                        .params("phone", phone)
                        .params("password", password)
                        .params("verifyCode", verfyCode)
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                if (s != null && !"".equals(s)) {
                                    Log.e("yx找回密码 ", " " + s);
                                    VerifyCodeEntity verify_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                                    if (verify_entity != null && !"".equals(verify_entity)) {
                                        // 200 means the reset succeeded and the screen closes; any
                                        // other result shows the server's detail text followed by
                                        // a space.
                                        if (verify_entity.getReturnResult() == 200) {
                                            showToast("恭喜您找回成功,记得登录哦！");
                                            finish();
                                        } else {
                                            showToast(verify_entity.getReturnDetail() + " ");
                                        }
                                    } else {
                                        showToast("网络错误");
                                    }
                                } else {
                                    showToast("网络错误");
                                }
                            }

                            @Override
                            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                                super.onError(isFromCache, call, response, e);
                                showToast("网络错误");
                            }

                        });
            }
        }
    }

    //获取验证码
    public void getCode() {
        phone = et_num.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else if (!MyUtils.isMobileNumber(phone)) {
            showToast("请输入正确的手机号");
        } else {
            // The countdown begins before the request is sent, so it runs for the full 60 seconds
            // even if the send fails.
            startTimeCountdown();  //倒计时
            getResetCode(phone);
        }
    }

    private void getResetCode(String phone) {
        // sendType "2" is used here, while registration calls the same endpoint with "1".
        OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/send/sendPhoneNum")
                .params("sendType", "2")
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (s != null && !"".equals(s)) {
                            VerifyCodeEntity verify_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verify_entity != null && !"".equals(verify_entity)) {
                                if (verify_entity.getReturnResult() == 200) {
                                    showToast("恭喜您，验证码发送成功");
                                } else {
                                    showToast(verify_entity.getReturnDetail() + " ");
                                }
                            } else {
                                showToast("网络错误");
                            }
                        } else {
                            showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        showToast("网络错误");
                    }

                });
    }

    /**
     * Timer获取验证码倒计时
     */
    private int _nTimer = 0;
    /**
     * The Timer and its task are created together in startTimeCountdown and cancelled together in
     * stopTimeCountdown; _nTimer holds the seconds left, with 0 meaning no countdown.
     */
    private Timer timer = null;
    TimerTask _timeTask = null;
    /**
     * Created while the activity is built on the main thread, so the no-argument Handler binds to
     * that thread's looper and handleMessage runs where tv_vfy may be changed, which the Timer
     * thread must not do.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                _nTimer--;
                // Example: starting at 60, fifty-nine ticks show 59 down to 1 seconds, and the
                // sixtieth tick reaches 0 and stops the timer, restoring the button.
                if (_nTimer == 0) {
                    stopTimeCountdown();
                } else {
                    updateCountdownButtonUI();
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 停止验证码倒计时
     */
    private void stopTimeCountdown() {
        // The null checks let this run when no countdown is active, as from onDestroy before any
        // code was requested.
        if (_timeTask != null) {
            _timeTask.cancel();
            _timeTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Resetting to 0 makes updateCountdownButtonUI restore the label and enable the button
        // again.
        _nTimer = 0;
        updateCountdownButtonUI();
    }

    /**
     * 开始验证码倒计时
     */
    private void startTimeCountdown() {
        // Shows 60 seconds and disables the button at once, before the first tick.
        _nTimer = 60;
        updateCountdownButtonUI();
        timer = new Timer();

        _timeTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The first tick comes after one second and then one every second; the button stays
        // disabled while counting, so a new click cannot start a second timer.
        timer.schedule(_timeTask, 1000, 1000);
    }

    private void updateCountdownButtonUI() {
        if (_nTimer > 0) {
            // The label is the remaining seconds followed by 秒, so 45 gives "45秒", and the button
            // stays disabled while any seconds remain.
            tv_vfy.setText(String.format("%d", _nTimer)+"秒");
            tv_vfy.setEnabled(false);
        } else {
            tv_vfy.setText("获取验证码");
            tv_vfy.setEnabled(true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer and task so no further ticks are scheduled once the screen is
        // destroyed.
        stopTimeCountdown();
    }
}
