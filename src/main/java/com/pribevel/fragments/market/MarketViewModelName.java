/*
 * Supplies the market view model's fully qualified class name as a fixed string.
 */
package com.pribevel.fragments.market;

public final class MarketViewModelName {

    public static String getViewModelName() {
        return "com.pribevel.fragments.market.MarketFragmentViewModel";
    }

}
