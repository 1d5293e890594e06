/*
 * Covers login by SMS code against the test server. Asking for a code starts a countdown on the
 * code button; a correct code stores the server's token and closes the screen; each wrong input
 * gets its own toast. The countdown test cancels the screen's TimerTask and runs it by hand, so
 * the ticks follow the test rather than the wall clock.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.TimerTask;

public class VfyLoginActivityTest extends ShopTest {

    @Test
    public void smsCodeLoginSavesTokenAndCloses() {
        VfyLoginActivity vfy = open(VfyLoginActivity.class);
        type(vfy, R.id.et_num, ShopServer.DEMO_PHONE);
        click(vfy, R.id.tv_vfy);
        // Right after the tap, before the send toast arrives, the button already shows 60秒 and is
        // disabled.
        assertEquals("60秒", text(vfy.getWindow().getDecorView(), R.id.tv_vfy));
        assertFalse(vfy.findViewById(R.id.tv_vfy).isEnabled());
        assertEquals("恭喜您，验证码发送成功", waitForToast());

        // Reads back the code the server sent to the demo phone.
        type(vfy, R.id.et_rfy, server.lastCode(ShopServer.DEMO_PHONE));
        click(vfy, R.id.img_login_go);
        assertEquals("恭喜您，登录成功！", waitForToast());
        assertTrue(vfy.isFinishing());
        assertNotNull(server.token(ShopServer.DEMO_PHONE));
        // The saved token must equal the one the server now holds for the phone.
        assertEquals(server.token(ShopServer.DEMO_PHONE), UserInfoUtil.getToken(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void countdownReenablesTheCodeButtonAfter60Ticks() {
        VfyLoginActivity vfy = open(VfyLoginActivity.class);
        TextView button = vfy.findViewById(R.id.tv_vfy);
        type(vfy, R.id.et_num, ShopServer.DEMO_PHONE);
        click(vfy, R.id.tv_vfy);
        // The screen ticks with a java.util.Timer (a thread on the wall clock, which the looper clock does
        // not move): stop its schedule and give the ticks here, each a second of the countdown.
        TimerTask tick = vfy._timeTask;
        tick.cancel();
        // Idling after cancel() runs any tick already posted to the main thread, so the button may
        // read 60 or 59.
        shadowOf(Looper.getMainLooper()).idle();
        int left = Integer.parseInt(button.getText().toString().replace("秒", ""));
        assertTrue(left == 60 || left == 59);
        // From n seconds left, n − 1 ticks bring the button to 1; from 60 that is 59 ticks.
        for (; left > 1; left--) {
            tick.run();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("1秒", button.getText().toString());
        assertFalse(button.isEnabled());
        // The tick at 1 ends the countdown: the button's text is reset and it is enabled again.
        tick.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void refusedCodeOrLoginShowsTheMessage() {
        VfyLoginActivity vfy = open(VfyLoginActivity.class);
        click(vfy, R.id.tv_vfy);
        assertEquals("请输入手机号", waitForToast());
        // A number starting with 12 fails the format check. 13711112222 passes that check, but the
        // server does not know it.
        type(vfy, R.id.et_num, "12800000000");
        click(vfy, R.id.tv_vfy);
        assertEquals("请输入正确的手机号", waitForToast());
        assertTrue("no countdown for a wrong number", vfy.findViewById(R.id.tv_vfy).isEnabled());
        type(vfy, R.id.et_num, "13711112222");
        click(vfy, R.id.tv_vfy);
        assertEquals("用户不存在 ", waitForToast());

        type(vfy, R.id.et_num, ShopServer.DEMO_PHONE);
        click(vfy, R.id.img_login_go);
        assertEquals("请输入验证码", waitForToast());
        type(vfy, R.id.et_rfy, "12345x");
        click(vfy, R.id.img_login_go);
        assertEquals("验证码错误 ", waitForToast());
        assertFalse(vfy.isFinishing());
    }
}
