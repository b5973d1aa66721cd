package com.obvovia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.CalendarContract
import com.android.providers.calendar.CalendarProvider
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer
import java.io.File

/**
 * The README's start command (not part of the test run): opens the app from its launcher entry
 * under Robolectric, as a user tapping the icon would, with the stand-in holiday/ad server
 * (stubs/server) on loopback in place of the app's servers, and saves a screenshot of the main
 * screen to target/screenshots/main.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun openFromLauncher() {
        val app = RuntimeEnvironment.getApplication()
        // Port 0 lets the system pick a free port.
        val backend = BackendServer.start(0, File(BackendServer.DATA_FILE))
        // Points the app's primary and fallback API bases at the local server before the activity
        // starts.
        System.setProperty("obvovia.api.primary", "${backend.url()}/www/api/")
        System.setProperty("obvovia.api.fallback", "${backend.url()}/api/")
        // the phone's calendar provider, as the device-calendar and birthday imports read it
        Robolectric.setupContentProvider(CalendarProvider::class.java, CalendarContract.AUTHORITY)
        // the phone is online (WorkManager's network constraint wants a validated network)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Marks the current network as having internet and validated, so network-bound work is
        // allowed to run.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // Started through the launcher intent as a tap on the icon; !! fails if the package has no
        // launcher entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity: Activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        Thread.sleep(3000) // the start's downloads
        // Runs the work posted to the main looper so the screen is drawn with the downloaded data.
        shadowOf(Looper.getMainLooper()).idle()
        backend.stop()
        val root = activity.window.decorView
        // createBitmap throws for a zero width or height, so the view must be laid out by now.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates target/screenshots if it does not exist.
        val file = File("target/screenshots/main.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless; the quality 100 is ignored.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("main screen of ${activity.javaClass.name} saved to ${file.absolutePath}")
    }
}
