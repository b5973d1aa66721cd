// Stand-in for com.kizitonwose.calendarview.model.CalendarDay (CalendarView 1.x, not on Maven Central):
// one cell of a month grid.
package com.kizitonwose.calendarview.model

import org.threeten.bp.LocalDate

data class CalendarDay(val date: LocalDate, val owner: DayOwner)
