package br.com.velrerix.presentation.base.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView with JavaScript on that tells a listener when a page starts, fails and finishes loading.
 */
public class AdvancedWebView extends WebView {
    public interface PageLoadingListener {
        void onPageStarted(WebView view, String url);

        void onPageError(int pCode, String pDescription, String pFailingUrl);

        void onPageFinished(WebView view, String url);
    }

    private PageLoadingListener pageLoadingListener;

    @SuppressLint("SetJavaScriptEnabled")
    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (pageLoadingListener != null) pageLoadingListener.onPageStarted(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (pageLoadingListener != null && request.isForMainFrame()) {
                    pageLoadingListener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()), request.getUrl().toString());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (pageLoadingListener != null) pageLoadingListener.onPageFinished(view, url);
            }
        });
    }

    public void setPageLoadingListener(PageLoadingListener listener) {
        pageLoadingListener = listener;
    }
}
