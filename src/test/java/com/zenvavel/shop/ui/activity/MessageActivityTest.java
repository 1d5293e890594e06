/*
 * Checks the message list against the test server. MessageActivity pages messages into a
 * RecyclerView ten at a time, newest first. Dragging past the last row loads the next page and
 * appends a footer row reading 加载中…, which later reads 没有更多数据了. Clicking a row starts
 * DetailActivity for that message. To get more than one page, the server's seeded message list is
 * extended through reflection before the screen opens.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

public class MessageActivityTest extends ShopTest {

    @Test
    public void listsMessagesNewestFirstAndOpensOne() throws Exception {
        logIn();
        MessageActivity messages = open(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The server holds three seeded messages, all of which fit on the first page.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("活动预告", text(row(list, 0), R.id.tv_ddxx));
        assertEquals("发货通知", text(row(list, 1), R.id.tv_ddxx));

        // The intent the row click started is opened by hand, since activities are not launched
        // automatically here.
        row(list, 1).performClick();
        Intent intent = waitForStarted(messages);
        DetailActivity detail = open(DetailActivity.class, intent);
        View screen = detail.getWindow().getDecorView();
        assertEquals("消息", text(screen, R.id.title_text));
        assertEquals("发货通知: 您购买的野生土蜂蜜已发货，请留意物流信息。", text(screen, R.id.tv_jpush));
        // A plain text message is shown in tv_jpush, with the web view hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.wv_detail).getVisibility());
    }

    @Test
    public void theListEndLoadsTheNextPageUntilThereIsNoMore() throws Exception {
        logIn();
        addMessages(9); // 12 in all: a full page of 10 and one of 2
        MessageActivity messages = open(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        scrollToEnd(list);
        waitFor(() -> list.getAdapter().getItemCount() == 13); // 12 and the footer 加载中…
        // The added messages are older than the seeded ones, and message i gets day 9 minus i. So
        // 旧消息8 is the oldest and lands last, at index 11.
        assertEquals("旧消息8", text(row(list, 11), R.id.tv_ddxx));
        scrollToEnd(list);
        // The second drag asks for a page that comes back empty, and the footer text switches.
        waitFor(() -> footer(list).equals("没有更多数据了"));
        // An empty page adds no rows, so the count stays at 12 messages plus the footer.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    /** Adds n messages older than the seeded ones to the server stand-in (the seed has fewer than a page). */
    @SuppressWarnings("unchecked")
    private void addMessages(int n) throws Exception {
        // Reaches the server's private message list by field name, so it only works while those
        // fields keep these names.
        Object service = ReflectionHelpers.getField(server, "service");
        Object data = ReflectionHelpers.getField(service, "data");
        Class<Object> type = (Class<Object>) Class.forName("com.zenvavel.shop.server.ShopData$Message");
        // Holds the service's monitor while mutating the list that the server reads when answering
        // requests.
        synchronized (service) {
            List<Object> all = ReflectionHelpers.getField(data, "messages");
            for (int i = 0; i < n; i++) {
                // The day runs from 9 down to 1 as i goes from 0 to 8, so each added message is
                // older than the one before.
                all.add(ReflectionHelpers.callConstructor(type, from(String.class, "旧消息" + i),
                        from(String.class, "内容" + i), from(String.class, "2020-01-0" + (9 - i) + " 08:00:00")));
            }
        }
    }

    private static String footer(RecyclerView list) {
        // Row 12 is the footer, and its label sits two ViewGroups down, as the first child of
        // each.
        View footer = ((ViewGroup) ((ViewGroup) row(list, 12)).getChildAt(0)).getChildAt(0);
        return ((TextView) footer).getText().toString();
    }

    /** Scrolls to the last row and drags the list on up, as a user reaching the end. */
    private static void scrollToEnd(RecyclerView list) {
        // Only rows that are laid out can be dragged, so the list first jumps to its last row and
        // settles.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // A synthetic drag: down at y 300, then 20 moves of 12 px up to y 60, then up at y 60, so
        // the list is pulled beyond its end.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int i = 1; i <= 20; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 300 - i * 12, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, 100, 60, 0));
        // Two seconds of looper time let the load-more request and its adapter update finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
