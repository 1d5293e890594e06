/*
 * Checks the logistics screen. The tv_frist button on order rows opens WuLiuGZActivity with the
 * order's OrderInfoId. The screen then shows the carrier, the waybill number and a trace list
 * whose first row has the primary colour and red dot while the others are plain. Error answers,
 * for a user not logged in or an unknown order, show the server's message as a toast.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WuLiuGZActivityTest extends ShopTest {

    @Test
    public void viewLogisticsInTheOrderListsShowsCarrierWaybillAndTracesNewestHighlighted() throws Exception {
        logIn();
        // Row 2 of the all-orders tab belongs to order 2, as its OrderInfoId extra shows.
        RecyclerView all = OrderManagerActivityTest.tab(0, "待付款", "已支付", "待收货", "已完成");
        row(all, 2).findViewById(R.id.tv_frist).performClick();
        Intent fromAll = shadowOf((Activity) all.getContext()).getNextStartedActivity();
        assertEquals(WuLiuGZActivity.class.getName(), fromAll.getComponent().getClassName());
        assertEquals("2", fromAll.getStringExtra("OrderInfoId"));

        RecyclerView shipped = OrderManagerActivityTest.tab(3, "待收货");
        assertEquals("查看物流", text(row(shipped, 0), R.id.tv_frist));
        row(shipped, 0).findViewById(R.id.tv_frist).performClick();
        // The intent started from the shipped tab is passed to open, so the screen loads the order
        // named in that extra.
        WuLiuGZActivity wuliu = open(WuLiuGZActivity.class, shadowOf((Activity) shipped.getContext()).getNextStartedActivity());
        RecyclerView list = wuliu.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("承运来源：YTO", text(wuliu.getWindow().getDecorView(), R.id.tv_kdly));
        assertEquals("承运编号：YT9876543210987", text(wuliu.getWindow().getDecorView(), R.id.tv_kdnum));
        assertEquals(3, list.getAdapter().getItemCount());

        // These are resolved colour values, compared directly with each station's text colour.
        int highlight = wuliu.getResources().getColor(R.color.colorPrimary);
        int plain = wuliu.getResources().getColor(R.color.textcolor_zhong);
        for (int i = 0; i < 3; i++) {
            View row = row(list, i);
            TextView station = row.findViewById(R.id.tv_name);
            assertEquals(i == 0 ? highlight : plain, station.getCurrentTextColor());
            assertEquals(i == 0 ? R.drawable.icon_wl_hong : R.drawable.icon_wl_hui,
                    shadowOf(row.findViewById(R.id.img_dian).getBackground()).getCreatedFromResId());
            if (i == 0) {
                assertEquals("【广州市】快件已到达广州转运中心", station.getText().toString());
            }
        }
        // The last row holds the earliest trace, so the list runs newest first.
        assertEquals("【杭州市】商家已发货，快件已揽收", text(row(list, 2), R.id.tv_name));
    }

    @Test
    public void errorAnswersShowTheServersMessage() throws Exception {
        // Opened before logIn, so the request is refused with the server's message.
        open(WuLiuGZActivity.class, trace("2"));
        assertEquals("请先登录", waitForToast());
        logIn();
        open(WuLiuGZActivity.class, trace("99"));
        assertEquals("订单不存在", waitForToast());
    }

    private static Intent trace(String orderInfoId) {
        return new Intent(RuntimeEnvironment.getApplication(), WuLiuGZActivity.class).putExtra("OrderInfoId", orderInfoId);
    }
}
