/*
 * Sends order actions to the server and answers each reply with a toast or a new screen. Cancel,
 * confirm receipt and delete all go through updateStatus: they hit one endpoint and differ only in
 * the status code, success text and log tag. Again-buy has its own endpoint and, on success, opens
 * PayActivity with the figures of the new order. Requests run asynchronously, so callers return at
 * once and the callbacks later use the same Context to show toasts or start the pay screen.
 */
package com.zenvavel.shop.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.entity.AllOrderEntity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.entity.XAEntity;
import com.zenvavel.shop.net.AddressUtils;
import com.zenvavel.shop.ui.activity.PayActivity;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 订单操作：取消、确认收货、删除、再次购买
 * 这里拿不到列表，成功后列表由页面自己刷新
 */
public class OrderManagerUtils {

    //取消订单
    public static void cancleOrder(Context context, AllOrderEntity.ReturnDataBean.DataBean item) {
        updateStatus(context, item, "2", "取消成功", "pd取消订单");
    }

    //确认收货
    public static void QueRenOrder(Context context, AllOrderEntity.ReturnDataBean.DataBean item) {
        updateStatus(context, item, "3", "确认收货成功", "pd确认收货");
    }

    //删除订单
    public static void deleteOrder(Context context, AllOrderEntity.ReturnDataBean.DataBean item) {
        updateStatus(context, item, "4", "删除成功", "pd删除订单");
    }

    /**
     * Sends the token, the given status string and the order id as GET parameters. The reply is
     * judged only by returnResult: 200 shows okMsg, and anything else shows the server's
     * returnDetail. Nothing is returned to the caller and the item object itself is left
     * unchanged.
     */
    private static void updateStatus(final Context context, AllOrderEntity.ReturnDataBean.DataBean item,
                                     String status, final String okMsg, final String logTag) {
        OkHttpUtils
                .get(AddressUtils.BASE_URL + AddressUtils.CANCLE_ORDER)
                .params("token", UserInfoUtil.getToken(context))
                .params("status", status)
                .params("id", item.getOrderInfoId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // An empty or missing body counts as a network error and returns before
                        // parsing, so Gson is never handed an empty string.
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e(logTag, " " + s);
                        VerifyCodeEntity verifyCode_Entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                        // A body that parses to null is treated like no body at all.
                        if (verifyCode_Entity == null) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (verifyCode_Entity.getReturnResult() == 200) {
                            Toast.makeText(context, okMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            // The concatenation turns a null returnDetail into the text "null"
                            // rather than passing null to the toast.
                            Toast.makeText(context, "" + verifyCode_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //再次购买：按原订单生成新订单后去支付
    public static void againBuy(final Context context, AllOrderEntity.ReturnDataBean.DataBean item) {
        // Asks the server to rebuild the order from its id. The new order comes back in
        // returnData, and its own id and number are used from then on, not those of the old item.
        OkHttpUtils
                .get(AddressUtils.BASE_URL + AddressUtils.AGAINBUG)
                .params("token", UserInfoUtil.getToken(context))
                .params("orderid", item.getOrderInfoId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.e("pd再次购买", " " + s);
                        XAEntity xiaDan_Entity = new Gson().fromJson(s, XAEntity.class);
                        if (xiaDan_Entity == null) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Both a 200 result and a non-null returnData are required, because every
                        // extra for the pay screen is read from returnData.
                        if (xiaDan_Entity.getReturnResult() == 200 && xiaDan_Entity.getReturnData() != null) {
                            Intent intent = new Intent(context, PayActivity.class);
                            // Every extra is put as a String, so PayActivity has to read them with
                            // getStringExtra even where the value is an id or an amount.
                            intent.putExtra("orderInfoId", "" + xiaDan_Entity.getReturnData().getOrderInfoId());
                            intent.putExtra("paynumber", "" + xiaDan_Entity.getReturnData().getOrderNumber());
                            intent.putExtra("ddmoney", "" + xiaDan_Entity.getReturnData().getPriceOld());
                            intent.putExtra("paymoney", "" + xiaDan_Entity.getReturnData().getPaid());
                            // Starting an activity from a non-Activity Context, such as the
                            // application context, needs FLAG_ACTIVITY_NEW_TASK or Android throws.
                            // An Activity context keeps the pay screen in that activity's task.
                            if (!(context instanceof Activity)) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            }
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "" + xiaDan_Entity.getReturnDetail(), Toast.LENGTH_LONG).show();
                        }
                    }

                    // Transport failures here also end in the network-error toast, after the base
                    // callback's own handling has run.
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
