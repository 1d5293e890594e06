/*
 * Drives the password-reset screen against the test server. The first test resets the demo
 * account's password with a freshly sent SMS code, then shows on the login screen that the old
 * password is refused and the new one accepted. The second test walks the screen's input checks in
 * order; each bad input gets its own toast, and the screen stays open. The submit helper fills the
 * code and password, taps submit and returns the toast text, so each assertion reads as input
 * against message.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;

import org.junit.Test;

public class ResetPasswordActivityTest extends ShopTest {

    @Test
    public void newPasswordLogsIn() {
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        type(reset, R.id.et_num, ShopServer.DEMO_PHONE);
        click(reset, R.id.tv_vfy);
        assertEquals("恭喜您，验证码发送成功", waitForToast());
        // The code is read back from the server for the demo phone. The send request started by
        // tapping tv_vfy must therefore have finished first, and the waitForToast above ensures
        // that.
        assertEquals("恭喜您找回成功,记得登录哦！", submit(reset, server.lastCode(ShopServer.DEMO_PHONE), "newpass7"));
        assertTrue(reset.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_num, ShopServer.DEMO_PHONE);
        type(login, R.id.et_passworld, ShopServer.DEMO_PASSWORD);
        click(login, R.id.img_login_go);
        // The old demo password now fails, so the reset reached the server's account and not only
        // the screen.
        assertEquals("密码错误 ", waitForToast());
        type(login, R.id.et_passworld, "newpass7");
        click(login, R.id.img_login_go);
        assertEquals("恭喜您，登录成功！", waitForToast());
        assertTrue(login.isFinishing());
    }

    @Test
    public void eachCheckShowsItsMessage() {
        ResetPasswordActivity reset = open(ResetPasswordActivity.class);
        click(reset, R.id.tv_vfy);
        assertEquals("请输入手机号", waitForToast());
        // With only ten digits the number fails the format check before any request is sent, so
        // the button stays enabled.
        type(reset, R.id.et_num, "1380000000");
        click(reset, R.id.tv_vfy);
        assertEquals("请输入正确的手机号", waitForToast());
        assertTrue("no countdown for a wrong number", reset.findViewById(R.id.tv_vfy).isEnabled());
        type(reset, R.id.et_num, "13711112222");
        click(reset, R.id.tv_vfy);
        assertEquals("用户不存在 ", waitForToast());
        assertFalse("the countdown runs once a code is asked for", reset.findViewById(R.id.tv_vfy).isEnabled());

        type(reset, R.id.et_num, "");
        // The phone field is cleared, so the phone check fires first even though the code and
        // password are well formed.
        assertEquals("请输入手机号", submit(reset, "123456", "abcdef"));
        type(reset, R.id.et_num, ShopServer.DEMO_PHONE);
        assertEquals("请输入验证码", submit(reset, "", "abcdef"));
        // In this test abcdef (6 characters) and a 16-character password get past the password
        // check, while 5 and 17 characters are refused.
        assertEquals("请正确输入密码", submit(reset, "123456", "abcde"));
        assertEquals("请正确输入密码", submit(reset, "123456", "abcdefghijklmnopq"));
        // 16 characters pass the screen; the code is the server's to refuse
        assertEquals("验证码错误 ", submit(reset, "12345x", "abcdefghijklmnop"));
        assertFalse(reset.isFinishing());
    }

    private static String submit(ResetPasswordActivity reset, String code, String password) {
        type(reset, R.id.et_rfy, code);
        type(reset, R.id.et_passworld, password);
        click(reset, R.id.img_regist_go);
        return waitForToast();
    }
}
