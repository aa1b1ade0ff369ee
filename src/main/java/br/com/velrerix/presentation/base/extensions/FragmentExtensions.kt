package br.com.velrerix.presentation.base.extensions

import androidx.fragment.app.Fragment

/**
 * Kotlin Android Extensions kept a cache of the views a fragment had looked up, cleared when the fragment is removed.
 * Views here are found through binding classes, which hold no such cache, so there is nothing to clear.
 */
@Suppress("unused")
fun Fragment.clearFindViewByIdCache() = Unit
