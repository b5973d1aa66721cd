package com.obvovia

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.work.impl.WorkManagerImpl
import com.obvovia.database.DBHelper
import com.obvovia.database.EventDAO
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's event store, as the screens reach it. */
fun dao(): EventDAO = DBHelper.getInstance(RuntimeEnvironment.getApplication())!!.db.eventDAO()

/** Closes the app's database singleton so the next test starts with a new one. */
fun forgetDatabase() {
    // The database is closed before its singleton is dropped, so the next test does not reuse an
    // open connection.
    DBHelper.getInstance(RuntimeEnvironment.getApplication())!!.db.close()
    // With the field cleared, the next getInstance builds a helper for the running test's
    // application.
    DBHelper::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    // ViewModelProviders.of keeps the first test's Application in this factory: EventViewModel would open that test's database
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}

/** WorkManager's singleton outlives a test: the next getInstance starts one for this test's app. */
fun forgetWorkManager() {
    // Any delegate set earlier is cleared along with the default instance.
    WorkManagerImpl.setDelegate(null)
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}

/** Runs the main looper (and waits for Room's background work) until [done] holds, at most 10 s. */
fun waitUntil(done: () -> Boolean) {
    // The deadline is 10 s from now; past it the check fails with a message rather than hanging.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        // Each round delivers what the background threads posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        // The short sleep lets those threads make progress between rounds.
        Thread.sleep(20)
    }
}

/** Every view under [root] (itself included). */
fun View.allViews(): List<View> =
    listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).allViews() } } ?: emptyList())
