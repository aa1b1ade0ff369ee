/*
 * Holds the options a donation type offers, fixed at construction, and the PaymentType that was
 * picked.
 */
package br.com.velrerix.models;

import java.io.Serializable;

import br.com.velrerix.domain.model.payment.PaymentOptions;

/** The legacy payment flow's state: the forms offered and the one picked. */
public class PaymentWizard implements Serializable {

    private final PaymentOptions paymentOptions;
    /**
     * Null until setPaymentType is called; the setter takes any PaymentType.
     */
    private PaymentType paymentType;

    public PaymentWizard(PaymentOptions paymentOptions) { this.paymentOptions = paymentOptions; }

    public PaymentOptions getPaymentOptions() { return paymentOptions; }

    public PaymentType getPaymentType() { return paymentType; }

    public void setPaymentType(PaymentType paymentType) { this.paymentType = paymentType; }
}
