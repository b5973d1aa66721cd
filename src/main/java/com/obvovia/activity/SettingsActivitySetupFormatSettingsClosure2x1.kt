package com.obvovia.activity

internal class SettingsActivitySetupFormatSettingsClosure2x1(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mSwitchBirthdayEvents?.isChecked = false
    }
}
