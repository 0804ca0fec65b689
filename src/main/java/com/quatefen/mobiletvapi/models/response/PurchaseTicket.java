/*
 * Serializable purchase option with nullable type codes, price, title and description, plus a
 * helper that formats the price in euros.
 */
package com.quatefen.mobiletvapi.models.response;

import java.io.Serializable;
import java.text.DecimalFormat;

public class PurchaseTicket implements Serializable {

    /**
     * One formatter shared by all tickets; the pattern 0.00 always prints exactly two decimals.
     */
    private static final DecimalFormat df = new DecimalFormat("0.00");

    public final Integer purchaseType;
    public final Integer ticketType;
    public final Float price;
    public final String ticketDescription;
    public final String ticketTitle;

    public PurchaseTicket() {
        this(null, null, null, null, null);
    }

    /**
     * Prefixes the euro sign and a space, so a price of 4.5 gives "€ 4.50"; the decimal separator
     * follows the default locale, and a null price makes format throw.
     */
    public String getFormattedPrice() {
        return "\u20ac " + df.format(price);
    }

    public PurchaseTicket(Integer purchaseType, Integer ticketType, Float price, String ticketDescription, String ticketTitle) {
        this.purchaseType = purchaseType;
        this.ticketType = ticketType;
        this.price = price;
        this.ticketDescription = ticketDescription;
        this.ticketTitle = ticketTitle;
    }

}
