/*
 * Holds a Float price and currency string, plus a mutable isPremium flag that is included in
 * equality.
 */
package com.pribevel.dataClasses

data class MarketPremiumRowItem(
    val price: Float,
    val currency: String,
    var isPremium: Boolean
)
