package app.core.common.base.state

/** A request a screen shows as a dialog: running (Empty), answered (Success) or failed (Error). */
sealed class RequestState<out T> {
    class Empty<T> : RequestState<T>()

    data class Success<T>(val data: T) : RequestState<T>()

    data class Error<T>(val message: String?) : RequestState<T>()
}
