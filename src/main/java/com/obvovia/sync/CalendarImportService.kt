/*
 * Copies device calendar events into the app's event table or removes them, each request running
 * on the IntentService worker thread after one of the companion start methods queues it. A sync
 * first scans the calendars provider for calendars whose owner account mentions contacts or
 * holiday. It then queries events inside a window from the start of last year to the end of next
 * year, excluding those calendars. Each row becomes an EventEntity, the batch is inserted, and
 * AlarmSchedulerService is started. An unsync deletes the imported calendar events and starts the
 * same scheduler.
 */
package com.obvovia.sync

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.util.Log
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.util.Constants
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Intents are handled one at a time in arrival order, so a sync followed by an unsync runs in that
 * order; a null intent or an unknown action does nothing.
 */
class CalendarImportService: IntentService("CalendarImportService") {

    companion object {

        private const val ACTION_SYNC = "actionSync"
        private const val ACTION_UNSYNC = "actionUnsync"

        fun startSync(context: Context) {
            val intent = Intent(context, CalendarImportService::class.java)
            intent.action = ACTION_SYNC
            context.startService(intent)
        }

        fun startUnsync(context: Context) {
            val intent = Intent(context, CalendarImportService::class.java)
            intent.action = ACTION_UNSYNC
            context.startService(intent)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        when (intent?.action) {
            ACTION_SYNC -> {
                importCalendarEvents()
            }
            ACTION_UNSYNC -> {
                clearCalendarEvents()
            }
        }
    }

    private fun importCalendarEvents() {
        // get calendars to exclude
        val excludeCalendarIds = ArrayList<Long?>()
        val calendarsUri = Calendars.CONTENT_URI
        try {
            // Without calendar permission this query throws SecurityException; the catch leaves
            // the exclusion list empty or partial and execution continues to the event query.
            val calendarsCursor = contentResolver?.query(
                calendarsUri,
                Constants.CALENDAR_PROJECTION,
                null,
                null,
                null
            )
            while (calendarsCursor?.moveToNext() == true) {
                // A calendar with a null id or a null owner account is skipped here, so it is not
                // excluded and its events are still imported.
                val calendarId =
                    if (calendarsCursor.isNull(0)) null else calendarsCursor.getLong(
                        0
                    )
                val ownerAccount = if ( calendarsCursor.isNull(3) ) null else calendarsCursor.getString(3)
                if (calendarId == null || ownerAccount == null) {
                    continue
                }
                // The match is a substring test that ignores case, so any owner account containing
                // Contacts or HOLIDAY is excluded as well.
                if (ownerAccount.contains("contacts", true)) {
                    excludeCalendarIds.add(calendarId)
                    continue
                }
                if (ownerAccount.contains("holiday", true)) {
                    excludeCalendarIds.add(calendarId)
                }
            }
            calendarsCursor?.close()
        } catch (ex: SecurityException) {
            ex.printStackTrace()
        }

        //actually retrieve events
        val eventsUri = Events.CONTENT_URI

        // setup start and end datetime
        val now = LocalDateTime.now()
        // For current year Y the window runs from Y-1-01-01T00:00 to Y+1-12-31T23:59:59 in the
        // device zone, expressed in epoch millis like the provider's DTSTART and DTEND values.
        var datetime = now.minusYears(1).withMonth(1).withDayOfMonth(1).withHour(0).withMinute(0).withSecond(0).withNano(0)
        val startDateTime: Long = ZonedDateTime.of(datetime, ZoneId.systemDefault()).toInstant().toEpochMilli()
        datetime = now.plusYears(1).withMonth(12).withDayOfMonth(31).withHour(23).withMinute(59).withSecond(59)
        val endDateTime: Long = ZonedDateTime.of(datetime, ZoneId.systemDefault()).toInstant().toEpochMilli()

        // setup selections
        var selection = "(" + Events.DTSTART + " >= ?) AND (" + Events.DTEND + " <= ?)"
        // Three excluded ids give NOT IN (?,?,?), and selectionArgs then holds the start, the end
        // and the three ids, in the same order as the placeholders.
        if (!excludeCalendarIds.isEmpty()) {
            var inCals = ""
            for (j in excludeCalendarIds.indices) {
                inCals = if (j == 0) {
                    "$inCals?"
                } else {
                    "$inCals,?"
                }
            }
            selection = "$selection AND ${Events.CALENDAR_ID} NOT IN ($inCals)"
        }
        var selectionArgs: Array<String> = arrayOf(startDateTime.toString(), endDateTime.toString())
        if (excludeCalendarIds.isEmpty()) {
            selectionArgs = arrayOf(startDateTime.toString(), endDateTime.toString())
        } else {
            val tSelectionArgs = ArrayList<String>()
            tSelectionArgs.add(startDateTime.toString())
            tSelectionArgs.add(endDateTime.toString())
            for (j in excludeCalendarIds.indices) {
                tSelectionArgs.add("" + excludeCalendarIds[j])
            }
            selectionArgs = tSelectionArgs.toTypedArray()
        }

        // retrieve events
        val importedEvents = ArrayList<EventEntity>()
        try {
            val allDayTimezone = TimeZone.getTimeZone("UTC+0")
            val localTimeZone = TimeZone.getDefault()

            // An event must start at or after the window start and end at or before the window
            // end; under SQL rules a row with a NULL DTEND fails that test and is not returned.
            val eventsCursor =
                contentResolver?.query(eventsUri, Constants.EVENT_PROJECTION, selection, selectionArgs, null)
            while (eventsCursor?.moveToNext() == true) {
                // Columns are read by position, so they must follow the order of
                // Constants.EVENT_PROJECTION.
                val eventId = eventsCursor.getLong(0)
                val title = eventsCursor.getString(1)
                val startDateLong = eventsCursor.getLong(2)
                val endDateLong = eventsCursor.getLong(3)
                val allDayInt = eventsCursor.getInt(4)
                val hasAlarmInt = eventsCursor.getInt(5)
                Log.d(
                    "SettingsActivity",
                    "$eventId: $title | ${Date(startDateLong).toString()} | allDay = ${allDayInt == 1} | hasAlarm = ${hasAlarmInt == 1}"
                )

                // all-day events are stored in UTC, others in the local time zone
                val dStartCal =
                    Calendar.getInstance(if (allDayInt == 1) allDayTimezone else localTimeZone, Locale.US)
                // Calendar.MONTH is zero-based, hence the +1 below; all-day starts keep only the
                // day at midnight, and timed starts drop seconds, e.g. 14:37:50 becomes 14:37:00.
                dStartCal.timeInMillis = startDateLong
                val startTime: LocalDateTime
                if (allDayInt == 1) {
                    startTime =
                        LocalDateTime.of(
                            dStartCal.get(Calendar.YEAR), dStartCal.get(Calendar.MONTH) + 1, dStartCal.get(
                                Calendar.DAY_OF_MONTH
                            ), 0, 0, 0
                        )
                } else {
                    startTime =
                        LocalDateTime.of(
                            dStartCal.get(Calendar.YEAR), dStartCal.get(Calendar.MONTH) + 1, dStartCal.get(
                                Calendar.DAY_OF_MONTH
                            ), dStartCal.get(Calendar.HOUR_OF_DAY), dStartCal.get(Calendar.MINUTE), 0
                        )
                }

                // The Long id is narrowed to Int, and an id of 0 is passed on as 99.
                val eventIntId: Int = eventId.toInt()
                val event: EventEntity =
                    EventEntity.getGoogleCalendarEventFrom(
                        if (eventIntId == 0) 99 else eventIntId,
                        title,
                        startTime,
                        allDayInt == 1,
                        hasAlarmInt == 1
                    )
                importedEvents.add(event)
            }
            eventsCursor?.close()
        } catch (ex: SecurityException) {
            // Rows read before the exception are kept, and the insert and scheduler start below
            // still run, possibly with an empty list.
            ex.printStackTrace()
        }

        // insert data to database
        DBHelper.getInstance(this)?.db?.eventDAO()?.insertAll(importedEvents.toList())

        // The scheduler is started after the insert call even when nothing was inserted, including
        // when DBHelper or its database is null.
        AlarmSchedulerService.startService(this)
    }

    private fun clearCalendarEvents() {
        // Deletion comes before the scheduler start, the same order as in the import path.
        DBHelper.getInstance(this)?.db?.eventDAO()?.deleteAllGoogleCalendarEvents()

        AlarmSchedulerService.startService(this)
    }

}
