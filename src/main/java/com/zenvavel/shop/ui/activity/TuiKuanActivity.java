/*
 * Shows the signed-in user's refund money-detail records as a list that loads more as it scrolls,
 * ten entries per request. initWork sets up the title bar, pull-to-refresh, the scroll listener
 * and the adapter, then asks for the first page. initNetData requests the page numbered by page. A
 * non-empty result is appended to aLists, which the adapter shows, and page advances. An empty
 * result posts message 0 to handler, which adds the "nothing more" footer. page, loading and
 * aLists are shared by the refresh listener, the scroll listener and the response callback, and a
 * pull-to-refresh resets all three.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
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
import com.zenvavel.shop.adapter.MoneyDetailTAdapter;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.MoneyDetailEntity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class TuiKuanActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MoneyDetailTAdapter moneyDetailAdapter;
    /**
     * Next page number to request. It starts at 1, goes up only after a non-empty page is
     * appended, and a pull-to-refresh sets it back to 1.
     */
    private int page = 1;
    /**
     * True from the start of a request until onResponse or onError runs, so the scroll listener
     * cannot start a second request for the same page.
     */
    private boolean loading;//一页正在加载
    /**
     * Holds only the page returned by the latest successful response, and is reassigned each time.
     */
    private List<MoneyDetailEntity.ReturnDataBean.DataBean> aList = new ArrayList<>();
    /**
     * Accumulated rows the adapter displays. It is only ever cleared or added to in place, because
     * the adapter was built with this same list object.
     */
    private List<MoneyDetailEntity.ReturnDataBean.DataBean> aLists = new ArrayList<>();
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout refreshLayout;

    private String shopname;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_kuan);
        ButterKnife.bind(this);

        context=this;
        initData();
        initWork();
    }

    private void initData() {

    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);

        tv_name.setText("退款明细");
        tv_name.setVisibility(View.VISIBLE);

        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (aList != null) {
                    aList.clear();
                }
                // Clearing in place keeps the adapter's reference valid, and removing the footer
                // drops any end-of-list footer left from the previous load.
                aLists.clear();
                moneyDetailAdapter.removeAllFooterView();
                moneyDetailAdapter.notifyDataSetChanged();
                initNetData();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                // Load-more is only considered once at least ten rows are shown. For example, a
                // first page of 7 rows never triggers another request.
                if(aLists.size() >= 10){
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    //当滚动到最后一个且停止滚动时执行加载更多
                    int lastVisibleItemPosition =  layoutManager.findLastVisibleItemPosition();
                    // Fetch the next page only when no request is running, scrolling has stopped,
                    // and the last visible position is the last item the layout manager reports.
                    // For example, with 10 items, position 9 being visible satisfies 9 + 1 == 10.
                    if (!loading && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == layoutManager.getItemCount()) {
                        initNetData();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // The adapter has to exist before initNetData below, since the response callback calls
        // notifyDataSetChanged on it.
        moneyDetailAdapter = new MoneyDetailTAdapter(context,aLists);
        moneyDetailAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(moneyDetailAdapter);

        initNetData();


    }

    private void initNetData() {
        // Set before sending, so bottom-of-list scrolls during the request are ignored.
        loading = true;
        OkHttpUtils.get("https://api.example/OnlyBrotherWebServiceTwo/wallet/moneyDetail")
                .params("limit", "10")
                .params("type", "4")
                .params("pageNo", page + "")
                .params("token", UserInfoUtil.getToken(context))
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        loading = false;
                        // Ends the refresh spinner on every response, whether the request came
                        // from a pull-to-refresh or from load-more.
                        refreshLayout.stopRefreshing();

                        if (s != null && !"".equals(s)) {
                            Log.e("pd退款明细", " " + s);
                            MoneyDetailEntity moneyDetailEntity = new Gson().fromJson(s, MoneyDetailEntity.class);

                            // 200 is the success code; any other code shows the server's
                            // returnDetail and leaves the list and page unchanged.
                            if (moneyDetailEntity.getReturnResult()!= 200) {
                                Toast.makeText(context, moneyDetailEntity.getReturnDetail() + "", Toast.LENGTH_SHORT).show();
                            } else {

                                aList = moneyDetailEntity.getReturnData().getData();
                                // A null or empty page only posts the footer message; the append
                                // below runs only when rows came back, so the two branches never
                                // both act.
                                if (aList == null || aList.size() == 0){
                                    Message message = handler.obtainMessage();
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                                if (aList != null && !aList.isEmpty()) {
                                    // Example: page 1 returns 10 rows, so page becomes 2 and
                                    // aLists holds 10, and the next scroll to the bottom sends
                                    // pageNo=2.
                                    page++;
                                    aLists.addAll(aList);
                                    moneyDetailAdapter.notifyDataSetChanged();

                                }
                            }
                        } else {
                            // An empty or null body is reported the same way as a failed request.
                            showToast("网络错误");
                        }


                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // page is not advanced here, so the next bottom scroll or refresh asks for
                        // the same page again.
                        loading = false;
                        refreshLayout.stopRefreshing();

                        showToast("网络错误");

                    }
                });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();

                break;
        }
    }
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * messages are handled there; what 0 means "no more rows".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {

                setFooterViewnothingf(recyclerView);

            }
        }
    };

    private void setFooterView(RecyclerView view) {
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        moneyDetailAdapter.setFooterView(footer);
    }
    /**
     * Inflates against the RecyclerView without attaching it, so the footer gets the list's layout
     * params before the adapter adds it.
     */
    private void setFooterViewnothingf(RecyclerView view) {
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        moneyDetailAdapter.setFooterView(footer);
    }
}
