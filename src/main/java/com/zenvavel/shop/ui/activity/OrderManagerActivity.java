/*
 * Shows the user's orders as five tabs, each a fragment in a ViewPager mirrored by a
 * PagerSlidingTabStrip. onCreate inflates the layout, binds views, reads the starting tab from the
 * launching intent, then wires the title bar, adapter and strip before selecting that tab. The
 * inner adapter and the title array must stay in step: getCount comes from the array, and getItem
 * maps positions 0 to 4 to fixed fragment classes.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.base.BaseFragment;
import com.zenvavel.shop.ui.fragment.AllOrderFragment;
import com.zenvavel.shop.ui.fragment.DaiFaHuo_OrderFragment;
import com.zenvavel.shop.ui.fragment.DaiFuKuan_OrderFragment;
import com.zenvavel.shop.ui.fragment.YiFaHuo_OrderFragment;
import com.zenvavel.shop.ui.fragment.YiWanCheng_OrderFragment;
import com.zenvavel.shop.view.custom.PagerSlidingTabStrip;

public class OrderManagerActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    private Context context;
    /**
     * Tab titles in pager order; the array length sets the page count, so each added title needs a
     * matching case in getItem.
     */
    String[] title = {"全部订单","待付款", "待发货", "已发货", "已完成"};
    /**
     * Tab selected at start; stays 0, the first tab, when the intent carries no currentId.
     */
    private int currentId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manager);
        // Binding must follow setContentView so the annotated fields can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        context=this;
        initData();
        initWork();
    }

    private void initData() {
        // The value is not range-checked here; ViewPager.setCurrentItem clamps it, so 7 would open
        // the last of the five tabs.
        currentId=getIntent().getIntExtra("currentId",0);
    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("我的订单");
        tv_name.setVisibility(View.VISIBLE);
        pagerSlidingTabStrip.setIndicatorPadding(10);
        // The adapter is set before the strip is attached and before setCurrentItem, so the pages
        // exist when the starting tab is chosen.
        mViewPager.setAdapter(new myPagerAdapter(getSupportFragmentManager()));
        pagerSlidingTabStrip.setViewPager(mViewPager);
        mViewPager.setCurrentItem(currentId);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so it is the only case handled.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }

    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for a
     * position, so each page fragment is built once and then reused.
     */
    class myPagerAdapter extends FragmentPagerAdapter {
        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to 4 would leave this null; getCount keeps positions within the
            // five titles.
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AllOrderFragment();
                    break;
                case 1:
                    fragment = new DaiFuKuan_OrderFragment();
                    break;
                case 2:
                    fragment = new DaiFaHuo_OrderFragment();
                    break;
                case 3:
                    fragment = new YiFaHuo_OrderFragment();
                    break;
                case 4:
                    fragment = new YiWanCheng_OrderFragment();
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return title.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Title for the tab strip, indexed in step with getItem's positions.
            return title[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // FragmentPagerAdapter's destroyItem detaches the fragment rather than removing it, so
            // its state is kept until the page returns.
            super.destroyItem(container, position, object);
        }
    }
}
