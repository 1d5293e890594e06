/*
 * Displays a web page named by the launching intent. For push and message entries it instead shows
 * the title and link as plain text. onCreate reads the TAG, ID, TITLE and URL extras, configures
 * the WebView and registers two JavaScript bridges; through the inner JavaScriptObject the page
 * can ask for the cart, a login or an instant purchase. Login requests use request code 10, and
 * onActivityResult answers that code by handing the stored token back to the page. A failed
 * main-frame load swaps the WebView for failure labels and a retry image that reloads the same
 * URL, and leaving a screen opened with tag "tuisong" routes back to MainActivity.
 */
package com.zenvavel.shop.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.zenvavel.shop.R;
import com.zenvavel.shop.base.BaseActivity;
import com.zenvavel.shop.entity.QingSuanEntity;
import com.zenvavel.shop.utils.JavaScriptObj;
import com.zenvavel.shop.utils.UserInfoUtil;

public class DetailActivity extends BaseActivity implements View.OnClickListener{


    @BindView(R.id.title_text)
    TextView tv_name;//标题
    @BindView(R.id.title_back)
    RelativeLayout rl_back;//左上角返回按钮
    @BindView(R.id.wv_detail)
    WebView wv_detail;
    @BindView(R.id.tv_fail)
    TextView tv_fail;//加载失败提示
    @BindView(R.id.tv_fail1)
    TextView tv_fail1;//加载失败提示
    @BindView(R.id.img_login)
    ImageView img_login;
    @BindView(R.id.title_option)
    TextView title_option;
    @BindView(R.id.tv_jpush)
    TextView tv_jpush;

    private Context context;
    /**
     * Request code of the last login started from the page. JavaScriptObject sets it to 10, the
     * only value onActivityResult acts on.
     */
    private int requestCode;
    /**
     * True between onPause and the next onResume, so onResume only resumes a WebView that was
     * actually paused.
     */
    private boolean webViewPause = false;
    /**
     * Holds the latest quantity popup opened by rightBuy; each call replaces it with a new
     * instance.
     */
    ChoiseNumPopupWindow choiseNumPopupWindow;
    private String tag;
    private String id;
    private String title;
    private String url;
    QingSuanEntity qingSuan_entity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        context = this;
        initData();
        initWork();
    }


    @Override
    protected void onResume() {
        if (wv_detail != null && webViewPause) {
            wv_detail.onResume();
            webViewPause = false;
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (wv_detail != null) {
            wv_detail.onPause();
            webViewPause = true;
        }
        super.onPause();
    }
    private void initData(){
        // Any of these extras may be null. Later checks call equals on the constants, so a missing
        // TAG simply falls into the ordinary web-page branch.
        tag = getIntent().getStringExtra("TAG");
        id = getIntent().getStringExtra("ID");
        title = getIntent().getStringExtra("TITLE");
        url = getIntent().getStringExtra("URL");
    }
    private void initWork(){

        rl_back.setVisibility(View.VISIBLE);
        rl_back.setOnClickListener(this);
        title_option.setOnClickListener(this);
        // Push and message entries share the fixed title 消息; every other entry uses the TITLE
        // extra.
        if ("tuisong".equals(tag) || "msg".equals(tag)){
            tv_name.setText("消息");
        }else {
            tv_name.setText(title);
        }
        // The share button appears only when the title is exactly 我的二维码. Otherwise title_option
        // keeps whatever visibility the layout gives it.
        if ("我的二维码".equals(title)){
            title_option.setBackgroundResource(R.drawable.icon_share);
            title_option.setVisibility(View.VISIBLE);
        }
        tv_name.setVisibility(View.VISIBLE);
        img_login.setOnClickListener(this);
        configWebView(wv_detail, false);
        // Both bridges sit on the same WebView: ZenvaVel is backed by JavaScriptObj, and playword
        // by the inner JavaScriptObject.
        wv_detail.addJavascriptInterface(new JavaScriptObj(context), "ZenvaVel");
        Log.d("JIGUANG",title+"   "+url);
        // Push and message entries hide the WebView and print the title and URL as text, so no
        // page is loaded for them.
        if ("tuisong".equals(tag) || "msg".equals(tag)){
            wv_detail.setVisibility(View.GONE);
            tv_jpush.setVisibility(View.VISIBLE);
            tv_jpush.setText(title+": "+url);
        }else {
            wv_detail.loadUrl(url);
        }
        wv_detail.addJavascriptInterface(new JavaScriptObject(context), "playword");


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The retry image is shown only by onReceivedError. Reloading the same URL triggers
            // onPageStarted, which hides the failure views again.
            case R.id.img_login:
                wv_detail.loadUrl(url);
                break;
            case R.id.title_back:
                // Entries opened from a push start MainActivity before finishing. onBackPressed
                // applies the same rule, so both exits behave alike.
                if ("tuisong".equals(tag)){
                    startActivity(new Intent(context,MainActivity.class));
                    finish();
                }else {
                    finish();
                }

                break;
            case R.id.title_option://分享
                sharePDFUrl(url);
                break;
        }
    }



    //================================WebView================================//
    protected void configWebView(WebView webView, boolean needCache) {
        // With needCache false the cache mode is set to LOAD_DEFAULT; with true the current cache
        // mode is left as it is.
        if (!needCache) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Geolocation data goes to an app-private directory named database, which getDir creates
        // if it is absent.
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();

        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                img_login.setVisibility(View.GONE);
                tv_fail.setVisibility(View.GONE);
                tv_fail1.setVisibility(View.GONE);
                wv_detail.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failed images, scripts and other subresources are ignored; only a failed main
                // document replaces the page with the failure views. The framework calls this
                // overload, which takes a WebResourceRequest, from API level 23 on.
                if (!request.isForMainFrame()) {
                    return;
                }
                img_login.setVisibility(View.VISIBLE);
                tv_fail.setVisibility(View.VISIBLE);
                tv_fail1.setVisibility(View.VISIBLE);
                wv_detail.setVisibility(View.GONE);
            }

            // Returning false lets every link load inside this WebView rather than being handed to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return false;
            }

            // 处理SSL证书验证
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default WebViewClient handling, which cancels the load on a
                // certificate error.
                super.onReceivedSslError(view, handler, error);
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 10, set before each login launch, is handled, and it runs whatever resultCode
        // the login screen returned. A non-empty stored token is then passed to the page's
        // getJsToken function.
        switch (requestCode) {
            case 10:
                // 登录返回后把token传给网页
                String token = UserInfoUtil.getToken(context);
                if (token != null && !"".equals(token)) {
                    // The token is placed between single quotes in a javascript: URL, so the page
                    // receives it as a string argument.
                    wv_detail.loadUrl("javascript:getJsToken('" + token + "')");
                }
                break;

            default:
                break;
        }
    }
    /*************分享*********/

    private void sharePDFUrl(String str_url) {
        // The share sheet uses a fixed title, text, image and site name. The page URL serves as
        // the title link, the link, the comment and the site link.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitle("DemoShop美丽生活新选择");
        oks.setTitleUrl(str_url);
        oks.setText("扫描二维码即可享受您的优惠福利");
        oks.setImageUrl("http://cdn.example/image/yxappimg/share_img.png");
        oks.setUrl(str_url);
        oks.setComment(str_url);
        oks.setSite("DemoShop");
        oks.setSiteUrl(str_url);
        oks.show(context);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the title bar's back button: a push entry goes to MainActivity, and any other
        // entry uses the default back behaviour.
        if ("tuisong".equals(tag)){
            startActivity(new Intent(context,MainActivity.class));
            finish();
        }else {
            super.onBackPressed();
        }
    }



    /*************供网页调用的方法***************/
    class JavaScriptObject {
        Context mContxt;
        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        /**
         * Runs when the page calls playword.goCar(). With a non-empty token it saves
         * DetailActivity under detail_key in the detail_type preferences and closes this screen.
         * With no token it opens login with code 10, so the token reaches the page on return.
         */
        @JavascriptInterface
        public void goCar() {
            if (UserInfoUtil.getToken(context) != null&&!"".equals(UserInfoUtil.getToken(context))) {
                //去我的购物车
                UserInfoUtil.savePreference(context,"detail_type","detail_key","DetailActivity");
                finish();
            } else {

                requestCode = 10;
                Intent loginIntent=new Intent(context,LoginActivity.class);
                startActivityForResult(loginIntent, requestCode);
            }
        }
        @JavascriptInterface
        public void addCar(){
           requestCode = 10;
           Intent loginIntent=new Intent(context,LoginActivity.class);
           startActivityForResult(loginIntent, requestCode);
           }
        //立即购买
        @JavascriptInterface
        public void rightBuy(final String shopId,String imgUrl,String price,final String num,String type){
            Log.e("PD立即购买参数："," "+shopId+"  "+imgUrl+"   "+price+"    "+num+"    "+type);
            //网页的 JS 回调不在主线程，切回主线程再显示
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fresh popup is built on every call and shown at the bottom centre of the
                    // view with id main, with no offset.
                    choiseNumPopupWindow = new ChoiseNumPopupWindow(DetailActivity.this, shopId,imgUrl,price,num,type);
                    choiseNumPopupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }

    }



}
