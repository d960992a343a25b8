/*
 * Handles push messages and token refreshes. Each received message is shown as a notification that
 * opens MainActivity with data fields copied into the intent, and a local broadcast prompts the
 * app to check for new notices. A new token is saved in default shared preferences and sent to the
 * server through ApiRequestV2 with this service as both listeners, whose methods are empty.
 */
package jp.selroren.ticket.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import androidx.core.content.edit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import jp.selroren.ticket.R
import jp.selroren.ticket.activity.MainActivity
import jp.selroren.ticket.api.rest.ApiRequestV2
import retrofit2.Response

class ExhibitionFirebaseMessagingService : FirebaseMessagingService(),
        ApiRequestV2.OnMainListener,
        ApiRequestV2.OnApiErrorListener {

    override fun onMessageReceived(message: RemoteMessage) {
        Timber.d("onMessageReceived:${message.notification?.title}")
        message.let {
            Timber.d("payload:${message.data}")
            Timber.d("notification:${message.notification?.title}/${message.notification?.body}")
            // Title and body come from the notification part and may be null for a data-only
            // message; routing extras come from the data map.
            showNotification(message.notification?.title, message.notification?.body, message.data)

            //---
            // check-info
            //---
            val intent = Intent(applicationContext.getString(R.string.check_new_notice))
            // The action is the string resource check_new_notice, so only receivers registered in
            // this process for that action get it.
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("token:$token")
        // Saved whether or not the server request below succeeds, since its listeners ignore the
        // outcome.
        androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).edit{putString("message_token", token)}
        // request token
        ApiRequestV2(applicationContext).terminalDeviceToken(token, this, this)
    }

    /**
     * Empty callbacks: neither success nor error of the token request has any effect.
     */
    override fun onFailed() {}
    override fun onTerminalDeviceTokenSuccess() {}
    override fun onStatusError(statusCode: Int, message: String) {}
    override fun onAuthTokenSuccess() {}
    override fun onTerminalRegistrationSuccess() {}
    override fun onError(response: Response<*>) {}

    // MARK: - Notification
    private fun showNotification(title: String?, body: String?, message: Map<String, String>?) {
        val intent = Intent(applicationContext, MainActivity::class.java)
        // type1 is parsed only to choose which extras to copy; the extras stay strings. E.g. data
        // {type1: "2", benefits_id: "7"} gives extras type1 "2" and benefits_id "7"; a missing
        // type1 adds no extras, and other numbers copy only type1.
        var type1 = message?.get("type1")?.let { it.toInt() }
        type1?.let { type ->
            intent.run {
                putExtra("type1", message!!["type1"])
                if (type == 1) {
                    putExtra("type2", message["type2"])
                    putExtra("message_key", message["message_key"])
                    putExtra("url", message["url"])
                } else if (type == 2) {
                    putExtra("benefits_id", message["benefits_id"])
                }
            }
        }

        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for
        // MainActivity, so the newest extras are delivered; FLAG_IMMUTABLE sets the mutability
        // newer Android versions require.
        val pendingIntent = PendingIntent.getActivity(
                applicationContext, 0 /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
        )

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setColor(androidx.core.content.ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                .setContentTitle(title)
                .setContentText(body)
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.logo)
                .setContentIntent(pendingIntent)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A fixed ID of 0 makes each new notification replace the previous one instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
    }

    companion object {
    }
}
