/*
 * Shows a list of messages, each row giving its time, title and content as plain text in the
 * item_message layout. All items share one view type and there are no click handlers. Rows are
 * changed by changing the list passed to the constructor and notifying the adapter.
 */
package com.zenvavel.shop.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.zenvavel.shop.R;
import com.zenvavel.shop.entity.MessageEntity;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageEntity.ReturnDataBean, BaseViewHolder> {
    private static final int FRIST = 1;
    private static final int ZERO = 0;
    private final List<MessageEntity.ReturnDataBean> bodyBeen;
    Context context;

    public MessageAdapter(Context context, List<MessageEntity.ReturnDataBean> bodyBeen) {
        super(bodyBeen);
        this.context = context;
        this.bodyBeen = bodyBeen;
        setMultiTypeDelegate(new MultiTypeDelegate<MessageEntity.ReturnDataBean>() {
            @Override
            protected int getItemType(MessageEntity.ReturnDataBean dataBean) {
                return FRIST;
            }
        });
        getMultiTypeDelegate().registerItemType(FRIST, R.layout.item_message);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageEntity.ReturnDataBean item) {
        switch (helper.getItemViewType()) {
            case FRIST:
                // The time string is shown exactly as the server sends it, with no parsing or
                // formatting.
                helper.setText(R.id.tv_time, item.getDateTime());
                helper.setText(R.id.tv_ddxx, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                break;
        }
    }
}
