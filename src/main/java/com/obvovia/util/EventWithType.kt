/*
 * Holds one event's display data: icon text, optional title, event and alarm times, a user-event
 * flag, a view type and its date.
 */
package com.obvovia.util

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/**
 * Every property has a default, so an instance can be built with no arguments; equality and copy
 * compare all seven mutable properties.
 */
data class EventWithType(
                      var iconString: String="",
                      var title: String?=null,
                      var event_time: LocalTime?=null,
                      var alarm_time: LocalTime?=null,
                      var is_user_event: Boolean=false,
                      var viewType: Int = 1,
                      var originalDate: LocalDate? = null
)
