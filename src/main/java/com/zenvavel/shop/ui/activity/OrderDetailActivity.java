/*
 * Shows one order's details and lets the user act on it according to its state. onCreate reads the
 * "orderType" and "orderid" extras. initNetData picks the header text, the background and the
 * labels or visibility of two action buttons from orderType, then getData loads the order and
 * fills the product list, receiver, amounts and times. onClick decides what a button does from its
 * current label text, so the labels set in initNetData route taps to cancel, delete, pay or
 * confirm. The three update methods send the same updateStatus request with different status
 * values, and each closes the screen when the server returns 200.
 */
package com.zenvavel.shop.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.adapter.ODAdapter;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.OrderEntity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Activity reference used for Intents, toasts, the token lookup and the adapter; it is set in
     * onCreate before any request.
     */
    private Context context;
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    /**
     * Order state string from the launching Intent; only the exact values matched in initNetData
     * change the header and the buttons.
     */
    private String orderType;
    private ODAdapter odAdapter;
    /**
     * Last parsed detail reply; it stays null until getData gets a body, so onClick checks it
     * before building the payment Intent.
     */
    private OrderEntity orderEntity;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.recyclerView)
    ListViewForScrollView listViewForScrollView;
    @BindView(R.id.tv_frist)
    TextView tv_frist;
    @BindView(R.id.tv_second)
    TextView tv_second;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_yunfei_money)
    TextView tv_yunfei_money;
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_orderinfo)
    TextView tv_orderinfo;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_ordernum)
    TextView tv_ordernum;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_address_phone)
    TextView tv_address_phone;
    @BindView(R.id.tv_address_address)
    TextView tv_address_address;
    private List<OrderEntity.ReturnDataBean.CommodityBean> oList = new ArrayList<>();
    /**
     * Products shown in the list; each successful reply replaces it with the reply's commodity
     * list, and a new adapter is built around it.
     */
    private List<OrderEntity.ReturnDataBean.CommodityBean> oLists = new ArrayList<>();
    /**
     * Order id from the Intent, sent as "orderid" when loading details and as "id" in every status
     * update.
     */
    private String orderid;


    /**
     * initView needs the bound fields, so it must follow ButterKnife.bind; initData then starts
     * the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
        initWork();
    }

    /**
     * Registers this activity for the back button, both action buttons and the copy button; what
     * each does is decided in onClick.
     */
    private void initView() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("订单详情");
        tv_name.setVisibility(View.VISIBLE);
        tv_frist.setOnClickListener(this);
        tv_second.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
    }

    /**
     * Both extras are read once; orderType must be non-null, because switching on a null String
     * throws NullPointerException.
     */
    private void initData() {
        orderType = getIntent().getStringExtra("orderType");
        orderid = getIntent().getStringExtra("orderid");
        initNetData(orderType, orderid);
    }

    private void initWork() {

    }


    /**
     * Sets the header and button labels before the request returns, so the buttons are labelled
     * while the details load. An orderType that matches no case keeps the layout's defaults and
     * starts no request.
     */
    private void initNetData(String orderType, String orderid) {
        switch (orderType) {
            // Pending payment: the first button gets the cancel label and the second the pay
            // label, which onClick maps to cancleOrder and to opening PayActivity.
            case "待付款":
                tv_type.setText("等待买家付款");
                rl_head.setBackgroundResource(R.drawable.icon_daifukuan_up);
                tv_frist.setText("取消订单");
                tv_second.setText("付款");
                getData(orderType, orderid);
                break;
            // The second button is hidden, so only tv_frist can be tapped in this state.
            case "已支付":
                tv_type.setText("买家已付款");
                rl_head.setBackgroundResource(R.drawable.icon_daifuhuo_up);
                tv_frist.setText("提醒发货");
                tv_second.setVisibility(View.GONE);
                getData(orderType, orderid);
                break;
            // Only the second button is shown, and its label routes a tap to QueRenOrder.
            case "待收货":
                tv_type.setText("卖家已发货");
                rl_head.setBackgroundResource(R.drawable.icon_yifahuo_up);
                tv_frist.setVisibility(View.GONE);
                tv_second.setText("确认收货");
                getData(orderType, orderid);
                break;
            // The delete label routes the first button to deleteOrder.
            case "已完成":
                tv_type.setText("交易完成");
                rl_head.setBackgroundResource(R.drawable.icon_yiwancheng_up);
                tv_frist.setText("删除订单");
                tv_second.setVisibility(View.GONE);
                getData(orderType, orderid);
                break;
            // Two states share one branch: the header is built from the state itself, for example
            // 订单已退款, and rl_head keeps its existing background.
            case "已取消":
            case "已退款":
                tv_type.setText("订单" + orderType);
                tv_frist.setText("删除订单");
                tv_second.setVisibility(View.GONE);
                getData(orderType, orderid);
                break;
        }

    }

    /**
     * Loads the order detail with orderid and the saved token; the parsed result is kept in
     * orderEntity so that onClick can build the payment Intent from it.
     */
    public void getData(String orderType, String orderid) {
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/detail")
                .params("orderid", orderid)
                .params("token",
                        UserInfoUtil.getToken(context)).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // An empty body counts as a network error and leaves orderEntity and the views
                // unchanged.
                if (s == null || "".equals(s)) {
                    showToast("网络错误");
                    return;
                } else {
                    Log.e("pd订单详情" + orderid, " " + s);
                    Gson gson = new Gson();
                    orderEntity = gson.fromJson(s, OrderEntity.class);
                    if (orderEntity == null || "".equals(orderEntity)) {
                        showToast("网络错误");
                    } else if (orderEntity.getReturnResult() == 200) {
                        oLists.clear();
                        oLists = orderEntity.getReturnData().getCommodity();
                        // A new adapter is built for each reply instead of updating the old one,
                        // so the list shows the commodities of the latest reply.
                        odAdapter = new ODAdapter(context, oLists);
                        listViewForScrollView.setAdapter(odAdapter);
                        odAdapter.notifyDataSetChanged();
                        tv_address_name.setText("收货人：" + orderEntity.getReturnData().getReceiverName());
                        tv_address_phone.setText(orderEntity.getReturnData().getReceiverPhone());
                        // State, city, district and street are joined with no separators: parts A,
                        // B, C and D give 收货地址：ABCD.
                        tv_address_address.setText("收货地址：" + orderEntity.getReturnData().getReceiverState() + orderEntity.getReturnData().getReceiverCity() + orderEntity.getReturnData().getReceiverDistrict() + orderEntity.getReturnData().getReceiverAddress());
                        tv_ordernum.setText(orderEntity.getReturnData().getOrderNumber());
                        // Server amounts are appended after the ¥ sign exactly as returned, with
                        // no number formatting.
                        tv_money.setText("¥" + orderEntity.getReturnData().getOrderTotal());
                        tv_yunfei_money.setText("¥" + orderEntity.getReturnData().getLogisticsfee());
                        tv_all_money.setText("¥" + orderEntity.getReturnData().getPaid());
                        tv_orderinfo.setText(orderEntity.getReturnData().getOrderNumber());
                        tv_order.setText(orderEntity.getReturnData().getOrderNumber());
                        // The start time and the end time both show the order time.
                        tv_start_time.setText(orderEntity.getReturnData().getOrderTime());
                        tv_end_time.setText(orderEntity.getReturnData().getOrderTime());

                    } else {
                        showToast("网络错误");
                    }
                }
            }

            // A failed detail load shows a toast, while the three status calls below only hide
            // their loader on error.
            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Action buttons are routed by the text they display, not by a stored state, so the labels
     * chosen in initNetData decide each action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_frist:
                if ("取消订单".equals(tv_frist.getText())) {
                    cancleOrder(context);
                } else if ("删除订单".equals(tv_frist.getText())) {
                    deleteOrder(context);
                }
                break;
            case R.id.tv_second:
                // Payment needs a loaded order; a tap on the pay label before the detail reply
                // arrives does nothing.
                if ("付款".equals(tv_second.getText()) && orderEntity != null && orderEntity.getReturnData() != null) {
                    Intent intent = new Intent(context, PayActivity.class);
                    // The empty-string prefix turns a null value into the text "null" instead of a
                    // null extra.
                    intent.putExtra("orderInfoId", "" + orderid);
                    intent.putExtra("paynumber", "" + orderEntity.getReturnData().getOrderNumber());
                    intent.putExtra("ddmoney", "" + orderEntity.getReturnData().getOrderTotal());
                    intent.putExtra("paymoney", "" + orderEntity.getReturnData().getPaid());
                    context.startActivity(intent);
                } else if ("确认收货".equals(tv_second.getText())) {
                    QueRenOrder(context);
                }
                break;
            case R.id.tv_copy:
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the order number that getData put into tv_orderinfo; before the reply
                // arrives, the view's earlier text is copied.
                cm.setText(tv_orderinfo.getText());
                showToast("已复制到剪切板");
                break;

        }
    }

    /**
     * Sends status "3" for this order. The loading indicator stays until either callback runs; on
     * 200 the screen closes, and on any other result the server's returnDetail is shown.
     */
    private void QueRenOrder(final Context context) {
        showLoading("");
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/updateStatus")
                .params("token", UserInfoUtil.getToken(context))
                .params("status", "3")
                .params("id", orderid)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("pd确认收货", " " + s);
                            Gson gson = new Gson();
                            VerifyCodeEntity verifyCode_Entity = gson.fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            } else if (verifyCode_Entity.getReturnResult() == 200) {
                                Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                // Appending an empty string turns a null returnDetail into the
                                // text "null" before it reaches Toast.
                                Toast.makeText(context, verifyCode_Entity.getReturnDetail() + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Only hides the loader; a failed request shows no message.
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        stopLoading();
                    }
                });
    }

    /**
     * Same request as QueRenOrder with status "2", reached through the cancel label on a
     * pending-payment order.
     */
    private void cancleOrder(final Context context) {
        showLoading("");
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/updateStatus")
                .params("token", UserInfoUtil.getToken(context))
                .params("status", "2")
                .params("id", orderid)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("pd取消订单", " " + s);
                            Gson gson = new Gson();
                            VerifyCodeEntity verifyCode_Entity = gson.fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            } else if (verifyCode_Entity.getReturnResult() == 200) {
                                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(context, verifyCode_Entity.getReturnDetail() + "", Toast.LENGTH_SHORT).show();
                            }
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
     * Same request with status "4", reached through the delete label that the completed, cancelled
     * and refunded states show.
     */
    private void deleteOrder(final Context context) {
        showLoading("");
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/updateStatus")
                .params("token", UserInfoUtil.getToken(context))
                .params("status", "4")
                .params("id", orderid)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("pd删除订单", " " + s);
                            Gson gson = new Gson();
                            VerifyCodeEntity verifyCode_Entity = gson.fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            } else if (verifyCode_Entity.getReturnResult() == 200) {
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(context, verifyCode_Entity.getReturnDetail() + "", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        stopLoading();
                    }
                });
    }
}
