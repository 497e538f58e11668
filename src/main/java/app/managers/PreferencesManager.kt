/*
 * Wraps one private SharedPreferences file as typed properties and functions for settings, coins,
 * ad and session counters, cached in-app prices and a device id. It also reaches a separate
 * ComplexPreferences store named MyPrefs for the GeneralData object. Every SharedPreferences read
 * goes through getPref, which returns the stored value or the given default. Every write goes
 * through putValue, which picks the editor method by the value's runtime type. Counters and coin
 * changes read the stored value and then write the new one, and some keys are built per database
 * code or product id.
 */
package app.managers

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.model.getDefaultPriceForId
import app.util.ComplexPreferences
import app.model.GeneralData
import java.util.UUID

class PreferencesManager(private val context: Context) {
    /**
     * Created on first access, so constructing the manager does not open the file.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
    }

    /**
     * The JvmName stops this getter from clashing on the JVM with the explicit
     * getCurrentDbTypeCode function. The other renamed getters below do the same for their
     * function twins. Until a code is stored, this returns an empty string.
     */
    @get:JvmName("currentDbTypeCodeValue")
    var currentDbTypeCode: String
        get() = getPref("currentDbTypeCode", "")
        set(code) = putValue("currentDbTypeCode", code)

    // Callers also read these as functions.
    fun getCurrentDbTypeCode(): String = currentDbTypeCode
    fun isPremium(): Boolean = isPremium
    fun shouldShowWelcome(): Boolean = shouldShowWelcome
    fun shouldRetrieveDataFromOldComplexGeneralData(): Boolean = shouldRetrieveDataFromOldComplexGeneralData
    fun getPrivacyPolicyUrl(): String = privacyPolicyUrl
    fun getInterstitialCount(): Int = interstitialCount
    fun getRewardedCount(): Int = rewardedCount

    /**
     * When nothing is stored, each read returns a new empty set. Writes go through putStringSet.
     */
    var currentDbTypesCodes: MutableSet<String>
        get() = getPref("currentDbTypesCodes", mutableSetOf<String>())
        set(set) = putValue("currentDbTypesCodes", set)

    var fbPageId: String
        get() = getPref("fbPageId", "000000000000000")
        set(fbPageId) = putValue("fbPageId", fbPageId)

    var igUsername: String
        get() = getPref("igUsername", "sampleaccount")
        set(igUsername) = putValue("igUsername", igUsername)

    @get:JvmName("privacyPolicyUrlValue")
    var privacyPolicyUrl: String
        get() = getPref("privacyPolicyUrl", "")
        set(privacyPolicyUrl) = putValue("privacyPolicyUrl", privacyPolicyUrl)

    var tiktokUsername: String
        get() = getPref("tiktokUsername", "sample_account")
        set(tiktokUsername) = putValue("tiktokUsername", tiktokUsername)

    @get:JvmName("isPremiumValue")
    var isPremium: Boolean
        get() = getPref("isPremium", false)
        set(value) = putValue("isPremium", value)

    var isRewardForFollowTiktok: Boolean
        get() = getPref("isRewardForFollowTiktok", false)
        set(value) = putValue("isRewardForFollowTiktok", value)

    var isRewardForLikeFacebook: Boolean
        get() = getPref("isRewardForLikeFacebook", false)
        set(value) = putValue("isRewardForLikeFacebook", value)

    var isRewardedForShareWhatsapp: Boolean
        get() = getPref("isRewardedForShareWhatsapp", false)
        set(value) = putValue("isRewardedForShareWhatsapp", value)

    var isRewardForFollowInstagram: Boolean
        get() = getPref("isRewardForFollowInstagram", false)
        set(value) = putValue("isRewardForFollowInstagram", value)

    var isSoundWork: Boolean
        get() = getPref("isSoundWork", true)
        set(value) = putValue("isSoundWork", value)

    var shouldShowWelcome: Boolean
        get() = getPref("shouldShowWelcome", true)
        set(value) = putValue("shouldShowWelcome", value)

    // Coins
    fun getCoins(): Int = getPref("coins", 0)
    fun setCoins(coins: Int) {
        putValue("coins", coins)
    }
    /**
     * Each coin change reads the stored total and writes the result back, with no bound applied.
     * With 10 stored, addCoins(5) leaves 15 and subtractCoins(12) leaves -2.
     */
    fun addCoins(addCoins: Int) {
        putValue("coins", getCoins()+addCoins)
    }
    fun subtractCoins(addCoins: Int) {
        putValue("coins", getCoins()-addCoins)
    }

    /**
     * adCounter stays a Long because incrementAdCounter adds 1L and resetAdCounter writes 0L,
     * matching this Long default.
     */
    fun getAdCounter(): Long = getPref("adCounter", 0L)

    @get:JvmName("interstitialCountValue")
    val interstitialCount: Int
        get(): Int = getPref("interstitialCount", 0)

    @get:JvmName("rewardedCountValue")
    val rewardedCount: Int
        get(): Int = getPref("rewardedCount", 0)

    fun getSessionsCount(): Int = getPref("sessionsCount", 0)

    val isRatingDialogAppeared: Boolean get(): Boolean = getPref("isRatingDialogAppeared", false)
    val shouldRetrieveDataFromOldComplexGeneralData: Boolean
        get() = getPref("shouldRetrieveDataFromOldComplexGeneralData", true)

    var ratingDialogLevel: Long
        get() = getPref("ratingDialogLevel", 0L)
        set(value) = putValue("ratingDialogLevel", value)

    /**
     * The counter defaults to 0, so the first call stores 1.
     */
    fun incrementInterstitialCount() {
        putValue("interstitialCount", getPref("interstitialCount", 0) + 1)
    }

    fun incrementRewardedCount() {
        putValue("rewardedCount", getPref("rewardedCount", 0) + 1)
    }

    fun resetAdCounter() {
        putValue("adCounter", 0L)
    }

    fun resetGameTime() {
        putValue("gameTime", 0L)
    }

    fun setRatingDialogAppeared() {
        putValue("isRatingDialogAppeared", true)
    }

    fun setLastRun(lastRun: Long) {
        this.putValue("lastRun", lastRun)
    }

    fun getGameTime(): Long = getPref("gameTime", 0L)

    fun setGameTime(gameTime: Long) {
        putValue("gameTime", gameTime)
    }

    fun addGameTime(l: Long) {
        putValue("gameTime", getGameTime() + l)
    }

    fun incrementSessionsCount() {
        putValue("sessionsCount", getPref("sessionsCount", 0) + 1)
    }

    /**
     * Calls clear and then commit on the MyPrefs ComplexPreferences store that getGeneralData
     * reads. The main SharedPreferences file is not touched.
     */
    fun clearMyPrefs() {
        val complexPreferences = ComplexPreferences.get(context, "MyPrefs", Context.MODE_PRIVATE)
        complexPreferences.clear()
        complexPreferences.commit()
    }

    fun disableOldDataRetrieval() {
        putValue("shouldRetrieveDataFromOldComplexGeneralData", false)
    }

    fun incrementAdCounter() {
        putValue("adCounter", getAdCounter() + 1L)
    }

    /**
     * Versions are kept per database code under dbTypeVersion_ plus the code, so code ab maps to
     * dbTypeVersion_ab. A code never stored reads as 0.
     */
    fun getDbTypeVersion(dbTypeCode: String): Int {
        return getPref("dbTypeVersion_" + dbTypeCode, 0)
    }

    fun setDbTypeVersion(dbTypeCode: String, version: Int) {
        putValue("dbTypeVersion_" + dbTypeCode, version)
    }

    /**
     * Until a price is stored, the product's own value from getDefaultPriceForId is returned. A
     * currency with nothing stored falls back to $.
     */
    fun getIapPriceAmount(productId: String): Float {
        return getPref("iapPriceAmount_" + productId, productId.getDefaultPriceForId())
    }

    fun setIapPriceAmount(productId: String, price: Float) {
        putValue("iapPriceAmount_" + productId, price)
    }

    fun getIapPriceCurrency(productId: String): String {
        return getPref("iapPriceCurrency_" + productId, "$")
    }

    fun setIapPriceCurrency(productId: String, currency: String) {
        putValue("iapPriceCurrency_" + productId, currency)
    }

    /**
     * A missing or empty stored id is replaced by a random UUID that is saved, so later calls
     * return the same string. The result is never null despite the nullable return type.
     */
    fun getUserUdid(): String? {
        var udid = getPref("userUDID", null as String?)
        if (udid == null || udid.isEmpty()) {
            udid = UUID.randomUUID().toString()
            putValue("userUDID", udid)
        }
        return udid
    }

    fun getGeneralData(): GeneralData? {
        return ComplexPreferences.get(context, "MyPrefs", Context.MODE_PRIVATE)
            .getObject("generalData", GeneralData::class.java)
    }

    /**
     * The androidx edit extension applies the change asynchronously by default, and each call
     * opens its own editor. A Set is written as a string set and an Enum as its toString. A null
     * value writes nothing, leaving any earlier value in place.
     */
    private fun putValue(key: String, data: Any?) {
        sharedPreferences.edit {
            when (data) {
                is Boolean -> putBoolean(key, data)
                is Int -> putInt(key, data)
                is Float -> putFloat(key, data)
                is Long -> putLong(key, data)
                is String -> putString(key, data)
                is Enum<*> -> putString(key, data.toString())
                is Set<*> -> putStringSet(key, data as MutableSet<String>)
                else -> {
                    // Any other non-null type throws instead of being dropped.
                    if (data != null) throw RuntimeException("Attempting to save non-supported preference")
                }
            }
        }
    }

    // Reads the stored value as is: the cast is unchecked, so each key must be written with the type it is read as.
    @Suppress("UNCHECKED_CAST")
    private fun <T> getPref(key: String, defaultValue: T): T = sharedPreferences.all[key] as? T ?: defaultValue

}
