/*
 * Shows the tracking steps of a shipment as a RecyclerView timeline. Every trace uses one
 * registered type and the item_wuliugz layout. convert picks the style from the row's layout
 * position: position 0 gets colorPrimary text and the icon_wl_hong dot, and every other row gets
 * textcolor_zhong and the icon_wl_hui dot. It then writes the station text and the time.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.WuLiuGZEntity;

import java.util.List;

public class WuLiuGZAdapter extends BaseQuickAdapter<WuLiuGZEntity.ReturnDataBean.TracesBean, BaseViewHolder> {//物流详情
    private final List<WuLiuGZEntity.ReturnDataBean.TracesBean> bodyBeen;
    Context context;

    private static final int ZERO = 0;
    private static final int FRIST = 1;


    public WuLiuGZAdapter(Context context, List<WuLiuGZEntity.ReturnDataBean.TracesBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        // Each trace maps to FRIST, so the styling difference comes only from position in convert.
        setMultiTypeDelegate(new MultiTypeDelegate<WuLiuGZEntity.ReturnDataBean.TracesBean>() {
            @Override
            protected int getItemType(WuLiuGZEntity.ReturnDataBean.TracesBean dataBean) {
                return FRIST;
            }

        });
        //所有item都使用同一个布局
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_wuliugz);
    }

    @Override
    protected void convert(BaseViewHolder helper, WuLiuGZEntity.ReturnDataBean.TracesBean item) {
        switch (helper.getItemViewType()) {

            case FRIST:

             // The highlight follows whichever trace is laid out first, not a flag on the data.
             // Reordering the list moves the highlight with it.
             int position=helper.getLayoutPosition();
                //第一条物流记录高亮显示
                if(position==0){
                    // The context from the constructor resolves the colour. Both branches set
                    // colour and dot, so a recycled row that was first before is restyled
                    // correctly after it moves down.
                    helper.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.colorPrimary));
                    helper.setBackgroundRes(R.id.img_dian,R.drawable.icon_wl_hong);
                    helper.setText(R.id.tv_name, item.getAcceptStation());
                    helper.setText(R.id.tv_time, item.getAcceptTime());

                }else {
                    helper.setTextColor(R.id.tv_name,context.getResources().getColor(R.color.textcolor_zhong));
                    helper.setBackgroundRes(R.id.img_dian,R.drawable.icon_wl_hui);
                    helper.setText(R.id.tv_name, item.getAcceptStation());
                    helper.setText(R.id.tv_time, item.getAcceptTime());
                }

                break;

            default:
                break;
        }
    }
}
