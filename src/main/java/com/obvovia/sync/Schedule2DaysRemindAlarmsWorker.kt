/*
 * Schedules exact wake-up alarms that fire two days before upcoming events, as a one-shot
 * WorkManager job. enqueueAlarmScheduleRequest queues the worker, and doWork loads the events the
 * DAO returns for the date two days ahead. setRemindAlarms keeps only the events that share the
 * first event's start date. It drops those the DAO already reports at the trigger date and time,
 * or whose trigger has passed, and groups the rest by trigger time. Each remaining event gets an
 * AlarmManager alarm that delivers its event id to Schedule2DaysRemindEventReceiver.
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
import com.obvovia.util.Schedule2DaysRemindEventReceiver
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import java.util.Date
import java.util.TreeMap

class Schedule2DaysRemindAlarmsWorker(private val context: Context, workerParams: WorkerParameters):
    Worker(context, workerParams) {

    companion object {

        private const val TAG = "Schedule2DaysRemindAla"

        /**
         * Entry to worker
         *
         * @param context
         */
        fun enqueueAlarmScheduleRequest(context: Context) {
            Log.d(TAG, "enqueueAlarmScheduleRequest")

            WorkManager
                .getInstance(context)
                .enqueue(
                    OneTimeWorkRequest.Builder(Schedule2DaysRemindAlarmsWorker::class.java)
                        .addTag(TAG)
                        .build()
                )
        }
    }

    private lateinit var dao: EventDAO

    override fun doWork(): Result {
        Log.d(TAG, "Schedule2DaysRemindAlarmsWorker::doWork")
        // Without a DAO the job still reports success, so WorkManager does not retry; dao is
        // lateinit and must be set here before setRemindAlarms uses it.
        dao = DBHelper.getInstance(context)?.db?.eventDAO() ?: return Result.success()
        val finalDate =
            LocalDate.now().plusDays(2)
        setRemindAlarms(dao.getRemindEvents(finalDate))
        return Result.success()
    }

    private fun setRemindAlarms(events: List<EventEntity>) {
        // 用2个集合： alarmMap 存储了所有的时间触发设定：<触发时间: [事件列表]>
        // toAlarmEvent 来首先获取所有可以触发的事件
        
        // 处理
        val alarmMap: MutableMap<LocalDateTime, MutableList<EventEntity>> = TreeMap()
        val startDateTime = LocalDateTime.now()
        val toAlarmEvent: MutableList<EventEntity> = ArrayList()

        // An empty list skips this loop, so events[0] is never read.
        for (event: EventEntity in events) {
            if (event.start_date!! != events[0].start_date) {
                // 如果日期与列表首个节点日期不同（首个节点日期，是列表中最早的日期。此做法比较省事，这样就只处理最早的日期事件）
                continue
            }
            toAlarmEvent.add(event)
        }

        for (event in toAlarmEvent) {
            val startDate: LocalDate? = event.start_date
            val endDate: LocalDate? = event.end_date
            // alarm_time takes precedence over event_time; an event lacking a start date, an end
            // date or both times is skipped.
            val time = event.alarm_time ?: event.event_time
            if (startDate != null && endDate != null && time != null) {
                val queryDate = startDate.minusDays(2)
                if(dao.getEventBy(queryDate, time).isNotEmpty()) {
                    // 本事件在今日已发生过了，不再重复设置触发items
                    continue
                }
                // Example: an event starting on day D with time 09:30 gets a trigger of 09:30:00
                // on day D-2, and the trigger is kept only if it is strictly later than now.
                val triggerDateTime = LocalDateTime.of(queryDate.year, queryDate.monthValue, queryDate.dayOfMonth, time.hour, time.minute, time.second)
                // 触发时间 = 事件时间 - 2日（公历）
                if (triggerDateTime.isAfter(startDateTime)) {
                    // 如果触发时间已经过去，则不再设置
                    if (alarmMap.containsKey(triggerDateTime)) {
                        alarmMap[triggerDateTime]?.add(event)
                    } else {
                        alarmMap[triggerDateTime] = ArrayList()
                        alarmMap[triggerDateTime]?.add(event)
                    }
                }
            }
        }

        // 执行
        Log.d(TAG, "remind alarms map size: ${alarmMap.size}")
        for ((key, value) in alarmMap) {
            for (event in value) {
                scheduleRemindAlarmNotification(event, key)
            }
        }
        Log.d(TAG, "remind alarms end")
    }

    private fun scheduleRemindAlarmNotification(event: EventEntity, alarmTime: LocalDateTime) {

        val ONE_SECOND_MILLIS = 1000

        val intent = Intent(context, Schedule2DaysRemindEventReceiver::class.java)
        intent.action = "action_remind_events"
        intent.putExtra("extraEventId", event.event_id)
        // The request code is event_id + 1000, or 1000 for a null id, so the same event always
        // yields an equal PendingIntent. Rescheduling therefore replaces its earlier alarm instead
        // of adding another. With FLAG_IMMUTABLE and no update flag, an existing PendingIntent
        // keeps its original extras.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            (if (event.event_id == null) 0 else event.event_id!!.toInt()) + 1000,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager != null) {
            // One second is added, so a 09:30:00 trigger fires at 09:30:01 wall-clock time;
            // RTC_WAKEUP with setExactAndAllowWhileIdle wakes the device even while idle.
            val futureInMillis = getAlarmTimestamp(alarmTime) + ONE_SECOND_MILLIS
            AlarmManagerCompat.setExactAndAllowWhileIdle(
                alarmManager,
                AlarmManager.RTC_WAKEUP,
                futureInMillis,
                pendingIntent
            )
            Log.d(
                TAG, "Safe remind alarm notification set to " + Date(
                    futureInMillis
                )
            )
        }
    }

    private fun getAlarmTimestamp(datetime: LocalDateTime): Long {
        // The local time is read in the device's current zone; a time inside a daylight-saving gap
        // is shifted later by the length of the gap.
        return datetime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }
}
