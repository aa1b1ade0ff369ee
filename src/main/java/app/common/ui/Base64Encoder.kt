package app.common.ui

import android.content.Context
import android.os.Environment
import android.util.Base64
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Reads a file as base64 text (for data-URI uploads) and makes the files the camera writes photos to. */
object Base64Encoder {

    @JvmStatic
    fun encode(file: File): String = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)

    /** A new empty JPEG file in the app's pictures folder, named by the time. */
    @JvmStatic
    fun createImageFile(context: Context): File {
        val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.cacheDir
        return File.createTempFile("JPEG_${stamp}_", ".jpg", dir)
    }
}
