/*
 * Holds the purchase tickets, which Moshi reads from and writes to JSON under the key ticketList.
 */
package com.quatefen.mobiletvapi.models.response;

import com.squareup.moshi.Json;

import org.pcollections.PVector;

public class PurchaseData {
    @Json(name = "ticketList")
    public final PVector<PurchaseTicket> tickets;

    /**
     * The no-arg form leaves tickets null.
     */
    public PurchaseData() {
        this(null);
    }

    public PurchaseData(PVector<PurchaseTicket> tickets) {
        this.tickets = tickets;
    }
}
