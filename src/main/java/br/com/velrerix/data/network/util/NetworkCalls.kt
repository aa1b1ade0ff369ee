package br.com.velrerix.data.network.util

import br.com.velrerix.common.model.Result
import br.com.velrerix.models.Message
import br.com.velrerix.models.MessageError
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import retrofit2.HttpException
import java.io.IOException

/**
 * Runs a server call. A block that returns a [Result] gets a failure back as [Result.Error]: NETWORK when the
 * server can't be reached, HTTP with the status code and the server's error message, GENERIC otherwise. Any other
 * block, such as one that emits into a flow, has the failure thrown on to the flow's collector: the server's error
 * message (a [Message]) when it sent one.
 */
suspend inline fun <reified R> safeCall(crossinline block: suspend () -> R): R =
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A block ending in Result.Success(..) makes R that Success type: the error is handed on as the Result the
        // caller declares.
        if (Result::class.java.isAssignableFrom(R::class.java)) resultError<R>(e) else throw e.toResultError().messageError ?: e
    }

suspend inline fun <reified R> apiCall(crossinline block: suspend () -> R): R = safeCall(block)

suspend inline fun <reified R> networkCall(crossinline block: suspend () -> R): R = safeCall(block)

suspend inline fun <reified R> networkFlowCall(crossinline block: suspend () -> R): R = safeCall(block)

suspend inline fun <reified R> runNetworkCall(crossinline block: suspend () -> R): R = safeCall(block)

suspend inline fun <reified R> safeApiCall(crossinline block: suspend () -> R): R = safeCall(block)

suspend inline fun <reified R> safeExecute(crossinline block: suspend () -> R): R = safeCall(block)

suspend inline fun <reified R> safeExecuteResult(crossinline block: suspend () -> R): R = safeCall(block)

suspend inline fun <reified R> safeFlowCall(crossinline block: suspend () -> R): R = safeCall(block)

@Suppress("UNCHECKED_CAST")
fun <R> resultError(e: Exception): R = e.toResultError() as R

private class ErrorBody(val error: MessageError?)

fun Exception.toResultError(): Result.Error = when (this) {
    is IOException -> Result.Error(Result.Error.Type.NETWORK, throwable = this)
    is HttpException -> {
        val body = runCatching { Gson().fromJson(response()?.errorBody()?.string(), ErrorBody::class.java) }.getOrNull()
        Result.Error(Result.Error.Type.HTTP, code(), body?.error?.let { Message(it) }, this)
    }
    else -> Result.Error(Result.Error.Type.GENERIC, throwable = this)
}
