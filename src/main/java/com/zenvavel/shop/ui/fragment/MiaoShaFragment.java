/*
 * Shows the flash-sale screen layout with its title set. It binds the back icon and the title view
 * and keeps the hosting activity as mContext, with no data loading or click handling.
 */
package com.zenvavel.shop.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseFragment;

public class MiaoShaFragment extends BaseFragment {
    @BindView(R.id.img_back)
    ImageView img_back;
    private Context mContext;
    @BindView(R.id.title_text)
    TextView tv_title;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_miao_sha;
    }

    @Override
    protected void initView(View rootView) {
        ButterKnife.bind(this, rootView);
        mContext = this.getActivity();
    }

    @Override
    protected void initData() {
        // The title text is the only data this screen sets.
        tv_title.setText("秒杀");
    }
}
