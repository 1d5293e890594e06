/*
 * Tests the confirm-order screen, reached two ways. checkOutCart calls the cart page's JavaScript
 * bridge, and buyNow uses 立即购买 on a product page. Both helpers drive the real entry screen and
 * return the intent it starts, which the test opens as QueRenDingDanActivity. The tests check the
 * address shown, the goods lines and totals, and that submitting creates an unpaid order and
 * starts PayActivity. Without an address, submit is refused until one is picked on the address
 * list and returned as an activity result. The call helper makes setup changes straight through
 * the server's API and asserts that each succeeds.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.server.ShopServer;
import com.zenvavel.shop.ui.fragment.GouWuCheFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class QueRenDingDanActivityTest extends ShopTest {

    @Test
    @Config(qualifiers = "h800dp") // both goods lines on screen at once
    public void cartOrderShowsItemsTotalsAddressAndGoesToPay() throws Exception {
        logIn();
        // "[1,2]" is the JSON array of cart line ids handed to the bridge's goBuy.
        QueRenDingDanActivity confirm = open(QueRenDingDanActivity.class, checkOutCart("[1,2]"));
        assertEquals("收货人：王小明", shown(confirm, R.id.tv_address_name));
        assertEquals("收货地址：广东省广州市天河区天河路100号1栋101", shown(confirm, R.id.tv_address_address));
        RecyclerView items = confirm.findViewById(R.id.recyclerView);
        waitFor(() -> items.getChildCount() == 2);
        assertEquals("高山云雾绿茶", text(items.getChildAt(0), R.id.tv_name_order));
        assertEquals("X2", text(items.getChildAt(1), R.id.tv_num_order));
        // Three items come to 306.00 with no carriage, so goods and the bottom total agree.
        assertEquals("¥306.00", shown(confirm, R.id.tv_money));
        assertEquals("¥0.00", shown(confirm, R.id.tv_yunfei_money));
        assertEquals("共3件商品", shown(confirm, R.id.tv_allnum_shop));
        assertEquals("¥306.00", shown(confirm, R.id.tv_allbutton_money));

        click(confirm, R.id.img_tjdd);
        Intent pay = waitForStarted(confirm);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("306.00", pay.getStringExtra("paymoney"));
        assertEquals("待付款", server.orderStatus(Integer.parseInt(pay.getStringExtra("orderInfoId"))));
        // Submitting empties the demo member's cart on the server.
        assertEquals(0, server.cartSize(ShopServer.DEMO_PHONE));
    }

    @Test
    public void withoutAddressSubmitIsRefusedUntilOneIsPicked() throws Exception {
        String token = logIn();
        // Deleting both seeded addresses leaves the member with none.
        call("personal/userinfo/delAddress", "token", token, "addressId", "1");
        call("personal/userinfo/delAddress", "token", token, "addressId", "2");
        QueRenDingDanActivity confirm = open(QueRenDingDanActivity.class, buyNow());
        assertEquals("请添加收货地址", waitForToast());
        // With no address the screen starts the address list itself, marking it with the "isgwc"
        // extra.
        Intent pick = waitForStarted(confirm);
        assertEquals(AddMyAddressActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("isgwc", pick.getStringExtra("isgwc"));

        click(confirm, R.id.img_tjdd);
        assertEquals("请添加收货地址", waitForToast());
        // A refused submit starts nothing.
        assertNull(shadowOf(confirm).getNextStartedActivity());

        call("personal/userinfo/addAddress", "token", token, "receiverName", "李四", "receiverPhone", "13700000000",
                "receiverState", "北京市", "receiverCity", "北京市", "receiverDistrict", "海淀区",
                "receiverAddress", "中关村大街1号", "state", "0");
        // Opening the started intent itself gives the list screen the same extras it would
        // receive.
        AddMyAddressActivity list = open(AddMyAddressActivity.class, pick);
        RecyclerView addresses = list.findViewById(R.id.recyclerView);
        waitFor(() -> addresses.getChildCount() == 1);
        addresses.getChildAt(0).performClick();
        assertTrue(list.isFinishing());
        // Passes the list's result back to the confirm screen the way the system would deliver it
        // after the list finishes.
        shadowOf(confirm).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("收货人：李四", shown(confirm, R.id.tv_address_name));
        assertEquals("收货地址：北京市北京市海淀区中关村大街1号", shown(confirm, R.id.tv_address_address));

        click(confirm, R.id.img_tjdd);
        Intent pay = waitForStarted(confirm);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("66.00", pay.getStringExtra("paymoney")); // 野生土蜂蜜 58.00 + 8.00 carriage
    }

    // ---------------------------------------------------------------- helpers

    /** The cart tab's page asks to settle these cart lines; returns what the app starts. */
    private static Intent checkOutCart(String lines) {
        MainActivity main = open(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.main_bottom_rg)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clearNextStartedActivities(); // the permission request of the main screen
        GouWuCheFragment cart = (GouWuCheFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_container);
        WebView page = cart.getView().findViewById(R.id.wv_detail);
        ((GouWuCheFragment.JavaScriptObject) shadowOf(page).getJavascriptInterface("playword")).goBuy(lines);
        return waitForStarted(main);
    }

    /** 立即购买 of one 野生土蜂蜜 on its product page; returns what the app starts. */
    private static Intent buyNow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("TITLE", "商品详情");
        // The product id 3 in the URL matches the id passed to rightBuy below.
        intent.putExtra("URL", "http://shop.example/OnlyBrotherWebServiceTwo/pages/shop_del.html?id=3");
        DetailActivity detail = open(DetailActivity.class, intent);
        WebView page = detail.findViewById(R.id.wv_detail);
        ((DetailActivity.JavaScriptObject) shadowOf(page).getJavascriptInterface("playword"))
                .rightBuy("3", "", "58.00", "300", "500g/瓶");
        // Confirming the quantity popup is what starts the confirm-order screen.
        detail.choiseNumPopupWindow.getContentView().findViewById(R.id.tv_ok).performClick();
        return waitForStarted(detail);
    }

    /** A request to the server's HTTP API, as another device of the member would send it. */
    private void call(String route, String... params) throws Exception {
        // params alternate name and value, so an odd count throws on params[i + 1].
        // addQueryParameter encodes the non-ASCII values.
        HttpUrl.Builder url = HttpUrl.parse(server.url() + "/OnlyBrotherWebServiceTwo/" + route).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        String body = new OkHttpClient().newCall(new Request.Builder().url(url.build()).build()).execute().body().string();
        // The body is the assertion message, so a failed setup call shows the server's reply.
        assertTrue(body, body.contains("\"returnResult\":200"));
    }

    private static String shown(QueRenDingDanActivity confirm, int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }
}
