package com.pribevel.dataClasses

import app.core.enums.SettingsRowType

/**
 * iconRes is a var and part of equals, so reassigning it changes equality.
 */
data class SettingsRowItem(
    val rowType: SettingsRowType,
    val titleRes: Int,
    var iconRes: Int
)
