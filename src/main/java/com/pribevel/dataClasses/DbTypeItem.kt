/*
 * Bundles a DbType with an Int completion percentage and a flag marking it as current.
 */
package com.pribevel.dataClasses

import app.model.DbType

data class DbTypeItem(val eDbType: DbType, val completePercent: Int, val isCurrentDbType: Boolean)
