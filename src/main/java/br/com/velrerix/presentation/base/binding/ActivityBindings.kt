/*
 * Property delegates that build an activity's data binding on first read, by setting its content
 * view from the given layout. Every function below returns the same delegate as dataBinding.
 */
package br.com.velrerix.presentation.base.binding

import android.app.Activity
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/** Sets the activity's content view to the layout on first use and gives its binding. */
fun <T : ViewDataBinding> Activity.dataBinding(@LayoutRes layoutId: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) { DataBindingUtil.setContentView<T>(this, layoutId) }

/**
 * Each alias calls setContentView when first read, so an activity should read just one of them.
 * That read should happen on the main thread, because the lazy is unsynchronized.
 */
fun <T : ViewDataBinding> Activity.activityBinding(@LayoutRes layoutId: Int): Lazy<T> = dataBinding(layoutId)

fun <T : ViewDataBinding> Activity.viewBinding(@LayoutRes layoutId: Int): Lazy<T> = dataBinding(layoutId)

fun <T : ViewDataBinding> Activity.viewBindingDelegate(@LayoutRes layoutId: Int): Lazy<T> = dataBinding(layoutId)

fun <T : ViewDataBinding> Activity.bindContentView(@LayoutRes layoutId: Int): Lazy<T> = dataBinding(layoutId)

fun <T : ViewDataBinding> Activity.layout(@LayoutRes layoutId: Int): Lazy<T> = dataBinding(layoutId)

fun <T : ViewDataBinding> Activity.bindingDelegate(@LayoutRes layoutId: Int): Lazy<T> = dataBinding(layoutId)
