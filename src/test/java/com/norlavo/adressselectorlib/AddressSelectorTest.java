/*
 * Checks two things. First, that the resource numbers held in this package's R class match the
 * app's generated R. Second, that the ids YzmActivity's @OnClick names by number are the ones the
 * app's R gives. For each nested class of the local R, it loads the app class of the same simple
 * name by reflection and compares every static field, arrays element by element.
 */
package com.norlavo.adressselectorlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.zenvavel.shop.ShopTest;

import org.junit.Test;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/** AddressSelector reads the numbers written in this library's R; YzmActivity's @OnClick names ids by number. */
public class AddressSelectorTest extends ShopTest {

    @Test
    public void pinnedNumbersEqualTheAppsGeneratedR() throws Exception {
        int checked = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // A nested class or field missing from the app's R makes forName or getField throw,
            // which fails the test.
            Class<?> app = Class.forName("com.zenvavel.shop.R$" + type.getSimpleName());
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = type.getSimpleName() + "." + field.getName();
                Object generated = app.getField(field.getName()).get(null);
                if (field.getType() == int[].class) {
                    assertArrayEquals(name, (int[]) generated, (int[]) field.get(null));
                } else {
                    assertEquals(name, generated, field.get(null));
                }
                checked++;
            }
        }
        // If a static field is added to or removed from the local R, this count has to change with
        // it.
        assertEquals(36, checked); // every value written there

        // the literals of YzmActivity's @OnClick, in their order there
        int[] onClick = {2131558720, 2131558877, 2131558878, 2131558879, 2131558761, 2131558763, 2131558764};
        int[] ids = {com.zenvavel.shop.R.id.title_back, com.zenvavel.shop.R.id.title_text,
                com.zenvavel.shop.R.id.title_option_img, com.zenvavel.shop.R.id.title_option,
                com.zenvavel.shop.R.id.bt_subt, com.zenvavel.shop.R.id.register_tv_getyanzhengma,
                com.zenvavel.shop.R.id.yzm_edtit};
        // The two arrays must agree position by position, so the order of the ids matters.
        assertArrayEquals(onClick, ids);
    }
}
