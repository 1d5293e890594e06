/*
 * Robolectric tests of the 我的 tab of MainActivity, reached through mineTab, which opens the
 * activity, picks the fourth bottom tab and checks that MineFragment is shown. Logged out, the tab
 * shows login and register links and sends each entry in NEED_LOGIN to LoginActivity with a toast;
 * logged in, it shows the member from the server and its entries open their screens. A second
 * login to the server from outside the app makes the stored token fail, which clears it and brings
 * up an offline notice. Each click is checked through the next started activity or the latest
 * toast.
 */
package com.zenvavel.shop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;
import com.zenvavel.shop.ui.activity.AddMyAddressActivity;
import com.zenvavel.shop.ui.activity.ChoiseHBTypeActivity;
import com.zenvavel.shop.ui.activity.LoginActivity;
import com.zenvavel.shop.ui.activity.MainActivity;
import com.zenvavel.shop.ui.activity.MyCardActivity;
import com.zenvavel.shop.ui.activity.MyWellatActivity;
import com.zenvavel.shop.ui.activity.OrderManagerActivity;
import com.zenvavel.shop.ui.activity.RegistActivity;
import com.zenvavel.shop.ui.activity.SettingActivity;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MineFragmentTest extends ShopTest {

    /**
     * Eleven entries that, logged out, must each toast "请先登录哦！" and open LoginActivity; ll_shouhou
     * is among them, though logged in it only toasts.
     */
    private static final int[] NEED_LOGIN = {R.id.rl_order, R.id.ll_daifukuan, R.id.ll_daifahuo, R.id.ll_yifahuo,
            R.id.ll_yiwancheng, R.id.ll_shouhou, R.id.rl_wellat, R.id.rl_myadress, R.id.rl_card, R.id.rl_hongbao,
            R.id.title_option_img};

    @Test
    public void showsLoginLinksOrTheMember() throws Exception {
        MainActivity main = mineTab();
        View mine = mine(main);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_regist).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_name).getVisibility());

        logIn();
        // A fresh activity after logIn, so the tab is built with the stored login.
        main = mineTab();
        View member = mine(main);
        // The member data arrives after the tab opens, so the test waits until the name row
        // appears.
        waitFor(() -> member.findViewById(R.id.tv_name).getVisibility() == View.VISIBLE);
        assertEquals("演示用户", text(member, R.id.tv_name));
        assertEquals(ShopServer.DEMO_PHONE, text(member, R.id.tv_num));
        assertEquals("2", text(member, R.id.tv_peoples));
        assertEquals(View.GONE, member.findViewById(R.id.tv_login).getVisibility());
    }

    @Test
    public void tokenUsedUpElsewhereShowsOfflineNotice() throws Exception {
        logIn();
        // the member logs in on another device: the stored token stops working
        new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/OnlyBrotherWebServiceTwo/user/personal/login?phone=" + ShopServer.DEMO_PHONE
                + "&password=" + ShopServer.DEMO_PASSWORD).build()).execute().close();
        MainActivity main = mineTab();
        // The notice appears only once the tab's request with the old token is answered, so the
        // test waits for the dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("下线通知", shadowOf(dialog).getTitle().toString());
        // The stored token is cleared to an empty string, and the tab falls back to its login
        // links.
        assertEquals("", UserInfoUtil.getToken(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, mine(main).findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, mine(main).findViewById(R.id.tv_name).getVisibility());

        // The dialog's positive button leads to the login screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutEntriesAskToLogIn() {
        MainActivity main = mineTab();
        for (int id : NEED_LOGIN) {
            // Looked up anew on each pass from the current fragment's view.
            mine(main).findViewById(id).performClick();
            assertEquals("请先登录哦！", waitForToast());
            assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        }
        // The login and register links need no login and open their own screens.
        assertEquals(LoginActivity.class.getName(), opened(main, R.id.tv_login).getComponent().getClassName());
        assertEquals(RegistActivity.class.getName(), opened(main, R.id.tv_regist).getComponent().getClassName());
    }

    @Test
    public void loggedInEntriesOpenTheirScreens() throws Exception {
        logIn();
        MainActivity main = mineTab();
        assertEquals(OrderManagerActivity.class.getName(), opened(main, R.id.rl_order).getComponent().getClassName());
        // The four order tabs open OrderManagerActivity with currentId 1 to 4 in this order:
        // ll_daifukuan gives 1 and ll_yiwancheng gives 4; -1 would mean the extra was not set.
        int[] tabs = {R.id.ll_daifukuan, R.id.ll_daifahuo, R.id.ll_yifahuo, R.id.ll_yiwancheng};
        for (int i = 0; i < tabs.length; i++) {
            Intent orders = opened(main, tabs[i]);
            assertEquals(OrderManagerActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(i + 1, orders.getIntExtra("currentId", -1));
        }
        assertEquals(MyWellatActivity.class.getName(), opened(main, R.id.rl_wellat).getComponent().getClassName());
        assertEquals(AddMyAddressActivity.class.getName(), opened(main, R.id.rl_myadress).getComponent().getClassName());
        assertEquals(MyCardActivity.class.getName(), opened(main, R.id.rl_card).getComponent().getClassName());
        assertEquals(ChoiseHBTypeActivity.class.getName(), opened(main, R.id.rl_hongbao).getComponent().getClassName());
        // Three views all lead to SettingActivity.
        for (int id : new int[] {R.id.title_option_img, R.id.img_headback_right, R.id.tv_gosetting}) {
            assertEquals(SettingActivity.class.getName(), opened(main, id).getComponent().getClassName());
        }
        // Logged in, the after-sale entry only toasts.
        mine(main).findViewById(R.id.ll_shouhou).performClick();
        assertEquals("售后开发中", waitForToast());
        // Null means the click started no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** MainActivity on its 我的 tab (storage and location permissions granted, so the tab is all that may start screens). */
    private static MainActivity mineTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION");
        MainActivity main = open(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_bottom_rg)).getChildAt(3).performClick();
        // Runs the pending fragment change so the container holds the new tab before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof MineFragment);
        return main;
    }

    private static View mine(MainActivity main) {
        // Root view of whichever fragment the container holds now; callers look rows up in it.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).getView();
    }

    private static Intent opened(MainActivity main, int id) {
        // Clicks the view and returns the intent of the activity that waitForStarted reports.
        mine(main).findViewById(id).performClick();
        return waitForStarted(main);
    }
}
