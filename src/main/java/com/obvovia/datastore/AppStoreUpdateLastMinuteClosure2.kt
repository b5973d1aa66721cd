package com.obvovia.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class AppStoreUpdateLastMinuteClosure2(
    private val minute: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppStore.KEY_LAST_MINUTE] = minute
    }
}
