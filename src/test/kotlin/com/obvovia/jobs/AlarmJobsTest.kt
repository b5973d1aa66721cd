/*
 * Robolectric tests of alarm and reminder delivery. Each test stores events and lets
 * AlarmSchedulerService schedule them through WorkManager, then reads back the AlarmManager
 * entries and fires them as the system would. It checks the started services, the alarm screen,
 * sound playback and the notification texts. Each test starts with a fresh WorkManager, and
 * teardown cancels all work and clears WorkManager and the database so nothing carries over.
 */
package com.obvovia.jobs

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.activity.AlarmActivity
import com.obvovia.dialog.AlarmScreenDialog
import com.obvovia.dao
import com.obvovia.database.EventEntity
import com.obvovia.forgetDatabase
import com.obvovia.forgetWorkManager
import com.obvovia.sync.AlarmSchedulerService
import com.obvovia.util.AlarmNotificationService
import com.obvovia.util.AudioAlarmService
import com.obvovia.util.FormatUtils
import com.obvovia.util.RemindEventReceiver
import com.obvovia.util.Schedule2DaysRemindEventReceiver
import com.obvovia.util.Schedule30DaysRemindEventReceiver
import com.obvovia.util.Schedule7DaysRemindEventReceiver
import com.obvovia.util.SwipeButton
import com.obvovia.waitUntil
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm
import org.robolectric.shadows.ShadowMediaPlayer
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class AlarmJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The shadowed system AlarmManager; its scheduledAlarms list is what the tests read back.
     */
    private val alarmManager = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        forgetWorkManager()
    }

    @After
    fun tearDown() {
        // Cancels all work and waits on the result first, so no worker is still running against
        // the database that is about to close.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        forgetWorkManager()
        forgetDatabase()
    }

    // WorkManager's singleton outlives a test: the next getInstance starts one for this test's app

    /** AlarmSchedulerService.startService, as the app calls it after a change; returns once its six workers are done. */
    private fun scheduleAlarms(): List<ScheduledAlarm> {
        AlarmSchedulerService.startService(app)
        // The query covers every WorkInfo state, so finished workers stay in the count.
        val all = WorkQuery.fromStates(WorkInfo.State.values().toList())
        waitUntil { WorkManager.getInstance(app).getWorkInfos(all).get().let { w -> w.size == 6 && w.all { it.state.isFinished } } }
        // "Finished" also covers failed and cancelled work, so success is checked separately.
        assertTrue(WorkManager.getInstance(app).getWorkInfos(all).get().all { it.state == WorkInfo.State.SUCCEEDED })
        return alarmManager.scheduledAlarms
    }

    /**
     * Converts a local date-time in the device zone to epoch millis, the unit of AlarmManager
     * trigger times.
     */
    private fun ms(dateTime: LocalDateTime) = dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** What the system does when [alarm] goes off: sends its PendingIntent and starts the service it names. */
    private fun fire(alarm: ScheduledAlarm): Service? {
        // This is read before sending. A broadcast alarm is handled by its receiver during the
        // idle and starts no service, so null is returned for it.
        val broadcast = shadowOf(alarm.operation).isBroadcast
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        if (broadcast) return null
        // For a service PendingIntent Robolectric only records the intent, so the test builds the
        // named service itself and runs onCreate and onStartCommand.
        val intent = shadowOf(app).nextStartedService
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(intent.component!!.className) as Class<Service>
        return Robolectric.buildService(service, intent).create().startCommand(0, 1).get()
    }

    /** The posted notifications' texts; each opens the main screen. */
    private fun notificationTexts(): List<String> = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
        // Checks while mapping that every posted notification opens MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(it.contentIntent).savedIntent.component!!.className)
        it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
    }

    /**
     * Stores a one-day user event with repeat mode 0. Its alarm time equals the event time, or is
     * null when alarm is false.
     */
    private fun userEvent(title: String, at: LocalDateTime, alarm: Boolean) = dao().insert(
        EventEntity.getUserManualEventFrom(title, at.toLocalDate(), at.toLocalDate(), at.toLocalTime(), if (alarm) at.toLocalTime() else null, 0, null, null)
    )

    @Test
    fun anAlarmInAFewMinutesOpensTheAlarmScreenWithSoundAndASwipeStopsBoth() {
        // Two minutes ahead on a whole minute keeps the alarm in the future and makes its trigger
        // time compare exactly.
        val at = LocalDateTime.now().plusMinutes(2).withSecond(0).withNano(0)
        userEvent("Dentist", at, alarm = true)

        // Exactly one scheduled alarm starts a foreground service; that alarm is the event's own,
        // set to the event time with no offset.
        val alarm = scheduleAlarms().single { shadowOf(it.operation).isForegroundService }
        assertEquals(ms(at), alarm.triggerAtTime)

        // the time comes: the system starts the service the alarm names
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // Without media info ShadowMediaPlayer cannot take a data source; an empty MediaInfo lets
        // any URI be played.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the device decodes any sound
        val service = fire(alarm)!!

        // the service opens the alarm screen: the event's name and the time
        val before = LocalTime.now()
        val screen = Robolectric.buildActivity(AlarmActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = screen.get()
        val shownTimes = setOf(before, LocalTime.now()).map { FormatUtils.getFormattedTime(it, app) }
        assertEquals("Dentist", activity.findViewById<TextView>(R.id.tvEventName).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.tvTime).text.toString() in shownTimes)
        assertTrue(shadowOf(service).lastForegroundNotification != null)

        // the app's anthem plays, looping
        shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS)
        val player = players.single()
        assertEquals(ShadowMediaPlayer.State.STARTED, player.state)
        // The played source must have the same bytes as the raw anthem resource, read through the
        // content resolver from the player's URI.
        assertArrayEquals(
            app.resources.openRawResource(R.raw.anthem_id).readBytes(),
            app.contentResolver.openInputStream(player.sourceUri)!!.readBytes()
        )

        // a swipe to the right closes the screen and stops the sound
        val swipe = activity.findViewById<SwipeButton>(R.id.btnDismissSwipe)
        // Laying out the window gives the swipe button its real size, and the gesture coordinates
        // are derived from its width and height.
        activity.window.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        val y = swipe.height / 2f
        val t = SystemClock.uptimeMillis()
        // The gesture goes down 10 px from the left edge, moves to the middle, and lifts 10 px
        // before the right end, at mid height over 200 ms.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10f, y, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, swipe.width / 2f, y, 0))
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, swipe.width - 10f, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // A full swipe finishes the activity, ends the player, and makes the service stop itself.
        assertTrue(activity.isFinishing)
        assertEquals(ShadowMediaPlayer.State.END, player.state)
        assertTrue(shadowOf(service).isStoppedBySelf)
        screen.destroy() // the system ends both
        service.onDestroy()
    }

    @Test
    fun theAlarmDialogClosedByBackStopsItsSound() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        // below API 29 the alarm screen shows this dialog, which plays the sound itself
        val dialog = AlarmScreenDialog.getInstance(object : AlarmScreenDialog.AlarmDialogListener { override fun onStopAlarming() {} })
        dialog.show(Robolectric.buildActivity(AlarmActivity::class.java).setup().get().supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        // Back on the dialog must end its player, just as the swipe does on the screen.
        dialog.requireDialog().onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)
    }

    @Test
    fun aSecondAlarmPlaysAfterItsOwnEightSecondsForItsOwnMinute() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, player -> players += player }
        // Every source reports a duration of 60 000 ms and no prepare delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val looper = shadowOf(Looper.getMainLooper())
        // The first alarm starts at time 0, and a second one arrives 4 s later through
        // onStartCommand on the same service.
        val service = Robolectric.buildService(AudioAlarmService::class.java, AudioAlarmService.getAlarmIntent(app, "Dentist")).create().startCommand(0, 1).get()
        looper.idleFor(4, TimeUnit.SECONDS)
        service.onStartCommand(AudioAlarmService.getAlarmIntent(app, "Gym"), 0, 2)
        looper.idleFor(5, TimeUnit.SECONDS) // the first alarm's 8 s are over
        // At 9 s the first alarm's eight seconds are over, yet the second player is only prepared,
        // not started.
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.last().state)
        looper.idleFor(52, TimeUnit.SECONDS) // the first alarm's minute is over
        // At 61 s the first alarm's minute has passed, and the second player has started.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.last().state)
        service.onDestroy()
    }

    @Test
    fun eachReminderOpensItsOwnEventsDate() {
        // Events 3 and 9 days away, without alarms. Each of the four receivers below is given both
        // event ids.
        val days = listOf(3L, 9)
        val ids = days.map { userEvent("Trip", LocalDateTime.now().plusDays(it), alarm = false) }
        // The receivers are called directly, with the event id as the intent's only extra.
        listOf(RemindEventReceiver(), Schedule2DaysRemindEventReceiver(), Schedule7DaysRemindEventReceiver(), Schedule30DaysRemindEventReceiver()).forEach { r ->
            ids.forEach { r.onReceive(app, Intent("action_remind_events").putExtra("extraEventId", it)) }
        }
        val dates = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.map {
            // Each notification's content intent carries the event's date as selectedDate, in the
            // ISO yyyy-MM-dd form of LocalDate.toString.
            shadowOf(it.contentIntent).savedIntent.getStringExtra("selectedDate")
        }
        // The four receivers in order each post for day 3 and then day 9, so the same pair of
        // dates appears four times.
        assertEquals(List(4) { days.map { LocalDate.now().plusDays(it).toString() } }.flatten(), dates)
    }

    @Test
    fun anEventGetsItsRemindersThirtySevenTwoAndOneDayBefore() {
        // The event is 30 days plus two minutes ahead, so even the 30-day reminder is still in the
        // future.
        val at = LocalDateTime.now().plusMinutes(2).withSecond(0).withNano(0).plusDays(30)
        userEvent("Exam", at, alarm = false)

        val reminders = scheduleAlarms().sortedBy { it.triggerAtTime }
        // Reminders fall 30, 7, 2 and 1 days before the event, each one second after the exact
        // time.
        assertEquals(listOf(30L, 7, 2, 1).map { ms(at.minusDays(it)) + 1000 }, reminders.map { it.triggerAtTime })
        reminders.forEach { fire(it) }
        val time = FormatUtils.getFormattedTime(at.toLocalTime(), app)
        // The one-day reminder shows the event's formatted time after "Tomorrow", while the others
        // give only the day count.
        assertEquals(listOf("In 30 days: Exam", "In 7 days: Exam", "In 2 days: Exam", "⏰ Tomorrow $time Exam"), notificationTexts())
    }

    @Test
    fun anEventWithoutAlarmGetsANotificationAtItsTime() {
        val at = LocalDateTime.now().plusMinutes(2).withSecond(0).withNano(0)
        userEvent("Walk", at, alarm = false)

        // An event without an alarm gets a single scheduled entry, one second after its time.
        val notice = scheduleAlarms().single()
        assertEquals(ms(at) + 1000, notice.triggerAtTime)
        fire(notice)
        assertEquals(listOf("⏰ Today: Walk"), notificationTexts())
    }

    /** The alarms that start a service (alarm screen or notification): event title to (service, time). */
    private fun serviceAlarms(alarms: List<ScheduledAlarm>) = alarms.filter { shadowOf(it.operation).isForegroundService }.associate {
        val intent = shadowOf(it.operation).savedIntent
        intent.getStringExtra("extraEventTitle") to (intent.component!!.className to it.triggerAtTime)
    }

    @Test
    fun todaysAlarmsStillAheadAreScheduledPastOnesAndLaterDaysNot() {
        val today = LocalDate.now()
        val soon = LocalDateTime.now().plusMinutes(2).withSecond(0).withNano(0)
        // Breakfast at today's midnight has already passed, and Conference is two days away;
        // neither gets an alarm.
        userEvent("Breakfast", today.atStartOfDay(), alarm = true) // passed
        userEvent("Dentist", soon, alarm = true)
        userEvent("Conference", today.plusDays(2).atTime(9, 0), alarm = true) // a later day
        // Trip runs from yesterday to tomorrow with a midnight alarm. Today's midnight has passed,
        // so tomorrow's midnight is expected.
        dao().insert(EventEntity.getUserManualEventFrom("Trip", today.minusDays(1), today.plusDays(1), LocalTime.MIDNIGHT, LocalTime.MIDNIGHT, 0, null, null))
        // An imported calendar event at the same minute as Dentist; it must start
        // AlarmNotificationService rather than the alarm screen.
        dao().insert(EventEntity.getGoogleCalendarEventFrom(7, "Team call", soon, false, true))

        val alarms = scheduleAlarms()
        assertEquals(
            mapOf(
                "Dentist" to (AudioAlarmService::class.java.name to ms(soon)),
                "Trip" to (AudioAlarmService::class.java.name to ms(today.plusDays(1).atStartOfDay())), // today's has passed: tomorrow's
                "Team call" to (AlarmNotificationService::class.java.name to ms(soon)) // imported: a notification, no alarm screen
            ),
            serviceAlarms(alarms)
        )
        // Firing the notification alarm must post the "Today" text for Team call.
        fire(alarms.first { shadowOf(it.operation).savedIntent.component!!.className == AlarmNotificationService::class.java.name })
        assertEquals(listOf("⏰ Today: Team call"), notificationTexts())
    }

    @Test
    fun whenTodaysAlarmsHavePassedTheNextEventsAlarmIsScheduled() {
        val today = LocalDate.now()
        // When today has only a passed alarm, the scheduler must move on to the next event's
        // alarm, two days ahead.
        userEvent("Breakfast", today.atStartOfDay(), alarm = true)
        userEvent("Conference", today.plusDays(2).atTime(9, 0), alarm = true)

        assertEquals(
            mapOf("Conference" to (AudioAlarmService::class.java.name to ms(today.plusDays(2).atTime(9, 0)))),
            serviceAlarms(scheduleAlarms())
        )
    }
}
