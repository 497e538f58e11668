package com.pribevel.dataClasses

/**
 * Value is kept as a String, so numbers must be formatted before construction.
 */
data class StatisticsRowItem(
    val titleRes: Int,
    val value: String
)
