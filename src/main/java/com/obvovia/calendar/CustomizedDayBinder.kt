/*
 * Renders each day cell of a month calendar: create sets the text colour once per new container,
 * and bind sets visibility, event markers, the week number and the click handler for each date.
 * Font, colours, week start and week-number display are read from CustomizationHelper at
 * construction. The setters only store values, so cells show a change on their next bind. Markers
 * come from a map of event lists keyed by date, and alarmed events, plain events and holidays each
 * get their own indicator.
 */
package com.obvovia.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import com.obvovia.R
import com.obvovia.database.EventEntity
import com.obvovia.util.CustomizationHelper
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.temporal.WeekFields

class CustomizedDayBinder(context: Context, map: HashMap<LocalDate, ArrayList<EventEntity>>?, listener: OnSelectDateListener?) : DayBinder<DayViewContainer> {

	private val fontFamilyName = CustomizationHelper.getFontPref(context)
	private val mDefaultTypeface = Typeface.create(fontFamilyName, Typeface.NORMAL)

	private var mDataMap = map
	/**
	 * Read once at construction, so the today highlight stays on the date this binder was built.
	 */
	private var mToday = LocalDate.now()
	private var mTextColor: Int = Color.WHITE
	private var mEventsColor: Int = context.resources.getColor(R.color.darkRed)
	private var mFirstDay: DayOfWeek = DayOfWeek.MONDAY
	private var mSelectedDate: LocalDate? = null
	private var mListener: OnSelectDateListener? = listener
	private var mShowWeekNumber: Boolean

	init {
		mTextColor = CustomizationHelper.getFontColor(context)
		mShowWeekNumber = CustomizationHelper.getShowWeekNumber(context)
		mFirstDay = CustomizationHelper.getFirstDayOfWeek(context)
	}

	fun setSelectedDate(date: LocalDate?) {
		mSelectedDate = date
	}

	fun setDataMap(map: HashMap<LocalDate, ArrayList<EventEntity>>?) {
		mDataMap = map
	}

	fun setEventColor(color: Int) {
	}

	fun setFontColor(color: Int) {
		mTextColor = color
	}

	fun setShowWeekNumber(state: Boolean) {
		mShowWeekNumber = state
	}

	fun setWeekStart(day: DayOfWeek) {
		mFirstDay = day
	}

	override fun bind(container: DayViewContainer, day: CalendarDay) {
		// Days of the neighbouring months shown in this grid keep their text, markers and
		// highlights hidden.
		val daySelectable = day.owner == DayOwner.THIS_MONTH
		val isFirstDayOfWeek = day.date.dayOfWeek == mFirstDay
		val isToday = day.date.isEqual(mToday)

		container.textDay?.visibility = if (daySelectable) View.VISIBLE else View.INVISIBLE
        // Only one cell per row, the one on the configured first day of the week, can show the
        // week number.
        container.textWeekNumber?.visibility = if (mShowWeekNumber && daySelectable && isFirstDayOfWeek) View.VISIBLE else View.INVISIBLE
		container.bg?.visibility = if (isToday && daySelectable) View.VISIBLE else View.INVISIBLE

		val isSelected = mSelectedDate == day.date
		val dayEvents = mDataMap?.get(day.date)
		var hasEventDot = false
		var hasEventAlarmedDot = false
		var hasHolidayEvent = false

		// Each flag is set by the first event of its kind, and a later event of a kind already
		// flagged passes through the chain with no effect.
		if (!dayEvents.isNullOrEmpty()) {
			for (event in dayEvents) {
				if (!event.isHolidayEvent && event.isAlarmSet && !hasEventAlarmedDot) {
					hasEventAlarmedDot = true
				} else if (!event.isHolidayEvent && !event.isAlarmSet && !hasEventDot) {
					hasEventDot = true
				} else if (event.isHolidayEvent && !hasHolidayEvent) {
					hasHolidayEvent = true
				}

				// Stop once every kind of marker has been found
				if (hasEventDot && hasEventAlarmedDot && hasHolidayEvent) {
					break
				}
			}
		}

		// Dots use GONE so a missing dot frees its space, while the other views use INVISIBLE and
		// keep the cell's layout fixed.
		container.eventDot?.visibility = if (hasEventDot && daySelectable) View.VISIBLE else View.GONE
		container.eventAlarmedDot?.visibility = if (hasEventAlarmedDot && daySelectable) View.VISIBLE else View.GONE
		container.holidayBg?.visibility = if ((hasHolidayEvent || isSelected) && daySelectable) View.VISIBLE else View.INVISIBLE

		// Selection and holidays share holidayBg, so a selected holiday gets the selection
		// drawable instead of the event-colour circle.
		if (isSelected) {
			container.holidayBg?.setBackgroundResource(R.drawable.selected_day_background)
		} else if (hasHolidayEvent) {
			setColorCircleBackground(container.holidayBg, mEventsColor)
		}

		container.textDay?.text = day.date.dayOfMonth.toString()
		container.textDay?.setTypeface(mDefaultTypeface, if (isToday) Typeface.BOLD else Typeface.NORMAL)
		// 4 = minimal number of days in the first week of the year
		val weekFields = WeekFields.of(mFirstDay, 4)
		container.textWeekNumber?.text = day.date.get(weekFields.weekOfWeekBasedYear()).toString()

		// Every cell, including days of other months, reports its date, and nothing here changes
		// mSelectedDate.
		container.view.setOnClickListener {
			mListener?.onSelectDate(day.date)
		}
	}

	override fun create(view: View): DayViewContainer {
		val container = DayViewContainer(view)
		// Colour is applied only here, so a later setFontColor reaches only containers created
		// after it.
		container.textDay?.setTextColor(mTextColor)
		return container
	}

	/**
	 * Builds a new oval drawable on each call, and a null view is skipped.
	 */
	private fun setColorCircleBackground(view: View?, color: Int) {
		val shape = GradientDrawable()
		shape.shape = GradientDrawable.OVAL
		shape.setColor(color)
		view?.background = shape
	}

	interface OnSelectDateListener {
		fun onSelectDate(date: LocalDate)
	}
}
