/*
 * Outgoing purchase-log body keyed by remote_id, optionally with a day count and an unlocked flag.
 */
package com.dortavo.manflowyoga.core.models.authentication;

public class PurchaseLogRequest {
    private String remote_id;
    private int days;
    private boolean unlocked;

    //version without days and unlocked flag
    public PurchaseLogRequest(String subscriptionId) {
        // Here days stays 0 and unlocked stays false, which are Java's defaults.
        this.remote_id = subscriptionId;
    }

    public PurchaseLogRequest(String subscriptionId, int days, boolean unlocked) {
        this.remote_id = subscriptionId;
        this.days = days;
        this.unlocked = unlocked;
    }
}
