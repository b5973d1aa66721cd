package com.obvovia.util

import android.content.Context
import com.obvovia.database.EventEntity
import org.threeten.bp.LocalTime
import org.threeten.bp.Month
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle

object FormatUtils {
    // Date under the time on the alarm screen
    const val alarmDateFormatPattern = "EEEE, d MMMM"

    // Date after the weekday in the daily overview's toolbar
    const val toolbarDateFormatPattern = "d MMMM"

    // Today's date in the widget's header
    fun getWidgetDateFormatPattern(): String = "EEEE, d MMMM"

    // Time in the format chosen in the settings: "HH:mm" (24h) or "hh:mm a" (12h)
    fun getFormattedTime(time: LocalTime?, context: Context?): String {
        time ?: return ""
        val pattern = if (context == null) "HH:mm" else CustomizationHelper.getTimeFormat(context)
        return time.format(DateTimeFormatter.ofPattern(pattern, Constants.getCurrentCountry()))
    }

    // "date[ - end date], time"; holidays, birthdays and imported events without a time of their own show the date only
    fun getDateTimeTextFor(event: EventEntity, datePattern: String, context: Context?): String {
        val time = getEventTimeText(event, context)
        return if (time == null) getEventDateText(event, datePattern) else "${getEventDateText(event, datePattern)}, $time"
    }

    // Same text for the events list on the main screen, with the date in bold
    fun getDateTimeTextForEventItemHtml(event: EventEntity, context: Context?): String {
        val time = getEventTimeText(event, context)
        val date = "<b>${getEventDateText(event, "d MMMM yyyy")}</b>"
        return if (time == null) date else "$date, $time"
    }

    fun getMonthName(month: Month): String {
        return firstLetterUpperCase(month.getDisplayName(TextStyle.FULL_STANDALONE, Constants.getCurrentCountry()))
    }

    fun firstLetterUpperCase(text: String): String {
        return text.replaceFirstChar { it.titlecase(Constants.getCurrentCountry()) }
    }

    private fun getEventDateText(event: EventEntity, datePattern: String): String {
        val dtf = DateTimeFormatter.ofPattern(datePattern, Constants.getCurrentCountry())
        val start = event.start_date?.format(dtf) ?: ""
        val end = event.end_date
        return if (end != null && end != event.start_date) "$start - ${end.format(dtf)}" else start
    }

    private fun getEventTimeText(event: EventEntity, context: Context?): String? {
        // imported events without an alarm get the fixed 8:00 alarm, which is not their time
        val isEventTimeFixed = event.isGoogleEvent && event.isAlarmSet && event.alarm_time == LocalTime.of(8, 0)
        if (event.isHolidayEvent || event.isBirthdayEvent || isEventTimeFixed) return null
        val time = event.alarm_time ?: event.event_time ?: return null
        return getFormattedTime(time, context)
    }
}
