package br.com.velrerix.models

/**
 * The text and code of an error reported by the server or by a use case.
 */
class MessageError(val message: String?, val code: String? = null)
