/*
 * Shows a web page in a non-cancellable dialog with a progress bar and a return icon that
 * dismisses it. Callers build the arguments with getBundle; onCreateDialog inflates the layout and
 * sizes the window from the stored screen size, and onActivityCreated, which runs afterwards,
 * reads the arguments, sets up a WebView in that root and loads the url. getArguments is used
 * without a null check, so arguments must be set before the dialog is shown.
 */
package com.brarolin.sdk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.Constants;
import com.brarolin.sdk.utils.MResourceUtils;

public class XieYiDetailDialog extends DialogFragment {

    private View mRootView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), MResourceUtils.getStyleId(getActivity(), "dialog"));
        mRootView = LayoutInflater.from(getActivity()).inflate(MResourceUtils.getLayoutId(getActivity(), "dialog_the_web"), null, false);
        dialog.setContentView(mRootView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                return false;
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both sides come from the shorter screen side: a 1080x1920 portrait screen gives 1080
        // minus dip2px(80) wide by 1080 high, and in landscape the same numbers swap roles.
        if (Constants.mScreenWith > Constants.mScreenHeight) {
            lp.width = Constants.mScreenHeight;
            lp.height = Constants.mScreenHeight - CommUtils.dip2px(getActivity(),80);
        } else {
            lp.width = Constants.mScreenWith - CommUtils.dip2px(getActivity(),80);
            lp.height = Constants.mScreenWith;
        }
        window.setAttributes(lp);
        return dialog;
    }


    public static Bundle getBundle(String title,String url) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        return bundle;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String title = getArguments().getString("title");
        String url = getArguments().getString("url");
        final ProgressBar mProgressBar = MResourceUtils.getView(mRootView, "pb_progress");
        WebView webView = MResourceUtils.getView(mRootView, "webview");
        ImageView mReturn = MResourceUtils.getView(mRootView, "top_return");
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XieYiDetailDialog.this.dismiss();
            }
        });
        WebSettings settings = webView.getSettings();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView and true is returned, so navigation
                // never leaves the dialog for an external app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load instead of
                // proceeding.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Bar is shown during loading and hidden at 100, e.g. 40 shows it at 40 percent
                // and 100 hides it.
                if (newProgress < 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                } else if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {

            }
        });
        // setMixedContentMode exists only from API 21, hence the version check; it lets an https
        // page load http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        // Wide viewport with overview mode shrinks pages laid out for desktop width to fit the
        // dialog, and zoom lets the user enlarge them.
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // No cache, so each opening fetches the page from the network again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        // With an empty or missing url nothing is loaded and only the blank WebView and return
        // icon remain.
        if (!TextUtils.isEmpty(url))
            webView.loadUrl(url);
    }
}
