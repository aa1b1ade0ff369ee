package br.com.velrerix.analytics.event

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * An analytics event's parameters, logged to Firebase Analytics under the name given when sent.
 */
open class AnalyticsEvent {

    private val params = Bundle()

    fun putString(key: String, value: String?) = params.putString(key, value)

    fun putInt(key: String, value: Int) = params.putInt(key, value)

    fun putDouble(key: String, value: Double) = params.putDouble(key, value)

    fun putBundles(key: String, vararg bundles: Bundle) = params.putParcelableArray(key, bundles)

    /** Puts the value under its own type: Int, Long, Double or Float as a number, anything else as text. */
    fun putParam(key: String, value: Any?) = when (value) {
        is Int -> putInt(key, value)
        is Long -> params.putLong(key, value)
        is Double -> putDouble(key, value)
        is Float -> putDouble(key, value.toDouble())
        else -> putString(key, value?.toString())
    }

    fun put(key: String, value: Any?) = putParam(key, value)

    fun addParam(key: String, value: Any?) = putParam(key, value)

    fun addParameter(key: String, value: Any?) = putParam(key, value)

    fun logEvent(context: Context, eventName: String) =
        FirebaseAnalytics.getInstance(context).logEvent(eventName, params)

    fun send(context: Context, eventName: String) = logEvent(context, eventName)

    fun log(context: Context, eventName: String) = logEvent(context, eventName)

    fun track(context: Context, eventName: String) = logEvent(context, eventName)
}
