package app.common.ui

import android.content.Context

/** Screen measures: [DimensionUtils] for whole dp values. */
object UiUtils {
    fun dpToPx(context: Context, dp: Int): Int = DimensionUtils.toPixels(context, dp)
}
