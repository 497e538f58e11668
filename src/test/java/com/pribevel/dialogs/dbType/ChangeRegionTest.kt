/*
 * Walks the change region dialog end to end on a device configured with the iw qualifier. The app
 * starts to main and one level is solved in Room. The dialog then lists each region with its
 * completion, and choosing the other region saves its code and restarts through the splash with a
 * cleared task. follow, openDialog, holder and rows read the screens back, and rows maps the shown
 * region names to English so the assertions hold in any device language. Opening the dialog a
 * second time checks that the earlier region keeps its progress after the switch.
 */
package com.pribevel.dialogs.dbType

import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.activities.splash.SplashActivity
import com.pribevel.fragments.main.MainFragment
import com.pribevel.fragments.topics.TopicsFragment
import com.pribevel.logoquizmc.R
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The change language/country dialog from the main screen, on a Hebrew-speaking device. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "iw")
class ChangeRegionTest {

    @Test
    fun regionsShowTheirCompletionAndChoosingAnotherRestartsWithItsTopics() {
        // Starting from the launcher makes worldwide the current region.
        var activity = follow(null)
        var main = AppHost.current(activity) as MainFragment
        assertEquals("worldwide", main.preferencesManager.currentDbTypeCode)
        runBlocking {
            // 3 of the region's 14 questions solved: 21 %.
            main.pribevelDb.questionDao().getQuestionsForLevel("worldwide", 1, 1).forEach {
                it.setStatus(2)
                // Writing the model back replaces its row, so the dialog reads the solved status.
                main.pribevelDb.questionDao().insertQuestion(it)
            }
        }

        var regions = openDialog(activity)
        assertEquals(listOf(Triple("Worldwide", "21%", true), Triple("Israel", "0%", false)), rows(regions))

        // The current region's row does nothing.
        holder(regions, 0).itemView.findViewById<View>(R.id.layout_root).performClick()
        AppHost.idle()
        // Clicking the already checked row must start no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Row 1 is the other region.
        holder(regions, 1).itemView.findViewById<View>(R.id.layout_root).performClick()
        AppHost.idle()
        assertEquals("il", main.preferencesManager.currentDbTypeCode)
        // The restart is the splash activity, started with FLAG_ACTIVITY_CLEAR_TASK so the earlier
        // task is cleared.
        val restart = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // The splash seeds the chosen region; its topics (with their Hebrew titles) are listed.
        activity = follow(restart)
        activity.findViewById<View>(R.id.cv_start).performClick()
        AppHost.idle()
        val topics = AppHost.current(activity)
        // The message names whatever screen is shown instead, if the start did not land on the
        // topics.
        assertTrue("topics shown: $topics", topics is TopicsFragment)
        val list = topics!!.requireView().findViewById<RecyclerView>(R.id.rv_topics)
        val titles = (0 until list.adapter!!.itemCount).mapNotNull {
            holder(list, it).itemView.findViewById<TextView>(R.id.tv_title)?.text?.toString()
        }
        // These titles replace Starter, Choose and Spot, which shows the list now comes from the
        // chosen region's rows.
        assertEquals(listOf("התחלה", "בחירה", "הבדלים"), titles)

        // The earlier region keeps its progress; the chosen one is now the checked row.
        activity.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        regions = openDialog(activity)
        // Worldwide keeps its 21%, and Israel, still unsolved, is now the checked row.
        assertEquals(listOf(Triple("Worldwide", "21%", false), Triple("Israel", "0%", true)), rows(regions))
    }

    // --- helpers ---

    /** Starts from the launcher (or the given intent) and follows each started activity to the main screen. */
    private fun follow(intent: Intent?): MainActivity {
        // With no intent the launcher start is used. Otherwise a SplashActivity is built from the
        // restart intent and followed to main.
        return AppHost.followToMain(if (intent == null) AppHost.startFromLauncher(true)
            else Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get())
    }

    private fun openDialog(activity: MainActivity): RecyclerView {
        activity.findViewById<View>(R.id.layout_change_db_type).performClick()
        AppHost.idle()
        // single() fails the test unless there is exactly one NavHostFragment, and exactly one
        // dialog among its children.
        val navHost = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        val dialog = navHost.childFragmentManager.fragments.filterIsInstance<ChangeDbTypeDialogFragment>().single()
        return dialog.requireView().findViewById(R.id.rv_db_types)
    }

    /** Each row: its region name (read back in English), completion, checked. */
    private fun rows(list: RecyclerView): List<Triple<String, String, Boolean>> {
        // A context with the same configuration but an English locale resolves the same string ids
        // in English.
        val english = list.context.createConfigurationContext(
            Configuration(list.resources.configuration).apply { setLocale(Locale.ENGLISH) })
        // Maps each region's device-language name to its English name; a shown name missing from
        // this map is kept as it is.
        val names = listOf(R.string.worldwide, R.string.israel).associate { list.context.getString(it) to english.getString(it) }
        return (0 until list.adapter!!.itemCount).map {
            val row = holder(list, it).itemView
            val name = row.findViewById<TextView>(R.id.tv_db_type_name).text.toString()
            Triple(names[name] ?: name, row.findViewById<TextView>(R.id.tv_completion_percent).text.toString(),
                row.findViewById<CompoundButton>(R.id.cb_current_db_type).isChecked)
        }
    }

    private fun holder(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // A row that is already bound is returned at once. Otherwise the list is scrolled to it,
        // the looper is run, and the list is measured and laid out at its current size so
        // RecyclerView binds the row before the second lookup.
        list.findViewHolderForAdapterPosition(position)?.let { return it }
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper()
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        return list.findViewHolderForAdapterPosition(position) ?: error("row $position not laid out")
    }
}
