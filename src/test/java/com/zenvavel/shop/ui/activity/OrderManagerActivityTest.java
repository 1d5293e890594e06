/*
 * Drives the order-list screen under Robolectric against the test server. Each test logs in, opens
 * OrderManagerActivity (at a chosen tab through the "currentId" extra or at the first tab), and
 * waits for that tab's list to fill. It then clicks row buttons and checks the toast, the status
 * the server now stores and the next started activity. The helpers find a tab's RecyclerView
 * through the tag the pager gives its fragment, read each row's status label, and mimic scrolling
 * and pull-to-refresh with synthetic touch events followed by idling the main looper. Within a
 * test each step changes server state, so later lists and ids depend on the steps before them.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpContext;
import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OrderManagerActivityTest extends ShopTest {

    @Test
    public void listsOrdersCancelsOneAndOpensAnother() throws Exception {
        logIn();
        OrderManagerActivity orders = open(OrderManagerActivity.class);
        RecyclerView list = list(orders, 0);
        // Four rows, one per status, listed newest first, so row 0 is order 4 and row 3 is order
        // 1.
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(List.of("待付款", "已支付", "待收货", "已完成"), statuses(list));

        // On an unpaid row tv_frist is the cancel action. After it succeeds the cancelled order no
        // longer counts among the statuses, which leaves three rows.
        row(list, 0).findViewById(R.id.tv_frist).performClick();
        assertEquals("取消成功", waitForToast());
        assertEquals("已取消", server.orderStatus(4));
        assertEquals(List.of("已支付", "待收货", "已完成"), statuses(list));

        // Tapping the row body, not a button, opens the detail screen. Row 0 is now order 3, so it
        // passes its status text and id "3" as string extras.
        row(list, 0).performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("已支付", detail.getStringExtra("orderType"));
        assertEquals("3", detail.getStringExtra("orderid"));
    }

    @Test
    public void eachTabAsksForItsOwnStatus() throws Exception {
        logIn();
        // Index 0 stays null because tab 0 lists all orders and has no single status. Tabs 1 to 4
        // each expect exactly one seeded order of their status.
        String[] only = {null, "待付款", "已支付", "待收货", "已完成"};
        for (int tab = 1; tab <= 4; tab++) {
            OrderManagerActivity orders = open(OrderManagerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class).putExtra("currentId", tab));
            // The "currentId" extra selects the pager page the screen starts on.
            assertEquals(tab, ((ViewPager) orders.findViewById(R.id.pager)).getCurrentItem());
            RecyclerView list = list(orders, tab);
            // Waits for any rows, not an exact count. The one-element list asserted next then
            // proves the tab holds only its own status.
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            assertEquals("tab " + tab, List.of(only[tab]), statuses(list));
        }
        // the user taps the 全部订单 tab
        OrderManagerActivity orders = open(OrderManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class).putExtra("currentId", 4));
        ((ViewGroup) orders.findViewById(R.id.tabs)).getChildAt(0).performClick();
        // After the tap the pager is at position 0, whose list loads all four orders.
        RecyclerView all = list(orders, 0);
        waitFor(() -> all.getAdapter().getItemCount() == 4);
    }

    @Test
    public void eachTabOffersItsStatusMoves() throws Exception {
        logIn();
        RecyclerView unpaid = tab(1, "待付款");
        // tv_second on an unpaid row starts payment for order 4. The amount 81.00 is 2 × 36.50 in
        // goods plus 8.00 carriage.
        row(unpaid, 0).findViewById(R.id.tv_second).performClick();
        Intent pay = shadowOf((OrderManagerActivity) unpaid.getContext()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("4", pay.getStringExtra("orderInfoId"));
        assertEquals("81.00", pay.getStringExtra("paymoney"));

        RecyclerView paid = tab(2, "已支付");
        // On a paid row the second button reads 退款 and refunds order 3 on the server.
        assertEquals("退款", text(row(paid, 0), R.id.tv_second));
        row(paid, 0).findViewById(R.id.tv_second).performClick();
        assertEquals("退款成功", waitForToast());
        assertEquals("已退款", server.orderStatus(3));

        RecyclerView shipped = tab(3, "待收货");
        // Confirming receipt moves order 2 to 已完成, so the next tab lists orders 2 and 1.
        row(shipped, 0).findViewById(R.id.tv_second).performClick();
        assertEquals("确认收货成功", waitForToast());
        assertEquals("已完成", server.orderStatus(2));

        RecyclerView done = tab(4, "已完成", "已完成");
        // Row 1 is order 1. Buying it again creates order 5 as unpaid, and the pay screen starts
        // only after the server answers, hence waitForStarted.
        row(done, 1).findViewById(R.id.tv_second).performClick(); // 再次购买 of the older order
        Intent again = waitForStarted((OrderManagerActivity) done.getContext());
        assertEquals(PayActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("5", again.getStringExtra("orderInfoId"));
        assertEquals("184.80", again.getStringExtra("paymoney"));
        assertEquals("待付款", server.orderStatus(5));
        // Deleting order 1 removes it, so the server then returns no status for it.
        row(done, 1).findViewById(R.id.tv_frist).performClick();
        assertEquals("删除成功", waitForToast());
        assertNull(server.orderStatus(1));

        // The all tab now shows orders 5, 4, 3 and 2. Row 2 is the refunded order 3, which hides
        // its second button and offers only deletion.
        RecyclerView all = tab(0, "待付款", "待付款", "已退款", "已完成");
        assertEquals(View.INVISIBLE, row(all, 2).findViewById(R.id.tv_second).getVisibility());
        assertEquals("删除订单", text(row(all, 2), R.id.tv_frist));
        row(all, 2).findViewById(R.id.tv_frist).performClick();
        assertEquals("删除成功", waitForToast());
        assertNull(server.orderStatus(3));
    }

    @Test
    public void refusedMovesShowTheServersMessage() throws Exception {
        open(OrderManagerActivity.class);
        // ViewPager builds the current page and its neighbour, so two list requests go out without
        // a login and both are refused.
        waitUntilIdle(); // the pager's first two tabs both ask; both refusals are in before the next toasts
        assertEquals("请先登录", waitForToast());

        logIn();
        RecyclerView unpaid = tab(1, "待付款");
        RecyclerView paid = tab(2, "已支付");
        RecyclerView shipped = tab(3, "待收货");
        RecyclerView all = tab(0, "待付款", "已支付", "待收货", "已完成");
        // meanwhile the member moves every order on another device
        elsewhere("updateStatus?status=2&id=4");
        elsewhere("updateStatus?status=11&id=3");
        elsewhere("updateStatus?status=3&id=2");
        elsewhere("updateStatus?status=4&id=1");

        // The screen shows the server's refusal text as the toast, so each message below is the
        // server's own.
        row(unpaid, 0).findViewById(R.id.tv_frist).performClick();
        assertEquals("只有待付款订单可以取消", waitForToast());
        row(paid, 0).findViewById(R.id.tv_second).performClick();
        assertEquals("只有已支付订单可以退款", waitForToast());
        row(shipped, 0).findViewById(R.id.tv_second).performClick();
        assertEquals("只有待收货订单可以确认收货", waitForToast());
        row(all, 3).findViewById(R.id.tv_frist).performClick();
        assertEquals("订单不存在", waitForToast());
        row(all, 3).findViewById(R.id.tv_second).performClick();
        assertEquals("订单不存在", waitForToast());
        // A refused move leaves the row untouched, so the paid tab still lists its order as 已支付.
        assertEquals(List.of("已支付"), statuses(paid));
    }

    @Test
    public void loadsTheNextPageAtTheEndAndRefreshesFromTheFirst() throws Exception {
        logIn();
        // Nine re-orders of order 4 bring the member to 13 orders. The first page shows 10, the
        // next scroll appends the last 3, and a further scroll adds a footer row, making 14.
        for (int i = 0; i < 9; i++) {
            elsewhere("againSingleNew?orderid=4");
        }
        OrderManagerActivity orders = open(OrderManagerActivity.class);
        RecyclerView list = list(orders, 0);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // Row 12 is the oldest order, order 1, which is 已完成.
        assertEquals("已完成", statuses(list).get(12));
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 14);
        // The footer row holds its message two ViewGroups deep.
        View footer = ((ViewGroup) ((ViewGroup) row(list, 13)).getChildAt(0)).getChildAt(0);
        assertEquals("没有更多数据了", ((TextView) footer).getText().toString());

        // A new order made from order 1 becomes the newest. Refreshing reloads from the first
        // page, so there are 10 order rows again and row 0 shows the new order's 184.80.
        elsewhere("againSingleNew?orderid=1");
        pullToRefresh(list);
        // statuses skips rows without tv_states, such as the footer, so the size counts only
        // orders.
        waitFor(() -> statuses(list).size() == 10);
        assertEquals("合计¥184.80", text(row(list, 0), R.id.tv_totalprice_order));
    }

    @Test
    public void stoppingAtTheEndTwiceBeforeThePageArrivesLoadsItOnce() throws Exception {
        logIn();
        for (int i = 0; i < 9; i++) {
            elsewhere("againSingleNew?orderid=4");
        }
        RecyclerView list = list(open(OrderManagerActivity.class), 0);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A second end-of-list stop made before page two arrives must not request it again. 13 is
        // 10 plus the 3 remaining, and a duplicate page would give 16.
        restAtTheEndTwice(list);
        waitUntilIdle();
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void aReplyWithoutAnOrderListShowsNothingUntilRefreshed() throws Exception {
        logIn();
        // for now the server answers the order lists with success but no list
        HttpContext noList = answer("/OnlyBrotherWebServiceTwo/personal/orderinfo/queryNew",
                "{\"returnResult\":200,\"returnData\":{\"data\":null}}");
        List<RecyclerView> lists = new ArrayList<>();
        // Opens every tab from 0 to 4 so each tab's first load receives the empty reply.
        for (int tab = 0; tab <= 4; tab++) {
            lists.add(list(open(OrderManagerActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OrderManagerActivity.class).putExtra("currentId", tab)), tab));
        }
        waitUntilIdle();
        // With the context removed, a pull-to-refresh on each list must fetch real orders, so
        // every list goes from 0 rows to some rows.
        noList.getServer().removeContext(noList);
        for (RecyclerView list : lists) {
            assertEquals(0, list.getAdapter().getItemCount());
            pullToRefresh(list);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the screen at the tab as MineFragment does and waits for its list to show these statuses. */
    static RecyclerView tab(int position, String... statuses) {
        // Each call opens a fresh screen. The statuses vararg fixes both the row count waited for
        // and the order of the rows.
        OrderManagerActivity orders = open(OrderManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderManagerActivity.class).putExtra("currentId", position));
        RecyclerView list = list(orders, position);
        waitFor(() -> list.getAdapter().getItemCount() == statuses.length);
        assertEquals(List.of(statuses), statuses(list));
        return list;
    }

    /** Scrolls the list to its last row and drags it on up, as a user reaching the end. */
    private static void scrollToEnd(RecyclerView list) {
        // Jumps to the last row and lets layout settle for 100 ms. Dragging the finger up from y
        // 300 to 50 then asks for more rows past the end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        drag(list, 300, 50);
    }

    /**
     * Pulls the list down from its top, as a user does to refresh. The layout then runs its spinner
     * animation and tells its listener at the end; Robolectric plays no view animations, so the end is
     * played here by calling that listener.
     */
    private static void pullToRefresh(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The list's direct parent is the SwipeRefreshLayout.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getParent();
        drag(refresh, 50, 650);
        // The drag from y 50 to 650 must pass the refresh trigger, or the layout would not be
        // refreshing here.
        assertTrue(refresh.isRefreshing());
        // mListener is a private field of the support library's SwipeRefreshLayout, so it is read
        // by reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    /**
     * Sends DOWN at fromY, then 20 MOVE events 10 ms apart interpolated in a straight line, then
     * UP at 210 ms. For 50 to 650, move 10 lands at y 350. Idling 2 s afterwards lets pending
     * scrolls and callbacks run.
     */
    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 20f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The list of the tab at position (its fragment is the pager's). */
    private static RecyclerView list(OrderManagerActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Pager fragments are created and laid out lazily, so this waits until the fragment exists
        // with a view.
        waitFor(() -> fragment(activity, pager, position) != null);
        return fragment(activity, pager, position).getView().findViewById(R.id.recyclerView);
    }

    private static Fragment fragment(OrderManagerActivity activity, ViewPager pager, int position) {
        // FragmentPagerAdapter tags each fragment "android:switcher:<pager id>:<position>".
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        // Returns null until the fragment has a view, which keeps the caller's getView() from
        // being null.
        return f == null || f.getView() == null ? null : f;
    }

    private static List<String> statuses(RecyclerView list) {
        // Idling first flushes pending adapter updates, so the rows read match the latest data.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> statuses = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View status = row(list, i).findViewById(R.id.tv_states);
            if (status != null) {
                statuses.add(text(row(list, i), R.id.tv_states));
            }
        }
        return statuses;
    }

    /** An order endpoint called by the member elsewhere (another device), e.g. "updateStatus?status=2&id=4". */
    private String elsewhere(String call) throws Exception {
        // The token the app stored at login makes these calls act as the same member. Each call
        // must already contain a "?", because the token is appended with "&".
        String token = UserInfoUtil.getToken(RuntimeEnvironment.getApplication());
        return new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/OnlyBrotherWebServiceTwo/personal/orderinfo/" + call + "&token=" + token).build())
                .execute().body().string();
    }
}
