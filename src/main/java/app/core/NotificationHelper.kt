/*
 * Posts the coins reward notification and registers the app's notification channels.
 * showCoinsNotification first calls createNotificationChannels. It then builds a tap intent to
 * MainActivity carrying the coin amount and the coins target, wraps it in a PendingIntent and
 * posts the notification on the regular channel. Channel setup runs only on Android 8.0 and later;
 * on older versions the notification's own priority is set instead.
 */
package app.core

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.pribevel.activities.gamePlay.MainActivity
import com.pribevel.logoquizmc.R
import app.model.OpenTarget

/**
 * Manages notifications, including channel creation and notification display.
 * Handles the coins notification.
 */
object NotificationHelper {


    fun showCoinsNotification(
        context: Context,
        title: String,
        message: String,
        amount: Int
    ) {
        // This is the PendingIntent request code, so every coins notification maps to the same
        // PendingIntent. With FLAG_UPDATE_CURRENT, the newest amount and type extras replace the
        // earlier ones, and tapping an older notification delivers the latest extras.
        val coinsNotificationId = 206  // Request code of the pending intent
        // On Android 8.0 and later a notification is not shown unless its channel exists, and
        // recreating an existing channel keeps the user's settings for it.
        createNotificationChannels(context)
        val intent = Intent(context, MainActivity::class.java).apply {
            putExtra("coinsAmount", amount)
            putExtra("type", OpenTarget.COINS.value)
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        val pendingIntent = PendingIntent.getActivity(
            context,
            coinsNotificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // This channel id must match the regular channel registered in createNotificationChannels.
        val notificationBuilder = NotificationCompat.Builder(
            context, "pribevel_channel"
        )
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    context.resources, R.drawable.ic_notification
                )
            )
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .apply {
                // Before Android 8.0 the priority decides heads-up display; from 8.0 on, the
                // channel's IMPORTANCE_HIGH does that instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                }
            }
            .setContentIntent(pendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Use System.currentTimeMillis().toInt() to ensure a unique-ish, time-based ID
        // to prevent issues with notifications being overwritten if many are shown quickly.
        notificationManager.notify(System.currentTimeMillis().toInt(), notificationBuilder.build())
    }

    /**
     * Creates notification channels.
     * Sets up channels for regular notifications, service notifications and uploading.
     *
     * @param context Context
     */
    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)

            // Regular notifications channel
            val notificationChannel = NotificationChannel(
                "pribevel_channel",
                context.getString(R.string.pribevel_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            ).apply {
                setShowBadge(true)
            }
            notificationManager.createNotificationChannel(notificationChannel)

            // Service channel
            val serviceChannel = NotificationChannel(
                "service_channel",
                context.getString(R.string.pribevel_channel_service),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                setSound(null, null)
                setShowBadge(false)
            }
            notificationManager.createNotificationChannel(serviceChannel)

            // Uploading channel
            val uploadingChannel = NotificationChannel(
                "uploading_channel",
                context.getString(R.string.pribevel_channel_uploading),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                setSound(null, null)
                setShowBadge(false)
                enableLights(false)
                // A single zero pattern together with enableVibration(false) keeps upload
                // notifications from vibrating.
                vibrationPattern = longArrayOf(0L)
                enableVibration(false)
            }
            notificationManager.createNotificationChannel(uploadingChannel)
        }
    }

}
