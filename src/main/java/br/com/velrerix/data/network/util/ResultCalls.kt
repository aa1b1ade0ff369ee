package br.com.velrerix.data.network.util

import br.com.velrerix.common.model.Result

/**
 * The server calls whose block gives a [Result] built as `Result.Success(...)`: typed as the general [Result], so
 * a failure comes back as [Result.Error] rather than failing the cast to the block's own Success type.
 */
suspend inline fun <T> apiCall(crossinline block: suspend () -> Result<T>): Result<T> = safeCall<Result<T>> { block() }

suspend inline fun <T> networkCall(crossinline block: suspend () -> Result<T>): Result<T> = safeCall<Result<T>> { block() }
