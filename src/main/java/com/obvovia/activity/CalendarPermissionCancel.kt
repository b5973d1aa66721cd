/*
 * When invoked, unchecks the settings activity's Google events switch if it exists.
 */
package com.obvovia.activity

internal class CalendarPermissionCancel(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mSwitchGoogleEvents?.isChecked = false
    }
}
