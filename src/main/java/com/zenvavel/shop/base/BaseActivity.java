/*
 * Base activity that gives pages a short toast and one loading dialog at a time; showLoading opens
 * it, and stopLoading dismisses it and clears the field so the next showLoading builds a new one.
 */
package com.zenvavel.shop.base;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zenvavel.shop.utils.DialogUtil;

/**
 * 所有页面的基类：提示和加载框
 */
public class BaseActivity extends FragmentActivity {

    private Dialog loadingDialog = null;

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        // A second call while a dialog is held keeps the first dialog and its text; msg is
        // ignored.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(this, msg);
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (loadingDialog != null) {
            //页面已关闭时 dismiss 会报错
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }
}
