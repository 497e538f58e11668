/*
 * Checks sound and language. The first test reads SoundManager's own SoundPool by reflection and
 * checks that the tap clip plays only while sounds are on; the second picks the Israel row in the
 * db type dialog, follows the restart through the splash and looks for Hebrew among the visible
 * texts.
 */
package app.managers

import android.app.Activity
import android.content.Intent
import android.media.SoundPool
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.activities.splash.SplashActivity
import com.pribevel.dialogs.dbType.ChangeDbTypeDialogFragment
import com.pribevel.logoquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sounds play from res/raw only while sounds are on; the chosen region's language shows on the screens. */
@RunWith(RobolectricTestRunner::class)
class SoundAndLanguageTest {

    @Test
    fun aTapPlaysItsClipWhileSoundsAreOnAndNothingWhileOff() {
        val activity = AppHost.startToMain()
        // The shadow of the manager's own pool, which records each resource played in it.
        val sounds = shadowOf(soundPool(activity.soundManager))

        activity.findViewById<View>(R.id.iv_coins).performClick()
        assertTrue(sounds.wasResourcePlayed(R.raw.sound_tap))

        sounds.clearPlayed()
        // With sounds off, the stack is popped and the looper run before the second tap on
        // iv_coins, which must then play nothing.
        activity.preferencesManager.isSoundWork = false
        AppHost.nav(activity).popBackStack()
        AppHost.idle()
        activity.findViewById<View>(R.id.iv_coins).performClick()
        assertFalse(sounds.wasResourcePlayed(R.raw.sound_tap))
    }

    @Test
    fun choosingTheIsraelRegionShowsTheScreensInHebrew() {
        val main = AppHost.startToMain()
        assertTrue(texts(main).contains("Start"))

        main.findViewById<View>(R.id.layout_change_db_type).performClick()
        AppHost.idle()
        // The dialog sits in the child fragment manager of a top-level fragment, so children are
        // flattened one level; single fails unless exactly one is found.
        val dialog = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<ChangeDbTypeDialogFragment>().single()
        val rows = dialog.requireView().findViewById<RecyclerView>(R.id.rv_db_types)
        // A RecyclerView creates its row views only during layout, so it is measured 1080 wide and
        // laid out before childCount is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        rows.layout(0, 0, 1080, rows.measuredHeight)
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_db_type_name).text == main.getString(R.string.israel) }
            .findViewById<View>(R.id.layout_root).performClick()

        // Choosing the region restarts the app at SplashActivity.
        val restart = shadowOf(main).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, restart.component!!.className)
        val activity = startFrom(restart)

        assertTrue(activity is MainActivity)
        // Found only after the restarted screens load the chosen region's strings.
        assertTrue(texts(activity).contains("התחל"))
    }

    /** The host starts [intent] and every activity that follows, as AppHost does from the launcher. */
    private fun startFrom(intent: Intent): Activity {
        // Each activity gets up to 100 idles, about half a second each, to start the next; one
        // that starts none in that time is returned as the last.
        var next: Intent? = intent
        var activity: Activity? = null
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
            next = null
            for (i in 0 until 100) {
                AppHost.idle()
                next = shadowOf(activity).nextStartedActivity ?: continue
                break
            }
        }
        return activity!!
    }

    private fun texts(activity: Activity): List<String> {
        val found = ArrayList<String>()
        fun walk(view: View) {
            // A hidden view skips its whole subtree; empty texts are still kept.
            if (view.visibility != View.VISIBLE) return
            if (view is TextView) found.add(view.text.toString())
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(activity.window.decorView)
        return found
    }

    /** The SoundManager's own SoundPool, the one its clips are loaded into. */
    private fun soundPool(manager: SoundManager): SoundPool {
        // A Kotlin by lazy property lives in a field named soundPool$delegate; reading its value
        // creates the pool if nothing used it yet.
        val field = SoundManager::class.java.getDeclaredField("soundPool\$delegate").apply { isAccessible = true }
        return (field.get(manager) as Lazy<*>).value as SoundPool
    }
}
