/*
 * Checks the payment screen against the test server. payIntent fetches the seeded unpaid order's
 * detail over HTTP and builds the extras the confirm-order screen would pass. Each test then opens
 * PayActivity, picks a method and presses pay. The WeChat path is checked by reading the
 * activity's private fields through reflection and recomputing the request signature from them.
 * The Alipay path is made to resolve by registering a handler for its scheme in the shadow package
 * manager. Afterwards the tests confirm the order is still unpaid on the server.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PayActivityTest extends ShopTest {

    /** The seeded unpaid order: 2 × 纯棉毛巾 36.50 + 8.00 carriage. */
    private static final int UNPAID_ORDER = 4;

    @Test
    public void payNeedsAMethodThenHandsOverToWeChatOrAlipay() throws Exception {
        String token = logIn();
        PayActivity pay = open(PayActivity.class, payIntent(token));
        assertEquals("支付订单", shown(pay, R.id.title_text));
        // The goods subtotal is 2 × 36.50 = 73.00, and the total adds 8.00 carriage to give 81.00.
        assertEquals("¥73.00", shown(pay, R.id.tv_heji_money));
        assertEquals("¥81.00", shown(pay, R.id.tv_all_money));

        // Pressing pay before any method is chosen is refused with a toast.
        click(pay, R.id.img_pay);
        assertEquals("请选择支付方式噢!", waitForToast());

        click(pay, R.id.rl_wx_money);
        click(pay, R.id.img_pay);
        assertEquals("当前微信版本不支持支付", waitForToast());

        click(pay, R.id.rl_zfb_money);
        click(pay, R.id.img_pay);
        assertEquals("请安装支付宝", waitForToast());
        // Neither failed hand-over changes the order's status on the server.
        assertEquals("待付款", server.orderStatus(UNPAID_ORDER));
    }

    @Test
    public void weChatRequestIsTheServersDecryptedAnswer() throws Exception {
        String token = logIn();
        PayActivity pay = open(PayActivity.class, payIntent(token));
        click(pay, R.id.rl_wx_money);
        click(pay, R.id.img_pay);
        // The toast is awaited only so the server's answer has been handled before the fields are
        // read.
        waitForToast();
        String appId = ReflectionHelpers.getField(pay, "appid");
        String partnerId = ReflectionHelpers.getField(pay, "partnerid");
        String prepayId = ReflectionHelpers.getField(pay, "prepayid");
        String nonceStr = ReflectionHelpers.getField(pay, "noncestr");
        String timeStamp = ReflectionHelpers.getField(pay, "timestamp");
        assertEquals("YOUR_WX_APP_ID", appId); // the id PayActivity registers with WeChat
        // The prepay id ends with the order number shown on screen in tv_num.
        assertTrue(prepayId, prepayId.endsWith(shown(pay, R.id.tv_num)));
        // WeChat's request signature over the other fields: all of them came through the decryption intact
        String signed = "appid=" + appId + "&noncestr=" + nonceStr + "&package=Sign=WXPay&partnerid=" + partnerId
                + "&prepayid=" + prepayId + "&timestamp=" + timeStamp;
        // The signature covers the keys in alphabetical order with package fixed to Sign=WXPay. A
        // match means every field arrived intact.
        assertEquals(md5(signed), ReflectionHelpers.getField(pay, "sign"));
    }

    @Test
    public void installedAlipayGetsTheDecryptedOrderAndReportsNotPaid() throws Exception {
        String token = logIn();
        ResolveInfo alipay = new ResolveInfo();
        alipay.activityInfo = new ActivityInfo();
        alipay.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipay.activityInfo.name = "com.alipay.mobile.quinox.SchemeLauncherActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipay);
        PayActivity pay = open(PayActivity.class, payIntent(token));
        click(pay, R.id.rl_zfb_money);
        click(pay, R.id.img_pay);
        assertEquals("支付失败", waitForToast()); // the Alipay stand-in never pays
        assertEquals("待付款", server.orderStatus(UNPAID_ORDER));
    }

    // ---------------------------------------------------------------- helpers

    /** The extras the confirm-order screen passes for the seeded unpaid order. */
    private Intent payIntent(String token) throws Exception {
        // The detail reply's orderNumber, orderTotal and paid fields become the paynumber, ddmoney
        // and paymoney extras.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/OnlyBrotherWebServiceTwo/personal/orderinfo/detail?token=" + token + "&orderid=" + UNPAID_ORDER)
                .build()).execute().body().string();
        JsonObject order = new Gson().fromJson(body, JsonObject.class).getAsJsonObject("returnData");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("orderInfoId", "" + UNPAID_ORDER);
        intent.putExtra("paynumber", order.get("orderNumber").getAsString());
        intent.putExtra("ddmoney", order.get("orderTotal").getAsString());
        intent.putExtra("paymoney", order.get("paid").getAsString());
        return intent;
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) keeps the digest positive, and %032X pads to 32 uppercase hex digits. A
        // digest starting with byte 0x0F would otherwise print only 31 digits.
        return String.format("%032X", new BigInteger(1, digest));
    }

    private static String shown(PayActivity pay, int id) {
        return ((TextView) pay.findViewById(id)).getText().toString();
    }
}
