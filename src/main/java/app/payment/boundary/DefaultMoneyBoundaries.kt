package app.payment.boundary

import java.math.BigDecimal

// Raises the minimum and keeps the default maximum.
class DefaultMoneyBoundaries : MoneyBoundaries(
    min = DEFAULT_MIN
) {
    /**
     * DefaultMoneyBoundaries.getDefaultMin() returns 10.0; MoneyBoundaries.getDefaultMin() still
     * returns 0.1.
     */
    companion object {
        private val DEFAULT_MIN = BigDecimal("10.0")

        fun getDefaultMin(): BigDecimal = DEFAULT_MIN
    }
}
