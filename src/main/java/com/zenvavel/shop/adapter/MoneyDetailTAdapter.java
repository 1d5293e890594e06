/*
 * Fills RecyclerView rows for refund income records, using the same item_moneydetail layout and
 * single FRIST type as the commission list. The constructor hands the list to the base class and
 * registers that one type. On each bind, convert writes a fixed refund label, the signed amount, a
 * time caption chosen from the record type, and the creation date.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.MoneyDetailEntity;

import java.util.List;

public class MoneyDetailTAdapter extends BaseQuickAdapter<MoneyDetailEntity.ReturnDataBean.DataBean,BaseViewHolder> {
    private final List<MoneyDetailEntity.ReturnDataBean.DataBean> bodyBeen;
    Context context;

    private static final int ZERO = 0;
    private static final int FRIST = 1;

    public MoneyDetailTAdapter(Context context, List<MoneyDetailEntity.ReturnDataBean.DataBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        // Every record maps to FRIST, so rows differ only in the data written by convert.
        setMultiTypeDelegate(new MultiTypeDelegate<MoneyDetailEntity.ReturnDataBean.DataBean>() {
            @Override
            protected int getItemType(MoneyDetailEntity.ReturnDataBean.DataBean dataBean) {
                return FRIST;
            }

        });
        //所有item都使用同一个布局
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_moneydetail);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoneyDetailEntity.ReturnDataBean.DataBean item) {
        switch (helper.getItemViewType()) {
            case FRIST: //第一个ItemType

                helper.setText(R.id.tv_type_moneydetail,"退款收入");
                // A money value of 8 shows as "+8元": a plus sign, the value, then the unit.
                helper.setText(R.id.tv_money_moneydetail,"+"+item.getMoney()+"元");

                // Only types 17, 28 and 29 set a caption, for income, withdrawal request and
                // withdrawal success. Any other type leaves the caption as the recycled view had
                // it.
                if(item.getType()==17){
                    helper.setText(R.id.tv_timetype_moneydetail,"获得收入时间：");

                }else if(item.getType()==28){

                    helper.setText(R.id.tv_timetype_moneydetail,"提现申请时间：");
                }else if(item.getType()==29){

                    helper.setText(R.id.tv_timetype_moneydetail,"提现成功时间：");
                }

                helper.setText(R.id.tv_time_moneydetail,item.getCreateDate());


                break;

            default:
                break;
        }
    }
}
