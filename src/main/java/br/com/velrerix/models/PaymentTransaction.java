package br.com.velrerix.models;

import java.io.Serializable;

/** A payment as the reports list reads it: its method ("credit", "billet"), card digits and status. */
public class PaymentTransaction implements Serializable {
    private String digits;
    private String method;
    private String status;

    public String getDigits() {
        return digits;
    }

    public String getMethod() {
        return method;
    }

    public String getStatus() {
        return status;
    }
}
