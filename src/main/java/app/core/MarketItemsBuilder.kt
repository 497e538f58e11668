/*
 * Turns the configured premium products into market list rows, one per product, in
 * AppConfig.premiumProducts order. Price and currency come from PreferencesManager by product id.
 * The product matching LevelOpenRule.PREMIUM becomes a premium row that carries the user's premium
 * flag, and the rest become coin pack rows. No state is kept, so each call rebuilds the list.
 */
package app.core

import android.content.Context
import androidx.core.content.ContextCompat
import app.managers.PreferencesManager
import app.util.AppConfig
import com.pribevel.dataClasses.MarketIabRowItem
import com.pribevel.dataClasses.MarketPremiumRowItem
import com.pribevel.dataClasses.MarketUi
import com.pribevel.logoquizmc.R
import app.model.LevelOpenRule
import app.ui.rows.LevelItem

/**
 * Builds the list of market items
 */
object MarketItemsBuilder {


    fun buildMarketItems(
        context: Context,
        preferencesManager: PreferencesManager
    ): List<LevelItem> {
        val items = mutableListOf<LevelItem>()

        AppConfig.premiumProducts.forEach { product ->
            val priceCurrency = preferencesManager.getIapPriceCurrency(product.productId)
            val priceNumber = preferencesManager.getIapPriceAmount(product.productId)

            // The match is by product id only: if no product has the premium id the list has no
            // premium row, and if several do, each becomes a premium row.
            if (product.productId == LevelOpenRule.PREMIUM.productId) {
                items.add(
                    LevelItem.PremiumRow(
                        marketPremiumRowItem = MarketPremiumRowItem(
                            priceNumber,
                            priceCurrency,
                            preferencesManager.isPremium()
                        )
                    )
                )
            } else {
                // The colors reach MarketUi as color ints resolved through the given Context,
                // while the title is passed as a string resource id.
                val titleTextColor = ContextCompat.getColor(
                    context,
                    R.color.market_item_text_color
                )

                val backgroundColor = ContextCompat.getColor(
                    context,
                    R.color.market_item_background_color
                )

                items.add(
                    LevelItem.IabRow(
                        marketIabRowItem = MarketIabRowItem(
                            productId = product.productId,
                            price = priceNumber,
                            currency = priceCurrency,
                            marketUi = MarketUi(
                                title = R.string.coins,
                                description = product.rewardAmount.toString(),
                                titleTextColor = titleTextColor,
                                backgroundColor = backgroundColor,
                                imageRes = product.imgRes
                            )
                        )
                    )
                )
            }
        }

        return items
    }
}
