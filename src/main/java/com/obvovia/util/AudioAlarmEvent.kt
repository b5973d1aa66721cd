/*
 * Event type for alarm broadcasts; StopAlarm is its only case.
 */
package com.obvovia.util

sealed interface AudioAlarmEvent {
    object StopAlarm : AudioAlarmEvent
}
