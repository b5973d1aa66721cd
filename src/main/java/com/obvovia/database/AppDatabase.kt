package com.obvovia.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

/**
 * Each version bump needs a matching Migration added in DBHelper's builder chain.
 */
@Database(
	entities = [EventEntity::class],// Here if we need to add a DB variable, can be updated. we should update the version variable if we update any DB variable.
	version = 9
)
@TypeConverters(DBConverters::class)
abstract class AppDatabase : RoomDatabase() {
	abstract fun eventDAO() : EventDAO
}
