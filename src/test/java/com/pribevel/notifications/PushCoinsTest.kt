/*
 * Follows a coins push from the messaging service to the coins being credited. deliver finds the
 * service the way the messaging host does, through the MESSAGING_EVENT intent filter, and calls
 * onMessageReceived with a message built by push. The first test posts the notification and hands
 * its tap intent to the running MainActivity. The second starts from a launcher intent that
 * carries the data as extras, and startFrom follows each activity the app starts until none
 * follows. The third checks that a wrong type, an amount that is not a number, or an empty title
 * posts nothing.
 */
package com.pribevel.notifications

import android.app.Activity
import android.app.Instrumentation
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.TextView
import app.dialogs.ConfirmDialog
import com.google.firebase.messaging.RemoteMessage
import com.pribevel.AppHost
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.logoquizmc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A "coins" push becomes a notification whose tap opens the main screen and credits the coins. */
@RunWith(RobolectricTestRunner::class)
class PushCoinsTest {

    /**
     * A getter, so each use reads the application of the current Robolectric environment.
     */
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private val notificationManager get() = context.getSystemService(NotificationManager::class.java)

    @Test
    fun coinsPushShowsNotificationWhoseTapCreditsTheCoinsOnceWithTheDialog() {
        val activity = AppHost.startToMain()
        val coinsBefore = activity.preferencesManager.getCoins()

        deliver(push(type = "coins", data = "150", title = "Gift", body = "Coins for you"))

        // All three channels must exist after one push, though only pribevel_channel carries the
        // notification.
        assertTrue(listOf("pribevel_channel", "service_channel", "uploading_channel")
            .all { notificationManager.getNotificationChannel(it) != null })
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(notificationManager).allNotifications.single()
        assertEquals("pribevel_channel", notification.channelId)
        assertEquals("Gift", shadowOf(notification).contentTitle.toString())

        // Sending the PendingIntent only records the start on the application's shadow, so it is
        // read back as the next started activity.
        notification.contentIntent.send()
        val tap = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        // MainActivity is singleTop and on top, so the host hands the intent to it.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, context.packageManager.getActivityInfo(tap.component!!, 0).launchMode)
        // The intent goes to the existing activity through onNewIntent instead of creating a new
        // one, so the credit is checked on the same instance.
        Instrumentation().callActivityOnNewIntent(activity, tap)
        AppHost.idle()

        // The amount comes from the data field: 150 is sent, coins rise by 150, and the dialog
        // message contains the same number.
        assertEquals(coinsBefore + 150, activity.preferencesManager.getCoins())
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_message).text.contains("150"))
    }

    @Test
    fun aCoinsPushOpenedFromTheSystemTrayCreditsItsCoinsOnceThroughTheSplash() {
        val coinsBefore = AppHost.startToMain().preferencesManager.getCoins()

        // With the app in the background the system shows the push and its tap starts the launcher with the data.
        val tap = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
            .putExtra("type", "coins").putExtra("data", "100")
        // Only the activity where startFrom ends is checked, so every activity before it must pass
        // the type and data extras on.
        val main = startFrom(tap) as MainActivity

        // coinsBefore was read from the first MainActivity; the new instance must show that count
        // plus 100.
        assertEquals(coinsBefore + 100, main.preferencesManager.getCoins())
    }

    @Test
    fun pushesThatAreNotCompleteCoinsMessagesPostNothing() {
        AppHost.startToMain()

        deliver(push(type = "web", data = "150", title = "Gift", body = "Coins for you"))
        deliver(push(type = "coins", data = "lots", title = "Gift", body = "Coins for you"))
        deliver(push(type = "coins", data = "150", title = "", body = "Coins for you"))

        // Each of the three pushes breaks one condition, and the empty list shows that none of
        // them posted a notification.
        assertTrue(shadowOf(notificationManager).allNotifications.isEmpty())
    }

    /** The messaging host finds the app's service by its intent filter and hands it the message. */
    private fun deliver(message: RemoteMessage) {
        // single() fails if the manifest declares no service for the action, or more than one.
        val resolved = context.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0).single()
        // asSubclass fails at once if the resolved class is not a Service, before Robolectric
        // tries to build it.
        val type = Class.forName(resolved.serviceInfo.name).asSubclass(Service::class.java)
        val service = Robolectric.buildService(type).create().get() as MyFirebaseMessagingService
        service.onMessageReceived(message)
    }

    /** The host starts [intent] and every activity that follows, as AppHost does from the launcher. */
    private fun startFrom(intent: Intent): Activity {
        var next: Intent? = intent
        var activity: Activity? = null
        // Each pass builds and sets up the activity named by the last started intent, then watches
        // whether it starts another.
        while (next != null) {
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className).asSubclass(Activity::class.java), next)
                .setup().get()
            next = null
            // Up to 100 idle rounds per activity: continue keeps idling while nothing has started,
            // and break stops as soon as something has. If nothing starts within 100 rounds, next
            // stays null and the loop ends on the current activity.
            for (i in 0 until 100) {
                AppHost.idle()
                next = shadowOf(activity).nextStartedActivity ?: continue
                break
            }
        }
        return activity!!
    }

    /**
     * Title and body go under the gcm.notification keys, so the RemoteMessage has a notification
     * part; type and data stay as plain data entries.
     */
    private fun push(type: String, data: String, title: String, body: String) = RemoteMessage(Bundle().apply {
        putString("from", "sender")
        putString("gcm.notification.title", title)
        putString("gcm.notification.body", body)
        putString("type", type)
        putString("data", data)
    })
}
