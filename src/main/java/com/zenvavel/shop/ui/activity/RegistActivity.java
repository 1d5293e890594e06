/*
 * Drives the sign-up screen. It checks a phone number, SMS verification code, password pair and
 * invitation code typed by the user, then sends them as query parameters of a GET request through
 * OkHttpUtils. One click handler routes every tappable view. The code, invitation and register
 * actions each send an asynchronous request; the string reply is parsed with Gson and counts as
 * success only when its result code equals CODE. A TimeCountDown is started on a button only after
 * a successful reply, and opening login with request code 5 makes this screen close when login
 * returns.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.zenvavel.shop.entity.YaoQingMaEntity;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.TimeCountDown;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.title_option)
    TextView tv_setting;

    @BindView(R.id.tv_vfy)
    TextView tv_vfy;   //验证码Button
    @BindView(R.id.et_num)
    EditText et_num;     //手机号码
    @BindView(R.id.et_rfy)
    EditText et_rfy;     //验证码
    @BindView(R.id.et_passworld)
    EditText et_password;     //密码
    @BindView(R.id.et_passworld2)
    EditText et_passworld2;     //确认密码
    @BindView(R.id.img_regist_go)
    ImageView img_regist_go;   //注册确认Button
    @BindView(R.id.tv_agreement)
    TextView tv_agreement;     //用户协议
    @BindView(R.id.et_yaoqingma)
    EditText et_yaoqingma;     //邀请码

    @BindView(R.id.tv_phone)
    TextView tv_phone;


    /**
     * Filled from the inputs by regist() and getCode(), and each action reads the inputs again, so
     * values from an earlier tap never carry over.
     */
    private String phone;
    private String verfyCode;
    private String password, password2;
    /**
     * Inclusive bounds checked against the trimmed password: a 5-character entry fails MIN, 6
     * through 16 pass, and 17 fails MAX.
     */
    private static final int MIN = 6;//密码长度最小值
    private static final int MAX = 16;//密码长度最大值
    /**
     * Compared with getReturnResult() of every parsed reply; any other value shows the server's
     * own detail text instead.
     */
    private static final int CODE = 200;//状态码  200 成功
    /**
     * Replaced by a new instance on each successful code or invitation reply, so only the last one
     * started is held here.
     */
    private TimeCountDown timeCountDown;

    private String yaoqingma;
    private Context mContext; //上下文

    /**
     * Request code handed to EasyPermissions when call() asks for the CALL_PHONE permission listed
     * in perm.
     */
    private int PRMCALLPHONE = 1;
    String[] perm = {"android.permission.CALL_PHONE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
        // Must follow setContentView so the views exist to be found, and must come before
        // initWork, which uses the bound fields.
        ButterKnife.bind(this);
        // Set before initWork and before any click, because the click handlers and the permission
        // check build intents from mContext.
        mContext = this;
        initData();   //初始化数据
        initWork();  //初始化userView
    }

    private void initData() {   //初始化数据

    }

    private void initWork() {  //初始化userView
        // The title bar shows a back button, the title text and a right-hand option reading login;
        // each tappable view is sent to onClick below.
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("注册");
        tv_name.setVisibility(View.VISIBLE);
        tv_setting.setText("登录");
        tv_setting.setVisibility(View.VISIBLE);
        tv_setting.setOnClickListener(this);
        tv_vfy.setOnClickListener(this);
        img_regist_go.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        tv_phone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {  //OnClickLintener()
        switch (v.getId()) {
            case R.id.tv_vfy:   //获取验证码
                getCode();
                break;
            case R.id.tv_phone:   //获取邀请码
                getYaoQingMa();
                break;
            case R.id.img_regist_go:   //注册
                regist();
                break;
            case R.id.tv_agreement:   //用户协议
                // Opens DetailActivity with a title and a page address passed under the keys TITLE
                // and URL.
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("TITLE", "用户协议");
                intent.putExtra("URL", "http://api.example/OnlyBrotherWebServiceTwo/pages/protocol.html");
                startActivity(intent);
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.title_option:  //登录
                //设置RequestCode -> 5
                requestCode = 5;
                Intent intentadd = new Intent(mContext, LoginActivity.class);
                startActivityForResult(intentadd, requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the request code of the last activity launched for a result; only the login option
     * sets it.
     */
    private int requestCode;

    //获取邀请码
    public void getYaoQingMa() {
        // Shows a loading indicator that both callbacks stop, so every outcome clears it.
        showLoading("");
        OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/user/personal/defInvite")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        // A null or empty body is treated like a transport failure and shows the
                        // generic network error toast.
                        if (s != null && !"".equals(s)) {
                            Log.e("yx获取邀请码 ", " " + s);
                            YaoQingMaEntity yaoQingMaEntity = new Gson().fromJson(s, YaoQingMaEntity.class);
                            if (yaoQingMaEntity != null && !"".equals(yaoQingMaEntity)) {
                                if (yaoQingMaEntity.getReturnResult() == CODE) {
                                    showToast("获取邀请码成功！");
                                    // On success tv_phone is handed to a new TimeCountDown, and
                                    // the invitation field is filled with getReturnData() so the
                                    // user does not have to type it.
                                    timeCountDown = new TimeCountDown(tv_phone);   //timer 倒计时
                                    timeCountDown.startTimeCountdown();
                                    et_yaoqingma.setText(yaoQingMaEntity.getReturnData());
                                } else {
                                    showToast(yaoQingMaEntity.getReturnDetail() + " ");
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
                        // Runs the library's own error handling first, then clears the loading
                        // indicator and shows the same generic error as an empty reply.
                        super.onError(isFromCache, call, response, e);
                        stopLoading();
                        showToast("网络错误");
                    }
                });
    }


    private void call() {
        // With the permission granted, the dialer opens with a fixed number filled in; ACTION_DIAL
        // does not place the call. Without it, the user is told and EasyPermissions asks for it
        // under PRMCALLPHONE.
        if (EasyPermissions.hasPermissions(mContext, perm)) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:01000000000"));
            startActivity(intent);
        } else {
            showToast("请开启拨打电话权限");
            EasyPermissions.requestPermissions(mContext, "请开启拨打电话权限", PRMCALLPHONE, perm);
        }
    }

    //注册
    public void regist() {
        // Checks run in a fixed order and stop at the first failure: phone empty, code empty,
        // password length, emoji in the password, passwords differ, invitation code empty. Only
        // the phone's presence is checked here; its format is checked only in getCode.
        phone = et_num.getText().toString().trim();   //手机号码
        if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else {
            verfyCode = et_rfy.getText().toString().trim();          //注册验证码
            password = et_password.getText().toString().trim();      //请输入密码
            password2 = et_passworld2.getText().toString().trim();   //请输入确认密码
            yaoqingma = et_yaoqingma.getText().toString().trim();  //邀请码

            if (verfyCode.isEmpty()) {
                showToast("请输入验证码");
            } else if (password.isEmpty() || (password.length() < MIN || password.length() > MAX)) {
                showToast("请正确输入密码");
            } else if (MyUtils.containsEmoji(password)) {
                showToast("密码不能包含非法字符");
            } else if (!password.equals(password2)) {

                // Both values were trimmed before this comparison, so spaces around either entry
                // do not cause a mismatch.
                showToast("密码不一致");
            } else if (yaoqingma.isEmpty()) {
                showToast("请输入邀请码");
            } else {

                // The loading indicator appears only once all checks pass, and both callbacks hide
                // it.
                showLoading("");
                // Sends the trimmed invitation code as the invitePhone parameter together with
                // phone, password and verifyCode.
                OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/user/personal/register")
                        .params("phone", phone)
                        .params("password", password)
                        .params("verifyCode", verfyCode)
                        .params("invitePhone", yaoqingma)
                        .execute(new StringCallback() {
                            @Override
                            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                                stopLoading();
                                if (s != null && !"".equals(s)) {
                                    Log.e("yx注册数据 ", " " + s);
                                    VerifyCodeEntity verify_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                                    if (verify_entity != null && !"".equals(verify_entity)) {
                                        // A result of CODE means registration succeeded; the
                                        // screen closes so the user goes back to whatever launched
                                        // it.
                                        if (verify_entity.getReturnResult() == CODE) {
                                            showToast("注册成功,记得登录哦！");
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
                                stopLoading();
                                showToast("网络错误");
                            }

                        });
            }
        }
    }

    //获取验证码
    public void getCode() {
        // The phone must be non-empty and pass MyUtils.isMobileNumber before any request is made;
        // otherwise only a toast appears.
        phone = et_num.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast("请输入手机号");
        } else if (!MyUtils.isMobileNumber(phone)) {
            showToast("请输入正确的手机号");
        } else {
            getRegisterCode(phone);
        }
    }

    private void getRegisterCode(String phone) {
        // Uses sendType "1" on the shared SMS endpoint, while the reset screen calls the same
        // endpoint with "2"; no loading indicator is shown for this request.
        OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/send/sendPhoneNum")
                .params("sendType", "1")
                .params("phone", phone)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (s != null && !"".equals(s)) {
                            VerifyCodeEntity verify_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verify_entity != null && !"".equals(verify_entity)) {
                                if (verify_entity.getReturnResult() == CODE) {
                                    showToast("恭喜您，验证码发送成功");
                                    // The countdown on the code button starts only after the
                                    // server confirms the send, so a failed send leaves the button
                                    // as it was.
                                    timeCountDown = new TimeCountDown(tv_vfy);   //timer 倒计时
                                    timeCountDown.startTimeCountdown();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 5, set by the login option, is handled; any result code, a cancel
        // included, finishes this screen.
        switch (requestCode) {
            case 5:
                finish();
                break;
            default:
                break;
        }
    }
}
