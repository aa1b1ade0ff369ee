package app.core.client.ui.common.view

import android.widget.ImageView
import app.ui.image.ImageLoader

/** Loads a picture from its address into an image view. */
object ImageBinder {
    @JvmStatic
    fun loadImage(view: ImageView, url: String?) {
        ImageLoader.with(view.context).load(url).into(view)
    }
}
