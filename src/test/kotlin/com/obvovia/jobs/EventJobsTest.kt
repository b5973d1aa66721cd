/*
 * Drives the main screen and the events list under Robolectric on a phone-sized screen, and checks
 * how creating, editing and deleting events changes both the database and what the screens show.
 * Tests seed rows through dao(), open screens, and tap views, menu items and dialog buttons. They
 * wait for dialogs and list rows to appear before acting, because database updates and work land
 * later. The helpers at the end find a calendar day cell, a list row's button and a dialog by its
 * fragment tag, laying views out at a fixed size first so their children exist. Dates come from
 * the current month, so the exact days change with the run date but the checks do not.
 */
package com.obvovia.jobs

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment
import androidx.work.impl.WorkManagerImpl
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.activity.EventsActivity
import com.obvovia.allViews
import com.obvovia.dao
import com.obvovia.database.EventEntity
import com.obvovia.dialog.BiWeeklySelectorDialog
import com.obvovia.dialog.ConfirmEditEventDialog
import com.obvovia.dialog.CreateEventDialog
import com.obvovia.dialog.DeleteEventDialog
import com.obvovia.dialog.MonthPickerDialog
import com.obvovia.forgetDatabase
import com.obvovia.forgetWorkManager
import com.obvovia.util.FormatUtils
import com.obvovia.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp-xhdpi") // a phone's screen
class EventJobsTest {
    /**
     * Read once per test instance; the days used below, from the 1st to the 15th, exist in every
     * month.
     */
    private val month = YearMonth.now()

    @Before
    fun setUp() {
        // Granted before any screen starts, so alarm scheduling during a test already finds exact
        // alarms allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true) // as the phone's user would grant it
        forgetWorkManager()
    }

    @After
    fun tearDown() {
        // the screens start alarm workers: let those still running end before the database goes
        val work = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        // Cancelling does not end a worker that is already running. Shutting down the executor and
        // waiting up to 10 seconds lets such workers finish. The cast assumes the configured
        // executor is an ExecutorService.
        work.cancelAllWork().result.get()
        (work.configuration.executor as ExecutorService).run { shutdown(); awaitTermination(10, TimeUnit.SECONDS) }
        forgetWorkManager()
        forgetDatabase()
    }

    // WorkManager's singleton outlives a test: the next getInstance starts one for this test's app

    @Test
    fun createRefusesAnEmptyTitleThenStoresAndShowsAnAlarmedAndATwoDaysAWeekEvent() {
        val main = mainScreen()
        val day = month.atDay(15)
        // Selecting the cell makes it the day a new event gets, which the start and end dates
        // checked below confirm.
        main.cell(day).performClick()
        val create = main.openDialog<CreateEventDialog> { shadowOf(main).clickMenuItem(R.id.actionCreateEvent) }
        create.assertButtonsOnScreen()
        // OK with an empty name shows a toast and stores nothing.
        create.requireView().findViewById<View>(R.id.btnOK).performClick()
        assertEquals(main.getString(R.string.event_name_empty), ShadowToast.getTextOfLatestToast())
        assertTrue(dao().allUserEvents.isEmpty())

        create.requireView().findViewById<EditText>(R.id.etEventName).setText("Dentist")
        // The alarm box is ticked without picking a time, and the stored alarm time then equals
        // the event time, as asserted below.
        create.requireView().findViewById<View>(R.id.cbSetAlarm).performClick()
        create.requireView().findViewById<View>(R.id.btnOK).performClick()
        // The alarmed-event dot, not the plain event dot, marks the cell once the row is stored.
        waitUntil { main.cell(day).findViewById<View>(R.id.calendarDayAlarmedEventDot).visibility == View.VISIBLE }
        assertTrue(main.list().hasText("Dentist"))
        val dentist = dao().allUserEvents.single()
        assertEquals(day to day, dentist.start_date to dentist.end_date)
        assertEquals(dentist.event_time, dentist.alarm_time)

        // two chosen days every week: the 2nd and 3rd of the month, through the day selector
        val first = month.atDay(1)
        main.cell(first).performClick()
        val create2 = main.openDialog<CreateEventDialog> { shadowOf(main).clickMenuItem(R.id.actionCreateEvent) }
        create2.requireView().findViewById<EditText>(R.id.etEventName).setText("Gym")
        val days = main.openDialog<BiWeeklySelectorDialog> {
            // Choosing position 3 in the period spinner is what opens the day selector in this
            // flow. Its checkboxes are then collected in view order.
            create2.requireView().findViewById<AppCompatSpinner>(R.id.spAlarmPeriods).setSelection(3)
        }.requireView().laidOut().allViews().filterIsInstance<CheckBox>()
        // The checkboxes are indexed by DayOfWeek.value minus one, so Monday comes first. If the
        // 2nd is a Wednesday, value 3 picks index 2.
        days[first.plusDays(1).dayOfWeek.value - 1].performClick()
        days[first.plusDays(2).dayOfWeek.value - 1].performClick()
        main.dialogOf<BiWeeklySelectorDialog>().requireView().findViewById<View>(R.id.btnOK).performClick()
        create2.requireView().findViewById<View>(R.id.btnOK).performClick()
        // Days 2, 3, 9 and 10 of the month: the two chosen weekdays this week and the next. Day 4
        // falls on a weekday that was not chosen, so it gets no dot.
        for (date in listOf(first.plusDays(1), first.plusDays(2), first.plusDays(8), first.plusDays(9))) {
            waitUntil { main.cell(date).findViewById<View>(R.id.calendarDayEventDot).visibility == View.VISIBLE }
        }
        assertEquals(View.GONE, main.cell(first.plusDays(3)).findViewById<View>(R.id.calendarDayEventDot).visibility)
        val gym = dao().allUserEvents.filter { it.title == "Gym" }
        // 208 rows for two chosen weekdays, 104 for each. Every row starts on one of the two
        // weekdays.
        assertEquals(208, gym.size)
        assertEquals(setOf(first.plusDays(1).dayOfWeek, first.plusDays(2).dayOfWeek), gym.map { it.start_date!!.dayOfWeek }.toSet())
    }

    @Test
    fun editFromTheMainScreenChangesAllRepeatsFromTheSeriesStart() {
        val first = month.atDay(1)
        // Seeds a repeating series that starts on the 1st; the assertion below shows it makes 104
        // rows.
        dao().insertAll(EventEntity.getRecurringEventsFrom(
            EventEntity.getUserManualEventFrom("Gym", first, first, LocalTime.of(18, 0), null, 2, null, null)))
        val main = mainScreen()
        // Opens a repeat a week later rather than the first row, so the edit has to reach back to
        // the series start.
        main.cell(first.plusWeeks(1)).performClick()
        waitUntil { main.list().hasText("Gym") }
        val confirm = main.openDialog<ConfirmEditEventDialog> { main.list().button(R.id.btnEdit, "Gym").performClick() }
        confirm.requireDialog().findViewById<CheckBox>(R.id.cbRecurringAsWell).performClick() // all repeats
        // Found by CreateEventDialog's tag; the cast needs only DialogFragment.
        val edit = main.openDialog<DialogFragment>(CreateEventDialog::class.java.name) { confirm.clickOk() }
        edit.assertButtonsOnScreen()
        val view = edit.requireView()
        // the series is loaded: the dialog shows its first date and the event's time
        waitUntil { view.findViewById<TextView>(R.id.tvStartDate).text.toString() == first.format(DateTimeFormatter.ofPattern("d-MMM-yyy")) }
        assertEquals(FormatUtils.getFormattedTime(LocalTime.of(18, 0), main), view.findViewById<TextView>(R.id.tv_time).text.toString())
        view.findViewById<EditText>(R.id.etEventName).setText("Swim")
        view.findViewById<View>(R.id.btnOK).performClick()

        waitUntil { main.list().hasText("Swim") }
        val stored = dao().allUserEvents
        // All 104 rows are renamed, and the earliest still starts on the 1st, so the series was
        // neither cut nor moved.
        assertEquals(104, stored.size)
        assertTrue(stored.all { it.title == "Swim" })
        assertEquals(first, stored.first().start_date)
    }

    @Test
    fun editFromTheEventsListChangesThatEventOnly() {
        val first = month.atDay(1)
        dao().insertAll(EventEntity.getRecurringEventsFrom(
            EventEntity.getUserManualEventFrom("Gym", first, first, LocalTime.of(18, 0), null, 2, null, null)))
        val events = eventsScreen()
        waitUntil { events.list().hasText("Gym") }
        // The confirm dialog opened from this list hides the all-repeats box, so the edit cannot
        // spread to other rows.
        val confirm = events.openDialog<ConfirmEditEventDialog> { events.list().button(R.id.btnEdit, "Gym").performClick() }
        assertEquals(View.GONE, confirm.requireDialog().findViewById<View>(R.id.cbRecurringAsWell).visibility)
        val edit = events.openDialog<DialogFragment>(CreateEventDialog::class.java.name) { confirm.clickOk() }
        edit.assertButtonsOnScreen()
        edit.requireView().findViewById<EditText>(R.id.etEventName).setText("Yoga")
        edit.requireView().findViewById<View>(R.id.btnOK).performClick()

        waitUntil { events.list().hasText("Yoga") }
        val stored = dao().allUserEvents
        // button() takes the first list row that shows Gym. Only that row, on the 1st, becomes
        // Yoga, and the other 103 of the 104 stay Gym.
        assertEquals(listOf(first), stored.filter { it.title == "Yoga" }.map { it.start_date })
        assertEquals(103, stored.count { it.title == "Gym" })
    }

    @Test
    fun editKeepsTheAlarmTimeItShowsWhenOnlyTheTitleChanges() {
        val day = month.atDay(15)
        // A single occurrence at 9:30 with its alarm at 9:00.
        dao().insert(EventEntity.getUserManualEventFrom("Dentist", day, day, LocalTime.of(9, 30), LocalTime.of(9, 0), 0, null, null))
        val main = mainScreen()
        main.cell(day).performClick()
        waitUntil { main.list().hasText("Dentist") }
        val confirm = main.openDialog<ConfirmEditEventDialog> { main.list().button(R.id.btnEdit, "Dentist").performClick() }
        val edit = main.openDialog<DialogFragment>(CreateEventDialog::class.java.name) { confirm.clickOk() }.requireView()
        // The time field shows the alarm time, 9:00, not the event time.
        assertEquals(FormatUtils.getFormattedTime(LocalTime.of(9, 0), main), edit.findViewById<TextView>(R.id.tv_time).text.toString())
        edit.findViewById<EditText>(R.id.etEventName).setText("Doctor")
        edit.findViewById<View>(R.id.btnOK).performClick()
        waitUntil { main.list().hasText("Doctor") }
        // After a title-only edit, both stored times are unchanged.
        assertEquals(LocalTime.of(9, 30) to LocalTime.of(9, 0), dao().allUserEvents.single().run { event_time to alarm_time })
    }

    @Test
    fun confirmAndDeleteDialogsRebuiltWithoutTheirListenerCloseInsteadOfIgnoringOk() {
        val today = LocalDate.now()
        dao().insert(EventEntity.getUserManualEventFrom("Gym", today, today, LocalTime.of(18, 0), null, 0, null, null))
        // The controller is kept so the same screen can be recreated; get() returns the current
        // activity after each recreate.
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Runs once for the edit confirmation and once for the delete dialog, each through its own
        // button and fragment tag.
        for ((button, tag) in listOf(R.id.btnEdit to ConfirmEditEventDialog::class.java.name, R.id.btnDelete to DeleteEventDialog::class.java.name)) {
            waitUntil { screen.get().list().hasText("Gym") }
            screen.get().openDialog<DialogFragment>(tag) { screen.get().list().button(button, "Gym").performClick() }
            screen.recreate() // the phone turns: the new main screen does not know the dialog's event
            // Runs the queued main-thread work, so a restored dialog can dismiss itself before the
            // fragment manager is checked.
            shadowOf(Looper.getMainLooper()).idle()
            // The dialog is gone, rather than left open with OK doing nothing.
            assertNull(screen.get().supportFragmentManager.findFragmentByTag(tag))
        }
    }

    @Test
    fun createAndDaySelectorDialogsRestoredAfterTheAppWasEndedCloseInsteadOfCrashing() {
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val create = screen.get().openDialog<CreateEventDialog> { shadowOf(screen.get()).clickMenuItem(R.id.actionCreateEvent) }
        // Opens the day selector on top of the create dialog, so both are in the saved state.
        screen.get().openDialog<BiWeeklySelectorDialog> { create.requireView().findViewById<AppCompatSpinner>(R.id.spAlarmPeriods).setSelection(3) }
        // Pauses the screen, saves its state into the bundle, then stops it, as the system does
        // before ending the app.
        val state = Bundle().also { screen.pause().saveInstanceState(it).stop() }
        // the system ends the app in the background, then the user comes back to it
        val main = Robolectric.buildActivity(MainActivity::class.java).setup(state).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(listOf(CreateEventDialog::class, BiWeeklySelectorDialog::class).all { main.supportFragmentManager.findFragmentByTag(it.java.name) == null })
    }

    @Test
    fun deleteRemovesAUserEventWithItsRepeatsAndOnlyMarksAHolidayDeleted() {
        val day = month.atDay(15)
        dao().insertAll(EventEntity.getRecurringEventsFrom(
            EventEntity.getUserManualEventFrom("Gym", day, day, LocalTime.of(18, 0), null, 2, null, null)))
        // A holiday on the same day, which the events list shows later.
        dao().insert(EventEntity.getHolidayEventFrom(7001, "Harvest Day", day, day))

        val main = mainScreen()
        main.cell(day).performClick()
        waitUntil { main.list().hasText("Gym") }
        val delete = main.openDialog<DeleteEventDialog> { main.list().button(R.id.btnDelete, "Gym").performClick() }
        delete.requireDialog().findViewById<CheckBox>(R.id.cbRecurringAsWell).performClick() // all repeats
        delete.clickOk()
        waitUntil { !main.list().hasText("Gym") }
        // The ticked box removed every Gym row, not only the clicked one.
        assertTrue(dao().allUserEvents.isEmpty())

        val events = eventsScreen()
        waitUntil { events.list().hasText("Harvest Day") }
        events.openDialog<DeleteEventDialog> { events.list().button(R.id.btnDelete, "Harvest Day").performClick() }.clickOk()
        waitUntil { !events.list().hasText("Harvest Day") }
        assertTrue(dao().allAdminEvents.single().is_deleted) // kept, so the next holiday download keeps it hidden
        // The main screen's list, laid out again here, no longer shows the holiday either.
        assertFalse(main.list().hasText("Harvest Day"))
    }

    @Test
    fun eventsListShowsAllEventsThenOnlyThePickedMonths() {
        val next = month.plusMonths(1)
        // Dentist falls in this month; Concert and a holiday fall in the next.
        dao().insert(EventEntity.getUserManualEventFrom("Dentist", month.atDay(10), month.atDay(10), LocalTime.of(9, 30), null, 0, null, null))
        dao().insert(EventEntity.getUserManualEventFrom("Concert", next.atDay(5), next.atDay(5), LocalTime.of(20, 0), null, 0, null, null))
        dao().insert(EventEntity.getHolidayEventFrom(7002, "Harvest Day", next.atDay(20), next.atDay(20)))

        val events = eventsScreen()
        // With no month picked, the list holds the events of both months.
        waitUntil { events.list().hasText("Dentist") && events.list().hasText("Concert") && events.list().hasText("Harvest Day") }
        val picker = events.openDialog<MonthPickerDialog> { shadowOf(events).clickMenuItem(R.id.actionSearch) }
        // Sets the pickers' values directly; the dialog reads them when OK is pressed.
        picker.requireDialog().findViewById<NumberPicker>(R.id.npMonth).value = next.monthValue
        picker.requireDialog().findViewById<NumberPicker>(R.id.npYear).value = next.year
        picker.clickOk()
        // After the next month is picked, the list drops this month's Dentist and keeps that
        // month's two events.
        waitUntil { !events.list().hasText("Dentist") }
        assertTrue(events.list().hasText("Concert") && events.list().hasText("Harvest Day"))
    }

    /**
     * setup() takes the main screen through create, start and resume and makes it visible.
     */
    private fun mainScreen(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The events list as the main screen's menu opens it. */
    private fun eventsScreen(): EventsActivity {
        val main = mainScreen()
        shadowOf(main).clickMenuItem(R.id.actionEvents)
        // Builds the events screen from the intent the main screen started, so it gets whatever
        // that menu action put in it.
        return Robolectric.buildActivity(EventsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    /**
     * The calendar is laid out first so its day cells exist. The cell is the parent of the shown
     * day text with the date's number.
     */
    private fun MainActivity.cell(date: LocalDate): View = findViewById<View>(R.id.calendarView).laidOut().allViews()
        .first { it.id == R.id.calendarDayText && it.isShown && (it as TextView).text == date.dayOfMonth.toString() }
        .parent as View

    /**
     * Laid out on each call, so rows added since the last call are built before they are searched.
     */
    private fun Activity.list(): View = findViewById<View>(R.id.listEvents).laidOut()

    /**
     * Raw 1080 and 1600 act as UNSPECIFIED measure specs; the layout then gives the view fixed
     * bounds of 1080 by 1600 pixels.
     */
    private fun View.laidOut(): View = apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }

    /**
     * Matches any text that ends with the given text, so a row with more text before the title
     * still counts. Gym would also match a title ending in Gym.
     */
    private fun View.hasText(text: String) = allViews().any { it is TextView && it.text.toString().endsWith(text) }

    /** The button [id] of the list item that shows [title]. */
    private fun View.button(id: Int, title: String): View = allViews()
        .first { item -> item.findViewById<View>(id) != null && item.parent == this && item.hasText(title) }
        .findViewById(id)

    /**
     * The cast is unchecked against the tag. It throws if no fragment has the tag or if the
     * fragment is of another type.
     */
    private inline fun <reified T : DialogFragment> AppCompatActivity.dialogOf(tag: String = T::class.java.name): T =
        supportFragmentManager.findFragmentByTag(tag) as T

    /** Does [action] and returns the dialog it shows, through the activity's fragment manager. */
    private inline fun <reified T : DialogFragment> AppCompatActivity.openDialog(
        tag: String = T::class.java.name, action: () -> Unit
    ): T {
        action()
        // Waits until the dialog is showing, not just added, so its views and buttons can be used.
        waitUntil { (supportFragmentManager.findFragmentByTag(tag) as? T)?.dialog?.isShowing == true }
        return dialogOf(tag)
    }

    /** Cancel and OK are laid out inside the phone's screen, where a user can tap them. */
    private fun DialogFragment.assertButtonsOnScreen() = listOf(R.id.btnCancel, R.id.btnOK).forEach {
        val button = requireView().findViewById<View>(it)
        // Fills the button's position on screen into the array; index 0 is x.
        val at = IntArray(2).also(button::getLocationOnScreen)
        // Checks only the horizontal fit: the button is shown, has a non-zero width, its left edge
        // is at 0 or more, and its right edge is within the display width.
        assertTrue(button.isShown && button.width > 0 && at[0] >= 0 && at[0] + button.width <= button.resources.displayMetrics.widthPixels)
    }

    /**
     * Taps the positive button; the cast throws unless the dialog is an appcompat AlertDialog.
     */
    private fun DialogFragment.clickOk() =
        (requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
}
