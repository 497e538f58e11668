/*
 * Runs one-time app startup. It initializes the ad and attribution SDKs, chains a logging crash
 * handler, loads sounds, starts billing, migrates old stored settings, picks the user's database
 * type code and known region list, counts the session and logs analytics. initAppCoreData drives
 * these steps in a fixed order and, through isAppInit, only once per instance. All settings are
 * read and written through preferencesManager, and newly added regions are handed to actionManager
 * as pending actions.
 */
package app.core

import android.content.Context
import app.managers.AnalyticsLogger
import app.managers.InterstitialCounter
import app.managers.PreferencesManager
import app.managers.PurchaseManager
import app.managers.SoundManager
import app.util.AppLogger
import app.util.AppUtils
import app.util.AppConfig
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.facebook.ads.AudienceNetworkAds
import app.model.LocaleType

class CoreDataHelper(
    private val context: Context,
    private val analyticsEventsManager: AnalyticsLogger,
    private val preferencesManager: PreferencesManager,
    private val soundManager: SoundManager,
    private val purchaseManager: PurchaseManager,
    private val actionManager: InterstitialCounter,
) {
    var isReady = false
    private var isAppInit = false

    fun destroy() {
        AppLogger.logDebug("${CoreDataHelper::class.java.simpleName}-> destroy")
        soundManager.release()
        purchaseManager.refreshPurchases()
    }

    /**
     * The steps run only on the first call per instance; later calls just log. Order matters: old
     * settings are migrated before the database type is chosen, so a migrated code counts as an
     * existing user. The session count is also incremented before analytics logs it, so the logged
     * number includes this session.
     */
    fun initAppCoreData() {
        AppLogger.logDebug("CoreDataHelper -> initAppCoreData-> isAppInit: $isAppInit")
        if (!isAppInit) {
            AudienceNetworkAds.initialize(context)
            initAppsFlyer()
            setupExceptionHandler()
            initSound()
            initPurchases()
            retrieveDataFromOldComplexGeneralData()
            initDbTypeForUser()
            saveFirstOpenTime()
            initAnalytics()
        }
        isAppInit = true
    }

    private fun initAppsFlyer() {
        AppLogger.log("${CoreDataHelper::class.java.simpleName}-> initAppsFlyer", true)
        val conversionListener = AppsFlyerListener()
        // The conversion listener is registered at init, then start begins tracking.
        AppsFlyerLib.getInstance().init("", conversionListener, context)
        AppsFlyerLib.getInstance().start(context)
    }

    /**
     * Receives attribution callbacks and only writes them to the debug log; nothing is stored.
     */
    class AppsFlyerListener : AppsFlyerConversionListener {

        override fun onConversionDataSuccess(conversionData: Map<String, Any?>) {
            AppLogger.logDebug("${AppsFlyerListener::class.java.simpleName}-> initAppsFlyer: onConversionDataSuccess")
            for (attrName in conversionData.keys) {
                AppLogger.logDebug(
                    "${AppsFlyerListener::class.java.simpleName}-> initAppsFlyer: onConversionDataSuccess: attribute: \" + $attrName + \" = \" + ${conversionData[attrName]}"
                )
            }
        }

        override fun onConversionDataFail(errorMessage: String) {
            AppLogger.logDebug(
                "${AppsFlyerListener::class.java.simpleName}-> initAppsFlyer: onConversionDataFail: error getting conversion data: $errorMessage"
            )
        }

        override fun onAppOpenAttribution(attributionData: Map<String, String>) {
            for (attrName in attributionData.keys) {
                AppLogger.logDebug(
                    "${AppsFlyerListener::class.java.simpleName}-> initAppsFlyer: onAppOpenAttribution: attribute: \" + $attrName + \" = \" + ${attributionData[attrName]}"
                )
            }
        }

        override fun onAttributionFailure(errorMessage: String) {
            AppLogger.logDebug("${AppsFlyerListener::class.java.simpleName}-> error onAttributionFailure : $errorMessage")
        }
    }

    /**
     * New user (empty stored code): the candidate comes from the system language or the normalized
     * country code, depending on AppConfig.defaultScope. It falls back to defaultRegion.code when
     * no category exists for it; for example, a language with no category stores the default
     * region. Existing user: an unknown stored code is reset to the default region.
     */
    private fun initDbTypeForUser() {
        AppLogger.log("${CoreDataHelper::class.java.simpleName}-> initDbTypeForUser", true)
        val currentDbTypeCode = preferencesManager.currentDbTypeCode
        if (currentDbTypeCode.isEmpty()) { // new user
            var dbType = if (AppConfig.defaultScope == LocaleType.LANGUAGE) {
                AppUtils.getSystemLanguage()
            } else {
                AppUtils.getCurrentCountryCode(context)
                    .let(AppUtils::normalizeCountryCode)
            }
            if (AppUtils.containsCategory(dbType)) {
                preferencesManager.currentDbTypeCode = dbType
            } else {
                dbType = AppConfig.defaultRegion.code
                preferencesManager.currentDbTypeCode = dbType
            }
            // Marks every allowed region as already known, so a new user gets no pending actions
            // for regions.
            initDefaultDbTypes() // init for first time
        } else { // not new user
            if (!AppUtils.containsCategory(currentDbTypeCode)) {
                preferencesManager.currentDbTypeCode = AppConfig.defaultRegion.code
            }

            val latestShownDialogs = preferencesManager.currentDbTypesCodes
            if (latestShownDialogs.isEmpty()) {
                initDefaultDbTypes()
            } else {
                // Adds each allowed region missing from the stored set; e.g. stored {a, b} with
                // allowed regions a, b, c becomes {a, b, c} and only c is queued in
                // pendingActions. When nothing is new, the set is saved unchanged and nothing is
                // queued.
                val newlyAddedDbTypes = ArrayList<String>()
                AppConfig.allowedRegions
                    .forEach {
                        if (!latestShownDialogs.contains(it.code)) {
                            latestShownDialogs.add(it.code)
                            newlyAddedDbTypes.add(it.code)
                        }
                    }
                preferencesManager.currentDbTypesCodes = latestShownDialogs
                actionManager.pendingActions.addAll(newlyAddedDbTypes)
            }
        }
    }

    private fun initPurchases() {
        purchaseManager.initializeBilling()
    }

    private fun initSound() {
        soundManager.loadAllSounds()
    }

    /**
     * Wraps the current default handler instead of replacing it, so crashes are logged here and
     * then still reach the earlier handler.
     */
    private fun setupExceptionHandler() {
        val handler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler { paramThread, paramThrowable ->
            handleUncaughtException(handler, paramThread, paramThrowable)
        }
    }

    private fun handleUncaughtException(
        handler: Thread.UncaughtExceptionHandler?,
        paramThread: Thread,
        paramThrowable: Throwable,
    ) {
        AppLogger.logDebug("Uncaught exception: ${paramThread.name}: $paramThrowable")
        AppLogger.logDebug("Uncaught exception stacktrace: ${paramThrowable.stackTrace}")
        AppLogger.logException(paramThrowable, "UncaughtExceptionHandler: ${paramThrowable.message}")
        // With no earlier handler, the exception is only logged.
        handler?.uncaughtException(paramThread, paramThrowable)
    }

    private fun initAnalytics() {
        analyticsEventsManager.logSessionNum(preferencesManager.getSessionsCount())
        analyticsEventsManager.logUserProperties()
        analyticsEventsManager.logUserId()
    }

    private fun retrieveDataFromOldComplexGeneralData() {
        AppLogger.log("${CoreDataHelper::class.java.simpleName}-> retrieveDataFromOldComplexGeneralData", true)
        // If no old general data is found, the retrieval flag stays set and the check repeats at
        // the next start.
        if (preferencesManager.shouldRetrieveDataFromOldComplexGeneralData()) {
            preferencesManager.getGeneralData()?.let {
                preferencesManager.currentDbTypeCode = it.currentDbTypeCode
                preferencesManager.isRewardForLikeFacebook = it.isRewardedForLikeFacebookPage
                preferencesManager.isRewardForFollowInstagram =
                    it.isRewardedForFollowInstagramPage
                preferencesManager.isRewardForFollowTiktok = it.isRewardedForFollowTiktokPage
                preferencesManager.isRewardedForShareWhatsapp = it.isRewardedForWhatsappShare
                preferencesManager.isPremium = it.isPremium
                preferencesManager.isSoundWork = it.isSoundWork
                preferencesManager.setGameTime(it.gameTime)
                preferencesManager.setCoins(it.coins)
                preferencesManager.shouldShowWelcome = it.isFirstRun
                // Retrieval is disabled and the old preferences cleared only after every field is
                // copied, so an exception while copying leaves the flag set for another attempt.
                preferencesManager.disableOldDataRetrieval()
                preferencesManager.clearMyPrefs()
            }
        }
    }

    /**
     * Overwrites the stored set with every allowed region code; the set drops duplicates.
     */
    private fun initDefaultDbTypes() {
        val latestShownDialogs = mutableSetOf<String>()
        AppConfig.allowedRegions
            .forEach {
                latestShownDialogs.add(it.code)
            }
        preferencesManager.currentDbTypesCodes = latestShownDialogs
    }

    /**
     * Runs on every initialization, not only the first launch: it stores the current time as the
     * last run and adds one to the session count.
     */
    private fun saveFirstOpenTime() {
        preferencesManager.setLastRun(System.currentTimeMillis())
        preferencesManager.incrementSessionsCount()
    }
}
