package br.com.velrerix.presentation.paymentnew.model

/** A card donation given once or every month. */
enum class Recurrence {
    UNIQUE,
    MONTHLY,
}
