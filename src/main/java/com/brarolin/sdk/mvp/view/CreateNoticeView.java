/*
 * Shows a fixed web page in a WebView with a back button. There is no presenter, so setPresenter
 * ignores its argument. initView looks up both views by resource name from mView, then initData
 * attaches the click handler and loads the page, so initView must run first. Back goes through the
 * chat part fragment's own page stack, not through the activity.
 */
package com.brarolin.sdk.mvp.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brarolin.sdk.fragment.FirstFragment;
import com.brarolin.sdk.mvp.base.BasePresenter;
import com.brarolin.sdk.mvp.base.BaseView;
import com.brarolin.sdk.utils.CommUtils;
import com.brarolin.sdk.utils.MResourceUtils;
import com.brarolin.sdk.utils.net.HttpUtils;

/**
 * 发布公告页：从建群页右上角和自建群的群设置打开，拿不到群id，也没有发布接口（群公告由服务端 noticeList 下发），
 * 所以像协议页一样在 WebView 里展示建群规则页（HttpUtils.mGroupCreateUrl），返回到上一个聊天页面
 */
public class CreateNoticeView extends BaseView implements View.OnClickListener {
    private ImageView mTopReturn;
    private WebView mWebView;

    public CreateNoticeView(Context context) {
        super(context);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void initView() {
        mTopReturn = MResourceUtils.getView(mView, "top_return");
        mWebView = MResourceUtils.getView(mView, "webview");
    }

    @Override
    public void initData() {
        mTopReturn.setOnClickListener(this);
        // A client keeps the page's links inside this WebView.
        mWebView.setWebViewClient(new WebViewClient());
        // UTF-8 is used to decode pages that do not declare their own encoding.
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.loadUrl(HttpUtils.mGroupCreateUrl);
    }

    @Override
    public void onClick(View view) {
        // The back action runs only when CommUtils.isFastClick returns true.
        if (view.getId() == mTopReturn.getId() && CommUtils.isFastClick()) {
            FirstFragment.getChatPartFragment().toPreviousFragment();
        }
    }
}
