/*
 * Groups the app's scheduling entry points in a companion object, so callers such as the birthday
 * import can trigger them without starting the service itself. startService hands the scheduling
 * work to six workers and then asks the widget to reload its data. startWidgetUpdateAlarm sets a
 * single exact broadcast at the next local midnight that sends an update to the calendar widget.
 */
package com.obvovia.sync

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.obvovia.widget.CalendarWidget
import java.util.Date
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Schedules all calendar event alarms through the workers and refreshes the widget.
 */
class AlarmSchedulerService : Service()  {    companion object {
        const val TAG = "AlarmSchedulerService"

        fun startService(context: Context) {
            // Create worker request.
            ScheduleAlarmsWorker.enqueueAlarmScheduleRequest(context)
            ScheduleRemindAlarmsWorker.enqueueAlarmScheduleRequest(context)
            ScheduleNoAlarmEventsWorker.enqueueAlarmScheduleRequest(context)
            Schedule2DaysRemindAlarmsWorker.enqueueAlarmScheduleRequest(context)
            Schedule7DaysRemindAlarmsWorker.enqueueAlarmScheduleRequest(context)
            Schedule30DaysRemindAlarmsWorker.enqueueAlarmScheduleRequest(context)

            // Refresh widget data in case data changed
            Log.d("BootReceiver", "update widget")
            CalendarWidget.notifyWidgetDataChanged(context)
        }

        /**
         * Schedules a broadcast at the next midnight that sends an update to the widget
         */
        fun startWidgetUpdateAlarm(context: Context) {
            Log.d("BootReceiver", "startWidgetUpdateAlarm")
            val widgetManager = AppWidgetManager.getInstance(context)
            // ids is null when no widget manager is returned; it goes into the intent as is, so
            // the broadcast names every placed CalendarWidget instance.
            val ids = widgetManager?.getAppWidgetIds(
                    ComponentName(context, CalendarWidget::class.java))
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val intent = Intent(context, CalendarWidget::class.java)
            intent.action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids)
            // A fixed request code with the same target intent resolves to the same PendingIntent
            // on each call, which lets the cancel below drop an alarm that was set earlier.
            val alarmIntent = PendingIntent.getBroadcast(context, 888, intent, PendingIntent.FLAG_IMMUTABLE)
            if (alarmManager != null) {
                // Tomorrow at 00:00:00 in local time, so a call made at 15:30 triggers about eight
                // and a half hours later.
                val calendar = LocalDateTime.now()
                        .plusDays(1)
                        .withHour(0)
                        .withMinute(0)
                        .withSecond(0)
                val triggerTime = calendar.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                // Cancel any previously running alarms
                alarmManager.cancel(alarmIntent)
                try {
                    // Before KitKat a plain set already fired at the exact time, so setExact is
                    // only used from KitKat on.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        alarmManager[AlarmManager.RTC_WAKEUP, triggerTime] = alarmIntent
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, alarmIntent)
                    }
                }
                catch (e: Exception) {
                    // A failure to schedule is only printed, and the trigger time is still logged
                    // after it.
                    e.printStackTrace()
                }
                Log.d("BootReceiver", "Widget update set to " + Date(triggerTime))
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        TODO("not implemented")
    }
}
