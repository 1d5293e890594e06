/*
 * Main screen with a bottom RadioGroup that swaps four fragments into one container, chosen by the
 * checked button's child index. Selecting index 2 commits GouWuCheFragment even without a token,
 * but then also shows a prompt and opens LoginActivity. onResume reads a stored marker; when it
 * equals "DetailActivity" it resets the marker and selects index 2. The back key needs two presses
 * within 2000 ms to exit. On API 23+, onCreate asks for storage, audio and location permissions.
 */
package com.zenvavel.shop.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.ui.fragment.GouWuCheFragment;
import com.zenvavel.shop.ui.fragment.HomeFragment;
import com.zenvavel.shop.ui.fragment.MiaoShaFragment;
import com.zenvavel.shop.ui.fragment.MineFragment;
import com.zenvavel.shop.utils.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    /**
     * Order must match the RadioGroup's children, since the listener picks a fragment by child
     * index: 0 HomeFragment, 1 MiaoShaFragment, 2 GouWuCheFragment, 3 MineFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private RadioGroup main_bottom_rg;
    /**
     * Time of the last back press that showed the exit hint; because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime;            //退出程序
    private Context context;
    private String classTag;  //用于判断是否由详情页返回
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        requestPermissions(); // 请求权限
        main_bottom_rg = (RadioGroup) findViewById(R.id.main_bottom_rg);
        fragments.add(new HomeFragment());
        fragments.add(new MiaoShaFragment());
        fragments.add(new GouWuCheFragment());
        fragments.add(new MineFragment());

        // The listener is attached before the first button is checked, so that initial check runs
        // it and commits the first fragment.
        main_bottom_rg.setOnCheckedChangeListener(checkedListener);
        ((RadioButton) main_bottom_rg.getChildAt(0)).setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        classTag=UserInfoUtil.getDetail(context);
        if ("DetailActivity".equals(classTag)){
            // The marker is overwritten before switching tabs, so later resumes without a new
            // marker leave the selected tab alone.
            UserInfoUtil.savePreference(context,"detail_type","detail_key","DetailActivity_not");
            ((RadioButton) main_bottom_rg.getChildAt(2)).setChecked(true);
        }
    }

    private RadioGroup.OnCheckedChangeListener checkedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            View checkedChild = group.findViewById(checkedId);
            int checkedIndex = group.indexOfChild(checkedChild);
            Log.e("pd点击的"," "+checkedIndex);
            // Index 2 is the only tab tied to login; its fragment is committed either way, and
            // without a token the user is also sent to LoginActivity.
            if (checkedIndex==2){
                if (UserInfoUtil.getToken(context)!=null&&!"".equals(UserInfoUtil.getToken(context))){
                    View child = group.findViewById(checkedId);
                    int index = group.indexOfChild(child);
                    Fragment f = fragments.get(index);
                    // replace removes whatever fragment is in the container; the same instance
                    // from the list is put back each time its tab is selected again.
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, f).commit();
                }else {
                    View child = group.findViewById(checkedId);
                    int index = group.indexOfChild(child);
                    Fragment f = fragments.get(index);
                    getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, f).commit();
                    showToast("请先登录哦");
                    startActivity(new Intent(context,LoginActivity.class));
                }
            }else {
                View child = group.findViewById(checkedId);
                int index = group.indexOfChild(child);
                Fragment f = fragments.get(index);
                getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment_container, f).commit();
            }
        }
    };
    /**
     * 系统物理键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the hint and records t; another at t+1500 gives 1500,
            // not over 2000, and exits; one at t+2500 shows the hint again and restarts the
            // window.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出playworld", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                this.onDestroy();
                System.exit(0);   //退出程序
            }
            // Returning true consumes the back press, so the default handling does not finish the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 请求获取权限
     */
    private void requestPermissions() {
        try {

            // Runtime permission checks exist only from API 23, so older versions skip the whole
            // block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // The storage request also asks for audio and location hardware, and the
                    // location request below is made separately; both use request code 16.
                    ActivityCompat.requestPermissions(
                            this,
                            new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.LOCATION_HARDWARE,
                                    Manifest.permission.RECORD_AUDIO}, 16);
                }

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    this,
                                    new String[]{
                                            Manifest.permission.ACCESS_COARSE_LOCATION,
                                            Manifest.permission.ACCESS_FINE_LOCATION
                                    }, 16);
                }

            }

        } catch (Exception e) {

            // Any exception from the permission calls is printed and swallowed, so onCreate goes
            // on to set up the tabs.
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        // Results are only passed to the superclass; nothing here reacts to a grant or denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
