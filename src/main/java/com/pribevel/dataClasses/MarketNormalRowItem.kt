package com.pribevel.dataClasses

import app.core.enums.MarketRowType

/**
 * isRewarded is a var included in equals, so mutating it alters equality and hashCode.
 */
data class MarketNormalRowItem(
    val rowType: MarketRowType,
    val rewardAmount: Int = 0,
    var isRewarded: Boolean = false,
    val marketUi: MarketUi
)
