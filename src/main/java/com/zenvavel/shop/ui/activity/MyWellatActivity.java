/*
 * Shows wallet amounts loaded from the server and opens MyTakeActivity for two of them. onCreate
 * binds the views and wires the title bar and both rows. onResume then calls getData each time the
 * screen comes to the foreground, so the amounts are reloaded after returning from MyTakeActivity.
 * getData parses the JSON reply into MoneyEntity and writes four amounts into text views. onClick
 * reads two of those views back as the "money" extra, so the extra carries whatever the last
 * successful reply displayed, or the text the view held before any reply.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.MoneyEntity;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class MyWellatActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.rl_tuikuan)
    RelativeLayout rl_tuikuan;
    @BindView(R.id.rl_fenrun)
    RelativeLayout rl_fenrun;
    @BindView(R.id.tv_yue)
    TextView tv_yue;
    @BindView(R.id.tv_tsfenrun)
    TextView tv_tsfenrun;
    @BindView(R.id.tv_fenrun)
    TextView tv_fenrun;
    @BindView(R.id.tv_tuikuan)
    TextView tv_tuikuan;
    /**
     * Holds this activity for the token lookup and the Intents; it is set in onCreate before any
     * request starts.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        context = this;
        initData();
        initWork();
    }

    /**
     * onResume also runs after onCreate, so loading here covers the first display and every later
     * return to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void initData() {
    }

    /**
     * This must run after ButterKnife.bind, because the bound fields are null until then; all
     * three clicks go to this activity's onClick.
     */
    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        rl_tuikuan.setOnClickListener(this);
        rl_fenrun.setOnClickListener(this);
        tv_name.setText("我的钱包");
        tv_name.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the saved token as a parameter and shows nothing while loading; on any failure the
     * four text views keep their previous values.
     */
    public void getData() {
        OkHttpUtils
                .get("https://shop-api.example/OnlyBrotherWebServiceTwo/wallet/homePage")
                .params("token", UserInfoUtil.getToken(context))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        Log.e("pd钱包", " " + s);
                        // An empty or missing body is treated like a network failure, and nothing
                        // is parsed.
                        if (s == null || "".equals(s)) {
                            showToast("网络错误");
                            return;
                        }
                        Gson gson = new Gson();
                        MoneyEntity moneyEntity = gson.fromJson(s, MoneyEntity.class);
                        // Any returnResult other than 200 leaves all four views unchanged and only
                        // shows the error toast.
                        if (moneyEntity.getReturnResult() != 200) {
                            showToast("网络错误");
                        } else {
                            tv_yue.setText(moneyEntity.getReturnData().getWithdrawalMoney());
                            tv_fenrun.setText(moneyEntity.getReturnData().getWithdrawalFenRunMoney());
                            tv_tuikuan.setText(moneyEntity.getReturnData().getRefundMoney());
                            tv_tsfenrun.setText(moneyEntity.getReturnData().getCargoMoney());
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
     * Both rows open MyTakeActivity with a "type" extra naming the row and the trimmed displayed
     * amount as "money"; if tv_fenrun shows " 12.50 ", the extra is "12.50".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_fenrun:
                Intent intent = new Intent(context, MyTakeActivity.class);
                intent.putExtra("type", "fenrun");
                intent.putExtra("money", tv_fenrun.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.rl_tuikuan:
                Intent intentT = new Intent(context, MyTakeActivity.class);
                intentT.putExtra("type", "tuikuan");
                intentT.putExtra("money", tv_tuikuan.getText().toString().trim());
                startActivity(intentT);
                break;
        }
    }
}
