/*
 * Drives PurchaseManager from the main screen against a billing processor that answers unpaid by
 * default. Coins, premium, ads and the premium button must change only for a product marked paid,
 * unpaid answers and a restore must grant nothing, and a paid answer must touch only its own
 * product. Billing answers are reset before and after each test.
 */
package app.managers

import android.view.View
import app.model.LevelOpenRule
import com.anjlab.android.iab.v3.BillingProcessor
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.fragments.main.MainFragment
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/**
 * Purchases and restore through PurchaseManager on the billing stand-in, which answers unpaid
 * unless this test itself says the next purchase of a product is paid.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {

    private lateinit var activity: MainActivity
    private lateinit var main: MainFragment

    @Before
    fun start() {
        // Reset before the app starts, so a paid answer left by another test cannot grant anything
        // during this start.
        BillingProcessor.resetForTest()
        activity = AppHost.startToMain()
        main = AppHost.current(activity) as MainFragment
    }

    @After
    fun resetBilling() {
        BillingProcessor.resetForTest()
    }

    /**
     * Getters, so each read goes through the current fragment's managers and the db type code
     * active now.
     */
    private val prefs get() = main.preferencesManager
    private val purchases get() = main.purchaseManager
    private val code get() = prefs.currentDbTypeCode

    /**
     * Reads rows straight from the DAOs by blocking on their suspend calls; !! fails the test when
     * the row is missing.
     */
    private fun level(topicId: Int, levelNum: Int) = runBlocking { purchases.levelDao.getLevel(code, topicId, levelNum)!! }
    private fun topic(topicId: Int) = runBlocking { purchases.topicDao.getTopic(topicId, code)!! }

    @Test
    fun premiumFromTheMainScreenIsGrantedOnlyWhenPaid() {
        // Baseline coins, so the checks do not depend on what the start itself grants.
        val coins = prefs.getCoins()
        val premiumHint = activity.findViewById<View>(R.id.iv_premium)
        assertEquals(View.VISIBLE, premiumHint.visibility)

        premiumHint.performClick()
        AppHost.idle()
        // An unpaid answer shows this toast and changes nothing: no premium, ads still on, the
        // same coins, the button still shown.
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        assertFalse(prefs.isPremium)
        assertTrue(main.adsManager.shouldShowAds())
        assertEquals(coins, prefs.getCoins())
        assertEquals(View.VISIBLE, premiumHint.visibility)

        // Marks only the next premium purchase as paid.
        BillingProcessor.answerPaidForTest(LevelOpenRule.PREMIUM.productId)
        premiumHint.performClick()
        AppHost.idle()
        assertTrue(prefs.isPremium)
        assertFalse(main.adsManager.shouldShowAds())
        assertEquals(coins + LevelOpenRule.PREMIUM.rewardAmount, prefs.getCoins())
        assertEquals(View.GONE, premiumHint.visibility)
    }

    @Test
    fun everyProductAnsweredUnpaidGrantsNothingAndRestoreFindsNothing() {
        val coins = prefs.getCoins()
        val lockedLevel = level(1, 2)
        val lockedTopic = topic(2)

        // Every coin pack in turn; the toast is reset first so each check sees that pack's own
        // toast, and the product id names the failing pack.
        for (pack in listOf(LevelOpenRule.PURCHASE1, LevelOpenRule.PURCHASE2, LevelOpenRule.PURCHASE3, LevelOpenRule.PURCHASE4)) {
            ShadowToast.reset()
            purchases.purchaseCoins(activity, pack.productId)
            AppHost.idle()
            assertEquals(pack.productId, "Purchases are not available", ShadowToast.getTextOfLatestToast())
        }
        purchases.purchaseLockedLevel(activity, lockedLevel)
        purchases.purchaseLockedTopic(activity, lockedTopic)
        AppHost.idle()

        // A restore after the unpaid attempts must find no purchase to grant.
        purchases.initializeBilling()
        purchases.refreshPurchases()
        AppHost.idle()

        assertEquals(coins, prefs.getCoins())
        assertFalse(prefs.isPremium)
        // Compared with the rows read before any purchase, so unpaid answers must leave them as
        // they were.
        assertEquals(lockedLevel, level(1, 2))
        assertEquals(lockedTopic, topic(2))
    }

    @Test
    fun aPaidAnswerGrantsExactlyThatProduct() {
        val coins = prefs.getCoins()
        val otherLevel = level(1, 1)
        val otherTopic = topic(3)

        // Only PURCHASE2 is marked paid, so PURCHASE1 just before it is answered unpaid and the
        // coins grow by PURCHASE2's reward alone.
        BillingProcessor.answerPaidForTest(LevelOpenRule.PURCHASE2.productId)
        purchases.purchaseCoins(activity, LevelOpenRule.PURCHASE1.productId)
        purchases.purchaseCoins(activity, LevelOpenRule.PURCHASE2.productId)
        AppHost.idle()
        assertEquals(coins + LevelOpenRule.PURCHASE2.rewardAmount, prefs.getCoins())

        BillingProcessor.answerPaidForTest(LevelOpenRule.OPEN_LOCKED_LEVEL.productId)
        purchases.purchaseLockedLevel(activity, level(1, 2))
        AppHost.idle()
        assertTrue(level(1, 2).isPurchased)

        BillingProcessor.answerPaidForTest(LevelOpenRule.OPEN_LOCKED_TOPIC.productId)
        purchases.purchaseLockedTopic(activity, topic(2))
        AppHost.idle()
        assertTrue(topic(2).isPurchased)

        // a paid coin pack, level and topic are no premium, and touch no other level or topic
        purchases.purchasePremium(activity, "market")
        AppHost.idle()
        assertFalse(prefs.isPremium)
        assertEquals(otherLevel, level(1, 1))
        assertEquals(otherTopic, topic(3))
        assertEquals(coins + LevelOpenRule.PURCHASE2.rewardAmount, prefs.getCoins())
    }
}
