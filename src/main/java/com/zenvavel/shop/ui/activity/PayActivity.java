/*
 * Lets the user pay an existing order with Alipay or WeChat. The launching intent supplies the
 * order number, amounts and order id, which are shown on screen; tapping a method row sets
 * payType, and the pay button asks the confirmPayment endpoint for signed payment data, with
 * modePayment 1 for Alipay and 2 for WeChat. The reply's returnData is DES-decrypted and parsed:
 * the WeChat path fills the prepay fields and sends a PayReq through the IWXAPI, while the Alipay
 * path runs PayTask on a worker thread and posts the result to mHandler. onResume closes the
 * screen when a stored preference flag says weixinpay.
 */
package com.zenvavel.shop.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.application.MyApplication;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.PayResult;
import com.zenvavel.shop.entity.WXPayEntity;
import com.zenvavel.shop.entity.WeixinPayEntity;
import com.zenvavel.shop.entity.ZhiFuEntity;
import com.zenvavel.shop.entity.zhifubaoPayEntity;
import com.zenvavel.shop.utils.MyUtils;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class PayActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_heji_money)
    TextView tv_heji_money;
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    @BindView(R.id.rl_zfb_money)
    RelativeLayout rl_zfb_money;
    @BindView(R.id.rl_wx_money)
    RelativeLayout rl_wx_money;
    @BindView(R.id.img_pay)
    ImageView img_pay;
    @BindView(R.id.img_zfb_yuan)
    ImageView img_zfb_yuan;
    @BindView(R.id.img_wx_yuan)
    ImageView img_wx_yuan;
    private Context context;
    private String paynumber;
    private String ddmoney;
    private String paymoney;
    private String orderInfoId;
    /**
     * Last parsed Alipay server reply; read only inside the response callback that sets it.
     */
    private zhifubaoPayEntity payInfomation;
    private WeixinPayEntity wxPayInfomation;
    private String payUrl;
    /**
     * Selected method label, null until a method row is tapped; onClick compares it with the exact
     * WeChat label to choose the path.
     */
    private String payType;
    /**
     * 微信支付
     */
    private IWXAPI api;
    /**
     * 微信的prepayid
     */
    private String prepayid;
    /**
     * sign, timestamp, noncestr, partnerid and appid, like prepayid, are filled from the decrypted
     * WeChat reply and read by payToWX, so they hold values only after weiXinPay succeeds.
     */
    private String sign;
    private String timestamp;
    private String noncestr;
    private String partnerid;
    private String appid;

    /**
     * Message code that marks Alipay results posted to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        context=this;
        initData();
        initWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads wx_key from the wx_type preferences; only weixinpay ends the activity, and it is
        // overwritten first so a later resume does not close the screen again.
        String wxpay = UserInfoUtil.getPreference(context, "wx_type", "wx_key");
        Log.e("pd支付222", " " + wxpay);
        if ("weixinpay".equals(wxpay)) {
            UserInfoUtil.savePreference(context, "wx_type", "wx_key", "noweixinpay");
            Log.e("pd支付333", "noweixinpay");
            finish();
        }
    }

    private void initData() {
        // getStringExtra yields null for any missing extra; paymoney is also sent to the server as
        // the paid amount.
        paynumber=getIntent().getStringExtra("paynumber");
        ddmoney=getIntent().getStringExtra("ddmoney");
        paymoney=getIntent().getStringExtra("paymoney");
        orderInfoId=getIntent().getStringExtra("orderInfoId");
        //微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The app id is registered with WeChat here, before payToWX can call sendReq.
        api.registerApp("YOUR_WX_APP_ID");
    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("支付订单");
        tv_name.setVisibility(View.VISIBLE);
        rl_zfb_money.setOnClickListener(this);
        rl_wx_money.setOnClickListener(this);
        img_pay.setOnClickListener(this);
        tv_num.setText(paynumber);
        // Amounts are shown exactly as received with a yuan sign in front; no formatting or
        // arithmetic is done.
        tv_heji_money.setText("¥"+ddmoney);
        tv_all_money.setText("¥"+paymoney);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_zfb_money:
                // Swapping the two check icons keeps exactly one method looking selected.
                img_zfb_yuan.setImageResource(R.drawable.icon_address_check_true);
                img_wx_yuan.setImageResource(R.drawable.icon_address_check_false);
                payType="支付宝";
                break;
            case R.id.rl_wx_money:
                img_zfb_yuan.setImageResource(R.drawable.icon_address_check_false);
                img_wx_yuan.setImageResource(R.drawable.icon_address_check_true);
                payType="微信";
                break;
            case R.id.img_pay:
                // No request is sent until a method is chosen; any label other than the WeChat one
                // takes the Alipay path.
                if (payType==null||"".equals(payType)){
                    showToast("请选择支付方式噢!");
                }else {
                    if ("微信".equals(payType)){
                        weiXinPay(orderInfoId);
                    }else {
                        payzhifu();
                    }
                }

                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    //微信支付
    private void weiXinPay(String orderInfoId) {
        // The loading indicator is stopped in both onResponse and onError.
        showLoading("");
        payUrl = "https://api.example/OnlyBrotherWebServiceTwo/personal/shoppingCart/confirmPayment";
        // Same endpoint as the Alipay path; modePayment 2 selects WeChat, and paid carries
        // paymoney from the intent.
        OkHttpUtils.get(payUrl)
                .params("token", UserInfoUtil.getToken(context))
                .params("orderid", orderInfoId)
                .params("paid", paymoney)
                .params("modePayment", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        // An empty or null body is reported as a network error before any Gson
                        // parsing.
                        if (s==null||"".equals(s)){
                            showToast("网络错误");
                            return;
                        }
                        Log.e("pd微信返回签名数据"," "+s);
                        wxPayInfomation = new Gson().fromJson(s, WeixinPayEntity.class);
                        if (wxPayInfomation==null||"".equals(wxPayInfomation)){
                            showToast("网络错误");
                            return;
                        }
                        // Only returnResult 200 is accepted; returnData then holds DES-encrypted
                        // JSON with the WeChat prepay parameters.
                        if (wxPayInfomation.getReturnResult() == 200) {
                            String orderInfo= null;
                            try {
                                // If decryption throws, orderInfo stays null; Gson returns null
                                // for null input, so the check below shows the error toast.
                                orderInfo = MyUtils.decryptDES(wxPayInfomation.getReturnData(), "DES_KEY_");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("pd微信支付解码"," "+orderInfo);
                            WXPayEntity wxPayParams = new Gson().fromJson(orderInfo, WXPayEntity.class);
                            if (wxPayParams == null) {
                                showToast("网络错误");
                                return;
                            }
                            appid = wxPayParams.getAppId() ;
                            partnerid = wxPayParams.getPartnerId();
                            prepayid = wxPayParams.getPrepayId();
                            sign = wxPayParams.getSign();
                            noncestr = wxPayParams.getNonceStr();
                            // Appending an empty string turns the timestamp into the String that
                            // PayReq.timeStamp needs.
                            timestamp = wxPayParams.getTimeStamp() + "";
                            payToWX();
                        } else {
                            showToast("网络错误");
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        stopLoading();
                    }
                });
    }
    /**
     * 开始微信支付
     */
    private void payToWX() {
        // Compares the installed WeChat's supported API level with a fixed minimum; below it, no
        // request is sent and a toast is shown.
        if (api.getWXAppSupportAPI() >= 570425345) {
            // A missing prepay id means the reply lacked usable data, so no PayReq is built.
            if (MyUtils.isNotEmpty(prepayid)) {
                PayReq req = new PayReq();
                req.appId = appid;
                Log.e("pd appid",appid);
                req.partnerId = partnerid;
                Log.e("pd partnerid",partnerid);
                req.prepayId = prepayid;
                Log.e("pd prepayid",prepayid);
                req.nonceStr = noncestr;
                Log.e("pd noncestr",noncestr);
                req.timeStamp = timestamp;
                Log.e("pd timeStamp",timestamp);
                // packageValue is the fixed value the WeChat SDK takes for app payments.
                req.packageValue = "Sign=WXPay";
                req.sign = sign;
                Log.e("pd sign",sign);

                req.extData = "app data";
                Log.e("pd extData","app data");
                Toast.makeText(MyApplication.mContext, "正在打开微信支付", Toast.LENGTH_SHORT).show();
                // sendReq hands off to the WeChat app; nothing here waits for the outcome, and the
                // screen is closed later by the check in onResume.
                api.sendReq(req);
            } else {
                Toast.makeText(MyApplication.mContext, "网络错误", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(MyApplication.mContext, "当前微信版本不支持支付", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 检测是否安装支付宝
     */
    public static boolean checkAliPayInstalled(Context context) {
        // Asks the package manager whether any activity handles the alipays scheme; a null
        // component is taken to mean Alipay is not installed.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    private void payzhifu(){
        // Sets the shared payUrl that zhifubaoPay reads, so this must run before that call.
        payUrl = "https://api.example/OnlyBrotherWebServiceTwo/personal/shoppingCart/confirmPayment";
        boolean zhifubaoInstall = checkAliPayInstalled(context);
        if (zhifubaoInstall){
            zhifubaoPay();
        }else {
            showToast("请安装支付宝");
        }
    }
    private void zhifubaoPay() {
        // modePayment 1 selects Alipay; unlike the WeChat path, no loading indicator is shown
        // around this request.
        OkHttpUtils.get(payUrl)
                .params("token", UserInfoUtil.getToken(context))
                .params("orderid", orderInfoId)
                .params("paid", paymoney)
                .params("modePayment", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean b, String s, Request request, @Nullable Response response) {
                        if (s==null||"".equals(s)){
                            showToast("网络错误");
                            return;
                        }
                        Log.e("pd支付宝返回签名数据"," "+s);
                        payInfomation = new Gson().fromJson(s, zhifubaoPayEntity.class);
                        // A null parse result, like a non-200 returnResult below, ends the
                        // callback without a message.
                        if (payInfomation==null){
                            return;
                        }
                        if (payInfomation.getReturnResult() == 200) {
                            String orderInfo= null;
                            try {
                                orderInfo = MyUtils.decryptDES(payInfomation.getReturnData(), "DES_KEY_");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // As in the WeChat path, a failed decryption leaves orderInfo null and
                            // Gson yields null, so the check below reports it.
                            ZhiFuEntity zhiFu_entity = new Gson().fromJson(orderInfo, ZhiFuEntity.class);
                            Log.e("pd支付宝返回签名数据解密",""+orderInfo);
                            if (zhiFu_entity == null) {
                                showToast("网络错误");
                                return;
                            }
                            // getOrderInfo supplies the signed order string passed unchanged to
                            // PayTask.
                            payToZF(zhiFu_entity.getOrderInfo());
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                    }
                });
    }

    private void payToZF(final String orderInfo){

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread rather than
        // the UI thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // The true flag lets the SDK show its own loading view while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The result map travels in msg.obj to mHandler, which runs on the main thread and
                // may therefore show toasts and finish the activity.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2; PayResult wraps it and exposes the
                    // status and result strings.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(MyApplication.mContext, "支付成功,请查看我的订单", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        // Any status other than 9000 shows the failure toast and keeps the screen
                        // open, so the user can pay again.
                        Toast.makeText(MyApplication.mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };
}
