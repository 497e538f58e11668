/*
 * Orders ad providers by ascending providerPriority, so lower values come first; a null argument
 * throws NullPointerException.
 */
package com.pribevel.managers.adsManager

import com.pribevel.dataClasses.adsConfig.AdProvider

class ProviderPriorityComparatorA : Comparator<AdProvider>{

    override fun compare(a: AdProvider?, b: AdProvider?): Int {
        val aProvider = a!!
        val bProvider = b!!
        // compareValues ranks a null priority before any non-null one.
        return compareValues(aProvider.providerPriority, bProvider.providerPriority)
    }
}
