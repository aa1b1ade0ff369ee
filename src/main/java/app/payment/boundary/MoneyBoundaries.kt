/*
 * Checks a Money amount against inclusive min and max bounds. When the amount lies outside them,
 * it returns an error that holds the same Money clamped to the crossed bound, together with MIN or
 * MAX. A null result means the amount is within range.
 */
package app.payment.boundary

import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax
import java.math.BigDecimal

open class MoneyBoundaries(
    val min: BigDecimal = DEFAULT_MIN,
    val max: BigDecimal = DEFAULT_MAX,
) {
    // The maximum is checked before the minimum.
    fun checkBoundaries(insertedValue: Money): MoneyInputBoundaryError? {
        return checkMax(insertedValue) ?: checkMin(insertedValue)
    }

    /**
     * The comparison goes through BigDecimal compareTo, so scale is ignored. With the defaults,
     * 2000000 yields an error carrying 1000000 and MAX, while exactly 1000000 passes.
     */
    fun checkMax(money: Money): MoneyInputBoundaryError? =
        if (money.amount > max) {
            MoneyInputBoundaryError(
                money = money.copy(amount = max), minMax = MinMax.MAX
            )
        } else {
            null
        }

    fun checkMin(money: Money): MoneyInputBoundaryError? {
        return if (money.amount < min) {
            MoneyInputBoundaryError(
                money = money.copy(amount = min),
                minMax = MinMax.MIN
            )
        } else {
            null
        }
    }

    companion object {
        private val DEFAULT_MIN = BigDecimal("0.1")
        private val DEFAULT_MAX = BigDecimal("1000000")

        fun getDefaultMin(): BigDecimal = DEFAULT_MIN
    }
}
