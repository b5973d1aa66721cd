package com.obvovia.activity

internal class SettingsActivitySetupFormatSettingsClosure2x2(private val activity: SettingsActivity) : Function0<Unit> {
    override fun invoke() {
        activity.openSettings(402)
    }
}
