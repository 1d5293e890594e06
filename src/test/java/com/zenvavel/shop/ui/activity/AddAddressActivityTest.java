/*
 * Drives the add-address form and its region popup as a user would, against the test server with
 * the demo member logged in. The popup helpers reach into the AddressSelector by child position:
 * child 0 holds the tab row and child 2 the list of region names. names() lays out every row to
 * read its label, so pick() can click a row by name. Save outcomes are read as toasts. A
 * successful add is then confirmed by opening the address list, where the new entry is expected as
 * the third row.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlavo.adressselectorlib.AddressSelector;
import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AddAddressActivityTest extends ShopTest {

    @Test
    public void addsAnAddressWithItsRegionFromThePopup() throws Exception {
        logIn();
        AddAddressActivity add = open(AddAddressActivity.class);
        type(add, R.id.et_take_name, "李小红");
        type(add, R.id.et_take_num, "13912345678");
        pickRegion(add, "浙江省", "宁波市", "鄞州区");
        assertEquals("浙江省宁波市鄞州区", text(add.getWindow().getDecorView(), R.id.tv_chooise));
        click(add, R.id.rl_ssq); // a second pick left at the province is refused and keeps the region
        // Region names arrive from the server asynchronously, so the test waits until the province
        // list is back before picking.
        waitFor(() -> names(add.menuWindow).contains("广东省"));
        pick(add.menuWindow, "广东省");
        // Confirming with only a province chosen raises the incomplete-region toast. The region
        // confirmed by the first pick is kept, which the saved address read from the list later
        // confirms.
        add.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertEquals("请完整选择省,市,区", waitForToast());
        type(add, R.id.et_deep_address, "天童南路8号");
        click(add, R.id.title_option);
        assertEquals("感谢您，添加成功！", waitForToast());
        assertTrue(add.isFinishing());

        // The list reloads from the server, so a count of three rows means the new address was
        // stored. It is read at position 2, the last row.
        AddMyAddressActivity list = open(AddMyAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 3);
        assertEquals("浙江省宁波市鄞州区天童南路8号", text(row(rows, 2), R.id.tv_address));
        assertEquals("李小红", text(row(rows, 2), R.id.tv_name));
    }

    @Test
    public void inputChecksStopTheSaveInOrderWithTheirMessages() throws Exception {
        logIn();
        AddAddressActivity add = open(AddAddressActivity.class);
        // Each save stops at the first failing check, so the fields are filled one at a time in
        // the order the checks run, and each step expects the next message.
        assertEquals("请输入收货人姓名", save(add));
        // A surrogate pair (an emoji) in the name and the literal text null are both refused with
        // the same message.
        type(add, R.id.et_take_name, "小红\uD83D\uDE00");
        assertEquals("姓名不能包含非法字符", save(add));
        type(add, R.id.et_take_name, "null");
        assertEquals("姓名不能包含非法字符", save(add));
        type(add, R.id.et_take_name, "李小红");
        assertEquals("请输入收货人电话", save(add));
        // This eleven-digit number fails the phone check, while the one typed next passes it.
        type(add, R.id.et_take_num, "12345678901");
        assertEquals("电话号码有误", save(add));
        type(add, R.id.et_take_num, "13912345678");
        assertEquals("请选择地址", save(add));
        pickRegion(add, "北京市", "北京市", "海淀区");
        assertEquals("请输入详情地址", save(add));
        // Overriding the addAddress path with a non-JSON body makes the final save, with every
        // field valid, end in the network-error toast while the screen stays open.
        answer("/OnlyBrotherWebServiceTwo/personal/userinfo/addAddress", "<html>502 Bad Gateway</html>");
        type(add, R.id.et_deep_address, "中关村大街1号");
        assertEquals("网络错误", save(add));
        assertFalse(add.isFinishing());
    }

    @Test
    public void regionPopupGoesProvinceCityDistrictAndWantsAllThree() throws Exception {
        logIn();
        AddAddressActivity add = open(AddAddressActivity.class);
        click(add, R.id.rl_ssq);
        SelectAddressPopupWindow popup = add.menuWindow;
        assertTrue(popup.isShowing());
        // The first level lists three provinces in this order, and only the placeholder tab is
        // visible until a name is picked.
        waitFor(() -> names(popup).equals(List.of("北京市", "广东省", "浙江省")));
        assertEquals(List.of("请选择"), tabs(popup));

        // Each pick fills the current tab with the chosen name and adds a placeholder tab for the
        // next level, whose names are then fetched.
        pick(popup, "广东省");
        waitFor(() -> names(popup).equals(List.of("广州市", "深圳市")));
        assertEquals(List.of("广东省", "请选择"), tabs(popup));
        pick(popup, "深圳市");
        waitFor(() -> names(popup).equals(List.of("南山区", "福田区")));
        assertEquals(List.of("广东省", "深圳市", "请选择"), tabs(popup));
        // After the district pick, all three tabs carry names and no placeholder is left.
        pick(popup, "福田区");
        assertEquals(List.of("广东省", "深圳市", "福田区"), tabs(popup));

        // back to the province tab: another province asks for its own cities, then city and district anew
        tab(popup, 0).performClick();
        assertEquals(List.of("北京市", "广东省", "浙江省"), names(popup));
        pick(popup, "浙江省");
        waitFor(() -> names(popup).equals(List.of("杭州市", "宁波市")));
        assertEquals(List.of("浙江省", "请选择"), tabs(popup));
        // Confirming with only a province and city chosen shows the incomplete toast and closes
        // the popup. The region text stays empty because no full region was ever confirmed on this
        // screen.
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertEquals("请完整选择省,市,区", waitForToast());
        assertFalse(popup.isShowing());
        assertEquals("", text(add.getWindow().getDecorView(), R.id.tv_chooise));

        pickRegion(add, "广东省", "深圳市", "福田区");
        assertEquals("广东省深圳市福田区", text(add.getWindow().getDecorView(), R.id.tv_chooise));
    }

    private static String save(AddAddressActivity add) {
        // Taps the title-bar save and returns the toast it produced. waitForToast clears the
        // toast, so the next save's message is read fresh.
        click(add, R.id.title_option);
        return waitForToast();
    }

    /** Opens the region popup, picks the three levels as a user does and confirms. */
    private static void pickRegion(AddAddressActivity add, String province, String city, String district) {
        click(add, R.id.rl_ssq);
        SelectAddressPopupWindow popup = add.menuWindow;
        waitFor(() -> names(popup).contains(province));
        pick(popup, province);
        waitFor(() -> names(popup).contains(city));
        pick(popup, city);
        waitFor(() -> names(popup).contains(district));
        pick(popup, district);
        popup.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertFalse(popup.isShowing());
    }

    private static AddressSelector selector(SelectAddressPopupWindow popup) {
        return popup.getContentView().findViewById(R.id.address);
    }

    private static RecyclerView cityList(SelectAddressPopupWindow popup) {
        // Relies on the AddressSelector's child order: the name list is its third child.
        return (RecyclerView) selector(popup).getChildAt(2);
    }

    private static List<String> names(SelectAddressPopupWindow popup) {
        // Reads the labels of the rows the adapter currently holds. While a level is still loading
        // the result can be empty or stale, which is why callers poll it through waitFor.
        RecyclerView cities = cityList(popup);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            names.add(text(row(cities, i), R.id.item_address_tv));
        }
        return names;
    }

    private static void pick(SelectAddressPopupWindow popup, String name) {
        // indexOf gives -1 for a name that is not listed yet, so every caller waits for the name
        // before picking it.
        row(cityList(popup), names(popup).indexOf(name)).performClick();
    }

    private static View tab(SelectAddressPopupWindow popup, int index) {
        return ((ViewGroup) selector(popup).getChildAt(0)).getChildAt(index);
    }

    /** The labels of the tabs shown. */
    private static List<String> tabs(SelectAddressPopupWindow popup) {
        List<String> labels = new ArrayList<>();
        // Looks only at the first three children of the tab row and skips hidden ones, so after
        // one pick the result holds two labels.
        for (int i = 0; i < 3; i++) {
            if (tab(popup, i).getVisibility() == View.VISIBLE) {
                labels.add(((TextView) tab(popup, i)).getText().toString());
            }
        }
        return labels;
    }
}
