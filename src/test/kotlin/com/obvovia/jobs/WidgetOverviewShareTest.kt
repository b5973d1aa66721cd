/*
 * Checks the home-screen widget, the daily overview, the main screen's send button and dialogs,
 * and two helpers used by the overview and event text. widgetRows drives CalendarWidgetService's
 * view factory as a launcher would: onCreate, then onDataSetChanged, then one row per index
 * applied into a parent. Tests seed the database through dao() with user, holiday, device-calendar
 * and birthday events, then read the result from views, alarms, the clipboard, started intents or
 * notifications. Only the database is forgotten after each test.
 */
package com.obvovia.jobs

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.activity.FullScreenDialogActivity
import com.obvovia.adapter.FullScreenDialogAdapter
import com.obvovia.allViews
import com.obvovia.dao
import com.obvovia.database.EventEntity
import com.obvovia.datastore.AppStore
import com.obvovia.dialog.SendEventDialog
import com.obvovia.dialog.ShareEventDialog
import com.obvovia.forgetDatabase
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.EventWithType
import com.obvovia.util.filterEvents
import com.obvovia.util.setEllipsizedSuffix
import com.obvovia.util.toEventWithViewType
import com.obvovia.waitUntil
import com.obvovia.widget.CalendarWidget
import com.obvovia.widget.CalendarWidgetService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.TextStyle
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WidgetOverviewShareTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read once when the class is created; every test builds its events and expected texts from
     * this date.
     */
    private val today = LocalDate.now()

    @After
    fun tearDown() = forgetDatabase()

    /**
     * end defaults to the start date, so one argument gives a one-day event; the fixed 0 and nulls
     * are passed through as the other tests do.
     */
    private fun userEvent(title: String, date: LocalDate, time: LocalTime, alarm: LocalTime? = null, end: LocalDate = date) =
        EventEntity.getUserManualEventFrom(title, date, end, time, alarm, 0, null, null)

    /** The widget's list as the launcher fills it: the service's factory, each row applied to a parent; text and colour. */
    private fun widgetRows(): List<Pair<String, Int>> {
        // The factory must see onCreate and onDataSetChanged before count and getViewAt are read.
        // Each row is applied into a FrameLayout, and single() fails if a row holds other than one
        // TextView. The intent names widget id 1.
        val service = Robolectric.setupService(CalendarWidgetService::class.java)
        val factory = service.onGetViewFactory(Intent(app, CalendarWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1))
        factory.onCreate()
        factory.onDataSetChanged()
        return (0 until factory.count).map { i ->
            val row = factory.getViewAt(i).apply(app, FrameLayout(app)).allViews().filterIsInstance<TextView>().single()
            row.text.toString() to row.currentTextColor
        }
    }

    // Job 15: the user opens the app, then adds the widget to the home screen.
    @Test
    fun widgetAddedShowsTodayAndTheMonthOpensTheAppAndUpdatesAtMidnight() {
        // The event is at 9:30 with an alarm at 9:00, and the widget rows are expected to show
        // 09:00.
        dao().insert(userEvent("Dentist", today, LocalTime.of(9, 30), LocalTime.of(9, 0)))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))

        val id = widgets.createWidget(CalendarWidget::class.java, R.layout.widget_layout)
        val view = widgets.getViewFor(id)

        assertTrue(view.findViewById<TextView>(R.id.tvTodayText).text.contains(today.format(DateTimeFormatter.ofPattern("d MMMM"))))
        val date = today.format(DateTimeFormatter.ofPattern("d MMM"))
        // The expected rows are today's event, then the month's name, then the month's events with
        // the date in front.
        assertEquals(listOf("09:00: Dentist", today.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()), "$date, 09:00: Dentist"),
            widgetRows().map { it.first })
        view.findViewById<View>(R.id.widgetRoot).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        val alarms = app.getSystemService(AlarmManager::class.java)
        // Picks the one scheduled alarm whose pending intent targets CalendarWidget, and fails if
        // there is none or more than one.
        fun widgetAlarm() = shadowOf(alarms).scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == CalendarWidget::class.java.name }
        val alarm = widgetAlarm()
        // Local midnight starting tomorrow; the alarm must be set within the first second after
        // it.
        val midnight = LocalDateTime.of(today.plusDays(1), LocalTime.MIDNIGHT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertTrue(alarm.triggerAtTime - midnight in 0 until 1000)
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_UPDATE, shadowOf(alarm.operation).savedIntent.action)

        // midnight: the broadcast reaches this widget's onUpdate, which refreshes it and sets the next midnight alarm
        alarms.cancel(alarm.operation)
        // Cancelling the old alarm keeps widgetAlarm from finding two afterwards, and blanking the
        // header makes the refresh visible.
        widgets.getViewFor(id).findViewById<TextView>(R.id.tvTodayText).text = ""
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(widgets.getViewFor(id).findViewById<TextView>(R.id.tvTodayText).text.contains(today.format(DateTimeFormatter.ofPattern("d MMMM"))))
        assertTrue(widgetAlarm().triggerAtTime - midnight in 0 until 1000)
    }

    // Job 16: the first start of the day opens the daily overview.
    @Test
    fun firstStartOfTheDayOpensTheOverviewWithItsSectionsAndArrows() {
        // Stores yesterday as the last start date, so the next MainActivity start counts as the
        // first of the day.
        runBlocking { AppStore(app).updateLastDate(today.minusDays(1).toString()) }
        dao().insert(userEvent("Dentist", today, LocalTime.of(9, 30), LocalTime.of(9, 0)))
        dao().insert(userEvent("Gym", today, LocalTime.of(10, 0), LocalTime.of(9, 45)))
        dao().insert(userEvent("Walk", today.plusDays(2), LocalTime.of(7, 0)))
        // Tomorrow's holiday is deleted, so the tomorrow section must say "No events".
        dao().insert(EventEntity.getHolidayEventFrom(999, "Fair", today.plusDays(1), today.plusDays(1)).apply { is_deleted = true })
        dao().insert(EventEntity.getHolidayEventFrom(1000, "Feast", today.plusDays(30), today.plusDays(30)))

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val started = shadowOf(main).nextStartedActivity
        assertEquals(FullScreenDialogActivity::class.java.name, started.component!!.className)
        val overview = Robolectric.buildActivity(FullScreenDialogActivity::class.java, started).setup().get()
        fun text(id: Int) = overview.findViewById<TextView>(id).text.toString()
        waitUntil { text(R.id.today_title).isNotEmpty() }

        // Each section shows its first event with an icon: a tick for today, an arrow for later.
        // Walk has no alarm, so its 07:00 is its event time; the holiday Feast shows no time.
        assertEquals(listOf("✅09:00: Dentist", "No events", "➡️07:00: Walk", "No events", "➡️Feast"),
            listOf(R.id.today_title, R.id.tomorrow_title, R.id.in_two_days_title, R.id.next_week_title, R.id.next_month_title).map(::text))
        // Tomorrow has no events to page through, so its right arrow is hidden.
        assertEquals(View.INVISIBLE, overview.findViewById<View>(R.id.tomorrow_right_arrow).visibility)
        overview.findViewById<View>(R.id.today_right_arrow).performClick()
        assertEquals("✅09:45: Gym", text(R.id.today_title))
        // The second click finds Gym still shown, so paging stops at the last of today's two
        // events instead of wrapping.
        overview.findViewById<View>(R.id.today_right_arrow).performClick()
        assertEquals("✅09:45: Gym", text(R.id.today_title))
        overview.findViewById<View>(R.id.today_left_arrow).performClick()
        assertEquals("✅09:00: Dentist", text(R.id.today_title))
        overview.findViewById<View>(R.id.go_to_calendar_btn).performClick()
        assertTrue(overview.isFinishing)

        // Closing the overview must store today as the last date, after which a new start of the
        // main screen opens nothing.
        waitUntil { runBlocking { AppStore(app).getLastDate() } == today.toString() }
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(null, shadowOf(again).nextStartedActivity)
    }

    // The overview's list: a row bound again elsewhere keeps the bottom gap only where its day ends
    @Test
    fun overviewListRowsReboundHaveTheGapOnlyAtTheEndOfTheDay() {
        // viewType 2 is the day header. A and B follow, then C is added after the first layout, so
        // B's row is bound again once it is no longer last.
        val rows = arrayListOf(EventWithType(title = "Today", viewType = 2), EventWithType(title = "A"), EventWithType(title = "B"))
        val list = RecyclerView(app).apply { layoutManager = LinearLayoutManager(app); adapter = FullScreenDialogAdapter(rows, app) }
        list.measure(1080, 1600); list.layout(0, 0, 1080, 1600)
        rows.add(EventWithType(title = "C"))
        list.adapter!!.notifyDataSetChanged()
        list.measure(1080, 1600); list.layout(0, 0, 1080, 1600)
        // Positions 1 to 3 are A, B and C; only C, the last row of the day, keeps the 16 px bottom
        // padding.
        assertEquals(listOf(0, 0, 16), (1..3).map { list.findViewHolderForAdapterPosition(it)!!.itemView.paddingBottom })
    }

    private fun FragmentActivity.dialog(tag: String): View {
        // The fragment is added after the triggering click, so this waits for its tag. requireView
        // then throws if its view has not been created.
        waitUntil { supportFragmentManager.findFragmentByTag(tag) != null }
        return (supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    // Job 6: the event's send button on the main screen, copy in full.
    @Test
    fun sendButtonOnTheMainScreenCopiesTheEvent() {
        dao().insert(userEvent("Dentist", today, LocalTime.of(9, 30), LocalTime.of(9, 0)))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<View>(R.id.listEvents).apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
        waitUntil { list.findViewById<View>(R.id.btnSend) != null }

        list.findViewById<View>(R.id.btnSend).performClick()
        // Confirming the send dialog with its preselected choice leads on to the share dialog.
        main.dialog(SendEventDialog::class.java.name).findViewById<View>(R.id.btnOK).performClick()
        val share = main.dialog(ShareEventDialog::class.java.name)
        share.findViewById<RadioButton>(R.id.rb_full).isChecked = true
        share.findViewById<View>(R.id.btnOK).performClick()

        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!
        // The full copy is the date in "d MMMM" form and the alarm time, then the title on the
        // next line.
        assertEquals("${today.format(DateTimeFormatter.ofPattern("d MMMM"))}, 09:00\nDentist", clip.getItemAt(0).text.toString())
    }

    // The widget's rows: today's events, the month header, the month's events; each kind in its layout, colour and time.
    @Test
    fun widgetRowsShowEachKindOfEventAndNoEventsWhenEmpty() {
        val month = today.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault())
        val service = Robolectric.setupService(CalendarWidgetService::class.java)
        // The loading view is read from a factory built with an empty intent; its first child
        // holds the text.
        val loading = service.onGetViewFactory(Intent()).loadingView.apply(app, FrameLayout(app)) as ViewGroup
        assertEquals("Loading…", (loading.getChildAt(0) as TextView).text.toString())
        // a holiday the user deleted, running over today, is not among today's events
        dao().insert(EventEntity.getHolidayEventFrom(999, "Fair", today.minusDays(1), today.plusDays(1)).apply { is_deleted = true })
        // With only a deleted holiday, both sections show "No events" on either side of the
        // month's name.
        assertEquals(listOf("No events", month, "No events"), widgetRows().map { it.first })

        val on = today.atStartOfDay()
        dao().insert(EventEntity.getHolidayEventFrom(1000, "Feast", today, today))
        // A device-calendar event at 14:00; its two flags are passed as false.
        dao().insert(EventEntity.getGoogleCalendarEventFrom(5, "Meeting", on.withHour(14), false, false))
        dao().insert(EventEntity.getGoogleBirthdayEventFrom(6, "Ann", on))
        dao().insert(userEvent("Dentist", today, LocalTime.of(10, 30), LocalTime.of(10, 0)))
        dao().insert(userEvent("Gym", today, LocalTime.of(18, 0)))
        // today's events that run into next month are not in the month's list
        dao().insert(userEvent("Trip", today, LocalTime.of(7, 0), end = today.plusDays(40)))
        dao().insert(userEvent("Course", today, LocalTime.of(19, 0), end = today.plusDays(40)))

        val red = app.getColor(R.color.darkRed)
        val blue = app.getColor(R.color.darkBlue)
        val green = app.getColor(android.R.color.holo_green_dark)
        val date = today.format(DateTimeFormatter.ofPattern("d MMM"))
        // The expected order of today's rows is as listed, not sorted by time. Holidays are red,
        // device events, birthdays and the user event with an alarm are blue, and user events
        // without an alarm are green. Month rows put the date before the title, with a comma and
        // the time only for user events.
        assertEquals(listOf(
            "07:00: Trip" to green, "Meeting" to blue, "Feast" to red, "Ann" to blue, "10:00: Dentist" to blue,
            "18:00: Gym" to green, "19:00: Course" to green,
            month to app.getColor(R.color.date_font_color),
            "$date: Meeting" to blue, "$date: Feast" to red, "$date: Ann" to blue, "$date, 10:00: Dentist" to blue, "$date, 18:00: Gym" to green
        ), widgetRows())
    }

    // A colour chosen in the settings reaches the widget on the home screen.
    @Test
    fun widgetTakesANewBackgroundColour() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(CalendarWidget::class.java, R.layout.widget_layout)

        // The colour is given as a hex string; idling the main looper lets the update reach the
        // widget.
        CustomizationHelper.setBackgroundColor("#FF0000", app)
        shadowOf(Looper.getMainLooper()).idle()

        val header = widgets.getViewFor(id).findViewById<TextView>(R.id.tvTodayText)
        assertEquals(Color.RED, (header.background as ColorDrawable).color)
    }

    // The daily overview's sections: each event under the first of its days, "No events" under every empty one.
    @Test
    fun overviewSectionsPlaceEventsAndFillTheGaps() {
        // Runs events through toEventWithViewType for today and then filterEvents, and renders
        // each row as its icon followed by its title.
        fun sections(vararg events: EventEntity) =
            events.map { it.toEventWithViewType(today, app) }.filterEvents(app).map { it.iconString + it.title }
        // Five headers, each followed by one row, ten entries in all; indices 1, 3, 5, 7 and 9 are
        // the rows under each header.
        val empty = listOf("Today", "No events", "Tomorrow", "No events", "In two days", "No events", "Next week", "No events", "Next month", "No events")

        assertEquals(empty, sections())
        // An event tomorrow replaces the "No events" at index 3.
        assertEquals(empty.toMutableList().apply { set(3, "➡️Lunch") },
            sections(userEvent("Lunch", today.plusDays(1), LocalTime.NOON)))
        // Fair runs from yesterday to tomorrow and so falls under Today, with a tick. Camp runs
        // from day 5 to day 8 and falls under Next week, with an arrow.
        assertEquals(empty.toMutableList().apply { set(1, "✅Fair"); set(7, "➡️Camp") },
            sections(userEvent("Fair", today.minusDays(1), LocalTime.NOON, end = today.plusDays(1)),
                userEvent("Camp", today.plusDays(5), LocalTime.NOON, end = today.plusDays(8))))
    }

    // Extensions' setEllipsizedSuffix: the cut text with " more" takes no more room than the line it ends
    @Test
    fun ellipsizedSuffixReplacesTheEndOfTheLastLine() {
        // The view is measured unconstrained, and dispatching the global layout runs what
        // setEllipsizedSuffix registered, which rewrites the text.
        fun cut(text: String, lines: Int) = TextView(app).apply {
            this.text = text
            setEllipsizedSuffix(lines, "more")
            layoutParams = ViewGroup.LayoutParams(-2, -2)
            measure(0, 0)
            viewTreeObserver.dispatchOnGlobalLayout()
        }.text.toString()
        // With a limit of 2 lines, the first line stays and the second line is replaced by "
        // more". With 0 lines, only the suffix remains.
        assertEquals("ab\n more", cut("ab\ncdef\nghi", 2))
        assertEquals(" more", cut("a\nbcdef", 0))
    }

    private fun MainActivity.sendWith(choice: Int, event: EventEntity) {
        // Shows the send dialog for the event directly, picks one choice and confirms, with no
        // event list involved.
        SendEventDialog.getInstance(event).show(supportFragmentManager, SendEventDialog::class.java.name)
        val dialog = dialog(SendEventDialog::class.java.name)
        dialog.findViewById<RadioButton>(choice).isChecked = true
        dialog.findViewById<View>(R.id.btnOK).performClick()
    }

    // The send dialog's other choices: send to another app, web search, notification.
    @Test
    fun sendDialogSendsSearchesAndNotifies() {
        val event = userEvent("Dentist", today, LocalTime.of(9, 30), LocalTime.of(9, 0))
        val chat = ComponentName("com.example.chat", "com.example.chat.Share")
        // Registers an app that takes plain-text ACTION_SEND, so sharing has a target to offer.
        shadowOf(app.packageManager).addActivityIfNotPresent(chat)
        shadowOf(app.packageManager).addIntentFilterForActivity(chat, IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Drains the activities started when the main screen opened, so the next one read is the
        // one this test triggers.
        while (shadowOf(main).nextStartedActivity != null) Unit

        main.sendWith(R.id.rb_send_event, event)
        main.dialog(ShareEventDialog::class.java.name).findViewById<View>(R.id.btnOK).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, whose text is the event's title.
        assertEquals("Dentist", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        main.sendWith(R.id.rb_web_search, event)
        val browser = shadowOf(main).nextStartedActivity
        // The search opens a view intent whose q parameter is the title.
        assertEquals(Intent.ACTION_VIEW to "Dentist", browser.action to browser.data!!.getQueryParameter("q"))

        main.sendWith(R.id.rb_notification, event)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Every posted notification is read, and exactly one is expected, with the title as its
        // text.
        assertEquals(listOf("Dentist"), posted.map { it.extras.getString(Notification.EXTRA_TEXT) })
    }
}
