/*
 * Turns a broadcast carrying an event id into one notification for that event, then starts
 * AlarmSchedulerService. onReceive filters on the action, loads the event through the event DAO,
 * asks notificationText for the wording, and makes a tap open MainActivity on the event's start
 * date. The class is open, and both action and notificationText can be overridden, so a subclass
 * can reuse the whole flow with another action and other text.
 */
package com.obvovia.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.sync.AlarmSchedulerService

open class RemindEventReceiver: BroadcastReceiver() {
    /**
     * onReceive ignores broadcasts with any other action.
     */
    protected open val action = "action_remind_events"

    // Alarm time if set, otherwise the event's own time
    protected open fun notificationText(context: Context, eventEntity: EventEntity): String {
        val time = eventEntity.alarm_time ?: eventEntity.event_time
        // The formatted time fills the argument of R.string.tomorrow, and the title follows after
        // a space. When both times are null, the argument gets no text.
        return context.getString(R.string.tomorrow, if (time == null) "" else FormatUtils.getFormattedTime(time, context)) + " " + eventEntity.title
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != action) {
            return
        }

        Log.d("RemindEventReceiver", "RemindEventReceiver onReceive, starting workers...")

        // Ends without a notification when DBHelper supplies no database or DAO.
        val dao = DBHelper.getInstance(context)?.db?.eventDAO() ?: return
        val eventId = intent.getLongExtra("extraEventId", 0)
        // A missing extra reads as 0, so 0 is taken to mean no event.
        if (eventId == 0L) {
            return
        }

        // Only an id that matches exactly one row goes on. With no match, both the notification
        // and the service start are skipped.
        if (dao.getEventById(eventId).size == 1) {
            val eventEntity = dao.getEventById(eventId).first()
            val notificationText = notificationText(context, eventEntity)

            val notificationIntent = Intent(context, MainActivity::class.java).apply {
                putExtra("selectedDate", "${eventEntity.start_date}")
                // With CLEAR_TOP and SINGLE_TOP, a MainActivity already on top receives the intent
                // instead of a new copy being stacked.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            val pendingIntent = PendingIntent.getActivity(
                context,
                eventId.toInt(), // one per event, so that a reminder does not open another event's date
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val notificationManager = NotificationManagerCompat.from(context)

            // Channels exist only from Android O on. setSound(null, null) makes the channel silent
            // even though its importance is high.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "NOTIFICATION_CONSTANTS_CHANNEL_ID",
                    "Calendar notifications",
                    NotificationManager.IMPORTANCE_HIGH
                ).apply { setSound(null, null) }
                notificationManager.createNotificationChannel(channel)
            }
            val builder = NotificationCompat.Builder(context, "NOTIFICATION_CONSTANTS_CHANNEL_ID")
                .setLargeIcon(getIconBitmap(context))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(notificationText)
                .setSmallIcon(R.drawable.call_ntfy)
                .setCategory(Notification.CATEGORY_ALARM)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOnlyAlertOnce(true)
                .setStyle(NotificationCompat.BigTextStyle().bigText(notificationText))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

            val notification = builder.build()

            notification?.let {
                notificationManager.notify(NotificationID.getID(), it)
            }

            // Reached only after an event was found and its notification posted.
            AlarmSchedulerService.startService(context)
        }
    }

    private fun getIconBitmap(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.forex_metatrader)
    }
}
