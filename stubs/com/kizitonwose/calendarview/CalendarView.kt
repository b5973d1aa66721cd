// Stand-in for com.kizitonwose.calendarview.CalendarView (CalendarView 1.x, not on Maven Central):
// a horizontally paged list of months, each a 6 x 7 grid of square day cells inflated from
// dayViewResource and filled by dayBinder; monthScrollListener hears which month is shown.
package com.kizitonwose.calendarview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.temporal.ChronoUnit

@SuppressLint("NotifyDataSetChanged")
class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** Layout of one day cell; a layout may also give it as app:cv_dayViewResource when the app declares that attr. */
    var dayViewResource: Int = 0
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    private var startMonth: YearMonth = YearMonth.now()
    private var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    private var monthCount = 0
    private var reportedMonth: YearMonth? = null

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        itemAnimator = null
        // Always snaps to whole month pages, unlike the library, whose default scroll mode is
        // continuous.
        PagerSnapHelper().attachToRecyclerView(this)
        val attr = resources.getIdentifier("cv_dayViewResource", "attr", context.packageName)
        if (attrs != null && attr != 0) {
            val a = context.obtainStyledAttributes(attrs, intArrayOf(attr))
            dayViewResource = a.getResourceId(0, 0)
            a.recycle()
        }
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == SCROLL_STATE_IDLE) reportMonth()
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // also called after a layout that changed the shown month; report outside the layout pass
                if (scrollState == SCROLL_STATE_IDLE) post { reportMonth() }
            }
        })
    }

    /** Shows the months from startMonth to endMonth, weeks starting on firstDayOfWeek. */
    fun setup(startMonth: YearMonth, endMonth: YearMonth, firstDayOfWeek: DayOfWeek) {
        val shown = findFirstVisibleMonth()?.yearMonth
        this.startMonth = startMonth
        this.firstDayOfWeek = firstDayOfWeek
        monthCount = maxOf(0, startMonth.until(endMonth, ChronoUnit.MONTHS).toInt() + 1)
        reportedMonth = null
        adapter = MonthAdapter()
        shown?.let { scrollToMonth(it) }
    }

    fun scrollToMonth(month: YearMonth) {
        val index = indexOf(month)
        if (index in 0 until monthCount) (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
    }

    fun smoothScrollToMonth(month: YearMonth) {
        val index = indexOf(month)
        if (index in 0 until monthCount) smoothScrollToPosition(index)
    }

    fun findFirstVisibleMonth(): CalendarMonth? {
        val manager = layoutManager as LinearLayoutManager
        var index = manager.findFirstCompletelyVisibleItemPosition()
        if (index == NO_POSITION) index = manager.findFirstVisibleItemPosition()
        return if (index in 0 until monthCount) monthAt(index) else null
    }

    /** Binds every day again (e.g. after the events or the colours changed). */
    fun notifyCalendarChanged() {
        adapter?.notifyDataSetChanged()
    }

    /** Binds again the month pages that show date. */
    fun notifyDateChanged(date: LocalDate) {
        val month = YearMonth.from(date)
        for (m in listOf(month.minusMonths(1), month, month.plusMonths(1))) {
            val index = indexOf(m)
            if (index in 0 until monthCount) adapter?.notifyItemChanged(index)
        }
    }

    private fun indexOf(month: YearMonth) = startMonth.until(month, ChronoUnit.MONTHS).toInt()

    private fun reportMonth() {
        val month = findFirstVisibleMonth() ?: return
        if (month.yearMonth == reportedMonth) return
        reportedMonth = month.yearMonth
        monthScrollListener?.invoke(month)
    }

    private fun monthAt(index: Int): CalendarMonth {
        val yearMonth = startMonth.plusMonths(index.toLong())
        val first = yearMonth.atDay(1)
        val gridStart = first.minusDays(((first.dayOfWeek.value - firstDayOfWeek.value + 7) % 7).toLong())
        // Every month gets six week rows, even when the last ones lie wholly in the next month.
        // The library's default out-date style instead ends the grid with the month's last row, so
        // its months can have four or five rows.
        val weekDays = (0 until 6).map { week ->
            (0 until 7).map { day ->
                val date = gridStart.plusDays((week * 7 + day).toLong())
                val dateMonth = YearMonth.from(date)
                val owner = when {
                    dateMonth < yearMonth -> DayOwner.PREVIOUS_MONTH
                    dateMonth > yearMonth -> DayOwner.NEXT_MONTH
                    else -> DayOwner.THIS_MONTH
                }
                CalendarDay(date, owner)
            }
        }
        return CalendarMonth(yearMonth, weekDays)
    }

    private inner class MonthAdapter : Adapter<MonthHolder>() {
        override fun getItemCount() = monthCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val page = LinearLayout(parent.context)
            page.orientation = LinearLayout.VERTICAL
            page.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            return MonthHolder(page)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) = holder.bind(monthAt(position))
    }

    private inner class MonthHolder(private val page: LinearLayout) : ViewHolder(page) {
        private var builtLayout = 0
        private var builtBinder: DayBinder<*>? = null
        private val containers = ArrayList<ViewContainer>()

        @Suppress("UNCHECKED_CAST")
        fun bind(month: CalendarMonth) {
            val binder = dayBinder as DayBinder<ViewContainer>?
            if (binder !== builtBinder || dayViewResource != builtLayout) {
                // (re)build the 6 x 7 cells for the current day layout and binder
                page.removeAllViews()
                containers.clear()
                builtBinder = binder
                builtLayout = dayViewResource
                if (binder != null && dayViewResource != 0) {
                    val inflater = LayoutInflater.from(page.context)
                    repeat(6) {
                        val row = WeekRow(page.context)
                        repeat(7) {
                            val dayView = inflater.inflate(dayViewResource, row, false)
                            row.addView(dayView, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                            containers.add(binder.create(dayView))
                        }
                        page.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                    }
                }
            }
            if (binder == null || containers.isEmpty()) return
            month.weekDays.flatten().forEachIndexed { i, day -> binder.bind(containers[i], day) }
        }
    }

    /** A row of seven day cells, as high as a cell is wide (square days). */
    private class WeekRow(context: Context) : LinearLayout(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            val side = MeasureSpec.getSize(widthMeasureSpec) / 7
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY))
        }
    }
}
