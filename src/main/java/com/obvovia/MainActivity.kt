/*
 * Shows a month calendar with the chosen day's events, and sends menu actions and list actions to
 * dialogs and other screens. onCreate injects dependencies and applies the theme before any view
 * is inflated. It then wires the calendar, list and banner, starts sync work and the alarm
 * service, and shows the one-time prompts. Each month change goes through showMonth, which
 * re-observes that month's events and refills mEventsMap. CustomizedDayBinder draws the day cells
 * from mEventsMap, and showEventsOf fills the list from it. CustomizationHelper calls back here
 * when a preference changes: theme and font size recreate the activity, while colours, font and
 * first weekday rebuild the calendar binder.
 */
package com.obvovia

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.obvovia.activity.EventsActivity
import com.obvovia.activity.FullScreenDialogActivity
import com.obvovia.activity.MoreAppsActivity
import com.obvovia.activity.SettingsActivity
import com.obvovia.adapter.EventsAdapter
import com.obvovia.calendar.CustomizedDayBinder
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.databinding.ActivityMainBinding
import com.obvovia.datastore.AppDataStoreUseCase
import com.obvovia.dialog.ConfirmEditEventDialog
import com.obvovia.dialog.CreateEventDialog
import com.obvovia.dialog.DeleteEventDialog
import com.obvovia.dialog.EditEventDialog
import com.obvovia.dialog.ExitDialog
import com.obvovia.dialog.RemoveAdsDialog
import com.obvovia.dialog.SendEventDialog
import com.obvovia.dialog.SystemOverlayDialog
import com.obvovia.sync.AlarmSchedulerService
import com.obvovia.sync.StartSyncService
import com.obvovia.util.AdmobHelper
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils
import com.obvovia.util.PlayBillingClient
import com.obvovia.util.canDrawOverOtherApps
import com.obvovia.util.canPostNotification
import com.obvovia.viewmodel.EventViewModel
import com.google.android.gms.ads.OnUserEarnedRewardListener

import dagger.hilt.android.internal.managers.ActivityComponentManager
import javax.inject.Inject

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle
import java.util.Locale

/**
 * The launcher screen: the month calendar with the selected day's events.
 */
class MainActivity : AppCompatActivity(), CustomizationHelper.CustomizationListener {

    /**
     * Filled by injectMainActivity at the top of onCreate, so it can only be read after that call;
     * showPermissionPrompts and showDailyOverview depend on it.
     */
    @Inject
    lateinit var appDataStoreUseCase: AppDataStoreUseCase

    private lateinit var binding: ActivityMainBinding
    private var vmEvents: EventViewModel? = null
    private var mCustomizationHelper: CustomizationHelper? = null
    private var mAdmobHelper: AdmobHelper? = null
    private var mDayBinder: CustomizedDayBinder? = null
    private var mAdapter: EventsAdapter? = null
    private var mRemoveAdsMenuItem: MenuItem? = null
    /**
     * The month on screen, kept current by showMonth; the previous and next buttons step from it,
     * and setupWeekDays centres the calendar range on it.
     */
    private var mMonth: YearMonth = YearMonth.now()
    /**
     * Starts as today and survives month scrolls, so each refill of mEventsMap shows this day's
     * list again.
     */
    private var mSelectedDate: LocalDate = LocalDate.now()
    /**
     * Maps each day of the observed month to its events. The same instance is handed to
     * CustomizedDayBinder, so it is cleared and refilled but never replaced; a new map would leave
     * the binder drawing stale data.
     */
    private var mEventsMap = HashMap<LocalDate, ArrayList<EventEntity>>()
    /**
     * Holds the clicked event between the list action and the dialog's submit callback, which
     * reads it back.
     */
    private var mEditEvent: EventEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // what Hilt's generated Hilt_MainActivity would do
        (ActivityComponentManager(this).generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        // The theme must be set before super.onCreate and inflation; otherwise the views are built
        // with the manifest theme.
        setTheme(CustomizationHelper.getCurrentThemeResId(this))
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        mCustomizationHelper = CustomizationHelper(this, this)
        // Paired with unregisterPrefListener in onDestroy, so a recreated activity does not leave
        // the old one listening.
        mCustomizationHelper?.registerPrefListener()
        mAdmobHelper = AdmobHelper.getInstance(this)
        // The provider hands back the same EventViewModel after recreate(), so observers are
        // re-attached to an existing model.
        vmEvents = ViewModelProviders.of(this).get(EventViewModel::class.java)

        mAdapter = EventsAdapter(eventClickListener)
        binding.listEvents.layoutManager = LinearLayoutManager(this)
        binding.listEvents.adapter = mAdapter

        setupCalendar()
        applyCustomization()
        showBannerAd()

        // Only scrolls; the monthScrollListener then calls showMonth, which moves mMonth, so the
        // buttons never change mMonth themselves.
        binding.btnPrev.setOnClickListener { binding.calendarView.smoothScrollToMonth(mMonth.minusMonths(1)) }
        binding.btnNext.setOnClickListener { binding.calendarView.smoothScrollToMonth(mMonth.plusMonths(1)) }
        // Back shows ExitDialog instead of finishing the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                ExitDialog.getInstance().show(supportFragmentManager, ExitDialog::class.java.name)
            }
        })

        StartSyncService.enqueueUpdateWorkRequest(this)
        AlarmSchedulerService.startService(this)
        showPermissionPrompts()
        showDailyOverview()
    }

    override fun onResume() {
        super.onResume()
        PlayBillingClient.getInstance(application)?.checkSubscriptionStatus()
        CustomizationHelper.updateRewardWatchedStatus(this)
    }

    override fun onDestroy() {
        mCustomizationHelper?.unregisterPrefListener()
        super.onDestroy()
    }

    private fun setupCalendar() {
        // A new binder is made on each call (from onCreate and several preference callbacks). It
        // gets the shared mEventsMap and the current selection, so a rebuild keeps both.
        mDayBinder = CustomizedDayBinder(this, mEventsMap, object : CustomizedDayBinder.OnSelectDateListener {
            override fun onSelectDate(date: LocalDate) {
                selectDate(date)
            }
        })
        mDayBinder?.setSelectedDate(mSelectedDate)
        binding.calendarView.dayViewResource = R.layout.calendar_day_layout
        binding.calendarView.dayBinder = mDayBinder
        binding.calendarView.monthScrollListener = { month -> showMonth(month.yearMonth) }
        setupWeekDays(CustomizationHelper.getFirstDayOfWeek(this))
        showMonth(mMonth)
    }

    private fun setupWeekDays(firstDay: DayOfWeek) {
        // The range is 120 months before and after mMonth, ten years each way. Because it is
        // measured from mMonth at setup time, a rebuild after scrolling recentres it on the month
        // then shown.
        binding.calendarView.setup(mMonth.minusMonths(120), mMonth.plusMonths(120), firstDay)
        binding.calendarView.scrollToMonth(mMonth)
        val titles = listOf(binding.day1Title, binding.day2Title, binding.day3Title, binding.day4Title,
            binding.day5Title, binding.day6Title, binding.day7Title)
        // DayOfWeek.plus wraps around the week. For example, with SUNDAY first, index 1 gives
        // MONDAY and index 6 gives SATURDAY.
        titles.forEachIndexed { i, title ->
            title.text = firstDay.plus(i.toLong()).getDisplayName(TextStyle.SHORT, Locale.getDefault())
        }
    }

    private fun showMonth(month: YearMonth) {
        mMonth = month
        binding.tvMonth.text = FormatUtils.getMonthName(month.month) + " " + month.year
        // Called before the new observe so that observers left from earlier months are removed
        // first and cannot overwrite the map with another month's events.
        vmEvents?.clearPreviousObservers(this)
        vmEvents?.getEventsForMonth(month)?.observe(this) { events ->
            // an event spanning several days marks each of them
            mEventsMap.clear()
            for (event in events) {
                // Events with no start date are skipped, and an event with no end date counts as a
                // single day.
                var day = event.start_date ?: continue
                val end = event.end_date ?: day
                // do-while marks the start day even when the end lies before it. An event running
                // from the 3rd to the 5th is added under the 3rd, 4th and 5th.
                do {
                    mEventsMap.getOrPut(day) { ArrayList() }.add(event)
                    day = day.plusDays(1)
                } while (!day.isAfter(end))
            }
            // The cells are redrawn from the refilled map before the list is refreshed for the
            // selected day.
            binding.calendarView.notifyCalendarChanged()
            showEventsOf(mSelectedDate)
        }
    }

    private fun selectDate(date: LocalDate) {
        mSelectedDate = date
        mDayBinder?.setSelectedDate(date)
        // Redraws the cells so the highlight moves to the new date.
        binding.calendarView.notifyCalendarChanged()
        showEventsOf(date)
    }

    private fun showEventsOf(date: LocalDate) {
        // A day with no events gets an empty list, which clears the previous day's rows.
        mAdapter?.setEvents(mEventsMap[date] ?: ArrayList())
    }

    private fun applyCustomization() {
        binding.viewCalendarBg.setBackgroundColor(CustomizationHelper.getBackgroundColor(this))
        binding.toolbar.setBackgroundColor(CustomizationHelper.getBackgroundColor(this))
        val photo: Uri? = CustomizationHelper.getBackgroundImage(this)
        // setImageURI(null) clears any old image, and the view is hidden when no photo is set.
        binding.imageCalendarBg.setImageURI(photo)
        binding.imageCalendarBg.visibility = if (photo != null) View.VISIBLE else View.GONE
        // The font preference is used as a family name, in normal style.
        val typeface = Typeface.create(CustomizationHelper.getFontPref(this), Typeface.NORMAL)
        val textColor = CustomizationHelper.getFontColor(this)
        for (text in listOf<TextView>(binding.tvMonth, binding.day1Title, binding.day2Title, binding.day3Title,
            binding.day4Title, binding.day5Title, binding.day6Title, binding.day7Title)) {
            text.typeface = typeface
            text.setTextColor(textColor)
        }
    }

    private fun showBannerAd() {
        // Removes the old banner first, so repeated calls from the preference callbacks never
        // stack banners.
        binding.adBannerContainer.removeAllViews()
        // Converts the screen width from pixels to dp, e.g. 1080 px at density 3.0 gives a 360 dp
        // banner. A null result, with ads off, leaves the container empty.
        mAdmobHelper?.getBannerViewForFullScreen((resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt(), this)?.let {
            binding.adBannerContainer.addView(it)
        }
    }

    private fun showPermissionPrompts() {
        // Each prompt appears at most once, because its flag is stored before it is shown,
        // whatever the user chooses.
        if (!canDrawOverOtherApps() && !appDataStoreUseCase.isOverAppsPermissionDisplayed()) {
            appDataStoreUseCase.setIsOverAppsPermissionDisplayed(true)
            SystemOverlayDialog().show(supportFragmentManager, SystemOverlayDialog::class.java.name)
        }
        if (!canPostNotification() && !appDataStoreUseCase.isNotificationDisplayed()) {
            appDataStoreUseCase.setIsNotificationDisplayed(true)
            // POST_NOTIFICATIONS is a runtime permission only from API 33; below that the flag is
            // still set but nothing is requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
            }
        }
    }

    private fun showDailyOverview() {
        // ISO text of today's date, compared as a string, so FullScreenDialogActivity opens on the
        // first launch of each calendar day.
        val today = LocalDate.now().toString()
        if (appDataStoreUseCase.getLastDate() != today) {
            appDataStoreUseCase.updateLastDate(today)
            startActivity(Intent(this, FullScreenDialogActivity::class.java))
        }
    }

    /**
     * Brings the home screen forward, leaving this activity alive in its task.
     */
    fun minimizeApp() {
        val startMain = Intent(Intent.ACTION_MAIN)
        startMain.addCategory(Intent.CATEGORY_HOME)
        startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(startMain)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        mRemoveAdsMenuItem = menu?.findItem(R.id.actionRemoveAds)
        // Hidden while subscribed; onSubStatusChanged keeps it in step later.
        mRemoveAdsMenuItem?.isVisible = !CustomizationHelper.getSubStatus(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The new event is prefilled with the selected date.
            R.id.actionCreateEvent -> CreateEventDialog.getInstance(mSelectedDate, this)
                .show(supportFragmentManager, CreateEventDialog::class.java.name)
            R.id.actionEvents -> EventsActivity.startActivity(this)
            R.id.actionSettings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.actionMoreApps -> MoreAppsActivity.startActivity(this)
            R.id.actionRemoveAds -> RemoveAdsDialog.getInstance(removeAdsListener)
                .show(supportFragmentManager, RemoveAdsDialog::class.java.name)
        }
        // Every item counts as handled, including ids not listed above.
        return true
    }

    private val eventClickListener = object : EventsAdapter.OnEventClickListener {
        override fun onEditEvent(event: EventEntity?, position: Int) {
            mEditEvent = event ?: return
            // A bi-weekly event with both days set skips the confirmation and is edited with
            // updateAll set to true.
            if (event.biWeeklyFirstDay != null && event.biWeeklySecondDay != null) {
                showEditEventDialog(event, true)
            } else {
                // Otherwise the dialog, told whether the event recurs, asks whether to update all
                // occurrences. mEditEvent is read at submit time.
                ConfirmEditEventDialog.getInstance(event.isRecurring, object : ConfirmEditEventDialog.OnClickListener {
                    override fun onSubmit(updateAll: Boolean) {
                        mEditEvent?.let { showEditEventDialog(it, updateAll) }
                    }
                }).show(supportFragmentManager, ConfirmEditEventDialog::class.java.name)
            }
        }

        override fun onDeleteEvent(event: EventEntity?, position: Int) {
            mEditEvent = event ?: return
            DeleteEventDialog.getInstance(event.isRecurring, object : DeleteEventDialog.OnClickListener {
                override fun onSubmit(deleteAll: Boolean) {
                    // Holiday events are deleted by id and title, recurring series by
                    // repeat_event_id when deleteAll is set, and anything else as a single row.
                    val dao = DBHelper.getInstance(this@MainActivity)?.db?.eventDAO()
                    mEditEvent?.let { e ->
                        if (e.isHolidayEvent) dao?.deleteAdminEvent(e.event_id!!, e.title)
                        else if (deleteAll) dao?.deleteAllRecurringEventsBy(e.repeat_event_id)
                        else dao?.deleteSingleEvent(e)
                    }
                    // The alarm service is started again after each deletion, as onCreate does at
                    // launch.
                    AlarmSchedulerService.startService(this@MainActivity)
                }
            }).show(supportFragmentManager, DeleteEventDialog::class.java.name)
        }

        override fun onSendEvent(event: EventEntity?, position: Int) {
            event ?: return
            SendEventDialog.getInstance(event).show(supportFragmentManager, SendEventDialog::class.java.name)
        }
    }

    private fun showEditEventDialog(event: EventEntity, updateAll: Boolean) {
        // The chosen updateAll is passed through to EventsActivity.updateEvents with the edited
        // event.
        EditEventDialog(event, updateAll, object : EditEventDialog.OnClickListener {
            override fun onSubmit(e: EventEntity, updateAll: Boolean) {
                EventsActivity.updateEvents(this@MainActivity, e, updateAll)
            }
        }).show(supportFragmentManager, CreateEventDialog::class.java.name)
    }

    private val removeAdsListener = object : RemoveAdsDialog.OnClickListener {
        // Both flags may be set: the rewarded video is started first, then the subscription
        // purchase.
        override fun onSubmit(removeAds: Boolean, watchVideoAd: Boolean) {
            if (watchVideoAd) {
                // showRewardedAd returns without showing anything if no rewarded ad is loaded. The
                // reward is recorded only when the ad reports it as earned.
                mAdmobHelper?.showRewardedAd(this@MainActivity, OnUserEarnedRewardListener {
                    Log.d("MainActivity_LOG_TAG", "User earned a reward!")
                    CustomizationHelper.setRewardWatched(this@MainActivity)
                })
            }
            if (removeAds) {
                // Purchase errors reach the user as a long toast.
                PlayBillingClient.getInstance(application)?.buySubscription(this@MainActivity) { errorMessage: String ->
                    Toast.makeText(this@MainActivity, errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun onSubStatusChanged(status: Boolean) {
        mRemoveAdsMenuItem?.isVisible = !status
        // Rebuilding the banner empties the container while subscribed, because the helper then
        // returns no view.
        showBannerAd()
    }

    override fun onRewardWatchedStatusChanged(status: Boolean) {
        showBannerAd()
    }

    override fun onAdmobPrefsChanged() {
        // Drops a cached interstitial that no longer fits the preferences before the banner is
        // rebuilt.
        mAdmobHelper?.updateAdmobPrefs(this)
        showBannerAd()
    }

    override fun onThemeChanged() {
        // The theme is applied only in onCreate, so recreating the activity is the way to change
        // it.
        recreate()
    }

    override fun onFontSizeChanged() {
        recreate()
    }

    override fun onTextFontChanged(font: String) {
        applyCustomization()
        setupCalendar() // CustomizedDayBinder reads the colours, font and first day when it is made
    }

    override fun onShowWeekNumberChanged(state: Boolean) {
        // Week numbers are toggled on the existing binder, so only a redraw is needed, not a
        // rebuild.
        mDayBinder?.setShowWeekNumber(state)
        binding.calendarView.notifyCalendarChanged()
    }

    override fun onBackgroundColorChanged(color: Int) {
        applyCustomization()
    }

    override fun onTextColorChanged(color: Int) {
        applyCustomization()
        setupCalendar() // CustomizedDayBinder reads the colours, font and first day when it is made
    }

    override fun onEventColorChanged(color: Int) {
        setupCalendar() // CustomizedDayBinder reads the colours, font and first day when it is made
    }

    override fun onFirstWeekDayChanged(day: DayOfWeek?) {
        setupCalendar() // CustomizedDayBinder reads the colours, font and first day when it is made
    }

    override fun onBackgroundImageChanged(file: Uri?) {
        applyCustomization()
    }

    override fun onTimeFormatChanged() {
        // Rebinds every row so event times are formatted again with the new time format.
        mAdapter?.notifyDataSetChanged()
    }
}
