package app.shared.core.presentation.resource

/** A UI state: idle, loading, empty, success with data, or an error with a message and an optional code. */
abstract class Resource2<out T> {
    class Idle<out T> : Resource2<T>()

    class Loading<out T> : Resource2<T>()

    class Empty<out T> : Resource2<T>()

    class Success<out T>(val data: T) : Resource2<T>() {
        val value: T get() = data
    }

    class Error<out T>(val message: String?, val code: Any? = null) : Resource2<T>()

    fun isError(): Boolean = this is Error

    fun getDataOrThrow(): T = if (this is Success) data else throw IllegalStateException("$this holds no data")

    fun getErrorMessageOrThrow(): String =
        if (this is Error) message.orEmpty() else throw IllegalStateException("$this is not an error")
}
