/*
 * Shows an order confirmation screen built from the cart settlement data and the address passed in
 * the intent, then submits the order and hands off to the payment screen. onCreate binds the
 * views, then initData reads the extras and initWork fills the list and labels. initWork reads
 * qingSuan_entity, so initData has to run first. The address fields can be replaced by
 * onActivityResult after an address is picked, so a later submit sends the new id. A successful
 * submit opens PayActivity with code 9, and any result for that code closes this screen as well.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.adapter.DShopAdapter;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.QingSuanEntity;
import com.zenvavel.shop.entity.XAEntity;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The back, address, notice and submit views all send their clicks to the single onClick switch
 * below.
 */
public class QueRenDingDanActivity extends BaseActivity implements View.OnClickListener {

    private Context context;

    @BindView(R.id.title_back)
    RelativeLayout rl_back;  //返回按钮 线性布局
    @BindView(R.id.title_text)
    TextView tv_name;  //页面名称
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;  //收货人名称
    @BindView(R.id.tv_address_phone)
    TextView tv_address_phone;  //收货人电话
    @BindView(R.id.tv_address_address)
    TextView tv_address_address;  //收货人地址
    @BindView(R.id.tv_money)
    TextView tv_money;  //商品总价格
    @BindView(R.id.tv_yunfei_money)
    TextView tv_yunfei_money;  //运费
    @BindView(R.id.tv_all_money)
    TextView tv_all_money;  //应付总额
    @BindView(R.id.tv_allnum_shop)
    TextView tv_allnum_shop;  //商品数量
    @BindView(R.id.tv_allbutton_money)
    TextView tv_allbutton_money;  //底部栏应付总额
    @BindView(R.id.img_tjdd)
    ImageView img_tjdd;  //提交订单按钮
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;  //用户须知按钮
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private DShopAdapter dShopAdapter;

    @BindView(R.id.rl_address)
    RelativeLayout rl_address;  //收货人地址


    //跳转传来的值
    private String addressId;
    private String addressName;
    private String addressNum;
    private String address;
    /**
     * Received from the caller and sent unchanged as the orderId parameter of confirmOrder.
     */
    private String url_orderInfoId;

    /**
     * The settlement result from the caller; every price and count label in initWork is read from
     * its returnData.
     */
    private QingSuanEntity qingSuan_entity;
    /**
     * Starts as an empty list, but initData replaces it with the entity's array, and the adapter
     * is built on that replacement.
     */
    private List<QingSuanEntity.ReturnDataBean.ArrayBean> dLists = new ArrayList<>();

    /**
     * 8 marks the address picker and 9 the payment screen; onActivityResult checks its own
     * parameter, so this field only records the last code sent.
     */
    private int requestCode;  //跳转界面码
    /**
     * These defaults last only until initData, which overwrites both with getStringExtra, giving
     * null if the caller sent no such extra.
     */
    private String number="0";
    private String commidityid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_que_ren_ding_dan);
        // Binding must come before initWork, which uses every bound view.
        ButterKnife.bind(this);
        context = this;
        initData();
        initWork();
    }

    /**
     * 读取跳转传来的数据
     */
    private void initData() {
        addressId = getIntent().getStringExtra("addressid");
        addressName = getIntent().getStringExtra("addressname");
        addressNum = getIntent().getStringExtra("addressphone");
        address = getIntent().getStringExtra("address");
        url_orderInfoId = getIntent().getStringExtra("url_orderInfoId");
        qingSuan_entity = (QingSuanEntity) getIntent().getSerializableExtra("qingSuan_entity");
        number = getIntent().getStringExtra("number");
        commidityid = getIntent().getStringExtra("commidityid");
        dLists.clear();
        // The adapter created in initWork holds this same list object, so it shows the entity's
        // items directly.
        dLists = qingSuan_entity.getReturnData().getArray();
    }

    /**
     * 界面操作及适配
     */
    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("确认订单");
        tv_name.setVisibility(View.VISIBLE);
        img_tjdd.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        rl_address.setOnClickListener(this);

        // dLists already holds the entity's items here, because initData ran before initWork.
        dShopAdapter = new DShopAdapter(context, dLists);
        dShopAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(dShopAdapter);
        dShopAdapter.notifyDataSetChanged();

        tv_address_name.setText("收货人：" + addressName);
        tv_address_phone.setText(addressNum);
        tv_address_address.setText("收货地址：" + address);
        // priceOld fills the goods total, logisticsfee the shipping fee, and paid both the payable
        // total and the bottom bar.
        tv_money.setText("¥" + qingSuan_entity.getReturnData().getPriceOld());
        tv_yunfei_money.setText("¥" + qingSuan_entity.getReturnData().getLogisticsfee());
        tv_all_money.setText("¥" + qingSuan_entity.getReturnData().getPaid());
        tv_allnum_shop.setText("共" + qingSuan_entity.getReturnData().getCommidityNum() + "件商品");
        tv_allbutton_money.setText("¥" + qingSuan_entity.getReturnData().getPaid());

        //如果没有默认地址  提示添加收货地址
        Log.e("pd确认订单地址", " " + addressId);
        // An addressid of "0" means no address was given, so the picker opens at once with code 8,
        // just as tapping the address row does; a null id does not match and shows no prompt.
        if ("0".equals(addressId)) {
            showToast("请添加收货地址");
            requestCode = 8;
            Intent intent = new Intent(context, AddMyAddressActivity.class);
            intent.putExtra("isgwc", "isgwc");
            startActivityForResult(intent, requestCode);
        }
    }

    private void xiadan() {
        // Submits the order as a GET with the user's token, order id, address id, commodity id and
        // quantity; the callback decides whether to go on to payment.
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/shoppingCart/confirmOrder")
                .params("token", UserInfoUtil.getToken(context))
                .params("orderId", url_orderInfoId)
                .params("receiptAddressId", addressId)
                .params("commidityid", commidityid)
                .params("number", number)
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // A null or empty body is treated the same as a failed request.
                        if (s != null && !"".equals(s)) {
                            Log.e("pd下单", " " + s);

                            XAEntity xiaDan_Entity = new Gson().fromJson(s, XAEntity.class);

                            if (xiaDan_Entity != null && !"".equals(xiaDan_Entity)) {
                                // A returnResult of 200 means the order was placed; any other
                                // value shows the server's returnDetail text in a long toast.
                                if (xiaDan_Entity.getReturnResult() == 200) {
                                    Intent intent = new Intent(context, PayActivity.class);
                                    // Each value is concatenated onto an empty string, so it is
                                    // stored as a String extra whatever its type in XAEntity.
                                    intent.putExtra("orderInfoId", "" + xiaDan_Entity.getReturnData().getOrderInfoId());
                                    intent.putExtra("paynumber", "" + xiaDan_Entity.getReturnData().getOrderNumber());
                                    intent.putExtra("ddmoney", "" + xiaDan_Entity.getReturnData().getPriceOld());
                                    intent.putExtra("paymoney", "" + xiaDan_Entity.getReturnData().getPaid());
                                    // Code 9 makes onActivityResult close this screen once the
                                    // payment screen returns.
                                    requestCode = 9;
                                    startActivityForResult(intent, requestCode);
                                } else {
                                    Toast.makeText(context, "" + xiaDan_Entity.getReturnDetail(), Toast.LENGTH_LONG).show();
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
                        // The parent handling runs first, then the same network error toast as an
                        // empty response.
                        super.onError(isFromCache, call, response, e);
                        showToast("网络错误");
                    }
                });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_address:  //地址
                requestCode = 8;
                Intent intent = new Intent(context, AddMyAddressActivity.class);
                intent.putExtra("isgwc", "isgwc");
                startActivityForResult(intent, requestCode);
                break;
            case R.id.title_back:  //返回
                finish();
                break;
            case R.id.tv_xieyi:  //用户须知
                Intent intentY = new Intent(context, DetailActivity.class);
                intentY.putExtra("TITLE", "用户须知");
                intentY.putExtra("URL", "http://shop-api.example/OnlyBrotherWebServiceTwo/pages/userAgreement.html");
                startActivity(intentY);
                break;
            case R.id.img_tjdd:  //提交订单  生成订单号
                // Submitting is blocked while the address id is still "0"; the user must first
                // pick an address through the address row.
                if ("0".equals(addressId)) {
                    showToast("请添加收货地址");
                } else {
                    xiadan();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 for request 8 carries a chosen address; its id replaces addressId, so
        // the "0" guard no longer blocks and the next submit sends it.
        if (resultCode == 2 && requestCode == 8) {
            addressId = data.getStringExtra("daddressid");
            addressName = data.getStringExtra("daddressname");
            addressNum = data.getStringExtra("daddressphone");
            address = data.getStringExtra("daddress");
            tv_address_name.setText("收货人：" + addressName);
            tv_address_phone.setText(addressNum);
            tv_address_address.setText("收货地址：" + address);
        }
        // Any result for request 9, whatever its result code, finishes this screen, so the user
        // does not come back to an order that was already submitted.
        switch (requestCode) {
            case 9:
                finish();
                break;
        }
    }

}
