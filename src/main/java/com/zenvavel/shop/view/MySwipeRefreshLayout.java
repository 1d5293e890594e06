/*
 * A pull-to-refresh layout whose only addition is stopRefreshing, a named call that hides the
 * spinner through setRefreshing(false).
 */
package com.zenvavel.shop.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新，加上结束刷新的方法
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 结束刷新动画
     */
    public void stopRefreshing() {
        setRefreshing(false);
    }
}
