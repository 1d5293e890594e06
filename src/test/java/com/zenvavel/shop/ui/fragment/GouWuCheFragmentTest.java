/*
 * Covers the cart tab of the main screen: a WebView page loaded with the user's token, whose
 * JavaScript bridge, registered as playword, calls back into the app. goBuy settles the chosen
 * cart lines with the server and opens order confirmation carrying the settlement. goDetail opens
 * a product page, and links to other hosts are kept out of the WebView. Without a login the page
 * is hidden and a prompt leads to the login screen. The tests call the bridge object directly, in
 * place of the page's script.
 */
package com.zenvavel.shop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioGroup;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.entity.QingSuanEntity;
import com.zenvavel.shop.ui.activity.DetailActivity;
import com.zenvavel.shop.ui.activity.LoginActivity;
import com.zenvavel.shop.ui.activity.MainActivity;
import com.zenvavel.shop.ui.activity.QueRenDingDanActivity;

import org.junit.Test;

public class GouWuCheFragmentTest extends ShopTest {

    @Test
    public void cartPageSettlesLinesAndOpensProducts() throws Exception {
        String token = logIn();
        MainActivity main = open(MainActivity.class);
        GouWuCheFragment cart = cartTab(main);
        WebView page = cart.getView().findViewById(R.id.wv_detail);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The page URL carries the same token that logIn returned.
        assertEquals("https://shop.example/OnlyBrotherWebServiceTwo/pages/shopping.html?token=" + token,
                shadowOf(page).getLastLoadedUrl());

        // The line ids are passed as bracketed text, as the page's script sends them, and arrive
        // unchanged in the url_orderInfoId extra.
        bridge(cart).goBuy("[1]");
        Intent confirm = waitForStarted(main);
        assertEquals(QueRenDingDanActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("[1]", confirm.getStringExtra("url_orderInfoId"));
        assertEquals("0", confirm.getStringExtra("commidityid"));
        // The server's settlement travels whole in the intent: its first line is 高山云雾绿茶 and the
        // paid total is 128.00.
        QingSuanEntity settlement = (QingSuanEntity) confirm.getSerializableExtra("qingSuan_entity");
        assertEquals("高山云雾绿茶", settlement.getReturnData().getArray().get(0).getName());
        assertEquals("128.00", settlement.getReturnData().getPaid());

        bridge(cart).goDetail("7");
        Intent detail = waitForStarted(main);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("商品详情", detail.getStringExtra("TITLE"));
        assertEquals("https://shop.example/OnlyBrotherWebServiceTwo/pages/shop_del.html?id=7&token=" + token,
                detail.getStringExtra("URL"));
    }

    @Test
    public void linksToOtherSitesDoNotOpenInTheCartPage() throws Exception {
        logIn();
        WebView page = cartTab(open(MainActivity.class)).getView().findViewById(R.id.wv_detail);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Returning false lets the WebView load the shop's own page; returning true keeps it from
        // loading the other site.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://shop.example/OnlyBrotherWebServiceTwo/pages/shopping.html"));
        assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.org/"));
    }

    @Test
    public void loggedOutCartShowsLoginPrompt() {
        MainActivity main = open(MainActivity.class);
        GouWuCheFragment cart = cartTab(main);
        View root = cart.getView();
        // Logged out, the WebView is gone and tv_fail shows in its place.
        assertEquals(View.GONE, root.findViewById(R.id.wv_detail).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.tv_fail).getVisibility());
        root.findViewById(R.id.img_login).performClick();
        assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
    }

    @Test
    public void settlingLinesNoLongerInTheCartShowsTheServersMessage() throws Exception {
        logIn();
        MainActivity main = open(MainActivity.class);
        bridge(cartTab(main)).goBuy("[9]");
        assertEquals("购物车中没有该商品", waitForToast());
        // When the server refuses the lines, no confirmation screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Opens the 购物车 tab; what the main screen started so far (permission request, login) is dropped. */
    private static GouWuCheFragment cartTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.main_bottom_rg)).getChildAt(2).performClick();
        // Idling runs the fragment transaction, so findFragmentById returns the cart fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // This way waitForStarted and getNextStartedActivity later see only intents the cart
        // itself starts.
        shadowOf(main).clearNextStartedActivities();
        return (GouWuCheFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }

    private static GouWuCheFragment.JavaScriptObject bridge(GouWuCheFragment cart) {
        WebView page = cart.getView().findViewById(R.id.wv_detail);
        // Fetches the object the fragment registered under "playword"; calling its methods runs
        // the same code the page's JavaScript would.
        return (GouWuCheFragment.JavaScriptObject) shadowOf(page).getJavascriptInterface("playword");
    }
}
