/*
 * Carries an Int title resource that defaults to 0 and an optional String title.
 */
package com.pribevel.dataClasses

data class StatisticsTopicHeaderItem(
    val title: Int = 0,
    val titleString: String? = null
)
