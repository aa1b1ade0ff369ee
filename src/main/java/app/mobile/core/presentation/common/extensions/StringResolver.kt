/*
 * Resolves string resources with format arguments through a view model; both methods forward the
 * same call and give the same result.
 */
package app.mobile.core.presentation.common.extensions

import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import br.com.velrerix.presentation.base.extensions.getString

/** Resolves string resources through a view model's application. */
object StringResolver {

    /**
     * The arguments are spread back into varargs, so they reach the formatter one by one.
     */
    fun getString(viewModel: AndroidViewModel, @StringRes resId: Int, vararg args: Any?): String =
        viewModel.getString(resId, *args)

    fun resolve(viewModel: AndroidViewModel, @StringRes resId: Int, vararg args: Any?): String =
        viewModel.getString(resId, *args)
}
