/*
 * Top-level ads config; JSON key adUnits maps to property adsUnits.
 */
package com.pribevel.dataClasses.adsConfig

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdsConfig(@SerializedName("adUnits") val adsUnits: AdUnits)
