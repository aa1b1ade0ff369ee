package br.com.velrerix.presentation.base.extensions

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

/** A string resource of the view model's application, formatted with [args] when any are given. */
fun AndroidViewModel.getString(@StringRes resId: Int, vararg args: Any?): String {
    val application = getApplication<Application>()
    return if (args.isEmpty()) application.getString(resId) else application.getString(resId, *args)
}
