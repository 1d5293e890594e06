/*
 * Builds the home tab: a banner carousel filled from the server, two product lists in a tabbed
 * ViewPager, and header buttons for QR code, search and messages. initData sends the banner
 * request, then creates the dot indicator the response handler uses, then wires pull-to-refresh,
 * the tabs and the click listeners. A refresh reloads the banner and asks both child list
 * fragments to refresh, using the instances the pager adapter last created. Buttons that need an
 * account check for a non-empty token and open the login screen when it is missing.
 */
package com.zenvavel.shop.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseFragment;
import com.zenvavel.shop.entity.BannerEntity;
import com.zenvavel.shop.ui.activity.DetailActivity;
import com.zenvavel.shop.ui.activity.LoginActivity;
import com.zenvavel.shop.ui.activity.MessageActivity;
import com.zenvavel.shop.ui.activity.SearchActivity;
import com.zenvavel.shop.utils.UserInfoUtil;
import com.zenvavel.shop.view.MySwipeRefreshLayout;
import com.zenvavel.shop.view.autoscrollviewpager.AutoScrollViewPager;
import com.zenvavel.shop.view.autoscrollviewpager.CircleIndicator;
import com.zenvavel.shop.view.autoscrollviewpager.ImagePagerAdapter;
import com.zenvavel.shop.view.custom.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.viewPager)
    AutoScrollViewPager asViewPager;
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip pagerSlidingTabStrip;
    @BindView(R.id.title_back)
    RelativeLayout title_back;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.img_message)
    ImageView img_message;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.refreshLayout)
    MySwipeRefreshLayout mySwipeRefreshLayout;

    private Context context;
    /**
     * Recomputed from each banner response; true when there is more than one banner.
     */
    private boolean isInfiniteLoop = true;
    /**
     * Set by myPagerAdapter.getItem, not by this fragment's own setup.
     */
    private AShopFragment aShopFragment;
    private BShopFragment bShopFragment;
    private List<BannerEntity.ReturnDataBean> bannerList = new ArrayList<>();
    private ImagePagerAdapter bannerAdapter;
    private CircleIndicator indicator;
    @BindView(R.id.layout_banner)
    RelativeLayout layout_banner;
    private int PRM_CAMERA = 9;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View childView) {
        ButterKnife.bind(this, childView);
        context = this.getActivity();
    }

    @Override
    protected void initData() {
        // The request is sent first, and its handler dereferences indicator, so initViewPager must
        // run before the response is handled.
        initNetData();
        initViewPager();
        mySwipeRefreshLayout.setColorSchemeColors(Color.RED,Color.GREEN,Color.YELLOW);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeFragment.this.initNetData();
                // Both child fragments must already exist, which holds only after the pager's
                // getItem has created them.
                aShopFragment.refresh();
                bShopFragment.refresh();
            }
        });
        pagerSlidingTabStrip.setTextSize(16);
        pagerSlidingTabStrip.setIndicatorPadding(160);
        // The child fragment manager makes the tab fragments belong to this fragment rather than
        // to the activity.
        mViewPager.setAdapter(new myPagerAdapter(getChildFragmentManager()));
        pagerSlidingTabStrip.setViewPager(mViewPager);
        rl_search.setOnClickListener(this);
        title_back.setOnClickListener(this);
        img_message.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    private void initViewPager() {
        indicator = new CircleIndicator(context);
    }

    private void initNetData() {
        OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/home/bannerimage/query").execute(new StringCallback() {
            @Override
            public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                // The refresh spinner is stopped on every response, including those that end in an
                // error toast.
                mySwipeRefreshLayout.stopRefreshing();
                if (s != null && !"".equals(s)) {
                    Log.e("pd轮播数据：", " " + s);
                    BannerEntity bannerEntity = new Gson().fromJson(s, BannerEntity.class);
                    if (bannerEntity != null && !"".equals(bannerEntity)) {
                        if (bannerEntity.getReturnResult() == 200) {
                            if (bannerList != null) {
                                bannerList.clear();
                            }
                            bannerList = bannerEntity.getReturnData();
                            // A null or empty list leaves the banner area as it was and shows no
                            // toast.
                            if (bannerList != null && !bannerList.isEmpty()) {
                                indicator.setData(bannerList);
                                // One banner gives a pager with no looping and no auto-scroll. Two
                                // or more, for example 3, turn on looping and auto-scroll with an
                                // interval of 5000.
                                isInfiniteLoop = bannerList.size() > 1;
                                bannerAdapter = new ImagePagerAdapter(getActivity(), bannerList, 2);
                                asViewPager.setAdapter(bannerAdapter.setInfiniteLoop(isInfiniteLoop));
                                if (isInfiniteLoop) {
                                    asViewPager.setInterval(5000);
                                    asViewPager.startAutoScroll();
                                }
                                // The dot row is found inside layout_banner, which is made visible
                                // only once at least one banner has arrived.
                                LinearLayout pageDotGroup= (LinearLayout) layout_banner.findViewById(R.id.viewGroup);
                                layout_banner.setVisibility(View.VISIBLE);
                                indicator.setViewPager(asViewPager);
                                indicator.setPageDotGroup(pageDotGroup);
                                indicator.setItemsCount(bannerList.size());
                                indicator.init();


                            }
                        } else {
                            // A non-200 returnResult, a null entity or an empty body all give the
                            // same generic network-error toast.
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                mySwipeRefreshLayout.stopRefreshing();
                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://二维码
                // The QR code page opens in DetailActivity with an empty ID and is keyed by the
                // user id rather than the token.
                if (UserInfoUtil.getToken(context) != null && !"".equals(UserInfoUtil.getToken(context))) {
                    Intent intent=new Intent(context, DetailActivity.class);
                    intent.putExtra("ID","");
                    intent.putExtra("TITLE","我的二维码");
                    intent.putExtra("URL","http://shop.example/OnlyBrotherWebServiceTwo/pages/invite.html?userId="+UserInfoUtil.getUserId(context));
                    startActivity(intent);
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.rl_search://搜索
                startActivity(new Intent(context, SearchActivity.class));
                break;
            // img_message and tv_message behave the same: messages when logged in, login
            // otherwise.
            case R.id.img_message://消息
                if (UserInfoUtil.getToken(context) != null && !"".equals(UserInfoUtil.getToken(context))) {
                    startActivity(new Intent(context, MessageActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            case R.id.tv_message://消息
                if (UserInfoUtil.getToken(context) != null && !"".equals(UserInfoUtil.getToken(context))) {
                    startActivity(new Intent(context, MessageActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /*
     * 自定义adapter实现tab标题
     */
    String[] title = {"A类商品", "B类商品"};

    /**
     * Tab adapter whose titles come from the title array, so getCount is 2. Positions 0 and 1 map
     * to AShopFragment and BShopFragment.
     */
    class myPagerAdapter extends FragmentPagerAdapter {

        public myPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment result = null;
            switch (position) {
                case 0:
                    aShopFragment = new AShopFragment();
                    result = aShopFragment;
                    break;
                case 1:
                    bShopFragment = new BShopFragment();
                    result = bShopFragment;
                    break;
            }
            return result;
        }

        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return title[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only delegates: FragmentPagerAdapter detaches the fragment here rather than removing
            // it, so the fragment instance is kept.
            super.destroyItem(container, position, object);
        }
    }

}
