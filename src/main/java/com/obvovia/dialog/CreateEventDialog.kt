package com.obvovia.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovia.R
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.sync.AlarmSchedulerService
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Creates a user event (one-off, multi-day or repeating, with or without alarm): the edit dialog
 * for a new event on the selected day, under its own title; OK stores the event with its repeats
 * and reschedules the alarms.
 */
class CreateEventDialog(selectedDate: LocalDate? = null, listener: OnClickListener? = null) : EditEventDialog(
    EventEntity.getUserManualEventFrom(
        "", selectedDate ?: LocalDate.now(), null, LocalTime.now().withSecond(0).withNano(0), null, 0, null, null
    ),
    false,
    listener
) {
    /**
     * Same layout as editing; only the title differs. The draft starts on the selected day, or
     * today, at the current minute with seconds cut.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        super.onCreateView(inflater, container, savedInstanceState).apply {
            findViewById<TextView>(R.id.titleDialog).setText(R.string.create_event)
        }

    companion object {
        /**
         * The callback keeps only the application context, not the caller's activity; updateAll is
         * not used for a new event.
         */
        fun getInstance(selectedDate: LocalDate?, context: Context): CreateEventDialog {
            val appContext = context.applicationContext
            return CreateEventDialog(selectedDate, object : OnClickListener {
                override fun onSubmit(event: EventEntity, updateAll: Boolean) {
                    // The insert runs off the main thread, and alarms are rescheduled only after
                    // it, so the new event's alarm is included. With no database the service still
                    // starts.
                    Thread {
                        DBHelper.getInstance(appContext)?.db?.eventDAO()
                            ?.insertAll(EventEntity.getRecurringEventsFrom(event))
                        AlarmSchedulerService.startService(appContext)
                    }.start()
                }
            })
        }
    }
}
