package br.com.velrerix.presentation.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder

/**
 * The app's fragments: ButterKnife views bound for the life of the view, and a content state to show.
 */
abstract class BaseFragment : Fragment() {

    private var unbinder: Unbinder? = null

    /** Inflates the layout and binds the fragment's ButterKnife views to it. */
    protected fun inflateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        @Suppress("UNUSED_PARAMETER") savedInstanceState: Bundle?,
        @LayoutRes layoutResId: Int
    ): View {
        val view = inflater.inflate(layoutResId, container, false)
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    /** Shows the loaded content; subclasses with loading and error states switch to their content view. */
    open fun showContent() {
        view?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unbinder?.unbind()
        unbinder = null
    }
}
