/*
 * Describes a screen header: its title, optional subtitle and colour, and whether the back button,
 * coins and the header itself are shown. The companion factories preset common flag combinations,
 * so callers pass only a title, colour and sometimes a subtitle.
 */
package com.pribevel.dataClasses

import com.pribevel.dataClasses.HeaderItem.BackImage.BACK_ARROW
import com.pribevel.dataClasses.HeaderItem.BackImage.X

/**
 * With no arguments, componentsColor is -1, the subtitle is empty, and the header shows the back
 * arrow and clickable coins.
 */
data class HeaderItem(
    val title: String = "",
    val subTitle: String = "",
    val componentsColor: Int = -1,
    val shouldShowBack: Boolean = true,
    val shouldShowCoins: Boolean = true,
    val shouldShowHeader: Boolean = true,
    val shouldShowOnlyTitle: Boolean = false,
    val isCoinsClickable: Boolean = true,
    val backImage: BackImage = BACK_ARROW
) {
    enum class BackImage {
        BACK_ARROW, X
    }

    companion object {
        /**
         * Hides the back button and coins and sets shouldShowOnlyTitle; shouldShowHeader keeps its
         * default of true.
         */
        fun createTitleOnly(title: String) = HeaderItem(
            title = title,
            shouldShowBack = false,
            shouldShowCoins = false,
            shouldShowOnlyTitle = true
        )

        /**
         * This is the only factory that makes the coins unclickable and uses the X back image.
         */
        fun createXBackItem(title: String, componentsColor: Int) = HeaderItem(
            title = title,
            shouldShowBack =  true,
            isCoinsClickable = false,
            backImage =  X,
            shouldShowCoins = true,
            componentsColor = componentsColor
        )

        fun createBackArrowItem(title: String, componentsColor: Int) = HeaderItem(
            title = title,
            shouldShowBack =  true,
            shouldShowCoins = true,
            componentsColor = componentsColor,
            backImage = BACK_ARROW
        )

        /**
         * Builds the same header as createBackArrowItem, with a subtitle added.
         */
        fun createSubTitleItem(title: String,subTitle: String, componentsColor: Int)= HeaderItem(
            title = title,
            subTitle = subTitle,
            shouldShowBack =  true,
            shouldShowCoins = true,
            componentsColor = componentsColor,
            backImage = BACK_ARROW
        )
    }
}
