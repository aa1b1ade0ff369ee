package br.com.velrerix.presentation.base.components

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import br.com.velrerix.ui.util.UrlUtils

/**
 * A WebView for the app's pages: JavaScript on, page loading told to a [PageLoadingListener], and each navigation
 * told to the override listener; a web address opens here, any other (mail, phone, app links) is left to the system.
 */
@SuppressLint("SetJavaScriptEnabled")
class AdvancedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    /** Told of a page's loading; a failure goes to both error callbacks, each listener overriding the one it uses. */
    interface PageLoadingListener {
        fun onPageStarted(view: WebView, url: String)
        fun onReceivedError(errorCode: Int, description: String, failingUrl: String) = Unit
        fun onPageError(pCode: Int, pDescription: String, pFailingUrl: String) = Unit
        fun onPageFinished(view: WebView, url: String)
    }

    private var overrideUrlListener: ((WebView, String) -> Unit)? = null
    private var pageLoadingListener: PageLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                overrideUrlListener?.invoke(view, url)
                return !UrlUtils.isAllowed(url)
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageLoadingListener?.onPageStarted(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    pageLoadingListener?.onReceivedError(error.errorCode, error.description.toString(), request.url.toString())
                    pageLoadingListener?.onPageError(error.errorCode, error.description.toString(), request.url.toString())
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                pageLoadingListener?.onPageFinished(view, url)
            }
        }
    }

    fun setOverrideUrlListener(listener: (WebView, String) -> Unit) {
        overrideUrlListener = listener
    }

    fun setPageLoadingListener(listener: PageLoadingListener) {
        pageLoadingListener = listener
    }

    /** Stops loading and frees the page; call it when the screen goes away. */
    fun onDestroy() {
        stopLoading()
        pageLoadingListener = null
        overrideUrlListener = null
        destroy()
    }
}
