package app.common.ui

import android.content.Context
import android.util.TypedValue

/**
 * Converts density-independent pixels to pixels for the context's display.
 */
object DimensionUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    @JvmStatic
    fun toPixels(context: Context, dp: Int): Int = dpToPx(context, dp.toFloat())
}
