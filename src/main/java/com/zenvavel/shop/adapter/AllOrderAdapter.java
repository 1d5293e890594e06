/*
 * Shows the user's orders, one row per order, with a summary of the first product and a pair of
 * action buttons chosen by the order's status text. The status strings "待付款", "已支付", "待收货" and
 * "已完成" each set their own button labels and click actions. Cancelling, confirming receipt,
 * deleting and buying again are passed to OrderManagerUtils with the order item. Paying opens
 * PayActivity with the order's id, number and amount as string extras. Any status not in the list
 * hides both buttons.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.AllOrderEntity;
import com.zenvavel.shop.ui.activity.PayActivity;
import com.zenvavel.shop.utils.OrderManagerUtils;

import java.util.List;

public class AllOrderAdapter extends BaseQuickAdapter<AllOrderEntity.ReturnDataBean.DataBean, BaseViewHolder> {
    private static final int FRIST = 1;
    private static final int ZERO = 0;
    private final List<AllOrderEntity.ReturnDataBean.DataBean> bodyBeen;
    Context context;

    public AllOrderAdapter(Context context, List<AllOrderEntity.ReturnDataBean.DataBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        setMultiTypeDelegate(new MultiTypeDelegate<AllOrderEntity.ReturnDataBean.DataBean>() {
            @Override
            protected int getItemType(AllOrderEntity.ReturnDataBean.DataBean dataBean) {
                return FRIST;
            }
        });
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_all_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, final AllOrderEntity.ReturnDataBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case FRIST:
                helper.setText(R.id.tv_order_num, "交易单号:" + item.getOrderNumber());
                helper.setText(R.id.tv_states, item.getStatus());
                // Only the first product of the order is shown. If the goods list is null or
                // empty, these views keep whatever a recycled row last showed.
                if (item.getGoods() != null && !"".equals(item.getGoods()) && item.getGoods().size() != 0) {
                    Glide.with(context).load(item.getGoods().get(0).getGoodsImageUrl()).placeholder(R.drawable.icon_ashop_img).into((ImageView) helper.getView(R.id.img_img_order));
                    helper.setText(R.id.tv_name_order, item.getGoods().get(0).getGoodsDescription());
                    helper.setText(R.id.tv_money_order, "¥" + item.getGoods().get(0).getPrice());
                    helper.setText(R.id.tv_guige_order, item.getGoods().get(0).getSpecifications());
                }
                // The order's total goods count fills both the "X n" label and the "共n件商品" label,
                // e.g. 3 gives "X3" and "共3件商品".
                helper.setText(R.id.tv_num_order, "X" + item.getGoodsNum());
                helper.setText(R.id.tv_totalnum_order, "共" + item.getGoodsNum() + "件商品");
                helper.setText(R.id.tv_totalprice_order, "合计¥" + item.getGoodsMoney());
                //复用的item可能隐藏过按钮，先恢复显示
                helper.setVisible(R.id.tv_frist, true);
                helper.setVisible(R.id.tv_second, true);
                // The switch matches the exact server status text. A string that differs in any
                // way falls into the default case and hides the buttons. A null status would throw
                // here.
                switch (item.getStatus()) {
                    // Unpaid orders: the first button cancels the order and the second opens
                    // payment.
                    case "待付款":
                        helper.setText(R.id.tv_frist, "取消订单");
                        helper.setText(R.id.tv_second, "付款");
                        helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderManagerUtils.cancleOrder(context, item);
                            }
                        });
                        helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, PayActivity.class);
                                intent.putExtra("orderInfoId", "" + item.getOrderInfoId());
                                intent.putExtra("paynumber", "" + item.getOrderNumber());
                                // ddmoney and paymoney both receive the order's goods money, so
                                // PayActivity gets the same amount under both keys.
                                intent.putExtra("ddmoney", "" + item.getGoodsMoney());
                                intent.putExtra("paymoney", "" + item.getGoodsMoney());
                                context.startActivity(intent);
                            }
                        });
                        break;
                    // Paid orders offer no action, so both buttons are hidden.
                    case "已支付":
                        helper.setVisible(R.id.tv_frist, false);
                        helper.setVisible(R.id.tv_second, false);
                        break;
                    // Awaiting delivery: the first button is for logistics, and the second
                    // confirms receipt through OrderManagerUtils.QueRenOrder.
                    case "待收货":
                        helper.setText(R.id.tv_frist, "查看物流");
                        helper.setText(R.id.tv_second, "确认收货");
                        helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Toast.makeText(context, " 查看物流待开发", Toast.LENGTH_SHORT).show();
                            }
                        });
                        helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderManagerUtils.QueRenOrder(context, item);
                            }
                        });
                        break;
                    // Completed orders can be deleted or bought again. Both actions receive the
                    // whole order item.
                    case "已完成":
                        helper.setText(R.id.tv_frist, "删除订单");
                        helper.setText(R.id.tv_second, "再次购买");
                        helper.setOnClickListener(R.id.tv_frist, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderManagerUtils.deleteOrder(context, item);
                            }
                        });
                        helper.setOnClickListener(R.id.tv_second, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderManagerUtils.againBuy(context, item);
                            }
                        });
                        break;
                    // Unknown statuses hide both buttons, so a recycled row never shows actions
                    // from another status.
                    default:
                        helper.setVisible(R.id.tv_frist, false);
                        helper.setVisible(R.id.tv_second, false);
                        break;
                }
                break;
        }
    }
}
