/*
 * Shows the signed-in user's messages as a list that grows by pages of ten. initNetData requests
 * the page number held in page, appends each non-empty result to aLists (the list the adapter
 * displays) and advances page; pull-to-refresh puts page back to 1 and empties the lists before
 * reloading. The scroll listener asks for the next page once the last row is visible. An empty
 * page posts a message to handler, which swaps the loading footer for an end-of-list footer.
 * Tapping a row opens DetailActivity with that message's title and content.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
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
import com.zenvavel.shop.adapter.MessageAdapter;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.MessageEntity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private MessageAdapter messageAdapter;
    private Context context;
    /**
     * Next page number to request. It starts at 1, goes up by one after each non-empty page and is
     * set back to 1 on refresh; after a first page of ten rows it is 2, so the next scroll to the
     * bottom sends pageNo=2.
     */
    private int page = 1;
    /**
     * Holds only the most recent page from the server and is reassigned on each successful
     * response.
     */
    private List<MessageEntity.ReturnDataBean> aList = new ArrayList<>();
    /**
     * All rows loaded so far. The adapter is built on this same list, so it is changed in place
     * with addAll and clear and then notifyDataSetChanged is called.
     */
    private List<MessageEntity.ReturnDataBean> aLists = new ArrayList<>();
    /**
     * Built with the activity, so it handles messages on the main thread; what == 0 means the
     * server returned an empty page and no further pages exist.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // Fills the @BindView fields; it has to run after setContentView and before initWork uses
        // those views.
        ButterKnife.bind(this);
        context = this;

        initData();
        initWork();

    }

    private void initData() {
    }

    private void initWork() {

        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("消息中心");
        tv_name.setVisibility(View.VISIBLE);

        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging state is reset before the request so the reload starts at page 1 and does
                // not append to old rows; the adapter is notified at once so the emptied list is
                // drawn.
                page = 1;
                aLists.clear();
                aList.clear();
                messageAdapter.notifyDataSetChanged();
                initNetData();
            }
        });

        // 列表满 10 条后，滑到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging only starts once at least one full page of ten rows is shown; with fewer
                // rows the first page already held everything.
                if (aLists.size() >= 10) {
                    // Puts the loading footer at the bottom on every scroll state change while
                    // paging is active.
                    setFooterView(recyclerView);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Loads only when scrolling has stopped and the last visible position is the
                    // final item, e.g. with 11 items the last visible index must be 10.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == layoutManager.getItemCount()) {
                        initNetData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        // The adapter shares aLists, so later addAll and clear calls on that list change what is
        // shown.
        messageAdapter = new MessageAdapter(context, aLists);
        messageAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(messageAdapter);
        // First load, with page still at 1.
        initNetData();
    }

    private void initNetData() {
        // Asks for ten rows of the current page, using the token stored for the signed-in user.
        OkHttpUtils.get("https://shop.example/WebService/message/pageDataList")
                .params("limit", "10")
                .params("token", UserInfoUtil.getToken(context))
                .params("pageNo", "" + page)
                .execute(new StringCallback() {

            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The spinner is stopped on every response, for refresh loads and scroll loads
                // alike.
                refreshLayout.stopRefreshing();
                Log.e("pd消息中心", s + "");
                // A null or empty body is treated as a network failure.
                if (s == null || "".equals(s)) {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                } else {
                    Gson gson = new Gson();
                    MessageEntity messageEntity = gson.fromJson(s, MessageEntity.class);
                    // Any returnResult other than 200 is a server-side error, and its returnDetail
                    // text is shown.
                    if (messageEntity.getReturnResult() != 200) {
                        Toast.makeText(context, "" + messageEntity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                    } else {
                        aList = messageEntity.getReturnData();
                        // An empty page marks the end of the list; the footer change is posted
                        // through handler.
                        if (aList != null && aList.size() == 0) {
                            Message message = handler.obtainMessage();
                            message.what = 0;
                            handler.sendMessage(message);
                        }
                        // Only a non-empty page advances page, so after an empty result the same
                        // page number is requested again.
                        if (aList != null && !aList.isEmpty()) {
                            page++;
                            aLists.addAll(aList);
                            messageAdapter.notifyDataSetChanged();
                            // The click listener is registered again after each page; it looks up
                            // rows in aLists by position at click time.
                            initOnclick();
                        }
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                refreshLayout.stopRefreshing();
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initOnclick() {
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the message title, and its content under the URL key, to DetailActivity;
                // ID is sent empty and TAG marks the message list as the caller.
                Intent i = new Intent(context, DetailActivity.class);
                i.putExtra("TAG", "msg");
                i.putExtra("ID", "");
                i.putExtra("TITLE", aLists.get(position).getTitle());
                i.putExtra("URL", aLists.get(position).getContent());
                context.startActivity(i);

            }
        });
    }

    /**
     * Loading footer, shown while more pages may follow.
     */
    private void setFooterView(RecyclerView view) {
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        messageAdapter.setFooterView(footer);
    }

    /**
     * End-of-list footer, set once the server returns an empty page.
     */
    private void setFooterViewnothingf(RecyclerView view) {
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        messageAdapter.setFooterView(footer);
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
