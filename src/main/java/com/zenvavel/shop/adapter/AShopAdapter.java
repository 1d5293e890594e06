/*
 * Binds a list of shop goods to a RecyclerView through BaseQuickAdapter. Each item is given the
 * same view type, which is mapped to the item_ashop layout. convert then fills the goods image,
 * name, specifications, price, a free-shipping badge and a sales count. The list passed to the
 * constructor is the adapter's data, so the caller changes the rows by changing that list and
 * notifying the adapter.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.AShopEntity;

import java.util.List;

public class AShopAdapter extends BaseQuickAdapter<AShopEntity.ReturnDataBean.DataBean, BaseViewHolder> {
    private static final int FRIST = 1;
    private static final int ZERO = 0;
    private final List<AShopEntity.ReturnDataBean.DataBean> bodyBeen;
    Context context;

    public AShopAdapter(Context context, List<AShopEntity.ReturnDataBean.DataBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        // Every item maps to FRIST, so every row inflates item_ashop and convert only ever takes
        // the FRIST branch.
        setMultiTypeDelegate(new MultiTypeDelegate<AShopEntity.ReturnDataBean.DataBean>() {
            @Override
            protected int getItemType(AShopEntity.ReturnDataBean.DataBean dataBean) {
                return FRIST;
            }
        });
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_ashop);
    }

    @Override
    protected void convert(BaseViewHolder helper, AShopEntity.ReturnDataBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case FRIST:
                // The placeholder drawable is shown while Glide loads the image URL or key.
                Glide.with(this.context).load(item.getImageKey()).placeholder(R.drawable.icon_ashop_img).into((ImageView) helper.getView(R.id.img_img_ashop));
                helper.setText(R.id.tv_name_ashop, item.getName());
                helper.setText(R.id.tv_guige_ashop, item.getSpecifications());
                helper.setText(R.id.tv_money_ashop, "¥" + item.getPrice());
                // A logistics fee of exactly 0 shows the free-shipping badge. Both branches set
                // visibility explicitly because a recycled row may still show the badge from an
                // earlier item.
                if (item.getLogisticsfee() == 0) {
                    helper.setVisible(R.id.img_baoyou_ashop, true);
                } else {
                    helper.setVisible(R.id.img_baoyou_ashop, false);
                }
                // This produces text like "12人已购买" from the sales volume.
                helper.setText(R.id.tv_comment_ashop, item.getSalesVolume() + "人已购买");
                break;
        }
    }
}
