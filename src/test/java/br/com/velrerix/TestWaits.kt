package br.com.velrerix

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import org.robolectric.shadows.ShadowLooper

/** Lets the main looper and the stub's threads run until [condition] holds or ten seconds pass. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        ShadowLooper.idleMainLooper()
    }
}

/** The first value that is [done], observed for up to ten seconds; fails when none comes. */
fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
    observeForever { }
    val deadline = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        value?.let { if (done(it)) return it }
        Thread.sleep(10)
    }
    throw AssertionError("no value came: $value")
}

/** Every text of [view] and its children, in order. */
fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
