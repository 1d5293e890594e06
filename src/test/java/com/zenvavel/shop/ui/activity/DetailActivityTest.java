/*
 * Tests DetailActivity, which shows either the page named by the URL extra or, with TAG msg, a
 * plain message. The JavaScript bridge registered as playword is fetched from Robolectric's shadow
 * WebView and called directly, as the page's script would call it. rightBuy() makes that call from
 * a separate thread and then idles the main looper, so whatever the bridge posts to the main
 * thread runs before the number popup is checked. Purchases lead to the order confirmation screen
 * with a settlement fetched from the test server. Stock refusals, the cart button, sharing and
 * load failures are also covered.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.entity.QingSuanEntity;
import com.zenvavel.shop.ui.fragment.GouWuCheFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;

public class DetailActivityTest extends ShopTest {

    /**
     * Base for the page URLs the tests build. Robolectric's WebView only records the URL it is
     * asked to load.
     */
    private static final String PAGES = "http://shop.example/OnlyBrotherWebServiceTwo/pages/";

    @Test
    public void productPageBuysTheChosenNumber() throws Exception {
        String token = logIn();
        String url = PAGES + "shop_del.html?id=5&token=" + token;
        DetailActivity detail = open(DetailActivity.class, intent("5", "商品详情", url, null));
        assertEquals("商品详情", shown(detail, R.id.title_text));
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.wv_detail)).getLastLoadedUrl());

        // The page reports a stock of 5, and one tap on the plus button raises the number from 1
        // to 2 before confirming.
        View popup = rightBuy(detail, "5", "5");
        assertEquals("库存5件", text(popup, R.id.txt_kc));
        popup.findViewById(R.id.jia).performClick();
        popup.findViewById(R.id.tv_ok).performClick();

        Intent next = waitForStarted(detail);
        assertEquals(QueRenDingDanActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5", next.getStringExtra("commidityid"));
        assertEquals("2", next.getStringExtra("number"));
        assertEquals("王小明", next.getStringExtra("addressname"));
        QingSuanEntity settlement = (QingSuanEntity) next.getSerializableExtra("qingSuan_entity");
        assertEquals("85.80", settlement.getReturnData().getPaid()); // 2 × 39.90 + 6.00 carriage
    }

    @Test
    public void numberStaysWithinStockAndAtLeastOne() throws Exception {
        logIn();
        DetailActivity detail = product();
        // With a stock of 2: minus at 1 stays at 1, three pluses stop at 2, and minus brings it
        // back to 1.
        View popup = rightBuy(detail, "5", "2");
        popup.findViewById(R.id.jian).performClick();
        assertEquals("1", text(popup, R.id.input));
        for (int i = 0; i < 3; i++) {
            popup.findViewById(R.id.jia).performClick();
        }
        assertEquals("2", text(popup, R.id.input));
        popup.findViewById(R.id.jian).performClick();
        assertEquals("1", text(popup, R.id.input));
    }

    @Test
    public void moreThanTheServersStockShowsItsMessage() throws Exception {
        logIn();
        DetailActivity detail = product();
        // the page was loaded when 9 were left; the server now has 5
        View popup = rightBuy(detail, "5", "9");
        // Five pluses take the number from 1 to 6, within the page's stock of 9, so the refusal
        // has to come from the server's check.
        for (int i = 0; i < 5; i++) {
            popup.findViewById(R.id.jia).performClick();
        }
        popup.findViewById(R.id.tv_ok).performClick();
        assertEquals("库存不足", waitForToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void cartButtonOpensCartTabWhenLoggedInElseLogin() throws Exception {
        // While logged out, both the cart and the add-to-cart bridge calls open the login screen
        // without finishing the detail screen.
        DetailActivity loggedOut = product();
        page(loggedOut).goCar();
        assertEquals(LoginActivity.class.getName(), waitForStarted(loggedOut).getComponent().getClassName());
        assertFalse(loggedOut.isFinishing());
        page(loggedOut).addCar();
        assertEquals(LoginActivity.class.getName(), waitForStarted(loggedOut).getComponent().getClassName());

        logIn();
        // A MainActivity is created and stopped first. After goCar finishes the detail screen,
        // resuming it shows whether it switched to the cart fragment and checked the third bottom
        // tab (index 2).
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.pause().stop();
        DetailActivity detail = product();
        page(detail).goCar();
        assertTrue(detail.isFinishing());
        main.restart().resume();
        waitFor(() -> main.get().getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_container) instanceof GouWuCheFragment);
        RadioGroup tabs = main.get().findViewById(R.id.main_bottom_rg);
        assertEquals(2, tabs.indexOfChild(tabs.findViewById(tabs.getCheckedRadioButtonId())));
    }

    @Test
    public void myQrCodeIsSharedThroughTheSystemChooser() throws Exception {
        logIn();
        String url = PAGES + "invite.html?userId=2";
        // An empty id with this title makes the title-bar option visible. Tapping it wraps an
        // ACTION_SEND, whose text ends with the page URL, in a system chooser.
        DetailActivity detail = open(DetailActivity.class, intent("", "我的二维码", url, null));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title_option).getVisibility());
        click(detail, R.id.title_option);
        Intent chooser = waitForStarted(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(url));
    }

    @Test
    public void onlyAFailedPageShowsTheFailureScreen() {
        DetailActivity detail = product();
        WebView page = detail.findViewById(R.id.wv_detail);
        for (boolean mainFrame : new boolean[]{false, true}) { // a picture of the page, then the page
            // The request is a dynamic proxy whose every method returns mainFrame, so
            // isForMainFrame answers false and then true. Only the main-frame error hides the
            // WebView and shows the failure text.
            shadowOf(page).getWebViewClient().onReceivedError(page, (WebResourceRequest) Proxy.newProxyInstance(
                    WebResourceRequest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                    (proxy, method, args) -> mainFrame), null);
            assertEquals(mainFrame ? View.GONE : View.VISIBLE, page.getVisibility());
            assertEquals(mainFrame ? View.VISIBLE : View.GONE, detail.findViewById(R.id.tv_fail).getVisibility());
        }
    }

    @Test
    public void messageModeShowsTitleAndContent() {
        // With TAG msg, the title becomes a fixed text and the TITLE and URL extras are joined
        // with a colon and a space in the message view. The WebView is hidden and no URL is
        // loaded.
        DetailActivity detail = open(DetailActivity.class, intent("", "发货通知", "您购买的野生土蜂蜜已发货", "msg"));
        assertEquals("消息", shown(detail, R.id.title_text));
        assertEquals("发货通知: 您购买的野生土蜂蜜已发货", shown(detail, R.id.tv_jpush));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_jpush).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.wv_detail).getVisibility());
        assertNull(shadowOf((WebView) detail.findViewById(R.id.wv_detail)).getLastLoadedUrl());
    }

    // ---------------------------------------------------------------- helpers

    private static Intent intent(String id, String title, String url, String tag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("TITLE", title);
        intent.putExtra("URL", url);
        // TAG is put only when given, so the page-mode intents carry no TAG extra at all.
        if (tag != null) {
            intent.putExtra("TAG", tag);
        }
        return intent;
    }

    private static DetailActivity product() {
        return open(DetailActivity.class, intent("5", "商品详情", PAGES + "shop_del.html?id=5", null));
    }

    private static DetailActivity.JavaScriptObject page(DetailActivity detail) {
        // Fetches the object registered under playword and casts it to the activity's bridge
        // class, so tests can call its methods the way the page does.
        return (DetailActivity.JavaScriptObject) shadowOf((WebView) detail.findViewById(R.id.wv_detail))
                .getJavascriptInterface("playword");
    }

    /** The page's 立即购买 for product id with the stock it shows, called on a thread of its own as a page
     * calls it; returns the number popup's view. */
    private static View rightBuy(DetailActivity detail, String id, String stock) {
        // The bridge call runs on its own thread, as a page's call would. join waits for it to
        // return, and idling the main looper then runs what it posted there, after which the
        // number popup must be showing.
        Thread bridge = new Thread(() -> page(detail).rightBuy(id,
                "http://shop.example/OnlyBrotherWebServiceTwo/img/goods_" + id + ".png", "39.90", stock, "1kg/盒"));
        bridge.start();
        try {
            bridge.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(detail.choiseNumPopupWindow.isShowing());
        return detail.choiseNumPopupWindow.getContentView();
    }

    private static String shown(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
