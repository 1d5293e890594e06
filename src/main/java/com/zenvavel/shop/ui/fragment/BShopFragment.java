/*
 * Shows a vertical, paged list of shop commodities for one fixed type id, loading 10 rows per
 * request and appending each page to the list the adapter renders. initData attaches a scroll
 * listener and the adapter, then fetches page 1. The scroll listener fetches the next page when
 * scrolling stops on the last item, but only while no request is in flight. Each response is
 * parsed with Gson and appended to aLists. An empty page posts a message to the handler, which
 * swaps in an end-of-list footer. refresh() restarts from page 1, and tapping a row opens
 * DetailActivity for that commodity.
 */
package com.zenvavel.shop.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.adapter.AShopAdapter;
import com.zenvavel.shop.base.BaseFragment;
import com.zenvavel.shop.entity.AShopEntity;
import com.zenvavel.shop.ui.activity.DetailActivity;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class BShopFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Built over aLists, so appending to aLists and calling notifyDataSetChanged is how new rows
     * appear.
     */
    private AShopAdapter aShopAdapter;
    /**
     * Next page number to request; starts at 1 and advances only after a non-empty page, so a
     * failed or empty response asks for the same page again next time.
     */
    private int page=1;
    private boolean loading;//列表请求进行中，到底部时不再请求下一页
    /**
     * Holds only the most recent page; each successful response replaces it.
     */
    private List<AShopEntity.ReturnDataBean.DataBean> aList = new ArrayList<>();
    /**
     * Every row loaded so far across pages; this is the adapter's data, and click positions index
     * into it.
     */
    private List<AShopEntity.ReturnDataBean.DataBean> aLists = new ArrayList<>();
    private Context context;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_ashop;
    }

    @Override
    protected void initView(View childView) {
        ButterKnife.bind(this, childView);
        context = getActivity();
    }

    @Override
    protected void initData() {
        // Load the next page once the list is scrolled to its last item
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging only starts once 10 or more rows are loaded, matching the limit of 10 per
                // request; e.g. if page 1 returns 7 rows, aLists.size() is 7 and scrolling never
                // fetches again.
                if (aLists.size() >= 10) {
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                    // Example: with 20 rows and the last visible position at 19, 19 + 1 == 20 and
                    // the scroll is idle, so page 3 is requested, unless loading is still true.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition + 1 == manager.getItemCount() && !loading) {
                        initNetData();
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter is created before the first initNetData call so the response handler can
        // notify it.
        aShopAdapter = new AShopAdapter(context, aLists);
        aShopAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(aShopAdapter);
        initNetData();

    }

    private void initNetData() {
        // Set before sending and cleared in both callbacks, so the scroll listener cannot start a
        // second request for the same page meanwhile.
        loading = true;
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/merchantshop/queryType/commodityListByTypeId")
                .params("limit", "10")

                .params("typeId", "1184")
                .params("pageNo", page + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        loading = false;

                        // A null or empty body gets the same toast as a transport error.
                        if (s != null && !"".equals(s)) {
                            AShopEntity aShop_Entity = new Gson().fromJson(s, AShopEntity.class);
                            // Any returnResult other than 200 shows the server's detail text and
                            // leaves page and rows unchanged.
                            if (aShop_Entity.getReturnResult() != 200) {
                                Toast.makeText(context, "" + aShop_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                            } else {
                                aList = aShop_Entity.getReturnData().getData();
                                // A null data list is replaced with an empty one so the size check
                                // below handles it like an empty page.
                                if (aList == null) {
                                    aList = new ArrayList<>();
                                }
                                // An empty page sends what = 0 to the handler, which sets the
                                // end-of-list footer; page is not advanced.
                                if (aList.size() == 0) {
                                    Message message = handler.obtainMessage();
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                                if (aList != null && !aList.isEmpty()) {
                                    page++;
                                    aLists.addAll(aList);
                                    aShopAdapter.notifyDataSetChanged();
                                    // The item click listener is set again after every non-empty
                                    // page; it reads aLists at click time, so it covers rows added
                                    // later.
                                    initOnclick();
                                }
                            }
                        } else {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        loading = false;
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void initOnclick() {
        aShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("ID", aLists.get(position).getCommodityId() + "");
                intent.putExtra("TITLE", "商品详情");
                // The detail URL is built from the clicked commodity id and the token read from
                // UserInfoUtil at the moment of the click.
                intent.putExtra("URL", "https://shop.example/OnlyBrotherWebServiceTwo/pages/shop_del.html?id=" + aLists.get(position).getCommodityId() + "&token=" + UserInfoUtil.getToken(context));
                startActivity(intent);
            }
        });
    }


    /**
     * Clears both lists and redraws the empty list before fetching page 1, so the reload does not
     * append to the old rows.
     */
    public void refresh() {
        page = 1;
        aLists.clear();
        aList.clear();
        aShopAdapter.notifyDataSetChanged();
        initNetData();
    }

    /**
     * A message with what == 0 is the signal for an empty page and swaps the footer to the
     * end-of-list layout.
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
        aShopAdapter.setFooterView(footer);
    }

    /**
     * Inflated against the RecyclerView for layout params but not attached, since setFooterView on
     * the adapter adds it.
     */
    private void setFooterViewnothingf(RecyclerView view) {
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        aShopAdapter.setFooterView(footer);
    }

}
