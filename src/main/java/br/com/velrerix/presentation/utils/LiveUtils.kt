package br.com.velrerix.presentation.utils

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.WindowManager

/**
 * The video id of a YouTube address: the `v` parameter of a watch address, or the last path part of a youtu.be,
 * embed, live or shorts address; an address that is none of these is returned as it is (taken as an id already).
 */
fun extractYoutubeVideoId(url: String?): String {
    if (url.isNullOrBlank()) return ""
    val uri = Uri.parse(url)
    uri.getQueryParameter("v")?.takeIf { it.isNotBlank() }?.let { return it }
    val host = uri.host?.lowercase().orEmpty()
    if (host.endsWith("youtu.be") || host.contains("youtube.")) {
        uri.lastPathSegment?.takeIf { it.isNotBlank() }?.let { return it }
    }
    return url
}

/** Hides the status bar, for a player shown full screen. */
fun hideStatusBar(activity: Activity) {
    activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    @Suppress("DEPRECATION")
    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
}
