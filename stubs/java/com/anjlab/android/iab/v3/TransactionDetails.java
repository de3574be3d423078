// Stand-in for the in-app billing service (a service these machines lack), written from the app's
// calls: the record of one paid purchase.
package com.anjlab.android.iab.v3;

import java.util.Date;

/**
 * The library's TransactionDetails also carries a purchaseToken.
 */
public class TransactionDetails {
    public final String productId;
    public final String orderId;
    public final Date purchaseTime;

    TransactionDetails(String productId, String orderId, Date purchaseTime) {
        this.productId = productId;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }
}
