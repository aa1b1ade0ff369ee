package app.shared.core.presentation.base.lifecycle

/** A one-shot value for the view: [getContentIfNotHandled] hands it out once, [content] always. */
class ViewState<out T>(val content: T) {
    private var handled = false

    val data: T get() = content
    val resource: T get() = content

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
