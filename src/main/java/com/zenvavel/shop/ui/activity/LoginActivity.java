/*
 * Password login screen: login() trims the phone and password fields, checks that neither is
 * blank, then sends them with verifyCode "0" to the login endpoint while a loading indicator
 * shows. On result code 200 it sets the returned token as the push alias, saves the user info
 * through UserInfoUtil and closes; other codes show the server's detail text. Other clickable
 * views open verification-code login, password reset or registration. onResume closes this screen
 * whenever a non-empty token is already stored, so a login finished on a screen opened from here
 * also dismisses it on return.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.LoginEntity;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录
 */

public class LoginActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.tv_num_vfy_login)
    TextView tv_num_vfy_login;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.title_option)
    TextView tv_setting;
    @BindView(R.id.et_num)
    EditText et_num;
    @BindView(R.id.et_passworld)
    EditText et_passworld;
    @BindView(R.id.img_login_go)
    ImageView img_login_go;
    private Context mContext;
    /**
     * Trimmed field values from the latest login attempt.
     */
    private String num;
    private String password;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mContext=this;
        initData();
        initWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null or empty stored token means no user is logged in; any other value finishes this
        // screen on every resume, including the first one after onCreate.
        if (UserInfoUtil.getToken(mContext)!=null&&!"".equals(UserInfoUtil.getToken(mContext))){
            finish();
        }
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
        img_login_go.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_num_vfy_login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_num_vfy_login:  //跳转 验证登录
                startActivity(new Intent(mContext,VfyLoginActivity.class));
                break;
            case R.id.tv_forget_password:  //跳转 忘记密码
                startActivity(new Intent(mContext,ResetPasswordActivity.class));
                break;
            case R.id.img_login_go:  //登录
                login();
                break;
            case R.id.title_back:  //返回
                finish();
                break;
            case R.id.title_option: // 注册
                startActivity(new Intent(mContext,RegistActivity.class));
                break;
            default:
                break;
        }
    }

    private void login() {
        num=et_num.getText().toString().trim();
        password=et_passworld.getText().toString().trim();
        // Phone is checked before password, so with both blank only the phone prompt appears and
        // no request is sent.
        if (num.isEmpty()){
            showToast("请输入手机号");
        }else if (password.isEmpty()){
            showToast("请输入密码");
        }else {
            // The loading indicator is stopped first in both callbacks, so it goes away whether a
            // reply or an error arrives.
            showLoading("");
            OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/user/personal/login")
                    .params("phone",num)
                    .params("password",password)
                    .params("verifyCode","0")
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            stopLoading();
                            // A null or empty body counts as a network error, as does a parse
                            // result of null.
                            if (s!=null&&!"".equals(s)){
                                LoginEntity login_entity=new Gson().fromJson(s,LoginEntity.class);
                                if (login_entity!=null&&!"".equals(login_entity)){
                                    if (login_entity.getReturnResult() == 200) {
                                        // The alias uses sequence number 1 and is set before the
                                        // user info is saved and the screen finishes.
                                        JPushInterface.setAlias(mContext,1,""+login_entity.getReturnData().getToken());
                                        UserInfoUtil.saveUserInfo(mContext,login_entity);
                                        finish();
                                        showToast("恭喜您，登录成功！");
                                    } else {
                                        showToast(login_entity.getReturnDetail() + " ");
                                    }
                                }else {
                                    showToast("网络错误");
                                }
                            }else {
                                showToast("网络错误");
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            super.onError(isFromCache, call, response, e);
                            // Request failures end up here and show the same network-error message
                            // as an empty body.
                            stopLoading();
                            showToast("网络错误");
                        }
                    });
        }
    }
}
