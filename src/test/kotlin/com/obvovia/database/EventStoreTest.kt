/*
 * Checks the Room event store from two sides. Rows written through the DAO, whether single or
 * expanded from a weekly rule, are read back by date range and by series id. A version-5 SQLite
 * file is built by hand and then opened through DBHelper, so the migration runs: user rows must
 * survive, the holiday row must be dropped, and old text times must parse.
 */
package com.obvovia.database

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class EventStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Closes the database and nulls DBHelper's static mInstance, so the next test opens the file
     * anew. The migration test depends on this, because its hand-built file must be the one
     * DBHelper opens first.
     */
    @After
    fun forgetDatabase() {
        DBHelper.getInstance(context)!!.db.close()
        DBHelper::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun storesSingleAndWeeklyEventsAndReadsThemBackForTheMonth() {
        val dao = DBHelper.getInstance(context)!!.db.eventDAO()
        val day = LocalDate.of(2026, 3, 2)
        // A single event at 9:30 with an alarm at 9:00 and repeat mode 0.
        dao.insert(EventEntity.getUserManualEventFrom("Dentist", day, day, LocalTime.of(9, 30), LocalTime.of(9, 0), 0, null, null))
        // Repeat mode 2 expands to weekly one-day copies; here that is 104 rows, of which five
        // fall in March 2026 (the 2nd, 9th, 16th, 23rd and 30th).
        val weekly = EventEntity.getRecurringEventsFrom(
            EventEntity.getUserManualEventFrom("Gym", day, day, LocalTime.of(18, 0), null, 2, null, null))
        dao.insertAll(weekly)

        val march = dao.getAllForPeriodSync(LocalDate.of(2026, 3, 1), LocalDate.of(2026, 3, 31))
        assertEquals(setOf("Dentist" to day, "Gym" to day, "Gym" to day.plusWeeks(1), "Gym" to day.plusWeeks(2),
            "Gym" to day.plusWeeks(3), "Gym" to day.plusWeeks(4)), march.map { it.title to it.start_date }.toSet())
        // The size is checked as well as the set, because a set would hide duplicate rows.
        assertEquals(6, march.size)
        val dentist = march.first { it.title == "Dentist" }
        assertEquals(LocalTime.of(9, 30), dentist.event_time)
        assertEquals(LocalTime.of(9, 0), dentist.alarm_time)
        assertTrue(dentist.is_user_event)
        // Every copy carries the first copy's repeat_event_id, so a lookup by that id returns the
        // whole two-year series.
        assertEquals(104, dao.getAllRecurringEventsBy(weekly[0].repeat_event_id).size)
    }

    @Test
    fun migrationFromVersion5KeepsUserRowsAndDropsHolidays() {
        // Creates the app's database file before DBHelper first opens it, so the app finds the old
        // schema.
        val file = context.getDatabasePath("event_store.s3db").apply { parentFile!!.mkdirs() }
        // The old schema stores dates as epoch millis and times as text. admin_event marks the
        // holiday row that the migration must drop.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE EVENT (event_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, start_date INTEGER, " +
                    "end_date INTEGER, admin_event INTEGER NOT NULL, alarm_time TEXT, alarm_repeat_position INTEGER NOT NULL DEFAULT 0, " +
                    "google_event_id INTEGER, google_reminder_id INTEGER, is_original_event INTEGER NOT NULL DEFAULT 1, " +
                    "repeat_event_id TEXT DEFAULT ' ', event_time TEXT DEFAULT '00:00 AM', birthday_event_id TEXT DEFAULT ' ', " +
                    "birthday_reminder_id TEXT DEFAULT ' ')")
            // Old dates were stored as the millis of local midnight, so the migrated row must read
            // back as 14 July 2025 in the same zone.
            val localMidnight = LocalDate.of(2025, 7, 14).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
            old.insert("EVENT", null, ContentValues().apply {
                put("event_id", 7); put("title", "Birthday party"); put("start_date", localMidnight); put("end_date", localMidnight)
                // Row 7 holds the old formats: a 24-hour time with a PM suffix, "0" for no alarm,
                // and a null birthday id. These must become 17:30, a null alarm and a null
                // birthday id.
                put("admin_event", 0); put("event_time", "17:30 PM"); put("alarm_time", "0"); putNull("birthday_event_id")
            })
            old.insert("EVENT", null, ContentValues().apply {
                // This row has admin_event 1 and no event_id, so it takes the next id; it must not
                // survive the migration.
                put("title", "Old holiday"); put("start_date", localMidnight); put("end_date", localMidnight); put("admin_event", 1)
            })
            // a birthday after a row without one, its time stored with seconds
            old.insert("EVENT", null, ContentValues().apply {
                put("event_id", 9); put("title", "Ann"); put("start_date", localMidnight); put("end_date", localMidnight)
                // Row 9's time includes seconds and its birthday id is the text "12". After the
                // migration the id must read as 12 and the time as 8:00.
                put("admin_event", 0); put("event_time", "9:15:00"); put("birthday_event_id", "12")
            })
            // This sets SQLite's user_version to 5, so Room migrates from version 5 when DBHelper
            // opens the file.
            old.version = 5
        }

        val dao = DBHelper.getInstance(context)!!.db.eventDAO()
        val events = dao.allUserEvents
        // allUserEvents must yield only row 7: the holiday row is gone, and birthday row 9,
        // although kept, is not returned here.
        assertEquals(1, events.size)
        val kept = events[0]
        assertEquals(7L, kept.event_id)
        assertEquals("Birthday party", kept.title)
        assertEquals(LocalDate.of(2025, 7, 14), kept.start_date)
        assertEquals(LocalTime.of(17, 30), kept.event_time)
        assertEquals(null, kept.alarm_time)
        assertTrue(kept.is_user_event)
        assertFalse(kept.is_deleted)
        assertEquals(null, kept.birthday_event_id)
        // Row 9 is still present when read by its id.
        val birthday = dao.getEventById(9).single()
        assertEquals(12, birthday.birthday_event_id)
        assertEquals(LocalTime.of(8, 0), birthday.event_time)
    }
}
