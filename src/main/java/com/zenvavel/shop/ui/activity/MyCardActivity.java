/*
 * Lists the user's bank cards and works in one of two modes, chosen by the tixian intent extra. In
 * withdrawal mode, tapping a card asks for confirmation and then sends a withdrawal request with
 * the money and type passed in by the caller; on success the activity returns result code 21 and
 * closes. In the other mode, tapping a card opens CardDetailActivity, and the add button opens
 * AddCardActivity, both with request code 1, and onActivityResult reloads the whole list when
 * either returns. Each load replaces the cards on screen rather than adding a page.
 */
package com.zenvavel.shop.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.zenvavel.shop.adapter.CardAdapter;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.CardEntity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的银行卡页面
 */
public class MyCardActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.img_add_card)
    ImageView img_add_card;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Sent unchanged as the type parameter of the withdrawal request; MyTakeActivity supplies "1"
     * or "2".
     */
    private String type;//1--分润 2--退款
    //添加银行卡返回码
    private int requestCode;
    /**
     * Latest list from the server; it is reassigned on each successful response and emptied by
     * refresh.
     */
    private List<CardEntity.ReturnDataBean> aList = new ArrayList<>();
    /**
     * Cards shown by the adapter. The adapter holds this same list, so it is only cleared and
     * refilled.
     */
    private List<CardEntity.ReturnDataBean> aLists = new ArrayList<>();
    private CardAdapter cardAdapter;
    /**
     * Equals "tixian" when the screen is opened for a withdrawal; any other value, including an
     * absent extra, selects card-detail mode.
     */
    private String tixian;
    /**
     * Amount string from the caller, sent as-is in the withdrawal request.
     */
    private String money;
    private Context context;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        ButterKnife.bind(this);
        context = this;
        initData();
        initWork();
    }

    /**
     * Any of these extras may be null when the caller does not pass it; only tixian decides what
     * an item tap does.
     */
    private void initData() {
        type = getIntent().getStringExtra("type");
        money = getIntent().getStringExtra("money");
        tixian = getIntent().getStringExtra("tixian");
    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("我的银行卡");
        tv_name.setVisibility(View.VISIBLE);

        img_add_card.setOnClickListener(this);

        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Pull-to-refresh reloads through the same path used when the add or detail
                // screens return.
                refresh();
            }
        });

        cardAdapter = new CardAdapter(context, aLists);
        cardAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(cardAdapter);
        initNetData();
    }

    private void initNetData() {
        // Fetches all of the user's cards in one request, with no page parameter.
        OkHttpUtils.get("https://shop.example/WebService/personal/oneself/queryBankCard")
                .params("token", UserInfoUtil.getToken(context))
                .execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                Log.e("pd我的银行卡", " " + s);
                // The spinner is stopped before the body is checked, so it stops on every
                // response.
                refreshLayout.stopRefreshing();
                if (s == null || "".equals(s)) {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    CardEntity cardEntity = gson.fromJson(s, CardEntity.class);
                    // A returnResult other than 200 shows the server's returnDetail text.
                    if (cardEntity.getReturnResult() != 200) {
                        Toast.makeText(context, "" + cardEntity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                    } else {
                        aList = cardEntity.getReturnData();
                        if (aList != null && aList.size() == 0) {
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                        // A non-empty result replaces the contents of aLists. Because refresh
                        // clears aLists before it sends the request, an empty result leaves the
                        // list empty.
                        if (aList != null && !aList.isEmpty()) {
                            aLists.clear();
                            aLists.addAll(aList);
                            cardAdapter.notifyDataSetChanged();
                            // The click listener is set once data has arrived, and it reads the
                            // tapped card from aLists by position.
                            initOnclick();
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                showToast("网络错误");
                refreshLayout.stopRefreshing();
            }
        });
    }

    private void initOnclick() {

        cardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Withdrawal mode: only the positive dialog button sends the request, using the
                // tapped card's bank id.
                if ("tixian".equals(tixian)) {
                    new AlertDialog.Builder(context).setTitle("确认提现").setMessage("您确定提现到此银行卡吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            tiXainMoney(aLists.get(position).getBankId());
                        }
                    }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                } else {
                    // Detail mode: the detail screen is opened for a result, so returning from it
                    // triggers a reload.
                    requestCode = 1;
                    Intent detailIntent = new Intent(context, CardDetailActivity.class);
                    detailIntent.putExtra("id", "" + aLists.get(position).getBankId());
                    detailIntent.putExtra("banckImgUrl", aLists.get(position).getAndroidImage());
                    detailIntent.putExtra("bankCardName", aLists.get(position).getBankType());
                    String num = aLists.get(position).getCardNumberNo();
                    // Shows 尾号 followed by the last four characters, e.g. a number ending in 1234
                    // gives 尾号1234; the card number needs at least four characters.
                    detailIntent.putExtra("bankCardNum", "尾号" + num.substring(num.length() - 4, num.length()));
                    detailIntent.putExtra("bankDetailName", aLists.get(position).getRealName());
                    detailIntent.putExtra("bankDetailPhone", aLists.get(position).getBankPhone());
                    startActivityForResult(detailIntent, requestCode);
                }
            }
        });
    }

    /**
     * Sends a withdrawal of the caller's money and type to the chosen card, passing the card id as
     * bbcId. When returnResult is 200 it sets result code 21, which MyTakeActivity checks before
     * showing a zero balance, and then finishes; any other code shows the server's returnDetail.
     */
    private void tiXainMoney(int cardId) {
        OkHttpUtils.get("https://shop.example/WebService/wallet/confirmWithdrawals")
                .params("token", UserInfoUtil.getToken(context))
                .params("type", type)
                .params("money", money)
                .params("bbcId", cardId + "")
                .execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                Log.e("pd提现", " " + s);
                if (s == null || "".equals(s)) {
                    showToast("网络错误");
                } else {
                    Gson gson = new Gson();
                    VerifyCodeEntity verifyCode_entity = gson.fromJson(s, VerifyCodeEntity.class);
                    if (verifyCode_entity == null || "".equals(verifyCode_entity)) {
                        showToast("网络错误");
                    } else {
                        if (verifyCode_entity.getReturnResult() == 200) {
                            Intent intent = new Intent();
                            // Result code 21 with an empty intent tells the caller that the
                            // withdrawal succeeded.
                            setResult(21, intent);
                            showToast("申请成功");
                            finish();
                        } else {
                            showToast("" + verifyCode_entity.getReturnDetail());
                        }
                    }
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
     * Empties both lists and redraws before requesting, so the screen stays blank until new data
     * arrives. aList may be null after a response without returnData, hence the null check.
     */
    public void refresh() {
        aLists.clear();
        if (aList != null) {
            aList.clear();
        }
        cardAdapter.notifyDataSetChanged();
        initNetData();
    }

    private void setFooterView(RecyclerView view) {
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        cardAdapter.setFooterView(footer);
    }

    private void setFooterViewnothingf(RecyclerView view) {
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        cardAdapter.setFooterView(footer);
    }

    @Override
    public void onClick(View v) {
        // The add-card button opens AddCardActivity with request code 1 so the list reloads on
        // return; back closes the screen.
        switch (v.getId()) {
            case R.id.img_add_card:
                requestCode = 1;
                Intent intentadd = new Intent(context, AddCardActivity.class);
                startActivityForResult(intentadd, requestCode);
                break;
            case R.id.title_back:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads on request code 1 whatever resultCode is, so backing out of the add or detail
        // screen also refreshes the list.
        switch (requestCode) {
            case 1:
                refresh();
                break;
        }
    }
}
