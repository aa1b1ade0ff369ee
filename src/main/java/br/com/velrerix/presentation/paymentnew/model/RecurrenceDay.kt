package br.com.velrerix.presentation.paymentnew.model

/** The day of the month a monthly card donation is charged on. */
enum class RecurrenceDay(val value: Int) {
    FIRST(5),
    SECOND(10),
    THIRD(20),
    FOURTH(25),
}
