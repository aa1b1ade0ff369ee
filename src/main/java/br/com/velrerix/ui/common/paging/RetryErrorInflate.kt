package br.com.velrerix.ui.common.paging

import android.view.View
import android.widget.TextView
import br.com.velrerix.jesuscopy.R

/** Sets up a list's error view: [message] in its `txt_empty`, and a tap on it calls [retry]. */
class RetryErrorInflate(private val message: String, private val retry: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        view.findViewById<TextView>(R.id.txt_empty)?.text = message
        view.setOnClickListener { retry() }
    }
}
