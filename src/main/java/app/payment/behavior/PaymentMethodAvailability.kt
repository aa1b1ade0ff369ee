/*
 * Declares a single yes-or-no availability check for implementers.
 */
package app.payment.behavior

interface PaymentMethodAvailability {
    fun isMethodAvailable(): Boolean
}
