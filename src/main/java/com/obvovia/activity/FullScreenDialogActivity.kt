/*
 * Shows a full-screen summary of upcoming events in five day sections: today, tomorrow, in two
 * days, next week and next month. Left and right arrows step through the events of each section,
 * and banner and interstitial ads are shown alongside. onCreate sets up the view model, ads,
 * toolbar and click listeners, then loads events and checks the network. getEvents converts and
 * filters the data on a worker thread, then showEvents runs on the UI thread and records index
 * ranges in the per-section position fields that the arrow listeners share. The calendar button,
 * toolbar title and calendar icon each show an interstitial and close the activity.
 */
package com.obvovia.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.obvovia.R
import com.obvovia.databinding.ActivityFullScreenDialogBinding
import com.obvovia.util.AdmobHelper
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.EventWithType
import com.obvovia.util.FormatUtils
import com.obvovia.util.NetworkUtils
import com.obvovia.util.applyBinding
import com.obvovia.util.filterEvents
import com.obvovia.util.setEventText
import com.obvovia.util.toEventWithViewType
import com.obvovia.viewmodel.EventViewModel
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

/**
 * All event rows for all sections live in one flat list, and each section is a slice of it bounded
 * by the index fields below.
 */
class FullScreenDialogActivity : AppCompatActivity() {

    private var admobHelper: AdmobHelper? = null

    private val isSubscribed: Boolean by lazy { CustomizationHelper.getSubStatus(this) }

    private var vmEvents: EventViewModel? = null

    /**
     * Holds header rows (view type 2) and event rows in list order; it is filled on a worker
     * thread and read on the UI thread.
     */
    private val eventWithTypeList = ArrayList<EventWithType>()

    /**
     * For each section, StartPosition is the first event index after its header, Position is the
     * event currently shown, and LastPosition is the exclusive end (the next header's index); e.g.
     * [Today header, A, B, Tomorrow header, …] gives 1, 1, 3.
     */
    private var todayTextStartPosition = 0
    private var todayTextPosition = 0
    private var todayTextLastPosition = 0

    private var tomorrowTextStartPosition = 0
    private var tomorrowTextPosition = 0
    private var tomorrowTextLastPosition = 0

    private var in2DaysTextStartPosition = 0
    private var in2DaysTextPosition = 0
    private var in2DaysTextLastPosition = 0

    private var nextWeekTextStartPosition = 0
    private var nextWeekTextPosition = 0
    private var nextWeekTextLastPosition = 0

    private var nextMonthTextStartPosition = 0
    private var nextMonthTextPosition = 0
    private var nextMonthTextLastPosition = 0

    /**
     * Holds the delayed re-enable task; onDestroy removes it so it never touches the views after
     * the activity is gone.
     */
    private val delayHandler = Handler()

    /**
     * Lazy, so the layout is inflated on first access, which is setContentView in onCreate.
     */
    private val binding: ActivityFullScreenDialogBinding by lazy { ActivityFullScreenDialogBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        vmEvents = ViewModelProviders.of(this).get(EventViewModel::class.java)
        // Ad setup runs here and again after the four-second delay in checkNetworkAvailability.
        setupAdMobHelper()
        setupToolbar()
        setupClickListeners()
        getEvents()
        checkNetworkAvailability()
    }

    private fun checkNetworkAvailability() {
        // A nonzero value means airplane mode is on; the default 0 is used when the setting is
        // absent.
        val isAirPlaneModeEnable = Settings.System.getInt(
            contentResolver,
            Settings.Global.AIRPLANE_MODE_ON, 0
        ) != 0

        if (isAirPlaneModeEnable || !NetworkUtils.isNetworkConnected(this)) {
            /* Without a connection the button is disabled;
           * it is enabled again after the delay below */
            binding.goToCalendarBtn.isEnabled = false
        }

        /* Loading Ads Interstitials */
        delayHandler.postDelayed({
            // After 4000 ms the ad setup is retried, so interstitial loading can start once a
            // connection exists, and the button is re-enabled whatever the network state.
            setupAdMobHelper()
            binding.goToCalendarBtn.isEnabled = true
        }, 4000)
    }

    private fun initArrowsListener() {
        binding.applyBinding {

            /* Today Arrows Listener */
            todayLeftArrow.setOnClickListener {
                // Moving left is allowed only while the new index stays at or after the section
                // start; with start 1 and position 2 it goes to 1, and at 1 it does nothing.
                if (todayTextPosition - 1 >= todayTextStartPosition) {
                    todayTitle.setEventText(eventWithTypeList[--todayTextPosition])
                }
            }

            todayRightArrow.setOnClickListener {
                // Moving right stops before LastPosition, the next header's index; with last 3 and
                // position 2, 3 < 3 fails, so position stays 2.
                if (todayTextPosition + 1 < todayTextLastPosition) {
                    todayTitle.setEventText(eventWithTypeList[++todayTextPosition])
                }
            }

            /* Tomorrow Arrows Listener */
            tomorrowLeftArrow.setOnClickListener {
                if (tomorrowTextPosition - 1 >= tomorrowTextStartPosition) {
                    tomorrowTitle.setEventText(eventWithTypeList[--tomorrowTextPosition])
                }
            }

            tomorrowRightArrow.setOnClickListener {
                if (tomorrowTextPosition + 1 < tomorrowTextLastPosition) {
                    tomorrowTitle.setEventText(eventWithTypeList[++tomorrowTextPosition])
                }
            }

            /* In two days Arrows Listener */
            inTwoDaysLeftArrow.setOnClickListener {
                if (in2DaysTextPosition - 1 >= in2DaysTextStartPosition) {
                    inTwoDaysTitle.setEventText(eventWithTypeList[--in2DaysTextPosition])
                }
            }

            inTwoDaysRightArrow.setOnClickListener {
                if (in2DaysTextPosition + 1 < in2DaysTextLastPosition) {
                    inTwoDaysTitle.setEventText(eventWithTypeList[++in2DaysTextPosition])
                }
            }

            /* In Next week Arrows Listener */
            nextWeekLeftArrow.setOnClickListener {
                if (nextWeekTextPosition - 1 >= nextWeekTextStartPosition) {
                    nextWeekTitle.setEventText(eventWithTypeList[--nextWeekTextPosition])
                }
            }

            nextWeekRightArrow.setOnClickListener {
                if (nextWeekTextPosition + 1 < nextWeekTextLastPosition) {
                    nextWeekTitle.setEventText(eventWithTypeList[++nextWeekTextPosition])
                }
            }

            /* In next month Arrows Listener */
            nextMonthLeftArrow.setOnClickListener {
                if (nextMonthTextPosition - 1 >= nextMonthTextStartPosition) {
                    nextMonthTitle.setEventText(eventWithTypeList[--nextMonthTextPosition])
                }
            }

            nextMonthRightArrow.setOnClickListener {
                if (nextMonthTextPosition + 1 < nextMonthTextLastPosition) {
                    nextMonthTitle.setEventText(eventWithTypeList[++nextMonthTextPosition])
                }
            }
        }
    }

    /**
     * Hides both arrows when the section shows the no-event placeholder or has exactly one event.
     * INVISIBLE keeps their layout space. The title is centred only for the placeholder, and its
     * gravity is never reset otherwise.
     */
    private fun setArrowsVisibility(
        eventTitle: String,
        rightArrowIcon: ImageView,
        leftArrowIcon: ImageView,
        title: TextView,
        isSingleEvent: Boolean
    ) {
        var visibility = View.VISIBLE
        val isNoEvent = eventTitle == getString(R.string.is_not_event_text)
        if (isNoEvent || isSingleEvent) visibility = View.INVISIBLE

        rightArrowIcon.visibility = visibility
        leftArrowIcon.visibility = visibility

        if (isNoEvent)
            title.gravity = Gravity.CENTER
    }

    private fun setupAdMobHelper() {
        admobHelper = AdmobHelper.getInstance(this, true)

        // isSubscribed is lazy, so the subscription status is read once per activity and the
        // banner is shown only to non-subscribers.
        if (!isSubscribed) showBannerAd()

        admobHelper?.apply {
            // The interstitial is requested only if one is not already loaded, so the second setup
            // call does not reload it.
            if (!isInterstitialAdsLoaded())
                this.loadInterstitialAds(this@FullScreenDialogActivity)
        }
    }

    private fun showBannerAd() {
        binding.applyBinding {

            // showBannerAd can run twice, so the old banner is cleared before a new one is added.
            dialogBannerAdsView.removeAllViews()
            admobHelper?.getBannerViewForFullScreen(
                getBannerWidth(),
                this@FullScreenDialogActivity
            )?.apply {

                (this.parent as? ViewGroup)?.removeView(this)
                // A View can have only one parent, and addView throws if the banner is still
                // attached elsewhere. That is why it is detached from any prior parent first.
                dialogBannerAdsView.addView(this)
            }
        }
    }

    /**
     * Returns the ad width in dp. The container is 0 px wide before layout, as in onCreate, so the
     * screen width is used then; e.g. 1080 px / 2.75 density gives 392.
     */
    private fun getBannerWidth(): Int {
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        var adWidthPixels = binding.dialogBannerAdsView.width.toFloat()

        if (adWidthPixels == 0f)
            adWidthPixels = outMetrics.widthPixels.toFloat()

        return (adWidthPixels / density).toInt()
    }

    private fun getEvents() {
        val date = LocalDate.now()
        val dateLiveData = vmEvents?.getEventsForFullScreenDialog(date)
        dateLiveData?.observe(this, Observer {
            // Each LiveData emission is converted and filtered off the main thread and appended to
            // the shared list. The views are then updated back on the UI thread.
            Thread {
                eventWithTypeList.addAll(it.map { event ->
                    event.toEventWithViewType(date, this)
                }.filterEvents(this))

                Log.i(TAG, "getEvents: ${eventWithTypeList.size}")
                runOnUiThread {
                    Log.i(TAG, "getEvents: UiThread -> ${eventWithTypeList.size}")
                    // showEvents indexes the list directly, so it runs only when at least one row
                    // exists.
                    if (eventWithTypeList.isNotEmpty()) showEvents()
                }
            }.start()
        })
    }

    /**
     * Each header ends the previous section and starts the next one at i + 1. For example, headers
     * at 0, 3, 5, 8 and 10 in a 12-row list give today 1..3, tomorrow 4..5, in two days 6..8, next
     * week 9..10 and next month 11..12. A section whose header never appears keeps its earlier
     * values, initially 0. The arrow listeners are attached only after all ranges are set.
     */
    private fun showEvents() {
        binding.applyBinding {
            for (i in eventWithTypeList.indices) {
                /* View type 2 marks a day section header */
                if (eventWithTypeList[i].viewType == 2) {
                    val eventTitle = eventWithTypeList[i].title
                    // Headers are matched by their localized string text, so the header titles
                    // must equal these resources exactly.
                    when (eventTitle) {
                        getString(R.string.today_without_emoji) -> {
                            todayTextStartPosition = i + 1
                            todayTextPosition = i + 1

                        }
                        getString(R.string.tomorrow_without_emoji) -> {
                            todayTextLastPosition = i
                            tomorrowTextStartPosition = i + 1
                            tomorrowTextPosition = i + 1
                        }
                        getString(R.string.in_two_days) -> {
                            tomorrowTextLastPosition = i
                            in2DaysTextStartPosition = i + 1
                            in2DaysTextPosition = i + 1

                        }
                        getString(R.string.next_week) -> {
                            in2DaysTextLastPosition = i
                            nextWeekTextStartPosition = i + 1
                            nextWeekTextPosition = i + 1
                        }
                        getString(R.string.next_month) -> {
                            nextWeekTextLastPosition = i
                            nextMonthTextStartPosition = i + 1
                            nextMonthTextPosition = i + 1
                        }
                    }
                }
            }
            // The last section has no following header, so it runs to the end of the list.
            nextMonthTextLastPosition = eventWithTypeList.size

            // Each section first shows the row at its start index.
            todayTitle.setEventText(eventWithTypeList[todayTextPosition])
            tomorrowTitle.setEventText(eventWithTypeList[tomorrowTextPosition])
            inTwoDaysTitle.setEventText(eventWithTypeList[in2DaysTextPosition])
            nextWeekTitle.setEventText(eventWithTypeList[nextWeekTextPosition])
            nextMonthTitle.setEventText(eventWithTypeList[nextMonthTextPosition])

            // A section counts as a single event when last minus start is 1, e.g. start 1 and last
            // 2.
            this@FullScreenDialogActivity.setArrowsVisibility(eventWithTypeList[todayTextPosition].title!!,
                todayRightArrow, todayLeftArrow, todayTitle,
                todayTextLastPosition - todayTextStartPosition == 1)

            this@FullScreenDialogActivity.setArrowsVisibility(eventWithTypeList[tomorrowTextPosition].title!!,
                tomorrowRightArrow, tomorrowLeftArrow, tomorrowTitle,
                tomorrowTextLastPosition - tomorrowTextStartPosition == 1)

            this@FullScreenDialogActivity.setArrowsVisibility(eventWithTypeList[in2DaysTextPosition].title!!,
                inTwoDaysRightArrow, inTwoDaysLeftArrow, inTwoDaysTitle,
                in2DaysTextLastPosition - in2DaysTextStartPosition == 1)

            this@FullScreenDialogActivity.setArrowsVisibility(eventWithTypeList[nextWeekTextPosition].title!!,
                nextWeekRightArrow, nextWeekLeftArrow, nextWeekTitle,
                nextWeekTextLastPosition - nextWeekTextStartPosition == 1)

            this@FullScreenDialogActivity.setArrowsVisibility(eventWithTypeList[nextMonthTextPosition].title!!,
                nextMonthRightArrow, nextMonthLeftArrow, nextMonthTitle,
                nextMonthTextLastPosition - nextMonthTextStartPosition == 1)

            /* Init Arrows Listener*/
            initArrowsListener()
        }
    }

    private fun setupClickListeners() {
        binding.applyBinding {
            // All three views lead to the same action: show an interstitial and close.
            goToCalendarBtn.setOnClickListener {
                showInterstitialAds()
            }

            toolbarTitle.setOnClickListener {
                showInterstitialAds()
            }

            calendarIcon.setOnClickListener {
                showInterstitialAds()
            }

        }
    }

    private fun showInterstitialAds() {
        // finish() runs even when no helper exists or no ad is shown.
        admobHelper?.showInterstitialAd(this)
        finish()
    }

    private fun setupToolbar() {
        binding.applyBinding {

            toolbarFullScreenDialog.setBackgroundColor(
                CustomizationHelper.getBackgroundColor(
                    this@FullScreenDialogActivity
                )
            )

            // The same locale drives both the weekday name and the date text.
            val country = Constants.currentCountry
            /* Toolbar title shows the weekday and the date */
            val date = LocalDate.now()
            // "EEEE" yields the full weekday name, which is then capitalised.
            val dayOfWeek = date.format(DateTimeFormatter.ofPattern("EEEE", country))
            val month =
                date.format(DateTimeFormatter.ofPattern(FormatUtils.toolbarDateFormatPattern, country))


            // Portrait fills a string resource template with weekday and date; landscape joins
            // them with a comma on one line.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                toolbarTitle.text =
                    getString(R.string.dialog_toolbar_text, FormatUtils.firstLetterUpperCase(dayOfWeek), month)
            } else {
                toolbarTitle.text = "${FormatUtils.firstLetterUpperCase(dayOfWeek)}, $month"
            }
        }
    }

    override fun onDestroy() {
        delayHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * super is not called, so the back key does not close this screen. Each press adds another
     * enabled callback that does nothing.
     */
    override fun onBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
            }
        })
    }

    companion object {
        /**
         * Log tag used by the event loading messages.
         */
        const val TAG = "FullScreenActivity_LOG"
    }
}
