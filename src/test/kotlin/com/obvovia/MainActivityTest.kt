/*
 * Drives the main screen under Robolectric. Events stored through the DAO before launch must show
 * as dots in the month grid, and tapping a day must list only that day's events. Each test ends by
 * closing the database singleton, so rows inserted here never reach the next test.
 */
package com.obvovia

import android.view.View
import android.widget.TextView
import com.obvovia.database.EventEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @After
    fun tearDown() = forgetDatabase()

    @Test
    fun startShowsTheMonthWithDotsAndTheTappedDaysEvents() {
        val month = YearMonth.now()
        // Picks day 15 of the current month, or day 16 when today is the 15th, so the tested day
        // is never today. Every month has at least 28 days, so day + 2 (at most the 18th) stays in
        // the shown month.
        val day = month.atDay(if (LocalDate.now().dayOfMonth == 15) 16 else 15)
        // Dentist has an alarm time (9:00) and Walk has none. The test expects an alarmed dot on
        // Dentist's day and a plain event dot on Walk's day.
        dao().insert(EventEntity.getUserManualEventFrom("Dentist", day, day, LocalTime.of(9, 30), LocalTime.of(9, 0), 0, null, null))
        dao().insert(EventEntity.getUserManualEventFrom("Walk", day.plusDays(2), day.plusDays(2), LocalTime.of(7, 0), null, 0, null, null))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The calendar is measured and laid out by hand so that its day cells exist and report
        // isShown.
        activity.findViewById<View>(R.id.calendarView).apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
        // Finds a cell by the text of its shown day number, and the label's parent is the cell.
        // The isShown filter skips hidden labels that carry the same number.
        fun cell(date: LocalDate): View = activity.findViewById<View>(R.id.calendarView).allViews()
            .first { it.id == R.id.calendarDayText && it.isShown && (it as TextView).text == date.dayOfMonth.toString() }
            .parent as View
        // Room reads the events off the main thread, so the test polls until the dot is set before
        // it asserts anything.
        waitUntil { cell(day).findViewById<View>(R.id.calendarDayAlarmedEventDot).visibility == View.VISIBLE }

        assertTrue(activity.findViewById<TextView>(R.id.tvMonth).text.contains(month.year.toString()))
        assertEquals(View.VISIBLE, cell(day.plusDays(2)).findViewById<View>(R.id.calendarDayEventDot).visibility)
        // Day + 1 has no event, so its dot must stay GONE.
        assertEquals(View.GONE, cell(day.plusDays(1)).findViewById<View>(R.id.calendarDayEventDot).visibility)

        cell(day).performClick()
        val list = activity.findViewById<View>(R.id.listEvents).apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
        waitUntil { list.allViews().any { it is TextView && it.text.toString() == "Dentist" } }
        // Walk falls two days after the tapped day, so it must not appear in the tapped day's
        // list.
        assertTrue(list.allViews().none { it is TextView && it.text.toString() == "Walk" })
    }
}
