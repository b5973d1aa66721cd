/*
 * Looks up one day cell's views by id once, so the binder can reuse them on every bind, and a
 * layout missing an id gives null, which the binder's safe calls skip.
 */
package com.obvovia.calendar

import android.view.View
import android.widget.TextView
import com.obvovia.R
import com.kizitonwose.calendarview.ui.ViewContainer

class DayViewContainer(view: View): ViewContainer(view) {
	val textDay: TextView? = view.findViewById(R.id.calendarDayText)
    val textWeekNumber: TextView? = view.findViewById(R.id.calendarWeekText)
	val bg: View? = view.findViewById(R.id.calendarDayBackground)
	val eventDot: View? = view.findViewById(R.id.calendarDayEventDot)
	val eventAlarmedDot: View? = view.findViewById(R.id.calendarDayAlarmedEventDot)
	val holidayBg: View? = view.findViewById(R.id.calendarDayHolidayBackground)
}
