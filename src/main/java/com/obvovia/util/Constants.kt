package com.obvovia.util

import android.provider.CalendarContract
import java.util.Locale
import org.threeten.bp.DayOfWeek

object Constants {
    // First day of the week until the user picks another one in the settings
    val WEEKDAY_START: DayOfWeek = DayOfWeek.MONDAY

    // The device's locale; its country ISO code is the alias the holiday server takes
    @get:JvmName("currentCountryLocale")
    val currentCountry: Locale
        get() = getCurrentCountry()

    fun getCurrentCountry(): Locale = Locale.getDefault()

    // Calendars read by index: 0 id, 3 owner account (tells contacts and holiday calendars apart)
    val CALENDAR_PROJECTION: Array<String> = arrayOf(
        CalendarContract.Calendars._ID,
        CalendarContract.Calendars.ACCOUNT_NAME,
        CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
        CalendarContract.Calendars.OWNER_ACCOUNT
    )

    // Events read by index: 0 id, 1 title, 2 start, 3 end, 4 all day, 5 has alarm, 6 own attendance
    val EVENT_PROJECTION: Array<String> = arrayOf(
        CalendarContract.Events._ID,
        CalendarContract.Events.TITLE,
        CalendarContract.Events.DTSTART,
        CalendarContract.Events.DTEND,
        CalendarContract.Events.ALL_DAY,
        CalendarContract.Events.HAS_ALARM,
        CalendarContract.Events.SELF_ATTENDEE_STATUS
    )
}
