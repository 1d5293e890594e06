/*
 * Drives the red-packet screen against the test server. ChoiseHBTypeActivity starts FaHBActivity
 * with a packet type. The typed amount and count are sent when the send button is clicked. A
 * successful send starts a share chooser, and the server debits the demo member's withdrawable
 * balance. Refused inputs must toast a message, start no activity and leave that balance at its
 * seeded 500.00.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;

import org.junit.Test;

public class FaHBActivityTest extends ShopTest {

    @Test
    public void sendsALuckRedPacketAndSharesIt() throws Exception {
        logIn();
        ChoiseHBTypeActivity choose = open(ChoiseHBTypeActivity.class);
        click(choose, R.id.rl_shouqihb);
        // The intent the chooser screen started is passed on, so FaHBActivity opens with the luck
        // type it carries, which tv_type then names.
        FaHBActivity send = open(FaHBActivity.class, waitForStarted(choose));
        assertEquals("当前为手气红包", text(send.getWindow().getDecorView(), R.id.tv_type));
        type(send, R.id.et_money, "10");
        type(send, R.id.et_mun, "3");
        click(send, R.id.img_fahb);

        // A successful send wraps the share in a chooser, and the ACTION_SEND intent rides in the
        // chooser's EXTRA_INTENT.
        Intent chooser = waitForStarted(send);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("演示用户给你发了一个拼手气红包", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text itself is the failure message. The host is matched loosely with \S+ because the
        // server URL differs per run, and lopId=1 is the first packet sent.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT),
                share.getStringExtra(Intent.EXTRA_TEXT).matches("共3个红包，金额10.00元，手慢无 http://\\S+/pages/redEnvelop.html\\?lopId=1"));
        // The seeded 500.00 minus the 10.00 just sent gives 490.00.
        assertEquals("490.00", server.withdrawalMoney(ShopServer.DEMO_PHONE));

        // The type chooser was never finished, so its other row is clicked to send a plain packet
        // next.
        click(choose, R.id.rl_putonghb);
        FaHBActivity plain = open(FaHBActivity.class, waitForStarted(choose));
        assertEquals("当前为普通红包", text(plain.getWindow().getDecorView(), R.id.tv_type));
        type(plain, R.id.et_money, "1");
        type(plain, R.id.et_mun, "1");
        click(plain, R.id.img_fahb);
        Intent second = waitForStarted(plain).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("演示用户给你发了一个普通红包", second.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void amountAndCountAreCheckedAndTheServersRefusalShown() throws Exception {
        logIn();
        FaHBActivity send = open(FaHBActivity.class);
        // Each row holds the amount, the count and the expected toast. For example, 0.05 over 10
        // packets is 0.005 each, which is under the 0.01 minimum, and 500.01 is one cent over the
        // balance.
        String[][] cases = {
                {"", "3", "请输入金额"},
                {"0", "3", "请输入金额"},
                {"5", "", "请输入红包个数"},
                {"5", "0", "请输入红包个数"},
                {"0.05", "10", "单个红包金额不能少于0.01元"},
                {"0.00", "1", "金额有误"},
                {"500.01", "2", "账户余额不足!"},
        };
        for (String[] c : cases) {
            type(send, R.id.et_money, c[0]);
            type(send, R.id.et_mun, c[1]);
            click(send, R.id.img_fahb);
            // The amount and count head the message, so a failing row names itself.
            assertEquals(c[0] + " / " + c[1], c[2], waitForToast());
            // A refused send must not start the share chooser.
            assertNull(shadowOf(send).getNextStartedActivity());
        }
        // None of the refused sends may have debited the balance.
        assertEquals("500.00", server.withdrawalMoney(ShopServer.DEMO_PHONE));
    }
}
