// Stand-in for anjlab in-app billing's TransactionDetails: the product and time of a purchase.
package com.anjlab.android.iab.v3;

import java.util.Date;

public class TransactionDetails {
    public final String productId;
    public final Date purchaseTime;

    public TransactionDetails(String productId, Date purchaseTime) {
        this.productId = productId;
        this.purchaseTime = purchaseTime;
    }
}
