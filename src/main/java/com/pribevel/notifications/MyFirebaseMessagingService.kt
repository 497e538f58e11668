/*
 * Receives push messages and turns those whose data type equals OpenTarget.COINS into a local
 * coins notification. onMessageReceived logs the payload, reads the type and data keys, and passes
 * coin messages to showCoinsNotification. That method parses the amount and shows a notification
 * only when the amount is above zero and the message has a non-empty title and body. Any exception
 * during handling is logged rather than rethrown.
 */
package com.pribevel.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.core.NotificationHelper
import app.model.OpenTarget
import app.util.AppLogger
import app.util.GameRewards

class MyFirebaseMessagingService : FirebaseMessagingService() {

    private fun showCoinsNotification(data: String?, remoteMessage: RemoteMessage) {
        // The amount comes from the data map, but the title and body come from the message's
        // notification part; all three must pass the check below.
        val coinsAmountInt = GameRewards.parseIntOrMinusOne(data)
        val title = remoteMessage.notification?.title
        val message = remoteMessage.notification?.body
        AppLogger.log("MyFirebaseMessagingServ-> onCoinsNotificationReceived-> title: $title," +
                "message: $message, coinsAmountInt: $coinsAmountInt")
        if (coinsAmountInt > 0 && !title.isNullOrEmpty() && !message.isNullOrEmpty()) {
            NotificationHelper.showCoinsNotification(this, title, message, coinsAmountInt)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        AppLogger.log("${MyFirebaseMessagingService::class.java.simpleName}-> " +
                "onMessageReceived: remoteMessage : ${remoteMessage.data}"
        )

        // Keeps a malformed payload or a failing notification from escaping the service callback;
        // the error is only logged.
        try {
            val type = remoteMessage.data["type"]
            val data = remoteMessage.data["data"]
            if (type != null && type == OpenTarget.COINS.value) {
                showCoinsNotification(data, remoteMessage)
            }
        } catch (e: Exception) {
            AppLogger.logException(
                e,
                "${MyFirebaseMessagingService::class.java.simpleName}-> " +
                        "onMessageReceived: TRY/CATCH ERROR - ${e.message}"
            )
        }
    }

    /**
     * Only delegates to the superclass; the token is not used here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
