package com.pribevel.dataClasses

/**
 * Value is kept as a String, so numbers must be formatted before construction.
 */
data class StatisticsRowItem(
    val titleString: Int,
    val valueString: String
) {
    // The statistics adapter reads them as titleRes and value.
    val titleRes: Int get() = titleString
    val value: String get() = valueString
}
