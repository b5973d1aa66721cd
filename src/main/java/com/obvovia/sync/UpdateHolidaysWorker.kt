/*
 * Downloads admin events for the current country and replaces the stored admin events with them,
 * using a primary backend and then a fallback backend. doWork runs the primary loader, which moves
 * on to the second loader on a non-2xx response or an exception. A successful body goes to
 * addEventsToDB, which keeps each event's existing is_deleted flag across the replacement. doWork
 * then reports the outcome, starts AlarmSchedulerService on the main thread, and releases the
 * context.
 */
package com.obvovia.sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.web.CalendarAPI
import com.obvovia.web.EventGsonModel
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UpdateHolidaysWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    /**
     * Cleared at the end of doWork; addEventsToDB runs before that and does nothing when it is
     * null.
     */
    private var mContext: Context? = context
    private val mGson = GsonBuilder()
        .setLenient()
        .create()
    private val mPrimaryRetrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("obvovia.api.primary", "https://app.primary-backend.example/www/api/"))
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()
    private val mFallbackRetrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("obvovia.api.fallback", "https://app.fallback-backend.example/api/"))
        .addConverterFactory(GsonConverterFactory.create(mGson))
        .build()
    private val mPrimaryCalendarAPI = mPrimaryRetrofit.create(CalendarAPI::class.java)
    private val mFallbackCalendarAPI = mFallbackRetrofit.create(CalendarAPI::class.java)


    override fun doWork(): Result {
        Log.d(TAG, "doWork")

        val result = loadHolidaysDataFromWebAPI()

        // True only when the result is a success with no output data, which is what both loaders
        // return.
        CustomizationHelper.onFetchAdminEventsStatus(mContext, result == Result.success())
        // Copied to a local because mContext is set to null right after, before the posted lambda
        // can run.
        val ctx = mContext
        if (ctx != null) {
            // Posted to the main looper, so the start runs there and not on the worker's
            // background thread.
            Handler(Looper.getMainLooper()).post { AlarmSchedulerService.startService(ctx) }
        }
        mContext = null

        return result
    }

    private fun loadHolidaysDataFromWebAPI(): Result {
        Log.d(TAG, "loadHolidaysDataFromWebAPI")

        val call = mPrimaryCalendarAPI.sendEventsRequest(Constants.currentCountry.country)

        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                Log.d(TAG, "response1 - successful")
                addEventsToDB(response.body())
                Result.success()
            } else {
                val error = response.errorBody()
                Log.e(TAG, "Response to eventsTry1 was unsuccessful: ${error?.string()}")
                loadHolidaysDataFromSecondWebAPI()
            }

        } catch (e: Exception) {
            // This also catches exceptions thrown by addEventsToDB after a successful response,
            // which leads to a second fetch from the fallback backend.
            System.out.print(e.message)
            loadHolidaysDataFromSecondWebAPI()
        }
    }

    /**
     * Fallback attempt; its result is final for this run of the work.
     */
    private fun loadHolidaysDataFromSecondWebAPI(): Result {
        val call = mFallbackCalendarAPI.sendEventsRequest(Constants.currentCountry.country)

        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                Log.d(TAG, "response2 - successful")
                addEventsToDB(response.body())
                Result.success()
            } else {
                val error = response.errorBody()
                Log.e(TAG, "Response to eventsTry2 was unsuccessful: ${error?.string()}")
                Result.failure()
            }

        } catch (e: Exception) {
            System.out.print(e.message)
            Result.failure()
        }

    }

    /**
     * Replaces every stored admin event with the downloaded list, while keeping the user's
     * is_deleted flag for events whose ids already exist.
     */
    private fun addEventsToDB(gsonEvents: List<EventGsonModel>?) {
        if (mContext != null) {
            val db = DBHelper.getInstance(mContext!!)?.db
            val eventDAO = db?.eventDAO()

            // A null body leaves the database untouched, but an empty list deletes all admin
            // events and inserts nothing.
            if (gsonEvents != null) {
                val existingEvents = eventDAO?.allAdminEvents

                //storing the existing admin events by id in a Map
                val existingEventsById = HashMap<Long, EventEntity>()
                // If two existing rows share an id, the later one wins in the map; a null event_id
                // throws and ends the load.
                for (existingEvent in existingEvents!!) {
                    existingEventsById[existingEvent.event_id!!] = existingEvent
                }

                //deleting admin events from DB
                eventDAO!!.deleteAllAdminEvents()

                //inserting converted list to DB
                val convertedEvents = ArrayList<EventEntity>()
                for (gsonEvent in gsonEvents) {
                    // Events that EventEntity.from cannot convert are skipped, not inserted.
                    val convertedEvent = EventEntity.from(gsonEvent) ?: continue

                    //keeping the deleted flag of events that were already stored
                    if (existingEventsById.containsKey(convertedEvent.event_id)) {
                        // For example, a stored event 7 with is_deleted true and a downloaded
                        // event 7 give an inserted row with is_deleted still true, while a new
                        // event 9 keeps the flag set by the conversion.
                        convertedEvent.is_deleted = existingEventsById[convertedEvent.event_id!!]!!.is_deleted
                    }
                    convertedEvents.add(convertedEvent)
                }

                eventDAO.insertAll(convertedEvents)
                existingEventsById.clear()
            }
        }
    }

    companion object {
        const val TAG = "UpdateHolidaysWorker"
    }
}
