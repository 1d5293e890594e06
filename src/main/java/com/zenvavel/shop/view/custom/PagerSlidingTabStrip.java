/*
 * Keeps a row of tab TextViews in sync with a ViewPager. setViewPager rebuilds the tabs from the
 * adapter and registers pageListener. Scrolling updates currentPosition and currentPositionOffset
 * and triggers a redraw, so dispatchDraw slides the indicator line between tabs. onPageSelected
 * sets selectedPosition and recolours the tab text. Tabs are built only in setViewPager, so the
 * pager needs its adapter first, and a later change in page count is not picked up.
 */
package com.zenvavel.shop.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavel.shop.R;

/**
 * ViewPager 的标签栏：标题取自适配器的 getPageTitle，标签平分宽度，点击切换页面，
 * 当前标签文字变色并在下方画指示线
 */
public class PagerSlidingTabStrip extends LinearLayout {

    private static final int COLOR_NORMAL = 0xFF666666;

    private ViewPager viewPager;
    private final Paint indicatorPaint = new Paint();

    private int tabCount;
    private int currentPosition = 0;
    private float currentPositionOffset = 0f;
    /**
     * Kept apart from currentPosition: the line follows the finger, while the text colour changes
     * only once a page is selected.
     */
    private int selectedPosition = 0;

    private int selectedColor;
    private int textSize = 14;             //sp
    private int indicatorPadding = 0;      //px，指示线两端缩进
    private int indicatorHeight;           //px

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        // The line and the selected text both use the colorPrimary resource.
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        // 2 dp converted to pixels, for example 6 px at density 3.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(selectedColor);
    }

    /**
     * 标签文字大小（sp）
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updateTabStyles();
    }

    /**
     * 指示线两端各缩进的距离（px）
     */
    public void setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = pager;
        // The old pager's listener is removed first, so only one pager drives the strip.
        pager.addOnPageChangeListener(pageListener);
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // A null adapter gives zero tabs and, through the check in dispatchDraw, no line.
        tabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
        invalidate();
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setMaxLines(1);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to this tab's page, animated once the pager has been laid out. The
                // listener then moves the line and recolours the text.
                viewPager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 splits the strip's width equally among the tabs.
        addView(tab, position, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            tab.setTextColor(i == selectedPosition ? selectedColor : COLOR_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The child-count check covers a scroll position that has no built tab.
        if (tabCount == 0 || currentPosition >= getChildCount()) {
            return;
        }
        int height = getHeight();

        //当前标签的位置，滑动中向下一个标签过渡
        View currentTab = getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // During a swipe the line moves linearly toward the next tab. With the current tab at
        // 0–100, the next at 100–200 and an offset of 0.25, the line runs from 25 to 125.
        if (currentPositionOffset > 0f && currentPosition < getChildCount() - 1) {
            View nextTab = getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        //缩进太大（屏幕窄）时指示线至少保留标签宽度的四分之一
        float padding = indicatorPadding;
        float tabWidth = lineRight - lineLeft;
        // The padding is capped so the line stays a quarter of the tab width. Width 100 with
        // padding 40 would leave 20, so the padding becomes 37.5 and the line is 25 wide.
        if (tabWidth - padding * 2 < tabWidth / 4) {
            padding = tabWidth * 3 / 8;
        }
        // Drawn after the children, along the bottom edge, indicatorHeight tall.
        canvas.drawRect(lineLeft + padding, height - indicatorHeight, lineRight - padding, height, indicatorPaint);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called many times during a drag, and each call redraws the line.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
