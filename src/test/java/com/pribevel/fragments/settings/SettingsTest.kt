/*
 * Drives the settings, statistics and about screens in Robolectric. start launches the app to the
 * main screen and takes that screen's preferences manager, database and sound manager, so the
 * tests seed data through the instances the screens use. Rows are found by their text: allRows
 * collects the visible texts of every list position, and holder lays out rows that are off screen.
 * rowWithText, section and valueOf then search those text lists. The about test adds a credit to
 * AppConfig.credits before start, and clearCredits empties that list after every test.
 */
package com.pribevel.fragments.settings

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.media.SoundPool
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.managers.PreferencesManager
import app.managers.SoundManager
import app.util.AppConfig
import com.google.firebase.messaging.FirebaseMessaging
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.dataClasses.Credit
import com.pribevel.db.PribevelDatabase
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment
import com.pribevel.fragments.main.MainFragment
import com.pribevel.fragments.market.MarketFragment
import com.pribevel.logoquizmc.BuildConfig
import com.pribevel.logoquizmc.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Settings, statistics and about, reached from the main screen's settings button. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var activity: MainActivity
    private lateinit var prefs: PreferencesManager
    private lateinit var db: PribevelDatabase
    private lateinit var soundManager: SoundManager

    @After
    fun clearCredits() {
        // AppConfig.credits is reached statically and outlives a test, so a credit added in one
        // test would otherwise appear in the next test's about screen.
        AppConfig.credits.clear()
    }

    // --- settings ---

    @Test
    fun soundsToggleIsKeptAndObeyed() {
        start()
        // Robolectric's shadow of the sound manager's own SoundPool records which resources were
        // played.
        val pool = shadowOf(soundPool())
        var settings = openSettings()
        // Cleared after settings open, so that only sounds from the toggle tap are counted.
        pool.clearPlayed()
        click(rowWithText(settings, "Sounds"), R.id.cv_root)
        // The toggle's own tap sounds because sound was still on at the moment of the click.
        assertTrue("the tap sounds while sounds are on", pool.wasResourcePlayed(R.raw.sound_tap))
        assertFalse(prefs.isSoundWork)
        assertEquals(R.drawable.ic_sound_off, iconRes(rowWithText(settings, "Sounds")))

        // Kept: back on the main screen no tap sounds, and settings show it off again.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        pool.clearPlayed()
        settings = openSettings()
        // No tap sound while reopening settings shows that the off setting was kept.
        assertFalse(pool.wasResourcePlayed(R.raw.sound_tap))
        assertEquals(R.drawable.ic_sound_off, iconRes(rowWithText(settings, "Sounds")))

        click(rowWithText(settings, "Sounds"), R.id.cv_root)
        // Switching sound back on is silent, since sound was off when the row was tapped.
        assertFalse(pool.wasResourcePlayed(R.raw.sound_tap))
        assertTrue(prefs.isSoundWork)
    }

    @Test
    fun resetGameOnlyAfterItsConfirmClearsProgressAndStatistics() {
        start()
        val code = prefs.currentDbTypeCode
        // Seeds one solved question, a level score of 3 and a hint count, so the reset has
        // something to clear.
        runBlocking {
            val question = db.questionDao().getQuestionsForLevel(code, 1, 1).first()
            question.setStatus(2)
            question.setSolvingTime(20L)
            db.questionDao().insertQuestion(question)
            db.levelDao().updateLevelScore(code, 2, 1, 3)
            db.statisticsDao().incrementRevealAnswerHintCount(1)
        }
        prefs.setGameTime(500L)
        val settings = openSettings()

        click(rowWithText(settings, "Reset game"), R.id.cv_root)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_negative).performClick()
        AppHost.idle()
        // After Cancel the seeded status 2 is still in place.
        assertEquals(2, solvedStatus(code))

        click(rowWithText(settings, "Reset game"), R.id.cv_root)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_positive).performClick()
        AppHost.idle()
        assertEquals("The game was reset", ShadowToast.getTextOfLatestToast())
        // After the confirm the first question's status reads 1, and its solving time, the level
        // score, the best score and the game time read zero below.
        assertEquals(1, solvedStatus(code))
        runBlocking {
            assertEquals(0L, db.questionDao().getQuestionsForLevel(code, 1, 1).first().solvingTime)
            assertEquals(0, db.levelDao().getLevelScore(code, 2))
            assertEquals(0, db.statisticsDao().getBestScore(1))
        }
        assertEquals(0L, prefs.getGameTime())

        // Statistics open after a reset and show the cleared game time.
        click(rowWithText(settings, "Statistics"), R.id.cv_root)
        val stats = list(R.id.rv_statistics, StatisticsFragment::class.java)
        assertEquals("0 min", valueOf(allRows(stats), "Game time"))
    }

    @Test
    fun rowsOpenRegionDialogStatisticsAboutAndHeaderCoinsTheMarket() {
        start()
        var settings = openSettings()
        click(rowWithText(settings, "Change country"), R.id.cv_root)
        assertTrue(navHost().childFragmentManager.fragments.any { it is ChangeDbTypeDialogFragment })
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()

        click(rowWithText(settings, "Statistics"), R.id.cv_root)
        assertTrue(AppHost.current(activity) is StatisticsFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()

        settings = list(R.id.rv_settings, SettingsFragment::class.java)
        click(rowWithText(settings, "About"), R.id.cv_root)
        assertTrue(AppHost.current(activity) is AboutFragment)
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()

        list(R.id.rv_settings, SettingsFragment::class.java)
        activity.findViewById<View>(R.id.tv_coins).performClick()
        AppHost.idle()
        assertTrue(AppHost.current(activity) is MarketFragment)
    }

    // --- statistics ---

    @Test
    fun statisticsShowPerTopicFiguresGameTimeAndProgressFromTheDatabase() {
        start()
        val code = prefs.currentDbTypeCode
        runBlocking {
            val q = db.questionDao()
            // Spot (FTD, 3 questions): a gold (20 s) and a silver (45 s) solve, one left.
            q.getQuestionsForLevel(code, 3, 1).zip(listOf(20L, 45L)).forEach { (question, time) ->
                question.setStatus(2)
                question.setSolvingTime(time)
                q.insertQuestion(question)
            }
            // Starter (typed, 5 questions): one solved.
            q.getQuestionsForLevel(code, 1, 1).first().let { it.setStatus(2); it.setSolvingTime(10L); q.insertQuestion(it) }
            // Choose (MC, 6 questions): level 1 scored 3.
            db.levelDao().updateLevelScore(code, 2, 1, 3)
            val s = db.statisticsDao()
            // Two wrong clicks on topic 3 account for the "Wrong touches" value of 2 below.
            s.incrementFtdWrongClicks(3)
            s.incrementFtdWrongClicks(3)
            s.incrementRevealOneDifferenceHintCount(3)
            s.incrementRevealLetterHintCount(1)
            s.incrementZoomOutHintCount(2)
        }
        // 7384 seconds is 2 hours (7200) plus 184 seconds, which shows as "2 h 3 min".
        prefs.setGameTime(7384L)
        click(rowWithText(openSettings(), "Statistics"), R.id.cv_root)
        val rows = allRows(list(R.id.rv_statistics, StatisticsFragment::class.java))

        val starter = section(rows, "Starter")
        assertEquals("5", valueOf(starter, "Total questions"))
        assertEquals("1", valueOf(starter, "Solved"))
        assertEquals("4", valueOf(starter, "Unsolved"))
        assertEquals("1", valueOf(starter, "Total hints"))
        assertEquals("1", valueOf(starter, "Reveal one letter"))

        val choose = section(rows, "Choose")
        assertEquals("3", valueOf(choose, "Your score"))
        assertEquals("6", valueOf(choose, "Maximum score"))
        assertEquals("1", valueOf(choose, "Zoom out the image"))

        val spot = section(rows, "Spot")
        assertEquals("3", valueOf(spot, "Total questions"))
        assertEquals("2", valueOf(spot, "Solved"))
        assertEquals("1", valueOf(spot, "Unsolved"))
        assertEquals("2", valueOf(spot, "Medals"))
        assertEquals("1", valueOf(spot, "Gold medals"))
        assertEquals("1", valueOf(spot, "Silver medals"))
        assertEquals("0", valueOf(spot, "Bronze medals"))
        assertEquals("2", valueOf(spot, "Wrong touches"))
        // The mean of 20 and 45 seconds is 32.5, shown as "32 sec"; the same seeds would give
        // "42%" for progress, since 600 / 14 is about 42.9.
        assertEquals("32 sec", valueOf(spot, "Average time to solve"))
        assertEquals("1", valueOf(spot, "Reveal one difference"))

        assertEquals("2 h 3 min", valueOf(rows, "Game time"))
        // (3 solved + 3 level points) * 100 / 14 questions
        assertEquals("42%", valueOf(rows, "Game progress"))
    }

    // --- about ---

    @Test
    fun aboutShowsVersionPolicyTokenCreditsAndActsOnTaps() {
        // Added before start so the about list is built with this credit in it.
        AppConfig.credits.add(Credit("Icons by Someone", "http://localhost/icons"))
        start()
        click(rowWithText(openSettings(), "About"), R.id.cv_root)
        val about = list(R.id.recycler_view, AboutFragment::class.java)
        val texts = allRows(about).flatten()
        // The token is read from the FirebaseMessaging task's result and is then expected both as
        // a row text and as the copied clip.
        val token = FirebaseMessaging.getInstance().token.result
        assertTrue(texts.toString(), texts.contains("Version ${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})"))
        assertTrue(texts.contains("http://localhost/privacy"))
        assertTrue(texts.contains(token))
        assertTrue(texts.containsAll(listOf("Credits", "Icons by Someone", "Write us")))

        click(rowWithText(about, token), R.id.tv_txt)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(token, clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Token copied", ShadowToast.getTextOfLatestToast())

        click(rowWithText(about, "http://localhost/privacy"), R.id.tv_txt)
        // The privacy link's intent is read from the activity's shadow and the mail intent from
        // the application's, one per starting context.
        val browser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://localhost/privacy", browser.dataString)

        // "Write us" is a header row, and the address row that takes the click is the one right
        // after it.
        val writeUs = allRows(about).indexOfFirst { it.contains("Write us") } + 1
        click(holder(about, writeUs), R.id.tv_txt)
        val mail = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.isNotEmpty())
    }

    // --- helpers ---

    private fun start() {
        activity = AppHost.startToMain()
        val main = AppHost.current(activity) as MainFragment
        prefs = main.preferencesManager
        db = main.pribevelDb
        soundManager = main.soundManager
    }

    private fun soundPool(): SoundPool {
        // Reads the private delegate behind the lazily created soundPool by reflection; taking
        // .value creates the pool if it does not exist yet.
        val field = SoundManager::class.java.getDeclaredField("soundPool\$delegate")
        field.isAccessible = true
        return (field.get(soundManager) as Lazy<*>).value as SoundPool
    }

    /**
     * Returns the status of the first question of topic 1, level 1, for the current data type.
     */
    private fun solvedStatus(code: String) = runBlocking { db.questionDao().getQuestionsForLevel(code, 1, 1).first().status }

    /**
     * single() fails unless exactly one NavHostFragment is attached.
     */
    private fun navHost() = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    private fun openSettings(): RecyclerView {
        activity.findViewById<View>(R.id.iv_settings).performClick()
        AppHost.idle()
        return list(R.id.rv_settings, SettingsFragment::class.java)
    }

    private fun list(id: Int, screen: Class<out Fragment>): RecyclerView {
        AppHost.idle()
        val fragment = AppHost.current(activity)
        // Fails with the current fragment in the message when another screen is shown, before its
        // view is searched.
        assertTrue("${screen.simpleName} shown: $fragment", screen.isInstance(fragment))
        return fragment!!.requireView().findViewById(id)
    }

    private fun click(holder: RecyclerView.ViewHolder, id: Int) {
        holder.itemView.findViewById<View>(id).performClick()
        AppHost.idle()
    }

    private fun iconRes(holder: RecyclerView.ViewHolder) =
        shadowOf(holder.itemView.findViewById<ImageView>(R.id.iv_icon).drawable).createdFromResId

    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // A bound row is returned at once. Otherwise the list is scrolled, the looper run, and a
        // measure and layout forced at the list's current size so the row gets a holder.
        list.findViewHolderForAdapterPosition(position)?.let { return it }
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position) ?: error("row $position not laid out")
    }

    /** The visible texts of each row, in order. */
    private fun allRows(list: RecyclerView): List<List<String>> = (0 until list.adapter!!.itemCount).map { position ->
        val out = mutableListOf<String>()
        // Depth-first, so texts come in view-tree order; only TextViews whose own visibility is
        // VISIBLE are kept.
        fun walk(view: View) {
            if (view is TextView && view.visibility == View.VISIBLE) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(holder(list, position).itemView)
        out
    }

    private fun rowWithText(list: RecyclerView, text: String): RecyclerView.ViewHolder {
        // Matches the first row that has the exact text as one of its strings, and fails the test
        // when none does.
        val index = allRows(list).indexOfFirst { it.contains(text) }
        assertTrue("no row with $text", index >= 0)
        return holder(list, index)
    }

    /** The rows after a topic header, up to the next topic header (a one-text row). */
    private fun section(rows: List<List<String>>, topic: String): List<List<String>> {
        // A header is a row whose only text is the topic. Example: for rows [[Starter], [Solved,
        // 1], [Choose]] and "Starter", the result is [[Solved, 1]].
        val start = rows.indexOfFirst { it == listOf(topic) }
        assertTrue("no section $topic in $rows", start >= 0)
        val rest = rows.drop(start + 1)
        // When no later one-text row exists, the section runs to the end of the list.
        val end = rest.indexOfFirst { it.size == 1 }
        return if (end < 0) rest else rest.take(end)
    }

    /**
     * The title is a row's first text and the value its second; the result is null when no row has
     * that title or the row has a single text.
     */
    private fun valueOf(rows: List<List<String>>, title: String): String? =
        rows.firstOrNull { it.firstOrNull() == title }?.getOrNull(1)
}
