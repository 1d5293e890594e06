/*
 * Product search screen. The search button or a pull-to-refresh reads the text field and starts
 * again from page 1. The sort controls restart the same query with an orderBy value, and scrolling
 * to the bottom loads the next page. initNetData and initNetPriceData call the same endpoint for
 * 10 items per page and share page, aLists and pending, so a newer request makes any older
 * callback drop its result. Each page is appended to aLists, which the adapter shows, and an empty
 * page swaps in the no-more footer through the handler. Tapping a result opens DetailActivity for
 * a result.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.zenvavel.shop.adapter.AShopAdapter;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.AShopEntity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code passed to startActivityForResult for the detail screen and matched again in
     * onActivityResult.
     */
    private static final int SEARCHBACK = 10;
    @BindView(R.id.title_back)
    RelativeLayout title_back;

    @BindView(R.id.tv_search)
    TextView tv_search;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_zonghe)
    RelativeLayout rl_zonghe;
    @BindView(R.id.rl_xiaoliang)
    RelativeLayout rl_xiaoliang;
    @BindView(R.id.ll_choise)
    LinearLayout ll_choise;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;


    private Context context;
    private AShopAdapter aShopAdapter;
    /**
     * Query of the current search. Only the search button and pull-to-refresh read it from
     * et_search, so the sort buttons and paging reuse the last submitted text even if the field
     * was edited since.
     */
    private String shopname;
    /**
     * Chooses which request builds each page: "normal" goes to initNetData, while "price" and
     * "xiaoliang" both go to initNetPriceData with type.
     */
    private String searchType = "normal";
    /**
     * orderBy value sent by initNetPriceData, null until a sort button is first pressed. The price
     * button toggles it between "1" and "2", and the xiaoliang button between "3" and "4".
     */
    private String type;


    /**
     * Next page to request, starting at 1. It is reset when a search restarts and incremented only
     * after a non-empty page arrives, so an empty page is asked for again on the next bottom
     * scroll.
     */
    private int page = 1;
    /**
     * Each callback compares itself with this field and ignores its result unless it is still the
     * newest. The field is set back to null on completion, which also lets scroll paging run
     * again.
     */
    private StringCallback pending;//进行中的请求，新的请求取代它
    /**
     * Holds only the latest page as parsed from the response; it is reassigned on every successful
     * reply.
     */
    private List<AShopEntity.ReturnDataBean.DataBean> aList = new ArrayList<>();
    /**
     * All results loaded so far across pages. The adapter holds this same list instance, so it is
     * cleared and appended in place and followed by notifyDataSetChanged, never replaced.
     */
    private List<AShopEntity.ReturnDataBean.DataBean> aLists = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding has to follow setContentView and come before initData, which dereferences the
        // bound views.
        ButterKnife.bind(this);

        context = this;
        initData();
        // initWork creates aShopAdapter. The listeners installed by initData only use it when they
        // fire, which is after this point.
        initWork();

    }

    /**
     * 处理数据
     */
    private void initData() {
        title_back.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        rl_zonghe.setOnClickListener(this);
        ll_price.setOnClickListener(this);
        rl_xiaoliang.setOnClickListener(this);
        ll_shaixuan.setOnClickListener(this);
        // ll_choise has no case in onClick, so its clicks pass through the switch without effect.
        ll_choise.setOnClickListener(this);


        //设置刷新显示的颜色
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        //设置刷新的回调
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Reads the field again, so pulling down with new text starts a fresh query under
                // the current searchType and type.
                shopname = et_search.getText().toString().trim();

                if (shopname != null && !"".equals(shopname)) {
                    // Start over: reset paging and empty the shown list before requesting page 1
                    // again.
                    page = 1;
                    aList.clear();
                    aLists.clear();
                    aShopAdapter.notifyDataSetChanged();
                    if ("normal".equals(searchType)) {
                        initNetData(shopname);
                    } else if ("price".equals(searchType)) {
                        initNetPriceData(shopname, type);
                    } else if ("xiaoliang".equals(searchType)) {
                        initNetPriceData(shopname, type);
                    }
                } else {
                    showToast("请输入搜索内容");
                    // No request is sent here, so the spinner is stopped directly instead of in a
                    // callback.
                    refreshLayout.stopRefreshing();
                }

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Pages only once at least one full page of 10 is loaded and no request is in
                // flight. The pending check keeps a second bottom scroll from asking for the same
                // page twice.
                if (aLists.size() >= 10 && pending == null) {

                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // True when scrolling stops with the last adapter item visible. For example,
                    // with 10 items and last visible position 9, 9 + 1 == 10.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && lastVisibleItemPosition + 1 == layoutManager.getItemCount()) {

                        if ("normal".equals(searchType)) {
                            initNetData(shopname);
                        } else if ("price".equals(searchType)) {
                            initNetPriceData(shopname, type);
                        } else if ("xiaoliang".equals(searchType)) {
                            initNetPriceData(shopname, type);
                        }

                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

    }

    private void initWork() {
        // aLists is passed by reference, which is why the rest of the class clears and appends to
        // it rather than reassigning it.
        aShopAdapter = new AShopAdapter(context, aLists);
        aShopAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(aShopAdapter);

    }


    /**
     * Loads page `page` of a plain name search. The new callback is assigned to pending as the
     * argument is evaluated, marking it the newest request before it is sent.
     */
    private void initNetData(String shopname) {
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/home/search")
                .params("limit", "10")
                .params("name", shopname)
                .params("pageNo", "" + page)
                .execute(pending = new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // A newer request has replaced this one. Dropping the result keeps a stale
                        // page from being appended after a restart.
                        if (pending != this) {
                            return;
                        }
                        // Cleared before any early return, so a finished call never blocks paging
                        // or later requests.
                        pending = null;
                        refreshLayout.stopRefreshing();
                        if (s != null && !"".equals(s)) {
                            Log.e("pd搜索商品", " " + s);
                        } else {
                            showToast("网络错误");
                            return;
                        }
                        // returnResult 200 is treated as success. Any other code only shows
                        // returnDetail and leaves the list unchanged.
                        AShopEntity aShop_Entity = new Gson().fromJson(s, AShopEntity.class);
                        if (aShop_Entity.getReturnResult() == 200) {
                            // Only this plain-search path makes the ll_choise bar visible.
                            ll_choise.setVisibility(View.VISIBLE);
                            aList = aShop_Entity.getReturnData().getData();
                            if (aList == null) {
                                aList = new ArrayList<>();
                            }

                            // An empty page means there is nothing more to load. The handler
                            // switches the footer to the no-more layout, and page is not advanced.
                            if (aList.size() == 0) {
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                handler.sendMessage(message);

                            }

                            if (aList != null && !aList.isEmpty()) {

                                // Advance only after data arrives. For example, page 1 returns 10
                                // items, so the next bottom scroll requests pageNo 2.
                                page++;
                                aLists.addAll(aList);
                                aShopAdapter.notifyDataSetChanged();

                                // Installs the item click listener again after every non-empty
                                // page. The listener reads aLists at click time, so positions
                                // match the current list.
                                initOnclick();
                            }


                        } else {
                            Toast.makeText(context, "" + aShop_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (pending != this) {
                            return;
                        }
                        pending = null;
                        refreshLayout.stopRefreshing();
                        showToast("网络错误");
                    }
                });
    }


    /**
     * The Handler uses the looper of the thread that builds the activity. what == 0 is the only
     * message acted on, and it shows the no-more footer.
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


    /**
     * Same flow as initNetData, with orderBy added from type. This path does not change the
     * visibility of ll_choise.
     */
    private void initNetPriceData(String shopname, String type) {
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/home/search")
                .params("limit", "10")
                .params("name", shopname)
                .params("pageNo", "" + page)
                .params("orderBy", type)
                .execute(pending = new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        if (pending != this) {
                            return;
                        }
                        pending = null;
                        refreshLayout.stopRefreshing();

                        if (s != null && !"".equals(s)) {
                            Log.e("pd搜索商品", " " + s);
                        } else {
                            showToast("网络错误");
                            return;
                        }


                        AShopEntity aShop_Entity = new Gson().fromJson(s, AShopEntity.class);
                        if (aShop_Entity.getReturnResult() == 200) {

                            aList = aShop_Entity.getReturnData().getData();
                            if (aList == null) {
                                aList = new ArrayList<>();
                            }

                            if (aList.size() == 0) {
                                Message message = handler.obtainMessage();
                                message.what = 0;
                                handler.sendMessage(message);
                            }

                            if (aList != null && !aList.isEmpty()) {

                                page++;
                                aLists.addAll(aList);
                                aShopAdapter.notifyDataSetChanged();

                                initOnclick();
                            }


                        } else {
                            Toast.makeText(context, "" + aShop_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        if (pending != this) {
                            return;
                        }
                        pending = null;
                        refreshLayout.stopRefreshing();
                        showToast("网络错误");
                    }
                });
    }


    /**
     * position indexes aLists, the list the adapter shows, so the ID and the detail URL come from
     * the clicked item. The URL also carries the stored user token.
     */
    private void initOnclick() {
        aShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("ID", "" + aLists.get(position).getCommodityId());
                intent.putExtra("TITLE", "商品详情");
                intent.putExtra("URL", "https://shop-api.example/OnlyBrotherWebServiceTwo/pages/shop_del.html" + "?id=" + aLists.get(position).getCommodityId() + "&token=" + UserInfoUtil.getToken(context));
                startActivityForResult(intent, SEARCHBACK);
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SEARCHBACK:
                // Closes the search screen as well when UserInfoUtil.getDetail returns
                // "DetailActivity" after the detail screen comes back.
                if ("DetailActivity".equals(UserInfoUtil.getDetail(context))) {
                    finish();
                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_search:
                // Besides pull-to-refresh, this is the only place shopname is taken from the
                // field.
                shopname = et_search.getText().toString().trim();
                if (shopname != null && !"".equals(shopname)) {
                /*隐藏键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    // A new search always goes back to the unsorted request and page 1.
                    searchType = "normal";
                    page = 1;
                    aList.clear();
                    aLists.clear();
                    aShopAdapter.notifyDataSetChanged();
                    initNetData(shopname);
                } else {
                    showToast("请输入搜索内容");
                }

                break;
            case R.id.rl_zonghe:
                if (shopname != null && !"".equals(shopname)) {
                    // Ignored while the list is still scrolling or settling, so a tap during a
                    // fling does nothing.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                        searchType = "normal";
                        page = 1;
                        aList.clear();
                        aLists.clear();
                        aShopAdapter.notifyDataSetChanged();
                        initNetData(shopname);

                    }
                } else {
                    showToast("请输入搜索内容");
                }

                break;
            case R.id.ll_price:
                if (shopname != null && !"".equals(shopname)) {
                    searchType = "price";
                    page = 1;
                    // Toggle: "1" becomes "2", and anything else becomes "1", including null or a
                    // value left by the xiaoliang button. For example: null → "1" → "2" → "1".
                    if ("1".equals(type)) {
                        type = "2";
                    } else {
                        type = "1";
                    }

                    aList.clear();
                    aLists.clear();
                    aShopAdapter.notifyDataSetChanged();
                    initNetPriceData(shopname, type);
                } else {
                    showToast("请输入搜索内容");
                }

                break;
            case R.id.rl_xiaoliang:
                if (shopname != null && !"".equals(shopname)) {
                    searchType = "xiaoliang";
                    page = 1;
                    // Same toggle for "3" and "4". Coming from a price value such as "2", it
                    // starts at "3".
                    if ("3".equals(type)) {
                        type = "4";
                    } else {
                        type = "3";
                    }


                    aList.clear();
                    aLists.clear();
                    aShopAdapter.notifyDataSetChanged();
                    initNetPriceData(shopname, type);
                } else {
                    showToast("请输入搜索内容");
                }

                break;
            case R.id.ll_shaixuan:
                if (shopname != null && !"".equals(shopname)) {
                    // Only shows a toast; no request is made.
                    showToast("筛选待开发");
                } else {
                    showToast("请输入搜索内容");
                }

                break;


        }
    }


    /*设置上啦加载的底部显示*/
    private void setFooterView(RecyclerView view) {
        // Inflates item_foot against the list for its layout params without attaching it, then
        // hands it to the adapter as the footer.
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        aShopAdapter.setFooterView(footer);
    }

    /*设置上啦加载底部显示为没有更多数据了*/
    private void setFooterViewnothingf(RecyclerView view) {
        // Reached through the handler when a page comes back empty; installs item_foot_nothing as
        // the adapter footer.
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        aShopAdapter.setFooterView(footer);
    }

}
