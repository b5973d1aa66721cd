/*
 * Sets exact wake-up alarms that fire seven days before upcoming events. `doWork` asks the DAO for
 * remind events relative to the date one week from today. `setRemindAlarms` keeps only the events
 * that share the first result's start date. It groups them by reminder time and passes each one to
 * `scheduleRemindAlarmNotification`, which sends the event id to
 * `Schedule7DaysRemindEventReceiver` by broadcast. `dao` is assigned in `doWork` before any other
 * method reads it. The companion enqueues a one-off run of this worker.
 */
package com.obvovia.sync

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.AlarmManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvovia.database.DBHelper
import com.obvovia.database.EventDAO
import com.obvovia.database.EventEntity
import com.obvovia.util.Schedule7DaysRemindEventReceiver
import java.util.Date
import java.util.TreeMap
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

class Schedule7DaysRemindAlarmsWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    private lateinit var dao: EventDAO
    override fun doWork(): Result {
        Log.d(TAG, "Schedule7DaysRemindAlarmsWorker::doWork")
        // With no database or DAO the worker still reports success, so WorkManager does not retry
        // it.
        dao = DBHelper.getInstance(context)?.db?.eventDAO() ?: return Result.success()

        val datePlusOneWeek = LocalDate.now().plusDays(7)
        val remindEvents = dao.getRemindEvents(datePlusOneWeek)
        setRemindAlarms(remindEvents)
        return Result.success()
    }

    private fun setRemindAlarms(list: List<EventEntity>) {
        val eventMap = TreeMap<LocalDateTime, ArrayList<EventEntity>?>()
        val timeNow = LocalDateTime.now()
        var eventList = ArrayList<EventEntity>()
        // only the events starting on the same day as the first one
        for (entity in list) if (entity.start_date!! == list[0].start_date) eventList.add(entity)
        for (event in eventList) {
            val start = event.start_date
            val end = event.end_date
            // `alarm_time` takes precedence, and `event_time` is the fallback when it is null.
            val time = if (event.alarm_time != null) event.alarm_time else event.event_time
            if (start == null || end == null || time == null) continue
            var start7d = start.minusDays(7)
            // An event is skipped when `dao.getEventBy` returns any event for the reminder date
            // and time.
            if (dao.getEventBy(start7d, time).isNotEmpty()) continue
            // The reminder is the start date minus seven days at the chosen time, with nanoseconds
            // dropped. For example, a start on day D with time 09:30 gives D−7 at 09:30:00.
            val dateTime = LocalDateTime.of(
                start7d.year, start7d.monthValue, start7d.dayOfMonth,
                time.hour, time.minute, time.second
            )
            // Only reminders still ahead of now are kept. The TreeMap groups events that share a
            // reminder time and iterates them in ascending time order.
            if (dateTime.isAfter(timeNow)) {
                if (eventMap.containsKey(dateTime)) {
                    eventMap[dateTime]?.add(event)
                } else {
                    eventMap[dateTime] = ArrayList()
                    eventMap[dateTime]?.add(event)
                }
            }
        }
        Log.d(TAG, "remind alarms map size: " + eventMap.size)
        // Every event in every group gets its own alarm, so two events at the same time produce
        // two alarms.
        for ((key, value) in eventMap) for (remindEvent in value!!) scheduleRemindAlarmNotification(remindEvent, key)

        Log.d(TAG, "remind alarms end")
    }

    private fun scheduleRemindAlarmNotification(
        event: EventEntity,
        alarmDateTime: LocalDateTime
    ) {
        val alarmIntent = Intent(context, Schedule7DaysRemindEventReceiver::class.java)
        alarmIntent.action = "action_remind_events"
        alarmIntent.putExtra("extraEventId", event.event_id)
        // The request code is the event id plus 1000, so id 5 gives 1005 and a null id gives 1000.
        val pIntentId = (event.event_id?.toInt() ?: 0) + 1000
        val pIntent: PendingIntent
        pIntent = PendingIntent.getBroadcast(context, pIntentId, alarmIntent, PendingIntent.FLAG_IMMUTABLE)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (am != null) {
            // Fires one second after the computed reminder time. `RTC_WAKEUP` wakes the device,
            // and the exact-while-idle call lets it fire in Doze.
            val alarmTs = getAlarmTimestamp(alarmDateTime) + 1000 //add a second
            AlarmManagerCompat.setExactAndAllowWhileIdle(am, AlarmManager.RTC_WAKEUP, alarmTs, pIntent)
            Log.d(TAG, "Safe remind alarm notification set to " + Date(alarmTs))
        }
    }

    private fun getAlarmTimestamp(datetime: LocalDateTime): Long {
        val zone = ZoneId.systemDefault()
        // The local date-time is read in the device's current default zone, so a later zone change
        // does not move an alarm that is already set.
        return datetime.atZone(zone).toInstant().toEpochMilli()
    }

    companion object {
        private const val TAG = "Schedule7DaysEventRecei"
        /**
         * Uses a plain `enqueue` rather than unique work, so each call adds a separate run.
         */
        fun enqueueAlarmScheduleRequest(context: Context) {
            Log.d(TAG, "enqueueAlarmScheduleRequest")
            val workManager = WorkManager.getInstance(context)
            val workRequest = OneTimeWorkRequest.Builder(Schedule7DaysRemindAlarmsWorker::class.java)
                .addTag(TAG)
                .build()
            workManager.enqueue(workRequest)
        }
    }
}
