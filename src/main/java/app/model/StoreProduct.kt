/*
 * Both extensions find the LevelOpenRule whose productId equals the string, or else return 0. For
 * example, "purchase2" gives a price of 3.99f and an amount of 5000.
 */
package app.model

fun String.getDefaultPriceForId(): Float {
    for (levelOpenRule in LevelOpenRule.values()) {
        if (levelOpenRule.productId == this) {
            return levelOpenRule.defaultPrice
        }
    }
    return 0f
}

fun String.getRewardAmountForId(): Int {
    for (levelOpenRule in LevelOpenRule.values()) {
        if (levelOpenRule.productId == this) {
            return levelOpenRule.rewardAmount
        }
    }
    return 0
}
