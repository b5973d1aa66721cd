/*
 * When invoked, unchecks the settings activity's calendar photo switch if it exists.
 */
package com.obvovia.activity

internal class PhotoPermissionCancel(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mSwitchCalendarPhoto?.isChecked = false
    }
}
