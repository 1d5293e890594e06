/*
 * Collects an amount and a count for a red envelope, creates it on the server and then opens a
 * share sheet for the link the server returns. The hbType extra chosen at launch fixes the
 * envelope type once, in initWork: "shouqi" maps to type 1, and any other value or none maps to
 * type 2. A tap on the send image checks the two fields and calls faHB, which reads the type
 * field, so initWork must run before any click. On a 200 result the returned link, image, title
 * and content feed sharePDFUrl; every other outcome only shows a toast.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.FaHBEntity;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class FaHBActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_fahb)
    ImageView img_fahb;
    @BindView(R.id.tv_type)
    TextView tv_type;//类型
    @BindView(R.id.et_money)
    EditText et_money;//金额
    @BindView(R.id.et_mun)
    EditText et_mun;//个数
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.title_back)
    RelativeLayout rl_back;//左上角返回按钮
    @BindView(R.id.tv_money)
    TextView tv_money;//总金额

    /**
     * Launch extra; only the exact value "shouqi" selects type 1.
     */
    private String hbType;
    private Context mContext;
    private String money;
    /**
     * Type code sent to the server, "1" or "2", set by initWork.
     */
    private String type;
    private String num;

    /**
     * The share fields are filled from a successful response just before sharing.
     */
    private String shareUrl;
    private String shareImg;
    private String shareTitle;
    private String shareContent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fa_hb);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initWork();
    }

    private void initData() {
        hbType = getIntent().getStringExtra("hbType");
    }

    private void initWork() {
        rl_back.setOnClickListener(this);
        img_fahb.setOnClickListener(this);
        tv_name.setText("发红包");
        rl_back.setVisibility(View.VISIBLE);
        if ("shouqi".equals(hbType)) {
            tv_type.setText("当前为手气红包");
            type = "1";
        } else {
            tv_type.setText("当前为普通红包");
            type = "2";
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_fahb:
                money = et_money.getText().toString();
                num = et_mun.getText().toString();
                // Only the empty string and the exact text "0" are rejected, so an input such as
                // "0.00" or "00" is still sent to the server. The count field follows the same
                // rule.
                if (money == null || "".equals(money) || "0".equals(money)) {
                    showToast("请输入金额");
                    return;
                }
                if (num == null || "".equals(num) || "0".equals(num)) {
                    showToast("请输入红包个数");
                    return;
                }
                // The values are passed on as typed, with no numeric parsing, and become the
                // request parameters money and childrens.
                faHB(money, num);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    private void faHB(String amount, String count) {
        showLoading("");
        // The request carries money, type, childrens (the count) and the session token. Both
        // callbacks close the loading dialog.
        OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/redEnvelop/addEnvelop")
                .params("money", amount)
                .params("type", type)
                .params("childrens", count)
                .params("token", UserInfoUtil.getToken(mContext))
                .execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                stopLoading();
                // A null or empty body counts as a network failure, as does any transport error
                // reaching onError.
                if (s != null && !"".equals(s)) {
                    Log.e("pd发红包：", " " + s);
                    FaHBEntity faHBEntity = new Gson().fromJson(s, FaHBEntity.class);
                    if (faHBEntity != null && !"".equals(faHBEntity)) {
                        if (faHBEntity.getReturnResult() == 200) {
                            //发红包成功
                            shareUrl = faHBEntity.getReturnData().getUrl()+"?lopId="+faHBEntity.getReturnData().getLopId();
                            shareImg = faHBEntity.getReturnData().getImg();
                            shareTitle = faHBEntity.getReturnData().getTitle();
                            shareContent = faHBEntity.getReturnData().getContent();
                            sharePDFUrl(shareUrl, shareImg, shareTitle, shareContent);
                        } else {

                            // Non-200 results show the server's returnDetail and leave the form
                            // filled in, so it can be sent again.
                            showToast("" + faHBEntity.getReturnDetail());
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

    private void sharePDFUrl(String shareUrl, String shareImg, String shareTitle, String shareContent) {
        // Unlike the page share in DetailActivity, every text, image and link here comes from the
        // server response; only the site name is fixed.
        ShareSDK.initSDK(mContext);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareTitle);
        oks.setTitleUrl(shareUrl);
        oks.setText(shareContent);
        oks.setImageUrl(shareImg);
        oks.setUrl(shareUrl);
        oks.setComment(shareUrl);
        oks.setSite("DemoShop");
        oks.setSiteUrl(shareUrl);
        oks.show(mContext);

    }
}
