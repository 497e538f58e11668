/*
 * Bundles a product id, Float price and currency string with the MarketUi that styles the row.
 */
package com.pribevel.dataClasses

data class MarketIabRowItem(
    val productId: String,
    val price: Float,
    val currency: String,
    val marketUi: MarketUi
)
