/*
 * Supplies the rows of the widget's event list: today's events first, then a header with the
 * current month's name, then every event of the current month. updateEventsData loads and sorts
 * both lists synchronously, both on creation and whenever the widget reports a data change, and
 * rereads the cached colors at the same time. getCount and getViewAt share one layout rule. An
 * empty today list gets a single "no events" row, and an empty month list gets the header plus one
 * "no events" row.
 */
package com.obvovia.widget

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.annotation.ColorInt
import com.obvovia.R
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import kotlin.math.max
import kotlin.math.min

class CalendarWidgetService : RemoteViewsService() {

    /**
     * A new factory is made for each request and the intent is not read, so every widget shows the
     * same data.
     */
    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        Log.d(TAG, "onGetViewFactory")
        return CalendarRemoteViewsFactory(this)
    }

    inner class CalendarRemoteViewsFactory(private val context: Context) : RemoteViewsFactory {
        /**
         * The full date follows the current country's locale. The start-only pattern has no month
         * and is used when a range stays within one month.
         */
        private val dtfDate = DateTimeFormatter.ofPattern("d MMM", Constants.getCurrentCountry())
        private val dtfDateStart = DateTimeFormatter.ofPattern("d -")

        @ColorInt
        private var mEventsColor = CustomizationHelper.getEventColor(context)

        @ColorInt
        private var mAlarmedEventsColor = CustomizationHelper.getAlarmedEventColor(context)

        @ColorInt
        private var mPrimaryColor = CustomizationHelper.getBackgroundColor(context);

        /**
         * Month events and today's events, both sorted by event time. They are null until loaded,
         * or when the database is missing.
         */
        private var mData: List<EventEntity>? = null
        private var mTodayData: List<EventEntity>? = null

        override fun onCreate() {
            updateEventsData()
        }

        override fun onDataSetChanged() {
            Log.d(TAG, "onDataSetChanged")
            updateEventsData()
        }

        override fun getViewAt(position: Int): RemoteViews {
            // Example: 3 today events and 5 month events give counts 3 and 6. Positions 0-2 are
            // today, 3 is the header and 4-8 are month rows. With no today events, position 0 is
            // the empty row and the header moves to 1.
            val todayEventsCount = (mTodayData?.size ?: 0).let { if (it == 0) 1 else it }
            val allEventsCount = (mData?.size ?: 0).let { if (it == 0) 2 else it + 1 }

            return when {
                position < todayEventsCount -> if (todayEventsCount == 1 && mTodayData.isNullOrEmpty()) getEmptyItemView() else getTodayItemView(position)
                position - todayEventsCount == 0 -> getMonthHeaderView()
                else -> if (mData.isNullOrEmpty()) getEmptyItemView() else getMonthItemView(position, todayEventsCount, allEventsCount)
            }
        }

        override fun getLoadingView() = RemoteViews("com.obvovia", R.layout.widget_loading_view)

        /**
         * Matches the four row layouts built here: plain, holiday, imported and month header.
         */
        override fun getViewTypeCount() = 4

        override fun getItemId(position: Int) = position.toLong()

        /**
         * Ids are just positions, so they change whenever the lists change.
         */
        override fun hasStableIds() = false

        override fun onDestroy() {}

        /**
         * Must match the position rule in getViewAt. Today rows count with a minimum of one, and
         * month rows plus the header count with a minimum of two.
         */
        override fun getCount() = (mTodayData?.size ?: 0).let { if (it == 0) 1 else it } + (mData?.size ?: 0).let { if (it == 0) 2 else it + 1 }

        private fun getMonthHeaderView(): RemoteViews {
            val rv = RemoteViews("com.obvovia", R.layout.widget_header_item)
            // The header shows today's month, which is the same month range loaded in
            // updateEventsData.
            val month = LocalDate.now().month
            val fontColor = CustomizationHelper.getFontColor(context);
            rv.setTextViewText(R.id.tvHeaderTitle, FormatUtils.getMonthName(month))
            rv.setTextColor(R.id.tvHeaderTitle, fontColor)
            rv.setInt(R.id.tvHeaderTitle, "setBackgroundColor", mPrimaryColor)
            return rv
        }

        private fun getTodayItemView(adapterPosition: Int): RemoteViews {
            val event = getTodayEvent(adapterPosition)
            if (event != null) {
                // Flagged events with an alarm set at exactly 08:00 count as time-fixed. They
                // never get the alarm color, and like holidays and birthdays they show no time.
                val isEventTimeFixed = (event.isGoogleEvent && event.isAlarmSet && event.alarm_time == LocalTime.of(8, 0))
                var rv = RemoteViews("com.obvovia", R.layout.widget_list_item)
                // Branch order matters: holiday wins over the imported kinds. Only the remaining
                // events get a title color here, the alarm color when an alarm is set.
                when {
                    event.isHolidayEvent -> rv = RemoteViews("com.obvovia", R.layout.widget_list_item_holiday)
                    event.isGoogleEvent || event.isBirthdayEvent -> rv = RemoteViews("com.obvovia", R.layout.widget_list_item_imported)
                    event.isAlarmSet && !isEventTimeFixed -> {
                        rv.setTextColor(R.id.tvEventTitle, mAlarmedEventsColor)
                    }
                    else -> rv.setTextColor(R.id.tvEventTitle, mEventsColor)
                }

                // The prefix is the formatted alarm time, or the event time when no alarm time
                // exists, followed by ": ".
                val time = if (event.isHolidayEvent || event.isBirthdayEvent || isEventTimeFixed) "" else (FormatUtils.getFormattedTime(event.alarm_time ?: event.event_time, context) + ": ")
                rv.setTextViewText(R.id.tvEventTitle, "$time${event.title ?: ""}")

                return rv;
            }
            return getErrorItemView()
        }

        private fun getMonthItemView(adapterPosition: Int, todayEventsCount: Int, allEventsCount: Int): RemoteViews {
            val event = getMonthEvent(adapterPosition, todayEventsCount, allEventsCount)
            if (event != null) {
                val isEventTimeFixed = (event.isGoogleEvent && event.isAlarmSet && event.alarm_time == LocalTime.of(8, 0))
                var rv = RemoteViews("com.obvovia", R.layout.widget_list_item)
                when {
                    event.isHolidayEvent -> rv = RemoteViews("com.obvovia", R.layout.widget_list_item_holiday)
                    event.isGoogleEvent || event.isBirthdayEvent -> rv = RemoteViews("com.obvovia", R.layout.widget_list_item_imported)
                    event.isAlarmSet && !isEventTimeFixed -> {
                        rv.setTextColor(R.id.tvEventTitle, mAlarmedEventsColor)
                    }
                    else -> rv.setTextColor(R.id.tvEventTitle, mEventsColor)
                }

                // Multi-day events show a range, e.g. "3 - 7 Mar" within one month or "28 Feb - 2
                // Mar" across months. Single-day events show just the start date.
                val eventDate = when {
                    event.end_date != null && event.end_date != event.start_date -> {
                        val startMonth = event.start_date?.monthValue
                        val endMonth = event.end_date?.monthValue

                        when (startMonth != null && endMonth != null) {
                            true -> if (startMonth == endMonth) "${event.start_date?.format(dtfDateStart)} ${event.end_date?.format(dtfDate)}" else "${event.start_date?.format(dtfDate)} - ${event.end_date?.format(dtfDate)}"
                            else -> event.start_date?.format(dtfDate) ?: ""
                        }
                    }
                    else -> event.start_date?.format(dtfDate) ?: ""
                }

                // The title is joined as the date, then ", " and the time when shown, then ": "
                // and the title.
                val time = if (event.isHolidayEvent || event.isBirthdayEvent || isEventTimeFixed) "" else ", " + FormatUtils.getFormattedTime(event.alarm_time ?: event.event_time, context)
                rv.setTextViewText(R.id.tvEventTitle, "$eventDate$time: ${event.title ?: ""}")

                return rv;
            }
            return getErrorItemView()
        }

        private fun getEmptyItemView(): RemoteViews {
            val rv = RemoteViews("com.obvovia", R.layout.widget_list_item)
            rv.setTextViewText(R.id.tvEventTitle, getString(R.string.no_events))
            return rv
        }

        private fun getErrorItemView(): RemoteViews {
            val rv = RemoteViews("com.obvovia", R.layout.widget_list_item)
            rv.setTextViewText(R.id.tvEventTitle, "Error")
            return rv
        }

        private fun getTodayEvent(adapterPosition: Int): EventEntity? {
            val dataSize = mTodayData?.size ?: 0
            // Clamps the position into 0..size-1. getViewAt calls this only when the today list is
            // non-empty.
            val position = min(if (dataSize > 0) dataSize - 1 else dataSize, max(0, adapterPosition))
            return mTodayData?.get(position)

        }

        private fun getMonthEvent(adapterPosition: Int, todayEventsCount: Int, allEventsCount: Int): EventEntity? {
            // Skips the today rows and the header, then clamps to the list bounds. For example,
            // position 4 with 3 today rows maps to month index 0.
            var position = (adapterPosition - todayEventsCount - 1)
            when {
                position < 0 -> position = 0
                position >= allEventsCount -> position = allEventsCount - 1
            }

            if (mData != null && position >= (mData?.size ?: 0)) position = (mData?.size ?: 0) - 1

            return mData?.get(position);
        }

        private fun updateEventsData() {
            val today = LocalDate.now()
            val month = YearMonth.of(today.year, today.month)
            // The queries are synchronous, so both lists are ready when this returns and before
            // any row is built.
            val db = DBHelper.getInstance(context)?.db
            val eventsDAO = db?.eventDAO()
            // Same month range as the view model: the first day up to the day after the last.
            val endDate = month.atEndOfMonth().plusDays(1)

            mTodayData = eventsDAO?.getAllForTodaySync(today)
            mData = eventsDAO?.getAllForPeriodSync(month.atDay(1), endDate)

            mTodayData = mTodayData?.sortedWith(EventEntity.getEventTimeComparator())

            mData = mData?.sortedWith(EventEntity.getEventTimeComparator())

            // Colors are reread so that a customization change shows after the next data-change
            // notification.
            mEventsColor = CustomizationHelper.getEventColor(context)
            mAlarmedEventsColor = CustomizationHelper.getAlarmedEventColor(context)
            mPrimaryColor = CustomizationHelper.getBackgroundColor(context);
        }
    }

    companion object {
        const val TAG = "CalendarWidgetService"
    }
}
