/*
 * Runs the app against a local backend server under Robolectric and checks what the background
 * download jobs leave behind. It covers holiday rows in the database and on the calendar, ad
 * settings in the preferences, a holiday deletion that survives a later download, the switch to
 * the fallback server, and a stored failure that the next start retries. Each test points the two
 * API base URLs at servers through system properties before any work is enqueued. It then waits on
 * the database or the preferences rather than on the work itself. setUp marks the network
 * validated and resets WorkManager; tearDown cancels work, stops the server, clears the properties
 * and drops the database.
 */
package com.obvovia.jobs

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.kizitonwose.calendarview.CalendarView
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.allViews
import com.obvovia.dao
import com.obvovia.forgetDatabase
import com.obvovia.forgetWorkManager
import com.obvovia.sync.StartSyncService
import com.obvovia.sync.UpdateAdPrefsWorker
import com.obvovia.sync.UpdateHolidaysWorker
import com.obvovia.util.CustomizationHelper
import com.obvovia.waitUntil
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class DownloadJobsTest {
    /**
     * The Robolectric application, used for WorkManager, the connectivity shadow and the
     * preference helpers in every test.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Bound to port 0, so the system picks a free port. JUnit builds a new instance for each test,
     * so each test starts its own server, which tearDown stops.
     */
    private val backend = BackendServer.start(0, File(BackendServer.DATA_FILE))
    /**
     * Expected titles in the order the tests compare them with allAdminEvents. Its size, four, is
     * also the row count each wait looks for.
     */
    private val usHolidays = listOf("New Year's Day", "Independence Day", "Thanksgiving Day", "Christmas Day")

    @Before
    fun setUp() {
        // a device online: WorkManager's network constraint (API 26+) also wants the network validated
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Gives the active network a new set of capabilities holding Wi-Fi, internet and
        // validated, so work with a network constraint is allowed to run.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Drops any WorkManager left from an earlier test before this one enqueues work.
        forgetWorkManager()
    }


    @After
    fun tearDown() {
        // Blocks on the cancel's result, so no worker is still queued when the WorkManager and the
        // database are dropped below.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        forgetWorkManager()
        backend.stop()
        // Clearing both properties keeps one test's server addresses out of the next test.
        System.clearProperty("obvovia.api.primary")
        System.clearProperty("obvovia.api.fallback")
        forgetDatabase()
    }

    private fun serveFrom(primary: String, fallback: String) {
        System.setProperty("obvovia.api.primary", "$primary/www/api/")
        System.setProperty("obvovia.api.fallback", "$fallback/api/")
    }

    /**
     * Finds the worker's requests by its class name, the tag WorkManager adds to each request
     * built from a worker class. Blocks on the future and is true while any of them is running.
     */
    private fun running(worker: Class<*>) =
        WorkManager.getInstance(app).getWorkInfosByTag(worker.name).get().any { it.state == WorkInfo.State.RUNNING }

    @Test
    fun startDownloadsTheCountrysHolidaysAndTheCalendarShowsThem() {
        serveFrom(backend.url(), backend.url())
        // Starting the main screen is the only thing here that starts the downloads; the test
        // enqueues nothing itself.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { dao().allAdminEvents.size == usHolidays.size }
        assertEquals(usHolidays, dao().allAdminEvents.map { it.title })
        // Every downloaded row is a holiday, and none starts out deleted.
        assertTrue(dao().allAdminEvents.all { it.isHolidayEvent && !it.is_deleted })

        // the user swipes to July 2026: the 4th is marked as a holiday and lists it when tapped
        val calendar = activity.findViewById<CalendarView>(R.id.calendarView)
        calendar.scrollToMonth(YearMonth.of(2026, 7))
        // Raw 1080 and 1600 act as measure specs with mode UNSPECIFIED. The layout call then gives
        // the calendar fixed bounds, so it builds the day cells of the scrolled month.
        calendar.apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
        // Returns the cell holding the shown day text with the date's day number; isShown skips
        // hidden texts that carry the same number.
        fun cell(date: LocalDate): View = calendar.allViews()
            .first { it.id == R.id.calendarDayText && it.isShown && (it as TextView).text == date.dayOfMonth.toString() }
            .parent as View
        val july4 = LocalDate.of(2026, 7, 4)
        // The holiday mark can appear after the rows are stored, so the test waits for it instead
        // of checking once.
        waitUntil { cell(july4).findViewById<View>(R.id.calendarDayHolidayBackground).visibility == View.VISIBLE }
        cell(july4).performClick()
        // The list is laid out the same way, so its rows exist before they are searched.
        val list = activity.findViewById<View>(R.id.listEvents).apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
        waitUntil { list.allViews().any { it is TextView && it.text.toString() == "Independence Day" } }
    }

    @Test
    fun startDownloadsTheCountrysAdSettingsIntoThePreferences() {
        serveFrom(backend.url(), backend.url())
        // Enqueues the jobs directly, without a screen, then waits only for the ad preferences.
        StartSyncService.enqueueUpdateWorkRequest(app)
        waitUntil { CustomizationHelper.hasAdPrefsLoaded(app) }

        assertEquals("ca-app-pub-3940256099942544~3347511713", CustomizationHelper.getAdmobAppId(app))
        assertEquals("ca-app-pub-3940256099942544/6300978111", CustomizationHelper.getBannerId(app))
        assertEquals("ca-app-pub-3940256099942544/1033173712", CustomizationHelper.getInterstitialId(app))
        assertTrue(CustomizationHelper.isBannerEnabled(app) && CustomizationHelper.isInterstitialEnabled(app))
    }

    @Test
    fun aHolidayTheUserDeletedStaysDeletedAfterTheNextDownload() {
        serveFrom(backend.url(), backend.url())
        StartSyncService.enqueueUpdateWorkRequest(app)
        waitUntil { dao().allAdminEvents.size == usHolidays.size }
        val july4 = dao().allAdminEvents.first { it.title == "Independence Day" }
        dao().deleteAdminEvent(july4.event_id!!, july4.title) // as the delete dialog does for a holiday

        // A second holiday download, built as its own request so its id can be awaited and its
        // final state read.
        val download = OneTimeWorkRequest.from(UpdateHolidaysWorker::class.java)
        WorkManager.getInstance(app).enqueue(download)
        waitUntil { WorkManager.getInstance(app).getWorkInfoById(download.id).get().state.isFinished }

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(download.id).get().state)
        // The download still yields exactly the four titles, with no duplicate rows.
        assertEquals(usHolidays, dao().allAdminEvents.map { it.title })
        assertEquals(listOf("Independence Day"), dao().allAdminEvents.filter { it.is_deleted }.map { it.title })
    }

    @Test
    fun whenThePrimaryServerIsDownBothJobsGetTheirDataFromTheFallback() {
        // Binds a loopback socket on a free port and closes it at once, so the primary URL points
        // at a port with nothing listening.
        val closedPort = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
        serveFrom("http://127.0.0.1:$closedPort", backend.url())
        StartSyncService.enqueueUpdateWorkRequest(app)

        // Both the holidays and the ad preferences must arrive, each through the fallback.
        waitUntil { dao().allAdminEvents.size == usHolidays.size && CustomizationHelper.hasAdPrefsLoaded(app) }
        assertEquals(usHolidays, dao().allAdminEvents.map { it.title })
    }

    @Test
    fun whenBothServersFailTheFailureIsStoredAndTheNextStartTriesAgain() {
        val calls = AtomicInteger()
        // A loopback server that counts requests and answers each with 503; a length of -1 means
        // no response body.
        val down = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { calls.incrementAndGet(); it.sendResponseHeaders(503, -1); it.close() }
            start()
        }
        // Both roles use one URL, so each of the two jobs reaches this server twice, which makes
        // four calls.
        val downUrl = "http://127.0.0.1:${down.address.port}"
        serveFrom(downUrl, downUrl)
        StartSyncService.enqueueUpdateWorkRequest(app)
        // each job asked both servers and is done
        waitUntil { calls.get() == 4 && !running(UpdateHolidaysWorker::class.java) && !running(UpdateAdPrefsWorker::class.java) }
        down.stop(0)
        // The failure is stored as a false fetch status, with no holidays and no ad settings kept.
        assertFalse(CustomizationHelper.getFetchAdminEventsStatus(app))
        assertTrue(dao().allAdminEvents.isEmpty())
        assertFalse(CustomizationHelper.hasAdPrefsLoaded(app))

        // the servers are back: the next start does not wait for the next period (60 days)
        serveFrom(backend.url(), backend.url())
        // A second enqueue must run both jobs again at once. The wait also needs the fetch status
        // to turn true after success.
        StartSyncService.enqueueUpdateWorkRequest(app)
        waitUntil {
            dao().allAdminEvents.size == usHolidays.size && CustomizationHelper.hasAdPrefsLoaded(app) &&
                CustomizationHelper.getFetchAdminEventsStatus(app)
        }
    }
}
