/*
 * Runs on an IntentService worker thread to copy birthday events from the device calendar provider
 * into the local event table, or to remove them again. importCalendarEvents first collects the IDs
 * of calendars whose column-3 value does not mention contacts. It then queries events from every
 * other calendar in a three-year window, turns each start into a local midnight and bulk-inserts
 * the results. Both import and clear end with AlarmSchedulerService.startService, so alarms and
 * the widget follow the new data.
 */
package com.obvovia.sync

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.util.Constants
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class BirthdayImportService : IntentService("BirthdayImportService") {
    companion object {
        private const val ACTION_SYNC = "actionSync"
        private const val ACTION_UNSYNC = "actionUnsync"

        fun startSync(context: Context) {
            val intent = Intent(context, BirthdayImportService::class.java)
            intent.action = ACTION_SYNC
            context.startService(intent)
        }

        fun startUnsync(context: Context) {
            val intent = Intent(context, BirthdayImportService::class.java)
            intent.action = ACTION_UNSYNC
            context.startService(intent)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // Intents with any other action, and a null intent, are ignored.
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
        // Get the Calendar IDs of all calendars that are not Google Contacts calendars
        val nonContactCalendarIds = ArrayList<Long>()
        val uri: Uri = CalendarContract.Calendars.CONTENT_URI
        var cursor: Cursor? = null
        try {
            cursor = contentResolver?.query(
                uri,
                Constants.CALENDAR_PROJECTION,
                null,
                null,
                null
            )
            // Rows with a null ID or a null column-3 value are skipped and never reach the
            // exclusion list, so the events of those calendars are not filtered out by the event
            // query below.
            while (cursor!= null && cursor.moveToNext()) {
                // Get the field values
                val calID: Long? = if (cursor.isNull(0)) null else cursor.getLong(0)
                val calEmail: String? = if (cursor.isNull(3)) { null } else cursor.getString(3)
                if (calID != null && calEmail != null) {
                    // The match ignores case, so any calendar whose column-3 value contains
                    // contacts in any casing is treated as a contacts calendar and left off the
                    // exclusion list.
                    if (!calEmail.contains("contacts", ignoreCase = true)) {
                        nonContactCalendarIds.add(calID)
                    }
                }
            }
            cursor?.close()
        } catch (securityException: SecurityException) {
            securityException.printStackTrace()
        }

        // Get the events of the Contacts calendars between the last year and the next year
        val eventUri: Uri = CalendarContract.Events.CONTENT_URI
        // The window spans whole calendar years: for a current year Y it runs from 1 January of
        // Y-1 at 00:00:00 to 31 December of Y+1 at 23:59:59 local time.
        val cal = LocalDateTime.now()
        val firstDay = cal.minusYears(1)
            .withMonth(1)
            .withDayOfMonth(1)
            .withHour(0)
            .withMinute(0)
            .withSecond(0).withNano(0)
        val lastDay = cal.plusYears(1)
            .withMonth(12)
            .withDayOfMonth(31)
            .withHour(23)
            .withMinute(59)
            .withSecond(59)

        val firstDayMillis = ZonedDateTime.of(firstDay, ZoneId.systemDefault()).toInstant().toEpochMilli()
        val lastDayMillis = ZonedDateTime.of(lastDay, ZoneId.systemDefault()).toInstant().toEpochMilli()

        // Query the Calendar Provider for Contact Events, between the selected dates
        var selection = "(dtstart >= ?) AND (dtend <= ?)"
        // The query gets one placeholder per excluded calendar. With three IDs the clause becomes
        // calendar_id NOT IN (?,?,?), and the arguments are the two bounds followed by the three
        // IDs in the same order.
        if (nonContactCalendarIds.isNotEmpty()) {
            var calIdSelection = ""
            for (index in 0 until nonContactCalendarIds.size) {
                calIdSelection = if (index == 0) {
                    "$calIdSelection?"
                } else {
                    "$calIdSelection,?"
                }
            }
            selection += " AND calendar_id NOT IN ($calIdSelection)"
        }
        // When no calendar is excluded only the two date bounds are passed, which matches the
        // selection without a NOT IN clause.
        var selectionArgs = if (nonContactCalendarIds.isEmpty()) {
            arrayOf(firstDayMillis.toString(), lastDayMillis.toString())
        }
        else {
            val selectionList = mutableListOf(firstDayMillis.toString(), lastDayMillis.toString())
            nonContactCalendarIds.forEach { nonContactCalendarId ->
                selectionList.add("$nonContactCalendarId")
            }
            selectionList.toTypedArray()
        }

        // Find all the events of the Contacts calendars
        val eventList = mutableListOf<EventEntity>()
        try {
            val utcTimeZone = TimeZone.getTimeZone("UTC+0")
            val localTimeZone = TimeZone.getDefault()
            cursor = contentResolver?.query(
                eventUri,
                Constants.EVENT_PROJECTION,
                selection,
                selectionArgs,
                null
            )
            while (cursor!= null && cursor.moveToNext()) {
                val id = cursor.getLong(0)
                val title = cursor.getString(1)
                val day = cursor.getLong(2)
                val end = cursor.getLong(3)
                val isAllDay = cursor.getInt(4) == 1
                val hasAlarm = cursor.getInt(5) == 1
                val attendance = cursor.getInt(6)
                Log.d("SettingsActivity", "$id: $title | ${Date(day)} | allDay = ${isAllDay} | hasAlarm = ${hasAlarm}")

                // All-day events are read in UTC, other events in the local time zone
                val startCal = if (isAllDay) {
                    val fixedDate = Calendar.getInstance(utcTimeZone, Locale.US)
                    fixedDate.timeInMillis = day
                    fixedDate
                }
                else {
                    val fixedDate = Calendar.getInstance(localTimeZone, Locale.US)
                    fixedDate.timeInMillis = day
                    fixedDate
                }
                // The start is cut to its calendar date in the chosen zone and rebuilt as
                // midnight. All-day events are stored at UTC midnight, so reading them in UTC
                // keeps their date instead of shifting back a day in zones west of UTC.
                val year = startCal.get(Calendar.YEAR)
                val month = startCal.get(Calendar.MONTH)
                val dayOfMonth = startCal.get(Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is zero-based, hence the +1 for LocalDateTime; a January start
                // reads 0 and becomes month 1.
                val startDay: LocalDateTime = LocalDateTime.of(year, month + 1, dayOfMonth, 0, 0, 0)

                // A provider ID of 0 is stored under 99 instead; any other ID is truncated to Int
                // and used directly.
                val table_id = if (id.toInt() == 0) {
                    99
                }
                else {
                    id.toInt()
                }

                eventList.add(EventEntity.getGoogleBirthdayEventFrom(table_id, title, startDay))
            }
            cursor?.close()
        }
        catch (securityException: SecurityException) {
            securityException.printStackTrace()
        }
        // All events are inserted in one call after the loop; if a SecurityException stopped the
        // query, whatever was collected, possibly nothing, is still inserted.
        DBHelper.getInstance(this)?.db?.eventDAO()?.insertAll(eventList.toList())
        AlarmSchedulerService.startService(this)
    }

    private fun clearCalendarEvents() {
        DBHelper.getInstance(this)?.db?.eventDAO()?.deleteAllGoogleBirthdayEvents()
        AlarmSchedulerService.startService(this)
    }
}
