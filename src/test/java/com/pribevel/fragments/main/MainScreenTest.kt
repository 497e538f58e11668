/*
 * Checks where each main-screen control leads, starting the app with AppHost.startToMain(). Most
 * tests click a view, let AppHost settle, then check AppHost.current(activity), the navigation
 * destination, a toast or stored preferences. One test writes a trimmed copy of the sample data to
 * a temp file and points the firestore.data.file system property at it. Another seeds
 * SharedPreferences and the telephony country before start. tearDown clears that property and the
 * billing test state so they do not leak into other tests.
 */
package com.pribevel.fragments.main

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.anjlab.android.iab.v3.BillingProcessor
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment
import com.pribevel.fragments.levels.LevelsFragment
import com.pribevel.fragments.market.MarketFragment
import com.pribevel.fragments.settings.SettingsFragment
import com.pribevel.fragments.topics.TopicsFragment
import com.pribevel.logoquizmc.R
import com.skydoves.balloon.Balloon
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The main screen's buttons, from the app's start with the sample content. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @After
    fun tearDown() {
        // The property is global to the JVM. Clearing it sends later tests back to the default
        // data.
        System.clearProperty("firestore.data.file")
        // Drops any paid answer granted with answerPaidForTest, so the next test starts unpaid
        // again.
        BillingProcessor.resetForTest()
    }

    private fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        AppHost.idle()
    }

    private fun back(activity: MainActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
    }

    /**
     * Collects text depth first, in child order. Views that are neither TextView nor ViewGroup add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun startOpensTheTopicsListWhenThereAreSeveralTopics() {
        val activity = AppHost.startToMain()
        click(activity, R.id.cv_start)
        assertTrue(AppHost.current(activity) is TopicsFragment)
    }

    @Test
    fun startOpensTheLevelsOfTheOnlyTopic() {
        // The sample content cut down to its first (typed) topic, served by the Firestore stand-in.
        val data = JsonParser.parseString(File("stubs/firestore-data.json").readText()).asJsonObject
        // Both lists sit under General / data-worldwide, and they are edited in place inside
        // `data`.
        val content = data.getAsJsonObject("General").getAsJsonObject("data-worldwide")
        // Topics are matched by their own "id" and questions by "topicId". The questions of any
        // other topic are dropped with it, so no question points at a missing topic.
        for (list in listOf("topicList", "questionList")) {
            val kept = JsonArray()
            content.getAsJsonArray(list).map { it.asJsonObject }
                .filter { (if (list == "topicList") it["id"] else it["topicId"]).asInt == 1 }
                .forEach { kept.add(it) }
            content.add(list, kept)
        }
        // The file is deleted when the JVM exits. The property must be set before startToMain so
        // the app reads this data on start.
        val file = File.createTempFile("one-topic", ".json").apply { deleteOnExit(); writeText(data.toString()) }
        System.setProperty("firestore.data.file", file.path)

        val activity = AppHost.startToMain()
        click(activity, R.id.cv_start)

        val levels = AppHost.current(activity)
        assertTrue(levels is LevelsFragment)
        // The levels screen gets the only remaining topic, id 1, as its topicId argument.
        assertEquals(1, levels.requireArguments().getInt("topicId"))
    }

    @Test
    fun coinsAndShopOpenTheMarket() {
        val activity = AppHost.startToMain()
        // Each pass goes back to the main screen, so the second id is clicked from the same
        // starting point as the first.
        for (id in listOf(R.id.layout_get_coins, R.id.iv_coins)) {
            click(activity, id)
            assertTrue(AppHost.current(activity) is MarketFragment)
            back(activity)
            assertTrue(AppHost.current(activity) is MainFragment)
        }
    }

    @Test
    fun settingsAndChangeCountryButtons() {
        val activity = AppHost.startToMain()
        click(activity, R.id.iv_settings)
        assertTrue(AppHost.current(activity) is SettingsFragment)
        back(activity)

        assertEquals("Change country", activity.findViewById<TextView>(R.id.change_text).text.toString())
        for (id in listOf(R.id.layout_change_db_type, R.id.iv_db_type)) {
            click(activity, id)
            // The dialog is a navigation destination, so it is checked both by destination id and
            // as a shown dialog.
            assertEquals(R.id.changeDbTypeDialogFragment, AppHost.nav(activity).currentDestination?.id)
            // Dialog destinations are added to the NavHostFragment's child fragment manager, not
            // the activity's.
            val navHost = activity.supportFragmentManager.fragments.first { it is NavHostFragment }
            val dialog = navHost.childFragmentManager.fragments.filterIsInstance<ChangeDbTypeDialogFragment>().single()
            assertTrue(dialog.dialog!!.isShowing)
            // Dismissed before the next pass; otherwise two dialogs would exist and single() would
            // fail.
            dialog.dismiss()
            AppHost.idle()
        }
    }

    @Test
    fun premiumHintStartsThePremiumPurchase() {
        val activity = AppHost.startToMain()
        val fragment = AppHost.current(activity) as MainFragment
        val hint = activity.findViewById<View>(R.id.iv_premium)
        assertEquals(View.VISIBLE, hint.visibility)

        // The billing stand-in answers unpaid: the user is told and nothing is granted.
        click(activity, R.id.iv_premium)
        assertEquals("Purchases are not available", ShadowToast.getTextOfLatestToast())
        assertFalse(fragment.preferencesManager.isPremium)
        assertEquals(View.VISIBLE, hint.visibility)

        // Paid (only by this test's call): premium is granted and the hint goes away.
        BillingProcessor.answerPaidForTest("mc_premium")
        click(activity, R.id.iv_premium)
        assertTrue(fragment.preferencesManager.isPremium)
        // The same view reference goes GONE, so the hint is hidden in place rather than replaced.
        assertEquals(View.GONE, hint.visibility)
    }

    @Test
    fun backTwiceWithinTwoSecondsLeaves() {
        val activity = AppHost.startToMain()
        back(activity)
        // The first back press only warns. The activity is still running.
        assertEquals(activity.getString(R.string.click_again_to_exit_toast_message), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)

        // After two seconds the first press only warns again.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS)
        // Clearing the toasts first means the non-null check proves a new warning was shown.
        ShadowToast.reset()
        back(activity)
        assertNotNull(ShadowToast.getLatestToast())
        assertFalse(activity.isFinishing)

        // This press is within two seconds of the one before, so the activity finishes.
        back(activity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun newCountryShowsTheAddedBalloon() {
        // An older install that knew only the worldwide content, now on a phone in Israel: this start
        // adds "il" and tells of it.
        val context = RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the seeded codes are stored before the app starts and
        // reads them.
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("currentDbTypeCode", "worldwide")
            .putStringSet("currentDbTypesCodes", setOf("worldwide")).commit()
        // The network country is what this start compares against the stored codes.
        shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setNetworkCountryIso("il")

        val activity = AppHost.startToMain()
        // balloon is a private field of MainFragment, read by reflection. The !! fails the test if
        // it was never created.
        val balloon = MainFragment::class.java.getDeclaredField("balloon").apply { isAccessible = true }
            .get(AppHost.current(activity)) as Balloon?
        assertTrue(balloon!!.isShowing)
        // The balloon's content is searched recursively because the text sits somewhere inside its
        // layout.
        assertTrue(activity.getString(R.string.your_country_added) in texts(balloon.getContentView()))
    }
}
