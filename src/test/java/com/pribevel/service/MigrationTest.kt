/*
 * Checks, as the main screen sees it, the copy of an older install's Realm data into Room.
 * putOlderInstallData writes a question, a level and a topic into the default region's Realm
 * before the app starts; with that data present, the main screen requests MigrationDbService.
 * runRequestedService takes that requested start, runs the service until it stops itself, and
 * destroys it. EventRecorder is registered on the default EventBus for every test. It notes each
 * MigrationEvent and whether the loading dialog shows at that moment. tearDown unregisters it,
 * destroys a service that is still running, and deletes the Realm, so no test inherits another's
 * data.
 */
package com.pribevel.service

import android.app.Application
import androidx.fragment.app.DialogFragment
import app.dialogs.LoadingDialogFragment
import app.util.AppConfig
import app.util.AppUtils
import com.pribevel.AppHost
import com.pribevel.database.Level
import com.pribevel.database.Question
import com.pribevel.database.Topic
import com.pribevel.fragments.main.MainFragment
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** An older install's progress, held in Realm, is copied into Room while the main screen waits. */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    /** Hears each event after the main screen has, noting whether its wait view shows then. */
    class EventRecorder {
        /**
         * Events in arrival order; waitViewShown holds one entry for each event, at the same
         * index.
         */
        val events = mutableListOf<MigrationDbService.MigrationEvent>()
        val waitViewShown = mutableListOf<Boolean>()
        /**
         * Returns false until runRequestedService replaces it with a check on its fragment.
         */
        var waitView: () -> Boolean = { false }

        /**
         * Priority -1 is below the default of 0, so on the posting thread EventBus calls this
         * after subscribers of default priority.
         */
        @Subscribe(priority = -1)
        fun onEvent(event: MigrationDbService.MigrationEvent) {
            events.add(event)
            waitViewShown.add(waitView())
        }
    }

    private val recorder = EventRecorder()
    private val code = AppConfig.defaultRegion.code
    /**
     * Built by the same AppUtils call for the default region code, so the data written here is
     * found at the app's start.
     */
    private val realmConfig = AppUtils.createRealmConfig(code).build()

    @Before
    fun listen() {
        EventBus.getDefault().register(recorder)
    }

    private var service: ServiceController<MigrationDbService>? = null

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(recorder)
        // Destroyed only if still running, because on the normal path runRequestedService has
        // already destroyed it.
        if (MigrationDbService.isRunning) service?.destroy()
        // Deleting the Realm stops leftover data from making a later test's start request a
        // migration.
        Realm.deleteRealm(realmConfig)
    }

    /** The older install's data: typed question 1 solved in 12 s, level 1 with score 3, topic 1 bought. */
    private fun putOlderInstallData(lastTry: String?) {
        val realm = Realm.getInstance(realmConfig)
        // All three objects are written in one transaction, so they exist together before the app
        // starts.
        realm.executeTransaction {
            it.copyToRealm(Question().apply { id = 1; topicId = 1; questionId = 1; status = 2; solvingTime = 12; this.lastTry = lastTry })
            it.copyToRealm(Level().apply { topicId = 1; levelNum = 1; score = 3; time = 1000L })
            it.copyToRealm(Topic().apply { topicId = 1; isPurchased = true })
        }
        realm.close()
    }

    private fun loadingDialog(fragment: MainFragment) =
        fragment.childFragmentManager.findFragmentByTag("loadingDialog") as DialogFragment?

    /**
     * Starts the service the app asked for, as the host does, runs it until it stops itself and then destroys
     * it, as the host does after stopSelf. The main screen's wait view shows from Started until the end.
     */
    private fun runRequestedService(fragment: MainFragment): MigrationDbService {
        // executePendingTransactions applies a just-committed show or dismiss of the dialog before
        // isShowing is read, because the recorder runs inside the event's delivery.
        recorder.waitView = {
            fragment.childFragmentManager.executePendingTransactions()
            (fragment.childFragmentManager.findFragmentByTag("loadingDialog") as LoadingDialogFragment?)?.isShowing() == true
        }
        val intent = shadowOf(RuntimeEnvironment.getApplication() as Application).nextStartedService
        assertEquals(MigrationDbService::class.java.name, intent.component!!.className)
        // startCommand(0, 1) delivers the requested intent with no flags and start id 1.
        val controller = Robolectric.buildService(MigrationDbService::class.java, intent).create().startCommand(0, 1)
        service = controller
        // Each round lets main-looper work run and then sleeps 50 ms, for about 5 seconds at most;
        // the assert below fails if stopSelf never came.
        for (i in 0 until 100) {
            if (shadowOf(controller.get()).isStoppedBySelf) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        AppHost.idle()
        assertFalse(MigrationDbService.isRunning)
        // The dialog must show at Started and be gone by the second event, whether that is
        // Completed or Failed.
        assertEquals(listOf(true, false), recorder.waitViewShown)
        assertTrue(loadingDialog(fragment)?.dialog?.isShowing != true)
        return controller.get()
    }

    @Test
    fun olderProgressIsCopiedIntoRoom_whileTheMainScreenWaits() {
        putOlderInstallData("SUN")
        val main = AppHost.startToMain()
        val fragment = AppHost.current(main) as MainFragment
        // pribevelDb is read from the finished service instance, so the checks below see the
        // database it wrote.
        val db = runRequestedService(fragment).pribevelDb

        assertEquals(listOf(MigrationDbService.MigrationEvent.Started, MigrationDbService.MigrationEvent.Completed), recorder.events)
        runBlocking {
            val question = db.questionDao().getQuestion(code, 1, 1, 1)!!
            assertEquals(2, question.status)
            assertEquals(12L, question.solvingTime)
            assertEquals("SUN", question.lastTry)
            // The hint count is 1 after the copy and 0 after a failed one, so it shows whether the
            // copy reached Room.
            assertEquals(1, db.questionDao().getHintCount(code, 1))
            val level = db.levelDao().getLevel(code, 1, 1)!!
            assertEquals(3, level.score)
            // The level's old time field must arrive as lastTimeTried.
            assertEquals(1000L, level.lastTimeTried)
            assertTrue(db.topicDao().getTopic(1, code)!!.isPurchased)
        }
        // The Realm is empty only after a successful copy; the failing test below finds its data
        // still there.
        assertTrue(Realm.getInstance(realmConfig).isEmpty)
    }

    @Test
    fun aCopyThatFailsEndsTheWait_andKeepsTheOldData() {
        // An older install's unanswered text is a null string in Realm.
        putOlderInstallData(null)
        val main = AppHost.startToMain()
        val fragment = AppHost.current(main) as MainFragment
        val db = runRequestedService(fragment).pribevelDb

        // Failed takes the place of Completed and Room holds no copied hint, yet
        // runRequestedService has already checked that the wait ended.
        assertEquals(listOf(MigrationDbService.MigrationEvent.Started, MigrationDbService.MigrationEvent.Failed), recorder.events)
        runBlocking { assertEquals(0, db.questionDao().getHintCount(code, 1)) }
        assertFalse(Realm.getInstance(realmConfig).isEmpty)
    }

    @Test
    fun withoutOlderDataNothingHappens() {
        val main = AppHost.startToMain()
        val fragment = AppHost.current(main) as MainFragment
        // With no Realm data, no service start was requested at all, so no event fired and the
        // loading dialog was never added.
        assertNull(shadowOf(RuntimeEnvironment.getApplication() as Application).nextStartedService)
        assertFalse(MigrationDbService.isRunning)
        assertTrue(recorder.events.isEmpty())
        assertNull(loadingDialog(fragment))
    }
}
