/*
 * Hands out LiveData event queries from the DBHelper database to the screens that observe them.
 * The month query and the all-events query share one field, so clearPreviousObservers detaches
 * whichever was requested last, and getAllEventsForCurrentMonth reads whichever was requested
 * last. Callers should clear observers before asking for a new month.
 */
package com.obvovia.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth

@SuppressLint("StaticFieldLeak")
class EventViewModel(application: Application) : AndroidViewModel(application) {
    private var mEventsForToday: LiveData<List<EventEntity>>? = null
    private var mEventsForMonth: LiveData<List<EventEntity>>? = null
    private var mUserEvents: LiveData<List<EventEntity>>? = null

    /**
     * Builds a new query on every call, covering today and the days 1, 2, 7 and 30 ahead. Returns
     * null when the database is not available.
     */
    fun getEventsForFullScreenDialog(today: LocalDate): LiveData<List<EventEntity>>? {
        val eventsDAO = DBHelper.getInstance(getApplication())?.db?.eventDAO()
        mEventsForToday = eventsDAO?.getEventsForSelectedDays(today,
                today.plusDays(1),
                today.plusDays(2),
                today.plusDays(7),
                today.plusDays(30))
        return mEventsForToday
    }

    /**
     * Queried once and cached, so every later call returns the same LiveData.
     */
    fun getUserEvents(): LiveData<List<EventEntity>>? {
        if (mUserEvents == null) {
            val application = getApplication<Application>()
            mUserEvents = DBHelper.getInstance(application)?.db?.eventDAO()?.userEvent
        }
        return mUserEvents
    }

    /**
     * The range runs from the month's first day to the day after its last. For example, February
     * 2024 gives Feb 1 to Mar 1.
     */
    fun getEventsForMonth(month: YearMonth): LiveData<List<EventEntity>>? {
        mEventsForMonth = DBHelper.getInstance(getApplication())?.db?.eventDAO()
            ?.getAllForPeriod(month.atDay(1), month.atEndOfMonth().plusDays(1))

        return mEventsForMonth
    }

    fun clearPreviousObservers(owner: LifecycleOwner) {
        mEventsForMonth?.removeObservers(owner)
    }

    /**
     * The last value emitted by the held query, or null before it has loaded or when no query was
     * made.
     */
    fun getAllEventsForCurrentMonth() = mEventsForMonth?.value

    fun getAllEvents(): LiveData<List<EventEntity>>? {
        mEventsForMonth = DBHelper.getInstance(getApplication())?.db?.eventDAO()?.all
        return mEventsForMonth
    }

}
