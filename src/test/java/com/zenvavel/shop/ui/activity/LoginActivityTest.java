/*
 * Checks the login screen against the test server. A password login toasts and stores the server's
 * token, name and phone through UserInfoUtil. It also sets the token as the JPush alias and
 * finishes the screen. Refusals, whether local or from the server, toast and keep the screen open
 * with no token stored. Logging out from the settings screen clears what login stored.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

public class LoginActivityTest extends ShopTest {

    @Test
    public void passwordLoginSavesTokenSetsAliasAndCloses() {
        LoginActivity login = open(LoginActivity.class);
        // The phone and password are the demo account seeded on the test server.
        assertEquals("恭喜您，登录成功！", logIn(login, ShopServer.DEMO_PHONE, ShopServer.DEMO_PASSWORD));
        assertTrue(login.isFinishing());
        String token = server.token(ShopServer.DEMO_PHONE);
        assertNotNull(token);
        // The locally saved token and the push alias both equal the token the server issued for
        // that phone.
        assertEquals(token, UserInfoUtil.getToken(app()));
        assertEquals(token, JPushInterface.getAlias());
    }

    @Test
    public void refusedLoginShowsTheMessageAndStays() {
        LoginActivity login = open(LoginActivity.class);
        // Empty fields are refused before any request, each with its own prompt.
        assertEquals("请输入手机号", logIn(login, "", ShopServer.DEMO_PASSWORD));
        assertEquals("请输入密码", logIn(login, ShopServer.DEMO_PHONE, ""));
        // the server's message, as the screen shows it
        assertEquals("密码错误 ", logIn(login, ShopServer.DEMO_PHONE, "wrong1"));
        assertEquals("用户不存在 ", logIn(login, "13711112222", ShopServer.DEMO_PASSWORD));
        assertFalse(login.isFinishing());
        // After four refusals nothing was stored, so reading the token yields an empty string.
        assertEquals("", UserInfoUtil.getToken(app()));
    }

    @Test
    public void whatLoginStoresIsWhatTheAppReadsUntilLogOut() {
        logIn(open(LoginActivity.class), ShopServer.DEMO_PHONE, ShopServer.DEMO_PASSWORD);
        assertEquals(server.token(ShopServer.DEMO_PHONE), UserInfoUtil.getToken(app()));
        assertEquals("演示用户", UserInfoUtil.getName(app()));
        assertEquals(ShopServer.DEMO_PHONE, UserInfoUtil.getMobile(app()));
        assertTrue("logged in, the login screen closes at once", open(LoginActivity.class).isFinishing());

        SettingActivity setting = open(SettingActivity.class);
        // The settings screen's logout button clears the stored user and closes that screen.
        click(setting, R.id.img_back_logout);
        assertTrue(setting.isFinishing());
        assertEquals("", UserInfoUtil.getToken(app()));
        assertEquals("", UserInfoUtil.getName(app()));
        assertEquals("", UserInfoUtil.getMobile(app()));
        assertFalse("logged out, the login screen stays", open(LoginActivity.class).isFinishing());
    }

    /**
     * Types both fields, taps the login button and returns the resulting toast, which reports
     * success and every refusal alike.
     */
    private static String logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.et_num, phone);
        type(login, R.id.et_passworld, password);
        click(login, R.id.img_login_go);
        return waitForToast();
    }

    /**
     * UserInfoUtil reads and writes through this application context.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }
}
