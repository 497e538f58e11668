/*
 * Checks the main activity's ads through the app's own managers: the banner in its container, a
 * rewarded coins video, the play counter that leads to an interstitial, and premium turning ads
 * off. start opens the main screen before every test and keeps its MainFragment, whose
 * preferencesManager, adsManager and database every check reads. resetBilling clears any paid
 * answer a test has set. playFtdQuestion is the shared path for the interstitial test: it opens
 * the question from its grid, confirms a dialog if one is shown, and solves the question with a
 * hint.
 */
package com.pribevel.managers.adsManager

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.fragments.main.MainFragment
import com.pribevel.logoquizmc.R
import app.util.FailMessages
import com.pribevel.dataClasses.RewardVideoData
import android.os.Bundle
import app.dialogs.ConfirmDialog
import app.model.Hint
import app.model.LevelOpenRule
import com.anjlab.android.iab.v3.BillingProcessor
import com.pribevel.fragments.questions.AllQuestionsFragment
import com.pribevel.fragments.questions.QuestionFtdFragment
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.shadows.ShadowDialog

/**
 * The ads of the main activity on the ad stand-ins (which play as a watched ad would).
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    private lateinit var activity: MainActivity
    private lateinit var main: MainFragment

    @Before
    fun start() {
        activity = AppHost.startToMain()
        main = AppHost.current(activity) as MainFragment
    }

    @After
    fun resetBilling() {
        BillingProcessor.resetForTest()
    }

    /**
     * A getter, not a stored value, so every read goes through the fragment's current manager.
     */
    private val prefs get() = main.preferencesManager

    /** Plays the first question of the spot-the-difference topic from its grid (again after a retry) and solves it by the reveal-answer hint. */
    private fun playFtdQuestion(): QuestionFtdFragment {
        val grid = AppHost.current(activity) as AllQuestionsFragment
        // The question is looked up again on every call, so later plays see the status saved by
        // earlier ones; the !! fails the test if the content has no such question.
        val question = runBlocking { main.pribevelDb.getQuestionDao().getQuestion(prefs.currentDbTypeCode, 3, 1, 12)!! }
        grid.onQuestionClick(question, 1)
        AppHost.idle()
        (ShadowDialog.getLatestDialog() as? ConfirmDialog)?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_positive)?.performClick()
        // The line above clicks the positive button only when the latest dialog is a ConfirmDialog
        // that is showing, so the helper works whether or not the grid asked for confirmation.
        AppHost.idle()
        val ftd = AppHost.current(activity) as QuestionFtdFragment
        ftd.onHintSelected(Hint.REVEAL_ANSWER)
        AppHost.idle()
        return ftd
    }

    @Test
    fun theBannerShowsInTheMainActivity() {
        val container = activity.findViewById<ViewGroup>(R.id.adViewContainer)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)
        assertTrue(container.getChildAt(0) is AdView)
    }

    @Test
    fun anExtraCoinsVideoAddsSixtyCoins() {
        val coins = prefs.getCoins()
        // The amount, 60, comes from the RewardVideoData. Both the stored coins and the coins
        // label are checked, so both must update.
        main.adsManager.showRewardedAd(RewardVideoData(FailMessages.RewardType.EXTRA_COINS, 60, "extra_coins_screen", "extra_coins_video"))
        AppHost.idle()
        assertEquals(coins + 60, prefs.getCoins())
        assertEquals((coins + 60).toString(), activity.findViewById<TextView>(R.id.tv_coins).text.toString())
    }

    @Test
    fun anInterstitialFollowsTheCountedPlaysAndTheCountRestarts() {
        AppHost.nav(activity).navigate(R.id.allQuestionsFragment, Bundle().apply {
            putInt("topicId", 3); putInt("levelNum", 1); putInt("topicType", 3)
            putString("topicTitle", "Spot"); putString("levelName", "1")
        })
        AppHost.idle()
        // Two full plays leave the counter at 2. The third play resets it to 0 while
        // interstitialCount stays 0, so the count restarts when the question ends and the ad waits
        // for Next.
        repeat(2) {
            playFtdQuestion()
            AppHost.nav(activity).popBackStack()
            AppHost.idle()
        }
        assertEquals(2L, prefs.getAdCounter())
        val ftd = playFtdQuestion()
        assertEquals(0L, prefs.getAdCounter())
        assertEquals(0, prefs.interstitialCount)

        // A double tap on Next shows the interstitial once.
        ftd.requireView().findViewById<View>(R.id.cv_next).run { performClick(); performClick() }
        AppHost.idle()
        assertEquals(1, prefs.interstitialCount)
    }

    @Test
    fun premiumTurnsTheBannerAndInterstitialsOff() {
        // Set before the premium tap, so the purchase flow finds premium already paid.
        BillingProcessor.answerPaidForTest(LevelOpenRule.PREMIUM.productId)
        activity.findViewById<View>(R.id.iv_premium).performClick()
        AppHost.idle()
        assertFalse(main.adsManager.shouldShowAds())

        // Called directly, to show that the manager itself refuses and not merely that nothing
        // asked for an ad.
        main.adsManager.showInterstitialAd()
        AppHost.idle()
        assertEquals(0, prefs.interstitialCount)
        // Pausing and resuming makes the activity go through its lifecycle again; after that the
        // banner container must be gone.
        InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnResume(activity) }
        AppHost.idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.adViewContainer).visibility)
    }
}
