/*
 * Turns pages on a timer. startAutoScroll sets a flag and queues one delayed message. Each handled
 * message scrolls one page and queues the next, so the chain keeps going until stopAutoScroll
 * clears the flag and drops the pending message. Touches, detaching and attaching only pause or
 * resume the chain, and the flag decides whether it resumes.
 */
package com.zenvavel.shop.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动翻页的 ViewPager（轮播图），手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int SCROLL_WHAT = 0;

    private long interval = 5000;
    private boolean isAutoScroll = false;

    /**
     * Runs on the main looper, so page changes happen on the UI thread. The isAutoScroll check
     * ends the chain if a message is still handled after stopping.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_WHAT && isAutoScroll) {
                scrollOnce();
                sendScrollMessage();
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 翻页间隔（毫秒）
     */
    public void setInterval(long interval) {
        // Read when the next message is scheduled, so a new interval applies only after the
        // message already queued.
        this.interval = interval;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        sendScrollMessage();
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(SCROLL_WHAT);
    }

    private void sendScrollMessage() {
        // Removing first keeps at most one message pending, so repeated starts or touches never
        // speed up the rotation.
        handler.removeMessages(SCROLL_WHAT);
        handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
    }

    //翻到下一页，最后一页后回到第一页
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With 3 pages at item 2, next is 3, so the pager jumps back to 0 without animation. With
        // a looping adapter of Integer.MAX_VALUE pages, this branch is practically never reached.
        if (next >= adapter.getCount()) {
            setCurrentItem(0, false);
        } else {
            setCurrentItem(next, true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (isAutoScroll) {
            int action = ev.getActionMasked();
            // A finger down cancels the pending turn. Lifting the finger restarts the full
            // interval, so the page never turns right after the user lets go.
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeMessages(SCROLL_WHAT);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                sendScrollMessage();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            sendScrollMessage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(SCROLL_WHAT);
        super.onDetachedFromWindow();
    }
}
