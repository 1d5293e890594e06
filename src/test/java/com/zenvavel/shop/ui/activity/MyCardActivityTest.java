/*
 * Covers bank cards against the test server. MyCardActivity lists the member's cards.
 * AddCardActivity checks the owner, number and phone and starts YzmActivity, whose SMS code
 * confirms the card, and CardDetailActivity deletes one. Results between activities are not
 * delivered here, so each test hands a finished screen's result to its starter with receiveResult,
 * which makes the list reload. MyCardActivity also serves as the card picker for withdrawals from
 * MyTakeActivity, where a confirm dialog sends the request.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class MyCardActivityTest extends ShopTest {

    /**
     * The bank-reserved phone for new cards; the server records the codes it sends under this
     * number.
     */
    private static final String PHONE = "13700000001";

    @Test
    public void addsACardWithItsSmsCodeAndDeletesOne() throws Exception {
        logIn();
        MyCardActivity cards = open(MyCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // One card is seeded, and its row shows only the last four digits.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("中国工商银行", text(row(list, 0), R.id.tv_bank_card));
        assertEquals("**** **** **** 0123", text(row(list, 0), R.id.tv_num_card));

        click(cards, R.id.img_add_card);
        Intent addIntent = waitForStarted(cards);
        AddCardActivity add = open(AddCardActivity.class, addIntent);
        type(add, R.id.et_card_owner, "王小明");
        type(add, R.id.et_card_number, "6217 0012 3456 7890");
        type(add, R.id.et_card_phone, PHONE);
        click(add, R.id.btn_add_card);
        // Valid fields start YzmActivity, which sends a code as soon as it opens; the click below
        // asks for a second one.
        Intent yzmIntent = waitForStarted(add);
        YzmActivity yzm = open(YzmActivity.class, yzmIntent);
        assertEquals("恭喜您，验证码发送成功", waitForToast());
        click(yzm, R.id.register_tv_getyanzhengma);
        assertEquals("恭喜您，验证码发送成功", waitForToast());
        // lastCode returns the most recent code sent to that phone, so the second code is the one
        // that counts.
        type(yzm, R.id.yzm_edtit, server.lastCode(PHONE));
        click(yzm, R.id.bt_subt);
        assertEquals("恭喜您", waitForToast());
        assertTrue(yzm.isFinishing());
        // Hands YzmActivity's result code to AddCardActivity, which then finishes.
        shadowOf(add).receiveResult(yzmIntent, shadowOf(yzm).getResultCode(), null);
        assertTrue(add.isFinishing());

        // The finished add screen's result makes the card list reload from the server.
        shadowOf(cards).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The new card follows the seeded one, at index 1.
        assertEquals("**** **** **** 7890", text(row(list, 1), R.id.tv_num_card));

        row(list, 0).performClick();
        Intent detailIntent = waitForStarted(cards);
        CardDetailActivity detail = open(CardDetailActivity.class, detailIntent);
        assertEquals("中国工商银行", text(detail.getWindow().getDecorView(), R.id.tv_card_name));
        assertEquals("尾号0123", text(detail.getWindow().getDecorView(), R.id.tv_card_num));
        click(detail, R.id.img_delete_card);
        assertEquals("删除成功！", waitForToast());
        assertTrue(detail.isFinishing());
        // Even a cancelled result from the detail screen makes the list reload, leaving only the
        // new card.
        shadowOf(cards).receiveResult(detailIntent, Activity.RESULT_CANCELED, null);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("**** **** **** 7890", text(row(list, 0), R.id.tv_num_card));
    }

    @Test
    public void addingACardChecksItsFieldsAndTheCode() throws Exception {
        logIn();
        AddCardActivity add = open(AddCardActivity.class);
        // Each row holds the owner, number and phone, then the expected toast. The first four are
        // checked locally, such as a 10-digit phone. Messages ending in a space come from the
        // server, such as a number ending in 0123 like the seeded card.
        String[][] cases = {
                {"", "6217001234567890", PHONE, "请输入持卡人姓名"},
                {"王小明", "", PHONE, "请输入银行卡号"},
                {"王小明", "6217001234567890", "", "请输入银行预留手机号"},
                {"王小明", "6217001234567890", "2370000000", "请输入正确的手机号"},
                {"王小明", "62170", PHONE, "银行卡号有误 "},
                {"王小明", "6222021234567890123", PHONE, "该银行卡已绑定 "},
        };
        for (String[] c : cases) {
            type(add, R.id.et_card_owner, c[0]);
            type(add, R.id.et_card_number, c[1]);
            type(add, R.id.et_card_phone, c[2]);
            click(add, R.id.btn_add_card);
            assertEquals(c[3], waitForToast());
            assertFalse(add.isFinishing());
        }
        // Only the number changes; the owner and phone stay from the last case.
        type(add, R.id.et_card_number, "6217001234567890");
        click(add, R.id.btn_add_card);
        YzmActivity yzm = open(YzmActivity.class, waitForStarted(add));
        // Drains the toast for the code sent on open.
        waitForToast();
        // Types whichever of two codes differs from the one sent, so the code is always wrong.
        type(yzm, R.id.yzm_edtit, "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000");
        click(yzm, R.id.bt_subt);
        assertEquals("验证码错误 ", waitForToast());
        assertFalse(yzm.isFinishing());
    }

    @Test
    public void withdrawalOverTheBalanceOrOfNothingIsRefused() throws Exception {
        logIn();
        // the profit share is 128.60, the refund balance 59.00
        String[][] cases = {
                {"fenrun", "0.00", "金额有误"},
                {"fenrun", "128.61", "余额不足"},
                {"tuikuan", "100.00", "余额不足"},
        };
        // Each withdrawal starts from a fresh MyTakeActivity and picker.
        for (String[] c : cases) {
            MyCardActivity cards = withdraw(c[0], c[1]);
            assertEquals(c[0] + " " + c[1], c[2], waitForToast());
            assertFalse(cards.isFinishing());
        }
        MyCardActivity cards = withdraw("tuikuan", "59.00");
        assertEquals("申请成功", waitForToast());
        // A successful request sets result code 21 on the picker for its caller.
        assertEquals(21, shadowOf(cards).getResultCode());
    }

    @Test
    public void anAnswerWithoutCardsCanBeRefreshed() throws Exception {
        logIn();
        // Stubs the card query with no card data, so the screen must cope with an empty list
        // through both load and pull-to-refresh.
        answer("/WebService/personal/oneself/queryBankCard", "{\"returnResult\":200,\"returnData\":null}");
        MyCardActivity cards = open(MyCardActivity.class);
        waitUntilIdle();
        pullToRefresh(cards);
        waitUntilIdle();
        assertEquals(0, ((RecyclerView) cards.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** From 我的收入 of that kind showing that balance: 提现, pick the card, confirm. */
    private static MyCardActivity withdraw(String kind, String money) {
        // The type and money extras tell MyTakeActivity which balance it shows and withdraws.
        MyTakeActivity take = open(MyTakeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MyTakeActivity.class).putExtra("type", kind).putExtra("money", money));
        click(take, R.id.img_money_tixian);
        // Drains the 请选择银行卡 prompt shown before the picker starts.
        waitForToast();
        MyCardActivity cards = open(MyCardActivity.class, waitForStarted(take));
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        // Picking a card opens a confirm dialog, and its positive button sends the withdrawal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return cards;
    }
}
