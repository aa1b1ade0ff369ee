package br.com.velrerix.presentation.common.view.error

/** A screen showing an error with a retry button: told when the person asks to try again. */
interface ErrorView {
    fun onRetryClick()
}
