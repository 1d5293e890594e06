/*
 * Shows a paged, pull-to-refresh list of the orders the server returns for status "3", and lets
 * the user act on each order card. initData wires a scroll listener and the adapter and then asks
 * for the first page. initNetData fetches ten orders per call, appends them to aLists (the list
 * the adapter reads) and advances page; a pull-down or refresh() clears both lists and starts
 * again at page 1. The loading flag is set before each request and cleared in both callbacks, so
 * the scroll listener cannot start a second page request while one is pending. Each card's buttons
 * depend on its status text, and confirming receipt sends an update and then removes that card
 * from aLists.
 */
package com.zenvavel.shop.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseFragment;
import com.zenvavel.shop.entity.AllOrderEntity;
import com.zenvavel.shop.entity.VerifyCodeEntity;
import com.zenvavel.shop.ui.activity.OrderDetailActivity;
import com.zenvavel.shop.ui.activity.PayActivity;
import com.zenvavel.shop.ui.activity.WuLiuGZActivity;
import com.zenvavel.shop.utils.OrderManagerUtils;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.MySwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class YiFaHuo_OrderFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout refreshLayout; //下拉刷新
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;  // 装载订单体条目的RecyclerView

    /**
     * Next page number to request. It starts at 1, rises only after a response that returned at
     * least one order, and is reset to 1 by both refresh paths. After two full pages it is 3.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until onResponse or onError runs; the scroll listener
     * only asks for more while it is false.
     */
    private boolean loading;
    private AllOrderAdapter orderAdapter;      // 订单项
    private Context context;
    /**
     * Holds the page from the latest response; it is reassigned to the server's list on each
     * reply, so it is a per-response buffer, not the shown data.
     */
    private List<AllOrderEntity.ReturnDataBean.DataBean> aList = new ArrayList<>();
    /**
     * All orders loaded so far across pages. The adapter is built on this same list object, so it
     * is changed in place (clear, addAll, remove) and then notifyDataSetChanged is called, rather
     * than being reassigned.
     */
    private List<AllOrderEntity.ReturnDataBean.DataBean> aLists = new ArrayList<>();


    @Override
    protected int getContentLayoutRes() {
        // The layout must hold views with the refreshLayout and recyclerView ids that ButterKnife
        // binds.
        return R.layout.fragment_all_order;
    }

    //初始化控件
    @Override
    protected void initView(View childView) {
        // Binding has to happen before refreshLayout is touched below. context is cached for later
        // toasts, inflation and token lookups.
        ButterKnife.bind(this, childView);
        context = getActivity();
        refreshLayout.setColorSchemeColors(
                Color.RED, Color.GREEN, Color.YELLOW);
        //下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The listener relies on orderAdapter, which initData creates. Clearing both lists
                // and notifying empties the screen before the reload from page 1.
                aList.clear();
                aLists.clear();
                orderAdapter.notifyDataSetChanged();
                page = 1;
                initNetData();

            }
        });
    }

    @Override
    protected void initData() {
        // 上划加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging starts only once at least ten orders are shown, matching the limit of 10
                // per request, so a first page with fewer than ten orders never triggers another
                // request.
                if (aLists.size() >= 10) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Fires when scrolling comes to rest with the last item visible. With 10
                    // items, a last visible position of 9 gives 9 + 1 == 10 and loads the next
                    // page, unless a request is still pending.
                    if (!loading && newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItemPosition + 1) == layoutManager.getItemCount()) {
                        initNetData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The adapter wraps aLists itself, so later additions appear after notifyDataSetChanged
        // without a new adapter.
        orderAdapter = new AllOrderAdapter(context, aLists);
        orderAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(orderAdapter);
        // Loads the first page once the list and adapter are in place.
        initNetData();
    }

    // 请求网络数据
    private void initNetData() {
        // Set before sending, so a scroll that stops during the request does not start another
        // one.
        loading = true;
        // Sends the user's token, a page size of ten, the status filter "3" and the current page
        // number as a string.
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/queryNew")
                .params("token", UserInfoUtil.getToken(context))
                .params("limit", "10")
                .params("status", "3")
                .params("page", page + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        // Both the flag and the spinner are reset before the body is examined, so
                        // every reply frees the list for the next pull or scroll.
                        loading = false;
                        refreshLayout.stopRefreshing();
                        if (s != null && !"".equals(s)) {
                            Log.e("pdAllOrder所有订单", " " + s);
                            AllOrderEntity allOrder_Entity = new Gson().fromJson(s, AllOrderEntity.class);
                            // Any returnResult other than 200 shows the server's returnDetail and
                            // leaves both the list and page unchanged.
                            if (allOrder_Entity.getReturnResult() != 200) {
                                Toast.makeText(context, allOrder_Entity.getReturnDetail() + "", Toast.LENGTH_SHORT).show();
                            } else {
                                // On page 1 the shown list is emptied first, so a refresh replaces
                                // the list instead of appending to it.
                                if (page == 1) {
                                    aList.clear();
                                    aLists.clear();
                                }
                                // A null data array ends handling here without advancing page.
                                if (allOrder_Entity.getReturnData().getData() == null) {
                                    return;
                                }
                                aList = allOrder_Entity.getReturnData().getData();
                                // An empty page posts message 0, and the handler then swaps in the
                                // "no more" footer.
                                if (aList.size() == 0) {
                                    Message message = handler.obtainMessage();
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                                if (aList == null || aList.isEmpty()) {

                                } else {
                                    // Only a non-empty page advances page and appends its orders.
                                    // For example, page 1 with 10 orders leaves page at 2 and
                                    // aLists at 10 items. The item click listener is then
                                    // registered again on the adapter.
                                    page++;
                                    aLists.addAll(aList);
                                    orderAdapter.notifyDataSetChanged();
                                    initOnclick();
                                }
                            }
                        } else {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Resetting the flag and the spinner lets a later scroll or pull retry
                        // after a failed request.
                        super.onError(isFromCache, call, response, e);
                        loading = false;
                        refreshLayout.stopRefreshing();
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 没有更多数据时显示底部提示
    Handler handler = new Handler() {
        // Message 0 is the only case handled; it replaces the adapter footer with the no-more
        // layout.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setFooterViewnothingf(recyclerView);
                    break;
            }
        }
    };

    /**
     * The click handler reads the order at the clicked position from aLists and passes its status
     * text and order id, both as strings, to OrderDetailActivity.
     */
    private void initOnclick() {

        //设置订单条目点击事件
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String orderType = aLists.get(position).getStatus();
                String orderid = "" + aLists.get(position).getOrderInfoId();
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderType", orderType);
                intent.putExtra("orderid", orderid);
                startActivity(intent);
            }
        });
    }


    /**
     * Lets other code reload from page 1, with the same steps as pull-to-refresh but without the
     * gesture.
     */
    public void refresh() {
        aLists.clear();
        aList.clear();
        orderAdapter.notifyDataSetChanged();
        page = 1;
        initNetData();
    }

    // 上划加载更多布局view
    private void setFooterView(RecyclerView view) {
        // Inflated against the RecyclerView without attaching, so the footer gets the parent's
        // layout params while the adapter places it.
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        orderAdapter.setFooterView(footer);
    }
    // 上划加载更多布局view(没有更多)
    private void setFooterViewnothingf(RecyclerView view) {
        // Same as setFooterView but with the layout shown when no further orders came back.
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        orderAdapter.setFooterView(footer);
    }

    /**
     * Binds each order to an order card. Every item maps to type FRIST, so only the item_all_order
     * layout is registered and used.
     */
    class AllOrderAdapter extends BaseQuickAdapter<AllOrderEntity.ReturnDataBean.DataBean, BaseViewHolder> {
        private static final int ZERO = 0;
        private static final int FRIST = 1;

        /**
         * The same list object as aLists in the fragment, passed in by the constructor.
         */
        private final List<AllOrderEntity.ReturnDataBean.DataBean> bodyBeen;
        Context context;

        public AllOrderAdapter(Context context, List<AllOrderEntity.ReturnDataBean.DataBean> data) {
            super(data);
            this.context = context;
            this.bodyBeen = data;
            //条目类型
            setMultiTypeDelegate(new MultiTypeDelegate<AllOrderEntity.ReturnDataBean.DataBean>() {
                @Override
                protected int getItemType(AllOrderEntity.ReturnDataBean.DataBean dataBean) {
                    return FRIST;
                }
            });
            // Maps type FRIST to item_all_order; convert switches on this same constant.
            getMultiTypeDelegate()
                    .registerItemType(FRIST, R.layout.item_all_order);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final AllOrderEntity.ReturnDataBean.DataBean item) {
            // Only FRIST is handled, and it is the only type the delegate returns.
            switch (helper.getItemViewType()) {
                case FRIST:
                    helper.setText(R.id.tv_order_num, "交易单号:" + item.getOrderNumber());
                    helper.setText(R.id.tv_states, item.getStatus());
                    // Image, name, price and spec are filled only when the goods list is
                    // non-empty, and always from its first entry.
                    if (item.getGoods() == null || "".equals(item.getGoods()) || item.getGoods().size() == 0) {
                    } else {
                        Glide.with(context)
                                .load(item.getGoods().get(0).getGoodsImageUrl())
                                .placeholder(R.drawable.icon_ashop_img)
                                .into((ImageView) helper.getView(R.id.img_img_order));
                        helper.setText(R.id.tv_name_order, item.getGoods().get(0).getGoodsDescription());
                        helper.setText(R.id.tv_money_order, "¥" + item.getGoods().get(0).getPrice());
                        helper.setText(R.id.tv_guige_order, item.getGoods().get(0).getSpecifications());
                    }
                    // The item count and the total come from order-level fields, not from the
                    // goods list.
                    helper.setText(R.id.tv_num_order, "X" + item.getGoodsNum());
                    helper.setText(R.id.tv_totalnum_order, "共" + item.getGoodsNum() + "件商品");
                    helper.setText(R.id.tv_totalprice_order, "合计¥" + item.getGoodsMoney());

                    // 条目底部按钮事件
                    switch (item.getStatus()) {
                        // 待付款 --> 取消订单 付款
                        case "待付款":
                            // The status string picks the two button labels and handlers. Each
                            // case compares against exact text, and any status not listed hides
                            // both buttons.
                            helper.setText(R.id.tv_frist, "取消订单");
                            helper.setText(R.id.tv_second, "付款");
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            // 付款按钮点击事件
                            helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // PayActivity receives the order id, the order number, and the
                                    // goods money as both the order amount and the pay amount, all
                                    // as strings.
                                    Intent intent = new Intent(context, PayActivity.class);
                                    intent.putExtra("orderInfoId", "" + item.getOrderInfoId());
                                    intent.putExtra("paynumber", "" + item.getOrderNumber());
                                    intent.putExtra("ddmoney", "" + item.getGoodsMoney());
                                    intent.putExtra("paymoney", "" + item.getGoodsMoney());
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        // 已支付 --> 无
                        case "已支付":
                            // Paid orders show no action buttons.
                            helper.setVisible(R.id.tv_frist, false);
                            helper.setVisible(R.id.tv_second, false);
                            break;
                        //待收货 --> 查看物流 确认收货
                        case "待收货":
                            helper.setText(R.id.tv_frist, "查看物流");
                            helper.setText(R.id.tv_second, "确认收货");
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tracking screen receives the order id under the key
                                    // "OrderInfoId".
                                    context.startActivity(new Intent(context, WuLiuGZActivity.class).putExtra("OrderInfoId", "" + item.getOrderInfoId()));
                                }
                            });
                            helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the holder's current adapter position. QueRenOrder
                                    // removes the card by the order object, not by this position.
                                    QueRenOrder(context,item,helper.getAdapterPosition());
                                }
                            });

                            break;
                        // 已完成 --> 删除订单 再次购买
                        case "已完成":
                            helper.setText(R.id.tv_frist, "删除订单");
                            helper.setText(R.id.tv_second, "再次购买");
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Repurchase is handed to OrderManagerUtils.againBuy with the
                                    // whole order.
                                    OrderManagerUtils.againBuy(context, item);
                                }
                            });
                            break;
                        default:
                            // Any other status hides both buttons.
                            helper.setVisible(R.id.tv_frist, false);
                            helper.setVisible(R.id.tv_second, false);
                            break;
                    }
                    break;
            }
        }
    }


    // 确认收货
    private void QueRenOrder(final Context context, final AllOrderEntity.ReturnDataBean.DataBean item, final int position) {
        // The loading indicator stays up for the whole request; both callbacks call stopLoading.
        showLoading(context, "");
        // Sends status "3" with this order's id to the update endpoint, using the user's token.
        OkHttpUtils.get("https://shop-api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/updateStatus")
                .params("token", UserInfoUtil.getToken(context))
                .params("status", "3")
                .params("id", "" + item.getOrderInfoId())
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s != null && !"".equals(s)) {
                            Log.e("pd确认收货", " " + s);
                            // The reply is parsed as a VerifyCodeEntity, of which only the result
                            // code and the detail text are read.
                            VerifyCodeEntity verifyCode_Entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            } else if (verifyCode_Entity.getReturnResult() == 200) {
                                // On result 200 the order is removed from aLists by equality and
                                // the whole list is redrawn, so the card disappears without a
                                // refetch.
                                Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                                aLists.remove(item);
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                // Any other result shows the server's returnDetail and keeps the
                                // card.
                                Toast.makeText(context, verifyCode_Entity.getReturnDetail() + "", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On error only the indicator is hidden; no message is shown and the list
                        // is left as it was.
                        stopLoading();
                    }
                });
    }

}
