/*
 * Lists stored events in a RecyclerView, either for a month chosen in a picker dialog or all of
 * them, and lets the user edit or delete a row through dialogs. onCreate restores the selected
 * month, the tapped row position and the scroll position from saved state. It reattaches listeners
 * to dialog fragments that survived recreation, then installs the ad or no-ad adapter depending on
 * reward and subscription status. Edit and delete taps record the row position; the dialog
 * listeners later read the event back from the adapter that matches the current status. Database
 * writes run on plain threads, and preference callbacks can swap adapters or hide the remove-ads
 * menu item.
 */
package com.obvovia.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvovia.R
import com.obvovia.adapter.EventAdapterNoAds
import com.obvovia.adapter.EventAdapterWithAds
import com.obvovia.adapter.EventsAdapter
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.dialog.ConfirmEditEventDialog
import com.obvovia.dialog.CreateEventDialog
import com.obvovia.dialog.DeleteEventDialog
import com.obvovia.dialog.EditEventDialog
import com.obvovia.dialog.MonthPickerDialog
import com.obvovia.dialog.RemoveAdsDialog
import com.obvovia.sync.AlarmSchedulerService
import com.obvovia.util.AdmobHelper
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.CustomizationHelper.CustomizationListener
import com.obvovia.util.PlayBillingClient
import com.obvovia.viewmodel.EventViewModel
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem

import org.threeten.bp.DayOfWeek
import org.threeten.bp.YearMonth

/**
 * Implements CustomizationListener, but only the ad-preference, reward, subscription and
 * time-format callbacks react; the rest are empty.
 */
class EventsActivity : AppCompatActivity(), CustomizationListener {

    /**
     * Null means no month has been picked, and observeEvents then observes all events. It is saved
     * as two separate ints, month and year.
     */
    private var mSelectedMonth: YearMonth? = null
    private var mEventsList: RecyclerView? = null
    /**
     * Feeds are pushed to whichever of the two adapters is non-null, so after a status change both
     * may receive the same list.
     */
    private var mAdapter: EventAdapterWithAds? = null
    private var mAdapterNoAds: EventAdapterNoAds? = null
    private var mToolbar: Toolbar? = null
    private var mRemoveAdsMenuItem: MenuItem? = null

    private var vmEvents: EventViewModel? = null
    private var mCustomizationHelper: CustomizationHelper? = null
    private var mAdmobHelper: AdmobHelper? = null
    /**
     * Adapter position of the row last tapped for edit or delete, with -1 meaning none. It is
     * saved across recreation so the dialog listeners can still look the event up after a
     * rotation.
     */
    private var mEditEventPosition = -1
    /**
     * First visible row saved before recreation, with -1 meaning none. observeEvents applies it
     * once after data arrives and then resets it.
     */
    private var mScrollPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events)
        mCustomizationHelper = CustomizationHelper(this, this)
        mCustomizationHelper?.registerPrefListener()
        mAdmobHelper = AdmobHelper.getInstance(this)
        vmEvents = ViewModelProviders.of(this).get(EventViewModel::class.java)

        mToolbar = findViewById(R.id.toolbar)
        setupToolbar()

        mEventsList = findViewById(R.id.listEvents)

        if (savedInstanceState != null) {
            // Both keys are needed because onSaveInstanceState writes them together, and only when
            // a month is selected.
            if (savedInstanceState.containsKey("selectedMonth") && savedInstanceState.containsKey("selectedYear")) {
                mSelectedMonth = YearMonth.of(
                    savedInstanceState.getInt("selectedYear"),
                    savedInstanceState.getInt("selectedMonth")
                )
            }
            // The fragment manager recreates dialogs without their listeners, so each is found by
            // the class-name tag it was shown with and given its listener again.
            val mpf =
                this.supportFragmentManager.findFragmentByTag(MonthPickerDialog::class.java.name)
            if (mpf != null) {
                (mpf as MonthPickerDialog).setListener(mpfListener)
            }
            val cef =
                this.supportFragmentManager.findFragmentByTag(ConfirmEditEventDialog::class.java.name)
            if (cef != null) {
                (cef as ConfirmEditEventDialog).setListener(confirmEditEventListener)
            }
            val def = this.supportFragmentManager.findFragmentByTag(DeleteEventDialog::class.java.name)
            if (def != null) {
                (def as DeleteEventDialog).setListener(deleteDialogListener)
            }
            val rdf = this.supportFragmentManager.findFragmentByTag(RemoveAdsDialog::class.java.name)
            if (rdf != null) {
                (rdf as RemoveAdsDialog).setListener(removeAdsListener)
            }
            if (savedInstanceState.containsKey("editEventPosition")) {
                mEditEventPosition = savedInstanceState.getInt("editEventPosition")
            }
            if (savedInstanceState.containsKey("scrollPosition")) {
                mScrollPosition = savedInstanceState.getInt("scrollPosition")
            }
        }

        // The ad adapter is used only when neither a watched-reward period nor a subscription is
        // active; handleAdsSubStatus repeats this same test.
        if (!CustomizationHelper.isRewardActive(this) && !CustomizationHelper.getSubStatus(this)) {
            setupAdsAdapter()
        } else {
            setupNoAdsAdapter()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mSelectedMonth?.let {
            outState.putInt("selectedMonth", it.monthValue)
            outState.putInt("selectedYear", it.year)
        }
        // Only a real position (0 or more) is stored; the restore path leaves the default -1 when
        // the key is absent.
        if (mEditEventPosition > -1) {
            outState.putInt("editEventPosition", mEditEventPosition)
        }
        // The cast holds because both setup methods install a LinearLayoutManager.
        mEventsList?.let {
            it.layoutManager?.let { layoutManager ->
                outState.putInt("scrollPosition", (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
            }
        }
    }

    override fun onResume() {
        super.onResume()
        PlayBillingClient.getInstance(application)?.checkSubscriptionStatus()
    }

    override fun onDestroy() {
        mCustomizationHelper?.unregisterPrefListener()
        // Only the ad adapter has clear() called; the no-ad adapter needs no teardown here.
        mAdapter?.clear()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        updateRewardedAdStatus()
    }

    private fun updateRewardedAdStatus() {
        CustomizationHelper.updateRewardWatchedStatus(this)
    }

    private fun setupAdsAdapter() {
        mAdapter = EventAdapterWithAds(this, object : EventsAdapter.OnEventClickListener {
            // Null events are ignored. The position is stored before the dialog opens because the
            // dialog listeners re-fetch the event by position rather than holding it.
            override fun onEditEvent(event: EventEntity?, position: Int) {
                if (null != event) {
                    mEditEventPosition = position
                    editEvent(event)
                }
            }

            override fun onDeleteEvent(event: EventEntity?, position: Int) {
                if (null != event) {
                    mEditEventPosition = position
                    deleteEvent(event)
                }
            }

            override fun onSendEvent(event: EventEntity?, position: Int) {
                // Not supported
            }
        })
        mAdapter?.setOffset(5)
        mEventsList?.adapter = mAdapter
        // No scroll restore happens here; the saved position is applied in observeEvents once the
        // first list arrives.
        mEventsList?.layoutManager = LinearLayoutManager(this)
        observeEvents()
    }

    private fun setupNoAdsAdapter() {
        mAdapterNoAds = EventAdapterNoAds(this, object : EventsAdapter.OnEventClickListener {
            override fun onEditEvent(event: EventEntity?, position: Int) {
                if (null != event) {
                    mEditEventPosition = position
                    editEvent(event)
                }
            }

            override fun onDeleteEvent(event: EventEntity?, position: Int) {
                if (null != event) {
                    mEditEventPosition = position
                    deleteEvent(event)
                }
            }

            override fun onSendEvent(event: EventEntity?, position: Int) {
                // Not supported
            }
        })
        mEventsList?.adapter = mAdapterNoAds
        mEventsList?.layoutManager = LinearLayoutManager(this)
        // Scrolling here happens before any data is loaded. mScrollPosition stays set, so
        // observeEvents scrolls again after the first emission and only then clears it.
        if (mScrollPosition > -1) {
            mEventsList?.layoutManager?.scrollToPosition(mScrollPosition)
        }
        observeEvents()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.edit_events_menu, menu)
        mRemoveAdsMenuItem = menu?.findItem(R.id.actionRemoveAds)
        // The item is hidden while subscribed; onSubStatusChanged updates it later.
        mRemoveAdsMenuItem?.isVisible = !CustomizationHelper.getSubStatus(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionSearch -> {
                MonthPickerDialog.getInstance(mpfListener).show(this.supportFragmentManager, MonthPickerDialog::class.java.name)
            }
            R.id.actionRemoveAds -> {
                RemoveAdsDialog.getInstance(removeAdsListener).show(this.supportFragmentManager, RemoveAdsDialog::class.java.name)
            }
        }
        // Returns true for every item id, including unhandled ones; up navigation is handled by
        // the toolbar's own navigation listener.
        return true
    }

    private fun handleRewardedAd(watchVideoAd: Boolean) {
        if (watchVideoAd) {
            // Only the earned-reward callback marks the reward as watched; a false flag shows no
            // ad at all.
            mAdmobHelper?.showRewardedAd(this, OnUserEarnedRewardListener { rewardItem: RewardItem ->
                Log.d("MainActivity_LOG_TAG", "User earned a reward!")
                CustomizationHelper.setRewardWatched(this)
            })
        }
    }

    private fun handleRemoveAds(removeAds: Boolean) {
        if (removeAds) {
            // Purchase failures surface to the user as a long toast carrying the billing client's
            // error message.
            PlayBillingClient.getInstance(application)?.buySubscription(this) { errorMessage: String ->
                Toast.makeText(this@EventsActivity, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    private val mpfListener = object : MonthPickerDialog.OnClickListener {
        override fun onSubmit(month: Int, year: Int) {
            // Switching month re-runs observeEvents, which clears the previous observers first, so
            // only the new month's LiveData updates the list.
            mSelectedMonth = YearMonth.of(year, month)
            observeEvents()
        }
    }

    private fun editEvent(event: EventEntity) {
        // Events with both bi-weekly days set skip the confirmation and are edited with updateAll
        // true. All other events first go through ConfirmEditEventDialog to choose between one
        // occurrence and the whole series.
        if (event.biWeeklyFirstDay != null && event.biWeeklySecondDay != null) {
            showEditEventDialog(event, true)
        } else {
            ConfirmEditEventDialog.getInstance(false, confirmEditEventListener)
                .show(this.supportFragmentManager, ConfirmEditEventDialog::class.java.name)
        }
    }

    private var confirmEditEventListener: ConfirmEditEventDialog.OnClickListener =
        object : ConfirmEditEventDialog.OnClickListener {
            // The status is re-checked so the event is read from the adapter in use. If the
            // position is -1 or getEvent returns null, no edit dialog opens.
            override fun onSubmit(updateAll: Boolean) {
                // Pick the event from whichever adapter is currently in use
                if (!CustomizationHelper.isRewardActive(this@EventsActivity)
                    && !CustomizationHelper.getSubStatus(this@EventsActivity)
                ) {
                    if (mAdapter != null && mEditEventPosition > -1) {
                        mAdapter?.getEvent(mEditEventPosition)?.let {
                            showEditEventDialog(it, updateAll)
                        }
                    }
                } else {
                    if (mAdapterNoAds != null && mEditEventPosition > -1) {
                        mAdapterNoAds?.getEvent(mEditEventPosition)?.let {
                            showEditEventDialog(it, updateAll)
                        }
                    }
                }
            }
        }

    private fun showEditEventDialog(event: EventEntity, updateAll: Boolean) {
        EditEventDialog(event, updateAll, object : EditEventDialog.OnClickListener {
            // The edited entity is handed to updateEvents, which does the database work off the UI
            // thread.
            override fun onSubmit(e: EventEntity, updateAll: Boolean) {
                // Update events
                updateEvents(this@EventsActivity, e, updateAll)
            }
        }).show(this.supportFragmentManager, CreateEventDialog::class.java.name)

    }

    private fun deleteEvent(event: EventEntity) {
        DeleteEventDialog.getInstance(false, deleteDialogListener)
            .show(supportFragmentManager, DeleteEventDialog::class.java.name)
    }

    private val deleteDialogListener: DeleteEventDialog.OnClickListener = object :
        DeleteEventDialog.OnClickListener {
        // Runs on a new thread so the DAO calls stay off the UI thread. The event is re-read from
        // the active adapter by mEditEventPosition. Holiday events are deleted by id and title
        // through deleteAdminEvent, and event_id!! throws if that id is null; all other events use
        // deleteSingleEvent.
        override fun onSubmit(deleteAll: Boolean) {
            Thread {
                if (CustomizationHelper.isRewardActive(this@EventsActivity)
                    || CustomizationHelper.getSubStatus(this@EventsActivity)
                ) {
                    if (mAdapterNoAds != null && mEditEventPosition > -1) {
                        mAdapterNoAds?.getEvent(mEditEventPosition)?.let { event ->
                            if (event.isHolidayEvent) {
                                DBHelper.getInstance(this@EventsActivity)?.db?.eventDAO()?.deleteAdminEvent(event.event_id!!, event.title)
                            } else {
                                DBHelper.getInstance(this@EventsActivity)?.db?.eventDAO()?.deleteSingleEvent(event)
                            }
                        }
                    }
                } else {
                    if (mAdapter != null && mEditEventPosition > -1) {
                        mAdapter?.getEvent(mEditEventPosition)?.let { event ->
                            if (event.isHolidayEvent) {
                                DBHelper.getInstance(this@EventsActivity)?.db?.eventDAO()?.deleteAdminEvent(event.event_id!!, event.title)
                            } else {
                                DBHelper.getInstance(this@EventsActivity)?.db?.eventDAO()?.deleteSingleEvent(event)
                            }
                        }
                    }
                }
            }.start()
        }
    }

    private fun closeActivityAfterAd() {
        finish()
    }

    private fun setupToolbar() {
        setSupportActionBar(mToolbar)
        // The toolbar colour comes from the stored background-colour preference, read once at
        // setup.
        mToolbar?.setBackgroundColor(CustomizationHelper.getBackgroundColor(this))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mToolbar?.let {
            // The up arrow behaves like the system back button.
            it.setNavigationOnClickListener { onBackPressed() }
        }
        updateToolbarFont()
    }

    private fun updateToolbarFont() {
        val typeface =
            Typeface.create(CustomizationHelper.getFontPref(this@EventsActivity), Typeface.NORMAL)
        // Only direct TextView children such as the title get the font; nested views are
        // untouched, and a null toolbar yields zero iterations.
        for (x in 0 until (mToolbar?.childCount ?: 0)) {
            val child: View? = mToolbar?.getChildAt(x)
            if (child is TextView) {
                child.typeface = typeface
            }
        }
    }

    private fun showInterstitialAfterAddEditEvent() {
        mAdmobHelper?.showInterstitialAd(this)
    }

    /**
     * Emissions are copied into a fresh ArrayList on a worker thread, and a null emission becomes
     * an empty list. The copy is then posted to the UI thread and given to both adapters, applying
     * any pending scroll position once.
     */
    private fun observeEvents() {
        // Clear observers
        vmEvents?.clearPreviousObservers(this)

        var isObservingSelectedMonth = false
        // Observers are cleared first so that repeated calls (month change, adapter swap) never
        // leave two LiveData sources writing into the list.
        mSelectedMonth?.let { month ->
            vmEvents?.getEventsForMonth(month)?.let { liveData ->
                liveData.observe(this@EventsActivity) { events ->
                    Thread {
                        var list = ArrayList<EventEntity>()
                        events?.let { list.addAll(it) }
                        runOnUiThread {
                            mAdapter?.setEvents(list)
                            mAdapterNoAds?.setEvents(list)
                            if (mScrollPosition > -1) {
                                mEventsList?.layoutManager?.scrollToPosition(mScrollPosition)
                                mScrollPosition = -1
                            }
                        }
                    }.start()
                }
                // The flag is set only when getEventsForMonth returned LiveData. If it returns
                // null, the code falls back to observing all events even though a month is
                // selected.
                isObservingSelectedMonth = true
            }
        }

        if (!isObservingSelectedMonth) {
            // get all
            vmEvents?.getAllEvents()?.observe(this@EventsActivity) { events ->
                Thread {
                    var list = ArrayList<EventEntity>()
                    events?.let { list.addAll(it) }
                    runOnUiThread {
                        mAdapter?.setEvents(list)
                        mAdapterNoAds?.setEvents(list)
                        if (mScrollPosition > -1) {
                            mEventsList?.layoutManager?.scrollToPosition(mScrollPosition)
                            mScrollPosition = -1
                        }
                    }
                }.start()
            }
        }
    }

    private val removeAdsListener: RemoveAdsDialog.OnClickListener = object :
        RemoveAdsDialog.OnClickListener {
        // The two flags are handled independently, so if both are true the rewarded ad and the
        // purchase flow are both started.
        override fun onSubmit(removeAds: Boolean, watchVideoAd: Boolean) {
            handleRewardedAd(watchVideoAd)
            handleRemoveAds(removeAds)
        }
    }

    companion object {
        const val TAG = "EventsActivity"

        fun startActivity(context: Context) {
            val i = Intent(context, EventsActivity::class.java)
            context.startActivity(i)
        }

        /**
         * Lives in the companion so it can be called with any Activity, not only this screen. It
         * does the writes on a new thread, then starts the alarm scheduler on that activity's UI
         * thread.
         */
        fun updateEvents(activity: Activity, event: EventEntity, updateAll: Boolean) {
            Thread {
                val eventDao = DBHelper.getInstance(activity)?.db?.eventDAO()
                // A single edit deletes the stored row and inserts the edited copy with event_id
                // cleared, so it is written as a new row rather than keyed by the deleted id.
                if (!updateAll) {
                    // Update single event
                    eventDao?.deleteSingleEvent(event)
                    event.event_id = null
                    eventDao?.insert(event)

                } else {
                    // Update all recurring events
                    event.repeat_event_id?.let {
                        eventDao?.deleteAllRecurringEventsBy(it)
                        event.event_id = null
                        val eventsList = EventEntity.getRecurringEventsFrom(event)
                        eventDao?.insertAll(eventsList)
                    }
                }
                Log.d("threads", "events were updated")

                activity.runOnUiThread {
                    Log.d("threads", "scheduling alarms on UI thread...")
                    // Rescheduling only starts after the insert calls above have returned on the
                    // worker thread.
                    AlarmSchedulerService.startService(activity)
                }
            }.start()
        }
    }

    /**
     * Visual preference changes are ignored on this screen; its rows are not re-bound for colour,
     * font or week settings.
     */
    override fun onBackgroundColorChanged(color: Int) {}

    override fun onBackgroundImageChanged(uri: Uri?) {}

    override fun onEventColorChanged(color: Int) {}

    override fun onTextFontChanged(fontName: String) {}

    override fun onTextColorChanged(color: Int) {}

    override fun onFirstWeekDayChanged(firstDay: DayOfWeek?) {}

    override fun onShowWeekNumberChanged(show: Boolean) {}

    override fun onAdmobPrefsChanged() {
        // Forwards the changed ad preferences to the shared AdmobHelper instance.
        mAdmobHelper?.updateAdmobPrefs(this@EventsActivity)
    }

    override fun onThemeChanged() {}

    override fun onFontSizeChanged() {}

    override fun onRewardWatchedStatusChanged(status: Boolean) {
        // Rebuilds the list adapter, since a watched reward can switch between the ad and no-ad
        // layouts.
        handleAdsSubStatus()
    }

    override fun onSubStatusChanged(status: Boolean) {
        // Hides remove-ads while subscribed, then rebuilds the adapter to match.
        mRemoveAdsMenuItem?.isVisible = !status
        handleAdsSubStatus()
    }

    override fun onTimeFormatChanged() {
        // Both adapters are refreshed because either may be attached, so every row re-binds with
        // the new time format.
        mAdapter?.notifyDataSetChanged()
        mAdapterNoAds?.notifyDataSetChanged()
    }

    /**
     * Each call creates a new adapter and re-subscribes through observeEvents, so the list stays
     * empty until the next emission arrives. An adapter created earlier is not cleared and keeps
     * receiving lists.
     */
    private fun handleAdsSubStatus() {
        if (!CustomizationHelper.isRewardActive(this)
            && !CustomizationHelper.getSubStatus(this)
        ) {
            setupAdsAdapter()
        } else {
            setupNoAdsAdapter()
        }
    }
}
