// Stand-in for com.kizitonwose.calendarview.ui.DayBinder (CalendarView 1.x, not on Maven Central):
// makes a container for each inflated day cell and fills it for a day.
package com.kizitonwose.calendarview.ui

import android.view.View
import com.kizitonwose.calendarview.model.CalendarDay

interface DayBinder<T : ViewContainer> {
    fun create(view: View): T
    fun bind(container: T, day: CalendarDay)
}
