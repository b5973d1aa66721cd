/*
 * Runs plain JVM tests, with no database, of how EventEntity.getRecurringEventsFrom turns one
 * manual event into one-day copies; each alarm_repeat_position value selects a repeat mode. The
 * start date exercises month-end clamping, the leap day and the weekday rules.
 */
package com.obvovia.database

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/** How EventEntity.getRecurringEventsFrom spreads a new event over its repeat period. */
class RecurringRulesTest {
    private val start = LocalDate.of(2024, 1, 31) // a Wednesday at a month's end, in a leap year

    /**
     * Builds a Gym event at 18:00 with no alarm and expands it. end defaults to the start date,
     * and first and second are the two weekdays that mode 3 uses.
     */
    private fun repeats(position: Int, end: LocalDate = start, first: DayOfWeek? = null, second: DayOfWeek? = null) =
        EventEntity.getRecurringEventsFrom(
            EventEntity.getUserManualEventFrom("Gym", start, end, LocalTime.of(18, 0), null, position, first, second))

    @Test
    fun eachRepeatModeMakesOneDayCopiesOverItsPeriodUnderOneSeriesId() {
        // Mode 0 with a one-day span yields only the event itself, with no series id.
        val single = repeats(0).single()
        assertEquals(start, single.end_date)
        assertNull(single.repeat_event_id)

        // The expected runs per mode are: 1 daily for 366 days, 2 weekly for 104 weeks, 4 every
        // two weeks for 52 copies, 5 monthly for 36 months and 6 yearly for 10 years.
        val expected = mapOf(
            1 to (0L until 366).map { start.plusDays(it) },
            2 to (0L until 104).map { start.plusWeeks(it) },
            4 to (0L until 52).map { start.plusWeeks(2 * it) },
            5 to (0L until 36).map { start.plusMonths(it) }, // Feb 29, Mar 31, Apr 30 ... from the first date
            6 to (0L until 10).map { start.plusYears(it) })
        for ((position, dates) in expected) {
            val events = repeats(position)
            assertEquals("position $position", dates, events.map { it.start_date })
            // Every copy lasts one day and keeps the mode it came from.
            assertTrue(events.all { it.end_date == it.start_date && it.alarm_repeat_position == position })
            assertEquals(1, events.map { it.repeat_event_id }.toSet().size)
            assertTrue(events[0].repeat_event_id != null)
        }
    }

    @Test
    fun twoDaysEveryWeekStartsOnEachChosenDayOnOrAfterTheStart() {
        // Mode 3 yields all the Mondays first, then all the Wednesdays: 104 each, 208 in total.
        // The Mondays start at 5 February, the first Monday after the start, and the Wednesdays
        // start on the start day itself.
        val events = repeats(3, first = DayOfWeek.MONDAY, second = DayOfWeek.WEDNESDAY)
        assertEquals(208, events.size)
        val mondays = (0L until 104).map { LocalDate.of(2024, 2, 5).plusWeeks(it) }
        val wednesdays = (0L until 104).map { start.plusWeeks(it) } // the start day itself is a Wednesday
        assertEquals(mondays + wednesdays, events.map { it.start_date })
        assertEquals(1, events.map { it.repeat_event_id }.toSet().size)
    }

    @Test
    fun aDaySpanBecomesOneEventADayCappedAtAYear() {
        // A four-day span in mode 0 becomes four one-day copies joined by one series id.
        val span = repeats(0, end = start.plusDays(3))
        assertEquals((0L..3).map { start.plusDays(it) }, span.map { it.start_date })
        assertTrue(span.all { it.end_date == it.start_date && it.repeat_event_id == span[0].repeat_event_id && it.repeat_event_id != null })

        // A 500-day span stops at start + 366 days, which gives 367 copies counting the start.
        val long = repeats(0, end = start.plusDays(500))
        assertEquals(367, long.size)
        assertEquals(start.plusDays(366), long.last().start_date)
    }
}
