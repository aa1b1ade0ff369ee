package br.com.velrerix.models

/**
 * An error message; a Throwable so it can be given as the cause of a failed result.
 */
open class Message(val error: MessageError?) : Exception(error?.message)
