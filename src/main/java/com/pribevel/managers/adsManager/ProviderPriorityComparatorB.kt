/*
 * Sorts ad providers so that a lower providerPriority comes first; a null provider throws
 * NullPointerException.
 */
package com.pribevel.managers.adsManager

import com.pribevel.dataClasses.adsConfig.AdProvider

class ProviderPriorityComparatorB : Comparator<AdProvider>{

    override fun compare(a: AdProvider?, b: AdProvider?): Int {
        val aProvider = a!!
        val bProvider = b!!
        // With compareValues, a null priority sorts ahead of every non-null priority.
        return compareValues(aProvider.providerPriority, bProvider.providerPriority)
    }
}
