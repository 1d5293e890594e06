/*
 * Shows one bank card's details, taken entirely from Intent extras, and lets the user delete that
 * card on the server. onCreate inflates the layout and binds the views, then initData reads the
 * extras into fields before initWork fills the views and wires the clicks, so the fields must be
 * set before initWork runs. Tapping the delete icon sends a GET with the stored token and the card
 * id. A parsed returnResult of 200 shows a success toast and closes the screen, any other code
 * shows the server's returnDetail, and an empty body or a request error shows a network-error
 * toast.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.CircleImageView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：银行卡详情
 */

public class CardDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.img_card_detail)
    CircleImageView img_card_detail;
    @BindView(R.id.tv_card_name)
    TextView tv_card_name;
    @BindView(R.id.tv_card_num)
    TextView tv_card_num;
    @BindView(R.id.tv_detail_name)
    TextView tv_detail_name;
    @BindView(R.id.tv_detail_phone)
    TextView tv_detail_phone;
    @BindView(R.id.img_delete_card)
    ImageView img_delete_card;
    private Context context;
    /**
     * Read once in initData; any missing extra leaves its field null, and the card id is sent
     * unchanged in the delete request.
     */
    private String id,banckImgUrl,bankCardName,bankCardNum,bankDetailName,bankDetailPhone;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_detail);
        // Binding must happen before initWork, which dereferences the bound views; without it they
        // are still null.
        ButterKnife.bind(this);
        // Kept for the Glide load, the token lookup and the toast made inside the network
        // callback.
        context = this;
        initData();
        initWork();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        banckImgUrl = getIntent().getStringExtra("banckImgUrl");
        bankCardName = getIntent().getStringExtra("bankCardName");
        bankCardNum = getIntent().getStringExtra("bankCardNum");
        bankDetailName = getIntent().getStringExtra("bankDetailName");
        bankDetailPhone = getIntent().getStringExtra("bankDetailPhone");
    }

    private void initWork() {
        tv_name.setText("银行卡详情页");
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        img_delete_card.setOnClickListener(this);

        // Glide shows the icon_card drawable while the image loads, so a slow or missing URL still
        // leaves a card icon in place.
        Glide.with(context).load(banckImgUrl).placeholder(R.drawable.icon_card).into(img_card_detail);
        tv_card_name.setText(bankCardName);
        tv_card_num.setText(bankCardNum);
        tv_detail_name.setText(bankDetailName);
        tv_detail_phone.setText(bankDetailPhone);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the delete icon register this listener; any other id falls
        // through the switch with no effect.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.img_delete_card:
                deleBank();
                break;
        }

    }

    /*
     删除银行卡
     */
    private void deleBank() {
        // The request runs asynchronously and onResponse or onError is called later; the activity
        // closes only on a 200 result.
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/oneself/deleteBankCard")
                .params("token",UserInfoUtil.getToken(context))
                .params("id",id)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Logs the raw response body at error level on every delete attempt.
                        Log.e("pd删除银行卡"," "+s);
                        if (s != null && !"".equals(s)){
                            VerifyCodeEntity verifyCode_entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_entity == null || "".equals(verifyCode_entity)){
                                showToast("网络错误");
                                return;
                            }
                            // 200 is the only result code treated as success. Any other value
                            // keeps the screen open and shows returnDetail, and appending "" turns
                            // a null detail into the text "null".
                            if (verifyCode_entity.getReturnResult() == 200){
                                showToast("删除成功！");
                                finish();
                            }else {
                                showToast(verifyCode_entity.getReturnDetail()+"");
                            }

                        }else {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Lets the base callback handle the error before the toast is shown.
                        super.onError(isFromCache, call, response, e);
                        showToast("网络错误");
                    }
                });
    }
}
