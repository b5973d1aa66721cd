/*
 * Schedules exact alarms for events. It first uses `getNearestEvent2` for today and, if that
 * schedules nothing, falls back to `getNextNearestEvent`. `setAlarm` computes each event's next
 * alarm moment with `getAlarmDateTime`, groups events by that moment, and schedules every group
 * that is still ahead. User events launch an alarm screen: an `AudioAlarmService` foreground
 * service on API 29+, or `AlarmActivity` below that. Below API 26 a user event also gets a backup
 * notification one second later. Other events get only a notification through
 * `AlarmNotificationService`. Each kind uses its own request-code offset and is armed with
 * `setExactAndAllowWhileIdle` on `RTC_WAKEUP`.
 */
package com.obvovia.sync

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.AlarmManagerCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvovia.activity.AlarmActivity
import com.obvovia.database.DBHelper
import com.obvovia.database.EventDAO
import com.obvovia.database.EventEntity
import com.obvovia.util.AlarmNotificationService
import com.obvovia.util.AudioAlarmService
import java.util.Date
import java.util.TreeMap
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

/**
 * Schedules the alarms of the nearest events; if none of them lies ahead,
 * the alarms of the next nearest events are scheduled instead.
 */
class ScheduleAlarmsWorker(
    private val mContext: Context,
    workerParams: WorkerParameters
) : Worker(mContext, workerParams) {
    override fun doWork(): Result {
        Log.d("threads", "ScheduleAlarmsWorker::doWork")
        val dao: EventDAO? = DBHelper.getInstance(mContext)?.db?.eventDAO()
        // If the DAO is null, both lookups yield null, both `setAlarm` calls return false, and the
        // worker still reports success.
        val nearestEvent2 = dao?.getNearestEvent2(LocalDate.now())
        // The fallback runs only when the first list is null or none of its alarm moments lies
        // after now.
        if (!setAlarm(nearestEvent2)) setAlarm(dao?.getNextNearestEvent(LocalDate.now()))
        Log.d("threads", "ScheduleAlarmsWorker::doWork -> finished")
        return Result.success()
    }

    /**
     * Returns true only if at least one event was scheduled. An empty list leaves the map empty
     * and returns false.
     */
    private fun setAlarm(closestEvents: List<EventEntity>?): Boolean {
        if (closestEvents == null) {
            Log.d(TAG, "No events found")
            return false
        }
        val eventMap = TreeMap<LocalDateTime, ArrayList<EventEntity>?>()

        // populate the map with events grouped by their alarm time
        for (event in closestEvents) {
            val start = event.start_date
            val end = event.end_date
            // Only `alarm_time` is used, so events without one are never scheduled here.
            val time = event.alarm_time
            if (start == null || end == null || time == null) continue
            // A null result means the event needs no alarm, for example one whose end date is
            // already past.
            val dateTime = getAlarmDateTime(start, end, time)
            // if the alarm is null no need to add it to the alarms map
            if (dateTime != null) {
                if (eventMap.containsKey(dateTime)) {
                    eventMap[dateTime]?.add(event)
                } else {
                    eventMap[dateTime] = ArrayList()
                    eventMap[dateTime]?.add(event)
                }
            }
        }
        Log.d(TAG, "Alarm closestEvents size " + closestEvents.size)
        val now = LocalDateTime.now()
        var success = false

        // Walks groups in ascending time and schedules every future group, not only the earliest
        // one.
        for ((key, entityList) in eventMap) {
            if (key.isAfter(now)) {
                for (entity in entityList!!) {
                    if (entity.isUserEvent) {
                        scheduleAlarmScreenLaunch(mContext, entity, key)
                        // The backup notification is added only below API 26, alongside the screen
                        // alarm for the same moment.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // API 26
                            scheduleSafeAlarmNotification(mContext, entity, key)
                        }
                    } else {
                        scheduleNotification(mContext, entity, key)
                    }
                }
                success = true
            }
        }
        return success
    }

    private fun scheduleSafeAlarmNotification(
        context: Context,
        event: EventEntity,
        alarmDateTime: LocalDateTime?
    ) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val notificationServiceIntent = Intent(context, AlarmNotificationService::class.java)
        notificationServiceIntent.putExtra("extraEventTitle", event.title)
        notificationServiceIntent.putExtra("extraIsHolidayEvent", event.isHolidayEvent)
        notificationServiceIntent.putExtra(
            "extraIsImportedEvent",
            event.isGoogleEvent || event.isBirthdayEvent
        )
        notificationServiceIntent.putExtra("extraIsUserEvent", event.isUserEvent)
        // The action differs per event id. PendingIntent matching compares the action but not the
        // extras, so this keeps different events' intents apart.
        notificationServiceIntent.action = "useless.action." + event.event_id
        // For example, event id 12 gives 889 + 12 + 5000 = 5901, and a null id gives 5889.
        val notificationRequestCode =
            RC_NOTIFICATION + (event.event_id?.toInt() ?: 0) + 5000
        // Below API 26 a plain service PendingIntent is used; from API 26 a foreground-service
        // PendingIntent is used.
        val pIntent: PendingIntent =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // API 26
                PendingIntent.getService(
                    context,
                    notificationRequestCode,
                    notificationServiceIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getForegroundService(
                    context,
                    notificationRequestCode,
                    notificationServiceIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        if (am != null) {
            val now = LocalDateTime.now()
            // Moments that are null or not after now are logged and skipped rather than scheduled.
            if (alarmDateTime != null && alarmDateTime.isAfter(now)) {
                val alarmTs =
                    getAlarmTimestamp(alarmDateTime) + 1000 //add a second to make the alarm run after the screen alarm
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    am,
                    AlarmManager.RTC_WAKEUP,
                    alarmTs,
                    pIntent
                )
                Log.d(TAG, "Safe alarm notification set to " + Date(alarmTs))
            } else {
                Log.e(
                    TAG,
                    "Trying to schedule safe alarm notification in past, skipping..."
                )
            }
        }
    }

    private fun scheduleNotification(context: Context, event: EventEntity, alarmDateTime: LocalDateTime?) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val notificationServiceIntent = Intent(context, AlarmNotificationService::class.java)
        notificationServiceIntent.putExtra("extraEventTitle", event.title)
        notificationServiceIntent.putExtra("extraIsHolidayEvent", event.isHolidayEvent)
        notificationServiceIntent.putExtra(
            "extraIsImportedEvent",
            event.isGoogleEvent || event.isBirthdayEvent
        )
        notificationServiceIntent.putExtra("extraIsUserEvent", event.isUserEvent)
        notificationServiceIntent.action = "useless.action." + event.event_id
        // For example, event id 12 gives 889 + 12 + 6000 = 6901, which keeps it apart from the
        // backup notification's 5901.
        val notificationRequestCode =
            RC_NOTIFICATION + (event.event_id?.toInt() ?: 0) + 6000
        val pIntent: PendingIntent =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // API 26
                PendingIntent.getService(
                    context,
                    notificationRequestCode,
                    notificationServiceIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getForegroundService(
                    context,
                    notificationRequestCode,
                    notificationServiceIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        if (am != null) {
            val now = LocalDateTime.now()
            if (alarmDateTime != null && alarmDateTime.isAfter(now)) {
                // Unlike the backup notification, this fires exactly at the computed moment with
                // no added second.
                val alarmTs = getAlarmTimestamp(alarmDateTime)
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    am,
                    AlarmManager.RTC_WAKEUP,
                    alarmTs,
                    pIntent
                )
                Log.d(TAG, "Notification set to " + Date(alarmTs))
            } else {
                Log.e(
                    TAG,
                    "Trying to schedule notification in past, skipping..."
                )
            }
        }
    }

    private fun scheduleAlarmScreenLaunch(context: Context, event: EventEntity, alarmDateTime: LocalDateTime?) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val alarmIntentRequestCode =
            RC_ALARM + (event.event_id?.toInt() ?: 0) + 4000
        val pIntent: PendingIntent
        // From API 29 the alarm starts a foreground service built by
        // `AudioAlarmService.getAlarmIntent`, with "Alarming" as the title when the event has
        // none. Lower levels open `AlarmActivity` directly.
        pIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // API 29
            val alarmIntent =
                AudioAlarmService.getAlarmIntent(context, event.title ?: "Alarming")
            PendingIntent.getForegroundService(
                context,
                alarmIntentRequestCode,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            val alarmIntent = Intent(context, AlarmActivity::class.java)
            alarmIntent.putExtra("extraEventTitle", event.title)
            // set the activity to start in a new, empty task
            alarmIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            PendingIntent.getActivity(
                context,
                alarmIntentRequestCode,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        }
        if (am != null) {
            val now = LocalDateTime.now()
            // Only future moments are armed; anything else is logged as past and skipped.
            if (alarmDateTime != null && alarmDateTime.isAfter(now)) {
                val alarmTs = getAlarmTimestamp(alarmDateTime)
                AlarmManagerCompat.setExactAndAllowWhileIdle(
                    am,
                    AlarmManager.RTC_WAKEUP,
                    alarmTs,
                    pIntent
                )
                Log.d(TAG, "Alarm set to " + Date(alarmTs))
            } else {
                Log.e(TAG, "Trying to schedule alarm in past, skipping...")
            }
        }
    }

    // returns null if the alarm should not be set
    private fun getAlarmDateTime(
        startDate: LocalDate,
        endDate: LocalDate,
        alarmTime: LocalTime
    ): LocalDateTime? {
        // Compares start and end against today's date and time to choose today, tomorrow, the
        // start date, or null. Any case that is not matched, such as an end date before today,
        // leaves the result null.
        var dateTime: LocalDateTime? = null
        val currentTime = LocalTime.now()
        val currentDate = LocalDate.now()
        // A single-day event today always gets today's time, even if that time has passed. In that
        // case `setAlarm`'s `isAfter` check drops it.
        if (startDate == currentDate && endDate == currentDate) { // one day alarm
            dateTime = LocalDateTime.of(
                startDate.year,
                startDate.monthValue,
                startDate.dayOfMonth,
                alarmTime.hour,
                alarmTime.minute,
                alarmTime.second
            )
        } else if (startDate == currentDate && endDate.compareTo(currentDate) > 0) { // schedule today (after the current time) or tomorrow multi-day alarm
            // For example, at 10:00 with an 08:00 alarm, an event starting today and ending later
            // rings tomorrow at 08:00, while a 12:00 alarm rings today.
            if (alarmTime.isAfter(currentTime)) {
                dateTime = LocalDateTime.of(
                    startDate.year,
                    startDate.monthValue,
                    startDate.dayOfMonth,
                    alarmTime.hour,
                    alarmTime.minute,
                    alarmTime.second
                )
            } else {
                val newDate = startDate.plusDays(1)
                dateTime = LocalDateTime.of(
                    newDate.year,
                    newDate.monthValue,
                    newDate.dayOfMonth,
                    alarmTime.hour,
                    alarmTime.minute,
                    alarmTime.second
                )
            }
        } else if (startDate.compareTo(currentDate) < 0 && endDate == currentDate) { // schedule today (after the current time) multi-day alarm as the last day
            // On the last day of a multi-day event there is no tomorrow to move to, so a time that
            // has passed yields null.
            if (alarmTime.isAfter(currentTime)) dateTime = LocalDateTime.of(
                endDate.year, endDate.monthValue, endDate.dayOfMonth,
                alarmTime.hour, alarmTime.minute, alarmTime.second
            )
        } else if (startDate.compareTo(currentDate) < 0 && endDate.compareTo(currentDate) > 0) { // schedule today (after the current time) or tomorrow multi-day alarm (in the middle)
            // In the middle of a multi-day event the alarm goes to today if its time is still
            // ahead, otherwise to tomorrow.
            dateTime = if (alarmTime.isAfter(currentTime)) {
                LocalDateTime.of(
                    currentDate.year, currentDate.monthValue, currentDate.dayOfMonth,
                    alarmTime.hour, alarmTime.minute, alarmTime.second
                )
            } else {
                val newDate = currentDate.plusDays(1)
                LocalDateTime.of(
                    newDate.year, newDate.monthValue, newDate.dayOfMonth,
                    alarmTime.hour, alarmTime.minute, alarmTime.second
                )
            }
        } else if (startDate.compareTo(currentDate) > 0) {
            // An event starting in the future rings on its start date at the alarm time, whatever
            // its end date.
            dateTime = LocalDateTime.of(
                startDate.year, startDate.monthValue, startDate.dayOfMonth,
                alarmTime.hour, alarmTime.minute, alarmTime.second
            )
        }
        return dateTime
    }

    private fun getAlarmTimestamp(datetime: LocalDateTime): Long {
        val zone = ZoneId.systemDefault()
        // The local moment is read in the device's current default zone.
        return datetime.atZone(zone).toInstant().toEpochMilli()
    }

    companion object {
        const val TAG = "ScheduleAlarmsWorker"
        private const val ALARM_SCHEDULER_TAG = "ScheduleAlarmsWorker"
        /**
         * The request-code bases for the alarm screen (888) and notifications (889) get separate
         * per-kind offsets in the scheduling methods.
         */
        const val RC_ALARM = 888 // Alarm Screen intent's request code
        const val RC_NOTIFICATION = 889 // notification intent request code
        /**
         * Uses a plain `enqueue` rather than unique work, so repeated calls queue separate runs
         * that each reschedule alarms.
         */
        fun enqueueAlarmScheduleRequest(context: Context) {
            Log.d(TAG, "enqueueAlarmScheduleRequest")
            val workManager = WorkManager.getInstance(context)
            val workRequest = OneTimeWorkRequest.Builder(ScheduleAlarmsWorker::class.java)
                .addTag(ALARM_SCHEDULER_TAG)
                .build()
            workManager.enqueue(workRequest)
        }
    }
}
