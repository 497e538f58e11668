/*
 * Row data pairing an AboutRowType with its text and link, both defaulting to empty strings; only
 * text can be reassigned.
 */
package com.pribevel.dataClasses

import app.model.AboutRowType

data class AboutRowItem(val rowType: AboutRowType,var text : String = "",val link : String ="")
