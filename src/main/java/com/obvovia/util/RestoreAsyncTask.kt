/*
 * Restores events from a CSV document at a URI on a background thread and hands the outcome to
 * RestoreCallback on the main thread. doInBackground checks the width of the first row and turns
 * each later row into an EventEntity. It then inserts them through the event DAO and resolves
 * clashes with stored ids. The result is null on success, "Wrong format", or an exception's
 * message.
 */
package com.obvovia.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.opencsv.CSVReader
import java.io.FileInputStream

@Suppress("DEPRECATION")
class RestoreAsyncTask(private val uri: Uri,
                       private val mCallback: RestoreCallback?,
                       context: Context
) : AsyncTask<Void, Void, String?>() {

    private val contentResolver: ContentResolver = context.contentResolver
    /**
     * May be null. In that case the safe calls skip every insert below, and the task still returns
     * null.
     */
    private val dao = DBHelper.getInstance(context)?.db?.eventDAO()

    override fun doInBackground(vararg params: Void): String? {
        return try {
            val pfd = contentResolver.openFileDescriptor(uri, "r") ?: return null
            pfd.use { parcelFileDescriptor ->
                FileInputStream(parcelFileDescriptor.fileDescriptor).use { fis ->
                    var wrongFormat: String? = null
                    val csvReader = CSVReader(fis.bufferedReader())
                    var nextRecord = csvReader.readNext()
                    // The first row is only checked for 14 or 15 columns. For example, a 13-column
                    // first row fails here before any insert.
                    if (nextRecord == null || nextRecord.size != 15 && nextRecord.size != 14) {
                        wrongFormat = "Wrong format"
                        csvReader.close()
                        wrongFormat
                    } else {
                        val eventsToAdd: MutableList<EventEntity> = ArrayList()
                        var count = 0
                        while (nextRecord != null) {
                            // This is false only for the first row, so that row is never imported.
                            // Rows that EventEntity.from maps to null are dropped.
                            if (count++ > 0) {
                                val eventEntity = EventEntity.from(nextRecord)
                                eventEntity?.let {
                                    eventsToAdd.add(it)
                                }
                            }
                            nextRecord = csvReader.readNext()
                        }

                        // Take care of duplicates
                        for (eventEntity in eventsToAdd) {
                            if (eventEntity.event_id != null) {
                                val events = dao?.getEventById(eventEntity.event_id!!)
                                if (events == null) {
                                    dao?.insert(eventEntity)
                                } else if (events.isEmpty()) { // Add
                                    dao?.insert(eventEntity)
                                } else {
                                    val existingEvent = events.first()
                                    // For a stored holiday, only the restored is_deleted flag is
                                    // copied onto it and written back.
                                    if (existingEvent.isHolidayEvent) { // Holiday
                                        existingEvent.is_deleted = eventEntity.is_deleted
                                        dao?.insert(existingEvent) // update
                                    } else if (existingEvent.title != eventEntity.title) {
                                        eventEntity.event_id = null
                                        dao?.insert(eventEntity) // add new one
                                    }
                                }
                            } else {
                                dao?.insert(eventEntity)
                            }
                        }

                        csvReader.close()
                        wrongFormat
                    }
                }
            }
        } catch (e: Exception) {
            // Rows inserted before the exception stay in the database.
            e.message ?: e.toString()
        }
    }

    override fun onPostExecute(error: String?) {
        mCallback?.onRestoreFinished(error)
    }

    interface RestoreCallback {
        fun onRestoreFinished(error: String?)
    }
}
