package br.com.velrerix.presentation.donation.options

/** A donation given once or every month. */
enum class RecurrencePeriod {
    UNIQUE,
    MONTHLY,
}
