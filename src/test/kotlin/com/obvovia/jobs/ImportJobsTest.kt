/*
 * Drives the app's calendar and birthday imports end to end under Robolectric. The test registers
 * CalendarProvider for the calendar authority, adds three calendars that differ only in owner, and
 * fills them with events. A switch on the settings screen, or a direct startSync call, then makes
 * the app start an import service. That service is built and run by hand through
 * runStartedService, and the tests poll dao() and the main screen's event list until the result
 * shows. Each test gets a fresh WorkManager and ends with all work cancelled, WorkManager and
 * database forgotten and the default time zone restored, so no test sees another's state.
 */
package com.obvovia.jobs

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.work.WorkManager
import com.android.providers.calendar.CalendarProvider
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.activity.SettingsActivity
import com.obvovia.allViews
import com.obvovia.dao
import com.obvovia.forgetDatabase
import com.obvovia.forgetWorkManager
import com.obvovia.sync.BirthdayImportService
import com.obvovia.sync.CalendarImportService
import com.obvovia.util.CustomizationHelper
import com.obvovia.waitUntil
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZoneOffset

@RunWith(RobolectricTestRunner::class)
class ImportJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val phone = app.contentResolver
    /**
     * Captured when the test class is created, before any test changes it, so tearDown can put it
     * back after importTakesLastYearToNextYearWithAllDayEventsOnTheirUtcDay switches to New York.
     */
    private val zone = TimeZone.getDefault()
    /**
     * Always in the current month and never today: the 15th, or the 16th when today is the 15th.
     * Being mid-month, thisMonth.plusDays(1) stays in the same month, so each one-day query window
     * stays within it.
     */
    private val thisMonth = LocalDate.now().withDayOfMonth(if (LocalDate.now().dayOfMonth == 15) 16 else 15)

    /**
     * Calendar row ids that phoneCalendars fills in before each test; they stay 0 until then.
     */
    private var personal = 0L
    private var contacts = 0L
    private var holidays = 0L

    @Before
    fun startWorkManagerAnew() = forgetWorkManager()

    /**
     * Registering the provider under CalendarContract.AUTHORITY makes the inserts on phone reach a
     * real calendar store. From the personal calendar the tests expect only its events through the
     * device-events switch, and from the contacts calendar only its events through the birthday
     * switch. They expect the holiday calendar's events through neither switch.
     */
    @Before
    fun phoneCalendars() {
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        personal = calendar("me@example.com")
        contacts = calendar("addressbook#contacts@group.v.calendar.google.com")
        holidays = calendar("en.usa#holiday@group.v.calendar.google.com")
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(zone)
        // result.get() blocks until the cancellation has gone through, so the WorkManager and the
        // database are dropped only after it.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        forgetWorkManager()
        forgetDatabase()
    }

    /**
     * The id comes from the URI the insert returns; !! fails the test at once if the provider
     * refuses the row. All three calendars share one ACCOUNT_NAME, so only OWNER_ACCOUNT tells
     * them apart.
     */
    private fun calendar(owner: String): Long = ContentUris.parseId(phone.insert(Calendars.CONTENT_URI, ContentValues().apply {
        put(Calendars.ACCOUNT_NAME, "me@example.com")
        put(Calendars.OWNER_ACCOUNT, owner)
    })!!)

    /**
     * An all-day time is read as UTC, the calendar provider's convention for all-day events, and a
     * timed one in the current default zone. For example, midnight on thisMonth with allDay lands
     * at 00:00 UTC, which in New York is still the previous evening.
     */
    private fun millis(at: LocalDateTime, allDay: Boolean) =
        at.atZone(if (allDay) ZoneOffset.UTC else ZoneId.systemDefault()).toInstant().toEpochMilli()

    /**
     * The end is one hour after the start, or 24 hours for an all-day event, so an all-day row
     * covers exactly its UTC day. No time-zone column is set, and HAS_ALARM is written as 1 or 0.
     */
    private fun event(calendar: Long, title: String, start: LocalDateTime, allDay: Boolean = false, alarm: Boolean = false) {
        phone.insert(Events.CONTENT_URI, ContentValues().apply {
            put(Events.CALENDAR_ID, calendar)
            put(Events.TITLE, title)
            put(Events.DTSTART, millis(start, allDay))
            put(Events.DTEND, millis(start.plusHours(if (allDay) 24 else 1), allDay))
            put(Events.ALL_DAY, if (allDay) 1 else 0)
            put(Events.HAS_ALARM, if (alarm) 1 else 0)
        })
    }

    /** Runs the service the app started, as the system would, and waits until it has done its work. */
    private fun runStartedService(done: () -> Boolean) {
        // Takes the oldest intent from the app's started-service queue, so calls must match the
        // order in which services were started. If nothing was started, the intent is null and the
        // component lookup fails.
        val intent = shadowOf(app).nextStartedService
        // Any component other than CalendarImportService is run as BirthdayImportService, so only
        // these two services can be handled here.
        val service = if (intent.component!!.className == CalendarImportService::class.java.name)
            Robolectric.buildIntentService(CalendarImportService::class.java, intent)
        else Robolectric.buildIntentService(BirthdayImportService::class.java, intent)
        // create and then startCommand (flags 0, start id 1) deliver the intent the way the system
        // would. The work may finish later, so waitUntil polls done rather than asserting at once.
        service.create().startCommand(0, 1)
        waitUntil(done)
    }

    private fun listedOn(main: MainActivity, day: LocalDate): String {
        // The calendar view is measured and laid out at a fixed 1080 by 1600 so that allViews and
        // isShown see laid-out day cells. Only a shown cell whose text is the day number counts,
        // so hidden cells with the same number are skipped. The click goes to the cell's parent.
        main.findViewById<View>(R.id.calendarView).apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
            .allViews().first { it.id == R.id.calendarDayText && it.isShown && (it as TextView).text == day.dayOfMonth.toString() }
            .let { (it.parent as View).performClick() }
        // The event list is laid out the same way, and its texts are joined with "|", so callers
        // check with contains against one string.
        return main.findViewById<View>(R.id.listEvents).apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
            .allViews().filterIsInstance<TextView>().joinToString("|") { it.text.toString() }
    }

    @Test
    fun switchingDeviceCalendarOnImportsItsEventsAndOffRemovesThem() {
        // Each of the three calendars gets one event on thisMonth, but only READ_CALENDAR is
        // granted.
        event(personal, "Team meeting", thisMonth.atTime(10, 0))
        event(contacts, "Anna's birthday", thisMonth.atStartOfDay(), allDay = true)
        event(holidays, "Bank holiday", thisMonth.atStartOfDay(), allDay = true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = settings.findViewById<SwitchCompat>(R.id.switchGoogleEvents)

        switch.performClick()
        // The wait ends as soon as anything is imported. The next line then checks that it is
        // exactly the personal event, with no birthday or holiday.
        runStartedService { dao().getAllForPeriodSync(thisMonth, thisMonth.plusDays(1)).isNotEmpty() }
        assertEquals(listOf("Team meeting"), dao().getAllForPeriodSync(thisMonth, thisMonth.plusDays(1)).map { it.title })
        assertTrue(CustomizationHelper.getSyncGoogleEvents(app))
        // The main screen updates apart from the database write, so it is polled rather than
        // asserted directly.
        waitUntil { listedOn(main, thisMonth).contains("Team meeting") }

        // The second click turns the switch off, which starts another service; running it must
        // leave the day empty.
        switch.performClick()
        runStartedService { dao().getAllForPeriodSync(thisMonth, thisMonth.plusDays(1)).isEmpty() }
        assertFalse(CustomizationHelper.getSyncGoogleEvents(app))
        waitUntil { !listedOn(main, thisMonth).contains("Team meeting") }
    }

    @Test
    fun switchingBirthdaysOnImportsTheContactsCalendarAndOffRemovesThem() {
        event(personal, "Team meeting", thisMonth.atTime(10, 0))
        event(contacts, "Anna's birthday", thisMonth.atStartOfDay(), allDay = true)
        // Both permissions are granted here; with only READ_CALENDAR this switch's path is not
        // exercised.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = settings.findViewById<SwitchCompat>(R.id.switchBirthdayEvents)

        switch.performClick()
        runStartedService { dao().getAllForPeriodSync(thisMonth, thisMonth.plusDays(1)).isNotEmpty() }
        // Only the contacts calendar's event may come in, and isBirthdayEvent must be set on it.
        val imported = dao().getAllForPeriodSync(thisMonth, thisMonth.plusDays(1))
        assertEquals(listOf("Anna's birthday"), imported.map { it.title })
        assertTrue(imported.single().isBirthdayEvent)
        waitUntil { listedOn(main, thisMonth).contains("Anna's birthday") }

        // Turning the switch off must remove the imported birthday and clear the stored
        // preference.
        switch.performClick()
        runStartedService { dao().getAllForPeriodSync(thisMonth, thisMonth.plusDays(1)).isEmpty() }
        assertFalse(CustomizationHelper.getSyncBDEvents(app))
    }

    @Test
    fun aRefusedPermissionLeadsToTheSettingsOrTurnsTheSwitchOff() {
        // No permission is granted in this test, so every click on the switch asks for one.
        event(personal, "Team meeting", thisMonth.atTime(10, 0))
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = settings.findViewById<SwitchCompat>(R.id.switchGoogleEvents)
        // refuse clicks the switch, checks that READ_CALENDAR and nothing else was requested, then
        // answers that request with a denial. After that the settings screen is expected to show a
        // dialog.
        fun refuse() {
            switch.performClick()
            val asked = shadowOf(settings).lastRequestedPermission
            assertEquals(listOf(Manifest.permission.READ_CALENDAR), asked.requestedPermissions.toList())
            settings.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }

        // cancelled: the switch goes back off
        refuse()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idling the main looper runs the work that the button click posted before the checks read
        // the switch and the preference.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(switch.isChecked)
        assertFalse(CustomizationHelper.getSyncGoogleEvents(app))

        // to the app's system settings, where the user grants it: the import runs
        refuse()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The positive button must open this app's page in the system settings, started for a
        // result.
        val appSettings = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, appSettings.intent.action)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR)
        // Drains any services queued so far, so the next runStartedService takes the one started
        // after returning from the settings page.
        while (shadowOf(app).peekNextStartedService() != null) shadowOf(app).nextStartedService
        // The settings page is answered with RESULT_CANCELED, yet the import is expected to run,
        // so the app must check the now-granted permission itself.
        shadowOf(settings).receiveResult(appSettings.intent, android.app.Activity.RESULT_CANCELED, null)
        runStartedService { dao().getAllForPeriodSync(thisMonth, thisMonth.plusDays(1)).map { it.title } == listOf("Team meeting") }
        assertTrue(switch.isChecked)
        assertTrue(CustomizationHelper.getSyncGoogleEvents(app))
    }

    @Test
    fun importTakesLastYearToNextYearWithAllDayEventsOnTheirUtcDay() {
        // New York sits several hours behind UTC, so an all-day event stored at UTC midnight would
        // fall on the previous day if read in local time.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        // The window runs from 1 January of last year to 31 December of next year.
        val firstDay = LocalDate.now().minusYears(1).withDayOfYear(1)
        val lastDay = LocalDate.now().plusYears(1).withMonth(12).withDayOfMonth(31)
        // Events just outside the window are set on each side. On the last day, 22:00 is expected
        // to be kept and 23:30 dropped.
        event(personal, "Too early", firstDay.minusDays(1).atTime(12, 0))
        event(personal, "First", firstDay.atTime(0, 0))
        event(personal, "Last", lastDay.atTime(22, 0))
        event(personal, "Too late", lastDay.atTime(23, 30))
        event(personal, "Holiday trip", thisMonth.atStartOfDay(), allDay = true)
        event(personal, "Call with alarm", thisMonth.atTime(17, 45), alarm = true)

        CalendarImportService.startSync(app)
        // The query spans a year more on each side, so a wrongly imported event outside the window
        // would raise the count above 4, and the wait would not end.
        runStartedService { dao().getAllForPeriodSync(firstDay.minusYears(1), lastDay.plusYears(1)).size == 4 }
        val byTitle = dao().getAllForPeriodSync(firstDay.minusYears(1), lastDay.plusYears(1)).associateBy { it.title }
        assertEquals(setOf("First", "Last", "Holiday trip", "Call with alarm"), byTitle.keys)
        // an all-day event is stored at UTC midnight: its own day, not the day before in New York
        assertEquals(thisMonth, byTitle["Holiday trip"]!!.start_date)
        assertEquals(LocalTime.MIDNIGHT, byTitle["Holiday trip"]!!.event_time)
        // without an alarm of its own, an imported event gets the 8:00 one; with one, it rings at its time
        assertEquals(LocalTime.of(8, 0), byTitle["Holiday trip"]!!.alarm_time)
        assertEquals(LocalTime.of(17, 45), byTitle["Call with alarm"]!!.alarm_time)
        // An event at local midnight on 1 January of last year is kept, on that same date.
        assertEquals(firstDay, byTitle["First"]!!.start_date)
    }

    @Test
    fun eachBirthdayRowIsImportedOnItsDayAsAOneOffEvent() {
        // Two rows of the same title a year apart stand for two birthdays, and the personal event
        // must not come in through the birthday import.
        val nextYear = thisMonth.plusYears(1)
        event(contacts, "Anna's birthday", thisMonth.atStartOfDay(), allDay = true)
        event(contacts, "Anna's birthday", nextYear.atStartOfDay(), allDay = true)
        event(personal, "Team meeting", thisMonth.atTime(10, 0))

        BirthdayImportService.startSync(app)
        runStartedService { dao().getAllForPeriodSync(thisMonth, nextYear.plusDays(1)).size == 2 }
        val birthdays = dao().getAllForPeriodSync(thisMonth, nextYear.plusDays(1))
        // The two rows come back in date order, each on its own date.
        assertEquals(listOf(thisMonth, nextYear), birthdays.map { it.start_date })
        // not made to repeat by the app (next year's row is its own event), not a device-calendar event (kept when that is switched off)
        assertTrue(birthdays.all { it.isBirthdayEvent && !it.isGoogleEvent && !it.isRecurring && it.alarm_repeat_position == 0 })
        // Birthdays carry midnight as their time and a 9:00 alarm, while imported device events
        // get 8:00.
        assertTrue(birthdays.all { it.event_time == LocalTime.MIDNIGHT && it.alarm_time == LocalTime.of(9, 0) })
    }
}
