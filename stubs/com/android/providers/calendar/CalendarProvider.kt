// Stand-in for the phone's calendar provider (authority CalendarContract.AUTHORITY, "com.android.calendar"),
// which Robolectric lacks. It holds the calendars and events put in through insert() in an in-memory SQLite
// database and answers queries of CalendarContract.Calendars.CONTENT_URI and CalendarContract.Events.CONTENT_URI
// (projection, selection, arguments, order) from them. The contacts' birthdays are the events of the
// contacts calendar (owner account "...#contacts@group.v.calendar.google.com"), as on a phone.
// Register it as the phone has it: Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY).
package com.android.providers.calendar

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import android.provider.CalendarContract.Calendars
import android.provider.CalendarContract.Events

class CalendarProvider : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE Calendars (${Calendars._ID} INTEGER PRIMARY KEY, ${Calendars.ACCOUNT_NAME} TEXT, " +
                "${Calendars.CALENDAR_DISPLAY_NAME} TEXT, ${Calendars.OWNER_ACCOUNT} TEXT)")
        db.execSQL("CREATE TABLE Events (${Events._ID} INTEGER PRIMARY KEY, ${Events.CALENDAR_ID} INTEGER, ${Events.TITLE} TEXT, " +
                "${Events.DTSTART} INTEGER, ${Events.DTEND} INTEGER, ${Events.ALL_DAY} INTEGER NOT NULL DEFAULT 0, " +
                "${Events.HAS_ALARM} INTEGER NOT NULL DEFAULT 0, ${Events.SELF_ATTENDEE_STATUS} INTEGER NOT NULL DEFAULT 0)")
        return true
    }

    private fun table(uri: Uri): String = when (uri.pathSegments.firstOrNull()) {
        "calendars" -> "Calendars"
        "events" -> "Events"
        else -> throw IllegalArgumentException("Unknown URI $uri")
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        SQLiteQueryBuilder().apply { tables = table(uri) }.query(db, projection, selection, selectionArgs, null, null, sortOrder)

    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insertOrThrow(table(uri), null, values))

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int =
        db.update(table(uri), values, selection, selectionArgs)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
        db.delete(table(uri), selection, selectionArgs)

    override fun getType(uri: Uri): String? = null
}
