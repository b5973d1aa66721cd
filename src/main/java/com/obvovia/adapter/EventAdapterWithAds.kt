/*
 * Shows a list of events in a RecyclerView with native ad rows mixed in at a fixed stride.
 * setEvents copies the events into a combined list, generateData inserts AdPlaceholder markers
 * into it, and getItemViewType maps each marker to the ad view type, so onBindViewHolder fills it
 * with a NativeAd chosen by row position. Ads arrive from the AdmobHelper singleton through an
 * observer registered at construction. Each update replaces the ad list and rebinds only the
 * placeholder rows on the main thread. clear() must be called to unregister that observer once the
 * adapter is no longer used.
 */
package com.obvovia.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView

import com.obvovia.R
import com.obvovia.database.EventEntity
import com.obvovia.util.AdmobHelper
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils
import com.google.android.gms.ads.nativead.NativeAd

class EventAdapterWithAds(
    private val mContext: Context
    , private var mListener: EventsAdapter.OnEventClickListener?
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val NATIVE_AD_VIEW_TYPE = 1
        const val EVENT_VIEW_TYPE = 0
    }

    private var mHasCustomOffset: Boolean = false
    /**
     * Number of events between two ad rows; it is read only when generateData runs.
     */
    private var OFFSET = 1
    /**
     * Mixed list of EventEntity and AdPlaceholder objects that backs every position the
     * RecyclerView sees.
     */
    private var mRecyclerViewItemsFiltered = ArrayList<Any>()
    private var mDefaultTypeface: Typeface? = null

    /**
     * Index of the first ad row, so five events come before the first ad.
     */
    private var SHIFT: Int = 5

    @SuppressLint("NotifyDataSetChanged")
    private val mNativeAdsObserver: AdmobHelper.NativeAdsCallback = object : AdmobHelper.NativeAdsCallback {
        // Stores the helper's list as it is and rebinds only the placeholder rows, so event rows
        // are not redrawn when ads change.
        override fun onNativeAdsChanged(data: ArrayList<NativeAd>) {
            mAdsArray = data
            notifyAdsLoaded()
        }
    }

    /**
     * Marks an ad slot; with no equals override, equality is by identity, so indexOf finds each
     * placeholder's own position.
     */
    class AdPlaceholder

    private var mAdsArray: java.util.ArrayList<NativeAd>? = null
    private var mAdmobHelper: AdmobHelper? = AdmobHelper.getInstance(mContext)

    /**
     * Relies on mNativeAdsObserver and mAdmobHelper being set above, since Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        mAdmobHelper?.addNativeAdsObserver(mNativeAdsObserver)
    }

    fun clear() {
        mAdmobHelper?.removeNativeAdsObserver(mNativeAdsObserver)
    }

    /**
     * The caller must pass the position of an event row: the cast throws ClassCastException when
     * the position holds an AdPlaceholder, while out-of-range positions return null.
     */
    fun getEvent(position: Int): EventEntity? {
        if (position < 0 || position >= mRecyclerViewItemsFiltered.size) {
            return null
        }
        return mRecyclerViewItemsFiltered[position] as EventEntity
    }

    // Async method to update adapter data
    @SuppressLint("NotifyDataSetChanged")
    private fun notifyAdsLoaded() {
        val handler = Handler(Looper.getMainLooper())
        // the list is read on the main thread, where setEvents changes it
        handler.post {
            for (item in mRecyclerViewItemsFiltered) {
                if (item is AdPlaceholder) {
                    val index = mRecyclerViewItemsFiltered.indexOf(item)
                    notifyItemChanged(index)
                }
            }
        }
    }

    // Round robin iteration of ads
    private fun getNextNativeAd(position: Int): NativeAd? {

        val ads = mAdsArray
        if (ads == null || ads.isEmpty())
            return null

        // Each block of OFFSET events plus one ad spans OFFSET + 1 rows, so dividing by that gives
        // one ad per block; with OFFSET 1 and three ads, row 5 maps to index 2 and row 7 to index
        // 3.
        var index = position / (OFFSET + 1)
        val lastIndex = ads.size - 1
        // Reaching or passing the last loaded ad asks the helper for more; row 5 above gives 2,
        // equal to lastIndex, so a request is made.
        if (index >= lastIndex) mAdmobHelper?.requestMoreNativeAds()
        // Past the end, as with row 7 and three ads, the first ad is reused until more arrive.
        if (index < 0 || index > lastIndex) index = 0
        return ads[index]
    }

    /**
     * Takes effect only on the next setEvents call, because the placeholders are placed in
     * generateData.
     */
    fun setOffset(customOffset: Int) {
        OFFSET = customOffset
        mHasCustomOffset = true
    }

    private fun getOffset() = OFFSET

    private var mData = ArrayList<EventEntity>()
    private var mDataOriginal = ArrayList<EventEntity>()

    @SuppressLint("NotifyDataSetChanged")
    fun setEvents(data: ArrayList<EventEntity>) {
        // Both fields hold the caller's list itself, not a copy.
        mDataOriginal = data
        mData = data
        generateData()
        notifyDataSetChanged()
    }

    private fun generateData() {
        if (mData.size > 0) {
            //It need to clear always, otherwise list might contain old ads
            mRecyclerViewItemsFiltered.clear()
            mRecyclerViewItemsFiltered.addAll(mData)
            var c = 0
            var nextIndex = 0
            do {
                // Inserts run in order, so each index already counts the ads added before it. With
                // OFFSET 1, SHIFT 5 and six events: c=0 gives 5 (less than 6, insert, size 7), c=1
                // gives 7 (equal to size, append, size 8), c=2 gives 9 (more than 8, loop ends),
                // leaving five events, an ad, one event and an ad.
                nextIndex = (getOffset() + 1) * c + SHIFT
                if (nextIndex < mRecyclerViewItemsFiltered.size) {
                    mRecyclerViewItemsFiltered.add(nextIndex, AdPlaceholder())
                } else  if (nextIndex == mRecyclerViewItemsFiltered.size) {
                    mRecyclerViewItemsFiltered.add(  AdPlaceholder())
                }
                c += 1
            } while (nextIndex <= mRecyclerViewItemsFiltered.size)
        } else {
            mRecyclerViewItemsFiltered.clear()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val viewHolder: RecyclerView.ViewHolder
        // Created once from the first parent's font preference, so a later change of that
        // preference is not seen by this adapter instance.
        if (mDefaultTypeface == null) {
            mDefaultTypeface = Typeface.create(CustomizationHelper.getFontPref(parent.context), Typeface.NORMAL)
        }
        when (viewType) {
            NATIVE_AD_VIEW_TYPE -> {
                val view = inflater.inflate(R.layout.native_ad_list_item, parent, false)
                viewHolder = NativeAdViewHolder(view)
            }
            else -> {
                val view = inflater.inflate(R.layout.edit_event_list_item, parent, false)
                viewHolder = EventViewHolder(view)
            }
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the holder's adapter position instead of the position argument, and skips binding
        // when it lies past the end of the list.
        val index = holder.getAdapterPosition()
        if (index < mRecyclerViewItemsFiltered.size) {
            val item = mRecyclerViewItemsFiltered[index]
            when (holder.getItemViewType()) {
                NATIVE_AD_VIEW_TYPE -> {
                    (holder as NativeAdViewHolder).bind(getNextNativeAd(index))
                }

                EVENT_VIEW_TYPE -> {
                    populateEventView( item as EventEntity, holder as EventViewHolder)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mRecyclerViewItemsFiltered.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = mRecyclerViewItemsFiltered[position]
        return if (item is  AdPlaceholder) {
            NATIVE_AD_VIEW_TYPE
        } else EVENT_VIEW_TYPE
    }

    private fun populateEventView(event: EventEntity, viewHolder: EventViewHolder) {
        viewHolder.bind(event)
    }

    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val eventTitle: TextView?
        private val btnEdit: AppCompatImageButton?
        private val btnDelete: AppCompatImageButton?
        private val ivAlarm: ImageView?

        init {
            ivAlarm = itemView.findViewById(R.id.ivAlarm)
            btnEdit = itemView.findViewById(R.id.btnEdit)
            btnDelete = itemView.findViewById(R.id.btnDelete)
            eventTitle = itemView.findViewById(R.id.eventTitle)
            btnEdit?.setOnClickListener(View.OnClickListener {
                // Looks up the item at click time instead of keeping the bound event, so the
                // callback gets whatever event now sits at this row; only the edit and delete
                // callbacks are raised from this adapter.
                val event: EventEntity = mRecyclerViewItemsFiltered[adapterPosition] as EventEntity
                mListener?.onEditEvent(event, adapterPosition)
            })

            btnDelete?.setOnClickListener(View.OnClickListener { v ->
                val event: EventEntity = mRecyclerViewItemsFiltered[adapterPosition] as EventEntity
                mListener?.onDeleteEvent(event, adapterPosition)
            })
        }

        fun bind(event: EventEntity) {
            val dateTime: String = FormatUtils.getDateTimeTextFor(event, "d MMM yyyy",mContext)

            // The alarm icon shows only for user events that have an alarm set.
            if (event.isUserEvent) {
                if (event.isAlarmSet) {
                    ivAlarm?.visibility = View.VISIBLE
                } else {
                    ivAlarm?.visibility = View.GONE
                }
            } else {
                ivAlarm?.visibility = View.GONE
            }
            eventTitle?.text = "$dateTime: ${event.title}"
            eventTitle?.typeface = mDefaultTypeface
            // Edit is offered only for user events; delete stays visible in every branch.
            if (event.isUserEvent) {
                btnEdit?.visibility = View.VISIBLE
                btnDelete?.visibility = View.VISIBLE
            } else if (event.isGoogleEvent) {
                btnEdit?.visibility = View.GONE
                btnDelete?.visibility = View.VISIBLE
            } else {
                btnEdit?.visibility = View.GONE
                btnDelete?.visibility = View.VISIBLE
            }
        }
    }
}
