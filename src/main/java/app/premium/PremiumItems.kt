/*
 * Collects the product ids of seven LevelOpenRule entries, premium and purchase items, into one
 * mutable list.
 */
package app.premium

import app.model.LevelOpenRule

val premiumItems: ArrayList<String> = arrayListOf(
    LevelOpenRule.PREMIUM.productId,
    LevelOpenRule.PURCHASE1.productId,
    LevelOpenRule.PURCHASE2.productId,
    LevelOpenRule.PURCHASE3.productId,
    LevelOpenRule.PURCHASE4.productId,
    LevelOpenRule.OPEN_LOCKED_LEVEL.productId,
    LevelOpenRule.OPEN_LOCKED_TOPIC.productId
)
