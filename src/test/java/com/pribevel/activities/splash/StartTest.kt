/*
 * Tests the start path from the launcher: first-start seeding of the Room tables from the sample
 * Firestore data, a later start that refetches only for a new db version and keeps progress, the
 * no-internet dialog and its retry, and the force-update dialog. Server data is changed by writing
 * an edited copy to a temp file and pointing the Firestore data file property at it; tearDown
 * clears the property.
 */
package com.pribevel.activities.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import app.core.RemoteConfigManager
import app.dialogs.AlertDialogFragment
import app.dialogs.ConfirmDialog
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.db.models.QuestionModel
import com.pribevel.fragments.main.MainFragment
import com.pribevel.logoquizmc.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The start from the launcher, its first-start seeding and its error paths. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * Files made here are deleted after each test, so each edited copy lives only for its test.
     */
    @get:Rule
    val temp = TemporaryFolder()

    @After
    fun tearDown() {
        // Cleared so the next test reads the sample data again.
        System.clearProperty(FirebaseFirestore.DATA_FILE_PROPERTY)
    }

    /** Serves a copy of the sample Firestore data, changed by [edit], from now on. */
    private fun serveChangedData(edit: (JsonObject) -> Unit) {
        // Read relative to the working directory; edit gets the General object, which holds
        // documents such as generalData and data-<code>.
        val data = JsonParser.parseString(File("stubs/firestore-data.json").readText()).asJsonObject
        edit(data.getAsJsonObject("General"))
        val file = temp.newFile()
        file.writeText(data.toString())
        System.setProperty(FirebaseFirestore.DATA_FILE_PROPERTY, file.path)
    }

    /**
     * Repeats AppStart.connectToInternet, which is package-private in com.pribevel and so not
     * visible here.
     */
    private fun connectToInternet() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Runs the looper, with time for the background work, until the activity starts another one. */
    private fun nextStarted(activity: Activity): Intent? {
        // About five seconds: up to 100 looper runs with 50 ms sleeps; null when nothing started.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /**
     * Only dialogs still showing count, so one dismissed but still attached is not mistaken for a
     * second.
     */
    private fun noInternetDialogs(splash: SplashActivity) =
        splash.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().filter { it.isShowing() }

    private fun tapRetry(splash: SplashActivity) {
        // single fails the test when no dialog or more than one is showing.
        noInternetDialogs(splash).single().requireDialog().findViewById<View>(R.id.tv_positive).performClick()
    }

    @Test
    fun firstStartSeedsRoomAndOpensMain_aLaterStartSeedsOnlyForANewDbVersion() {
        // Empty remote defaults, so the lives value of 5 checked below comes from the code's own
        // default.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        val main = AppHost.startToMain()
        val fragment = AppHost.current(main) as MainFragment
        val db = fragment.pribevelDb
        val code = fragment.preferencesManager.currentDbTypeCode
        assertEquals(5L, RemoteConfigManager.getLives())
        // The sample data is at version 1, so the counts below are what the first start seeded.
        assertEquals(1, fragment.preferencesManager.getDbTypeVersion(code))
        runBlocking {
            assertEquals(3, db.topicDao().getTopicsForGame(code).size)
            assertEquals(14, db.questionDao().getAllQuestions(code).size)
            assertEquals(6, db.levelDao().getAllLevels(code).size)
            assertEquals(3, db.statisticsDao().getAllStatistics().size)
        }

        // The server changes a topic's title under the same version: the next start does not fetch it.
        serveChangedData { it.getAsJsonObject("data-$code").getAsJsonArray("topicList")[0].asJsonObject.addProperty("title", "Renamed") }
        assertTrue(AppHost.startFromLauncher(true) is MainActivity)
        // Same version, so the stored title stays and the rename is not fetched.
        runBlocking { assertEquals("Starter", db.topicDao().getTopic(1, code)!!.title) }

        // A new version is fetched and merged, keeping the player's progress; its third question moved to level 2.
        val solved: QuestionModel = runBlocking { db.questionDao().getQuestion(code, 1, 1, 1)!! }
        // Marks a question solved, status 2, so the merge can be checked to keep progress.
        solved.setStatus(2)
        runBlocking { db.questionDao().insertQuestion(solved) }
        serveChangedData {
            it.getAsJsonObject("data-$code").getAsJsonArray("topicList")[0].asJsonObject.addProperty("title", "Renamed")
            it.getAsJsonObject("generalData").getAsJsonArray("dbInfo")[0].asJsonObject.addProperty("dbVersion", 2)
            it.getAsJsonObject("data-$code").getAsJsonArray("questionList")[2].asJsonObject.addProperty("levelNum", 2)
        }
        assertTrue(AppHost.startFromLauncher(true) is MainActivity)
        assertEquals(2, fragment.preferencesManager.getDbTypeVersion(code))
        runBlocking {
            assertEquals("Renamed", db.topicDao().getTopic(1, code)!!.title)
            assertEquals(14, db.questionDao().getAllQuestions(code).size)
            assertEquals(2, db.questionDao().getQuestion(code, 1, 1, 1)!!.status)
            // Level totals are recounted from the merged questions, so the moved question shows in
            // level 2's count while the solved status stays.
            assertEquals(2, db.levelDao().getLevel(code, 1, 1)!!.totalNumberOfQuestions)
            assertEquals(3, db.levelDao().getLevel(code, 1, 2)!!.totalNumberOfQuestions)
        }
    }

    @Test
    fun withoutConnectionTheNoInternetDialogShowsOnce_andItsRetryGoesOnToMainOnceConnected() {
        // Without internet the splash stays, showing exactly one no-internet dialog.
        val splash = AppHost.startFromLauncher(false) as SplashActivity
        assertEquals("alertDialog", noInternetDialogs(splash).single().tag)
        val message = noInternetDialogs(splash).single().requireDialog().findViewById<TextView>(R.id.tv_message).text
        assertEquals(splash.getString(R.string.app_need_internet_connection_on_first_launch_dialog_message), message.toString())

        // Connected, but the server cannot be reached: the retry ends on the same single dialog.
        connectToInternet()
        // A data file that does not exist makes the server unreachable while the network is up.
        System.setProperty(FirebaseFirestore.DATA_FILE_PROPERTY, File(temp.root, "missing.json").path)
        tapRetry(splash)
        assertNull(nextStarted(splash))
        // Still one dialog showing, not a second stacked on it.
        assertEquals(1, noInternetDialogs(splash).size)

        // Clearing the property serves the sample data again, so this retry reaches main.
        System.clearProperty(FirebaseFirestore.DATA_FILE_PROPERTY)
        tapRetry(splash)
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun anAppOlderThanMinAppVersionShowsTheForceUpdateDialogAndStays() {
        // A minimum version of 99.0.0 is above the app's own, so the start stops at the
        // force-update dialog.
        serveChangedData { it.getAsJsonObject("generalData").addProperty("androidMinAppVersion", "99.0.0") }
        val splash = AppHost.startFromLauncher(true)
        assertTrue(splash is SplashActivity)
        // The latest dialog shown must be a ConfirmDialog, or the cast fails the test.
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(dialog.isShowing)
        assertEquals(splash.getString(R.string.app_must_update_dialog_message),
            dialog.findViewById<TextView>(R.id.tv_message).text.toString())
    }
}
