package app.common.ui

import android.content.Context
import java.io.File

/** File helpers of the screens that take photos. */
object IOUtils {
    @JvmStatic
    fun createImageFile(context: Context): File = Base64Encoder.createImageFile(context)
}
