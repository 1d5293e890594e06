/*
 * Lets the user enter a card holder, card number and bank phone, checks them locally, then sends
 * them with the stored token as parameters of a GET request. A 200 reply opens YzmActivity for a
 * result and passes it the reply's returnData; any other reply shows returnDetail, and an empty
 * body or a failed request shows a network-error toast. Whatever YzmActivity returns, this screen
 * reports RESULT_OK to its caller and closes.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.YaoQingMaEntity;
import com.zenvavel.shop.net.AddressUtils;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加银行卡：填写持卡人、卡号、预留手机号，提交后去验证码页面
 */
public class AddCardActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_back;
    private TextView tv_name;
    private EditText et_card_owner;   //持卡人
    private EditText et_card_number;  //卡号
    private EditText et_card_phone;   //预留手机号
    private Button btn_add_card;      //下一步

    /**
     * The activity itself, kept so the anonymous callback can build Intents and read the token.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        context = this;
        initWork();
    }

    private void initWork() {
        rl_back = (RelativeLayout) findViewById(R.id.title_back);
        tv_name = (TextView) findViewById(R.id.title_text);
        et_card_owner = (EditText) findViewById(R.id.et_card_owner);
        et_card_number = (EditText) findViewById(R.id.et_card_number);
        et_card_phone = (EditText) findViewById(R.id.et_card_phone);
        btn_add_card = (Button) findViewById(R.id.btn_add_card);

        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("添加银行卡");
        tv_name.setVisibility(View.VISIBLE);
        btn_add_card.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_add_card:
                addCard();
                break;
        }
    }

    private void addCard() {
        String realName = et_card_owner.getText().toString().trim();
        // Every space is removed, not just those at the ends, so "1234 5678 9012" is sent as
        // "123456789012"; the name and phone are only trimmed.
        String cardNumber = et_card_number.getText().toString().replace(" ", "");
        String bankPhone = et_card_phone.getText().toString().trim();
        // The checks stop at the first failure in field order, so only one toast shows; the card
        // number is only tested for being empty.
        if (realName.isEmpty()) {
            showToast("请输入持卡人姓名");
        } else if (cardNumber.isEmpty()) {
            showToast("请输入银行卡号");
        } else if (bankPhone.isEmpty()) {
            showToast("请输入银行预留手机号");
        } else if (!MyUtils.isMobileNumber(bankPhone)) {
            showToast("请输入正确的手机号");
        } else {
            // Both callbacks stop the loading indicator, so every exit path of the request clears
            // it.
            showLoading("");
            OkHttpUtils.get(AddressUtils.BASE_URL + AddressUtils.ADDBANKCARD)
                    .params("token", UserInfoUtil.getToken(context))
                    .params("realName", realName)
                    .params("cardNumber", cardNumber)
                    .params("bankPhone", bankPhone)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            stopLoading();
                            // A null or empty body is treated like a failed request before Gson
                            // ever sees it.
                            if (s == null || "".equals(s)) {
                                showToast("网络错误");
                                return;
                            }
                            Log.e("pd添加银行卡", " " + s);
                            // The reply has the same envelope shape as YaoQingMaEntity, and its
                            // string returnData is all this screen needs.
                            YaoQingMaEntity entity = new Gson().fromJson(s, YaoQingMaEntity.class);
                            if (entity == null) {
                                showToast("网络错误");
                            } else if (entity.getReturnResult() == 200) {
                                //returnData 为本次添加的单号，验证码页面用它确认
                                Intent intent = new Intent(context, YzmActivity.class);
                                intent.putExtra("orderNo", entity.getReturnData());
                                // Started for a result so that closing the code page hands control
                                // back to onActivityResult below.
                                startActivityForResult(intent, 1);
                            } else {
                                // returnDetail is an Object joined into a string, so a missing
                                // message shows as "null ".
                                showToast(entity.getReturnDetail() + " ");
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            // The parent handler runs first; then the indicator is cleared and the
                            // same toast is shown whatever the cause.
                            super.onError(isFromCache, call, response, e);
                            stopLoading();
                            showToast("网络错误");
                        }
                    });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //验证码页面关闭后再回到银行卡列表，列表这时刷新才能看到新卡
        setResult(RESULT_OK);
        finish();
    }
}
