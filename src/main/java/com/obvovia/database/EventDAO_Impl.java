/*
 * Stores and loads EventEntity objects as rows of the SQLite EVENT table for the EventDAO
 * interface, on top of a Room database handle. Writes go through insert, delete and update
 * adapters and six shared statements, all built once in the constructor; each write runs in its
 * own transaction, which commits only if setTransactionSuccessful is reached. Reads either run at
 * once on the calling thread and return a List, or return LiveData whose query runs again whenever
 * Room's invalidation tracker sees the EVENT table change. Every bind and every read passes dates,
 * times and weekdays through one shared DBConverters instance, so those columns hold whatever that
 * converter produces and must be able to read back.
 */
package com.obvovia.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

/**
 * Only silences the unchecked and deprecation compiler warnings for this class; it has no effect
 * at run time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDAO_Impl implements EventDAO {
  // The database that every statement, transaction and LiveData query in this class runs against.
  // The adapters and shared statements built in the constructor are each tied to this same
  // instance, and its invalidation tracker decides when the LiveData queries run again.
  private final RoomDatabase __db;

  // Writes whole entities with INSERT OR REPLACE. Inserting a row whose event_id already exists
  // therefore replaces the existing row instead of failing with a constraint error. Both insert
  // and insertAll route through this adapter.
  private final EntityInsertionAdapter<EventEntity> __insertionAdapterOfEventEntity;

  // The one converter instance used by every bind and every cursor read below. Each write
  // converter is paired with its read converter: timestampFromLocalDate with
  // localDateFromTimestamp, timestampFromLocalTime with localTimeFromTimestamp, and
  // dayNameFromDayOfWeek with dayFromDayOfWeek. A value only round-trips if each pair agrees on
  // the stored form.
  private final DBConverters __dBConverters = new DBConverters();

  // Removes rows by primary key only. Every other field of the entity passed in is ignored, so a
  // stale copy of an entity still deletes the current row with that id.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __deletionAdapterOfEventEntity;

  // Rewrites all 18 columns of the row matched by the entity's event_id. A partly filled entity
  // therefore overwrites the stored fields with whatever it holds, nulls included.
  private final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

  // Unlike the other shared statements, this one only sets the is_deleted flag and leaves the rows
  // in place. The reads that filter on is_deleted == 0 then stop returning them.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAdminEvent;

  // Deletes rows for good. It also removes rows already flagged as deleted, because the statement
  // does not look at is_deleted.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAdminEvents;

  // Deletes every row that shares one repeat_event_id. Flagged and unflagged rows are removed
  // alike.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRecurringEventsBy;

  // Deletes only rows whose google_event_id holds a non-zero value. Rows where it is NULL or 0 are
  // kept.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGoogleCalendarEvents;

  // Deletes only rows whose birthday_event_id holds a non-zero value. Rows where it is NULL or 0
  // are kept.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGoogleBirthdayEvents;

  // Its statement selects the same rows as the one in __preparedStmtOfDeleteAllAdminEvents,
  // because SQLite treats == and = alike. Calling either method therefore has the same effect on
  // the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllHolidays;

  // Builds every adapter and shared statement up front. None of them touches the database here: a
  // shared statement's SQL is compiled only when a method first acquires it.
  public EventDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventEntity = new EntityInsertionAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 18 placeholders must stay in the same order as the bind indices
        // in bind below, because placeholder n receives the value bound at index n. Adding a
        // column means changing the list, the placeholders and the binds together.
        return "INSERT OR REPLACE INTO `EVENT` (`event_id`,`title`,`start_date`,`end_date`,`admin_event`,`event_time`,`alarm_time`,`alarm_repeat_position`,`google_event_id`,`google_reminder_id`,`birthday_event_id`,`birthday_reminder_id`,`is_original_event`,`repeat_event_id`,`is_user_event`,`biWeeklyFirstDay`,`biWeeklySecondDay`,`is_deleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        // event_id is a nullable Long. A null is bound as SQL NULL, and what the row then gets as
        // its key depends on how the EVENT table declares that column.
        if (value.getEvent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEvent_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final Long _tmp;
        // start_date is stored as the Long that the converter returns. When the converter returns
        // null, the column is bound as NULL, and such a row never satisfies the date comparisons
        // used by the reads below.
        _tmp = __dBConverters.timestampFromLocalDate(value.getStart_date());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dBConverters.timestampFromLocalDate(value.getEnd_date());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0. That is exactly what the admin_event = 1, is_user_event =
        // 1 and is_deleted == 0 filters in the queries compare against.
        _tmp_2 = value.getAdmin_event() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final String _tmp_3;
        // Times are stored as the String the converter produces, not as numbers. Queries that
        // compare or sort alarm_time and event_time therefore use SQLite text ordering of that
        // string form.
        _tmp_3 = __dBConverters.timestampFromLocalTime(value.getEvent_time());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __dBConverters.timestampFromLocalTime(value.getAlarm_time());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        // alarm_repeat_position is a primitive int, so it is always bound and never NULL.
        // getRemindEvents relies on comparing it with 0.
        stmt.bindLong(8, value.getAlarm_repeat_position());
        if (value.getGoogle_event_id() == null) {
          stmt.bindNull(9);
        } else {
          // The Google, birthday and reminder ids are bound as longs here but read back with
          // getInt. They round-trip unchanged only while they fit in a 32-bit int.
          stmt.bindLong(9, value.getGoogle_event_id());
        }
        if (value.getGoogle_reminder_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGoogle_reminder_id());
        }
        if (value.getBirthday_event_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBirthday_event_id());
        }
        if (value.getBirthday_reminder_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getBirthday_reminder_id());
        }
        final int _tmp_5;
        // is_original_event is stored as 1 or 0. No query in this class filters on it; it is only
        // carried through to the entity.
        _tmp_5 = value.is_original_event() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        if (value.getRepeat_event_id() == null) {
          stmt.bindNull(14);
        } else {
          // repeat_event_id is stored as text. It is the key that deleteAllRecurringEventsBy and
          // getAllRecurringEventsBy match on, and it is what getRemindEvents tests for NULL.
          stmt.bindString(14, value.getRepeat_event_id());
        }
        final int _tmp_6;
        _tmp_6 = value.is_user_event() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final String _tmp_7;
        // Both bi-weekly weekday values are stored as the text name the converter returns for a
        // DayOfWeek. A null result is stored as NULL.
        _tmp_7 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklyFirstDay());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklySecondDay());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        final int _tmp_9;
        // is_deleted is the soft-delete flag that deleteAdminEvent sets. Most reads exclude
        // flagged rows by testing is_deleted == 0.
        _tmp_9 = value.is_deleted() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
      }
    };
    this.__deletionAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // handle binds only event_id. If the entity's id is null, the clause becomes event_id =
        // NULL, which is never true in SQL, so nothing is deleted.
        return "DELETE FROM `EVENT` WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        if (value.getEvent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEvent_id());
        }
      }
    };
    this.__updateAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      public String createQuery() {
        // With UPDATE OR ABORT, a constraint violation stops the statement and throws. update and
        // updateAll then skip setTransactionSuccessful, so their transaction is rolled back. The
        // SET list also writes event_id.
        return "UPDATE OR ABORT `EVENT` SET `event_id` = ?,`title` = ?,`start_date` = ?,`end_date` = ?,`admin_event` = ?,`event_time` = ?,`alarm_time` = ?,`alarm_repeat_position` = ?,`google_event_id` = ?,`google_reminder_id` = ?,`birthday_event_id` = ?,`birthday_reminder_id` = ?,`is_original_event` = ?,`repeat_event_id` = ?,`is_user_event` = ?,`biWeeklyFirstDay` = ?,`biWeeklySecondDay` = ?,`is_deleted` = ? WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventEntity value) {
        if (value.getEvent_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getEvent_id());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final Long _tmp;
        _tmp = __dBConverters.timestampFromLocalDate(value.getStart_date());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = __dBConverters.timestampFromLocalDate(value.getEnd_date());
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.getAdmin_event() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final String _tmp_3;
        _tmp_3 = __dBConverters.timestampFromLocalTime(value.getEvent_time());
        if (_tmp_3 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = __dBConverters.timestampFromLocalTime(value.getAlarm_time());
        if (_tmp_4 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_4);
        }
        stmt.bindLong(8, value.getAlarm_repeat_position());
        if (value.getGoogle_event_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getGoogle_event_id());
        }
        if (value.getGoogle_reminder_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGoogle_reminder_id());
        }
        if (value.getBirthday_event_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getBirthday_event_id());
        }
        if (value.getBirthday_reminder_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getBirthday_reminder_id());
        }
        final int _tmp_5;
        _tmp_5 = value.is_original_event() ? 1 : 0;
        stmt.bindLong(13, _tmp_5);
        if (value.getRepeat_event_id() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getRepeat_event_id());
        }
        final int _tmp_6;
        _tmp_6 = value.is_user_event() ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final String _tmp_7;
        _tmp_7 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklyFirstDay());
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, _tmp_7);
        }
        final String _tmp_8;
        _tmp_8 = __dBConverters.dayNameFromDayOfWeek(value.getBiWeeklySecondDay());
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp_8);
        }
        final int _tmp_9;
        _tmp_9 = value.is_deleted() ? 1 : 0;
        stmt.bindLong(18, _tmp_9);
        // The 19th placeholder is the WHERE key. It receives the same event_id that was bound at
        // index 1, so the key is written back as its own value. This adapter can never move a row
        // to a different id.
        if (value.getEvent_id() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getEvent_id());
        }
      }
    };
    this.__preparedStmtOfDeleteAdminEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Flags rows instead of deleting them, and it matches on event_id OR title. Every row
        // whose title equals the given title is flagged along with the row that has the id. The
        // statement does not test admin_event, so user or Google rows with that title are flagged
        // as well.
        final String _query = "UPDATE EVENT SET is_deleted = 1 WHERE event_id = ? OR title = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAdminEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Hard delete of every row with admin_event equal to 1, including rows already flagged by
        // deleteAdminEvent.
        final String _query = "DELETE FROM EVENT WHERE admin_event = 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllRecurringEventsBy = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The one placeholder takes repeatEventId. A NULL bound here matches no row, so a null
        // argument deletes nothing.
        final String _query = "DELETE FROM EVENT WHERE repeat_event_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGoogleCalendarEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A NULL google_event_id makes != 0 unknown rather than true. Rows with no Google id are
        // therefore kept, and rows with an id of 0 are kept too.
        final String _query = "DELETE FROM EVENT WHERE google_event_id != 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGoogleBirthdayEvents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same NULL rule as the Google delete: rows whose birthday_event_id is NULL or 0 survive,
        // and only non-zero ids are deleted.
        final String _query = "DELETE FROM EVENT WHERE birthday_event_id != 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllHolidays = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches the same rows as the statement of __preparedStmtOfDeleteAllAdminEvents.
        final String _query = "DELETE FROM EVENT WHERE admin_event == 1";
        return _query;
      }
    };
  }

  // Runs one insert in its own transaction and returns the row id that the insertion adapter
  // reports. Because the statement is INSERT OR REPLACE, an entity whose event_id is already
  // present replaces that row and does not fail.
  @Override
  public long insert(final EventEntity eventEntity) {
    // Room's guard that fails if this blocking call is made inside a suspending transaction. It
    // comes before beginTransaction, so no transaction is left open when it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfEventEntity.insertAndReturnId(eventEntity);
      // Marks the transaction for commit, and must run before endTransaction. If insertAndReturnId
      // throws, this line is skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ends the transaction on both the success path and the exception path. Without the finally,
      // an exception would leave the transaction open on this connection.
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction. Either every entity is stored, or, if any bind or
  // insert throws, none is. An entity with an existing event_id replaces that row, and an empty
  // list commits a transaction with nothing in it.
  @Override
  public void insertAll(final List<EventEntity> eventsList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list with one compiled statement, binding and executing it once
      // per entity.
      __insertionAdapterOfEventEntity.insert(eventsList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Hard-deletes the single row that has the entity's id. This differs from deleteAdminEvent,
  // which only flags rows. handle returns an affected-row count that is discarded here, so a
  // missing row goes unnoticed by the caller.
  @Override
  public void deleteSingleEvent(final EventEntity event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEventEntity.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Replaces all stored columns of the row with the entity's event_id. If no row has that id, zero
  // rows change and the caller is not told.
  @Override
  public void update(final EventEntity event) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the UPDATE OR ABORT; a constraint failure throws out of this line before
      // setTransactionSuccessful.
      __updateAdapterOfEventEntity.handle(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Applies every entity in the list inside one transaction. If one update throws, the updates
  // already made for earlier entities in the list are rolled back as well.
  @Override
  public void updateAll(final List<EventEntity> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds and runs the shared update statement once per entity, so the cost grows with the
      // list length, not with the table size.
      __updateAdapterOfEventEntity.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Soft-deletes by id or title. Parameters are bound before the transaction begins, and release
  // in the finally returns the shared statement even when execution throws.
  @Override
  public void deleteAdminEvent(final long eventId, final String title) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. While it is held, another caller gets a
    // freshly compiled one, so the release below must always run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAdminEvent.acquire();
    _stmt.bindLong(1, eventId);
    // A null title binds NULL, and title = NULL never matches. With a null title only the event_id
    // comparison can select a row.
    if (title == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, title);
    }
    // The transaction covers only the single UPDATE; binding has already happened outside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, so the statement is back in the shared slot for the next
      // caller even if executeUpdateDelete threw.
      __preparedStmtOfDeleteAdminEvent.release(_stmt);
    }
  }

  // Deletes all admin rows in one statement inside its own transaction. The count of deleted rows
  // that executeUpdateDelete returns is dropped.
  @Override
  public void deleteAllAdminEvents() {
    __db.assertNotSuspendingTransaction();
    // This statement has no placeholders, so it is executed right after being acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAdminEvents.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in the finally block, so a failed delete does not keep the shared statement
      // locked.
      __preparedStmtOfDeleteAllAdminEvents.release(_stmt);
    }
  }

  // Removes a whole recurring series by its repeat_event_id. A null id binds NULL and deletes
  // nothing, because repeat_event_id = NULL is never true.
  @Override
  public void deleteAllRecurringEventsBy(final String repeatEventId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRecurringEventsBy.acquire();
    // Binding happens before beginTransaction; an exception while binding cannot leave a
    // transaction open.
    if (repeatEventId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, repeatEventId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllRecurringEventsBy.release(_stmt);
    }
  }

  // Hard-deletes every row that carries a non-zero Google event id. Rows without one, including
  // user and admin rows whose id is NULL or 0, are untouched.
  @Override
  public void deleteAllGoogleCalendarEvents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGoogleCalendarEvents.acquire();
    __db.beginTransaction();
    try {
      // Runs the delete inside the transaction; it is committed only if the next line is reached.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGoogleCalendarEvents.release(_stmt);
    }
  }

  // Hard-deletes every row that carries a non-zero birthday event id. The pattern is the same as
  // the Google delete above: acquire, begin, execute, mark successful, end, release.
  @Override
  public void deleteAllGoogleBirthdayEvents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGoogleBirthdayEvents.acquire();
    __db.beginTransaction();
    try {
      // Executes the delete; an exception skips setTransactionSuccessful and the finally rolls it
      // back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGoogleBirthdayEvents.release(_stmt);
    }
  }

  // Same effect as deleteAllAdminEvents: every row with admin_event 1 is removed, whatever its
  // is_deleted flag.
  @Override
  public void deleteAllHolidays() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllHolidays.acquire();
    __db.beginTransaction();
    try {
      // Executes the delete inside this method's own transaction, separately from any other
      // delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllHolidays.release(_stmt);
    }
  }

  // Returns LiveData over every row not flagged as deleted. While the LiveData is active, Room
  // runs the callable below on a background executor, and it runs it again each time the EVENT
  // table is invalidated, so writes made by any method here show up without a new call.
  @Override
  public LiveData<List<EventEntity>> getAll() {
    // Rows are sorted by start_date and then by event_time. event_time is text, so rows on the
    // same date sort by the string form of the time, and rows with a NULL event_time come first,
    // because SQLite sorts NULL lowest in ascending order.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 ORDER BY start_date ASC, event_time";
    // Borrows a pooled query object with zero arguments. It is given back only in finalize below,
    // because every re-run needs it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The String array names the tables the tracker watches. false means each run is not wrapped
    // in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EVENT"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // Runs the same statement again on every invalidation. The null cancellation signal means
        // a run that has already started cannot be cancelled.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the order that SELECT * returns does not
          // matter. A missing column makes getColumnIndexOrThrow throw, which fails this run of
          // the query.
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
          final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
          final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
          final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
          final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
          final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
          final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
          final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
          final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
          final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          // The list is presized to the cursor's row count. An empty table yields an empty list,
          // never null.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          // One EventEntity is built per row, in the order set by ORDER BY.
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final Long _tmpEvent_id;
            // event_id is checked for NULL before getLong, so a NULL key stays null in the entity
            // instead of being read as a number.
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEvent_id = null;
            } else {
              _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
            }
            final String _tmpTitle;
            // The title is read with getString without a NULL check, so a NULL title reaches the
            // entity as null.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final LocalDate _tmpStart_date;
            // The raw Long, or null when the column is NULL, goes to the converter, which produces
            // the LocalDate.
            _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            final LocalDate _tmpEnd_date;
            _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
            final boolean _tmpAdmin_event;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
            // Any non-zero stored value reads as true, not just 1.
            _tmpAdmin_event = _tmp_2 != 0;
            final LocalTime _tmpEvent_time;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
            // The stored time string goes to localTimeFromTimestamp, the read counterpart of
            // timestampFromLocalTime, which was used when binding.
            _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
            final LocalTime _tmpAlarm_time;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
            _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
            final int _tmpAlarm_repeat_position;
            // alarm_repeat_position is read as a plain int, matching the primitive bound in the
            // insertion adapter.
            _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
            final Integer _tmpGoogle_event_id;
            if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
              _tmpGoogle_event_id = null;
            } else {
              // Read back as an Integer with getInt, even though it was bound with bindLong.
              _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
            }
            final Integer _tmpGoogle_reminder_id;
            if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
              _tmpGoogle_reminder_id = null;
            } else {
              _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
            }
            final Integer _tmpBirthday_event_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
              _tmpBirthday_event_id = null;
            } else {
              _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
            }
            final Integer _tmpBirthday_reminder_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
              _tmpBirthday_reminder_id = null;
            } else {
              _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
            }
            final boolean _tmpIs_original_event;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
            _tmpIs_original_event = _tmp_5 != 0;
            final String _tmpRepeat_event_id;
            // repeat_event_id is read as a string, and a NULL in the column arrives as null.
            _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
            final boolean _tmpIs_user_event;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserEvent);
            _tmpIs_user_event = _tmp_6 != 0;
            final DayOfWeek _tmpBiWeeklyFirstDay;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
            // The stored weekday name is turned back into a DayOfWeek by the converter.
            _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
            final DayOfWeek _tmpBiWeeklySecondDay;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
            _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
            final boolean _tmpIs_deleted;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIs_deleted = _tmp_9 != 0;
            // The argument order must match the EventEntity constructor parameters. Swapping two
            // arguments of the same type, such as the two dates or the two times, would compile
            // and silently swap those fields.
            _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, but the statement stays bound so the next
          // invalidation can run it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query goes back to the pool only when this callable is finalized, that is,
        // once the LiveData and its compute function are no longer reachable.
        _statement.release();
      }
    });
  }

  // Overlap test: a row qualifies when it starts before `to` and ends on or after `from`. In
  // converted values, with from = 10 and to = 15, a row spanning 8 to 10 matches (8 < 15 and 10 >=
  // 10), while a row spanning 15 to 16 does not, because 15 is not below 15.
  @Override
  public LiveData<List<EventEntity>> getAllForPeriod(final LocalDate from, final LocalDate to) {
    // Rows are sorted by start date, then end date, then event time, so among events starting on
    // the same day the one that ends first comes first.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted = 0 AND start_date < ? AND end_date >= ? ORDER BY start_date ASC, end_date ASC, event_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Placeholder 1 belongs to start_date < ?, so it receives `to`. Placeholder 2 receives `from`.
    // Parameters are bound in SQL order, which is the reverse of the argument order.
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(to);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The second placeholder, end_date >= ?, takes the converted `from`.
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(from);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Both date bindings are fixed when this method is called. Later invalidations run the query
    // again for the same window, so a different window needs a new call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EVENT"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // Runs on the executor chosen by the tracker, not on the caller's thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
          final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
          final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
          final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
          final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
          final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
          final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
          final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
          final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
          final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          // An empty result gives an empty list, so observers receive [] rather than null when
          // nothing overlaps the window.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final Long _tmpEvent_id;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEvent_id = null;
            } else {
              _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
            }
            final String _tmpTitle;
            // A NULL title is passed on as null; nothing substitutes a default.
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final LocalDate _tmpStart_date;
            // The date of this row is rebuilt through the same converter that bound `from` and
            // `to`, so the comparison and the returned value use the same scale.
            _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            final LocalDate _tmpEnd_date;
            _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
            final boolean _tmpAdmin_event;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
            _tmpAdmin_event = _tmp_4 != 0;
            final LocalTime _tmpEvent_time;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
            // event_time is converted from its stored string; a NULL column reaches the converter
            // as null.
            _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
            final LocalTime _tmpAlarm_time;
            final String _tmp_6;
            _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
            _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
            final int _tmpAlarm_repeat_position;
            _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
            final Integer _tmpGoogle_event_id;
            if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
              _tmpGoogle_event_id = null;
            } else {
              // google_event_id stays null when the column is NULL. This is the same column
              // deleteAllGoogleCalendarEvents tests with != 0.
              _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
            }
            final Integer _tmpGoogle_reminder_id;
            if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
              _tmpGoogle_reminder_id = null;
            } else {
              _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
            }
            final Integer _tmpBirthday_event_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
              _tmpBirthday_event_id = null;
            } else {
              _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
            }
            final Integer _tmpBirthday_reminder_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
              _tmpBirthday_reminder_id = null;
            } else {
              _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
            }
            final boolean _tmpIs_original_event;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
            _tmpIs_original_event = _tmp_7 != 0;
            final String _tmpRepeat_event_id;
            // repeat_event_id comes back as stored, so rows of one series can be grouped by this
            // value.
            _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
            final boolean _tmpIs_user_event;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfIsUserEvent);
            _tmpIs_user_event = _tmp_8 != 0;
            final DayOfWeek _tmpBiWeeklyFirstDay;
            final String _tmp_9;
            _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
            // Turns the first stored weekday name back into a DayOfWeek.
            _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
            final DayOfWeek _tmpBiWeeklySecondDay;
            final String _tmp_10;
            _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
            _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
            final boolean _tmpIs_deleted;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIs_deleted = _tmp_11 != 0;
            // Builds the entity with the same argument order as in getAll.
            _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed here, while the statement, with `to` and `from` still bound,
          // lives on for the next invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returning the query to the pool here rather than after each run keeps the two date
        // bindings available for every later run.
        _statement.release();
      }
    });
  }

  // Returns, at once on the calling thread, the unflagged rows that span `today`. The four OR
  // branches, (= and =), (= and >), (< and =) and (< and >), together amount to start_date <=
  // today AND end_date >= today. A row from yesterday to tomorrow matches the last branch; a
  // one-day row on today matches the first.
  @Override
  public List<EventEntity> getAllForTodaySync(final LocalDate today) {
    // Sorted by start date, then alarm_time, then event_time. Both times sort as text, with NULLs
    // first.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND ((start_date = ? and end_date = ?) OR (start_date = ? and end_date > ?) OR (start_date < ? and end_date = ?) OR (start_date < ? and end_date > ?)) ORDER BY start_date ASC, alarm_time ASC, event_time ASC";
    // Eight placeholders, all of which receive the same converted `today`.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Each index from 1 to 8 gets the same value; the binds differ only in their index.
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Long _tmp_2;
    _tmp_2 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3;
    _tmp_3 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    final Long _tmp_4;
    _tmp_4 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5;
    _tmp_5 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 7;
    final Long _tmp_6;
    _tmp_6 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7;
    _tmp_7 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    // The guard runs after binding and before the query, because this read is synchronous and
    // blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    // Executes right away on the caller's thread, with no LiveData or executor in between.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // The result is empty when no unflagged row spans today.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        // A NULL title reaches the entity as null.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_8;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        // start_date is converted back to a LocalDate with the same converter that bound `today`.
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_8);
        final Long _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_9);
        final boolean _tmpAdmin_event;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_10 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfEventTime);
        // The stored event_time string becomes a LocalTime through the converter.
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_11);
        final LocalTime _tmpAlarm_time;
        final String _tmp_12;
        _tmp_12 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_12);
        final int _tmpAlarm_repeat_position;
        // The repeat position is copied through as it is stored.
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_13 != 0;
        final String _tmpRepeat_event_id;
        // Stays null for rows that are not part of a recurring series.
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_14 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        // Turns the stored weekday name back into a DayOfWeek.
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_15);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_16;
        _tmp_16 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_16);
        final boolean _tmpIs_deleted;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_17 != 0;
        // One entity is built per matching row, in the order given by ORDER BY.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      // The list is fully built before the cursor closes, so the caller never touches the cursor.
      return _result;
    } finally {
      // Closing the cursor comes first, and then the statement is released.
      _cursor.close();
      // Synchronous reads return the pooled query right after use, unlike the LiveData methods,
      // which keep it until finalize.
      _statement.release();
    }
  }

  // Five copies of the today-span test, one per supplied date, joined with OR. A row is kept if it
  // spans at least one of today, tomorrow, inTwoDays, nextWeek or nextMonth. Since each row is
  // filtered only once by WHERE, an event covering several of these dates still appears just once.
  // A one-day event on inTwoDays matches only through the third group.
  @Override
  public LiveData<List<EventEntity>> getEventsForSelectedDays(final LocalDate today,
      final LocalDate tomorrow, final LocalDate inTwoDays, final LocalDate nextWeek,
      final LocalDate nextMonth) {
    // The inner select adds event_type only for sorting: user events rank 1, rows whose
    // birthday_event_id equals 1 rank 2, rows with a non-zero admin_event rank 3, and all others
    // rank 4. CASE takes the first branch that is true, so a user row that is also an admin row
    // ranks 1. The outer select lists the 18 entity columns, so event_type does not appear in the
    // result.
    final String _sql = "\n"
            + "        SELECT event_id,title,start_date,end_date,\n"
            + "                admin_event,event_time,alarm_time,alarm_repeat_position,\n"
            + "                google_event_id,google_reminder_id,birthday_event_id,\n"
            + "                birthday_reminder_id,is_original_event,repeat_event_id, \n"
            + "                is_user_event,biWeeklyFirstDay,biWeeklySecondDay,is_deleted  \n"
            + "        FROM (\n"
            + "            SELECT *, \n"
            + "            CASE\n"
            + "                WHEN is_user_event = 1 THEN 1\n"
            + "                WHEN birthday_event_id = 1 THEN 2\n"
            + "                WHEN admin_event THEN 3\n"
            + "                ELSE 4 END event_type\n"
            + "            FROM EVENT\n"
            + "                WHERE is_deleted == 0 AND (\n"
            + "            (start_date = ? and end_date = ?) OR (start_date = ? and end_date > ?)\n"
            + "                OR (start_date < ? and end_date = ?) OR (start_date < ? and end_date > ?) \n"
            + "            OR (start_date = ? and end_date = ?) OR (start_date = ? and end_date > ?) \n"
            + "                OR (start_date < ? and end_date = ?) OR (start_date < ? and end_date > ?) \n"
            + "            OR (start_date = ? and end_date = ?) OR (start_date = ? and end_date > ?)\n"
            + "                OR (start_date < ? and end_date = ?) OR (start_date < ? and end_date > ?) \n"
            + "            OR (start_date = ? and end_date = ?) OR (start_date = ? and end_date > ?)\n"
            + "                OR (start_date < ? and end_date = ?) OR (start_date < ? and end_date > ?)\n"
            + "            OR (start_date = ? and end_date = ?) OR (start_date = ? and end_date > ?)\n"
            + "                OR (start_date < ? and end_date = ?) OR (start_date < ? and end_date > ?))   \n"
            + "        ) t ORDER BY \n"
            + "            t.start_date ASC, t.alarm_time ASC, \n"
            + "            t.event_time ASC, t.event_type ASC\n"
            + "            ";
    // 40 placeholders = 5 dates × 8 placeholders. The binds must follow SQL order: indices 1 to 8
    // take today, 9 to 16 tomorrow, 17 to 24 inTwoDays, 25 to 32 nextWeek, and 33 to 40 nextMonth.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 40);
    // The first eight indices all receive the converted `today`, for the first group of four
    // branches.
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    final Long _tmp_2;
    _tmp_2 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3;
    _tmp_3 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    final Long _tmp_4;
    _tmp_4 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5;
    _tmp_5 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    _argIndex = 7;
    final Long _tmp_6;
    _tmp_6 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7;
    _tmp_7 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    // Index 9 opens the second group; indices 9 to 16 all take tomorrow.
    _argIndex = 9;
    final Long _tmp_8;
    _tmp_8 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 10;
    final Long _tmp_9;
    _tmp_9 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 11;
    final Long _tmp_10;
    _tmp_10 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    _argIndex = 12;
    final Long _tmp_11;
    _tmp_11 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_11 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_11);
    }
    _argIndex = 13;
    final Long _tmp_12;
    _tmp_12 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_12 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_12);
    }
    _argIndex = 14;
    final Long _tmp_13;
    _tmp_13 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_13 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_13);
    }
    _argIndex = 15;
    final Long _tmp_14;
    _tmp_14 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_14 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_14);
    }
    _argIndex = 16;
    final Long _tmp_15;
    _tmp_15 = __dBConverters.timestampFromLocalDate(tomorrow);
    if (_tmp_15 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_15);
    }
    // Index 17 opens the third group; indices 17 to 24 all take inTwoDays.
    _argIndex = 17;
    final Long _tmp_16;
    _tmp_16 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_16 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_16);
    }
    _argIndex = 18;
    final Long _tmp_17;
    _tmp_17 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_17 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_17);
    }
    _argIndex = 19;
    final Long _tmp_18;
    _tmp_18 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_18 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_18);
    }
    _argIndex = 20;
    final Long _tmp_19;
    _tmp_19 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_19 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_19);
    }
    _argIndex = 21;
    final Long _tmp_20;
    _tmp_20 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_20 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_20);
    }
    _argIndex = 22;
    final Long _tmp_21;
    _tmp_21 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_21 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_21);
    }
    _argIndex = 23;
    final Long _tmp_22;
    _tmp_22 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_22 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_22);
    }
    _argIndex = 24;
    final Long _tmp_23;
    _tmp_23 = __dBConverters.timestampFromLocalDate(inTwoDays);
    if (_tmp_23 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_23);
    }
    // Index 25 opens the fourth group; indices 25 to 32 all take nextWeek.
    _argIndex = 25;
    final Long _tmp_24;
    _tmp_24 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_24 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_24);
    }
    _argIndex = 26;
    final Long _tmp_25;
    _tmp_25 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_25 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_25);
    }
    _argIndex = 27;
    final Long _tmp_26;
    _tmp_26 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_26 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_26);
    }
    _argIndex = 28;
    final Long _tmp_27;
    _tmp_27 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_27 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_27);
    }
    _argIndex = 29;
    final Long _tmp_28;
    _tmp_28 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_28 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_28);
    }
    _argIndex = 30;
    final Long _tmp_29;
    _tmp_29 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_29 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_29);
    }
    _argIndex = 31;
    final Long _tmp_30;
    _tmp_30 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_30 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_30);
    }
    _argIndex = 32;
    final Long _tmp_31;
    _tmp_31 = __dBConverters.timestampFromLocalDate(nextWeek);
    if (_tmp_31 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_31);
    }
    // Index 33 opens the last group; indices 33 to 40 all take nextMonth. Dropping or reordering a
    // date means moving all eight of its binds.
    _argIndex = 33;
    final Long _tmp_32;
    _tmp_32 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_32 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_32);
    }
    _argIndex = 34;
    final Long _tmp_33;
    _tmp_33 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_33 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_33);
    }
    _argIndex = 35;
    final Long _tmp_34;
    _tmp_34 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_34 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_34);
    }
    _argIndex = 36;
    final Long _tmp_35;
    _tmp_35 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_35 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_35);
    }
    _argIndex = 37;
    final Long _tmp_36;
    _tmp_36 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_36 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_36);
    }
    _argIndex = 38;
    final Long _tmp_37;
    _tmp_37 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_37 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_37);
    }
    _argIndex = 39;
    final Long _tmp_38;
    _tmp_38 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_38 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_38);
    }
    _argIndex = 40;
    final Long _tmp_39;
    _tmp_39 = __dBConverters.timestampFromLocalDate(nextMonth);
    if (_tmp_39 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_39);
    }
    // All 40 bindings are fixed at call time. When the day changes, the caller must call again
    // with new dates; an invalidation only runs the old dates again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EVENT"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        // The outer select returns only the 18 named columns, which is why every index lookup
        // below still succeeds even though the inner select adds event_type.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
          final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
          final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
          final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
          final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
          final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
          final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
          final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
          final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
          final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          // Rows arrive sorted by start date, then alarm time, then event time, with event_type
          // breaking any remaining ties.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final Long _tmpEvent_id;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEvent_id = null;
            } else {
              _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmp_40;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp_40 = null;
            } else {
              _tmp_40 = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final LocalDate _tmpStart_date;
            _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_40);
            final Long _tmp_41;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_41 = null;
            } else {
              _tmp_41 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            final LocalDate _tmpEnd_date;
            _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_41);
            final boolean _tmpAdmin_event;
            final int _tmp_42;
            _tmp_42 = _cursor.getInt(_cursorIndexOfAdminEvent);
            // The admin flag read here is the same column the inner CASE used for rank 3.
            _tmpAdmin_event = _tmp_42 != 0;
            final LocalTime _tmpEvent_time;
            final String _tmp_43;
            _tmp_43 = _cursor.getString(_cursorIndexOfEventTime);
            _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_43);
            final LocalTime _tmpAlarm_time;
            final String _tmp_44;
            _tmp_44 = _cursor.getString(_cursorIndexOfAlarmTime);
            // alarm_time is converted back from the stored string form that the sort above
            // compared as text.
            _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_44);
            final int _tmpAlarm_repeat_position;
            _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
            final Integer _tmpGoogle_event_id;
            if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
              _tmpGoogle_event_id = null;
            } else {
              _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
            }
            final Integer _tmpGoogle_reminder_id;
            if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
              _tmpGoogle_reminder_id = null;
            } else {
              _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
            }
            final Integer _tmpBirthday_event_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
              _tmpBirthday_event_id = null;
            } else {
              // This is the value that put the row in rank 2 when it equals 1; any other value
              // leaves the row in rank 3 or 4.
              _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
            }
            final Integer _tmpBirthday_reminder_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
              _tmpBirthday_reminder_id = null;
            } else {
              _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
            }
            final boolean _tmpIs_original_event;
            final int _tmp_45;
            _tmp_45 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
            _tmpIs_original_event = _tmp_45 != 0;
            final String _tmpRepeat_event_id;
            _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
            final boolean _tmpIs_user_event;
            final int _tmp_46;
            _tmp_46 = _cursor.getInt(_cursorIndexOfIsUserEvent);
            _tmpIs_user_event = _tmp_46 != 0;
            final DayOfWeek _tmpBiWeeklyFirstDay;
            final String _tmp_47;
            _tmp_47 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
            _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_47);
            final DayOfWeek _tmpBiWeeklySecondDay;
            final String _tmp_48;
            _tmp_48 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
            _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_48);
            final boolean _tmpIs_deleted;
            final int _tmp_49;
            _tmp_49 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIs_deleted = _tmp_49 != 0;
            // Builds the entity in the shared constructor order.
            _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the 40-argument query to the pool only once this callable is finalized.
        _statement.release();
      }
    });
  }

  // Containment, not overlap: only rows that start on or after `from` and end strictly before
  // `to`. With from = 10 and to = 15, a row spanning 10 to 14 matches, while rows spanning 9 to 11
  // or 14 to 15 do not. getAllForPeriod, by contrast, also returns rows that only partly overlap
  // the window.
  @Override
  public List<EventEntity> getAllForPeriodSync(final LocalDate from, final LocalDate to) {
    // Sorted by start date, then alarm time, then event time, the same order getAllForTodaySync
    // uses.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND start_date >= ? AND end_date < ? ORDER BY start_date ASC, alarm_time ASC, event_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Here placeholder 1 takes `from` and placeholder 2 takes `to`, matching the argument order.
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(from);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // The second placeholder is the exclusive upper bound on end_date.
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(to);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // A synchronous read; it blocks until the cursor is fully read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // An empty list means no row lies wholly inside the window.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        // start_date is converted back through the same converter that bound `from`.
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        // end_date is converted back and, for every returned row, lies below the converted `to`.
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        final boolean _tmpIs_deleted;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_11 != 0;
        // One entity per row, in the shared constructor order.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released right after the cursor is closed, because this method returns a
      // finished list.
      _statement.release();
    }
  }

  // LiveData holding at most one user row. There is no is_deleted filter, so a flagged user row
  // can still be returned.
  @Override
  public LiveData<List<EventEntity>> getUserEvent() {
    // LIMIT 1 without ORDER BY: when several rows have is_user_event = 1, SQLite decides which one
    // is returned.
    final String _sql = "SELECT * FROM EVENT WHERE is_user_event = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The list re-emits whenever EVENT changes, even if the one row picked is the same as before.
    return __db.getInvalidationTracker().createLiveData(new String[]{"EVENT"}, false, new Callable<List<EventEntity>>() {
      @Override
      public List<EventEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
          final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
          final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
          final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
          final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
          final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
          final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
          final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
          final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
          final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
          final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
          final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
          final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
          final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
          final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
          // Presized to at most one element because of LIMIT 1; the list is empty when no user row
          // exists.
          final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventEntity _item;
            final Long _tmpEvent_id;
            if (_cursor.isNull(_cursorIndexOfEventId)) {
              _tmpEvent_id = null;
            } else {
              _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
            }
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfStartDate);
            }
            final LocalDate _tmpStart_date;
            _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
            }
            final LocalDate _tmpEnd_date;
            _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
            final boolean _tmpAdmin_event;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
            // The user-row filter does not look at this flag, so a returned row can also carry
            // admin_event as true.
            _tmpAdmin_event = _tmp_2 != 0;
            final LocalTime _tmpEvent_time;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
            _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
            final LocalTime _tmpAlarm_time;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
            _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
            final int _tmpAlarm_repeat_position;
            _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
            final Integer _tmpGoogle_event_id;
            if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
              _tmpGoogle_event_id = null;
            } else {
              _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
            }
            final Integer _tmpGoogle_reminder_id;
            if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
              _tmpGoogle_reminder_id = null;
            } else {
              _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
            }
            final Integer _tmpBirthday_event_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
              _tmpBirthday_event_id = null;
            } else {
              _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
            }
            final Integer _tmpBirthday_reminder_id;
            if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
              _tmpBirthday_reminder_id = null;
            } else {
              _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
            }
            final boolean _tmpIs_original_event;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
            _tmpIs_original_event = _tmp_5 != 0;
            final String _tmpRepeat_event_id;
            _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
            final boolean _tmpIs_user_event;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserEvent);
            _tmpIs_user_event = _tmp_6 != 0;
            final DayOfWeek _tmpBiWeeklyFirstDay;
            final String _tmp_7;
            _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
            _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
            final DayOfWeek _tmpBiWeeklySecondDay;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
            _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
            final boolean _tmpIs_deleted;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
            _tmpIs_deleted = _tmp_9 != 0;
            // Builds the single entity, if any, in the shared constructor order.
            _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement has no bindings, but it is still held until finalize.
        _statement.release();
      }
    });
  }

  // Unflagged rows that have an alarm time, matched by any of five branches: a one-day event today
  // whose alarm is after nowTime; any row starting after today; a row that started earlier and
  // ends today with its alarm after nowTime; a row starting today and ending later, whatever its
  // alarm; or a row spanning today. A one-day event today whose alarm has passed is excluded, but
  // the same alarm on a multi-day event that began today is kept.
  @Override
  public List<EventEntity> getNearestEvent(final LocalTime nowTime, final LocalDate today) {
    // alarm_time > ? compares strings, so "after nowTime" follows text order of the converter's
    // output. LIMIT 30 applies after sorting by start date, end date and alarm time, so the 30
    // earliest matches are kept.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND alarm_time IS NOT NULL AND ((start_date = ? AND end_date = ? AND alarm_time > ?) OR (start_date > ?) OR (start_date < ? AND end_date = ? AND alarm_time > ?) OR (start_date = ? AND end_date > ?) OR (start_date < ? AND end_date > ?)) ORDER BY start_date ASC, end_date ASC, alarm_time ASC LIMIT 30";
    // 11 placeholders: the converted `today` everywhere except indices 3 and 7, which take the
    // nowTime string.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 11);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Index 3 is the alarm_time > ? of the first branch, so it takes the nowTime string rather
    // than a date.
    _argIndex = 3;
    final String _tmp_2;
    _tmp_2 = __dBConverters.timestampFromLocalTime(nowTime);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    _argIndex = 4;
    final Long _tmp_3;
    _tmp_3 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_3 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_3);
    }
    _argIndex = 5;
    final Long _tmp_4;
    _tmp_4 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_4 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_4);
    }
    _argIndex = 6;
    final Long _tmp_5;
    _tmp_5 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_5 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_5);
    }
    // Index 7 is the alarm_time > ? of the third branch and again takes the nowTime string.
    _argIndex = 7;
    final String _tmp_6;
    _tmp_6 = __dBConverters.timestampFromLocalTime(nowTime);
    if (_tmp_6 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_6);
    }
    _argIndex = 8;
    final Long _tmp_7;
    _tmp_7 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_7 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_7);
    }
    _argIndex = 9;
    final Long _tmp_8;
    _tmp_8 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_8 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_8);
    }
    _argIndex = 10;
    final Long _tmp_9;
    _tmp_9 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_9 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_9);
    }
    _argIndex = 11;
    final Long _tmp_10;
    _tmp_10 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_10 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_10);
    }
    // Runs synchronously on the caller's thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // The list holds at most 30 entries because of LIMIT 30.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_11;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_11 = null;
        } else {
          _tmp_11 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_11);
        final Long _tmp_12;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_12 = null;
        } else {
          _tmp_12 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_12);
        final boolean _tmpAdmin_event;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_13 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_14;
        _tmp_14 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_14);
        final LocalTime _tmpAlarm_time;
        final String _tmp_15;
        _tmp_15 = _cursor.getString(_cursorIndexOfAlarmTime);
        // Never null here, because the WHERE clause required alarm_time IS NOT NULL, unless the
        // converter itself turns a stored string into null.
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_15);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_16 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_17 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_18;
        _tmp_18 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_18);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_19;
        _tmp_19 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_19);
        final boolean _tmpIs_deleted;
        final int _tmp_20;
        _tmp_20 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_20 != 0;
        // Builds each entity in the same constructor order used throughout.
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the 11-argument query after the cursor is closed.
      _statement.release();
    }
  }

  // Unflagged rows with an alarm that span today, start_date <= today and end_date >= today,
  // whatever the time of day. It is the same span as getAllForTodaySync, with an added alarm_time
  // IS NOT NULL and a shorter condition.
  @Override
  public List<EventEntity> getNearestEvent2(final LocalDate today) {
    // Sorted by start date, end date and then alarm time; no limit, so every spanning alarm row is
    // returned.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND alarm_time IS NOT NULL AND (start_date <= ? AND end_date >= ?) ORDER BY start_date ASC, end_date ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // The guard runs before the blocking query.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // An empty list means no alarm row spans today.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        // alarm_time is converted back from its stored string; it was required to be non-NULL in
        // the database.
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        final boolean _tmpIs_deleted;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_11 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unflagged rows with an alarm whose start date or end date is on or after today. A row passes
  // if either comparison holds, so a row that began in the past but has not yet ended is included.
  @Override
  public List<EventEntity> getNextNearestEvent(final LocalDate today) {
    // Sorted by start date, end date and then alarm time, with no limit.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND alarm_time IS NOT NULL AND (start_date >= ? OR end_date >= ?) ORDER BY start_date ASC, end_date ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // All matching rows are loaded into memory at once.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        // start_date may be before today for rows that pass through the end_date >= ? comparison.
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        final boolean _tmpIs_deleted;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_11 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Every row marked as a user event, in date and time order. There is no is_deleted filter, so
  // flagged user rows are included.
  @Override
  public List<EventEntity> getAllUserEvents() {
    // Sorted by start date and event time only; alarm time plays no part here.
    final String _sql = "SELECT * FROM EVENT WHERE is_user_event = 1 ORDER BY start_date ASC, event_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // Presized to the number of user rows found.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        final boolean _tmpIs_deleted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_9 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released.
      _cursor.close();
      _statement.release();
    }
  }

  // Every admin row, flagged or not, in date and time order. Because deleted rows are included, a
  // caller can tell which admin rows were soft-deleted by looking at each entity's deleted flag.
  @Override
  public List<EventEntity> getAllAdminEvents() {
    // The only filter is admin_event = 1; is_deleted is not tested.
    final String _sql = "SELECT * FROM EVENT WHERE admin_event = 1 ORDER BY start_date ASC, event_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // The result is empty after deleteAllAdminEvents or deleteAllHolidays has run.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        // Always true for rows returned here, because of the WHERE filter.
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        final boolean _tmpIs_deleted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_9 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rows that are both flagged as deleted and marked admin, plus every user row.
  @Override
  public List<EventEntity> getAllUserEventsAndDeletedAdminEvents() {
    // AND binds tighter than OR, so the condition reads (is_deleted = 1 AND admin_event = 1) OR
    // is_user_event = 1. User rows are returned whether or not they are flagged. There is no ORDER
    // BY, so the row order is whatever SQLite yields.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted = 1 AND admin_event = 1 OR is_user_event = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // Holds both groups of rows in a single list; callers tell them apart by their flags.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        final boolean _tmpIs_deleted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
        // For an admin row in this result, this flag is always true; for a user row it may be
        // either value.
        _tmpIs_deleted = _tmp_9 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unflagged rows of one recurring series, in date and time order. A null repeatEventId binds
  // NULL and yields an empty list, because repeat_event_id = NULL is never true.
  @Override
  public List<EventEntity> getAllRecurringEventsBy(final String repeatEventId) {
    // Sorted by start date, then event time, then alarm time, the reverse of the time order used
    // by the today queries.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND repeat_event_id = ? ORDER BY start_date ASC, event_time ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder takes the series id as text.
    if (repeatEventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, repeatEventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // The result is empty when the series has no unflagged rows left.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        final boolean _tmpIs_deleted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_9 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unflagged admin rows whose start date, end date and event time all equal the given values. A
  // null argument binds NULL, and a comparison with NULL is never true, so a null eventTime always
  // gives an empty list.
  @Override
  public List<EventEntity> getSameHolidayFor(final LocalDate startDate, final LocalDate endDate,
      final LocalTime eventTime) {
    // Matches on exact equality, including event_time as text; two times match only if they
    // convert to identical strings.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND start_date = ? AND end_date = ? AND event_time = ? AND admin_event = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(startDate);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(endDate);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    // Index 3 is the only text binding; the first two placeholders are dates bound as longs.
    _argIndex = 3;
    final String _tmp_2;
    _tmp_2 = __dBConverters.timestampFromLocalTime(eventTime);
    if (_tmp_2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_2);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // More than one element means several admin rows share the same dates and time.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_4);
        final boolean _tmpAdmin_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_5 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final LocalTime _tmpAlarm_time;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_7);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_8 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_9 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_11;
        _tmp_11 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_11);
        final boolean _tmpIs_deleted;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_12 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The row with this id, or an empty list. There is no is_deleted filter, so a flagged row is
  // still returned.
  @Override
  public List<EventEntity> getEventById(final long id) {
    // event_id is compared with =, so at most one row can match if the id is unique; LIMIT 1 caps
    // the result either way.
    final String _sql = "SELECT * FROM EVENT WHERE event_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A primitive long is bound directly, so there is no null case to handle.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // The list has either zero or one element.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final boolean _tmpAdmin_event;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_2 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_3;
        _tmp_3 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_3);
        final LocalTime _tmpAlarm_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_5 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_6 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_7;
        _tmp_7 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_7);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        final boolean _tmpIs_deleted;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_9 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unflagged rows starting today or later that satisfy one of three cases: a series row with a
  // positive alarm_repeat_position, any admin row, or a non-series row with alarm_repeat_position
  // 0. A non-series row with position 2 is left out, and so is a series row with position 0 unless
  // it is an admin row.
  @Override
  public List<EventEntity> getRemindEvents(final LocalDate today) {
    // Only start_date is compared with today, so a multi-day row that began before today is
    // excluded even if it is still running.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND start_date >= ? AND ((repeat_event_id is NOT NULL AND alarm_repeat_position > 0) OR admin_event = 1 OR (repeat_event_id is NULL AND alarm_repeat_position = 0)) ORDER BY start_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // Rows are sorted only by start date; the order within a single day is whatever SQLite
      // yields.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final boolean _tmpAdmin_event;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_3 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_4);
        final LocalTime _tmpAlarm_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final int _tmpAlarm_repeat_position;
        // For series rows returned here this is above 0; for returned non-series, non-admin rows
        // it is exactly 0.
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_6 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_7 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_8);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final boolean _tmpIs_deleted;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_10 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Unflagged rows that start on `today` and whose alarm_time equals the nowTime string exactly.
  // Equality is on text, so a row matches only when its stored alarm and nowTime convert to
  // identical strings.
  @Override
  public List<EventEntity> getEventBy(final LocalDate today, final LocalTime nowTime) {
    // The end-date and alarm-time sort keys can only break ties, because start_date and alarm_time
    // are fixed by the WHERE clause.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND alarm_time IS NOT NULL AND start_date = ? AND alarm_time = ? ORDER BY start_date ASC, end_date ASC, alarm_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    // Index 2 takes the nowTime string; index 1 took the converted date.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalTime(nowTime);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // An empty list means no alarm falls on exactly this date and time string.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        final boolean _tmpIs_deleted;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_11 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The complement of getNearestEvent2 on the alarm column: unflagged rows spanning today whose
  // alarm_time is NULL. Together the two methods return every unflagged row that spans today, each
  // row exactly once.
  @Override
  public List<EventEntity> getNearestNoAlarmEvents(final LocalDate today) {
    // With no alarm to sort by, rows are sorted by start date, end date and then event time.
    final String _sql = "SELECT * FROM EVENT WHERE is_deleted == 0 AND alarm_time IS NULL AND (start_date <= ? AND end_date >= ?) ORDER BY start_date ASC, end_date ASC, event_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __dBConverters.timestampFromLocalDate(today);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Long _tmp_1;
    _tmp_1 = __dBConverters.timestampFromLocalDate(today);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfAdminEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "admin_event");
      final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_time");
      final int _cursorIndexOfAlarmTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_time");
      final int _cursorIndexOfAlarmRepeatPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_repeat_position");
      final int _cursorIndexOfGoogleEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_event_id");
      final int _cursorIndexOfGoogleReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "google_reminder_id");
      final int _cursorIndexOfBirthdayEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_event_id");
      final int _cursorIndexOfBirthdayReminderId = CursorUtil.getColumnIndexOrThrow(_cursor, "birthday_reminder_id");
      final int _cursorIndexOfIsOriginalEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_original_event");
      final int _cursorIndexOfRepeatEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat_event_id");
      final int _cursorIndexOfIsUserEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user_event");
      final int _cursorIndexOfBiWeeklyFirstDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklyFirstDay");
      final int _cursorIndexOfBiWeeklySecondDay = CursorUtil.getColumnIndexOrThrow(_cursor, "biWeeklySecondDay");
      final int _cursorIndexOfIsDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
      // Empty when every row spanning today has an alarm set.
      final List<EventEntity> _result = new ArrayList<EventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EventEntity _item;
        final Long _tmpEvent_id;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEvent_id = null;
        } else {
          _tmpEvent_id = _cursor.getLong(_cursorIndexOfEventId);
        }
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfStartDate);
        }
        final LocalDate _tmpStart_date;
        _tmpStart_date = __dBConverters.localDateFromTimestamp(_tmp_2);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        final LocalDate _tmpEnd_date;
        _tmpEnd_date = __dBConverters.localDateFromTimestamp(_tmp_3);
        final boolean _tmpAdmin_event;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfAdminEvent);
        _tmpAdmin_event = _tmp_4 != 0;
        final LocalTime _tmpEvent_time;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_cursorIndexOfEventTime);
        _tmpEvent_time = __dBConverters.localTimeFromTimestamp(_tmp_5);
        final LocalTime _tmpAlarm_time;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAlarmTime);
        // The alarm column was NULL in the database, so whatever the converter returns for a null
        // input is what the entity receives.
        _tmpAlarm_time = __dBConverters.localTimeFromTimestamp(_tmp_6);
        final int _tmpAlarm_repeat_position;
        _tmpAlarm_repeat_position = _cursor.getInt(_cursorIndexOfAlarmRepeatPosition);
        final Integer _tmpGoogle_event_id;
        if (_cursor.isNull(_cursorIndexOfGoogleEventId)) {
          _tmpGoogle_event_id = null;
        } else {
          _tmpGoogle_event_id = _cursor.getInt(_cursorIndexOfGoogleEventId);
        }
        final Integer _tmpGoogle_reminder_id;
        if (_cursor.isNull(_cursorIndexOfGoogleReminderId)) {
          _tmpGoogle_reminder_id = null;
        } else {
          _tmpGoogle_reminder_id = _cursor.getInt(_cursorIndexOfGoogleReminderId);
        }
        final Integer _tmpBirthday_event_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayEventId)) {
          _tmpBirthday_event_id = null;
        } else {
          _tmpBirthday_event_id = _cursor.getInt(_cursorIndexOfBirthdayEventId);
        }
        final Integer _tmpBirthday_reminder_id;
        if (_cursor.isNull(_cursorIndexOfBirthdayReminderId)) {
          _tmpBirthday_reminder_id = null;
        } else {
          _tmpBirthday_reminder_id = _cursor.getInt(_cursorIndexOfBirthdayReminderId);
        }
        final boolean _tmpIs_original_event;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsOriginalEvent);
        _tmpIs_original_event = _tmp_7 != 0;
        final String _tmpRepeat_event_id;
        _tmpRepeat_event_id = _cursor.getString(_cursorIndexOfRepeatEventId);
        final boolean _tmpIs_user_event;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfIsUserEvent);
        _tmpIs_user_event = _tmp_8 != 0;
        final DayOfWeek _tmpBiWeeklyFirstDay;
        final String _tmp_9;
        _tmp_9 = _cursor.getString(_cursorIndexOfBiWeeklyFirstDay);
        _tmpBiWeeklyFirstDay = __dBConverters.dayFromDayOfWeek(_tmp_9);
        final DayOfWeek _tmpBiWeeklySecondDay;
        final String _tmp_10;
        _tmp_10 = _cursor.getString(_cursorIndexOfBiWeeklySecondDay);
        _tmpBiWeeklySecondDay = __dBConverters.dayFromDayOfWeek(_tmp_10);
        final boolean _tmpIs_deleted;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsDeleted);
        _tmpIs_deleted = _tmp_11 != 0;
        _item = new EventEntity(_tmpEvent_id,_tmpTitle,_tmpStart_date,_tmpEnd_date,_tmpAdmin_event,_tmpEvent_time,_tmpAlarm_time,_tmpAlarm_repeat_position,_tmpGoogle_event_id,_tmpGoogle_reminder_id,_tmpBirthday_event_id,_tmpBirthday_reminder_id,_tmpIs_original_event,_tmpRepeat_event_id,_tmpIs_user_event,_tmpBiWeeklyFirstDay,_tmpBiWeeklySecondDay,_tmpIs_deleted);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
