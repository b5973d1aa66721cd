/*
 * Posts a one-off notification for a calendar event, then hands control to AlarmSchedulerService
 * and stops itself. onStartCommand passes the intent to onHandleIntent. That method checks the
 * title and holiday/imported extras and, on Android O and later, briefly runs the service in the
 * foreground. It then builds a notification that opens MainActivity and attaches the default
 * notification sound only for events that are neither holidays nor imported.
 * getForegroundNotification runs first and creates the notification channel, and the event
 * notification then reuses it.
 */
package com.obvovia.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.sync.AlarmSchedulerService

/**
 * A service will be work on background to handle Notification event and it's actions
 */
class AlarmNotificationService : Service() {

    companion object {
        const val TAG = "AlarmNotifService"
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int):Int {
        onHandleIntent(intent)
        // START_NOT_STICKY means the system does not recreate this service after killing it unless
        // new start intents are pending.
        return Service.START_NOT_STICKY
    }

    private fun onHandleIntent(intent: Intent?) {

        // All three extras must be present, even if the booleans are false; otherwise nothing is
        // posted and only the scheduler is restarted below.
        if (intent == null) {
            Log.e(TAG, "Intent is missing")
        } else if (!intent.hasExtra("extraEventTitle")
            || !intent.hasExtra("extraIsHolidayEvent")
            || !intent.hasExtra("extraIsImportedEvent")
        ) {
            Log.e(TAG, "No required extras")
        } else {
            // getStringExtra can still return null when the key exists with a null value; the app
            // name is used then.
            val title = intent.getStringExtra("extraEventTitle") ?: getString(
                R.string.app_name
            )
            // For a title "Meeting", the text is the today string, one space, then "Meeting"; it
            // is used by both the foreground and the event notification.
            val contentText = getString(R.string.today) + " " + title

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Puts the service in the foreground with a minimal notification while the real
                // one is prepared; it is removed again by stopForeground below.
                startForeground(776, getForegroundNotification(contentText))
            }

            val isHoliday = intent.getBooleanExtra("extraIsHolidayEvent", false)
            val isImportedEvent =  intent.getBooleanExtra("extraIsImportedEvent", false)

            val context: Context = this
            val openMainActivityIntent = Intent(context, MainActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity on top of its task
                // instead of stacking a new instance.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later; request code
            // 0 identifies this activity intent.
            val pendingIntent = PendingIntent.getActivity(
                context, 0, openMainActivityIntent, PendingIntent.FLAG_IMMUTABLE
            )

            val notificationManagerCompat = NotificationManagerCompat.from(context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Re-creating a channel with an existing id only updates its name, so importance
                // and the null sound set on first creation stay in effect.
                val channel = NotificationChannel("NOTIFICATION_CONSTANTS_CHANNEL_ID", "Calendar notifications", NotificationManager.IMPORTANCE_HIGH)
                channel.setSound(null, null)
                notificationManagerCompat.createNotificationChannel(channel)
            }

            val defaultNotificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            // Auto-cancel dismisses the notification when tapped; priority and this builder's
            // sound only take effect below Android O, where channels do not govern alerts.
            val notificationBuilder = NotificationCompat.Builder(context, "NOTIFICATION_CONSTANTS_CHANNEL_ID")
                .setLargeIcon(getIconBitmap())
                .setContentTitle(getString(R.string.app_name))
                .setContentText(contentText)
                .setSmallIcon(R.drawable.call_ntfy)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

            // Holiday and imported events stay silent; on Android O and later the channel's null
            // sound governs regardless of this call.
            if (defaultNotificationSound != null && !isHoliday && !isImportedEvent) {
                notificationBuilder.setSound(defaultNotificationSound)
            }

            val notification = notificationBuilder.build()
            notification?.let {
                notificationManagerCompat.notify(NotificationID.getID(), it)
            }

            // Start Scheduling next alarm events
            AlarmSchedulerService.startService(context)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                stopForeground(true)
            }
        }

        // Runs for every intent, including a null intent or missing extras, so scheduling
        // continues and the service always stops.
        AlarmSchedulerService.startService(this)
        stopSelf()
    }


    /**
     * Produces the bare notification for startForeground and makes sure the shared channel exists
     * before either notification is posted.
     */
    private fun getForegroundNotification(contentText: String): Notification {
        val context: Context = this
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("NOTIFICATION_CONSTANTS_CHANNEL_ID", "Calendar notifications", NotificationManager.IMPORTANCE_HIGH)
            channel.setSound(null, null)
            notificationManagerCompat.createNotificationChannel(channel)
        }

        val builder = NotificationCompat.Builder(context, "NOTIFICATION_CONSTANTS_CHANNEL_ID")
            .setContentTitle(getString(R.string.app_name))
            .setContentText(contentText)
            .setSmallIcon(R.drawable.call_ntfy)
            .setLargeIcon(getIconBitmap())

        return builder.build()
    }

    /**
     * Decodes the large icon from resources on each call; both notifications use it.
     */
    private fun getIconBitmap(): Bitmap = BitmapFactory.decodeResource(resources, R.drawable.forex_metatrader)
}
