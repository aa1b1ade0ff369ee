package app.android.client.ui.common.extensions

import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.ui.image.ImageLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Loads [url] into this view with Glide, showing [placeholder] while it loads and when it fails. */
fun ImageView.load(url: String?, @DrawableRes placeholder: Int, diskCacheStrategy: DiskCacheStrategy) {
    ImageLoader.with(context)
        .load(url)
        .placeholder(placeholder)
        .error(placeholder)
        .diskCacheStrategy(diskCacheStrategy)
        .into(this)
}
