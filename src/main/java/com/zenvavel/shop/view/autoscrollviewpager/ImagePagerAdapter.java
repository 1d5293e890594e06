/*
 * Supplies banner pages to a ViewPager. Each page is a new CENTER_CROP ImageView that Glide loads
 * from the banner's image URL. In looping mode the page count is inflated and each position is
 * reduced modulo the number of banners, so the pager can keep moving forward.
 */
package com.zenvavel.shop.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zenvavel.shop.entity.BannerEntity;

import java.util.List;

/**
 * 轮播图适配器，无限循环时页数放大，位置对图片数取余
 */
public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    private List<BannerEntity.ReturnDataBean> imageList;
    private boolean isInfiniteLoop = false;

    /**
     * @param type 轮播图所在的页面（首页传 2），显示图片不依赖它
     */
    public ImagePagerAdapter(Context context, List<BannerEntity.ReturnDataBean> imageList, int type) {
        this.context = context;
        this.imageList = imageList;
    }

    /**
     * 是否无限循环，返回自身便于直接 setAdapter
     */
    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private int getRealSize() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public int getCount() {
        // An empty or null list reports 0 pages even in looping mode. instantiateItem is then
        // never asked for a page, so it never divides by zero.
        if (getRealSize() == 0) {
            return 0;
        }
        return isInfiniteLoop ? Integer.MAX_VALUE : getRealSize();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 banners, position 10 shows banner 10 % 3 = 1.
        BannerEntity.ReturnDataBean banner = imageList.get(position % getRealSize());
        Glide.with(context).load(banner.getImageUrl()).into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The page object is the view itself. That is why isViewFromObject compares by identity
        // and destroyItem can remove the object directly.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
