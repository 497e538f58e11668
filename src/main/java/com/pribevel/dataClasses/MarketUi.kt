/*
 * Describes a row's look through Int resource and color values; the optional fields default to
 * null, an empty string or 0.
 */
package com.pribevel.dataClasses

data class MarketUi(
    val title: Int,
    val extraTitle: String? = null,
    val titleTextColor: Int,
    val description: String = "",
    val descriptionTextColor: Int = 0,
    val backgroundColor: Int,
    val imageRes: Int,
    val imageColor: Int = 0
)
