/*
 * Shows the user's bank cards, one row per card. Each row gets a rounded background in the bank's
 * colour, the bank's image in a circular view, and the holder's name, bank type and card number.
 * The background is built fresh for each bind by getDrawable from the colour string the server
 * sends.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.CardEntity;
import com.zenvavel.shop.view.CircleImageView;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<CardEntity.ReturnDataBean, BaseViewHolder> {
    private static final int FRIST = 1;
    private static final int ZERO = 0;
    private final List<CardEntity.ReturnDataBean> bodyBeen;
    Context context;

    public CardAdapter(Context context, List<CardEntity.ReturnDataBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        setMultiTypeDelegate(new MultiTypeDelegate<CardEntity.ReturnDataBean>() {
            @Override
            protected int getItemType(CardEntity.ReturnDataBean dataBean) {
                return FRIST;
            }
        });
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_card);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CardEntity.ReturnDataBean item) {
        switch (helper.getItemViewType()) {
            case FRIST:
                RelativeLayout layout = (RelativeLayout) helper.getView(R.id.rl_bg_card);
                // A new drawable is made on every bind, so rows never share or mutate one
                // background object.
                layout.setBackground(getDrawable(item.getBankColor()));
                // While the image loads, the generic card icon is shown.
                Glide.with(this.context).load(item.getAndroidImage()).placeholder(R.drawable.icon_card).into((CircleImageView) helper.getView(R.id.img_img_card));
                helper.setText(R.id.tv_name_card, item.getRealName());
                helper.setText(R.id.tv_bank_card, item.getBankType());
                helper.setText(R.id.tv_num_card, item.getCardNumber());
                break;
        }
    }

    /**
     * Builds a filled, rounded rectangle from a colour string such as "#3F51B5" or "#FF3F51B5".
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
     * bankColor value fails the bind.
     */
    private GradientDrawable getDrawable(String color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The 10 is in pixels, not dp, so the rounding looks smaller on dense screens.
        gradientDrawable.setCornerRadius(10.0f);
        gradientDrawable.setColor(Color.parseColor(color));
        return gradientDrawable;
    }
}
