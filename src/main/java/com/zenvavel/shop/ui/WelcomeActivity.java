/*
 * Splash screen that shows a skip label counting down from three seconds, then opens MainActivity
 * and finishes itself. Tapping the label and the countdown runnable both go through
 * enterMainActivity. onCreate posts the first tick one second after the layout is bound.
 */
package com.zenvavel.shop.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.ui.activity.MainActivity;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.enter)
    TextView enter;

    private Context context;

    /**
     * Seconds left. Each tick decrements before redrawing, so the label reads 3, 2, 1, 0, and the
     * third tick, three seconds after onCreate, moves on.
     */
    private int count = 3;//倒计时

    Handler handler = new Handler();

    /**
     * Counts down once a second and opens MainActivity at zero.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            count--;

            enter.setText("跳过:" + count + "秒");
            if (count == 0) {
                enterMainActivity();
                return;
            }

            handler.postDelayed(this, 1000);
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);

        context = WelcomeActivity.this;
        enter.setText("跳过:" + count + "秒");

        handler.postDelayed(runnable, 1000);//一秒后执行runnable
    }

    @OnClick(R.id.enter)
    public void enterMain(View view) {
        enterMainActivity();
    }

    private void enterMainActivity() {
        // Stop pending ticks so that no tick opens MainActivity after the screen is gone.
        handler.removeCallbacks(runnable);
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick when the activity is destroyed some other way, so the runnable
        // neither touches the label nor starts MainActivity afterwards.
        handler.removeCallbacks(runnable);
    }

}
