/*
 * Builds, but does not show, a loading dialog. Its content is a rounded dark panel with a spinner
 * and an optional message, laid out entirely in code.
 */
package com.zenvavel.shop.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载框
 */
public class DialogUtil {

    /**
     * 不可取消的加载框：转圈 + 文字（文字为空时不显示）
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are given in dp and scaled by screen density, so at density 2.0 this 20dp padding
        // is 40px.
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        layout.setBackground(bg);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        TextView tv = new TextView(context);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(14);
        tv.setPadding(0, (int) (10 * density), 0, 0);
        // A null or empty message hides the text view with GONE, so neither the text nor its 10dp
        // top padding takes space.
        if (msg == null || "".equals(msg)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(msg);
        }
        layout.addView(tv);

        Dialog dialog = new Dialog(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither back nor an outside tap closes it, so the caller has to call dismiss.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
