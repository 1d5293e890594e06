/*
 * Loads the shipment trace for one order, identified by the "OrderInfoId" intent extra, and shows
 * it as a list with carrier details above it. onCreate binds views before anything else, then
 * initData reads the order id, and only then does initWork set up the title bar and send the
 * request, so the id is in place before wuliu uses it. The GET request carries the user's token
 * and the order id, and Gson parses the reply. On result 200 a new adapter is built over the
 * returned trace list and the carrier text views are filled. Any other result, an empty body or a
 * transport error shows a toast instead.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.GetRequest;
import com.zenvavel.shop.R;
import com.zenvavel.shop.adapter.WuLiuGZAdapter;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.WuLiuGZEntity;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 物流详情
 */
public class WuLiuGZActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    /**
     * Starts empty but is replaced by the list from the response, so the adapter built in wuliu
     * wraps the server's list object itself.
     */
    private List<WuLiuGZEntity.ReturnDataBean.TracesBean> aList = new ArrayList<>();
    private WuLiuGZAdapter wuLiuGZAdapter;
    private Context mContext;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private String orderInfoId;
    @BindView(R.id.tv_kdly)
    TextView tv_kdly;
    @BindView(R.id.tv_kdnum)
    TextView tv_kdnum;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wu_liu_gz);
        // Binding has to come before initWork, which uses rl_back and tv_name; unbound fields
        // would still be null there.
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initWork();
    }

    private void initData() {
        // This is null if the launching intent had no such extra, and that value is then passed
        // as-is into the request parameters.
        orderInfoId = getIntent().getStringExtra("OrderInfoId");
    }

    private void initWork() {
        rl_back.setOnClickListener(this);
        tv_name.setText("物流跟踪");
        rl_back.setVisibility(View.VISIBLE);
        wuliu();
    }

    private void wuliu() {
        GetRequest request = OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/getExpressTrace")
                .params("token", UserInfoUtil.getToken(mContext))
                .params("orderid", orderInfoId);
        // The layout manager and adapter are attached only inside the success branch, so after an
        // error the RecyclerView has no adapter at all.
        request.execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                Log.e("pd查看物流", " " + s);
                // A null or empty body gets the same "network error" toast as onError.
                if (s != null && !"".equals(s)) {
                    WuLiuGZEntity wuLiuGZEntity = new Gson().fromJson(s, WuLiuGZEntity.class);
                    // Only 200 counts as success. Appending "" turns a null returnDetail into the
                    // text "null" rather than failing.
                    if (wuLiuGZEntity.getReturnResult() == 200) {
                        aList.clear();
                        aList = wuLiuGZEntity.getReturnData().getTraces();
                        Log.e("pd设置物流111", " " + aList.size());
                        wuLiuGZAdapter = new WuLiuGZAdapter(mContext, aList);
                        wuLiuGZAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
                        // A vertical, non-reversed layout, so the first trace in the returned list
                        // appears at the top.
                        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                        recyclerView.setAdapter(wuLiuGZAdapter);
                        tv_kdly.setText("承运来源：" + wuLiuGZEntity.getReturnData().getShipperCode());
                        tv_kdnum.setText("承运编号：" + wuLiuGZEntity.getReturnData().getEBusinessID());
                    } else {
                        showToast(wuLiuGZEntity.getReturnDetail() + "");
                    }
                } else {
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

    @Override
    public void onClick(View v) {
        // Only rl_back is registered with this listener, in initWork, so the back bar is the only
        // case.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
