package app.managers

import android.content.Context
import app.core.RemoteConfigManager
import app.util.AppLogger

/**
 * Manages interstitial ad display logic and counting.
 * Handles show frequency and cycle management.
 */
class InterstitialCounter(
    context: Context,
    private val preferencesManager: PreferencesManager
) {
    /**
     * All counters live in memory only and start from zero for each instance.
     */
    private var playCount: Long = 0L
    private var interstitialCount = 0L
    private var cycleCount = 0
    val pendingActions: MutableList<String> = mutableListOf()

    /**
     * Returns the default cycle count from RemoteConfigManager.
     * @return Default cycle count used for ad frequency control.
     */
    private fun getDefaultCycleCount(): Int {
        val min = RemoteConfigManager.getMinCycleCount().toInt()
        // A remote value of 0, for example before any fetch, is replaced by 3.
        return if (min == 0) 3 else min
    }

    /**
     * Returns the current cycle count, falling back to the default if 0.
     * @return Current cycle count for interstitial frequency.
     */
    private fun getCurrentCycleCount(): Int {
        // A cycleCount of 0 means not yet set, so the default is used.
        return if (cycleCount == 0) getDefaultCycleCount() else cycleCount
    }

    private fun resetCycleCount() {
        cycleCount = getDefaultCycleCount()
    }

    fun getShownDialogs(): List<String> = pendingActions

    /**
     * Advances the cycle count for interstitial display frequency.
     */
    fun advanceCycle() {
        // The count steps by one up to the maximum, then returns to the minimum. With min 3 and
        // max 5 it goes 3, 4, 5, 3. The early return keeps the value set by resetCycleCount.
        cycleCount = if (getCurrentCycleCount() >= RemoteConfigManager.getMaxCycleCount()) {
            resetCycleCount()
            return
        } else {
            getCurrentCycleCount() + 1
        }
    }

    /**
     * Increments the interstitial count.
     */
    fun incrementInterstitialCount() {
        interstitialCount += 1
    }

    /**
     * Increments the play count for interstitial tracking.
     */
    fun incrementPlayCount() {
        playCount += 1
    }

    /**
     * Resets the interstitial count to 0.
     */
    fun resetInterstitialCount() {
        interstitialCount = 0
    }

    /**
     * Resets the play count to 0.
     */
    fun resetPlayCount() {
        playCount = 0
    }

    /**
     * Determines if the premium dialog should be shown after an interstitial.
     * @return True if the premium dialog should be shown, false otherwise.
     */
    fun shouldShowPremiumDialog(): Boolean {
        return try {
            // With a frequency of 4, the dialog shows when the count is 2, 6, 10 and so on. A
            // frequency of 0 throws ArithmeticException on Long, which leads to the hard-coded
            // modulus of 4.
            interstitialCount % RemoteConfigManager.getPremiumDialogFrequency() == 2L
        } catch (e: Exception) {
            AppLogger.logException(
                e,
                "${this::class.java.simpleName}-> shouldShowBecomePremiumAfterInterstitialDialog: TRY/CATCH ERROR - ${e.message}"
            )
            interstitialCount.rem(4) == 2L
        }
    }

    /**
     * Determines if an interstitial ad should be shown.
     * @return True if an interstitial ad should be shown, false otherwise.
     */
    fun shouldShowInterstitial(): Boolean {
        // The ad counter stored in preferences is compared with the current cycle threshold, not
        // with playCount.
        return preferencesManager.getAdCounter() >= getCurrentCycleCount()
    }
}
