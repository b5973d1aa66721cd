/*
 * Declares the Room queries on the events table. Members that return LiveData are watched by Room
 * and re-run when the table changes. Members that return a plain List run on the caller's thread,
 * and Room rejects them on the main thread by default. Rows are split by the _id column: the
 * admin-named members work on rows with '0', and the user-named members work on rows with '1'.
 * Other members select rows by date, alarm and reminder columns, or delete rows by source flags.
 * Members that look for one nearest event still return a List, which is empty when nothing
 * matches.
 */
package com.obvovia.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@Dao
interface EventDAO {
    @get:Query("SELECT * FROM events ORDER BY start_date")
    val all: LiveData<List<EventEntity>>

    /**
     * On a key clash, REPLACE deletes the old row and inserts this one; the returned Long is the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(eventEntity: EventEntity?): Long

    @Update
    fun update(event: EventEntity?)

    @Update
    fun updateAll(events: List<EventEntity?>?)

    @Delete
    fun deleteSingleEvent(event: EventEntity?)

    /**
     * Deletes only '0' rows whose title equals the argument, so two such rows with the same title
     * are removed together.
     */
    @Query("DELETE FROM events WHERE _id='0' AND title=:title")
    fun deleteAdminEvent(eventId: Long, title: String?)

    /**
     * Uses Room's default ABORT strategy, so a key clash throws instead of replacing the row as
     * insert does.
     */
    @Insert
    fun insertAll(eventsList: List<EventEntity?>?)

    @Query("DELETE FROM events WHERE _id='0'")
    fun deleteAllAdminEvents()

    @get:Query("SELECT * FROM events WHERE _id='0' ORDER BY start_date")
    val allAdminEvents: List<EventEntity>

    /**
     * Returns every '1' row plus only those '0' rows whose status is '1'.
     */
    @get:Query("SELECT * FROM events WHERE _id='1' OR (_id='0' AND status='1') ORDER BY start_date")
    val allUserEventsAndDeletedAdminEvents: List<EventEntity>

    @get:Query("SELECT * FROM events WHERE _id='1' ORDER BY start_date")
    val allUserEvents: List<EventEntity>

    @get:Query("SELECT * FROM events WHERE _id='1' ORDER BY start_date")
    val userEvent: LiveData<List<EventEntity>>

    @Query("SELECT * FROM events WHERE _id=:id")
    fun getEventById(id: Long): List<EventEntity>

    /**
     * Both values must equal the stored ones exactly, and a row with a null alarm_time never
     * matches because comparing NULL is never true.
     */
    @Query("SELECT * FROM events WHERE start_date=:today AND alarm_time=:nowTime")
    fun getEventBy(today: LocalDate?, nowTime: LocalTime?): List<EventEntity>

    /**
     * Returns at most three of today's rows; in ascending order SQLite places null alarm_time
     * values before the others.
     */
    @Query("SELECT * FROM events WHERE start_date=:today ORDER BY alarm_time ASC LIMIT 3")
    fun getAllForTodaySync(today: LocalDate?): List<EventEntity>

    @Query("SELECT * FROM events WHERE start_date=:today ORDER BY event_time ASC LIMIT 1")
    fun getNearestEvent2(today: LocalDate?): List<EventEntity>

    @Query("SELECT * FROM events WHERE start_date >= :today ORDER BY start_date, event_time ASC LIMIT 1")
    fun getNextNearestEvent(today: LocalDate?): List<EventEntity>

    /**
     * A row counts as upcoming by its alarm_time when set, else by its event_time, but results are
     * ordered by event_time. With nowTime 10:00, an event at 09:00 with a 10:30 alarm qualifies,
     * while an event at 11:00 with a 09:50 alarm does not.
     */
    @Query("SELECT * FROM events " +
            "WHERE start_date = :today" +
            " AND (CASE WHEN alarm_time IS NULL THEN event_time > :nowTime ELSE alarm_time > :nowTime END)" +
            " ORDER BY event_time ASC LIMIT 1")
    fun getNearestEvent(nowTime: LocalTime?, today: LocalDate?): List<EventEntity>

    @Query("SELECT * FROM events WHERE start_date=:today AND alarm=0 ORDER BY event_time ASC LIMIT 1")
    fun getNearestNoAlarmEvents(today: LocalDate?): List<EventEntity>

    /**
     * A null when_remind makes both <> tests NULL, so such rows are excluded.
     */
    @Query("SELECT * FROM events " +
            "WHERE start_date=:today " +
            "AND (event_time IS NULL OR event_time = '00:00' OR event_time = '01:00' OR event_time = '12:00' OR event_time = '14:30')" +
            "AND (when_remind <> 0 AND when_remind <> '--')")
    fun getRemindEvents(today: LocalDate?): List<EventEntity>

    /**
     * BETWEEN includes both ends, so from equal to to returns one day's rows; getAllForPeriodSync
     * runs the same query without LiveData.
     */
    @Query("SELECT * FROM events " +
            "WHERE start_date BETWEEN :from AND :to " +
            "ORDER BY start_date, event_time")
    fun getAllForPeriod(
        from: LocalDate?,
        to: LocalDate?
    ): LiveData<List<EventEntity>>

    @Query("SELECT * FROM events " +
            "WHERE start_date BETWEEN :from AND :to " +
            "ORDER BY start_date, event_time")
    fun getAllForPeriodSync(
        from: LocalDate?,
        to: LocalDate?
    ): List<EventEntity>

    /**
     * LIKE treats the argument as a pattern, so % and _ in it act as wildcards, and SQLite
     * compares ASCII letters without regard to case.
     */
    @Query("DELETE FROM events WHERE repeat_event_id LIKE:repeatEventId")
    fun deleteAllRecurringEventsBy(repeatEventId: String?)

    @Query("SELECT * FROM events WHERE repeat_event_id LIKE:repeatEventId")
    fun getAllRecurringEventsBy(repeatEventId: String?): List<EventEntity>

    /**
     * SQL binds AND tighter than OR, so a row passes if any of three groups holds. The first is a
     * one-day row starting on or before today and ending on or before nextMonth. The second is a
     * row overlapping tomorrow to nextWeek whose when_remind is neither 0 nor '--'. The third is
     * an alarm 0 row overlapping today to inTwoDays.
     */
    @Query("SELECT * FROM events " +
            "WHERE start_date = end_date AND start_date <= :today AND end_date <= :nextMonth " +
            "OR start_date <= :nextWeek AND end_date >= :tomorrow " +
            "AND (when_remind <> 0 AND when_remind <> '--') " +
            "OR (alarm = 0 AND start_date <= :inTwoDays AND end_date >= :today) " +
            "ORDER BY event_time")
    fun getEventsForSelectedDays(
        today: LocalDate?,
        tomorrow: LocalDate?,
        inTwoDays: LocalDate?,
        nextWeek: LocalDate?,
        nextMonth: LocalDate?
    ): LiveData<List<EventEntity>>

    /**
     * Both date bounds are exclusive, so a holiday starting on startDate or ending on endDate is
     * not returned.
     */
    @Query("SELECT * FROM events WHERE start_date > :startDate AND end_date < :endDate AND is_holiday = 1 AND event_time = :eventTime")
    fun getSameHolidayFor(
        startDate: LocalDate?,
        endDate: LocalDate?,
        eventTime: LocalTime?
    ): List<EventEntity>

    @Query("DELETE FROM events WHERE from_gcal = 1 AND kind = 'calendar#event'")
    fun deleteAllGoogleCalendarEvents()

    @Query("DELETE FROM events WHERE from_gcal = 1 AND kind = 'contacts#contact'")
    fun deleteAllGoogleBirthdayEvents()

    @Query("DELETE FROM events WHERE is_holiday = 1")
    fun deleteAllHolidays()
}
