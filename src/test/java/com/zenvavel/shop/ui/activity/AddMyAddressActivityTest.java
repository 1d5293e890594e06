/*
 * Tests the address list screen, which loads the logged-in member's addresses from the test server
 * into a RecyclerView with a default marker and an edit button per row, plus an add button. Each
 * test starts from two addresses, the first one the default. They change the data through the list
 * or through ChangeAddressActivity. The list is then brought back by delivering a cancelled result
 * with receiveResult, after which it is expected to reload. list() waits for an exact row count,
 * and isDefault() reads the default state while checking that the label and the check icon agree.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class AddMyAddressActivityTest extends ShopTest {

    @Test
    public void setsTheDefaultEditsAnAddressAndOpensTheNewForm() throws Exception {
        logIn();
        AddMyAddressActivity addresses = open(AddMyAddressActivity.class);
        RecyclerView list = list(addresses, 2);
        assertTrue(isDefault(list, 0));
        assertFalse(isDefault(list, 1));

        // Tapping the second row's check makes it the default on the server; the reload must still
        // show two rows, with only the second marked default.
        row(list, 1).findViewById(R.id.img_moren).performClick();
        assertEquals("恭喜您，设置成功", waitForToast());
        waitFor(() -> list.getAdapter().getItemCount() == 2 && isDefault(list, 1) && !isDefault(list, 0));

        row(list, 0).findViewById(R.id.img_changeaddress).performClick();
        // The edit button starts ChangeAddressActivity for a result. Robolectric does not launch
        // started activities, so the test opens that screen itself with the same intent.
        ShadowActivity.IntentForResult edit = shadowOf(addresses).getNextStartedActivityForResult();
        assertEquals(ChangeAddressActivity.class.getName(), edit.intent.getComponent().getClassName());
        ChangeAddressActivity change = open(ChangeAddressActivity.class, edit.intent);
        assertEquals("广东省广州市天河区", text(change.getWindow().getDecorView(), R.id.tv_chooise));
        type(change, R.id.et_take_name, "李小红");
        click(change, R.id.title_option);
        assertEquals("恭喜您，修改成功！", waitForToast());
        assertTrue(change.isFinishing());

        // A cancelled result without data is enough for the list to fetch again, after which row 0
        // shows the edited name and keeps its old address.
        shadowOf(addresses).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && "李小红".equals(text(row(list, 0), R.id.tv_name)));
        assertEquals("广东省广州市天河区天河路100号1栋101", text(row(list, 0), R.id.tv_address));

        click(addresses, R.id.img_add_address);
        assertEquals(AddAddressActivity.class.getName(),
                shadowOf(addresses).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void pickModeReturnsTheChosenAddressOtherwiseATapDoesNothing() throws Exception {
        logIn();
        AddMyAddressActivity browse = open(AddMyAddressActivity.class);
        // Without the isgwc extra, tapping a row neither returns anything nor finishes the screen.
        row(list(browse, 2), 1).performClick();
        assertFalse(browse.isFinishing());

        AddMyAddressActivity pick = open(AddMyAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMyAddressActivity.class).putExtra("isgwc", "isgwc"));
        row(list(pick, 2), 1).performClick();
        assertEquals("选择成功", waitForToast());
        assertTrue(pick.isFinishing());
        // In pick mode the tapped row comes back with result code 2, and its id, name, phone and
        // full address arrive as string extras.
        assertEquals(2, shadowOf(pick).getResultCode());
        Intent chosen = shadowOf(pick).getResultIntent();
        assertEquals("2", chosen.getStringExtra("daddressid"));
        assertEquals("王小明", chosen.getStringExtra("daddressname"));
        assertEquals("13800000000", chosen.getStringExtra("daddressphone"));
        assertEquals("浙江省杭州市西湖区文三路20号", chosen.getStringExtra("daddress"));
    }

    @Test
    public void deletingAnAddressFromTheEditFormRemovesIt() throws Exception {
        logIn();
        AddMyAddressActivity addresses = open(AddMyAddressActivity.class);
        RecyclerView list = list(addresses, 2);
        row(list, 0).findViewById(R.id.img_changeaddress).performClick();
        Intent edit = shadowOf(addresses).getNextStartedActivityForResult().intent;
        ChangeAddressActivity change = open(ChangeAddressActivity.class, edit);
        click(change, R.id.img_delete_address);
        assertEquals("删除成功！", waitForToast());
        assertTrue(change.isFinishing());

        shadowOf(addresses).receiveResult(edit, Activity.RESULT_CANCELED, null);
        // Deleting the first address leaves one row, and the other address moves to position 0.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("浙江省杭州市西湖区文三路20号", text(row(list, 0), R.id.tv_address));
        assertTrue(isDefault(list, 0)); // the server makes the one left the default
    }

    @Test
    public void anAnswerWithoutAddressesCanBeRefreshedAndReturnedTo() throws Exception {
        logIn();
        // A 200 answer whose returnData is null. The screen has to get through the first load, a
        // pull to refresh and a return from the add form, each awaited with waitUntilIdle, and end
        // with an empty list.
        answer("/OnlyBrotherWebServiceTwo/personal/userinfo/getAddressList", "{\"returnResult\":200,\"returnData\":null}");
        AddMyAddressActivity addresses = open(AddMyAddressActivity.class);
        waitUntilIdle();
        pullToRefresh(addresses);
        waitUntilIdle();
        click(addresses, R.id.img_add_address);
        shadowOf(addresses).receiveResult(shadowOf(addresses).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        waitUntilIdle();
        assertEquals(0, list(addresses, 0).getAdapter().getItemCount());
    }

    private static RecyclerView list(AddMyAddressActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for an exact count, so a list holding more or fewer rows times out after ten
        // seconds instead of passing.
        waitFor(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static boolean isDefault(RecyclerView list, int position) {
        // Answers whether the default label is visible. It fails the test if the check icon's
        // drawable resource does not match that state, so callers get one consistent answer.
        View row = row(list, position);
        boolean shown = row.findViewById(R.id.tv_moren).getVisibility() == View.VISIBLE;
        int check = shadowOf(row.findViewById(R.id.img_moren).getBackground()).getCreatedFromResId();
        assertEquals(shown ? R.drawable.icon_address_check_true : R.drawable.icon_address_check_false, check);
        return shown;
    }
}
