/*
 * Binds ten views of HomeFragment to its fields: two pagers, the tab strip, the title and search
 * bars, the address and message views, the banner container and the refresh layout. It nulls them
 * in unbind. Several fields are named differently from their ids, so this mapping is where they
 * are linked.
 */
package com.zenvavel.shop.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvavel.shop.R;
import com.zenvavel.shop.view.MySwipeRefreshLayout;
import com.zenvavel.shop.view.autoscrollviewpager.AutoScrollViewPager;
import com.zenvavel.shop.view.custom.PagerSlidingTabStrip;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // The auto-scrolling banner pager comes from R.id.viewPager, while the mViewPager field comes
    // from R.id.pager; swapping the ids would change which pager each field holds.
    target.asViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'asViewPager'", AutoScrollViewPager.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.pagerSlidingTabStrip = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'pagerSlidingTabStrip'", PagerSlidingTabStrip.class);
    target.title_back = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'title_back'", RelativeLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.img_message = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'img_message'", ImageView.class);
    target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
    // The view at R.id.refreshLayout is stored in a field named mySwipeRefreshLayout here.
    target.mySwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mySwipeRefreshLayout'", MySwipeRefreshLayout.class);
    target.layout_banner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layout_banner'", RelativeLayout.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, a second unbind throws above.
    this.target = null;

    target.asViewPager = null;
    target.mViewPager = null;
    target.pagerSlidingTabStrip = null;
    target.title_back = null;
    target.tv_address = null;
    target.img_message = null;
    target.rl_search = null;
    target.mySwipeRefreshLayout = null;
    target.layout_banner = null;
    target.tv_message = null;
  }
}
