/*
 * Owns the single Room database for events, stored in "event_store.s3db", and upgrades older files
 * one version step at a time up to schema version 9. Construction builds the database with
 * main-thread queries allowed and registers one migration per step; callers reach it through
 * getInstance and then db. Most steps add columns inside an explicit transaction. The 6 to 7 step
 * rebuilds the EVENT table instead: it deletes admin rows, creates EVENT_NEW, lets copyEventTable
 * normalize and insert each remaining row using correctTimestampIfNeeded and getLocalDate, then
 * drops the old table and renames the new one.
 */
package com.obvovia.database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import java.util.Locale
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class DBHelper private constructor(context: Context) {

    companion object {
        const val TAG = "DBHelper"

        private var mInstance: DBHelper? = null

        /**
         * The helper is created on the first call and that same instance is returned afterwards,
         * so the context passed on later calls is ignored.
         */
        fun getInstance(context: Context): DBHelper? {
            if (mInstance == null)
                mInstance = DBHelper(context)

            return mInstance
        }
    }

    /**
     * This is assigned once in init, and db exposes it read-only.
     */
    private var mDatabase: AppDatabase

    val db: AppDatabase get() = mDatabase

    /**
     * The migration vals sit above init because property initializers and init blocks run in
     * declaration order; declared below it, they would still be null when handed to addMigrations.
     */
    private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_1_2 -> migrate")
            // The changes are committed only because setTransactionSuccessful runs before
            // endTransaction; without that call, endTransaction rolls both columns back.
            db.beginTransaction()
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN alarm_time TEXT;"
            )
            // ALTER TABLE can add a NOT NULL column only with a non-null default, so every
            // existing row starts with position 0.
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN alarm_repeat_position INTEGER NOT NULL DEFAULT 0;"
            )
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    private val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_2_3 -> migrate")
            db.beginTransaction()
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN google_event_id INTEGER;"
            )
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN google_reminder_id INTEGER;"
            )
            // Rows that already exist are marked as original events (1).
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN is_original_event INTEGER NOT NULL DEFAULT 1;"
            )
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    private val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_3_4 -> migrate")
            db.beginTransaction()
            // Existing rows get a single space, which copyEventTable later treats as blank and
            // leaves NULL.
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN repeat_event_id TEXT DEFAULT ' ';"
            )
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    private val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_4_5 -> migrate")
            db.beginTransaction()

            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN event_time TEXT DEFAULT '00:00 AM';"
            )
            // The single-space default is not a number, so copyEventTable turns it into a NULL
            // birthday id.
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN birthday_event_id TEXT DEFAULT ' ';"
            )
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN birthday_reminder_id TEXT DEFAULT ' ';"
            )
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    private val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_5_6 -> migrate")
            db.beginTransaction()
            // Every existing row starts as 0, and copyEventTable may later raise it to 1.
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN is_user_event INTEGER NOT NULL DEFAULT 0;"
            )

            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    private val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_6_7 -> migrate")

            // Admin rows are removed before the copy, so they never reach EVENT_NEW.
            db.execSQL("DELETE FROM EVENT WHERE admin_event = 1;")

            // new table
            db.execSQL(
                "CREATE TABLE `EVENT_NEW` (" +
                        "`event_id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "`title` TEXT, " +
                        "`start_date` INTEGER, " +
                        "`end_date` INTEGER, " +
                        "`admin_event` INTEGER NOT NULL, " +
                        "`event_time` TEXT, " +
                        "`alarm_time` TEXT, " +
                        "`alarm_repeat_position` INTEGER NOT NULL, " +
                        "`google_event_id` INTEGER, " +
                        "`google_reminder_id` INTEGER, " +
                        "`birthday_event_id` INTEGER, " +
                        "`birthday_reminder_id` INTEGER, " +
                        "`is_original_event` INTEGER NOT NULL DEFAULT 1, " +
                        "`repeat_event_id` TEXT, " +
                        "`is_user_event` INTEGER NOT NULL DEFAULT 0)"
            )

            // old table data move to new table and update old table if needed
            copyEventTable(db)

            // The old table has to be dropped before the rename, because EVENT_NEW cannot take a
            // name that is still in use.
            db.execSQL("DROP TABLE IF EXISTS EVENT")
            // Room checks the final table against EventEntity after all steps have run, so
            // EVENT_NEW plus the columns added by the later steps has to match that entity.
            db.execSQL("ALTER TABLE EVENT_NEW RENAME TO EVENT")
        }
    }

    private val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_7_8 -> migrate")
            db.beginTransaction()
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN biWeeklyFirstDay TEXT;"
            )
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN biWeeklySecondDay TEXT;"
            )
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    private val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            Log.d(TAG, "MIGRATION_8_9 -> migrate")
            db.beginTransaction()
            // Every existing row starts with is_deleted 0.
            db.execSQL(
                "ALTER TABLE EVENT ADD COLUMN is_deleted INTEGER NOT NULL DEFAULT 0;"
            )
            db.setTransactionSuccessful()
            db.endTransaction()
        }
    }

    init {
        // build does not run the migrations. When the file is opened, Room chains the registered
        // steps in order, so a file at any version from 1 to 8 reaches 9; a version with no path
        // fails on open, since no destructive fallback is configured.
        mDatabase = Room.databaseBuilder(context, AppDatabase::class.java, "event_store.s3db")
            .allowMainThreadQueries()
            .addMigrations(
                MIGRATION_1_2,
                MIGRATION_2_3,
                MIGRATION_3_4,
                MIGRATION_4_5,
                MIGRATION_5_6,
                MIGRATION_6_7,
                MIGRATION_7_8,
                MIGRATION_8_9
            )
            .build()
    }

    /**
     * Copies the rows of the old EVENT table into EVENT_NEW,
     * normalizing dates, times and ids on the way.
     * */
    private fun copyEventTable(db: SupportSQLiteDatabase) {
        // This is used only to render the fallback time, which comes out as "8:0 AM".
        val formatter = DateTimeFormatter.ofPattern("h:m a", Locale.US)

        // use closes the cursor when the block ends, even if an insert throws; apply lets the
        // cursor methods be called without a qualifier.
        db.query("SELECT * FROM EVENT")?.use { it.apply {
            // An empty EVENT table skips the loop entirely, so EVENT_NEW is renamed while still
            // empty.
            if (moveToFirst()) {
                // Column indexes are looked up once, before the loop, and reused for every row.
                val idxId = getColumnIndex("event_id")                       // LONG
                val idxTitle = getColumnIndex("title")                       // TEXT
                val idxStart = getColumnIndex("start_date")                  // LONG
                val idxEnd = getColumnIndex("end_date")                      // LONG
                val idxAdmin = getColumnIndex("admin_event")                 // INT
                val idxEventTime = getColumnIndex("event_time")              // TEXT
                val idxAlarmTime = getColumnIndex("alarm_time")              // TEXT
                val idxAlarmRepeat = getColumnIndex("alarm_repeat_position") // INT
                val idxGoogleEvId = getColumnIndex("google_event_id")        // INT (nullable)
                val idxGoogleRemId = getColumnIndex("google_reminder_id")    // INT (nullable)
                val idxIsOriginal = getColumnIndex("is_original_event")      // INT
                val idxRepeatEvId = getColumnIndex("repeat_event_id")        // TEXT (nullable)

                // need to know real type in old database
                val idxBirthEvIdRaw = getColumnIndex("birthday_event_id")
                val idxBirthRemIdRaw = getColumnIndex("birthday_reminder_id")

                val idxIsUserEvent = getColumnIndex("is_user_event")         // INT

                do {
                    val values = ContentValues()

                    // The old id is written back, so events keep the same ids across the rebuild.
                    val oldId = getLong(idxId)
                    val title = if (isNull(idxTitle)) null else getString(idxTitle)
                    val start = getLong(idxStart)
                    val end   = getLong(idxEnd)
                    val admin = getInt(idxAdmin)

                    val eventTime = if (isNull(idxEventTime)) null else getString(idxEventTime)
                    val alarmTime = if (isNull(idxAlarmTime)) null else getString(idxAlarmTime)
                    val alarmRepeat = getInt(idxAlarmRepeat)

                    // A stored 0 counts as absent, so the column is left unset and stays NULL.
                    val googleEventId =
                        if (isNull(idxGoogleEvId)) null else getInt(idxGoogleEvId).takeIf { it != 0 }
                    val googleReminderId =
                        if (isNull(idxGoogleRemId)) null else getInt(idxGoogleRemId).takeIf { it != 0 }

                    val isOriginalEvent = getInt(idxIsOriginal)
                    val repeatEventId = if (isNull(idxRepeatEvId)) null else getString(idxRepeatEvId)

                    // This is a var because it may be inferred below.
                    var isUserEvent = getInt(idxIsUserEvent)

                    // --- Birthday fields normalize (handles TEXT/INT/NULL and 0 meaning null) ---
                    var birthEvId: Int? = when (getType(idxBirthEvIdRaw)) { // FIELD_TYPE_NULL/INT/STRING/BLOB/FLOAT of this row
                        // The storage type is checked per row, since the column was added as TEXT
                        // but may hold integers. For example, 42 or " 42 " both give 42, while " "
                        // or "0" give null, and NULL, FLOAT or BLOB values give null as well.
                        Cursor.FIELD_TYPE_INTEGER -> getInt(idxBirthEvIdRaw).takeIf { it != 0 }
                        Cursor.FIELD_TYPE_STRING -> {
                            val s = if (isNull(idxBirthEvIdRaw)) null else getString(idxBirthEvIdRaw)
                            s?.trim()?.toIntOrNull()?.takeIf { it != 0 }
                        }
                        else -> null
                    }

                    var birthRemId: Int? = when (getType(idxBirthRemIdRaw)) {
                        Cursor.FIELD_TYPE_INTEGER -> getInt(idxBirthRemIdRaw).takeIf { it != 0 }
                        Cursor.FIELD_TYPE_STRING -> {
                            val s = if (isNull(idxBirthRemIdRaw)) null else getString(idxBirthRemIdRaw)
                            s?.trim()?.toIntOrNull()?.takeIf { it != 0 }
                        }
                        else -> null
                    }

                    // A row that is neither marked as a user event nor an admin event, and has no
                    // birthday or Google event id, is taken to be a user event.
                    if (isUserEvent == 0 && admin == 0 && birthEvId == null && googleEventId == null)
                        isUserEvent = 1

                    values.put("event_id", oldId)
                    // A missing title becomes an empty string, because the new table gets a value
                    // for every copied row.
                    values.put("title", title ?: "")
                    // Both dates are re-based by getLocalDate to midnight UTC of their
                    // device-local day.
                    values.put("start_date", getLocalDate(start))
                    values.put("end_date", getLocalDate(end))
                    values.put("admin_event", admin)
                    values.put("alarm_repeat_position", alarmRepeat)

                    // Null ids are simply not put, so these columns stay NULL.
                    googleEventId?.let { values.put("google_event_id", it) }
                    googleReminderId?.let { values.put("google_reminder_id", it) }
                    values.put("is_original_event", isOriginalEvent)
                    // Blank ids, including the single-space default, are left NULL.
                    if (repeatEventId != null && repeatEventId.trim().isNotBlank())
                        values.put("repeat_event_id", repeatEventId)

                    values.put("is_user_event", isUserEvent)
                    birthEvId?.let { values.put("birthday_event_id", it) }
                    birthRemId?.let { values.put("birthday_reminder_id", it) }

                    // event_time: best effort correction, falls back to 8:00 AM, never drops the row
                    val eventTimeCorrected =
                        if (eventTime == null || eventTime.trim() == "") {
                            val fallback = LocalTime.of(8, 0, 0).format(formatter)
                            Log.d(TAG, "Corrected time: null -> $fallback")
                            fallback
                        } else {
                            // Non-blank text is normalized, for example "14:05" becomes "2:5 PM".
                            val corrected = correctTimestampIfNeeded(eventTime)
                            if (eventTime != corrected)
                                Log.d(TAG, "Corrected time: $eventTime -> $corrected")

                            corrected
                        }


                    // alarm_time nullable (best effort correction, never drops the row)
                    val alarmTimeCorrected =
                        if (alarmTime == null || alarmTime.trim() == "" || alarmTime.trim() == "0") {
                            // A blank or "0" alarm time leaves alarm_time NULL.
                            null
                        } else {
                            val corrected = correctTimestampIfNeeded(alarmTime)
                            // Only a non-empty alarm time is written, and only after correction.
                            values.put("alarm_time", corrected)
                            if (alarmTime != corrected)
                                Log.d(TAG, "Corrected time: $alarmTime -> $corrected")

                            corrected
                        }
                    // A present alarm time overwrites the event time, so eventTimeCorrected is
                    // stored only when no alarm is set.
                    if (alarmTimeCorrected != null)
                        values.put("event_time", alarmTimeCorrected)
                    else
                        values.put("event_time", eventTimeCorrected)

                    // With CONFLICT_REPLACE, a later row with the same event_id replaces an
                    // earlier one instead of failing the migration.
                    db.insert("EVENT_NEW", SQLiteDatabase.CONFLICT_REPLACE, values)

                } while (moveToNext())
            }
        } }
    }

    /**
     * The match ignores case, so "8:00 pm" counts.
     */
    private fun hasAmPm(time: String): Boolean =
        time.endsWith("AM", true) || time.endsWith("PM", true)

    /**
     * These are declared after init but are read only by copyEventTable and
     * correctTimestampIfNeeded, which init does not call.
     */
    private val formatterH = DateTimeFormatter.ofPattern("h:m a", Locale.US)
    private val formatterH24 = DateTimeFormatter.ofPattern("H:m", Locale.US)
    /**
     * This evaluates to "8:0 AM", because minutes are not padded.
     */
    private val fallbackTime = LocalTime.of(8, 0, 0).format(formatterH)

    /**
     * The method rewrites a stored time into the 12-hour "h:m a" form that timestampFromLocalTime
     * also writes, reading an AM/PM suffix when one is present and the 24-hour clock otherwise.
     */
    private fun correctTimestampIfNeeded(time: String): String {
        val values = time.trim().split(":")
        // Text without a colon, such as "8" or "0800", gives the fallback "8:0 AM".
        if (values.size <= 1) {
            return fallbackTime
        }
        if (hasAmPm(time)) {
            val hours = values.getOrNull(0) ?: return time
            return try {
                val h = hours.toInt(10)
                // An hour above 12 does not fit a 12-hour suffix, so the suffix is dropped and the
                // number is read as 24-hour. "17:00 PM" and "17:00 AM" both become "5:0 PM".
                if (h > 12) {
                    // treat "17:00 PM" as 24h time, then format again as "h:m a"
                    val t24 = time.replace("AM", "", true).replace("PM", "", true).trim()
                    val parsed24 = LocalTime.parse(t24, formatterH24)
                    parsed24.format(formatterH)
                } else {
                    // valid 12-hour format, reformat it
                    val parsed = LocalTime.parse(time, formatterH)
                    parsed.format(formatterH)
                }
            } catch (e: Exception) {
                // AM/PM text that still fails to parse, such as "ab:cd PM", is returned unchanged
                // instead of being replaced by the fallback.
                time
            }
        } else {
            // parse as 24h and normalize to "h:m a", else fall back to 8:00 AM
            return try {
                // Here "14:05" becomes "2:5 PM", while unparsable text such as "ab:cd" becomes
                // "8:0 AM".
                LocalTime.parse(time, formatterH24).format(formatterH)
            } catch (e: Exception) {
                fallbackTime
            }
        }
    }

    /**
     * The millis are read in the device's default zone, that local date is kept, and midnight UTC
     * of it is returned, which is the encoding that DBConverters.localDateFromTimestamp reads
     * back. In a UTC+2 zone, 82800000 (23:00 UTC on the epoch day) is 01:00 on the next local day,
     * so 86400000 is returned; in a UTC zone, the same input gives 0.
     */
    private fun getLocalDate(date: Long): Long {
        val zoneID = ZoneId.systemDefault()
        val instant = Instant.ofEpochMilli(date)
        val localDateTime = LocalDateTime.ofInstant(instant, zoneID)
        val zonedDateTime = ZonedDateTime.of(localDateTime, zoneID)

        val localDate = LocalDate.of(zonedDateTime.year, zonedDateTime.monthValue, zonedDateTime.dayOfMonth)
        val day = LocalTime.of(0, 0, 0)
        return ZonedDateTime.of(localDate, day, ZoneId.of("UTC+0")).toInstant().toEpochMilli()
    }
}
