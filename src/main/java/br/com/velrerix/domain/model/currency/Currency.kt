package br.com.velrerix.domain.model.currency

import java.util.Locale

/** The currencies the server names by their ISO code, each with the locale its amounts are written in. */
enum class Currency(val locale: Locale) {
    BRL(Locale("pt", "BR")),
    USD(Locale.US),
    EUR(Locale.GERMANY),
}
