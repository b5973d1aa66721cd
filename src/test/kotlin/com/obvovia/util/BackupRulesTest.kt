/*
 * Robolectric tests of restoring events from a CSV backup. Each test writes a file with backupFile
 * (a header of EventEntity's column names, then one getBackupArray row per event) and runs it
 * through RestoreAsyncTask via restore, which blocks until the callback reports an error or null.
 * It then reads the outcome back through dao(). The cases cover a full round trip of every column,
 * refusal of a file with another header, and merging restored rows with events already stored.
 */
package com.obvovia.util

import android.net.Uri
import com.obvovia.dao
import com.obvovia.database.EventEntity
import com.obvovia.forgetDatabase
import com.obvovia.waitUntil
import com.opencsv.CSVWriter
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
class BackupRulesTest {
    @get:Rule
    val folder = TemporaryFolder()

    @After
    fun tearDown() = forgetDatabase()

    /** A backup file as SettingsActivity writes it: the column names, then one row an event. */
    private fun backupFile(vararg events: EventEntity): File = folder.newFile().also { file ->
        CSVWriter(file.writer()).use { writer ->
            writer.writeNext(EventEntity.getColumnNames())
            events.forEach { writer.writeNext(it.getBackupArray()) }
        }
    }

    /** Restores [file] as the settings screen does; returns RestoreAsyncTask's error, null when it succeeded. */
    @Suppress("DEPRECATION")
    private fun restore(file: File): String? {
        // The reported error may itself be null, so it is wrapped in an array: a null result means
        // the task has not finished, while arrayOf(null) means it finished without error.
        var result: Array<String?>? = null
        RestoreAsyncTask(Uri.fromFile(file), object : RestoreAsyncTask.RestoreCallback {
            override fun onRestoreFinished(error: String?) {
                result = arrayOf(error)
            }
        }, RuntimeEnvironment.getApplication()).execute()
        waitUntil { result != null }
        return result!![0]
    }

    /**
     * The id is set after construction, so a test can pick one or pass null.
     */
    private fun event(id: Long?, title: String, day: LocalDate = LocalDate.of(2026, 3, 9)) =
        EventEntity.getUserManualEventFrom(title, day, day, LocalTime.of(9, 0), null, 0, null, null).apply { event_id = id }

    @Test
    fun everyColumnSurvivesBackupAndRestore() {
        // A title with a comma and quotes checks that CSV quoting round-trips, and the end date
        // falls in the next year.
        val full = EventEntity(
            event_id = 42, title = "Lunch, \"the\" usual", start_date = LocalDate.of(2026, 12, 31),
            end_date = LocalDate.of(2027, 1, 2), admin_event = false, event_time = LocalTime.of(0, 5),
            alarm_time = LocalTime.of(23, 55), alarm_repeat_position = 5, google_event_id = 7, google_reminder_id = 8,
            birthday_event_id = 9, birthday_reminder_id = 10, is_original_event = true, repeat_event_id = "rep-1",
            is_user_event = true, biWeeklyFirstDay = null, biWeeklySecondDay = null, is_deleted = true
        )
        // A null alarm time and a false is_original_event cover the other values of those columns.
        val bare = event(43, "Bare").apply { alarm_time = null; is_original_event = false }

        assertEquals(null, restore(backupFile(full, bare)))

        // single() fails if the id matched more than one row, so a doubled insert would show here.
        assertEquals(full, dao().getEventById(42).single())
        assertEquals(bare, dao().getEventById(43).single())
    }

    @Test
    fun aFileOfAnotherFormatIsRefusedAndNothingIsAdded() {
        val file = folder.newFile().apply { writeText("name,phone\nAnna,555-0100\n") }

        assertEquals("Wrong format", restore(file))
        assertTrue(dao().allUserEvents.isEmpty())
    }

    @Test
    fun restoringOverExistingEventsKeepsOneOfEachAndTheDeletedHolidays() {
        val holiday = EventEntity.getHolidayEventFrom(501, "Labour Day", LocalDate.of(2026, 5, 1), LocalDate.of(2026, 5, 1))
        dao().insert(holiday)
        dao().insert(event(1, "Dentist"))
        dao().insert(event(2, "Gym"))

        val file = backupFile(
            holiday.copy().apply { is_deleted = true }, // the user had deleted this holiday
            event(1, "Dentist"),                        // already here: not added again
            event(2, "Yoga"),                           // its id is taken by another event: added as a new one
            event(3, "Walk")                            // new: added with its id
        )
        assertEquals(null, restore(file))

        // The file's is_deleted flag must reach the holiday already stored under 501.
        assertTrue(dao().getEventById(501).single().is_deleted)
        // Dentist is not doubled and Gym stays. Yoga is added under a new id because 2 was taken,
        // and Walk is added.
        assertEquals(listOf("Dentist", "Gym", "Walk", "Yoga"), dao().allUserEvents.mapNotNull { it.title }.sorted())
        // Walk keeps the free id 3 from the file.
        assertEquals("Walk", dao().getEventById(3).single().title)
    }
}
