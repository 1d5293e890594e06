/*
 * Exercises MainActivity's bottom tab bar. Each RadioGroup child, at index 0 to 3, swaps the
 * fragment in main_fragment_container, which is read back through the support FragmentManager. The
 * cart tab needs a login and otherwise toasts and starts LoginActivity. The back key first only
 * warns. The tab helper clicks and then drains the main looper, so the fragment transaction has
 * run before any check.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.ui.fragment.GouWuCheFragment;
import com.zenvavel.shop.ui.fragment.HomeFragment;
import com.zenvavel.shop.ui.fragment.MiaoShaFragment;
import com.zenvavel.shop.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainActivityTest extends ShopTest {

    @Test
    public void tabsShowTheirScreens() throws Exception {
        logIn();
        // granted, so that the only screen the tabs could start is the login
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.ACCESS_FINE_LOCATION");
        MainActivity main = open(MainActivity.class);
        assertTrue(shown(main) instanceof HomeFragment);
        // Tab indices map as the checks below show: 0 home, 1 flash sale, 2 cart, 3 mine.
        tab(main, 1);
        assertTrue(shown(main) instanceof MiaoShaFragment);
        tab(main, 3);
        assertTrue(shown(main) instanceof MineFragment);
        tab(main, 2);
        assertTrue(shown(main) instanceof GouWuCheFragment);
        assertNull("logged in, the cart opens without asking to log in", shadowOf(main).getNextStartedActivity());
        tab(main, 0);
        assertTrue(shown(main) instanceof HomeFragment);
        RecyclerView products = main.findViewById(R.id.recyclerView);
        // The product list fills asynchronously. Each poll advances the main looper by 100 ms so
        // pending adapter work can run before the row count is read.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return products.getChildCount() > 0;
        });
        // The first row must show the first product the server returns, proving the list was
        // rebuilt after switching tabs.
        assertEquals("back on 首页, the products show again", "有机五常大米",
                ((TextView) products.getChildAt(0).findViewById(R.id.tv_name_ashop)).getText().toString());
    }

    @Test
    public void cartTabLoggedOutAsksToLogIn() {
        MainActivity main = open(MainActivity.class);
        tab(main, 2);
        // Without a login, the cart tab first toasts and then starts the login screen.
        assertEquals("请先登录哦", waitForToast());
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void firstBackPressOnlyWarns() {
        MainActivity main = open(MainActivity.class);
        // Clears toasts shown while the activity opened, so waitForToast returns the back-press
        // warning.
        ShadowToast.reset();
        // a single press only: a second one within 2 s ends the process (System.exit)
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出playworld", waitForToast());
        // The first press consumes the key without finishing the activity.
        assertFalse(main.isFinishing());
    }

    @Test
    public void flashSaleTabShowsItsTitle() {
        MainActivity main = open(MainActivity.class);
        tab(main, 1);
        // The title is looked up in the fragment's own view, not in the activity's window.
        assertEquals("秒杀", text(shown(main).getView(), R.id.title_text));
    }

    private static void tab(MainActivity main, int index) {
        ((RadioGroup) main.findViewById(R.id.main_bottom_rg)).getChildAt(index).performClick();
        // Drains the main looper so the transaction queued by the click has completed before
        // shown() reads the container.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }
}
