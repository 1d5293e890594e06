/*
 * Exercises the product search screen end to end against the test server. A keyword search fills
 * the RecyclerView, and the price and sales tabs query again with an order that flips on each
 * repeated tap. Reaching the list end fetches the next page in the current order, until an empty
 * page adds the end footer; the default tab or a new search drops the price order. Each check
 * first waits for the adapter count, then advances the main looper so the rows are laid out before
 * names() reads the visible children. addProducts grows the catalogue past one page by reaching
 * into the server's service and data objects by reflection.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivityTest extends ShopTest {

    @Test
    public void keywordSearchListsMatchesAndOpensOne() {
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.et_search, "茶");
        click(search, R.id.tv_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Waiting on the count alone is not enough: settle() runs the looper so the rows exist as
        // child views before names() reads them.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals(Arrays.asList("高山云雾绿茶", "冷榨山茶油"), names(list));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_choise).getVisibility());

        // Child 1 is the second match. Its product id 4 goes both into the ID extra and into the
        // detail page URL.
        list.getChildAt(1).performClick();
        Intent detail = waitForStarted(search);
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("商品详情", detail.getStringExtra("TITLE"));
        assertEquals("4", detail.getStringExtra("ID"));
        // The \S* lets the token part of the URL be empty.
        assertTrue(detail.getStringExtra("URL").matches("https://\\S+/pages/shop_del.html\\?id=4&token=\\S*"));
    }

    @Test
    public void priceAndSalesSortsToggleTheirOrder() {
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.et_search, "面");
        click(search, R.id.tv_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // 氨基酸洗面奶 59.00 with 768 sold, 补水保湿面膜 89.00 with 2310 sold
        List<String> cheapFirst = Arrays.asList("氨基酸洗面奶", "补水保湿面膜");
        List<String> dearFirst = Arrays.asList("补水保湿面膜", "氨基酸洗面奶");
        sortBy(search, R.id.ll_price, cheapFirst);      // orderBy 1
        sortBy(search, R.id.ll_price, dearFirst);       // orderBy 2
        sortBy(search, R.id.rl_xiaoliang, dearFirst);   // orderBy 3: best sellers first
        sortBy(search, R.id.rl_xiaoliang, cheapFirst);  // orderBy 4: fewest sold first
        sortBy(search, R.id.ll_price, cheapFirst);      // back to price: starts low to high again
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchShowsTheEndFooter() {
        SearchActivity search = open(SearchActivity.class);
        click(search, R.id.tv_search);
        assertEquals("请输入搜索内容", waitForToast());
        // The sort bar stays hidden when the keyword is refused.
        assertEquals(View.GONE, search.findViewById(R.id.ll_choise).getVisibility());

        type(search, R.id.et_search, "咖啡");
        click(search, R.id.tv_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // With no match the adapter still counts one item, the footer row that shows() looks for.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        settle();
        assertTrue(shows(list, "没有更多数据了"));
    }

    @Test
    public void listEndLoadsTheNextSortedPageUntilAnEmptyOne() {
        addProducts("礼品套装", 11); // with 护手霜套装 (45.00) 12 matches: pages of 10 and 2
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.et_search, "套装");
        click(search, R.id.tv_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Switching to price order reloads the first page of 10 before the end is reached, so the
        // second page must be requested in price order.
        click(search, R.id.ll_price);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        settle();

        scrollToEnd(list);
        // 10 + 2 = 12. The footer is not shown yet because the page that came back was not empty.
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        settle();
        assertFalse(shows(list, "没有更多数据了"));
        list.scrollToPosition(11);
        settle();
        // At 45.00 against 10.00 for each added product, 护手霜套装 sorts last in cheapest-first order,
        // at position 11.
        assertEquals("the next page keeps the price order", "护手霜套装",
                ((TextView) list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_name_ashop)).getText().toString());

        scrollToEnd(list);
        // The third page is empty. The count goes from 12 to 13 because only the footer row is
        // added.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        // One more scroll brings the footer into view, so shows() finds it visible.
        scrollToEnd(list);
        assertTrue(shows(list, "没有更多数据了"));
    }

    @Test
    public void answersWithoutAListShowTheEndFooter() {
        // success, but no product list
        answer("/OnlyBrotherWebServiceTwo/personal/home/search", "{\"returnResult\":200,\"returnData\":{\"data\":null}}");
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.et_search, "茶");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Both the search button and the price tab must handle a success answer whose data is
        // null, each leaving only the footer.
        for (int button : new int[]{R.id.tv_search, R.id.ll_price}) {
            click(search, button);
            waitFor(() -> list.getAdapter().getItemCount() == 1);
            settle();
            assertTrue(shows(list, "没有更多数据了"));
        }
    }

    @Test
    public void defaultTabAndNewSearchDropThePriceOrderForRefreshToo() {
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.et_search, "面");
        List<String> byDefault = Arrays.asList("补水保湿面膜", "氨基酸洗面奶"); // also dearest first
        List<String> cheapFirst = Arrays.asList("氨基酸洗面奶", "补水保湿面膜");
        sortBy(search, R.id.tv_search, byDefault);
        // Each pass sorts by price, then uses either the default tab or a fresh search, then pulls
        // to refresh. The refresh must keep the default order, not the price order set before it.
        for (int button : new int[]{R.id.rl_zonghe, R.id.tv_search}) {
            // The price tab's direction carries across the default tab. In the second pass this
            // tap follows the dearest-first tap at the end of the first pass, so it gives cheapest
            // first again.
            sortBy(search, R.id.ll_price, cheapFirst);
            sortBy(search, button, byDefault);
            pullToRefresh(search);
            waitFor(() -> ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
            settle();
            assertEquals(byDefault, names(search.findViewById(R.id.recyclerView)));
            sortBy(search, R.id.ll_price, byDefault); // the price order turns round
        }
    }

    @Test
    public void aLoadInFlightIsNotRepeatedNorMixedIntoANewSearch() throws Exception {
        addProducts("礼品套装", 11);
        SearchActivity search = open(SearchActivity.class);
        type(search, R.id.et_search, "套装");
        click(search, R.id.tv_search);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Reaching the end twice must add the 2-row second page only once: 10 + 2 = 12, where a
        // repeated load would give 14.
        restAtTheEndTwice(list);
        waitUntilIdle();
        assertEquals(12, list.getAdapter().getItemCount());

        // A new search starts and, before it settles, is replaced by one for 面. Only the two 面
        // rows may end up in the list, with no 套装 rows mixed in.
        click(search, R.id.tv_search);
        type(search, R.id.et_search, "面");
        click(search, R.id.tv_search);
        waitUntilIdle();
        settle();
        assertEquals(Arrays.asList("补水保湿面膜", "氨基酸洗面奶"), names(list));
    }

    /**
     * Taps a sort button or search, then checks the visible names. It assumes every query it is
     * used with returns exactly two matches.
     */
    private static void sortBy(SearchActivity search, int button, List<String> expected) {
        RecyclerView list = search.findViewById(R.id.recyclerView);
        click(search, button);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals(expected, names(list));
    }

    /** Adds n products named prefix + i, 10.00 each, to the server stand-in's catalogue (the seed has fewer than a page). */
    private void addProducts(String prefix, int n) {
        // The catalogue is reached through the server's service field and then its data field. The
        // arguments after the name and price are passed as given.
        Object service = ReflectionHelpers.getField(server, "service");
        Object data = ReflectionHelpers.getField(service, "data");
        // Locks the service object, so these additions cannot interleave with server code that
        // synchronizes on the same object.
        synchronized (service) {
            for (int i = 0; i < n; i++) {
                ReflectionHelpers.callInstanceMethod(data, "product", from(int.class, 1183),
                        from(String.class, prefix + i), from(String.class, "1件"), from(String.class, "10.00"),
                        from(String.class, "0"), from(int.class, 1), from(int.class, 10));
            }
        }
    }

    private static void settle() {
        // Advances the main looper's clock by 500 ms and runs whatever falls due, so posted layout
        // passes and delayed work happen before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Scrolls the list from its top to its last row, as a user reaching the end does. */
    private static void scrollToEnd(RecyclerView list) {
        // Starting from the top makes the smooth scroll a real movement towards the end, even when
        // the list already rests there.
        list.scrollToPosition(0);
        settle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Three seconds of looper time let the smooth scroll run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads only the laid-out children, not the whole adapter. Children without a
        // tv_name_ashop view, such as a footer row, add nothing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name_ashop);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static boolean shows(View view, String text) {
        // Depth-first search for a TextView holding exactly this text; a match counts only if
        // isShown() is true. A hidden match makes only that branch false, and the loop below goes
        // on with the siblings.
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
