/*
 * Pairs a SettingsItem row type with a fixed title resource and an icon resource that can be
 * reassigned.
 */
package com.pribevel.dataClasses

import app.model.SettingsItem

data class SettingsRowItem(
    val rowType: SettingsItem,
    val titleRes: Int,
    var iconRes: Int
)
