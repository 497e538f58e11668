package com.pribevel.dataClasses

/**
 * formatTime is null unless the header carries a time breakdown, and value defaults to empty.
 */
data class StatisticsHeaderItem(
    val titleStringId: Int = 0,
    val valueString: String = "",
    val formatTime: StatisticsFormatTime? = null
) {
    // The statistics adapter reads them as titleRes and value.
    val titleRes: Int get() = titleStringId
    val value: String get() = valueString
}
