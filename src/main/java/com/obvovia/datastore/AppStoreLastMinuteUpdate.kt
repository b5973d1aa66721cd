/*
 * Suspend function object whose shape fits a preferences edit transform; running it writes the
 * given minute under KEY_LAST_MINUTE.
 */
package com.obvovia.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class AppStoreLastMinuteUpdate(
    private val minute: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppStore.KEY_LAST_MINUTE] = minute
    }
}
