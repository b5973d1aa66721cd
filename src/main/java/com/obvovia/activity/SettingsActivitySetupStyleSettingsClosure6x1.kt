package com.obvovia.activity

internal class SettingsActivitySetupStyleSettingsClosure6x1(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mSwitchCalendarPhoto?.isChecked = false
    }
}
