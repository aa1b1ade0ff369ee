package br.com.velrerix.models;

import java.io.Serializable;

/** A card saved on the device: holder name, number, "MM/YY" expiry, CVV and brand; the store gives it its id. */
public class CreditCard implements Serializable {

    private Integer id;
    private final String name;
    private final String expiration;
    private final String number;
    private final String cvv;
    private final CreditCardFlag flag;

    public CreditCard(String name, String expiration, String number, String cvv, CreditCardFlag flag) {
        this.name = name;
        this.expiration = expiration;
        this.number = number;
        this.cvv = cvv;
        this.flag = flag;
    }

    public Integer getId() { return id; }

    public void setId(Integer id) { this.id = id; }

    public String getName() { return name; }

    public String getExpiration() { return expiration; }

    public String getNumber() { return number; }

    public String getCvv() { return cvv; }

    public CreditCardFlag getFlag() { return flag; }

    /** The month part of the expiry ("03" of "03/27"). */
    public String getExpirationMonth() { return expiration.split("/")[0]; }

    /** The year part of the expiry ("27" of "03/27"). */
    public String getExpirationYear() { return expiration.split("/")[1]; }
}
