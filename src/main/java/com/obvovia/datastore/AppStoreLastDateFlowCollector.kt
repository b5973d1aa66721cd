/*
 * Maps each incoming preference snapshot to its KEY_LAST_DATE value and emits it downstream;
 * `orEmpty` turns a missing key into an empty string.
 */
package com.obvovia.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.FlowCollector

class AppStoreLastDateFlowCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        return collector.emit(value[AppStore.KEY_LAST_DATE].orEmpty())
    }
}
