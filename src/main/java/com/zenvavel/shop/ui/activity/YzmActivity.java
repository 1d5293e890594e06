/*
 * Sends and checks an SMS code for adding a bank card, keyed by the "orderNo" intent extra. When
 * orderNo is present a code is requested as soon as the screen opens. The get-code view asks for
 * another code, and the submit button stores the trimmed input in code before verifyBankCard sends
 * it with the token and orderNo. Both requests handle replies the same way: Gson parses a
 * VerifyCodeEntity, CODE means success, and any other result shows the server's detail text. A
 * successful send starts a TimeCountDown on the get-code view, and a successful verification
 * closes the screen.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.TimeCountDown;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.Timer;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 验证码
 */
public class YzmActivity extends BaseActivity {

    private Context context;
    /**
     * The returnResult value that both requests treat as success.
     */
    private static final int CODE = 200;
    int date = 45;
    private Timer timer;
    @BindView(R.id.title_back)
    RelativeLayout mTitleBack;
    @BindView(R.id.title_text)
    TextView mTitleText;
    @BindView(R.id.title_option_img)
    ImageView mTitleOptionImg;
    @BindView(R.id.title_option)
    TextView mTitleOption;
    @BindView(R.id.bt_subt)
    Button mBtSubt;
    @BindView(R.id.register_tv_getyanzhengma)
    TextView mRegisterTvGetyanzhengma;
    @BindView(R.id.yzm_edtit)
    EditText mYzmEdtit;
    private String orderNo;
    private String code;
    private TimeCountDown timeCountDown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yzm);
        context = this;
        // This is read before the automatic resendCode call below, which sends it as a request
        // parameter.
        orderNo = getIntent().getStringExtra("orderNo");
        ButterKnife.bind(this);
        mTitleBack.setVisibility(View.VISIBLE);
        mTitleText.setText("验证码");
        mTitleText.setVisibility(View.VISIBLE);
        // With no order number the automatic send is skipped, but the get-code view still calls
        // resendCode regardless.
        if (orderNo != null) {
            resendCode();
        }
    }

    /**
     * Seven ids are bound here but only three have cases; taps on the title text, the option views
     * or the input field fall through the switch and do nothing.
     */
    @OnClick({R.id.title_back, R.id.title_text, R.id.title_option_img, R.id.title_option, R.id.bt_subt, R.id.register_tv_getyanzhengma, R.id.yzm_edtit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.register_tv_getyanzhengma:
                resendCode();
                break;
            case R.id.bt_subt:
                // The input is stored in the field because verifyBankCard reads code rather than
                // taking a parameter. Surrounding spaces are trimmed, and an empty string is still
                // sent.
                code = mYzmEdtit.getText().toString().trim();
                verifyBankCard();
                break;
        }
    }

    private void verifyBankCard() {
        GetRequest request = OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/personal/oneself/addBankCardVerify")
                .params("verifyCode", code)
                .params("token", UserInfoUtil.getToken(context))
                .params("orderNo", orderNo);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // A null or empty body and an entity that failed to parse both end in the same
                // "network error" toast.
                if (s != null && !"".equals(s)){
                    VerifyCodeEntity verify_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                    if (verify_entity != null && !"".equals(verify_entity)) {
                        if (verify_entity.getReturnResult() == CODE) {
                            showToast("恭喜您");
                            // The screen closes only on success; on any other result it stays open
                            // so the user can retype the code or request a new one.
                            finish();
                        } else {
                            showToast(verify_entity.getReturnDetail() + " ");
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
                // Transport failures show the same message as an empty body, so the user cannot
                // tell the two apart.
                showToast("网络错误");
            }
        });
    }

    private void resendCode() {
        GetRequest request = OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/personal/oneself/resendSMSCode")
                .params("token", UserInfoUtil.getToken(context))
                .params("orderNo", orderNo);
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                if (s != null && !"".equals(s)){
                    VerifyCodeEntity verify_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                    if (verify_entity != null && !"".equals(verify_entity)) {
                        // A success here means only that the server accepted the send request; the
                        // countdown starts on the get-code view only after that.
                        if (verify_entity.getReturnResult() == CODE) {
                            showToast("恭喜您，验证码发送成功");
                            // A new TimeCountDown is created for every successful send. What it
                            // does to the view is defined in TimeCountDown.
                            timeCountDown = new TimeCountDown(mRegisterTvGetyanzhengma);
                            timeCountDown.startTimeCountdown();
                        } else {
                            showToast(verify_entity.getReturnDetail() + " ");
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
                showToast("网络错误");
            }
        });
    }
}
