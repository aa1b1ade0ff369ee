package br.com.velrerix.ui.resource

/** A loading state: success with a value, loading, an error message, or empty. */
abstract class ResourceState<out T> {
    class Success<out T>(val data: T) : ResourceState<T>() {
        val value: T get() = data
    }

    class Loading<out T> : ResourceState<T>()

    class Error<out T>(val message: String) : ResourceState<T>()

    class Empty<out T> : ResourceState<T>() {
        override fun equals(other: Any?) = other is Empty<*>
        override fun hashCode() = javaClass.hashCode()
    }
}
