/*
 * Requests one extra run each of UpdateHolidaysWorker and UpdateAdPrefsWorker outside the periodic
 * schedule, once a network is connected. Both are unique one-time jobs, so calling
 * enqueueUpdateWorkRequest from StartSyncService and from this service's onHandleIntent does not
 * stack duplicates while one is still pending.
 */
package com.obvovia.sync

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

class StartSyncServiceOnBothServerDown : IntentService("StartSyncServiceOnBothServerDown") {
    companion object {
        const val TAG = "ServiceOnBothServerDown"
        private const val WORKER_HOLIDAYS_TAG = "one_holidays_update_on_both_server_down_old"
        private const val WORKER_AD_PREFS_TAG = "one_ad_update_on_both_server_down_old"

        fun enqueueUpdateWorkRequest(context: Context) {
            Log.d("BootReceiver", "enqueueUpdateWorkRequest")
            val workManager = WorkManager.getInstance(context)

            // Neither run starts until a network is connected.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            val workHolidaysRequest = OneTimeWorkRequest
                .Builder(UpdateHolidaysWorker::class.java)
                .setConstraints(constraints)
                .addTag(WORKER_HOLIDAYS_TAG)
                .build()

            // With KEEP, a call made while a job with this name is still enqueued or running is
            // ignored; once it finishes, a new call enqueues a fresh run.
            workManager.enqueueUniqueWork(
                WORKER_HOLIDAYS_TAG,
                ExistingWorkPolicy.KEEP,
                workHolidaysRequest
            )

            val workAdPrefsRequest = OneTimeWorkRequest
                .Builder(UpdateAdPrefsWorker::class.java)
                .setConstraints(constraints)
                .addTag(WORKER_AD_PREFS_TAG)
                .build()

            // The ad preferences job follows the same rule under its own name, independent of the
            // holidays job.
            workManager.enqueueUniqueWork(
                WORKER_AD_PREFS_TAG,
                ExistingWorkPolicy.KEEP,
                workAdPrefsRequest
            )
        }
    }

    /**
     * Runs for each start intent on the IntentService worker thread, and the intent's contents are
     * not read.
     */
    override fun onHandleIntent(intent: Intent?) {
        Log.d(TAG, "onHandleIntent")
        enqueueUpdateWorkRequest(this)
    }

}
