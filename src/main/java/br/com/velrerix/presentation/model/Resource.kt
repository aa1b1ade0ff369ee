/*
 * Each nested class pins one Status, and only Success carries data. The companion factories return
 * Resource<Nothing> for the states without data, and because T is declared out, these fit wherever
 * any Resource<T> is expected.
 */
package br.com.velrerix.presentation.model

/** A value loaded for the UI with its [Status]: success with data, an error, loading, empty or idle. */
abstract class Resource<out T>(val status: Status) {
    open val data: T? get() = null
    open val error: Throwable? get() = null
    val throwable: Throwable? get() = error

    class Success<out T>(override val data: T) : Resource<T>(Status.SUCCESS)

    class Error<out T>(val message: String?, val info: Any? = null) : Resource<T>(Status.ERROR) {
        /**
         * Gives back the Throwable stored as info, which is where error() stores it; otherwise
         * builds a new one carrying message, so error is never null here.
         */
        override val error: Throwable get() = info as? Throwable ?: Throwable(message)
    }

    class Loading<out T> : Resource<T>(Status.LOADING)

    class Empty<out T> : Resource<T>(Status.EMPTY_RESPONSE)

    class Idle<out T> : Resource<T>(Status.IDLE)

    companion object {
        fun <T> success(data: T): Resource<T> = Success(data)
        fun error(error: Throwable): Resource<Nothing> = Error(error.message, error)
        fun loading(): Resource<Nothing> = Loading()
        fun empty(): Resource<Nothing> = Empty()
        fun idle(): Resource<Nothing> = Idle()
    }
}
