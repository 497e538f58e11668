// Stand-in for anjlab in-app billing's SkuDetails: a product's id, price and currency.
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String productId;
    public final Double priceValue;
    public final String currency;

    public SkuDetails(String productId, Double priceValue, String currency) {
        this.productId = productId;
        this.priceValue = priceValue;
        this.currency = currency;
    }
}
