/*
 * Wraps one Int title resource id, so equality compares only that id.
 */
package com.pribevel.dataClasses

data class MarketHeaderItem(
    val titleRes: Int,
)
