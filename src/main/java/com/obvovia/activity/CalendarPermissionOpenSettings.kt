/*
 * Opens this app's system settings page under the calendar code, rechecked on return.
 */
package com.obvovia.activity

internal class CalendarPermissionOpenSettings(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.openSettings(SettingsActivity.RC_SETTINGS_CALENDAR)
    }
}
