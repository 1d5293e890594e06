/*
 * Shows an income balance passed in by the caller and links to its history and to withdrawal. The
 * type extra chooses between two flows: the detail link opens FenRunActivity or TuiKuanActivity,
 * and withdrawal opens MyCardActivity in withdrawal mode with type "1" or "2". When that screen
 * returns result code 21 for request code 12, the balance shown is set to 0.00.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;

/**
 * 我的收入
 */
public class MyTakeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout rl_back;
    @BindView(R.id.title_text)
    TextView tv_name;
    @BindView(R.id.tv_mingxi)
    TextView tv_mingxi;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.img_money_tixian)
    ImageView img_money_tixian;
    private Context context;
    private int requestCode;
    /**
     * Compared with "fenrun"; any other value, including null, selects TuiKuanActivity and
     * withdrawal type "2".
     */
    private String type;
    /**
     * Balance string from the caller, shown followed by 元 and forwarded to MyCardActivity as the
     * withdrawal amount.
     */
    private String money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_take);
        ButterKnife.bind(this);
        context = this;
        initData();
        initWork();

    }

    private void initData() {
        type = getIntent().getStringExtra("type");
        money = getIntent().getStringExtra("money");
    }

    private void initWork() {
        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        tv_name.setText("我的收入");
        tv_name.setVisibility(View.VISIBLE);

        tv_money.setText(money + "元");

        tv_mingxi.setOnClickListener(this);
        img_money_tixian.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.tv_mingxi:
                //明细
                if ("fenrun".equals(type)) {
                    startActivity(new Intent(context, FenRunActivity.class));
                } else {
                    startActivity(new Intent(context, TuiKuanActivity.class));
                }
                break;
            case R.id.img_money_tixian:
                //提现
                showToast("请选择银行卡");
                // Both branches open MyCardActivity with tixian set, so tapping a card there
                // starts a withdrawal; only the type extra differs.
                if ("fenrun".equals(type)) {
                    requestCode = 12;
                    Intent intentF = new Intent(this, MyCardActivity.class);
                    intentF.putExtra("tixian", "tixian");
                    intentF.putExtra("type", "1");
                    intentF.putExtra("money", money);
                    startActivityForResult(intentF, requestCode);
                } else {
                    requestCode = 12;
                    Intent intentT = new Intent(this, MyCardActivity.class);
                    intentT.putExtra("tixian", "tixian");
                    intentT.putExtra("type", "2");
                    intentT.putExtra("money", money);
                    startActivityForResult(intentT, requestCode);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match: 12 is the request code used for withdrawal, and 21 is what
        // MyCardActivity sets after a successful withdrawal.
        if (resultCode == 21 && requestCode == 12) {
            // The whole balance counts as withdrawn, so the local value is set to zero to match
            // the screen.
            money = "0.00";
            tv_money.setText("0.00元");
        }
    }
}
