/*
 * Suspend function object whose shape fits a preferences edit transform; running it writes the
 * given version-code string under KEY_VERSION_CODE.
 */
package com.obvovia.datastore

import androidx.datastore.preferences.core.MutablePreferences

internal class AppStoreVersionCodeUpdate(
    private val newVersionCode: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AppStore.KEY_VERSION_CODE] = newVersionCode
    }
}
