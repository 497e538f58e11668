/*
 * A plain class, so equality is by identity; every field has a default, which allows construction
 * with no arguments.
 */
package com.pribevel.dataClasses

class StatisticsFormatTime(
    val titleRes: Int = 0,
    val value: String? = null,
    val titleRes2: Int = 0,
    val value2: Long = 0L
)
