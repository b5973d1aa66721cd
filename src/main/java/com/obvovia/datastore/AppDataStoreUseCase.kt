/*
 * Gives callers synchronous access to AppStore. Each getter blocks the calling thread with
 * runBlocking until the suspending read returns. Each setter launches the write in a new
 * IO-dispatcher scope and returns at once. A getter called right after a setter may therefore
 * still see the old value.
 */
package com.obvovia.datastore

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A use case class
 */

class AppDataStoreUseCase @Inject constructor(private val appStore: AppStore) {

    /**
     * Blocks the caller, so calling it on the main thread holds the UI until the store answers.
     */
    fun getVersionCode(): String {
        return runBlocking { appStore.getVersionCode() }
    }

    fun isNotificationDisplayed():
            Boolean {
        return runBlocking { appStore.isNotificationDisplayed() }
    }

    fun isOverAppsPermissionDisplayed():
            Boolean {
        return runBlocking { appStore.isOverAppsPermissionDisplayed() }
    }

    /**
     * The launched job is neither kept nor awaited, so the caller gets no sign of completion or
     * failure.
     */
    fun updateVersionCode(newVersionCode: String) {
        CoroutineScope(Dispatchers.IO).launch {
            appStore.updateVersionCode(newVersionCode)
        }
    }

    fun setIsNotificationDisplayed(isDisplayed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            appStore.setIsNotificationDisplayed(isDisplayed)
        }
    }

    fun setIsOverAppsPermissionDisplayed(isDisplayed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            appStore.setIsOverAppsPermissionDisplayed(isDisplayed)
        }
    }

    /**
     * runBlocking throws InterruptedException if the waiting thread is interrupted; the annotation
     * makes Java callers handle it.
     */
    @Throws(InterruptedException::class)
    fun getLastMinute(): Int {
        return runBlocking { appStore.getLastMinute() }
    }

    fun updateLastMinute(lastMinute: Int) {
        CoroutineScope(Dispatchers.IO).launch {
            appStore.updateLastMinute(lastMinute)
        }
    }

    fun getLastDate(): String {
        return runBlocking { appStore.getLastDate() }
    }

    fun updateLastDate(lastDate: String) {
        CoroutineScope(Dispatchers.IO).launch {
            appStore.updateLastDate(lastDate)
        }
    }
}
