/*
 * Holds one calendar event as a mutable data class, and its companion gathers the ways such events
 * are made, stored and expanded. Factory methods build events from a JSON holiday model, from
 * Google calendar or birthday data, and from user input, and each sets the flags that the
 * is-properties later read. getBackupArray writes fifteen strings in the order named by
 * getColumnNames, and from(line) reads that same order back through the date and time parsers,
 * which also accept a few other text forms. getRecurringEventsFrom turns one event into a list of
 * single-day copies that share a fresh repeat id, and it changes the event passed in.
 */
package com.obvovia.database

import com.obvovia.web.EventGsonModel
import java.util.Locale
import java.util.UUID
import kotlin.math.min
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeFormatterBuilder
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.ChronoUnit
import org.threeten.bp.temporal.TemporalAdjusters

/**
 * Every field is a var, so callers and getRecurringEventsFrom change instances in place. A Google
 * or birthday id counts only when it is non-null and non-zero. Holiday events have admin_event
 * set. The two biweekly days are read only by repeat mode 3.
 */
data class EventEntity (
    var event_id : Long?,

    var title: String?,
    var start_date: LocalDate?,
    var end_date: LocalDate?,
    // true for holiday events
    var admin_event: Boolean,

    var event_time: LocalTime?,

    // if the alarm time is null, there is no alarm
    var alarm_time: LocalTime?,
    // 0 for non recurring, 1 for daily, 2 for weekly, 3 for two chosen days every week, 4 for every other week, 5 for monthly, 6 for yearly
    var alarm_repeat_position: Int,

    // event_id, reminder_id is needed/used for google calendar events
    // REMEMBER : Google_event_id and google_reminder_id is the same
    var google_event_id: Int?,
    var google_reminder_id: Int?,

    // event_id, reminder_id is needed/used for google birthday events
    var birthday_event_id: Int?,
    var birthday_reminder_id: Int?,

    // this event is the original event. provides the detail for others. (this is the main event)
    var is_original_event: Boolean,
    var repeat_event_id: String?,

    // set for events added by the user.

    var is_user_event: Boolean,

    var biWeeklyFirstDay: DayOfWeek?,
    var biWeeklySecondDay: DayOfWeek?,

    // marks the event as deleted.

    var is_deleted: Boolean
){


    /**
     * Builds a six-line text of id, title, dates and times. Null fields appear as the word null
     * through string concatenation, and the other fields are left out.
     */
    fun print(): String {
        return "" +
                "id: " + this.event_id + "\n" +
                "title: " + this.title + "\n" +
                "startDate: " + this.start_date + "\n" +
                "End date: " + this.end_date + "\n" +
                "Event time: " + this.event_time + "\n" +
                "Alarm Time: " + this.alarm_time
    }

    /**
     * Any non-null alarm counts. Events from getGoogleCalendarEventFrom,
     * getGoogleBirthdayEventFrom and getHolidayEventFrom all report true, since those factories
     * set an alarm time in every case.
     */
    val isAlarmSet: Boolean
        get() = this.alarm_time != null

    /**
     * Zero is treated like null, so a birthday built with calendarId 0 reports false here.
     */
    val isBirthdayEvent: Boolean
        get() = this.birthday_event_id != null && this.birthday_event_id != 0

    /**
     * getGoogleBirthdayEventFrom stores 0 in the Google ids, so a birthday event reports false
     * here.
     */
    val isGoogleEvent: Boolean
        get() = this.google_event_id != null && this.google_event_id != 0

    val isUserEvent: Boolean
        get() = this.is_user_event

    val isHolidayEvent: Boolean
        get() = this.admin_event

    val alarmTime: LocalTime?
        get() = this.alarm_time

    /**
     * True once getRecurringEventsFrom has assigned a repeat id or a backup row carried a
     * non-empty one. A single-day event in mode 0 stays non-recurring.
     */
    val isRecurring: Boolean
        get() = repeat_event_id != null

    /**
     * Passes every field to the constructor, so the copy keeps event_id, is_original_event and the
     * repeat id. LocalDate and LocalTime are immutable, so reassigning a date on the copy leaves
     * the source untouched.
     */
    fun copy(): EventEntity {
        return EventEntity(
            event_id, title, start_date, end_date, admin_event, event_time, alarm_time,
            alarm_repeat_position, google_event_id, google_reminder_id, birthday_event_id, birthday_reminder_id,
            is_original_event, repeat_event_id, is_user_event, biWeeklyFirstDay, biWeeklySecondDay, is_deleted
        )
    }


    companion object {
        const val TAG : String = "EventEntity"

        fun getEventTimeComparator(): Comparator<EventEntity?> {
            return EventTimeComparator()
        }

        /**
         * The fifteen names follow the index order of getBackupArray and from(line). Adding or
         * moving a column needs the same change in all three.
         */
        fun getColumnNames(): Array<String> {
            return arrayOf(
                "id",
                "title",
                "startDate",
                "endDate",
                "adminEvent",
                "eventTime",
                "alarmTime",
                "alarmRepeatPosition",
                "googleEventId",
                "googleReminderId",
                "birthdayEventId",
                "birthdayReminderId",
                "isOriginalEvent",
                "repeatEventId",
                "is_deleted"
            )
        }

        /**
         * Only an event with an id, a title and both dates becomes a holiday event; if any one is
         * missing the result is null. Dates must be in yyyy-MM-dd form, and a malformed date
         * throws DateTimeParseException out of this method, since nothing here catches it.
         */
        fun from(gsonEvent: EventGsonModel): EventEntity? {
            val id: Long? = gsonEvent.id
            val title: String? = gsonEvent.title
            val start_date: String? = gsonEvent.start_date
            val end_date: String? = gsonEvent.end_date


            if (id != null && title != null && start_date != null && end_date != null) {
                val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                val startDate = LocalDate.parse(start_date, dateFormatter)
                val endDate = LocalDate.parse(end_date, dateFormatter)
                return getHolidayEventFrom(id, title, startDate, endDate)
            }
            return null
        }


        /**
         * Reads a row laid out as getBackupArray writes it. Any exception is printed and turns
         * into null, so one bad row does not stop the caller. Such exceptions include a
         * non-numeric id or repeat field, a too-short row, or an unexpected date shape.
         */
        fun from(line: Array<String>): EventEntity? {

            try {

                val id = line[0].toLong()
                val title: String = line[1]
                val startDate: LocalDate? = parseDateFromText(line[2])
                val endDate: LocalDate? = parseDateFromText(line[3])
                // toBoolean is true only for the text true, ignoring case. Anything else,
                // including an empty field, reads as false.
                val adminEvent: Boolean = line[4].toBoolean()
                val eventTime: LocalTime? = parseTimeFromText(line[5])
                val alarmTime: LocalTime? = parseTimeFromText(
                    line[6]
                )
                val alarmRepeatPosition: Int = line[7].toInt()
                // An empty id field gives null through toIntOrNull rather than an exception. This
                // matches the empty text getBackupArray writes for null ids.
                val googleEventId: Int? = line[8].toIntOrNull()
                val googleReminderId: Int? = line[9].toIntOrNull()
                val birthdayEventId: Int? = line[10].toIntOrNull()
                val birthdayReminderId: Int? = line[11].toIntOrNull()
                val isOriginalEvent: Boolean = line[12].toBoolean()
                val repeatEventId: String? = if (line[13] != "") {
                    line[13]
                } else {
                    null
                }
                // Rows with only fourteen fields are accepted and read as not deleted.
                val isDeleted: Boolean = if (line.getOrNull(14) == null) {
                    false
                } else {
                    line[14].toBoolean()
                }

                // An alarm time may be missing, but an event without both dates and an event time
                // is dropped.
                if (startDate == null || endDate == null || eventTime == null) {
                    return null
                }

                // The backup holds no user flag or biweekly days. is_user_event is therefore taken
                // as the inverse of admin_event, and both days come back as null, so a mode-3
                // event loses its chosen days across a round trip.
                return EventEntity(
                    event_id = id,
                    title = title,
                    start_date = startDate,
                    end_date = endDate,
                    admin_event = adminEvent,
                    event_time = eventTime,
                    alarm_time = alarmTime,
                    alarm_repeat_position = alarmRepeatPosition,
                    google_event_id = googleEventId,
                    google_reminder_id = googleReminderId,
                    birthday_event_id = birthdayEventId,
                    birthday_reminder_id = birthdayReminderId,
                    is_original_event = isOriginalEvent,
                    repeat_event_id = repeatEventId,
                    is_user_event = !adminEvent,
                    biWeeklyFirstDay = null,
                    biWeeklySecondDay = null,
                    is_deleted = isDeleted
                )


            } catch(e: Exception) {
                e.printStackTrace()
                return null
            }
        }


        /**
         * Tries yyyy-MM-dd first, and an empty string skips every attempt and returns null. On
         * failure it splits on single spaces and reads parts 1, 2 and 5 as month name, day and
         * year. Only if that gives no date does it try the two full formatters; a failure there is
         * printed and yields null.
         */
        private fun parseDateFromText(
            dateText: String
        ): LocalDate? {
            val simpleDateFmt = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US)
            val timeDateFmt = DateTimeFormatter.ofPattern("EEE MMM d hh:mm:ss zzz yyyy", Locale.US)
            val secondTimeDateFmt = DateTimeFormatter.ofPattern("EEE MMM dd hh:mm:ss zzz yyyy", Locale.US)

            var date: LocalDate? = null
            try {

                if (dateText != "") {
                    date = LocalDate.parse(dateText, simpleDateFmt)
                }
            } catch(e: DateTimeParseException) {

                // for date of the format Fri Sep 3 12:00:00 EDT 1999
                val list = dateText.trim().split(" ")
                // Fewer than six parts throws IndexOutOfBoundsException here. That is not a parse
                // exception, so it leaves this method, and from(line) catches it. Two spaces in a
                // row create an empty part and shift the indexes.
                val month = getMonth(list[1].trim())
                val day = list[2].trim().toIntOrNull()
                val year = list[5].trim().toIntOrNull()
                var theDate: LocalDate? = null
                if (month != null && day != null && year != null) {
                    // LocalDate.of throws DateTimeException for a day outside the month, such as
                    // 31 in a 30-day month. That exception also leaves this method.
                    theDate = LocalDate.of(year, month, day)
                }

                // Reached when the month name is unknown or the day or year is not a number. The
                // two formatters differ only in accepting a one-digit day or requiring two digits.
                if (theDate == null) {
                    try {

                        if (dateText != "") {
                            date = LocalDate.parse(dateText, timeDateFmt)
                        }
                    } catch (e1: DateTimeParseException) {

                        // If the date is of this : "Fri Sep 03 12:00:00 EDT 1999"

                        try {
                            if (dateText != "") {
                                date = LocalDate.parse(dateText, secondTimeDateFmt)
                            }
                        } catch(thirdEx: DateTimeParseException) {
                            thirdEx.printStackTrace()
                        }
                    }
                    return date
                }
                return theDate
            }

            return date
        }

        private fun parseTimeFromText(
            timeText: String
        ): LocalTime? {
            // Three formats are tried in order. The first is two-digit 12-hour with a marker, as
            // getBackupArray writes, such as 08:30 PM. The second is 24-hour, such as 20:30. The
            // third is one-digit 12-hour, such as 8:30 pm, which case-insensitive parsing accepts.
            // Each format must match the whole text, so 8:30 PM fails the first two and is read by
            // the third.
            val timeFormatter = DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendPattern("hh:mm a")
                .toFormatter(Locale.US)
            val timeFormatter2  = DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendPattern("H:mm")
                .toFormatter(Locale.US)
            val timeFormatter3 = DateTimeFormatterBuilder()
                .parseCaseInsensitive()
                .appendPattern("h:mm a")
                .toFormatter(Locale.US)

            // Empty text leaves time null without any attempt. If all three formats fail, the last
            // exception is printed and null is returned, which makes from(line) drop a row whose
            // event time is unreadable.
            var time: LocalTime? = null
            try {

                if (timeText != "") {
                    time = LocalTime.parse(timeText, timeFormatter)
                }
            } catch(e: DateTimeParseException) {
                try {
                    if (timeText != "") {
                        time = LocalTime.parse(timeText, timeFormatter2)
                    }
                } catch(e: DateTimeParseException) {
                    try {
                        if (timeText != "") {
                            time = LocalTime.parse(timeText, timeFormatter3)
                        }
                    } catch(e: DateTimeParseException) {
                        e.printStackTrace()
                    }
                }
            }
            return time
        }

        /**
         * Matches only three-letter English abbreviations after trimming and lowercasing. Sept or
         * September give null, and parseDateFromText then moves on to the formatters.
         */
        private fun getMonth(
            month: String
        ): Month? {
            when (month.trim().lowercase(Locale.US)) {
                "jan" -> return Month.JANUARY
                "feb" -> return Month.FEBRUARY
                "mar" -> return Month.MARCH
                "apr" -> return Month.APRIL
                "may" -> return Month.MAY
                "jun" -> return Month.JUNE
                "jul" -> return Month.JULY
                "aug" -> return Month.AUGUST
                "sep" -> return Month.SEPTEMBER
                "oct" -> return Month.OCTOBER
                "nov" -> return Month.NOVEMBER
                "dec" -> return Month.DECEMBER
            }

            return null
        }


        /**
         * Keeps only the date of startDateTime and uses it for both start and end. An all-day
         * event gets midnight; a timed one gets its hour and minute, with seconds dropped. Without
         * an alarm the time is 08:00 rather than null, so isAlarmSet is true either way. Both
         * Google ids get calendarId, and event_id stays null.
         */
        fun getGoogleCalendarEventFrom(
            calendarId: Int,
            title: String?,
            startDateTime: LocalDateTime,
            isAllDay: Boolean,
            hasAlarm: Boolean
        ): EventEntity {
            val date = LocalDate.of(
                startDateTime.year, startDateTime.monthValue,
                startDateTime.dayOfMonth
            )
            val eventTime = if (isAllDay) {
                LocalTime.of(0, 0, 0)
            } else {
                LocalTime.of(startDateTime.hour, startDateTime.minute, 0)
            }
            val alarmTime = if (hasAlarm) {
                eventTime
            } else {
                LocalTime.of(8, 0, 0)
            }

            return EventEntity(
                event_id = null,
                title = title,
                start_date = date,
                end_date = date,
                admin_event = false,
                event_time = eventTime,
                alarm_time = alarmTime,
                alarm_repeat_position = 0,
                google_event_id = calendarId,
                google_reminder_id = calendarId,
                birthday_event_id = null,
                birthday_reminder_id = null,
                is_original_event = false,
                repeat_event_id = null,
                is_user_event = false,
                biWeeklyFirstDay = null,
                biWeeklySecondDay = null,
                is_deleted = false
            )
        }

        /**
         * Birthdays always get midnight and a 09:00 alarm. The Google ids are 0, not null, so
         * isGoogleEvent is false, while isBirthdayEvent depends on calendarId being non-zero.
         */
        fun getGoogleBirthdayEventFrom(
            calendarId: Int,
            title: String,
            startDateTime: LocalDateTime
        ): EventEntity {
            val date = LocalDate.of(
                startDateTime.year, startDateTime.monthValue,
                startDateTime.dayOfMonth
            )
            return EventEntity(
                event_id = null,
                title = title,
                start_date = date,
                end_date = date,
                admin_event = false,
                event_time = LocalTime.of(0, 0, 0),
                alarm_time = LocalTime.of(9, 0, 0),
                alarm_repeat_position = 0,
                google_event_id = 0,
                google_reminder_id = 0,
                birthday_event_id = calendarId,
                birthday_reminder_id = calendarId,
                is_original_event = false,
                repeat_event_id = null,
                is_user_event = false,
                biWeeklyFirstDay = null,
                biWeeklySecondDay = null,
                is_deleted = false
            )
        }

        /**
         * Holidays are the only events built here with admin_event set. They are created as
         * original events with a midnight time and an 08:01 alarm, and their id comes from the
         * caller rather than staying null.
         */
        fun getHolidayEventFrom(
            uid: Long,
            title: String,
            startDate: LocalDate,
            endDate: LocalDate
        ): EventEntity {
            return EventEntity(
                event_id = uid,
                title = title,
                start_date = startDate,
                end_date = endDate,
                admin_event = true,
                event_time = LocalTime.of(0, 0),
                alarm_time = LocalTime.of(8, 1),
                alarm_repeat_position = 0,
                google_event_id = null,
                google_reminder_id = null,
                birthday_event_id = null,
                birthday_reminder_id = null,
                is_original_event = true,
                repeat_event_id = null,
                is_user_event = false,
                biWeeklyFirstDay = null,
                biWeeklySecondDay = null,
                is_deleted = false
            )
        }


        /**
         * A missing end date falls back to the start date, so a one-day event has equal dates and
         * mode 0 of getRecurringEventsFrom sees a span of zero. The repeat id stays null until
         * that method assigns one.
         */
        fun getUserManualEventFrom(
            title: String,
            startDate: LocalDate?,
            endDate: LocalDate?,
            eventTime: LocalTime,
            alarmTime: LocalTime?,
            alarmRepeatMode: Int,
            biWeeklyFirstDay: DayOfWeek?,
            biWeeklySecondDay: DayOfWeek?,
        ): EventEntity {
            return EventEntity(
                event_id = null,
                title = title,
                start_date = startDate,
                end_date = endDate ?: startDate,
                admin_event = false,
                event_time = eventTime,
                alarm_time = alarmTime,
                alarm_repeat_position = alarmRepeatMode,
                google_event_id = null,
                google_reminder_id = null,
                birthday_event_id = null,
                birthday_reminder_id = null,
                is_original_event = true,
                repeat_event_id = null,
                is_user_event = true,
                biWeeklyFirstDay = biWeeklyFirstDay,
                biWeeklySecondDay = biWeeklySecondDay,
                is_deleted = false
            )
        }


        /**
         * Reads the repeat mode and writes repeat_event_id on the passed event before copying, so
         * every copy shares one new UUID; each call makes a different one. Every copy gets an
         * end_date equal to its own start_date. A mode outside 0 to 6 returns an empty list.
         */
        fun getRecurringEventsFrom(
            event: EventEntity
        ): ArrayList<EventEntity> {
            val recurringPosition = event.alarm_repeat_position
            val listOfNewEvents = ArrayList<EventEntity>()

            val repeatId: String = UUID.randomUUID().toString()

            // alarm repeat mode:
            // 0 = doesn't repeat.
            // 1 = every day.
            // 2 = Every week.
            // 3 = two chosen days every week.
            // 4 = every 2 weeks.
            // 5 = every month.
            // 6 = every year.
            when (recurringPosition) {
                0 -> {
                    // check if there is a span of days selected that could meant that the user entered an event for several days span.
                    // then add a copy of the event for each day of the span, capped at 366 days.

                    val daysInspan = event.start_date?.until(event.end_date, ChronoUnit.DAYS) ?: 0L

                    // A span of zero or less returns the event itself, not a copy, and leaves its
                    // repeat id null.
                    if (daysInspan > 0) {
                        event.repeat_event_id = repeatId
                        val range = min(daysInspan.toInt(), 366)

                        // The range is inclusive, so a span of 2 yields three copies for days 0, 1
                        // and 2, and a span above 366 yields 367. The source event itself is not
                        // in the list, only its copies.
                        for(i in 0..range) {
                            val tmpEvent = event.copy()
                            tmpEvent.start_date = event.start_date?.plusDays(i.toLong())
                            tmpEvent.end_date = tmpEvent.start_date
                            listOfNewEvents.add(tmpEvent)
                        }
                    } else {
                        // no recurring events
                        listOfNewEvents.add(event)
                    }
                }
                1 -> {
                    // repeat the event for the next 366 days.
                    event.repeat_event_id = repeatId
                    // Day offsets 0 to 365 give 366 events, the first on the start date.
                    for(i in 0 until 366) {
                        val tmpEvent = event.copy()
                        tmpEvent.start_date = event.start_date?.plusDays(i.toLong())
                        tmpEvent.end_date = tmpEvent.start_date
                        listOfNewEvents.add(tmpEvent)
                    }
                }
                2 -> {
                    // repeat the event every week for the next 2 years.
                    event.repeat_event_id = repeatId
                    // Makes 104 weekly copies, at offsets of 0 to 103 weeks from the start.
                    for(i in 0 until 104) {
                        val tmpEvent = event.copy()
                        tmpEvent.start_date = event.start_date?.plusWeeks(i.toLong())
                        tmpEvent.end_date = tmpEvent.start_date
                        listOfNewEvents.add(tmpEvent)
                    }
                }
                3 -> {
                    // first and second day are needed.

                    event.repeat_event_id = repeatId

                    // start at the first day on or after the start date and repeat weekly for 104 weeks,
                    // then do the same from the second day on or after it.

                    var firstStartDate = event.start_date?.with(TemporalAdjusters.nextOrSame(event.biWeeklyFirstDay))
                    // nextOrSame keeps the start date if it already falls on that weekday.
                    // Starting on a Wednesday with Monday and Thursday chosen, the first series
                    // begins five days later and the second the next day. The result is 208
                    // events, not in date order.
                    val secondStartDate = event.start_date?.with(TemporalAdjusters.nextOrSame(event.biWeeklySecondDay))

                    // assign one's date to the base date
                    event.start_date = firstStartDate


                    // event.start_date is overwritten with each series start before its loop.
                    // After the call, the passed event is left holding the second day's start.
                    for(i in 0 until 104) {

                        val tmpEvent = event.copy()
                        tmpEvent.start_date = event.start_date?.plusWeeks(i.toLong())
                        tmpEvent.end_date = tmpEvent.start_date
                        listOfNewEvents.add(tmpEvent)
                    }

                    // repeat the event every week for the next 104 weeks (2 years)
                    // but on the second date.

                    event.start_date = secondStartDate
                    for(i in 0 until 104) {
                        val tmpEvent = event.copy()
                        tmpEvent.start_date = event.start_date?.plusWeeks(i.toLong())
                        tmpEvent.end_date = tmpEvent.start_date
                        listOfNewEvents.add(tmpEvent)
                    }
                }
                4 -> {

                    event.repeat_event_id = repeatId

                    // repeat every two weeks, 52 times, i.e every other week for
                    // 2 years
                    for(i in 0 until 52) {
                        val tmpEvent = event.copy()
                        tmpEvent.start_date = if (event.start_date != null) {
                            // Adding i weeks twice gives 2i weeks, so i = 3 lands six weeks after
                            // the start. The 52 copies cover offsets up to 102 weeks.
                            event.start_date!!.plusWeeks(i.toLong())?.plusWeeks(i.toLong())
                        } else {

                            null
                        }

                        tmpEvent.end_date = tmpEvent.start_date
                        listOfNewEvents.add(tmpEvent)
                    }
                }
                5 -> {
                    // repeat the event for the next 3 years(36 months)
                    event.repeat_event_id = repeatId
                    for(i in 0 until 36) {
                        val tmpEvent = event.copy()
                        // Each month is added to the original start rather than to the previous
                        // copy. A start on the 31st falls to the 30th in a 30-day month and
                        // returns to the 31st in the next long month, instead of drifting.
                        tmpEvent.start_date = event.start_date?.plusMonths(i.toLong())
                        tmpEvent.end_date = tmpEvent.start_date
                        listOfNewEvents.add(tmpEvent)
                    }
                }
                6 -> {
                    // repeat the event for the next 10 years
                    event.repeat_event_id = repeatId
                    for (i in 0 until 10) {
                        val tmpEvent = event.copy()
                        // plusYears moves a start on February 29 to February 28 in non-leap years.
                        // The ten copies cover offsets of 0 to 9 years.
                        tmpEvent.start_date = event.start_date?.plusYears(i.toLong())
                        tmpEvent.end_date = tmpEvent.start_date
                        listOfNewEvents.add(tmpEvent)
                    }
                }
            }
            return listOfNewEvents
        }
    }

    /**
     * Writes the fifteen columns in getColumnNames order, using yyyy-MM-dd and US hh:mm a so that
     * the first parsers in from(line) read them back. Null dates, times and ids become empty
     * strings, which from(line) turns back into null. A null event_id becomes the text null, which
     * from(line) cannot read as a number, so that row comes back as null. The biweekly days and
     * is_user_event are not written.
     */
    fun getBackupArray(): Array<String> {
        val dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        val timeFormatter = DateTimeFormatter.ofPattern("hh:mm a")

        // The array starts filled with nulls, and every index from 0 to 14 is assigned below
        // before it is returned.
        val strArray: Array<String> = arrayOfNulls<String>(15) as Array<String>

        strArray[0] = this.event_id.toString()
        strArray[1] = this.title ?: ""
        strArray[2] = this.start_date?.format(dateFormatter) ?: ""
        strArray[3] = this.end_date?.format(dateFormatter) ?: ""
        strArray[4] = this.admin_event.toString()
        strArray[5] = this.event_time?.format(timeFormatter.withLocale(Locale.US)) ?: ""
        strArray[6] = this.alarm_time?.format(timeFormatter.withLocale(Locale.US)) ?: ""
        strArray[7] = this.alarm_repeat_position.toString()
        strArray[8] = this.google_event_id?.toString() ?: ""
        strArray[9] = this.google_reminder_id?.toString() ?: ""
        strArray[10] = this.birthday_event_id?.toString() ?: ""
        strArray[11] = this.birthday_reminder_id?.toString() ?: ""
        strArray[12] = this.is_original_event.toString()
        strArray[13] = this.repeat_event_id ?: ""
        strArray[14] = this.is_deleted.toString()

        return strArray

    }
}
