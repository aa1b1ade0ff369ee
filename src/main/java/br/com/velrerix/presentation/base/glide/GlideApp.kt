package br.com.velrerix.presentation.base.glide

import android.app.Activity
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/** Glide's entry point under the name its generated API would have. */
object GlideApp {
    fun with(activity: Activity): RequestManager = Glide.with(activity)

    fun with(context: Context): RequestManager = Glide.with(context)
}
