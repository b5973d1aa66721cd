/*
 * Robolectric tests of the ad and exit flows: banner and native ads once ad settings are stored,
 * the remove-ads dialog with its subscription and rewarded-video paths, the exit dialog, the
 * more-apps list, first-start permission prompts, the 24-hour reward window and purchase
 * verification. The tests find ads by their text: the banner is a TextView under its container
 * showing the banner unit id, and native ads are shown NativeAdViews whose headline is read.
 * @Before resets the singletons and the DataStore, and @After clears seeded purchases and the
 * database, since each of these outlives a test.
 */
package com.obvovia.jobs

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.activity.EventsActivity
import com.obvovia.activity.FullScreenDialogActivity
import com.obvovia.activity.MoreAppsActivity
import com.obvovia.adapter.EventAdapterWithAds
import com.obvovia.allViews
import com.obvovia.dao
import com.obvovia.database.EventEntity
import com.obvovia.datastore.dataStore
import com.obvovia.dialog.ExitDialog
import com.obvovia.dialog.RemoveAdsDialog
import com.obvovia.dialog.SystemOverlayDialog
import com.obvovia.forgetDatabase
import com.obvovia.util.AdmobHelper
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.PlayBillingClient
import com.obvovia.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
class AdsExitJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The banner unit id that adSettingsDownloaded stores; banner() recognises the loaded banner
     * by this text.
     */
    private val bannerId = "ca-app-pub-banner"

    @Before
    fun forgetSingletons() {
        // like the database, these singletons outlive a test: the next start makes them for this test's app
        WorkManagerImpl.setDelegate(null)
        // Nulling the static default instance after dropping the delegate lets the next
        // WorkManager.getInstance build an instance bound to this test's Application.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        // Both helpers keep a static mInstance. Clearing it by reflection makes the next
        // getInstance build a fresh helper.
        for (c in listOf(AdmobHelper::class.java, PlayBillingClient::class.java)) {
            c.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        }
        runBlocking { app.dataStore.edit { it.clear() } } // its singleton keeps an earlier test's flags
    }

    @After
    fun tearDown() {
        // Seeded purchases sit in a class-level map, so they are cleared to stop them from
        // reaching the next test.
        BillingClient.testPurchases.clear()
        forgetDatabase()
    }

    /** The ad settings as UpdateAdPrefsWorker stores them from the server: banner and interstitial on. */
    private fun adSettingsDownloaded() =
        CustomizationHelper.setAdsPref("ca-app-pub-app", bannerId, 1, "ca-app-pub-interstitial", 1, app)

    /**
     * setup() runs the lifecycle through resume and the first layout, so the returned activity is
     * on screen.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Returns null while no view under adBannerContainer shows the banner id; this is how the
     * tests tell a loaded banner from none.
     */
    private fun MainActivity.banner(): View? = findViewById<ViewGroup>(R.id.adBannerContainer).allViews()
        .firstOrNull { it is TextView && it.text == bannerId }

    /**
     * Idles the main looper first, because a shown DialogFragment is added by a pending
     * transaction. Dialogs are looked up by their class name, used as the tag.
     */
    private fun FragmentActivity.dialog(tag: Class<*>): DialogFragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.findFragmentByTag(tag.name) as DialogFragment?
    }

    /**
     * Collects only the headlines of shown native ad views, so a hidden ad row counts as no ad.
     */
    private fun nativeAdHeadlines(root: View) = root.allViews()
        .filter { it is NativeAdView && it.isShown }
        .map { it.findViewById<TextView>(R.id.ad_headline).text.toString() }

    @Test
    fun removeAdsSubscribeStaysUnpaidWatchingAVideoRemovesAds() {
        adSettingsDownloaded()
        val activity = start()
        waitUntil { activity.banner() != null }

        // subscribe: the store takes no payment, the user is told and the ads stay
        shadowOf(activity).clickMenuItem(R.id.actionRemoveAds)
        // The remove-ads dialog offers a subscription option and a rewarded-video option. One
        // option is selected, and the positive button confirms it.
        var dialog = activity.dialog(RemoveAdsDialog::class.java)!!.dialog as AlertDialog
        dialog.findViewById<View>(R.id.btnBuySubscription)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The purchase flow answers asynchronously, so the test waits for a toast before reading
        // its text.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Cannot purchase this subscription", ShadowToast.getTextOfLatestToast())
        // The refused purchase leaves the subscription flag false, and the banner stays.
        assertFalse(CustomizationHelper.getSubStatus(activity))
        assertTrue(activity.banner() != null)

        // watch a video: the reward removes the banner
        shadowOf(activity).clickMenuItem(R.id.actionRemoveAds)
        dialog = activity.dialog(RemoveAdsDialog::class.java)!!.dialog as AlertDialog
        dialog.findViewById<View>(R.id.btnRewardedAd)!!.performClick()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Once the video's reward is granted, the banner leaves its container and isRewardActive
        // reports true.
        waitUntil { activity.banner() == null }
        assertTrue(CustomizationHelper.isRewardActive(activity))
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun adsShowOnTheMainScreenDailyOverviewEventsListAndExitDialog() {
        adSettingsDownloaded()
        val day = LocalDate.now()
        // Six events today, at 9:01 to 9:06, give the events list enough rows to hold a native ad
        // row.
        for (i in 1..6) dao().insert(EventEntity.getUserManualEventFrom("Event $i", day, day, LocalTime.of(9, i), null, 0, null, null))
        val main = start()
        waitUntil { main.banner() != null }
        // the banner spans the screen (its size is given in dp)
        assertEquals(main.resources.displayMetrics.widthPixels, main.banner()!!.layoutParams.width)

        // The daily overview screen has its own banner container, and it must show the same banner
        // unit.
        val overview = Robolectric.buildActivity(FullScreenDialogActivity::class.java).setup().get()
        waitUntil { overview.findViewById<ViewGroup>(R.id.dialog_banner_ads_view).allViews().any { it is TextView && it.text == bannerId } }

        val events = Robolectric.buildActivity(EventsActivity::class.java).setup().get()
        val list = events.findViewById<RecyclerView>(R.id.listEvents)
        waitUntil {
            // Each poll measures and lays out the list again, because a RecyclerView binds rows
            // only during layout and the ad row binds after its ad arrives.
            list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
            nativeAdHeadlines(list).isNotEmpty()
        }
        // Exactly one native ad is shown, and its headline equals the native_ad_id string.
        assertEquals(listOf(app.getString(R.string.native_ad_id)), nativeAdHeadlines(list))
        val adRow = list.allViews().first { it is NativeAdView }.parent as View
        // Once the ad is bound, the row's loading spinner is GONE.
        assertEquals(View.GONE, adRow.findViewById<View>(R.id.progressBarAd).visibility)

        // Back on the main screen opens ExitDialog, which has its own native ad slot with a
        // spinner that must also end up GONE.
        main.onBackPressedDispatcher.onBackPressed()
        val exit = main.dialog(ExitDialog::class.java)!!
        waitUntil { nativeAdHeadlines(exit.requireView()).isNotEmpty() }
        assertEquals(View.GONE, exit.requireView().findViewById<View>(R.id.ad_progress).visibility)
    }

    @Test
    fun nativeAdsArrivingWhileTheEventsChangeRefreshTheAdRowsWhereTheyAreNow() {
        adSettingsDownloaded()
        val day = LocalDate.now()
        fun events(n: Int) = ArrayList((1..n).map { EventEntity.getUserManualEventFrom("Event $it", day, day, LocalTime.of(9, it), null, 0, null, null) })
        // With offset 5, an ad row follows every five events. Twelve events give ad rows at
        // positions 5 and 11, and seven events give one ad row at 5. The adapter is used on its
        // own, with no RecyclerView.
        val adapter = EventAdapterWithAds(app, null).apply { setOffset(5); setEvents(events(12)) } // ad rows 5 and 11
        val changed = ArrayList<Int>()
        // Records the start position of each item-range change the adapter sends.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int) { changed.add(start) }
        })
        var arrived = false
        // This observer only tells the test that AdmobHelper has delivered the native ad to its
        // observers.
        AdmobHelper.getInstance(app).addNativeAdsObserver(object : AdmobHelper.NativeAdsCallback {
            override fun onNativeAdsChanged(data: ArrayList<NativeAd>) { arrived = true }
        })
        // Running one task at a time stops the looper right after the delivery, so anything the
        // delivery posted is still pending when the event list shrinks.
        while (!arrived) shadowOf(Looper.getMainLooper()).runOneTask() // the native ad arrives, and nothing after it
        Thread.sleep(300)
        adapter.setEvents(events(7)) // meanwhile the events change: one ad row, at 5
        waitUntil { changed.isNotEmpty() }
        // Only position 5 is refreshed. A refresh worked out from the old 12-event list would also
        // report 11, a row that no longer exists.
        assertEquals(listOf(5), changed)
    }

    @Test
    fun noAdsOnceAdsAreRemoved() {
        adSettingsDownloaded()
        // A stored subscription status counts as ads removed, even though the ad settings are on.
        CustomizationHelper.setSubStatus(true, app)
        val day = LocalDate.now()
        for (i in 1..6) dao().insert(EventEntity.getUserManualEventFrom("Event $i", day, day, LocalTime.of(9, i), null, 0, null, null))
        val main = start()
        val events = Robolectric.buildActivity(EventsActivity::class.java).setup().get()
        val list = events.findViewById<RecyclerView>(R.id.listEvents)
        waitUntil {
            list.measure(1080, 4000); list.layout(0, 0, 1080, 4000)
            // Row texts end with the event title. Waiting for "Event 6" ensures that every event
            // row is laid out before the list is searched for ad views.
            list.allViews().any { it is TextView && it.text.endsWith("Event 6") }
        }
        main.onBackPressedDispatcher.onBackPressed()
        val exit = main.dialog(ExitDialog::class.java)!!

        // With ads removed, no banner appears, the events list has no native ad, and the exit
        // dialog has none either.
        assertNull(main.banner())
        assertTrue(nativeAdHeadlines(list).isEmpty())
        assertTrue(nativeAdHeadlines(exit.requireView()).isEmpty())
    }

    @Test
    fun backOpensTheExitDialogNoStaysYesMinimises() {
        val activity = start()
        val shadow = shadowOf(activity)
        // Empties the started-activity queue so that the checks below see only what the exit
        // dialog starts.
        while (shadow.nextStartedActivity != null) Unit // the daily overview opened at start

        activity.onBackPressedDispatcher.onBackPressed()
        activity.dialog(ExitDialog::class.java)!!.requireView().findViewById<View>(R.id.btnNo).performClick()
        // After No the dialog is either removed or no longer showing, nothing is started, and the
        // activity stays open.
        assertNull(activity.dialog(ExitDialog::class.java)?.dialog?.takeIf { it.isShowing })
        assertNull(shadow.nextStartedActivity)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        activity.dialog(ExitDialog::class.java)!!.requireView().findViewById<View>(R.id.btnYes).performClick()
        // Yes leaves by starting the home-screen intent.
        val home = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
    }

    @Test
    fun moreAppsListsTheAppsAndATapOpensTheStorePage() {
        val main = start()
        shadowOf(main).clickMenuItem(R.id.actionMoreApps)
        // Menu handling may start other activities first, so the queue is read until the
        // MoreAppsActivity intent appears.
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == MoreAppsActivity::class.java.name }
        val activity = Robolectric.buildActivity(MoreAppsActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listApps).apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }
        val titles = app.resources.getStringArray(R.array.more_apps_titles)
        // The list has one row per entry in more_apps_titles, and the first title is on screen.
        assertEquals(titles.size, list.adapter!!.itemCount)
        assertTrue(list.allViews().any { it is TextView && it.isShown && it.text == titles[0] })

        list.getChildAt(0).performClick()
        val store = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Tapping the first row opens the store page for the package at the same index in
        // more_apps_packages.
        assertEquals(Uri.parse("market://details?id=" + app.resources.getStringArray(R.array.more_apps_packages)[0]), store.data)
    }

    @Test
    fun permissionPromptsAppearOnceEachWhenThePermissionIsMissing() {
        // With notifications off, the first start must show the overlay-permission dialog and
        // request POST_NOTIFICATIONS.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val first = start()
        assertTrue(first.dialog(SystemOverlayDialog::class.java)!!.dialog!!.isShowing)
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, shadowOf(first).lastRequestedPermission?.requestedPermissions?.single())
        first.finish()

        val useCase = first.appDataStoreUseCase
        // The flags recording that the prompts were shown are saved to the DataStore
        // asynchronously, so the second start waits until both are stored.
        waitUntil { useCase.isOverAppsPermissionDisplayed() && useCase.isNotificationDisplayed() }
        val second = start()
        // On the second start the permission is still missing, yet neither the dialog nor the
        // request appears again.
        assertNull(second.dialog(SystemOverlayDialog::class.java))
        assertNull(shadowOf(second).lastRequestedPermission)
    }

    @Test
    fun rewardLastsTwentyFourHours() {
        // Writes the time the reward video was watched, the given number of hours ago, into
        // default shared preferences under PREF_REWARD_WATCHED.
        fun watchedHoursAgo(hours: Long) = PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putLong(CustomizationHelper.PREF_REWARD_WATCHED, System.currentTimeMillis() - hours * 3_600_000).commit()

        watchedHoursAgo(23)
        // At 23 hours the update keeps the entry, and the reward stays active.
        CustomizationHelper.updateRewardWatchedStatus(app)
        assertTrue(CustomizationHelper.isRewardActive(app))

        watchedHoursAgo(25)
        // At 25 hours the reward already reads as inactive, and the update then removes the stored
        // time.
        assertFalse(CustomizationHelper.isRewardActive(app))
        CustomizationHelper.updateRewardWatchedStatus(app)
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains(CustomizationHelper.PREF_REWARD_WATCHED))
    }

    @Test
    fun aReportedPurchaseFailsThePlaceholderKeyCheckSoSubStatusStaysFalse() {
        // A one-time in-app purchase whose purchaseState of 0 marks it as purchased.
        val json = """{"productId":"onetime_at","purchaseToken":"t1","purchaseState":0}"""
        // Seeds the purchase, with its signature, for the billing client to report; INAPP is the
        // product type it is listed under.
        BillingClient.testPurchases[Purchase(json, "c2lnbmF0dXJl")] = BillingClient.SkuType.INAPP
        val activity = start()

        // the purchase flow reports it: the app acknowledges it, but it does not verify
        PlayBillingClient.getInstance(activity.application).buySubscription(activity) { }
        // The purchase is acknowledged, yet the subscription flag stays false because the purchase
        // does not verify.
        assertTrue(BillingClient.testPurchases.keys.single().isAcknowledged)
        assertFalse(CustomizationHelper.getSubStatus(activity))

        // a status granted before is taken back by the status check: the acknowledged purchase does not verify
        CustomizationHelper.setSubStatus(true, activity)
        // The status check re-reads the purchases and clears a status that no verified purchase
        // supports.
        PlayBillingClient.getInstance(activity.application).checkSubscriptionStatus()
        assertFalse(CustomizationHelper.getSubStatus(activity))
    }
}
