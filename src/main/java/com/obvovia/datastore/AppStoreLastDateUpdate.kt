/*
 * Suspend function object whose shape fits a preferences edit transform; running it writes the
 * given date string under KEY_LAST_DATE.
 */
package com.obvovia.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class AppStoreLastDateUpdate(
    private val newDate: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppStore.KEY_LAST_DATE] = newDate
    }
}
