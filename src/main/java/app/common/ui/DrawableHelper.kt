/*
 * Resolves drawable resources through AppCompatResources and tints them, either with a
 * DrawableCompat tint or with a color filter. Both tinting paths mutate the drawable first, so the
 * change stays off the resource's shared state.
 */
package app.common.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Loads drawables (vectors too) and tints them.
 */
object DrawableHelper {

    /**
     * Throws IllegalArgumentException if the resource yields no drawable, so callers get either a
     * non-null result or a crash.
     */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableResId: Int): Drawable =
        requireNotNull(AppCompatResources.getDrawable(context, drawableResId))

    /** A copy of its own, so changing its alpha or bounds leaves other users of the resource alone. */
    @JvmStatic
    fun loadDrawable(context: Context, @DrawableRes drawableResId: Int): Drawable =
        getDrawable(context, drawableResId).mutate()

    /**
     * The color resource is resolved first; tint gives a non-null result for a non-null drawable.
     */
    @JvmStatic
    fun getTintedDrawable(context: Context, @DrawableRes drawableResId: Int, @ColorRes colorResId: Int): Drawable =
        requireNotNull(tint(getDrawable(context, drawableResId), ContextCompat.getColor(context, colorResId)))

    @JvmStatic
    fun getColoredDrawable(context: Context, @DrawableRes drawableResId: Int, @ColorRes colorResId: Int): Drawable =
        loadDrawable(context, drawableResId).apply {
            // SRC_IN keeps the drawable's shape and alpha and replaces the color of every visible
            // pixel, so a grey icon turns entirely into the given color.
            colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN)
        }

    @JvmStatic
    fun tint(drawable: Drawable?, @ColorInt color: Int): Drawable? =
        drawable?.let { DrawableCompat.wrap(it.mutate()).apply { DrawableCompat.setTint(this, color) } }
}
