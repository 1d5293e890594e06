/*
 * Tests the edit form for a single address. The form is opened with the extras the address list
 * sends for address 1, so it starts filled in. One test picks a new region in the popup and checks
 * the saved result in the address list. The other walks through the input checks in order, then
 * deletes the address on the server behind the form, so both saving and deleting are refused.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.norlavo.adressselectorlib.AddressSelector;
import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;
import com.zenvavel.shop.utils.UserInfoUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class ChangeAddressActivityTest extends ShopTest {

    @Test
    public void savesARegionPickedInThePopup() throws Exception {
        logIn();
        ChangeAddressActivity change = open(ChangeAddressActivity.class, edit());
        click(change, R.id.rl_ssq);
        // The same name appears at both province and city level here. Each step therefore re-reads
        // the name list from the popup and waits until the wanted name is present before clicking
        // it.
        for (String name : new String[]{"北京市", "北京市", "朝阳区"}) {
            RecyclerView cities = (RecyclerView) ((AddressSelector) change.menuWindow.getContentView()
                    .findViewById(R.id.address)).getChildAt(2);
            waitFor(() -> position(cities, name) >= 0);
            row(cities, position(cities, name)).performClick();
        }
        // Confirming a full three-level pick writes the joined region into the form's region text.
        change.menuWindow.getContentView().findViewById(R.id.btn_pick_photo).performClick();
        assertEquals("北京市北京市朝阳区", text(change.getWindow().getDecorView(), R.id.tv_chooise));
        click(change, R.id.title_option);
        assertEquals("恭喜您，修改成功！", waitForToast());
        assertTrue(change.isFinishing());

        AddMyAddressActivity list = open(AddMyAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // Only the region changes: the street part taken from the intent's addressAD is kept after
        // the new region.
        assertEquals("北京市北京市朝阳区天河路100号1栋101", text(row(rows, 0), R.id.tv_address));
    }

    @Test
    public void checksAndRefusalsStopTheSaveWithTheirMessages() throws Exception {
        logIn();
        ChangeAddressActivity change = open(ChangeAddressActivity.class, edit());
        type(change, R.id.et_take_name, "");
        assertEquals("请输入收货人姓名", save(change));
        type(change, R.id.et_take_name, "王小明");
        // Ten digits fail the phone check. Next, a lone space in the street field is refused as if
        // the field were empty.
        type(change, R.id.et_take_num, "1380000000");
        assertEquals("请正确输入收货人电话", save(change));
        type(change, R.id.et_take_num, "13800000000");
        type(change, R.id.et_deep_address, " ");
        assertEquals("请输入详情地址", save(change));
        type(change, R.id.et_deep_address, "天河路100号1栋102");

        // meanwhile the member deletes the address on another device
        new OkHttpClient().newCall(new Request.Builder().url(server.url()
                + "/OnlyBrotherWebServiceTwo/personal/userinfo/delAddress?addressId=1&token="
                + UserInfoUtil.getToken(RuntimeEnvironment.getApplication())).build()).execute().close();
        // With address 1 gone on the server, save and delete both answer with the same not-found
        // message, and the form stays open.
        assertEquals("地址不存在", save(change));
        click(change, R.id.img_delete_address);
        assertEquals("地址不存在", waitForToast());
        assertFalse(change.isFinishing());
    }

    /** The intent the address list sends for its first (seeded) address. */
    private static Intent edit() {
        // Carries every field the form reads for an existing address, under the keys the address
        // list uses, with the TAG marking where it came from.
        return new Intent(RuntimeEnvironment.getApplication(), ChangeAddressActivity.class)
                .putExtra("TAG", "AddMyAddressActivity").putExtra("addressId", "1")
                .putExtra("addressName", "王小明").putExtra("addressNum", "13800000000")
                .putExtra("addressSheng", "广东省").putExtra("addressShi", "广州市").putExtra("addressQu", "天河区")
                .putExtra("addressAD", "天河路100号1栋101");
    }

    private static String save(ChangeAddressActivity change) {
        click(change, R.id.title_option);
        return waitForToast();
    }

    private static int position(RecyclerView cities, String name) {
        // A linear search by row label that lays out each row. It returns -1 while the wanted name
        // has not loaded, which waitFor keeps retrying.
        for (int i = 0; i < cities.getAdapter().getItemCount(); i++) {
            if (name.equals(text(row(cities, i), R.id.item_address_tv))) {
                return i;
            }
        }
        return -1;
    }
}
