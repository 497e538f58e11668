/*
 * Each constant carries a product id, an image, a reward amount and a default price. The title,
 * description and description color are taken only as constructor parameters and are not stored.
 * StoreProduct.kt finds a constant by its product id to read the price or the amount.
 */
package app.model

import com.pribevel.logoquizmc.R

/**
 * Holds product IDs for market - in-app items.
 */
enum class LevelOpenRule(
    val productId: String,
    val imgRes: Int,
    val rewardAmount: Int,
    val defaultPrice: Float,
    titleResId: Int,
    descResId: Int,
    descColorRes: Int
) {

    /**
     * This is the only entry with a title resource, with a 2000 reward and a default price of
     * 2.99.
     */
    PREMIUM(
        "mc_premium",
        R.drawable.ic_premium,
        rewardAmount = 2000,
        defaultPrice = 2.99f,
        titleResId = R.string.premium_title,
        descResId = 0,
        descColorRes = R.color.dark_orange
    ),

    /**
     * Reward grows faster than price across the four bundles: 600 at 0.99 is about 606 per unit,
     * while 25000 at 19.99 is about 1251.
     */
    PURCHASE1(
        "purchase1",
        R.drawable.ic_coins_purchase1,
        rewardAmount = 600,
        defaultPrice = 0.99f,
        titleResId = 0,
        descResId = 0,
        R.color.market_item_text_color
    ),
    PURCHASE2(
        "purchase2",
        R.drawable.ic_coins_purchase2,
        rewardAmount = 5000,
        defaultPrice = 3.99f,
        titleResId = 0,
        descResId = 0,
        R.color.market_item_text_color
    ),
    PURCHASE3(
        "purchase3",
        R.drawable.ic_coins_purchase3,
        rewardAmount = 11000,
        defaultPrice = 9.99f,
        titleResId = 0,
        descResId = 0,
        R.color.market_item_text_color
    ),
    PURCHASE4(
        "purchase4",
        R.drawable.ic_coins_purchase4,
        rewardAmount = 25000,
        defaultPrice = 19.99f,
        titleResId = 0,
        descResId = 0,
        R.color.market_item_text_color
    ),

    /**
     * Both unlock entries have no image (0) and a reward of 0; only their id and price differ.
     */
    OPEN_LOCKED_LEVEL(
        "unlock_level",
        0,
        rewardAmount = 0,
        defaultPrice = 0.99f,
        titleResId = 0,
        descResId = 0,
        R.color.market_item_text_color
    ),
    OPEN_LOCKED_TOPIC(
        "unlock_topic",
        0,
        rewardAmount = 0,
        defaultPrice = 2.49f,
        titleResId = 0,
        descResId = 0,
        R.color.market_item_text_color
    )
}
