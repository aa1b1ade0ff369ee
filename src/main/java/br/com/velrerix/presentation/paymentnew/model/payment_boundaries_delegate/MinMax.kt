package br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate

/** Which bound a value broke. */
enum class MinMax {
    MIN,
    MAX,
}
