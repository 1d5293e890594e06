/*
 * Robolectric tests of the home screen of MainActivity, run against the `server` that ShopTest
 * provides, with its catalogue or answers changed per test. They check the banner and both product
 * tabs, paging in pages of 10 with the "没有更多数据了" footer after an empty page, refresh back to page
 * 1, a single load when the list end is reached twice, answers whose lists are null, and which
 * title buttons need a login. Each tab's RecyclerView is found through the home fragment's child
 * fragments. The main looper is advanced by hand, so settle or scrollToEnd must run after a change
 * before rows are read or the footer is looked for.
 */
package com.zenvavel.shop.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.ui.activity.DetailActivity;
import com.zenvavel.shop.ui.activity.LoginActivity;
import com.zenvavel.shop.ui.activity.MainActivity;
import com.zenvavel.shop.ui.activity.MessageActivity;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

public class HomeFragmentTest extends ShopTest {

    /**
     * Type id passed to addProducts to grow the AShopFragment tab's list, as the comments at its
     * uses count A products.
     */
    private static final int TYPE_A = 1183;

    @Test
    public void homeShowsBannerAndBothProductTabsAndOpensAProduct() {
        MainActivity main = open(MainActivity.class);
        RecyclerView a = list(main, AShopFragment.class);
        RecyclerView b = list(main, BShopFragment.class);
        // The seed catalogue gives 6 A and 5 B products, fewer than one page of 10, so each tab
        // holds all its goods at once.
        waitFor(() -> main.findViewById(R.id.layout_banner).getVisibility() == View.VISIBLE
                && a.getAdapter().getItemCount() == 6 && b.getAdapter().getItemCount() == 5);
        // Each banner adds one indicator dot to viewGroup, so 2 dots means the server sent two
        // banners.
        assertEquals("one dot per banner of the server", 2,
                ((LinearLayout) main.findViewById(R.id.viewGroup)).getChildCount());
        // Lets the lists lay out, so child 0 exists and is bound before its name is read.
        settle();
        assertEquals("有机五常大米", firstName(a));
        assertEquals("补水保湿面膜", firstName(b));

        // The list is still at its top, so child 1 is the second B product, which the server gives
        // id 8.
        b.getChildAt(1).performClick();
        Intent detail = waitForStarted(main);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("商品详情", detail.getStringExtra("TITLE"));
        assertEquals("8", detail.getStringExtra("ID"));
        // The pattern token=\S* also accepts an empty token, as no one is logged in during this
        // test.
        assertTrue(detail.getStringExtra("URL").matches("https://\\S+/pages/shop_del.html\\?id=8&token=\\S*"));
    }

    @Test
    public void listEndLoadsNextPageUntilAnEmptyPageThenPullToRefreshStartsOver() {
        addProducts(TYPE_A, 6); // 12 A products: a full first page of 10 and a second of 2
        MainActivity main = open(MainActivity.class);
        RecyclerView a = list(main, AShopFragment.class);
        // Only the first page of 10 is loaded at start, though 12 A products exist.
        waitFor(() -> a.getAdapter().getItemCount() == 10);
        settle();
        // Page 1 was full, so the end is not reached yet.
        assertFalse(shows(a, "没有更多数据了"));

        // Reaching the last row asks for page 2, which holds the other 2 products: 10 + 2 = 12.
        scrollToEnd(a);
        waitFor(() -> a.getAdapter().getItemCount() == 12);
        settle();
        assertFalse("a page with goods shows no end footer", shows(a, "没有更多数据了"));

        // Page 3 is empty, so only the footer row is added: 12 + 1 = 13.
        scrollToEnd(a);
        waitFor(() -> a.getAdapter().getItemCount() == 13); // the 12 goods and the footer
        // Scrolls again so the new footer row is laid out; shows counts only views that are shown.
        scrollToEnd(a);
        assertTrue(shows(a, "没有更多数据了"));

        pullToRefresh(main);
        waitFor(() -> a.getAdapter().getItemCount() == 11); // page 1 again (10) and the footer
        settle();
        // Returns to row 0 and settles so the first row is bound before its name is read.
        a.scrollToPosition(0);
        settle();
        assertEquals("有机五常大米", firstName(a));
    }

    @Test
    public void reachingTheListEndAgainBeforeThePageArrivesLoadsItOnce() throws Exception {
        addProducts(TYPE_A, 6);
        addProducts(1184, 7); // 12 in each tab
        MainActivity main = open(MainActivity.class);
        for (Class<? extends Fragment> tab : Arrays.asList(AShopFragment.class, BShopFragment.class)) {
            RecyclerView list = list(main, tab);
            waitFor(() -> list.getAdapter().getItemCount() == 10);
            restAtTheEndTwice(list);
            waitUntilIdle();
            // 12 = 10 + 2 shows page 2 was appended once; a second append of it would give 14.
            assertEquals(12, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void answersWithoutListsShowNothingAndRefreshAgain() throws Exception {
        // success, but no banner list and no product list
        answer("/OnlyBrotherWebServiceTwo/personal/home/bannerimage/query", "{\"returnResult\":200,\"returnData\":null}");
        // Both list endpoints answer success with null lists, at start and again on the refresh
        // below.
        answer("/OnlyBrotherWebServiceTwo/merchantshop/queryType/commodityListByTypeId",
                "{\"returnResult\":200,\"returnData\":{\"data\":null}}");
        MainActivity main = open(MainActivity.class);
        waitUntilIdle();
        pullToRefresh(main);
        waitUntilIdle();
        // With no banners the banner area is hidden, and each tab shows only its end footer.
        assertEquals(View.GONE, main.findViewById(R.id.layout_banner).getVisibility());
        assertTrue(shows(list(main, AShopFragment.class), "没有更多数据了"));
        assertTrue(shows(list(main, BShopFragment.class), "没有更多数据了"));
    }

    @Test
    public void qrCodeAndMessagesNeedLogin() throws Exception {
        MainActivity main = open(MainActivity.class);
        // Logged out, the QR button (title_back) and both message views each open LoginActivity.
        for (int button : new int[]{R.id.title_back, R.id.tv_message, R.id.img_message}) {
            click(main, button);
            assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        }

        logIn();
        click(main, R.id.title_back);
        Intent qr = waitForStarted(main);
        assertEquals(DetailActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("我的二维码", qr.getStringExtra("TITLE"));
        // The QR page is DetailActivity on the invite page, with the logged-in user's id as
        // userId.
        assertTrue(qr.getStringExtra("URL").endsWith("pages/invite.html?userId=" + UserInfoUtil.getUserId(main)));
        for (int button : new int[]{R.id.tv_message, R.id.img_message}) {
            click(main, button);
            assertEquals(MessageActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
        }
    }


    /** Adds n products of that type to the server stand-in's catalogue (the seed has fewer than a page). */
    private void addProducts(int typeId, int n) {
        // Reads the private service of server and its data by reflection, then adds products
        // through data's product method.
        Object service = ReflectionHelpers.getField(server, "service");
        Object data = ReflectionHelpers.getField(service, "data");
        // Adds under the service's monitor, so the additions don't interleave with other code that
        // locks the same object.
        synchronized (service) {
            for (int i = 0; i < n; i++) {
                // Each added product has type typeId and a name numbered from 加购商品0 upward; the
                // other arguments are the same for every product.
                ReflectionHelpers.callInstanceMethod(data, "product", from(int.class, typeId),
                        from(String.class, "加购商品" + i), from(String.class, "1件"), from(String.class, "10.00"),
                        from(String.class, "0"), from(int.class, 1), from(int.class, 10));
            }
        }
    }

    /**
     * Returns the RecyclerView of the given tab among the child fragments of the fragment in
     * main_fragment_container, and fails the test when no such tab fragment is attached.
     */
    private static RecyclerView list(MainActivity main, Class<? extends Fragment> type) {
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static void settle() {
        // Runs the main looper for 500 ms of Robolectric's clock, so layout and any callbacks
        // posted to the main thread within that time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the list from its top to its last row, as a user reaching the end does. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(0);
        settle();
        // Smooth-scrolls from the top to the last row, footer included, so scroll callbacks fire
        // as for a user; 3 s of looper time lets the scroll finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String firstName(RecyclerView list) {
        // Both tabs' rows use tv_name_ashop, so this works for either list.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_name_ashop)).getText().toString();
    }

    /**
     * Searches the view tree depth-first for a TextView with exactly this text; a match counts
     * only when isShown, that is, it and all its ancestors are visible and it is attached.
     */
    private static boolean shows(View view, String text) {
        // contentEquals compares any CharSequence, such as a Spanned, by its characters.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
