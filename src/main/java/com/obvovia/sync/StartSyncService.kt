/*
 * Registers the recurring background updates for holidays and ad preferences.
 * enqueueUpdateWorkRequest enqueues two unique periodic WorkManager jobs that run only with a
 * network connection. When the stored fetch status is false, it also asks
 * StartSyncServiceOnBothServerDown for immediate one-time runs. onHandleIntent simply calls it on
 * the service's worker thread.
 */
package com.obvovia.sync

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.obvovia.util.CustomizationHelper

import java.util.concurrent.TimeUnit

class StartSyncService : IntentService("StartSyncService") {
    companion object {
        const val TAG = "StartSyncService"
        private const val WORKER_HOLIDAYS_TAG = "periodic_holidays_update"
        private const val WORKER_AD_PREFS_TAG = "periodic_ad_update"

        fun enqueueUpdateWorkRequest(context: Context) {
            Log.d("BootReceiver", "enqueueUpdateWorkRequest")
            val workManager = WorkManager.getInstance(context)

            // Both jobs wait for a connected network before running.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // The holidays update repeats every 60 days.
            val workHolidaysRequest = PeriodicWorkRequest.Builder(UpdateHolidaysWorker::class.java, 60, TimeUnit.DAYS)
                .setConstraints(constraints)
                .addTag(WORKER_HOLIDAYS_TAG)
                .build()

            // KEEP leaves an already scheduled job with this name untouched, so repeated calls,
            // such as on each service start, do not restart the 60-day period.
            workManager.enqueueUniquePeriodicWork(
                WORKER_HOLIDAYS_TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                workHolidaysRequest
            )

            // The ad preferences update repeats every 55 days and is registered the same way under
            // its own name.
            val workAdPrefsRequest =  PeriodicWorkRequest.Builder(UpdateAdPrefsWorker::class.java, 55, TimeUnit.DAYS)
                    .setConstraints(constraints)
                    .addTag(WORKER_AD_PREFS_TAG)
                    .build()
            workManager.enqueueUniquePeriodicWork(
                WORKER_AD_PREFS_TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                workAdPrefsRequest
            )
            // the last download failed on both servers: try again now rather than at the next period
            if (!CustomizationHelper.getFetchAdminEventsStatus(context)) StartSyncServiceOnBothServerDown.enqueueUpdateWorkRequest(context)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        Log.d(TAG, "onHandleIntent")
        // The service itself is the Context passed to WorkManager.
        enqueueUpdateWorkRequest(this)
    }
}
