/*
 * When invoked, unchecks the settings activity's birthday events switch if it exists.
 */
package com.obvovia.activity

internal class BirthdayPermissionCancel(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mSwitchBirthdayEvents?.isChecked = false
    }
}
