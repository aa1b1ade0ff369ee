package br.com.velrerix.models;

import br.com.velrerix.jesuscopy.R;

/** The payment types of the legacy picker, each with its label. */
public enum PaymentType {
    CREDI_CARD(R.string.payment_type_credit_card),
    BILLET(R.string.payment_type_billet);

    private final int label;

    PaymentType(int label) { this.label = label; }

    public int getLabel() { return label; }
}
