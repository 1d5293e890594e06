/*
 * Builds one round dot per banner image inside a LinearLayout and highlights the dot of the
 * ViewPager's current page. The setters only store values. init has to be called after them, and
 * again whenever the count or the pager changes, to create the dots and attach the page listener.
 * After that, page changes reach select, which recolours every dot.
 */
package com.zenvavel.shop.view.autoscrollviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.zenvavel.shop.entity.BannerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图下方的小圆点，当前页的圆点高亮
 */
public class CircleIndicator {

    private static final int COLOR_SELECTED = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private Context context;
    private List<BannerEntity.ReturnDataBean> data;
    private ViewPager viewPager;
    private LinearLayout pageDotGroup;
    private int itemsCount;
    private final List<View> dots = new ArrayList<>();

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public CircleIndicator(Context context) {
        this.context = context;
    }

    public void setData(List<BannerEntity.ReturnDataBean> data) {
        this.data = data;
    }

    public void setViewPager(ViewPager viewPager) {
        // Only detaches the listener from the old pager; the new pager gets the listener in init.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
    }

    public void setPageDotGroup(LinearLayout pageDotGroup) {
        this.pageDotGroup = pageDotGroup;
    }

    public void setItemsCount(int itemsCount) {
        this.itemsCount = itemsCount;
    }

    /**
     * 按图片数生成圆点并跟随翻页
     */
    public void init() {
        // An explicit count above zero wins. Otherwise the size of the data list is used, and with
        // neither one there are no dots.
        if (itemsCount <= 0 && data != null) {
            itemsCount = data.size();
        }
        if (pageDotGroup == null) {
            return;
        }
        // Clearing both the layout and the list keeps them the same length when init runs again.
        pageDotGroup.removeAllViews();
        dots.clear();
        int size = dp(6);
        int margin = dp(4);
        for (int i = 0; i < itemsCount; i++) {
            View dot = new View(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(margin, 0, margin, 0);
            dot.setLayoutParams(lp);
            pageDotGroup.addView(dot);
            dots.add(dot);
        }
        if (viewPager != null) {
            // Removing before adding keeps repeated init calls from registering the listener
            // twice.
            viewPager.removeOnPageChangeListener(pageChangeListener);
            viewPager.addOnPageChangeListener(pageChangeListener);
            select(viewPager.getCurrentItem());
        } else {
            select(0);
        }
    }

    private void select(int position) {
        if (dots.isEmpty()) {
            return;
        }
        // The modulo maps looping-adapter positions onto the dots. With 3 dots, page 7 lights dot
        // 1.
        int current = position % dots.size();
        for (int i = 0; i < dots.size(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // Every dot gets a new oval drawable on each page change: full alpha for the current
            // page and reduced alpha for the rest.
            circle.setColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
            dots.get(i).setBackground(circle);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding. At density 3, 6 dp gives 6 × 3 + 0.5 = 18.5, which
        // the cast makes 18 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
