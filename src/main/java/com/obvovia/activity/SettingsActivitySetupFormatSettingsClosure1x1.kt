package com.obvovia.activity

internal class SettingsActivitySetupFormatSettingsClosure1x1(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.mSwitchGoogleEvents?.isChecked = false
    }
}
