package com.obvovia.util

import android.content.Context
import com.obvovia.R
import com.obvovia.database.EventEntity

/** Reminds of an event that has no alarm: the remind notification, at the event's own time. */
class NoAlarmEventReceiver: RemindEventReceiver() {
    override val action = "action_no_alarm_events"

    override fun notificationText(context: Context, eventEntity: EventEntity): String =
        context.getString(R.string.today) + " " + eventEntity.title
}
