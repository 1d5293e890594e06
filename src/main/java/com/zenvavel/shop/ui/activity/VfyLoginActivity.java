/*
 * Signs the user in with a phone number and an SMS verification code. getCode checks the number,
 * starts a 60-second countdown that disables the code button, and asks the server to send a code.
 * login only checks that both fields are non-empty, then sends the phone and code. On a 200 reply
 * it saves the returned LoginEntity through UserInfoUtil and closes. The countdown runs a Timer on
 * its own thread that posts message 1 each second. handler handles that on the main thread,
 * decrementing _nTimer and refreshing the button until it reaches zero or onDestroy stops it.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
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
import com.zenvavel.shop.entity.LoginEntity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class VfyLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.title_option)
    TextView tv_setting;
    @BindView(R.id.tv_vfy)
    TextView tv_vfy;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_rfy)
    EditText et_rfy;
    @BindView(R.id.img_login_go)
    ImageView img_login_go;
    @BindView(R.id.tv_num_vfy_login)
    TextView tv_num_vfy_login;
    //验证码部分
    private int _nTimer = 0;
    /**
     * timer and _timeTask are non-null only while a countdown runs; stopTimeCountdown cancels them
     * and sets both to null.
     */
    private Timer timer = null;
    TimerTask _timeTask = null;
    //获得网络数据部分
    private String phone, verfyCode;
    private Context mContext;
    private int requestCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vfy_login);
        ButterKnife.bind(this);
        mContext=this;
        initData();
        initWork();
    }

    private void initData() {

    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);

        tv_name.setText("登录");
        tv_name.setVisibility(View.VISIBLE);

        tv_setting.setText("注册");
        tv_setting.setVisibility(View.VISIBLE);
        tv_setting.setOnClickListener(this);

        tv_vfy.setOnClickListener(this);
        img_login_go.setOnClickListener(this);

        tv_num_vfy_login.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_num_vfy_login://密码登录
                // Closes this screen without signing in.
                finish();
                break;
            case R.id.img_login_go://登录
                login();

                break;
            case R.id.tv_vfy://验证码
                getCode();

                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_option:
                // Opens registration on top of this screen; the registration title option stays
                // available regardless of login state.
                startActivity(new Intent(mContext, RegistActivity.class));



                break;
        }
    }

    public void login() {
        phone = et_num.getText().toString().trim();
        // Login only checks that the fields are non-empty; the phone-number format check happens
        // in getCode.
        if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else {

            verfyCode = et_rfy.getText().toString().trim();
            if (verfyCode.isEmpty()) {
                showToast("请输入验证码");
            } else {

                showLoading("");
                OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/user/personal/login")
                        .params("phone", phone)
                        .params("verifyCode", verfyCode)
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                                stopLoading();
                                if (s != null && !"".equals(s)) {
                                    Log.e("yx登录数据", " " + s);
                                    LoginEntity login_entity = new Gson().fromJson(s, LoginEntity.class);


                                    if (login_entity != null && !"".equals(login_entity)) {

                                        // On success the login data is saved before finish(), so
                                        // whatever screen is shown next can read it.
                                        if (login_entity.getReturnResult() == 200) {
                                            UserInfoUtil.saveUserInfo(mContext, login_entity);
                                            finish();
                                            showToast("恭喜您，登录成功！");
                                        } else {
                                            showToast(login_entity.getReturnDetail() + " ");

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

                                stopLoading();
                                showToast("网络错误");
                            }
                        });

            }
        }
    }

    public void getCode() {

        phone = et_num.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else {
            // The countdown starts before the request is sent and keeps running even if the server
            // reports a failure or the request errors.
            if (MyUtils.isMobileNumber(phone)) {
                startTimeCountdown();
                getLoginCode(phone);
            } else {
                showToast("请输入正确的手机号");

            }

        }
    }

    private void getLoginCode(String phone) {
        //获取验证码
        OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/send/sendPhoneNum")
                .params("sendType", "4")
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

    private void stopTimeCountdown() {
        // The null checks let this run when no countdown is active, as happens in onDestroy if no
        // code was ever requested.
        if (_timeTask != null) {
            _timeTask.cancel();
            _timeTask = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Resetting to 0 makes updateCountdownButtonUI re-enable the button and restore its label.
        _nTimer = 0;
        updateCountdownButtonUI();
    }

    private void startTimeCountdown() {
        // 60秒倒计时定时器
        _nTimer = 60;
        updateCountdownButtonUI();

        timer = new Timer();

        _timeTask = new TimerTask() {
            @Override
            public void run() {
                // run() executes on the Timer's own thread, so it only posts message 1; the count
                // and the button are changed in handler on the main thread.
                handler.sendEmptyMessage(1);
            }
        };

        // First tick after one second, then one per second. Starting from 60, the 60th tick brings
        // _nTimer to 0 and stops the countdown.
        timer.schedule(_timeTask, 1000, 1000);
    }

    private void updateCountdownButtonUI() {
        if (_nTimer > 0) {
            // Shows the remaining seconds followed by "秒", for example "59秒", while keeping the
            // button disabled.
            tv_vfy.setText(String.format("%d", _nTimer) + "秒");
            tv_vfy.setEnabled(false);
        } else {
            tv_vfy.setText("获取验证码");
            tv_vfy.setEnabled(true);
        }

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                _nTimer--;
                // At zero the timer is cancelled and the button restored; otherwise only the label
                // is redrawn.
                if (_nTimer == 0) {
                    stopTimeCountdown();
                } else {

                    updateCountdownButtonUI();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result for request code 5 closes this screen too. Other codes are ignored, and
        // resultCode and data are not examined.
        switch (requestCode) {


            case 5:
                finish();
                break;

            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running Timer so it stops posting ticks to handler after the activity is
        // gone.
        stopTimeCountdown();
    }
}
