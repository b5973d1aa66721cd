/*
 * Wraps a flow of preference snapshots so that each snapshot reaches collectors as the stored
 * last-date string, with an empty string when that key is unset.
 */
package com.obvovia.datastore

import androidx.datastore.preferences.core.Preferences

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AppStoreLastDateFlow(val upstream: Flow<Preferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(AppStoreLastDateFlowCollector(collector))
    }
}
