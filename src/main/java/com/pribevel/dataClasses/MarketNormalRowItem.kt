/*
 * Pairs a ShareChannel row type with a reward amount that defaults to 0; isRewarded is a var and
 * can change in place.
 */
package com.pribevel.dataClasses

import app.model.ShareChannel

data class MarketNormalRowItem(
    val rowType: ShareChannel,
    val rewardAmount: Int = 0,
    var isRewarded: Boolean = false,
    val marketUi: MarketUi
)
