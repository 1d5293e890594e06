/*
 * Shows the shopping cart as a server web page inside a WebView when a login token is stored, and
 * a login prompt with failure texts when it is not. onResume picks between the two layouts each
 * time the fragment comes back, and a main-frame load error switches back to the prompt. The page
 * calls into the app through the JavaScriptObject registered as "playword". goBuy asks the server
 * to confirm the selected cart orders, then opens order confirmation with the parsed result.
 * goDetail opens a product detail page. The webViewPause flag pairs WebView.onPause with
 * WebView.onResume across fragment pauses.
 */
package com.zenvavel.shop.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseFragment;
import com.zenvavel.shop.entity.QingSuanEntity;
import com.zenvavel.shop.ui.activity.DetailActivity;
import com.zenvavel.shop.ui.activity.LoginActivity;
import com.zenvavel.shop.ui.activity.QueRenDingDanActivity;
import com.zenvavel.shop.utils.UserInfoUtil;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class GouWuCheFragment extends BaseFragment {

    private Context context;
    @BindView(R.id.wv_detail)
    WebView wv_detail;
    @BindView(R.id.img_login)
    ImageView img_login;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.tv_fail)
    TextView tv_fail;
    @BindView(R.id.tv_fail1)
    TextView tv_fail1;
    @BindView(R.id.title_text)
    TextView tv_title;
    /**
     * True only between onPause and the next onResume, so WebView.onResume is called just for a
     * WebView this fragment paused.
     */
    private boolean webViewPause=false;
    private int receiverId;
    /**
     * Written by goBuy with the order ids string the page passed in.
     */
    private String url_orderInfoId;//订单号

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_gou_wu_che;
    }

    @Override
    protected void initView(View childView) {
        ButterKnife.bind(this,childView);
        // The hosting activity is the context for token lookups, intents and the WebView database
        // path below, so it is null until initView runs.
        context=this.getActivity();
    }

    @Override
    protected void initData() {
        tv_title.setText("购物车");
        // Passing false sets the default cache mode. The bridge is added before any page is
        // loaded, since the first loadUrl happens in onResume.
        configWebView(wv_detail,false);
        wv_detail.addJavascriptInterface(new JavaScriptObject(context),"playword");
        img_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, LoginActivity.class));
            }
        });
    }
    @Override
    public void onResume() {
        // The WebView is resumed before super.onResume, and only if this fragment paused it.
        if (wv_detail!=null&&webViewPause){
            wv_detail.onResume();
            webViewPause=false;
        }
        super.onResume();
        // A null or empty token counts as logged out. When logged in, the cart page is reloaded on
        // every resume, with the token appended to the query as is.
        if (UserInfoUtil.getToken(context) != null && !"".equals(UserInfoUtil.getToken(context))) {
            tv_fail.setVisibility(View.GONE);
            tv_fail1.setVisibility(View.GONE);
            title.setVisibility(View.GONE);
            wv_detail.setVisibility(View.VISIBLE);
            img_login.setVisibility(View.GONE);
            wv_detail.loadUrl("https://shop.example/OnlyBrotherWebServiceTwo/pages/shopping.html?token=" + UserInfoUtil.getToken(context));
        } else {
            wv_detail.setVisibility(View.GONE);
            img_login.setVisibility(View.VISIBLE);
            title.setVisibility(View.VISIBLE);
            tv_fail.setVisibility(View.VISIBLE);
            tv_fail1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        if (wv_detail!=null){
            wv_detail.onPause();
            webViewPause=true;
        }
        super.onPause();
    }
    protected void configWebView(WebView webView, boolean nocache) {
        // Only the false case sets a mode; true leaves whatever cache mode the WebView already
        // has.
        if (!nocache) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        webView.getSettings().setJavaScriptEnabled(true);// 可用JS
        webView.getSettings().setDatabaseEnabled(true);
        // Geolocation data goes in the app's private "database" directory, which getDir creates if
        // it is absent.
        String dir = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from images, scripts or frames inside the page are ignored. Only a failed
                // main page swaps the WebView for the login prompt, the same layout onResume shows
                // when there is no token.
                if (!request.isForMainFrame()) {
                    return;
                }
                wv_detail.setVisibility(View.GONE);
                img_login.setVisibility(View.VISIBLE);
                title.setVisibility(View.VISIBLE);
                tv_fail.setVisibility(View.VISIBLE);
                tv_fail1.setVisibility(View.VISIBLE);
            }

            // Returning false lets the WebView load shop pages itself, so they keep the bridge.
            // Any other URL returns true, so it is not loaded in this view and nothing here opens
            // it elsewhere.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //页面带有 playword 接口，只在本视图中打开商城自己的页面
                return !url.startsWith("https://shop.example/");
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // The default handling is kept, which cancels the load on a certificate error.
                super.onReceivedSslError(view, handler, error);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {

            }
        });

    }
    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context context) {
            this.mContxt = context;
        }

        @JavascriptInterface
        public void goBuy(String orders) {
            // showLoading is matched by stopLoading in both the response and the error callback.
            showLoading(context,"");
            url_orderInfoId=orders;
            // GET request carrying the current token and the order ids string exactly as the page
            // passed it.
            OkHttpUtils.get("https://shop.example/OnlyBrotherWebServiceTwo/personal/shoppingCart/confirmCart")
                    .params("token", UserInfoUtil.getToken(context))
                    .params("orderId", orders)
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            stopLoading();
                            Log.e("pd清算"," "+s);
                            // An empty body counts as a network error. Otherwise the body is
                            // parsed into QingSuanEntity and stored in qingSuan_entity.
                            if (s != null && !"".equals(s)) {
                                qingSuan_entity = new Gson().fromJson(s, QingSuanEntity.class);
                                // A returnResult of 200 is success; any other value shows the
                                // server's returnDetail text as a toast.
                                if (qingSuan_entity.getReturnResult() == 200) {
                                    Intent intent = new Intent(context, QueRenDingDanActivity.class);
                                    // putExtra with the entity requires QingSuanEntity to be
                                    // Serializable or Parcelable.
                                    intent.putExtra("qingSuan_entity", qingSuan_entity);
                                    intent.putExtra("url_orderInfoId", orders);
                                    // Cart checkout passes "0" for commodity id and number, and
                                    // sends the order ids from the page.
                                    intent.putExtra("commidityid", "0");
                                    intent.putExtra("number", "0");
                                    intent.putExtra("addressid", ""+qingSuan_entity.getReturnData().getReceiverId());
                                    intent.putExtra("addressname", qingSuan_entity.getReturnData().getReceiverName());
                                    intent.putExtra("addressphone", qingSuan_entity.getReturnData().getReceiverPhone());
                                    // The address is the four parts joined with no separator. For
                                    // example, state "S", city "C", district "D" and address "12
                                    // Road" give "SCD12 Road".
                                    intent.putExtra("address", qingSuan_entity.getReturnData().getReceiverState()+qingSuan_entity.getReturnData().getReceiverCity()+qingSuan_entity.getReturnData().getReceiverDistrict()+qingSuan_entity.getReturnData().getReceiverAddress());
                                    startActivity(intent);
                                } else {
                                    toastShow("" + qingSuan_entity.getReturnDetail());
                                }
                            } else {
                                toastShow("网络错误");
                            }
                        }

                        @Override
                        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                            // Any failed request clears the loading state and shows the generic
                            // network error.
                            super.onError(isFromCache, call, response, e);
                            stopLoading();
                            toastShow("网络错误");
                        }
                    });
        }

        @JavascriptInterface
        public void goDetail(String shopId) {
            //商品详情
            Intent intent=new Intent(context, DetailActivity.class);
            intent.putExtra("ID",""+shopId);
            intent.putExtra("TITLE","商品详情");
            // The detail URL carries the product id and the current token, concatenated as given.
            intent.putExtra("URL","https://shop.example/OnlyBrotherWebServiceTwo/pages/shop_del.html?id="+shopId+"&token="+UserInfoUtil.getToken(context));
            startActivity(intent);
        }

    }
    /**
     * Holds the last confirm-cart response parsed by goBuy.
     */
    QingSuanEntity qingSuan_entity;

}
