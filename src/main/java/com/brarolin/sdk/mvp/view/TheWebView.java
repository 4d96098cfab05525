/*
 * Shows a web page inside an SDK view with a title bar, a back button and a loading progress bar.
 * The constructor stores the URL, title and mode flag; initView looks up the child views, sets the
 * starting title and then calls initWeb, which configures the WebView and loads the URL. The page
 * can replace the title and drive the progress bar through the chrome client. Tapping the back
 * button asks PageOperaIm to show the REGISTER_FLOAT view.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.FloatType;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.floatview.PageOperaIm;

public class TheWebView extends BaseView implements View.OnClickListener {
    private WebView mWebView;
    private ProgressBar mProgressBar;
    private ImageView mTopReturn;
    private TextView mTitle;
    private String mUrlStr;
    private String mTitleStr;
    /**
     * Mode flag read only in initWeb: 0 installs the in-view link handling, SSL handling, title
     * and progress callbacks; any other value leaves the WebView without those clients, so the
     * title and progress bar are never updated from the page.
     */
    private int mIsSystemOpen = 0;
    private FrameLayout mAllFram;


    public TheWebView(Context context, String url, String title, int isSystemOpen) {
        super(context);
        mUrlStr = url;
        mTitleStr=title;
        mIsSystemOpen=isSystemOpen;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        // Views are found by name inside mView, so these names must match ids in the inflated
        // layout.
        mProgressBar = MResourceUtils.getView(mView, "pb_progress");
        mWebView = MResourceUtils.getView(mView, "webview");
        mTopReturn=MResourceUtils.getView(mView, "top_return");
        mTitle=MResourceUtils.getView(mView, "view_title");
        mAllFram=MResourceUtils.getView(mView, "father_fram");
        mTopReturn.setOnClickListener(this);
        // A null or empty title keeps the layout's text; a page title may still replace it later
        // through onReceivedTitle.
        if (!TextUtils.isEmpty(mTitleStr)){
            mTitle.setText(mTitleStr);
        }
        // initWeb runs after the lookups because its callbacks write to mTitle and mProgressBar.
        initWeb();
    }

    @Override
    public void initData() {

    }

    private void initWeb() {
        WebSettings webSettings = mWebView.getSettings();
        if (mIsSystemOpen == 0) {
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Any SSL error cancels the request, so a page with a certificate problem does
                    // not load.
                    handler.cancel();
                }
            });

            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {//获得网页的标题
                    // Titles containing "http" or a dot are skipped, so a page whose title is a
                    // bare domain or URL keeps the current title; empty titles are skipped too.
                    if (!TextUtils.isEmpty(title) && !title.contains("http") && !title.contains(".")) {
                        mTitle.setText(title);
                    }
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {//获得网页的加载进度并显示
                    mProgressBar.setProgress(newProgress);
                    // Progress runs from 0 to 100: at 40 the bar shows 40 percent and stays
                    // visible, at 100 it is hidden, and a later load reporting below 100 shows it
                    // again.
                    if (newProgress < 100) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    } else if (newProgress == 100) {
                        mProgressBar.setVisibility(View.GONE);
                    }

                }
            });
        }



        if (Build.VERSION.SDK_INT >= 21) {//解决Android 5.0 上 WebView 加载 http 和 https 混合内容的问题。
            // The API 21 guard is needed because setMixedContentMode does not exist on older
            // versions; compatibility mode lets an https page load some http content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        }
        webSettings.setJavaScriptEnabled(true);//设置js可用
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放到合适屏幕

        webSettings.setBlockNetworkImage(false);//是否阻塞网络图片，true就是阻塞，false就是不阻塞
        webSettings.setSupportZoom(true);    //支持缩放
        webSettings.setBuiltInZoomControls(true);//可显示支持缩放的控件
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        webSettings.setAllowFileAccess(true);//允许访问文件

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口

        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图片

        webSettings.setDefaultTextEncodingName("utf-8");//编码
        // Without a URL the view stays blank; loading comes last so every setting above applies to
        // the first load.
        if(!TextUtils.isEmpty(mUrlStr)){
            mWebView.loadUrl(mUrlStr);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this listener, so the id check matches just that view;
        // the call passes true, null, null and 5 to showView.
        if (v.getId() == mTopReturn.getId()) {
            PageOperaIm.getInstance().showView(FloatType.REGISTER_FLOAT,true,null,null,5);

        }
    }

}
