/*
 * Supplies Room with the SQLite open helper for AppDatabase. It creates EVENT and Room's master
 * table when the database is first made, drops EVENT when asked, and forwards create and open to
 * any registered callbacks. It also hands out a single EventDAO_Impl. The invalidation tracker
 * watches EVENT, so observed queries are told when that table changes.
 */
package com.obvovia.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Room's implementation of AppDatabase (Room finds it by name): table EVENT as EventDAO_Impl binds it,
 * version 9, the same schema DBHelper's migrations lead to.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile makes the double-checked locking in eventDAO work; without it, another thread could
   * see a partly built DAO.
   */
  private volatile EventDAO _eventDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper compares version 9 with the version stored in the file and uses the
    // migrations or fallback set in the configuration when they differ.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Dates are stored as INTEGER columns. The flag columns are NOT NULL, and the later ones
        // have defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EVENT` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `start_date` INTEGER, `end_date` INTEGER, `admin_event` INTEGER NOT NULL, `event_time` TEXT, `alarm_time` TEXT, `alarm_repeat_position` INTEGER NOT NULL, `google_event_id` INTEGER, `google_reminder_id` INTEGER, `birthday_event_id` INTEGER, `birthday_reminder_id` INTEGER, `is_original_event` INTEGER NOT NULL DEFAULT 1, `repeat_event_id` TEXT, `is_user_event` INTEGER NOT NULL DEFAULT 0, `biWeeklyFirstDay` TEXT, `biWeeklySecondDay` TEXT, `is_deleted` INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash that Room compares on each open, to tell whether the
        // file matches this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3b5c1a0e2d44c6b9e8a7d6c5b4a3f29')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only EVENT is dropped; room_master_table is left for Room to rewrite.
        db.execSQL("DROP TABLE IF EXISTS `EVENT`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the invalidation tracker is initialised on the same
        // connection.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (RoomDatabase.Callback _callback : mCallbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3b5c1a0e2d44c6b9e8a7d6c5b4a3f29", "f3b5c1a0e2d44c6b9e8a7d6c5b4a3f29");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The configuration's factory builds the helper under the configured database name, with the
    // callback above.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only EVENT is tracked, since it is the only table.
    return new InvalidationTracker(this, "EVENT");
  }

  @Override
  public void clearAllTables() {
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `EVENT`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends: the WAL checkpoint moves changes into the main file, and
      // VACUUM then shrinks it. VACUUM is skipped inside an outer transaction because SQLite
      // rejects it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public EventDAO eventDAO() {
    if (_eventDAO != null) {
      return _eventDAO;
    } else {
      // The lock is taken only on first use; a second check inside it prevents two threads each
      // creating a DAO.
      synchronized (this) {
        if (_eventDAO == null) {
          _eventDAO = new EventDAO_Impl(this);
        }
        return _eventDAO;
      }
    }
  }
}
