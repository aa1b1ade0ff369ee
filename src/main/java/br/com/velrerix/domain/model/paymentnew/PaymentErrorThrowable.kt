package br.com.velrerix.domain.model.paymentnew

/** A refused payment, with the server's error [code] (18: the user is blocked). */
class PaymentErrorThrowable(message: String?, val code: Int?, cause: Throwable? = null) : Throwable(message, cause) {
    constructor(message: String, cause: Throwable?) : this(message, (cause as? PaymentErrorThrowable)?.code, cause)
}
