/*
 * Checks OrderDetailActivity against the test server. The screen is opened with orderType and
 * orderid extras, as an order list would open it. It loads the order and sets the header text,
 * header background and two action buttons from the status. Each button either calls an order
 * endpoint, closing the screen on success, or starts PayActivity. The elsewhere helper calls the
 * same endpoints over HTTP with the stored token to change an order behind the screen, so refused
 * moves can be checked.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OrderDetailActivityTest extends ShopTest {

    @Test
    public void showsAnUnpaidOrderCopiesItsNumberCancelsItAndDeletesItOnceCancelled() throws Exception {
        logIn();
        OrderDetailActivity detail = detail("待付款", 4);
        assertEquals("等待买家付款", text(detail, R.id.tv_type));
        assertEquals("收货人：王小明", text(detail, R.id.tv_address_name));
        assertEquals("收货地址：广东省广州市天河区天河路100号1栋101", text(detail, R.id.tv_address_address));
        // Goods 73.00 plus freight 8.00 gives the 81.00 total.
        assertEquals("¥73.00", text(detail, R.id.tv_money));
        assertEquals("¥8.00", text(detail, R.id.tv_yunfei_money));
        assertEquals("¥81.00", text(detail, R.id.tv_all_money));
        assertEquals(1, ((ListView) detail.findViewById(R.id.recyclerView)).getAdapter().getCount());

        click(detail, R.id.tv_copy);
        assertEquals("已复制到剪切板", waitForToast());
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the displayed order number on the clipboard.
        assertEquals(text(detail, R.id.tv_ordernum), clipboard.getText().toString());

        // On an unpaid order the first button cancels it.
        click(detail, R.id.tv_frist);
        assertEquals("取消成功", waitForToast());
        assertTrue(detail.isFinishing());
        assertEquals("已取消", server.orderStatus(4));

        OrderDetailActivity cancelled = detail("已取消", 4);
        assertEquals("订单已取消", text(cancelled, R.id.tv_type));
        // The finished screen's views are still readable, so its order number is compared with the
        // reopened one.
        assertEquals(text(detail, R.id.tv_ordernum), text(cancelled, R.id.tv_ordernum));
        assertEquals("¥81.00", text(cancelled, R.id.tv_all_money));
        // A cancelled order offers only deletion.
        assertButton("删除订单", cancelled.findViewById(R.id.tv_frist));
        assertButton(null, cancelled.findViewById(R.id.tv_second));
        click(cancelled, R.id.tv_frist);
        assertEquals("删除成功", waitForToast());
        // A deleted order has no status on the server.
        assertNull(server.orderStatus(4));
    }

    @Test
    public void headerAndButtonsFollowTheStatus() throws Exception {
        logIn();
        // Each row holds the order id, the status passed in, the header text and the two button
        // labels; null means the button is hidden.
        String[][] cases = {
                {"4", "待付款", "等待买家付款", "取消订单", "付款"},
                {"3", "已支付", "买家已付款", "提醒发货", null},
                {"2", "待收货", "卖家已发货", null, "确认收货"},
                {"1", "已完成", "交易完成", "删除订单", null}};
        int[] heads = {R.drawable.icon_daifukuan_up, R.drawable.icon_daifuhuo_up, R.drawable.icon_yifahuo_up,
                R.drawable.icon_yiwancheng_up};
        for (int i = 0; i < cases.length; i++) {
            String[] c = cases[i];
            OrderDetailActivity detail = detail(c[1], Integer.parseInt(c[0]));
            assertEquals(c[2], text(detail, R.id.tv_type));
            // The header background must be created from the drawable at the same index in heads.
            assertEquals(heads[i], shadowOf(detail.findViewById(R.id.rl_head).getBackground()).getCreatedFromResId());
            assertButton(c[3], detail.findViewById(R.id.tv_frist));
            assertButton(c[4], detail.findViewById(R.id.tv_second));
        }
    }

    @Test
    public void movesTheServerAllowsCloseTheScreen() throws Exception {
        logIn();
        OrderDetailActivity unpaid = detail("待付款", 4);
        String number = text(unpaid, R.id.tv_ordernum);
        click(unpaid, R.id.tv_second);
        // Pay starts its activity directly from the click, so the next started intent is read at
        // once.
        Intent pay = shadowOf(unpaid).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4", pay.getStringExtra("orderInfoId"));
        assertEquals(number, pay.getStringExtra("paynumber"));
        // ddmoney is the goods amount and paymoney the total with freight, both without the ¥
        // sign.
        assertEquals("73.00", pay.getStringExtra("ddmoney"));
        assertEquals("81.00", pay.getStringExtra("paymoney"));

        OrderDetailActivity shipped = detail("待收货", 2);
        click(shipped, R.id.tv_second);
        assertEquals("确认收货成功", waitForToast());
        assertTrue(shipped.isFinishing());
        assertEquals("已完成", server.orderStatus(2));

        OrderDetailActivity done = detail("已完成", 2);
        click(done, R.id.tv_frist);
        assertEquals("删除成功", waitForToast());
        assertTrue(done.isFinishing());
        assertNull(server.orderStatus(2));
    }

    @Test
    public void refusedMovesShowTheServersMessageAndStay() throws Exception {
        logIn();
        OrderDetailActivity unpaid = detail("待付款", 4);
        OrderDetailActivity shipped = detail("待收货", 2);
        OrderDetailActivity done = detail("已完成", 1);
        // meanwhile the member moves the orders on another device
        elsewhere("updateStatus?status=2&id=4");
        elsewhere("updateStatus?status=3&id=2");
        elsewhere("updateStatus?status=4&id=1");

        click(unpaid, R.id.tv_frist);
        assertEquals("只有待付款订单可以取消", waitForToast());
        click(shipped, R.id.tv_second);
        assertEquals("只有待收货订单可以确认收货", waitForToast());
        click(done, R.id.tv_frist);
        assertEquals("订单不存在", waitForToast());
        // Every refused move leaves its screen open.
        assertFalse(unpaid.isFinishing() || shipped.isFinishing() || done.isFinishing());
    }

    @Test
    public void payOnAnOrderThatDidNotLoadStartsNothing() throws Exception {
        logIn();
        // the member cancels and deletes the order on another device
        elsewhere("updateStatus?status=2&id=4");
        elsewhere("updateStatus?status=4&id=4");
        // Opened without the helper, which would wait forever for an order number that never
        // loads.
        OrderDetailActivity unpaid = open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                        .putExtra("orderType", "待付款").putExtra("orderid", "4"));
        assertEquals("网络错误", waitForToast());
        click(unpaid, R.id.tv_second);
        // With no order loaded, the pay button starts nothing.
        assertNull(shadowOf(unpaid).getNextStartedActivity());
    }

    /** Opens the detail as an order list does and waits for the server's answer. */
    private static OrderDetailActivity detail(String status, int id) {
        OrderDetailActivity detail = open(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
                        .putExtra("orderType", status).putExtra("orderid", String.valueOf(id)));
        // The order number is filled in only when the server's answer has been applied.
        waitFor(() -> !text(detail, R.id.tv_ordernum).isEmpty());
        return detail;
    }

    private static String text(OrderDetailActivity detail, int id) {
        return text(detail.getWindow().getDecorView(), id);
    }

    private static void assertButton(String label, View button) {
        // A null label means the button must be hidden.
        if (label == null) {
            assertEquals(View.GONE, button.getVisibility());
        } else {
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(label, ((TextView) button).getText().toString());
        }
    }

    /** An order endpoint called by the member on another device, e.g. "updateStatus?status=2&id=4". */
    private String elsewhere(String call) throws Exception {
        // Uses the token the app stored, so the server treats the call as coming from the same
        // member. Because each call already contains a query, the token is appended with an
        // ampersand.
        String token = UserInfoUtil.getToken(RuntimeEnvironment.getApplication());
        return new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/OnlyBrotherWebServiceTwo/personal/orderinfo/" + call + "&token=" + token).build())
                .execute().body().string();
    }
}
