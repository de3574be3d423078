// Stand-in for the in-app billing service (a service these machines lack), written from the app's
// calls: the listing of one product.
package com.anjlab.android.iab.v3;

/**
 * The library's SkuDetails also has title and description fields.
 */
public class SkuDetails {
    public final String productId;
    public final String priceText;
    public final Double priceValue;
    public final String currency;

    SkuDetails(String productId, String priceText, Double priceValue, String currency) {
        this.productId = productId;
        this.priceText = priceText;
        this.priceValue = priceValue;
        this.currency = currency;
    }
}
