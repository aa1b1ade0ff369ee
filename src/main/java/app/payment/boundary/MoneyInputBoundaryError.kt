/*
 * Pairs the clamped Money from a bound check with the bound, MIN or MAX, that it crossed.
 */
package app.payment.boundary

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax

data class MoneyInputBoundaryError(
    val money: Money,
    val minMax: MinMax
)
