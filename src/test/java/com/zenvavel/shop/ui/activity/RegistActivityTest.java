/*
 * Drives the registration screen against the test server by typing into fields, pressing the code,
 * invite and register buttons, and reading the toast each press shows. submit fills the code and
 * both passwords, presses register and returns the toast, so each input rule takes one call. A
 * full registration is confirmed by logging in directly against the server with the new phone and
 * password.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RegistActivityTest extends ShopTest {

    private static final String PHONE = "13712345678";

    @Test
    public void registeredMemberCanLogIn() throws Exception {
        RegistActivity regist = open(RegistActivity.class);
        type(regist, R.id.et_num, PHONE);
        click(regist, R.id.tv_vfy);
        assertEquals("恭喜您，验证码发送成功", waitForToast());
        // A sent code turns the button into a countdown that starts at 60秒.
        assertEquals("60秒", text(root(regist), R.id.tv_vfy));
        stopCountdowns(regist); // the screen keeps only the invite code's countdown, which comes next
        click(regist, R.id.tv_phone);
        assertEquals("获取邀请码成功！", waitForToast());
        // Asking for the invite code fills the invite field with the inviter's phone.
        assertEquals(ShopServer.INVITER_PHONE, text(root(regist), R.id.et_yaoqingma));

        // server.lastCode gives the code the server sent for this phone.
        assertEquals("注册成功,记得登录哦！", submit(regist, server.lastCode(PHONE), "abc123", "abc123"));
        assertTrue(regist.isFinishing());
        assertTrue(serverLogin(PHONE, "abc123").contains("\"returnResult\":200"));
    }

    @Test
    public void codeButtonChecksThePhone() {
        RegistActivity regist = open(RegistActivity.class);
        click(regist, R.id.tv_vfy);
        assertEquals("请输入手机号", waitForToast());
        type(regist, R.id.et_num, "12800000000");
        click(regist, R.id.tv_vfy);
        assertEquals("请输入正确的手机号", waitForToast());
        type(regist, R.id.et_num, ShopServer.DEMO_PHONE);
        click(regist, R.id.tv_vfy);
        // The expected text ends with a space, matching the server's message exactly.
        assertEquals("该手机号已注册 ", waitForToast());
        // A refused request must leave the button usable.
        assertTrue("no countdown when no code was sent", regist.findViewById(R.id.tv_vfy).isEnabled());
    }

    @Test
    public void eachInputCheckShowsItsMessage() {
        RegistActivity regist = open(RegistActivity.class);
        // The phone is checked before anything else, so an empty phone refuses even a full form.
        assertEquals("请输入手机号", submit(regist, "123456", "abc123", "abc123"));
        type(regist, R.id.et_num, PHONE);
        click(regist, R.id.tv_vfy);
        waitForToast();
        String code = server.lastCode(PHONE);
        type(regist, R.id.et_yaoqingma, ShopServer.INVITER_PHONE);

        assertEquals("请输入验证码", submit(regist, "", "abc123", "abc123"));
        assertEquals("请正确输入密码", submit(regist, code, "", ""));
        // Five characters is too short. The next line's 17 characters is too long.
        assertEquals("请正确输入密码", submit(regist, code, "abc12", "abc12"));
        assertEquals("请正确输入密码", submit(regist, code, "abcdefghijklmnopq", "abcdefghijklmnopq"));
        // A password containing an emoji, a surrogate pair, is refused as illegal.
        assertEquals("密码不能包含非法字符", submit(regist, code, "abc\uD83D\uDE00def", "abc\uD83D\uDE00def"));
        // 6 and 16 characters pass the length check
        assertEquals("密码不一致", submit(regist, code, "abc123", "abc124"));
        assertEquals("密码不一致", submit(regist, code, "abcdefghijklmnop", "abcdefghijklmnoq"));
        type(regist, R.id.et_yaoqingma, "");
        // Matching passwords then reach the invite-code check.
        assertEquals("请输入邀请码", submit(regist, code, "abc123", "abc123"));

        type(regist, R.id.et_yaoqingma, "13711112222");
        assertEquals("邀请人不存在 ", submit(regist, code, "abc123", "abc123"));
        type(regist, R.id.et_yaoqingma, ShopServer.INVITER_PHONE);
        // Chooses a code sure to differ from the real one, whatever that is.
        assertEquals("验证码错误 ", submit(regist, code.equals("111111") ? "222222" : "111111", "abc123", "abc123"));
        // After every refusal the screen stays open.
        assertFalse(regist.isFinishing());
    }

    private static String submit(RegistActivity regist, String code, String password, String password2) {
        type(regist, R.id.et_rfy, code);
        type(regist, R.id.et_passworld, password);
        type(regist, R.id.et_passworld2, password2);
        click(regist, R.id.img_regist_go);
        return waitForToast();
    }

    private static View root(RegistActivity regist) {
        // The decor view lets text() search the whole window.
        return regist.getWindow().getDecorView();
    }

    private String serverLogin(String phone, String password) throws Exception {
        // Sends phone and password as query parameters, and the caller checks the reply for
        // returnResult 200.
        return new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/OnlyBrotherWebServiceTwo/user/personal/login?phone=" + phone + "&password=" + password)
                .build()).execute().body().string();
    }
}
