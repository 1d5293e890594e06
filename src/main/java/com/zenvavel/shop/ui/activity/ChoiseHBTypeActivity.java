/*
 * Lets the user pick a red-packet type and opens FaHBActivity with that choice. Each of the two
 * rows starts FaHBActivity with the hbType extra set to "shouqi" or "putong", and the back button
 * finishes this screen. initData does nothing, so all setup happens in initWork after binding.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;

/**
 * 描述：选择发红包类型
 */

public class ChoiseHBTypeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.rl_shouqihb)
    RelativeLayout rl_shouqihb;
    @BindView(R.id.rl_putonghb)
    RelativeLayout rl_putonghb;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choise_hbtype);
        ButterKnife.bind(this);
        mContext = this;
        initData();
        initWork();
    }

    private void initData() {
    }

    private void initWork() {
        rl_back.setOnClickListener(this);
        tv_name.setText("选择红包类型");
        rl_back.setVisibility(View.VISIBLE);
        rl_shouqihb.setOnClickListener(this);
        rl_putonghb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each row passes a different hbType string, which is the only data FaHBActivity receives
        // from this screen.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.rl_shouqihb:
                Intent intent =new Intent(mContext,FaHBActivity.class);
                // finish is not called, so returning from FaHBActivity lands back on this chooser.
                intent.putExtra("hbType","shouqi");
                startActivity(intent);
                break;
            case R.id.rl_putonghb:
                Intent intentp =new Intent(mContext,FaHBActivity.class);
                intentp.putExtra("hbType","putong");
                startActivity(intentp);
                break;
        }
    }
}
