package app.core.common.presentation.base.extension

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import app.mobile.core.presentation.common.extensions.StringResolver

/** A string resource, formatted with [args], read by a view model. */
fun AndroidViewModel.resolve(@StringRes resId: Int, vararg args: Any?): String = StringResolver.resolve(this, resId, *args)
