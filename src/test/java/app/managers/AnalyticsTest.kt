/*
 * Starts the app from its launcher to the main screen and then reads what reached Firebase: logged
 * events and the user id, remote values with the defaults the code supplies, an ads config served
 * through remote defaults, and the crash log after an uncaught worker-thread error. Each check
 * counts only entries added after its own baseline.
 */
package app.managers

import android.view.View
import app.core.RemoteConfigManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pribevel.AppHost
import com.pribevel.logoquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Events reach the analytics stand-in, remote values are read with the code's defaults, errors reach the crash log. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    /**
     * Getters, so every read fetches the current instance rather than one held from before the app
     * started.
     */
    private val analytics get() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication())
    private val crashLog get() = FirebaseCrashlytics.getInstance()

    @Test
    fun theStartAndAScreenTapReachAnalyticsWithTheirParameters() {
        // Only events logged after this count are searched, so older ones cannot satisfy the
        // check.
        val before = analytics.loggedEvents.size
        val activity = AppHost.startToMain()

        assertTrue(analytics.loggedEvents.drop(before).any { it.name == "session_num_1" })
        // The analytics user id is the udid kept in preferences.
        assertEquals(activity.preferencesManager.getUserUdid(), analytics.userId)

        activity.findViewById<View>(R.id.iv_premium).performClick()
        // last picks the newest premium tap, so an earlier one with other params cannot pass.
        val premium = analytics.loggedEvents.last { it.name == "premium_clicked" }
        assertEquals("main_screen", premium.params.getString("premium_type"))
    }

    @Test
    fun remoteValuesAreReadWithTheCodesDefaults() {
        AppHost.startToMain()

        assertEquals(20L, RemoteConfigManager.getWaitingMinsBetweenLevels())
        assertEquals(4L, RemoteConfigManager.getPremiumDialogFrequency())
        assertEquals(5L, RemoteConfigManager.getLives())
        assertEquals(0.3, RemoteConfigManager.getTapDiameterRatio(), 1e-6)
        assertEquals("by_us", RemoteConfigManager.getMcQuestionAnswers())
        assertEquals(3L, RemoteConfigManager.getMinCycleCount())
        assertEquals(5L, RemoteConfigManager.getMaxCycleCount())
        // The default "error" is no ads config, so the built-in waterfall stands.
        assertEquals(listOf("admob", "facebook", "iron"),
            RemoteConfigManager.getAdsConfig().adsUnits.interstitial.map { it.providerName })
    }

    @Test
    fun aServedAdsConfigIsUsedAndAnIncompleteOneFallsBackAndIsReported() {
        AppHost.startToMain()
        val remote = FirebaseRemoteConfig.getInstance()
        // Left without its closing brace so each config below can append to adUnits: the first
        // adds an interstitial list, the second closes it with banner and rewarded only.
        val units = """{"banner":[{"providerName":"iron","providerPriority":1}],"rewarded":[{"providerName":"facebook","providerPriority":1}]"""
        try {
            remote.setDefaultsAsync(RemoteConfigManager.getDefaultParameters() +
                ("adsConfigV2" to """{"adUnits":$units,"interstitial":[{"providerName":"facebook","providerPriority":1}]}}"""))
            assertEquals("iron", RemoteConfigManager.getAdsConfig().adsUnits.banner.single().providerName)

            val logsBefore = crashLog.logs.size
            // With no interstitial list the config is not valid; banner then falls back to the
            // built-in order admob, facebook, iron and the rejection is logged.
            remote.setDefaultsAsync(RemoteConfigManager.getDefaultParameters() + ("adsConfigV2" to """{"adUnits":$units}}"""))
            assertEquals(listOf("admob", "facebook", "iron"), RemoteConfigManager.getAdsConfig().adsUnits.banner.map { it.providerName })
            assertTrue(crashLog.logs.drop(logsBefore).any { it.contains("PARSED CONFIG OBJECT IS NOT VALID") })
        } finally {
            // Restores the code's defaults even when an assertion fails, so later tests do not
            // read the changed adsConfigV2.
            remote.setDefaultsAsync(RemoteConfigManager.getDefaultParameters())
        }
    }

    @Test
    fun anUncaughtErrorReachesTheCrashLog() {
        AppHost.startToMain()
        val error = IllegalStateException("broken on a worker thread")

        // Thrown on a separate thread so it reaches the default uncaught handler; join waits for
        // that thread, handler included, to end before the checks.
        val worker = Thread { throw error }
        worker.start()
        worker.join()

        assertTrue(crashLog.recordedExceptions.contains(error))
        assertTrue(crashLog.logs.contains("UncaughtExceptionHandler: broken on a worker thread"))
    }
}
