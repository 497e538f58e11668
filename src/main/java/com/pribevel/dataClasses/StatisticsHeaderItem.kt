package com.pribevel.dataClasses

/**
 * formatTime is null unless the header carries a time breakdown, and value defaults to empty.
 */
data class StatisticsHeaderItem(
    val titleRes: Int = 0,
    val value: String = "",
    val formatTime: StatisticsFormatTime? = null
)
