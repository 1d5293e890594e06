/*
 * Binds the goods of an order to RecyclerView rows with the quick-adapter base class, using the
 * same item_qrdd layout and text formats as ODAdapter. Every commodity maps to the single FRIST
 * type. convert hides the order-number view, loads the goods image with Glide through the context
 * given to the constructor, and writes name, specification, price and quantity.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.OrderEntity;

import java.util.List;

//订单里的商品内容

public class OShopAdapter extends BaseQuickAdapter<OrderEntity.ReturnDataBean.CommodityBean, BaseViewHolder> {
    private final List<OrderEntity.ReturnDataBean.CommodityBean> bodyBeen;
    Context context;

    private static final int ZERO = 0;
    private static final int FRIST = 1;

    public OShopAdapter(Context context, List<OrderEntity.ReturnDataBean.CommodityBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        // getItemType answers FRIST for every commodity, and registerItemType pairs that type with
        // item_qrdd. Both run in the constructor, before any row is bound.
        setMultiTypeDelegate(new MultiTypeDelegate<OrderEntity.ReturnDataBean.CommodityBean>() {
            @Override
            protected int getItemType(OrderEntity.ReturnDataBean.CommodityBean dataBean) {
                return FRIST;
            }

        });
        //所有item都使用同一个布局
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_qrdd);
    }

    @Override
    protected void convert(BaseViewHolder helper,OrderEntity.ReturnDataBean.CommodityBean item) {
        switch (helper.getItemViewType()) {
            case FRIST: //第一个ItemType
                // Set on every bind, so the order-number view stays hidden in recycled rows too.
                helper.setVisible(R.id.tv_order_num,false);
                // The placeholder drawable shows until the image at getImagePath has loaded.
                Glide.with(context).load(item.getImagePath()).placeholder(R.drawable.icon_ashop_img).into((ImageView) helper.getView(R.id.img_img_order));

                helper.setText(R.id.tv_name_order,item.getCommodityName());

                helper.setText(R.id.tv_guige_order,item.getSpecifications());
                // For example, price 25 and num 3 appear as "¥25" and "X3".
                helper.setText(R.id.tv_money_order,"¥"+item.getCommodityPrice());
                helper.setText(R.id.tv_num_order,"X"+item.getNum());

                break;

            default:
                break;
        }
    }
}
