/*
 * Compares ad providers by providerPriority in ascending order; a null provider argument throws
 * NullPointerException.
 */
package com.pribevel.managers.adsManager

import com.pribevel.dataClasses.adsConfig.AdProvider

class ProviderPriorityComparatorC : Comparator<AdProvider>{

    override fun compare(a: AdProvider?, b: AdProvider?): Int {
        val aProvider = a!!
        val bProvider = b!!
        // Under compareValues, a null priority is ordered before any non-null value.
        return compareValues(aProvider.providerPriority, bProvider.providerPriority)
    }
}
