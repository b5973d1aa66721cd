/*
 * Holds extension helpers for capability checks on a Context, text formatting on a TextView, and
 * building a sectioned list of events. Stored EventEntity rows become EventWithType items through
 * toEventWithViewType. That function uses getDateOriginal to pick the first of today, today+1, +2,
 * +7 or +30 days that the event's date range covers. filterEvents then interleaves those items
 * with header rows and no-events placeholder rows, and setEventText renders one item into a
 * TextView. filterEvents only ever moves forward through its sections, so its input must already
 * be ordered by the chosen date.
 */
package com.obvovia.util

import android.app.AlarmManager
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.obvovia.R
import com.obvovia.database.EventEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Check if app can schedule Exact Alarms.
 */
fun Context.canScheduleExactAlarms(): Boolean {
    // The safe cast yields null instead of throwing when the service is not an AlarmManager; a
    // null manager is then handled like an older platform below.
    val manager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    // AlarmManager.canScheduleExactAlarms exists only from Android 12 (API 31, S), so the call is
    // guarded by the SDK check.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && manager != null) {
        manager.canScheduleExactAlarms()
    } else {
        // Below S, or when no AlarmManager was obtained, exact alarms are reported as allowed
        // without asking the system.
        true
    }
}

/**
 * Check if app can post notification.
 */
fun Context.canPostNotification(): Boolean {
    // Answers from the app-level notification setting through NotificationManagerCompat.
    return NotificationManagerCompat.from(this).areNotificationsEnabled()
}

/**
 * Check if app can draw over other apps.
 */
fun Context.canDrawOverOtherApps(): Boolean {
    // Settings.canDrawOverlays exists only from Android 6.0 (API 23, M); on earlier versions
    // overlay drawing is reported as allowed.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.canDrawOverlays(this) else true
}

/**
 * After layout, cuts the text at the end of [maxLine] (or the first line when [maxLine] <= 0)
 * and appends [suffix].
 */
fun TextView.setEllipsizedSuffix(maxLine: Int = 2, suffix: String) {
    // Saves the text seen on the first call in tag; a tag that is already set is kept, and the cut
    // below always works on the current text, not on tag.
    if (tag == null) {
        tag = text
    }

    // The cut needs layout and lineCount, which hold real values only after the view has been laid
    // out, so the work waits for the next global layout pass. Because maxLine has a default but
    // suffix after it has none, callers that want the default must pass suffix by name.
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing the listener first makes the cut run once per call; otherwise the text
            // change below would lay out again and shorten the already cut text again.
            viewTreeObserver.removeGlobalOnLayoutListener(this)
            // A maxLine of zero or less means the text is cut at the end of the first line.
            if (maxLine <= 0) {
                // Keeps the characters up to the end of the line, minus room for the suffix and
                // its leading space. For example, a line ending at 40 with suffix "more" keeps 40
                // - 4 - 1 = 35 characters, then appends " more", 40 in total. A negative length is
                // clamped to 0, which leaves only the space and the suffix.
                text = "${text.subSequence(0, (layout.getLineEnd(0) - suffix.length - 1).coerceAtLeast(0))} $suffix"
            } else if (lineCount >= maxLine) {
                text = "${text.subSequence(
                    0,
                    (layout.getLineEnd(maxLine - 1) - suffix.length - 1).coerceAtLeast(0)
                )} $suffix"
            }
        }
    })
}

/**
 * Runs block with the receiver as this and returns Unit, unlike apply, which returns the receiver;
 * being inline, the lambda is not allocated as an object.
 */
inline fun <T> T.applyBinding(block: T.() -> Unit) {
    block(this)
}

/**
 * User events show the icon, a bold "time:" and then the title; all other events show the icon
 * followed by a bold title.
 */
fun TextView.setEventText(event: EventWithType) {
    val isUserEvent = event.is_user_event
    // The alarm time takes precedence; the event time is used only when alarm_time is null.
    val time = event.alarm_time ?: event.event_time
    val timeString = FormatUtils.getFormattedTime(time, context)
    val resultTimeString = StringBuilder(timeString)
    // The colon is part of resultTimeString, so it falls inside the bold span for user events.
    resultTimeString.append(":")

    val fullString = if (isUserEvent) {
        "${event.iconString}${resultTimeString} ${event.title}"
    } else {
        "${event.iconString}${event.title}"
    }
    val spanString = SpannableString(fullString)
    if (!isUserEvent) {
        // Bold runs from the first occurrence of the title to the end of the string. The title
        // must be non-null for these events, or the !! throws NullPointerException.
        spanString.setSpan(
            StyleSpan(Typeface.BOLD),
            fullString.indexOf(event.title!!),
            fullString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    } else {
        // The time is found by searching, not computed from the icon's length; indexOf returns the
        // first match, which is the time right after the icon unless the icon text itself contains
        // it.
        val timeStart = fullString.indexOf(resultTimeString.toString())
        spanString.setSpan(
            StyleSpan(Typeface.BOLD),
            timeStart,
            timeStart + resultTimeString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    // Assigning the SpannableString keeps the StyleSpan, which a plain String would not carry.
    text = spanString
}

/**
 * Turns a stored event into a display item tagged with the section date it belongs to and an icon
 * that marks whether that date is today.
 */
fun EventEntity.toEventWithViewType(today: LocalDate, context: Context): EventWithType {
    // Tries today, +1, +2, +7 and +30 days in that order and takes the first date that the event's
    // range covers. For example, an event from today+5 to today+10 misses the first three and
    // lands on today+7; one from today-3 to today+1 lands on today, even though it also covers
    // tomorrow.
    val originalDate = when {
        getDateOriginal(today, this) -> today
        getDateOriginal(today.plusDays(1), this) -> today.plusDays(1)
        getDateOriginal(today.plusDays(2), this) -> today.plusDays(2)
        getDateOriginal(today.plusDays(7), this) -> today.plusDays(7)
        getDateOriginal(today.plusDays(30), this) -> today.plusDays(30)
        else -> LocalDate.now()
    }
    // Only items placed on today get R.string.green_checkmate; every other date gets
    // R.string.blue_right_arrow. An event covering none of the tried dates falls back to
    // LocalDate.now() above, so when today is the current date it also gets the today icon.
    val iconString = if (originalDate.isEqual(today)) {
        context.getString(R.string.green_checkmate)
    } else {
        context.getString(R.string.blue_right_arrow)
    }

    // The icon, title, both times and the user flag are passed by position, so their order must
    // match EventWithType's constructor; any parameters not given keep their defaults.
    return EventWithType(iconString, title, event_time, alarm_time, is_user_event, originalDate = originalDate)
}

/**
 * Returns whether date lies within the event's start and end dates, with both ends inclusive.
 */
fun getDateOriginal(date: LocalDate, eventEntity: EventEntity): Boolean {
    // The four clauses together mean start_date <= date <= end_date. For example, a start on the
    // 3rd and an end on the 5th matches the 3rd, 4th and 5th but not the 6th, and an end before
    // the start matches nothing. Both dates must be non-null, or the !! throws
    // NullPointerException.
    return if ((eventEntity.start_date!!.isEqual(date) && eventEntity.end_date!!.isEqual(date))
        || (eventEntity.start_date!!.isEqual(date) && eventEntity.end_date!!.isAfter(date))
        || (eventEntity.start_date!!.isBefore(date) && eventEntity.end_date!!.isEqual(date))
        || (eventEntity.start_date!!.isBefore(date) && eventEntity.end_date!!.isAfter(date))
    ) {
        true
    } else {
        false
    }
}

/**
 * Produces the rows of a sectioned list. viewType 2 rows are section headers, viewType 1 rows hold
 * the is_not_event_text placeholder under a section that got no events, and each event sits under
 * its own header. Sections are matched against LocalDate.now(), so items built by
 * toEventWithViewType with another today can land in a different section.
 */
fun List<EventWithType>?.filterEvents(context: Context) : MutableList<EventWithType> {
    val list = this
    // Example: items [A for today, B for today+7] give today header, A, tomorrow header,
    // placeholder, in-two-days header, placeholder, next-week header, B, next-month header,
    // placeholder.
    val listWithMarks = mutableListOf<EventWithType>()
    val today = LocalDate.now()
    // The today header is always the first row, whether or not there are events.
    listWithMarks.add(EventWithType(title = context.getString(R.string.today_without_emoji), viewType = 2))
    // A null or empty input yields a fixed ten rows: each of the five headers, each followed by a
    // placeholder.
    if (list.isNullOrEmpty()) {
        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
        listWithMarks.add(
            EventWithType(
                title = getDayTitle(
                    1,
                    context
                ), viewType = 2
            )
        )
        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
        listWithMarks.add(
            EventWithType(
                title = getDayTitle(
                    2,
                    context
                ), viewType = 2
            )
        )
        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
        listWithMarks.add(
            EventWithType(
                title = getDayTitle(
                    7,
                    context
                ), viewType = 2
            )
        )
        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
        listWithMarks.add(
            EventWithType(
                title = getDayTitle(
                    30,
                    context
                ), viewType = 2
            )
        )
        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
    } else {
        // Tracks which section comes next: 1 today, 2 tomorrow, 3 in two days, 4 next week, 5 next month
        var counter = 1
        // Items must arrive sorted by section, today first; counter only grows, so an item of an
        // earlier section met after a later header is appended under that later header.
        for (it in list) {
            val originalDate = it.originalDate
            // The first today item moves counter to 2, which closes today without a placeholder;
            // further today items are appended and leave counter alone.
            if (today.isEqual(originalDate)) {
                listWithMarks.add(it)
                if (counter == 1) {
                    counter++
                }
            } else if (today.plusDays(1).isEqual(originalDate)) {
                // If today got no items, its placeholder goes in before the tomorrow header opens.
                if (counter == 1) {
                    listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                    counter++
                }
                // The tomorrow header is added only while counter is exactly 2; later tomorrow
                // items see 3 and are just appended.
                if (counter == 2) {
                    listWithMarks.add(
                        EventWithType(
                            title = context.getString(R.string.tomorrow_without_emoji),
                            viewType = 2
                        )
                    )
                    counter++
                }
                listWithMarks.add(it)
            } else if (today.plusDays(2).isEqual(originalDate)) {
                // Fills each section skipped since the last item with a header and a placeholder,
                // and leaves counter at 3 so the in-two-days header follows. For example, counter
                // 1 adds today's placeholder, the tomorrow header and its placeholder, then goes
                // from 1 to 3.
                when (counter) {
                    1 -> {
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.tomorrow_without_emoji),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter += 2
                    }
                    2 -> {
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.tomorrow_without_emoji),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter++
                    }
                }
                // Opens the in-two-days header once; with counter 4 or more, that header is
                // already open and the item is just appended.
                if (counter == 3) {
                    listWithMarks.add(
                        EventWithType(
                            title = context.getString(R.string.in_two_days),
                            viewType = 2
                        )
                    )
                    counter++
                }
                listWithMarks.add(it)
            } else if (today.plusDays(7).isEqual(originalDate)) {
                // Does the same catch-up one section further: every case leaves counter at 4 so
                // the next-week header follows. For example, counter 3 adds the in-two-days header
                // and a placeholder.
                when (counter) {
                    1 -> {
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.tomorrow_without_emoji),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.in_two_days),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter += 3
                    }
                    2 -> {
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.tomorrow_without_emoji),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.in_two_days),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter += 2
                    }
                    3 -> {
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.in_two_days),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter++
                    }
                }
                // Afterwards counter 5 marks the next-week header as open, so later next-week
                // items skip this block.
                if (counter == 4) {
                    listWithMarks.add(
                        EventWithType(
                            title = context.getString(R.string.next_week),
                            viewType = 2
                        )
                    )
                    counter += 1
                }
                listWithMarks.add(it)
            } else {
                // Any originalDate that is not today, +1, +2 or +7 days lands here, so this branch
                // is the next-month section; its catch-up brings counter to 5 before the header.
                when (counter) {
                    1 -> {
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.tomorrow_without_emoji),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.in_two_days),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.next_week),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter += 4
                    }
                    2 -> {
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.tomorrow_without_emoji),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.in_two_days),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.next_week),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter += 3
                    }
                    3 -> {
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.in_two_days),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.next_week),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter += 2
                    }
                    4 -> {
                        listWithMarks.add(
                            EventWithType(
                                title = context.getString(R.string.next_week),
                                viewType = 2
                            )
                        )
                        listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                        counter++
                    }
                }
                // The next-month header is added once. Counter 6 marks it open, and the switch
                // after the loop has no case for 6, so nothing more is appended.
                if (counter == 5) {
                    listWithMarks.add(
                        EventWithType(
                            title = context.getString(R.string.next_month),
                            viewType = 2
                        )
                    )
                    counter += 1
                }
                listWithMarks.add(it)
            }
        }
        // After at least one item, counter is 2 or more, so there is no case 1 here. Each case
        // appends a header and a placeholder for every section not yet opened. For example, items
        // only for today and today+2 leave counter at 4, which adds next week and next month, each
        // with a placeholder.
        when (counter) {
            2 -> {
                // getDayTitle(1) returns the same tomorrow_without_emoji string that the loop uses
                // for this header.
                listWithMarks.add(EventWithType(title = getDayTitle(1, context), viewType = 2))
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                listWithMarks.add(
                    EventWithType(
                        title = getDayTitle(
                            2,
                            context
                        ), viewType = 2
                    )
                )
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                listWithMarks.add(
                    EventWithType(
                        title = getDayTitle(
                            7,
                            context
                        ), viewType = 2
                    )
                )
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                listWithMarks.add(
                    EventWithType(
                        title = getDayTitle(
                            30,
                            context
                        ), viewType = 2
                    )
                )
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
            }
            3 -> {
                listWithMarks.add(EventWithType(title = getDayTitle(2, context), viewType = 2))
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                listWithMarks.add(
                    EventWithType(
                        title = getDayTitle(
                            7,
                            context
                        ), viewType = 2
                    )
                )
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                listWithMarks.add(
                    EventWithType(
                        title = getDayTitle(
                            30,
                            context
                        ), viewType = 2
                    )
                )
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
            }
            4 -> {
                listWithMarks.add(EventWithType(title = getDayTitle(7, context), viewType = 2))
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
                listWithMarks.add(
                    EventWithType(
                        title = getDayTitle(
                            30,
                            context
                        ), viewType = 2
                    )
                )
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
            }
            5 -> {
                listWithMarks.add(
                    EventWithType(
                        title = getDayTitle(
                            30,
                            context
                        ), viewType = 2
                    )
                )
                listWithMarks.add(EventWithType(title = context.getString(R.string.is_not_event_text), viewType = 1))
            }
        }
    }
    // The returned list is newly built on each call, so the caller may change it freely.
    return listWithMarks
}

/**
 * Maps a day offset to its section title: 1, 2 and 7 have their own strings, and any other value,
 * including 30, 0 or a negative, gets next_month.
 */
fun getDayTitle(days: Int, context: Context): String {
    return when (days) {
        1 -> context.getString(R.string.tomorrow_without_emoji)
        2 -> context.getString(R.string.in_two_days)
        7 -> context.getString(R.string.next_week)
        else -> context.getString(R.string.next_month)
    }
}
