/*
 * Reads gameplay, premium dialog, cycle and ad settings from Firebase Remote Config, and
 * getDefaultParameters returns the in-app defaults for those keys. The scalar getters query the
 * shared FirebaseRemoteConfig instance on every call, so they return whatever values are active at
 * that moment. getAdsConfig parses a JSON string into AdsConfig. It falls back to a built-in
 * provider list when parsing fails or any ad unit list is missing or empty.
 */
package app.core

import app.util.AppLogger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.pribevel.dataClasses.adsConfig.AdProvider
import com.pribevel.dataClasses.adsConfig.AdUnits
import com.pribevel.dataClasses.adsConfig.AdsConfig

/**
 * Manager class for Firebase Remote Config
 * Provides centralized access to remote configuration values
 */
object RemoteConfigManager {

    /**
     * TimeUnit.SECONDS
     * */
    fun getCacheExpirationSeconds(): Long {
        // This is one hour, expressed in the seconds unit noted above.
        return 3600L
    }

    /**
     * Returns default parameter values for Remote Config
     */
    fun getDefaultParameters(): Map<String, Any> {

        // The ads entry default is not a JSON object, so unless a remote value replaces it,
        // getAdsConfig ends up returning defaultAdsConfig.
        return mapOf(
            "waitingMinsBetweenLevels" to 20, // In Minutes
            "premiumDialogFrequency" to 4,
            "lives" to 5,
            "tapDiameterRatio" to 0.3f,
            "mcQuestionAnswers" to "by_us",
            "adsConfigV2" to "error",
            "minCycleCount" to 3,
            "maxCycleCount" to 5
        )
    }

    fun getWaitingMinsBetweenLevels(): Long {
        return FirebaseRemoteConfig.getInstance().getLong("waitingMinsBetweenLevels")
    }

    fun getPremiumDialogFrequency(): Long {
        return FirebaseRemoteConfig.getInstance().getLong("premiumDialogFrequency")
    }

    fun getLives(): Long {
        return FirebaseRemoteConfig.getInstance().getLong("lives")
    }

    fun getTapDiameterRatio(): Double {
        return FirebaseRemoteConfig.getInstance().getDouble("tapDiameterRatio")
    }

    fun getMcQuestionAnswers(): String {
        return FirebaseRemoteConfig.getInstance().getString("mcQuestionAnswers")
    }


    /**
     * Built once, on the first fallback; the banner, rewarded and interstitial lists each rank the
     * same three providers 1 to 3.
     */
    private val defaultAdsConfig by lazy {
        AdsConfig(
            AdUnits(
                arrayListOf(
                    AdProvider("admob", 1),
                    AdProvider("facebook", 2),
                    AdProvider("iron", 3)
                ),
                arrayListOf(
                    AdProvider("admob", 1),
                    AdProvider("facebook", 2),
                    AdProvider("iron", 3)
                ),
                arrayListOf(
                    AdProvider("admob", 1),
                    AdProvider("facebook", 2),
                    AdProvider("iron", 3)
                )
            )
        )
    }

    private fun isAdsConfigValid(config: AdsConfig?): Boolean {
        // Valid only when config, adsUnits and all three lists are non-null and non-empty. A null
        // anywhere makes the comparison null == false, which is false, and an empty list gives
        // true == false.
        return config?.adsUnits?.banner?.isEmpty() == false
                && config.adsUnits.rewarded?.isEmpty() == false
                && config.adsUnits.interstitial?.isEmpty() == false
    }

    fun getAdsConfig(): AdsConfig {
        val remoteConfig = FirebaseRemoteConfig.getInstance()

        val adsConfig = remoteConfig.getString("adsConfigV2")
        AppLogger.log("${this::class.java.simpleName}-> getAdsConfig: adsConfig: $adsConfig")

        return try {
            // Gson can return null here, which isAdsConfigValid rejects; malformed JSON throws and
            // lands in the catch below.
            val parsedConfig = Gson().fromJson(adsConfig, AdsConfig::class.java)
            AppLogger.log("${javaClass.simpleName}-> getAdsConfig: parsedConfig: $parsedConfig")

            if (isAdsConfigValid(parsedConfig)) {
                parsedConfig
            } else {
                // Parsed config is incomplete, fall back to the defaults
                AppLogger.log("${javaClass.simpleName}-> getAdsConfig: PARSED CONFIG OBJECT IS NOT VALID", true)
                defaultAdsConfig
            }
        } catch (e: Exception) {
            AppLogger.log("${this::class.java.simpleName}-> getAdsConfig: TRY/CATCH ERROR - ${e.message}")
            defaultAdsConfig
        }
    }

    fun getMinCycleCount() = FirebaseRemoteConfig.getInstance().getLong("minCycleCount")

    fun getMaxCycleCount() = FirebaseRemoteConfig.getInstance().getLong("maxCycleCount")

}
