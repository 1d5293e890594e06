/*
 * Base fragment that inflates the layout from getContentLayoutRes, then calls initView with the
 * root and then initData, both before the view is returned. It also holds one loading dialog at a
 * time. showLoading and stopLoading may be called from any thread, because they re-post themselves
 * to the main looper first.
 */
package com.zenvavel.shop.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenvavel.shop.utils.DialogUtil;

/**
 * 所有 Fragment 的基类：加载布局后依次调用 initView、initData
 */
public abstract class BaseFragment extends Fragment {

    private Dialog loadingDialog = null;
    /**
     * Bound to the main looper, so a Runnable posted from a worker thread runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View root = inflater.inflate(getContentLayoutRes(), container, false);
        initView(root);
        initData();
        return root;
    }

    /**
     * 布局id
     */
    protected abstract int getContentLayoutRes();

    /**
     * 绑定控件
     */
    protected abstract void initView(View root);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    public void showLoading(final Context context, final String msg) {
        //网页的 JS 回调不在主线程，切回主线程再显示
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    showLoading(context, msg);
                }
            });
            return;
        }
        // A null context skips the dialog without error; this is checked after the thread hop.
        if (context == null) {
            return;
        }
        // An existing dialog is kept, and msg is then dropped.
        if (loadingDialog == null) {
            loadingDialog = DialogUtil.createLoadingDialog(context, msg);
            loadingDialog.show();
        }
    }

    public void stopLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    stopLoading();
                }
            });
            return;
        }
        if (loadingDialog != null) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            loadingDialog = null;
        }
    }

    public void toastShow(String msg) {
        // getActivity is null once the fragment is detached, and the toast is then skipped.
        Context context = getActivity();
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
