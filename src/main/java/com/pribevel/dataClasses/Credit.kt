/*
 * Immutable pair of text and link, both defaulting to empty strings.
 */
package com.pribevel.dataClasses

data class Credit(
    val text: String = "",
    val link: String = ""
)
