/*
 * Robolectric tests that check the manifest declares the three services and two receivers, then
 * drive each service through Robolectric's service controller and read its state from shadows. The
 * music test checks player state before and after destroy. The daily test polls until the service
 * stops itself. The migration test registers a MigrationEvents subscriber on the default EventBus
 * before starting the service, so both Started and Completed are recorded in order.
 */
package com.pribevel.service

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.util.AppUtils
import com.pribevel.receiver.DailyNotificationReceiver
import com.pribevel.receiver.ReturnNotificationReceiver
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer

/** The background services and receivers are in the manifest, and each does its work when the host starts it. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {

    /**
     * A getter rather than a stored value, so each access reads the application Robolectric set up
     * for the running test.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Test
    fun theServicesAndReceiversAreRegisteredInTheManifest() {
        val packageManager = context.packageManager
        // getServiceInfo and getReceiverInfo throw NameNotFoundException for an undeclared
        // component, so a missing entry fails the test without an assert.
        listOf(BackgroundMusicService::class.java, DailyNotificationService::class.java, MigrationDbService::class.java)
            .forEach { packageManager.getServiceInfo(ComponentName(context, it), 0) }
        listOf(DailyNotificationReceiver::class.java, ReturnNotificationReceiver::class.java)
            .forEach { packageManager.getReceiverInfo(ComponentName(context, it), 0) }
    }

    @Test
    fun backgroundMusicLoopsQuietlyWhileTheServiceRunsAndStopsWithIt() {
        // Gives every data source a duration of 60000 ms and no preparation delay, so the shadow
        // player can prepare and start without a real file.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val controller = Robolectric.buildService(BackgroundMusicService::class.java, Intent(context, BackgroundMusicService::class.java))
            .create().startCommand(0, 1)
        val player = controller.get().mediaPlayer

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)
        assertTrue(player.isLooping)
        // A tolerance of 0f means the volume must be exactly 0.25.
        assertEquals(0.25f, shadowOf(player).leftVolume, 0f)

        controller.destroy()
        // END is the shadow's state after release, so this shows destroy released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun dailyNotificationServiceHandlesItsIntentAndStopsItself() {
        val service = Robolectric.buildService(DailyNotificationService::class.java, Intent(context, DailyNotificationService::class.java))
            .create().startCommand(0, 1).get()

        // IntentService works on its own thread.
        for (i in 0 until 100) {
            // Polls up to 100 times at 20 ms each, about two seconds, before the assert below
            // decides.
            if (shadowOf(service).isStoppedBySelf) break
            Thread.sleep(20)
        }
        assertTrue(shadowOf(service).isStoppedBySelf)
        // The check the service makes: the host runs the app's own process at foreground importance.
        assertTrue(AppUtils.isAppInForeground(context))
    }

    @Test
    fun migrationServiceWithNoOlderDataShowsItsNotificationPostsCompletedAndStops() {
        val events = MigrationEvents()
        EventBus.getDefault().register(events)
        try {
            MigrationDbService.start(context)
            // start only queues its intent on the application; this takes that intent so the
            // service is built with it.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
            val service = Robolectric.buildService(MigrationDbService::class.java, started).create().get()
            // The host's start command; the copy it launches runs on the main looper afterwards.
            service.onStartCommand(started, 0, 1)
            assertEquals("service_channel", shadowOf(service).lastForegroundNotification.channelId)
            assertEquals(listOf(MigrationDbService.MigrationEvent.Started), events.received)
            // Runs the work posted to the main looper, which finishes the copy and posts
            // Completed.
            ShadowLooper.idleMainLooper()

            assertEquals(listOf(MigrationDbService.MigrationEvent.Started, MigrationDbService.MigrationEvent.Completed), events.received)
            assertTrue(shadowOf(service).isStoppedBySelf)
            assertTrue(shadowOf(service).isForegroundStopped)
            assertNull(shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(8465))
        } finally {
            // In finally, so the subscriber leaves the shared default bus even when an assert
            // fails.
            EventBus.getDefault().unregister(events)
        }
    }

    /**
     * Keeps each MigrationEvent in arrival order so the asserts can compare whole sequences.
     */
    class MigrationEvents {
        val received = ArrayList<MigrationDbService.MigrationEvent>()

        @Subscribe
        fun onEvent(event: MigrationDbService.MigrationEvent) {
            received.add(event)
        }
    }
}
