/*
 * Schedules exact wake-up alarms that broadcast to RemindEventReceiver one day before events
 * start. doWork opens the database and asks the DAO for remind events using tomorrow's date.
 * setRemindAlarms keeps only those on the first event's start date and derives an alarm moment on
 * the previous day. It skips moments for which the DAO already reports an event, then passes each
 * remaining future moment to scheduleRemindAlarmNotification, which registers a PendingIntent with
 * AlarmManager one second later. The dao field must be set by doWork before setRemindAlarms runs,
 * because that method queries it as well.
 */
package com.obvovia.sync

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.obvovia.database.DBHelper
import com.obvovia.database.EventDAO
import com.obvovia.database.EventEntity
import com.obvovia.util.RemindEventReceiver

import java.util.Date
import java.util.TreeMap

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class ScheduleRemindAlarmsWorker(private val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * Assigned in doWork and read again in setRemindAlarms for the lookup by date and time.
     */
    private lateinit var dao: EventDAO

    override fun doWork(): Result {
        Log.d("ScheduleRemindAlarms", "ScheduleRemindAlarmsWorker::doWork")
        val db = DBHelper.getInstance(context)?.db
        // A missing database still reports success, so WorkManager does not retry this run.
        if(db == null) return Result.success()
        dao = db.eventDAO()
        val today = LocalDate.now()
        val tomorrow  = today.plusDays(1)
        val remindEvents  = dao.getRemindEvents(tomorrow)

        setRemindAlarms(remindEvents)

        return Result.success()
    }

    private fun setRemindAlarms(remindEvents: List<EventEntity>) {
        // Keys sort ascending, so alarms are registered in time order, and events sharing a moment
        // are grouped in one list.
        val events  = TreeMap<LocalDateTime, ArrayList<EventEntity>>()
        val current = LocalDateTime.now()
        // Only events starting on the same date as the first one
        val nearestDate = remindEvents.filter { e -> e.start_date!! == remindEvents[0].start_date }

        for (e in nearestDate) {
            val start_date  = e.start_date
            val end_date    = e.end_date
            var alarmTime   = e.alarm_time
            // alarm_time takes precedence, and event_time is used only when it is null.
            if (alarmTime == null) alarmTime = e.event_time
            if (start_date == null || end_date == null || alarmTime == null) continue

            // One day before the start: an event starting on day D with alarm time 08:00:00 yields
            // an alarm at D-1 08:00:00.
            val alarm_date  = start_date.minusDays(1)
            val defRemindEvent = dao.getEventBy(alarm_date, alarmTime)
            // The alarm is set only when the DAO returns no event for that date and time.
            if (defRemindEvent.isEmpty()) {
                val alarm_dt = LocalDateTime.of(
                    alarm_date.year,
                    alarm_date.monthValue,
                    alarm_date.dayOfMonth,
                    alarmTime.hour,
                    alarmTime.minute,
                    alarmTime.second
                )
                // Moments at or before now are not scheduled.
                if (alarm_dt.isAfter(current)) {
                    if (!events.containsKey(alarm_dt)) events[alarm_dt] = ArrayList()
                    events[alarm_dt]?.add(e)
                }
            }
        }

        Log.d("ScheduleRemindAlarms", "remind alarms map size: " + events.size)

        for (ae in events.entries)
            for (remindEvent in ae.value) scheduleRemindAlarmNotification(remindEvent, ae.key)

        Log.d("ScheduleRemindAlarms", "remind alarms end")
    }

    private fun scheduleRemindAlarmNotification(
        event: EventEntity,
        alarmDateTime: LocalDateTime
    ) {
        val intent = Intent(context, RemindEventReceiver::class.java)
        intent.action = "action_remind_events"
        intent.putExtra("extraEventId", event.event_id)
        // The request code is 1000 plus the event id, or 1000 when the id is null; scheduling the
        // same event again replaces its earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            1000 + (event.event_id?.toInt() ?: 0),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            // One extra second is added, so the D-1 08:00:00 example fires at 08:00:01.
            val alarmTs = getAlarmTimestamp(alarmDateTime) + 1000
            //Use the alarm manager to schedule the notification
            androidx.core.app.AlarmManagerCompat.setExactAndAllowWhileIdle(
                alarmManager,
                AlarmManager.RTC_WAKEUP,
                alarmTs,
                pendingIntent
            )

            Log.d(
                "ScheduleRemindAlarms",
                "Safe remind alarm notification set to " + Date(alarmTs)
            )
        }
    }

    private fun getAlarmTimestamp(
        datetime: LocalDateTime
    ): Long {
        // The local moment is read in the device's current default time zone.
        return datetime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    companion object {
        /**
         * A plain enqueue, so each call adds a separate one-time run.
         */
        fun enqueueAlarmScheduleRequest(context: Context) {
            Log.d("ScheduleRemindAlarms", "enqueueAlarmScheduleRequest")
            val workManager = WorkManager.getInstance(context)
            val workRequest =  OneTimeWorkRequest
                .Builder(ScheduleRemindAlarmsWorker::class.java)
                .addTag("ScheduleRemindAlarms")
                .build()

            workManager.enqueue(workRequest)
        }
    }
}
