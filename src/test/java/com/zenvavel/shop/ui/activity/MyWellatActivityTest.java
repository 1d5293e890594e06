/*
 * Checks the wallet screens against the test server. MyWellatActivity shows four amounts, and its
 * profit-share row opens MyTakeActivity. MyTakeActivity links to the FenRunActivity records and
 * withdraws through the MyCardActivity picker. FenRunActivity and TuiKuanActivity list records
 * newest first. Each row is labelled by whether its time marks an income, a withdrawal request or
 * a completed withdrawal.
 */
package com.zenvavel.shop.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenvavel.shop.R;
import com.zenvavel.shop.ShopTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MyWellatActivityTest extends ShopTest {

    @Test
    public void walletShowsBalancesAndWithdrawsTheProfitShareToACard() throws Exception {
        logIn();
        MyWellatActivity wallet = open(MyWellatActivity.class);
        // The amounts arrive asynchronously, so the test waits for the balance before reading the
        // other three.
        waitFor(() -> text(wallet.getWindow().getDecorView(), R.id.tv_yue).equals("500.00"));
        assertEquals("128.60", text(wallet.getWindow().getDecorView(), R.id.tv_fenrun));
        assertEquals("59.00", text(wallet.getWindow().getDecorView(), R.id.tv_tuikuan));
        assertEquals("320.00", text(wallet.getWindow().getDecorView(), R.id.tv_tsfenrun));

        click(wallet, R.id.rl_fenrun);
        MyTakeActivity take = open(MyTakeActivity.class, waitForStarted(wallet));
        assertEquals("128.60元", text(take.getWindow().getDecorView(), R.id.tv_money));
        click(take, R.id.tv_mingxi);
        // The details link starts the profit-share record list.
        assertEquals(FenRunActivity.class.getName(), waitForStarted(take).getComponent().getClassName());

        click(take, R.id.img_money_tixian);
        // Withdrawing first prompts for a card and starts MyCardActivity as a picker.
        assertEquals("请选择银行卡", waitForToast());
        Intent pick = waitForStarted(take);
        MyCardActivity cards = open(MyCardActivity.class, pick);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("申请成功", waitForToast());
        assertTrue(cards.isFinishing());
        // A successful request closes the picker with result code 21.
        assertEquals(21, shadowOf(cards).getResultCode());

        // Handing back the picker's code and intent makes MyTakeActivity show the withdrawn 128.60
        // as 0.00.
        shadowOf(take).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertEquals("0.00元", text(take.getWindow().getDecorView(), R.id.tv_money));
        MyWellatActivity again = open(MyWellatActivity.class);
        // A fresh wallet reads the reduced profit share from the server.
        waitFor(() -> text(again.getWindow().getDecorView(), R.id.tv_fenrun).equals("0.00"));
    }

    @Test
    public void recordsShowTheirKindAndTimeLabels() throws Exception {
        logIn();
        // newest first: 27, 26 withdrawal done / asked, then the incomes 15, 11, 10
        assertEquals(List.of(
                "分润收入 +20.00元 提现成功时间：",
                "分润收入 +20.00元 提现申请时间：",
                "分润收入 +65.40元 获得收入时间：",
                "分润收入 +48.00元 获得收入时间：",
                "分润收入 +35.20元 获得收入时间："), rows(open(FenRunActivity.class), 5));
        // 29, 28 withdrawal done / asked, then the refund 17
        assertEquals(List.of(
                "退款收入 +30.00元 提现成功时间：",
                "退款收入 +30.00元 提现申请时间：",
                "退款收入 +89.00元 获得收入时间："), rows(open(TuiKuanActivity.class), 3));
    }

    @Test
    public void recordsAnsweredWithoutAListShowTheEndAndCanBeRefreshed() throws Exception {
        logIn();
        // Both record screens call this endpoint, so one stub with no list covers both.
        answer("/OnlyBrotherWebServiceTwo/wallet/moneyDetail", "{\"returnResult\":200,\"returnData\":{\"data\":null}}");
        for (Activity records : new Activity[]{open(TuiKuanActivity.class), open(FenRunActivity.class)}) {
            RecyclerView list = records.findViewById(R.id.recyclerView);
            waitFor(() -> list.getAdapter().getItemCount() == 1); // the 没有更多数据了 row
            pullToRefresh(records);
            waitUntilIdle();
            // A refresh with no data neither adds rows nor drops the end marker.
            assertEquals(1, list.getAdapter().getItemCount());
        }
    }

    /** What each record row shows: kind, amount and the label of its time. */
    private static List<String> rows(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for exactly count rows, so an extra or missing record fails here.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View row = row(list, i);
            // Times vary per run, so only their format is checked and they are left out of the
            // compared rows.
            assertTrue(text(row, R.id.tv_time_moneydetail).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
            rows.add(text(row, R.id.tv_type_moneydetail) + " " + text(row, R.id.tv_money_moneydetail) + " "
                    + text(row, R.id.tv_timetype_moneydetail));
        }
        return rows;
    }
}
