/*
 * Persists a few app-level values in a Preferences DataStore and exposes them as one-shot suspend
 * reads and writes. Each private flow maps the store's data stream to one key with a fallback
 * default, and each getter takes only the current snapshot of that flow. Each setter writes one
 * key through an edit transaction. Every instance reads and writes the one store reached through
 * the injected application context.
 */
package com.obvovia.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// the app's Preferences DataStore
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_store")

class AppStore @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    // When the key was never written this yields an empty string rather than null, so callers
    // can't tell an unset value from a stored empty one.
    private val versionCode: Flow<String> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_VERSION_CODE] ?: ""
        }

    private val notification: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_NOTIFICATION] ?: false
        }

    private val displayOverAppsPermission: Flow<Boolean> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_OVER_APPS_PERMISSION] ?: false
        }

    // Falls back to -1 when no minute has been stored.
    private val lastMinute: Flow<Int> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_LAST_MINUTE] ?: -1
        }

    private val lastDate: Flow<String> = context.dataStore.data
        .map { preferences ->
            preferences[KEY_LAST_DATE] ?: ""
        }

    // first() takes a single emission, suspending until the store has loaded from disk, and does
    // not follow later updates.
    suspend fun getLastDate(): String {
        return lastDate.first()
    }

    suspend fun updateLastDate(newDate: String) {
        // edit runs as an atomic read-modify-write and returns only after the change is persisted;
        // a write failure is thrown from this call.
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[KEY_LAST_DATE] = newDate
        }
    }

    suspend fun getLastMinute(): Int {
        return lastMinute.first()
    }

    suspend fun updateLastMinute(minute: Int) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[KEY_LAST_MINUTE] = minute
        }
    }


    suspend fun getVersionCode(): String {
        return versionCode.first()
    }

    suspend fun updateVersionCode(newVersionCode: String) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[KEY_VERSION_CODE] = newVersionCode
        }
    }

    suspend fun setIsNotificationDisplayed(isDisplayed: Boolean) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[KEY_NOTIFICATION] = isDisplayed
        }
    }

    suspend fun isNotificationDisplayed(): Boolean {
        return notification.first()
    }

    suspend fun setIsOverAppsPermissionDisplayed(isDisplayed: Boolean) {
        context.dataStore.edit { mutablePreferences ->
            mutablePreferences[KEY_OVER_APPS_PERMISSION] = isDisplayed
        }
    }

    suspend fun isOverAppsPermissionDisplayed(): Boolean {
        return displayOverAppsPermission.first()
    }

    // These strings are the names under which values are persisted; renaming one orphans the
    // stored value, and the matching getter then returns its default.
    companion object {
        internal val KEY_VERSION_CODE = stringPreferencesKey("version")
        internal val KEY_NOTIFICATION = booleanPreferencesKey("notification")
        internal val KEY_OVER_APPS_PERMISSION = booleanPreferencesKey("over_apps_permission")
        internal val KEY_LAST_MINUTE = intPreferencesKey("last_minute")
        internal val KEY_LAST_DATE = stringPreferencesKey("last_date")
    }
}
