// Stand-in for com.kizitonwose.calendarview.model.CalendarMonth (CalendarView 1.x, not on Maven Central):
// one month page of the calendar, its grid as rows of seven days.
package com.kizitonwose.calendarview.model

import org.threeten.bp.YearMonth

data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
