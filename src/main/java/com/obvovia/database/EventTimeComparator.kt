/*
 * Orders events by start_date combined with the hour and minute of alarm_time, falling back to
 * event_time when there is no alarm. Null entries sort first. Entries missing both times or a
 * start_date compare as equal.
 */
package com.obvovia.database

import java.util.Comparator
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

class EventTimeComparator internal constructor() : Comparator<EventEntity?> {
    override fun compare(o1: EventEntity?, o2: EventEntity?): Int {
        if (o1 == null || o2 == null) {
            if (o1 == null && o2 == null) {
                return 0
            }
            return if (o1 == null) {
                -1
            } else 1
        }
        // The alarm time takes precedence over the event time
        var o1Time = o1.alarm_time
        if (o1Time == null) o1Time = o1.event_time
        var o2Time = o2.alarm_time
        if (o2Time == null) o2Time = o2.event_time
        if (o1Time == null || o2Time == null) {
            return 0
        }
        // Seconds are dropped, so 08:00:45 and 08:00:10 on the same day compare equal. For
        // example, an 08:00 alarm on an event at 09:00 sorts before an event with no alarm at
        // 08:30.
        val o1DateTime: LocalDateTime? =
            if (o1.start_date == null) null else o1.start_date!!.atTime(o1Time.hour, o1Time.minute, 0)
        val o2DateTime: LocalDateTime? =
            if (o2.start_date == null) null else o2.start_date!!.atTime(o2Time.hour, o2Time.minute, 0)
        if (o1DateTime == null || o2DateTime == null) {
            return 0
        }
        return ZonedDateTime.of(
            o1DateTime,
            ZoneId.systemDefault()
        ).toInstant().toEpochMilli().compareTo(ZonedDateTime.of(
            o2DateTime, ZoneId.systemDefault()
        ).toInstant().toEpochMilli())
    }
}
