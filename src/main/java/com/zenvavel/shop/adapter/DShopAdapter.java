/*
 * Lists the goods on the order-confirmation screen, one row per item of the settlement result,
 * using the item_qrdd layout. Each row shows the order number, image, name, specifications, unit
 * price and quantity. No click handling is set here, so the rows are display-only.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.QingSuanEntity;

import java.util.List;

public class DShopAdapter extends BaseQuickAdapter<QingSuanEntity.ReturnDataBean.ArrayBean, BaseViewHolder> {
    private static final int FRIST = 1;
    private static final int ZERO = 0;
    private final List<QingSuanEntity.ReturnDataBean.ArrayBean> bodyBeen;
    Context context;

    public DShopAdapter(Context context, List<QingSuanEntity.ReturnDataBean.ArrayBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        setMultiTypeDelegate(new MultiTypeDelegate<QingSuanEntity.ReturnDataBean.ArrayBean>() {
            @Override
            protected int getItemType(QingSuanEntity.ReturnDataBean.ArrayBean dataBean) {
                return FRIST;
            }
        });
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_qrdd);
    }

    @Override
    protected void convert(BaseViewHolder helper, final QingSuanEntity.ReturnDataBean.ArrayBean item) {
        switch (helper.getItemViewType()) {
            case FRIST:
                // The order number is printed on every row, so a settlement with several goods
                // repeats it on each one.
                helper.setText(R.id.tv_order_num, "交易单号:" + item.getOrderNumber());
                Glide.with(context).load(item.getImageKey()).placeholder(R.drawable.icon_ashop_img).into((ImageView) helper.getView(R.id.img_img_order));
                helper.setText(R.id.tv_name_order, item.getName());
                helper.setText(R.id.tv_guige_order, item.getSpecifications());
                // The price is shown as given, with a "¥" prefix and no rounding or formatting.
                helper.setText(R.id.tv_money_order, "¥" + item.getPrice());
                // The quantity is shown as "X" followed by the count, e.g. 2 gives "X2".
                helper.setText(R.id.tv_num_order, "X" + item.getNumber());
                break;
        }
    }
}
