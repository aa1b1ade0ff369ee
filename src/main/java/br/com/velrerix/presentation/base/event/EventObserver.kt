package br.com.velrerix.presentation.base.event

import androidx.lifecycle.Observer
import app.shared.core.presentation.base.lifecycle.ViewState

/** Observes [ViewState]s and passes each content to [onEvent] only the first time it is seen. */
class EventObserver<T>(private val onEvent: (T) -> Unit) : Observer<ViewState<T>> {
    override fun onChanged(value: ViewState<T>?) {
        value?.getContentIfNotHandled()?.let(onEvent)
    }
}
