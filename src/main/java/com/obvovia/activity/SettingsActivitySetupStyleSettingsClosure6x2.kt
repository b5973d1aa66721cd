package com.obvovia.activity

internal class SettingsActivitySetupStyleSettingsClosure6x2(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.openSettings(400)
    }
}
