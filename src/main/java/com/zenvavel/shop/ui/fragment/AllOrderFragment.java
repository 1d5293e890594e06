/*
 * Shows the user's orders in a paged list and lets each row act on its order. initView binds the
 * views and wires pull-to-refresh. initData attaches a scroll listener for paging, builds the
 * inner adapter over aLists and starts the first load. initNetData fetches ten orders at a time
 * for the current page, appends them to aLists and advances page. cancleOrder, QueRenOrder and
 * deleteOrder each send one updateStatus request (status 2, 3 or 4) and, on a 200 result, drop
 * that order from aLists. All network callbacks share the loading flag, the page counter and
 * aLists, which is the adapter's backing list.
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

/**
 * Fragment state lives in the page counter, the loading flag and the two order lists; every
 * network callback below reads or changes them.
 */
public class AllOrderFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout refreshLayout;

    /**
     * Activity captured in initView; used for toasts, inflating footers, starting activities and
     * reading the token for every request.
     */
    private Context context;
    /**
     * Next page number to request. It starts at 1, rises only after a non-empty page arrives and
     * goes back to 1 on pull-to-refresh.
     */
    private int page = 1;
    /**
     * True while a list request is in flight. It is set in initNetData and cleared in both
     * callbacks, so the scroll listener never starts a second page request on top of one still
     * running.
     */
    private boolean loading;

    /**
     * Created in initData; the refresh listener set in initView calls notifyDataSetChanged on it,
     * so initData must have run before a refresh fires.
     */
    private AllOrderAdapter orderAdapter;
    /**
     * Holds only the most recent page from the server. Each successful response reassigns it, so
     * it is never the list the adapter shows.
     */
    private List<AllOrderEntity.ReturnDataBean.DataBean> aList = new ArrayList<>();
    /**
     * Accumulates every loaded page and is the same object handed to the adapter. Changing it and
     * then calling notifyDataSetChanged updates the screen, and click positions index straight
     * into it.
     */
    private List<AllOrderEntity.ReturnDataBean.DataBean> aLists = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void initView(View childView) {
        // Binding must happen before recyclerView or refreshLayout are touched, because both
        // fields stay null until then.
        ButterKnife.bind(this, childView);
        context = getActivity();
        // The refresh spinner cycles through these three colours while it spins.
        refreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.YELLOW);
        // 下拉刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both lists and notifying right away empties the screen before the new
                // data arrives. Resetting page to 1 makes initNetData fetch from the start instead
                // of appending after the old pages.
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
        //Recyclerview滑动监听，滑到底部时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging starts only once at least one full page of 10 is loaded. For example, if
                // the first page returns 7 orders, aLists.size() is 7 and scrolling never asks for
                // more.
                if (aLists.size() >= 10) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Requests the next page only when scrolling has stopped, no request is
                    // running, and the last visible row is the last item. With 10 rows at
                    // positions 0..9, a last visible position of 9 gives 9+1 == 10, so the next
                    // page is requested.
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

        // The adapter wraps aLists itself, not a copy, which is why later addAll and remove calls
        // on aLists show up after a notify.
        orderAdapter = new AllOrderAdapter(context, aLists);
        //配置动画
        orderAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        //设置为线性布局
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        //加入适配器
        recyclerView.setAdapter(orderAdapter);
        //初始化第一次数据
        initNetData();
    }

    //底部显示没有更多数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A what of 0 is posted by initNetData when a page comes back with no orders. The
            // "nothing more" footer is then swapped in on the handler's thread; a no-argument
            // Handler is tied to the Looper of the thread that created it.
            if (msg.what == 0) {
                //底部显示没有数据
                setFooterViewnothingf(recyclerView);
            }

        }
    };
    /**
     * Fetches page `page` with a limit of 10 and status "1". On success it appends the orders to
     * aLists and advances page; on empty or failed results page stays as it is.
     */
    private void initNetData() {
        // Set before the request goes out so the scroll listener ignores further bottom-reached
        // events until a callback clears it.
        loading = true;
        OkHttpUtils
                .get("https://api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/queryNew")
                .params("token", UserInfoUtil.getToken(context))
                .params("limit", "10")
                .params("status", "1")
                .params("page", page + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {

                        // Clearing the flag and stopping the spinner first means both are reset on
                        // every path below, including an empty body or a non-200 result.
                        loading = false;
                        refreshLayout.stopRefreshing();
                        // An empty or null body only shows a toast; the list and page are left
                        // unchanged.
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("pdAllOrder所有订单", " " + s);
                            // A returnResult of 200 means success; any other value shows the
                            // server's returnDetail text and changes nothing.
                            AllOrderEntity allOrder_Entity = new Gson().fromJson(s, AllOrderEntity.class);
                            if (allOrder_Entity.getReturnResult() != 200) {
                                Toast.makeText(context, "" + allOrder_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                            } else {
                                // A null data list returns early without advancing page, so the
                                // next scroll to the bottom asks for the same page again.
                                if (allOrder_Entity.getReturnData().getData() == null) {
                                    return;
                                }
                                aList = allOrder_Entity.getReturnData().getData();
                                // An empty page posts message 0 so the footer changes to "no more
                                // data". The early return just below then leaves page unchanged.
                                if(aList.size() == 0){
                                    Message message = handler.obtainMessage();
                                    message.what = 0;
                                    handler.sendMessage(message);
                                }
                                if (aList == null || aList.isEmpty()) {
                                    return;
                                }
                                // Advanced only after a non-empty page. For example, page 1
                                // returns 10 orders, page becomes 2, and the next scroll asks for
                                // page 2.
                                page++;

                                aLists.addAll(aList);
                                orderAdapter.notifyDataSetChanged();
                                // Registers the row click listener again after each successful
                                // load. It reads aLists at click time, so rows added later are
                                // covered too.
                                initOnclick();
                            }

                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // Resets the same state as the success path so paging and the spinner do
                        // not stay stuck after a failure.
                        loading = false;
                        refreshLayout.stopRefreshing();
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Opens the order detail for the tapped row and passes the row's status text and order id. The
     * position indexes aLists directly, since this adapter adds no header rows.
     */
    private void initOnclick() {
        orderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String orderType = aLists.get(position).getStatus();
                String orderid = aLists.get(position).getOrderInfoId() + "";
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderType", orderType);
                intent.putExtra("orderid", orderid);
                startActivity(intent);
            }
        });
    }


    //底部加入footer布局
    private void setFooterView(RecyclerView view) {
        // Inflates the footer with the RecyclerView as parent but not attached (false), so it gets
        // the parent's layout params while the adapter owns it.
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot, view, false);
        orderAdapter.setFooterView(footer);
    }

    //底部显示没有更多数据
    private void setFooterViewnothingf(RecyclerView view) {
        // Inflates the "nothing more" layout and hands it to the adapter as its footer.
        View footer = LayoutInflater.from(context).inflate(R.layout.item_foot_nothing, view, false);
        orderAdapter.setFooterView(footer);
    }


    //AllOrderAdapter开始===================================================================================================
    class AllOrderAdapter extends BaseQuickAdapter<AllOrderEntity.ReturnDataBean.DataBean, BaseViewHolder> {
        private static final int ZERO = 0;
        /**
         * The only view type this adapter produces; getItemType returns it for every item.
         */
        private static final int FRIST = 1;
        Context context;

        /**
         * Same list object as the fragment's aLists, because the constructor stores the reference
         * it is given.
         */
        private final List<AllOrderEntity.ReturnDataBean.DataBean> bodyBeen;

        public AllOrderAdapter(Context context, List<AllOrderEntity.ReturnDataBean.DataBean> data) {
            super(data);
            this.context = context;
            this.bodyBeen = data;

            // Maps every item to type FRIST; the registerItemType call below links that type to
            // item_all_order, and convert switches on the same value.
            setMultiTypeDelegate(new MultiTypeDelegate<AllOrderEntity.ReturnDataBean.DataBean>() {
                @Override
                protected int getItemType(AllOrderEntity.ReturnDataBean.DataBean dataBean) {
                    return FRIST;
                }
            });
            getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_all_order);
        }

        @Override
        protected void convert(BaseViewHolder helper, AllOrderEntity.ReturnDataBean.DataBean item) {
            // Every row has type FRIST, so only that case fills the view.
            switch (helper.getItemViewType()) {
                case FRIST:
                    helper.setText(R.id.tv_order_num, "交易单号:" + item.getOrderNumber());
                    helper.setText(R.id.tv_states, item.getStatus());
                    //item中goods中的值
                    if(item.getGoods()!=null&&!"".equals(item.getGoods())&&item.getGoods().size() !=0){
                        Glide.with(context)
                                .load(item.getGoods().get(0).getGoodsImageUrl())
                                .placeholder(R.drawable.icon_ashop_img)
                                .into((ImageView) helper.getView(R.id.img_img_order));
                        helper.setText(R.id.tv_name_order, item.getGoods().get(0).getGoodsDescription());
                        helper.setText(R.id.tv_money_order, "¥" + item.getGoods().get(0).getPrice());
                        helper.setText(R.id.tv_guige_order, item.getGoods().get(0).getSpecifications());
                    }
                    // Quantity and total come from order-level fields, not from the goods entries.
                    helper.setText(R.id.tv_num_order, "X" + item.getGoodsNum());
                    helper.setText(R.id.tv_totalnum_order, "共" + item.getGoodsNum() + "件商品");
                    helper.setText(R.id.tv_totalprice_order, "合计¥" + item.getGoodsMoney());
                    //复用的item可能隐藏过按钮，先恢复显示
                    helper.setVisible(R.id.tv_frist, true);
                    helper.setVisible(R.id.tv_second, true);
                    // The status string picks the two buttons: pending payment gets cancel and
                    // pay; paid hides both; cancelled gets delete only; awaiting receipt gets
                    // track and confirm; completed gets delete and buy again; refunded gets delete
                    // only; any other value hides both. A switch on a null String throws
                    // NullPointerException, so getStatus must not be null.
                    switch (item.getStatus()) {
                        case "待付款":
                            helper.setText(R.id.tv_frist, "取消订单");
                            helper.setText(R.id.tv_second, "付款");
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The adapter position is read when the button is tapped, not
                                    // when the row was bound. The handler removes the order by
                                    // object, not by this position.
                                    cancleOrder(context, item, helper.getAdapterPosition());
                                }
                            });
                            helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The pay screen receives the order id and number; goodsMoney
                                    // is passed as both ddmoney and paymoney.
                                    Intent intent = new Intent(context, PayActivity.class);
                                    intent.putExtra("orderInfoId", item.getOrderInfoId() + "");
                                    intent.putExtra("paynumber", item.getOrderNumber() + "");
                                    intent.putExtra("ddmoney", item.getGoodsMoney() + "");
                                    intent.putExtra("paymoney", item.getGoodsMoney() + "");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case "已支付":
                            helper.setVisible(R.id.tv_frist,false);
                            helper.setVisible(R.id.tv_second,false);
                            break;
                        case "已取消":
                            helper.setText(R.id.tv_frist, "删除订单");
                            helper.setVisible(R.id.tv_second,false);
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrder(context, item, helper.getAdapterPosition());
                                }
                            });
                            break;
                        case "待收货":
                            helper.setText(R.id.tv_frist, "查看物流");
                            helper.setText(R.id.tv_second, "确认收货");
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tracking screen reads the id under the key
                                    // "OrderInfoId", which differs from the "orderid" key used for
                                    // the detail screen.
                                    context.startActivity(new Intent(context, WuLiuGZActivity.class).putExtra("OrderInfoId", "" + item.getOrderInfoId()));
                                }
                            });
                            helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //确认收货
                                    QueRenOrder(context, item, helper.getAdapterPosition());
                                }
                            });
                            break;
                        case "已完成":
                            helper.setText(R.id.tv_frist, "删除订单");
                            helper.setText(R.id.tv_second, "再次购买");
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteOrder(context, item, helper.getAdapterPosition());
                                }
                            });

                            helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Buy-again is handed off to OrderManagerUtils.againBuy with
                                    // this row's order.
                                    OrderManagerUtils.againBuy(context,item);
                                }
                            });
                            break;
                        case "已退款":
                            helper.setText(R.id.tv_frist, "删除订单");
                            helper.setVisible(R.id.tv_second,false);
                            helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    deleteOrder(context, item, helper.getAdapterPosition());
                                }
                            });
                            break;
                        default:
                            helper.setVisible(R.id.tv_frist,false);
                            helper.setVisible(R.id.tv_second,false);
                            break;
                    }
                    break;
            }
        }

    }

    //AllOrderAdapter结束===================================================================================================

    //取消订单开始============================================================================================
    private void cancleOrder(final Context context, final AllOrderEntity.ReturnDataBean.DataBean item, final int position) {
        // Sends status 2 for this order id. The loading dialog opened here is closed in both
        // callbacks, and on a 200 result the order is dropped from the list.
        showLoading(context, "");
        OkHttpUtils
                .get("https://api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/updateStatus")
                .params("token", UserInfoUtil.getToken(context))
                .params("status", "2")
                .params("id", item.getOrderInfoId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("pd取消订单", " " + s);
                            VerifyCodeEntity verifyCode_Entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            // The string comparison can never match a VerifyCodeEntity, so only a
                            // null parse result, such as a body of the JSON literal null, takes
                            // this branch.
                            if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (verifyCode_Entity.getReturnResult() == 200) {
                                Toast.makeText(context, "取消成功", Toast.LENGTH_SHORT).show();
                                // Removes by object rather than by position, so rows that shifted
                                // after earlier removals still match. notifyDataSetChanged then
                                // redraws the whole list.
                                aLists.remove(item);
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "" + verifyCode_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        // On a transport error only the dialog is closed; no toast is shown and
                        // the list stays as it was.
                        stopLoading();
                    }
                });
    }
    //取消订单结束============================================================================================

    //确认收货开始============================================================================================
    private void QueRenOrder(final Context context, final AllOrderEntity.ReturnDataBean.DataBean item, final int position) {
        // Same flow as cancleOrder but sends status 3 to confirm receipt; on success the order
        // leaves this list.
        showLoading(context, "");
        OkHttpUtils
                .get("https://api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/updateStatus")
                .params("token", UserInfoUtil.getToken(context))
                .params("status", "3")
                .params("id", item.getOrderInfoId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("pd确认收货", " " + s);
                            VerifyCodeEntity verifyCode_Entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (verifyCode_Entity.getReturnResult() == 200) {
                                Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                                aLists.remove(item);
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "" + verifyCode_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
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

    //确认收货结束============================================================================================


    //删除订单开始============================================================================================
    private void deleteOrder(final Context context, final AllOrderEntity.ReturnDataBean.DataBean item, final int position) {
        // Same flow as cancleOrder but sends status 4 to delete the order; on success it is
        // removed from aLists and the list is redrawn.
        showLoading(context, "");
        OkHttpUtils
                .get("https://api.example/OnlyBrotherWebServiceTwo/personal/orderinfo/updateStatus")
                .params("token", UserInfoUtil.getToken(context))
                .params("status", "4")
                .params("id", item.getOrderInfoId() + "")
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                        stopLoading();
                        if (s == null || "".equals(s)) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("pd删除订单", " " + s);
                            VerifyCodeEntity verifyCode_Entity = new Gson().fromJson(s, VerifyCodeEntity.class);
                            if (verifyCode_Entity == null || "".equals(verifyCode_Entity)) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if (verifyCode_Entity.getReturnResult() == 200) {
                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                aLists.remove(item);
                                orderAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(context, "" + verifyCode_Entity.getReturnDetail(), Toast.LENGTH_SHORT).show();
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
//删除订单结束============================================================================================


}
