/*
 * Lists events as rows that show the start date in "d MMM yyyy" form, a colon and the title.
 * Clicks on a row's edit and delete buttons go to the OnEventClickListener with the event and its
 * position. setEvents swaps in a new list and redraws, and every row uses the same layout and view
 * type. The font comes from CustomizationHelper once, on the first row created, and all rows share
 * it.
 */
package com.obvovia.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.obvovia.R
import com.obvovia.database.EventEntity
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils

class EventAdapterNoAds(
    context: Context,
    listener: EventsAdapter.OnEventClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val mContext: Context = context
    private var mData: ArrayList<EventEntity> = ArrayList()
    private var mListener: EventsAdapter.OnEventClickListener? = listener
    private var mDefaultTypeface: Typeface? = null

    /**
     * Returns null for any index outside the list, such as RecyclerView.NO_POSITION (-1) or the
     * list size itself.
     */
    fun getEvent(position: Int): EventEntity? {
        return if (position >= 0 && position < mData.size) {
            mData[position]
        } else null
    }

    /**
     * Replaces the whole list and redraws every row, with no per-item change notices.
     */
    fun setEvents(data: ArrayList<EventEntity>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Runs on the first call only, so a font preference changed later does not reach this
        // adapter's rows.
        if (mDefaultTypeface == null) {
            mDefaultTypeface = Typeface.create(CustomizationHelper.getFontPref(parent.context), Typeface.NORMAL)
        }

        val view = inflater.inflate(
            R.layout.edit_event_list_item,
            parent,
            false
        )
        return EventViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end of the list is not bound, so the row keeps its previous content.
        if (position < mData.size) {
            val event = mData[position]
            populateEventView(event, holder as EventViewHolder)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        return EVENT_VIEW_TYPE
    }

    private fun populateEventView(event: EventEntity, viewHolder: EventViewHolder) {
        viewHolder.bind(event)
    }

    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivAlarm: ImageView? = itemView.findViewById(R.id.ivAlarm)
        private val btnEdit: AppCompatImageButton? = itemView.findViewById(R.id.btnEdit)
        private val btnDelete: AppCompatImageButton? = itemView.findViewById(R.id.btnDelete)
        private val eventTitle: TextView? = itemView.findViewById(R.id.eventTitle)

        /**
         * These listeners are set once per holder and read adapterPosition at click time, so they
         * report the row's current position.
         */
        init {
            btnEdit?.setOnClickListener {
                val event: EventEntity = mData[adapterPosition]
                mListener?.onEditEvent(event, adapterPosition)
            }

            btnDelete?.setOnClickListener {
                val event: EventEntity = mData[adapterPosition]
                mListener?.onDeleteEvent(event, adapterPosition)
            }
        }

        fun bind(event: EventEntity) {

            val startDateTime = FormatUtils.getDateTimeTextFor(event, "d MMM yyyy", mContext)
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

            eventTitle?.text = startDateTime + ": " + event.title
            eventTitle?.typeface = mDefaultTypeface

            // Only user events show the edit button, while the delete button stays visible for
            // every event.
            if (event.isUserEvent) {
                btnEdit?.visibility = View.VISIBLE
            } else if (event.isGoogleEvent) {
                btnEdit?.visibility = View.GONE
            } else {
                btnEdit?.visibility = View.GONE
            }


            btnDelete?.visibility = View.VISIBLE
        }
    }


    companion object {
        const val EVENT_VIEW_TYPE = 0
    }
}
