/*
 * Immutable holder of a single Int title value; equality compares only that value.
 */
package com.pribevel.dataClasses

data class AboutHeaderItem(val titleRes: Int)
