package app.common.extensions

import android.view.View
import android.widget.ImageView
import app.ui.image.ImageLoader

/** Loads the image at [url] into this view; a blank url clears it. */
fun ImageView.bind(url: String?) {
    if (url.isNullOrBlank()) setImageDrawable(null) else ImageLoader.with(context).load(url).into(this)
}

fun View.enable() {
    isEnabled = true
    alpha = 1F
}

fun View.disable() {
    isEnabled = false
    alpha = 0.5F
}

fun View.gone() {
    visibility = View.GONE
}

fun View.unGone() {
    visibility = View.VISIBLE
}
