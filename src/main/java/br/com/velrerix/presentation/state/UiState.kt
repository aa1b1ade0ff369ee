package br.com.velrerix.presentation.state

/** A screen's state: empty, or loaded with its data. */
abstract class UiState {
    class Empty : UiState()

    class Success(val data: Any?) : UiState()
}
