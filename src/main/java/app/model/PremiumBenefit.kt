/*
 * Four benefits, each with text and image resources; NO_ADS passes 0, so it has no image.
 */
package app.model

import com.pribevel.logoquizmc.R

enum class PremiumBenefit(val textRes: Int, val imageRes: Int) {
    COINS(R.string.premium_coins, R.drawable.ic_coins_premium),
    UNLIMITED_TAPS(R.string.premium_unlimited_taps, R.drawable.ic_tap),
    NO_WAITING_TIME(R.string.premium_no_waiting_time, R.drawable.ic_clock),
    NO_ADS(R.string.premium_no_ads, 0)
}
