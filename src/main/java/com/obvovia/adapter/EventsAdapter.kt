/*
 * Shows a plain list of calendar events in a RecyclerView, one layout per row and no ad rows.
 * setEvents, resetEvents and removeEvent change the backing list and notify the RecyclerView.
 * onBindViewHolder hands each event to EventsViewHolder.bind, which sets the text, colours,
 * typeface and button visibility and wires the edit, delete and send buttons to
 * OnEventClickListener. The typefaces are built lazily in onCreateViewHolder, so bind sees them
 * only after the first holder has been created.
 */
package com.obvovia.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.obvovia.R
import com.obvovia.database.EventEntity
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils

class EventsAdapter(private var mListener: OnEventClickListener?) : RecyclerView.Adapter<EventsAdapter.EventsViewHolder>() {
    /**
     * Holds the list passed to setEvents by reference, so removeEvent also removes the item from
     * the caller's list.
     */
    private var mEvents: ArrayList<EventEntity> = ArrayList()
    private var mBoldTypeface: Typeface? = null
    private var mDefaultTypeface: Typeface? = null

    /**
     * Returns null for positions outside the list instead of throwing.
     */
    fun getEvent(position: Int): EventEntity? {
        if (position < 0 || position >= mEvents.size) {
            return null
        }
        return mEvents[position]
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setEvents(events: ArrayList<EventEntity>) {
        mEvents = events
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetEvents() {
        mEvents = ArrayList()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun removeEvent(event: EventEntity) {
        if (mEvents != null) {
            // Finds the first element equal to event according to EventEntity.equals; nothing
            // changes when none matches, and otherwise only that row is notified as removed.
            val index = mEvents.indexOf(event)
            if (index >= 0) {
                mEvents.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventsViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        if (mDefaultTypeface == null) {
            mDefaultTypeface = Typeface.create(CustomizationHelper.getFontPref(parent.context), Typeface.NORMAL)
        }
        // Both typefaces come from the font preference of the first parent and are kept for the
        // adapter's lifetime.
        if (mBoldTypeface == null) {
            mBoldTypeface = Typeface.create(CustomizationHelper.getFontPref(parent.context), Typeface.BOLD)
        }
        val view: View = inflater.inflate(R.layout.calendar_event_list_item2, parent, false)
        return EventsViewHolder(view)
    }

    override fun getItemCount(): Int =  mEvents.size

    override fun onBindViewHolder(holder: EventsViewHolder, position: Int) {
        // Indexes the list by the holder's adapter position rather than by the position argument.
        val event = mEvents[holder.getAdapterPosition()]
        holder.bind(event)
    }

    /**
     * Each callback receives the event bound to the row and the row's adapter position at the
     * moment of the click.
     */
    interface OnEventClickListener {
        fun onEditEvent(event: EventEntity?, position: Int)
        fun onDeleteEvent(event: EventEntity?, position: Int)
        fun onSendEvent(event: EventEntity?, position: Int)
    }

    inner class EventsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val eventTitle: TextView?
        private val btnEdit: AppCompatImageButton?
        private val btnSend: AppCompatImageButton?
        private val btnDelete: AppCompatImageButton?
        private val ivAlarm: ImageView?
        private val eventDateTime: TextView?

        init {
            eventDateTime = itemView.findViewById(R.id.eventDateTime)
            ivAlarm = itemView.findViewById(R.id.ivAlarm)
            btnEdit = itemView.findViewById(R.id.btnEdit)
            btnSend = itemView.findViewById(R.id.btnSend)
            btnDelete = itemView.findViewById(R.id.btnDelete)
            eventTitle = itemView.findViewById(R.id.eventTitle)
        }

        fun bind(event: EventEntity) {
            eventTitle?.text = event.title
            if (event.isUserEvent) {
                if (event.isAlarmSet) {
                    ivAlarm?.visibility = View.VISIBLE
                } else {
                    ivAlarm?.visibility = View.GONE
                }
            } else {
                ivAlarm?.visibility = View.GONE
            }
            // The date text is HTML from FormatUtils, rendered as styled text in compact mode.
            eventDateTime?.setText(HtmlCompat.fromHtml(FormatUtils.getDateTimeTextForEventItemHtml(event, itemView.context), HtmlCompat.FROM_HTML_MODE_COMPACT))
            // Edit shows only for user events; delete stays visible for every kind of event.
            if (event.isUserEvent) {
                btnEdit?.visibility = View.VISIBLE
                btnDelete?.visibility = View.VISIBLE
            } else if (event.isGoogleEvent || event.isBirthdayEvent) {
                btnEdit?.visibility = View.GONE
                btnDelete?.visibility = View.VISIBLE
            } else {
                btnEdit?.visibility = View.GONE
                btnDelete?.visibility = View.VISIBLE
            }
            val color: Int
            // Holiday events use dark red and a bold title. The bold typeface is applied only once
            // the default one exists, which holds after the first onCreateViewHolder because both
            // are built together.
            if (event.isHolidayEvent) {
                color = itemView.context.resources.getColor(R.color.darkRed)
                eventTitle?.setTextColor(color)
                eventDateTime?.setTextColor(color)
                if (mDefaultTypeface != null) {
                    eventTitle?.typeface = mBoldTypeface
                }
            } else {
                if (mDefaultTypeface != null) {
                    eventTitle?.typeface = mDefaultTypeface
                }
                // User events take their colour from the customization settings, with a separate
                // colour when an alarm is set; every other kind is black.
                if (event.isUserEvent) {
                    color = if (event.isAlarmSet) {
                        CustomizationHelper.getAlarmedEventColor(itemView.context)
                    } else {
                        CustomizationHelper.getEventColor(itemView.context)
                    }
                } else if (event.isGoogleEvent || event.isBirthdayEvent) {
                    color = itemView.context.resources.getColor(R.color.black)
                } else {
                    color = itemView.context.resources.getColor(R.color.black)
                }
                eventTitle?.setTextColor(color)
                eventDateTime?.setTextColor(color)
            }
            // Listeners are replaced on each bind and capture this event, so a recycled holder
            // reports the event it currently shows.
            btnEdit?.setOnClickListener { v ->
                mListener?.onEditEvent(event, adapterPosition)
            }
            btnDelete?.setOnClickListener { v ->
                mListener?.onDeleteEvent(event, adapterPosition)
            }
            btnSend?.setOnClickListener { v ->
                mListener?.onSendEvent(event, adapterPosition)
            }
        }
    }
}
