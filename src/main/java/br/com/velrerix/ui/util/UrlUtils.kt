package br.com.velrerix.ui.util

import android.net.Uri

/** Addresses the app's web views may open themselves. */
object UrlUtils {
    /** True for a web address (http or https); mail, phone and app links are not. */
    @JvmStatic
    fun isAllowed(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme?.lowercase() }
        return scheme == "http" || scheme == "https"
    }
}
