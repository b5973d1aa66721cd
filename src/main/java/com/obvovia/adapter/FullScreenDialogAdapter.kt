/*
 * Shows a flat list of EventWithType items as day header rows and event rows in a RecyclerView.
 * Each item's own viewType chooses its row: getItemViewType passes it on, and onCreateViewHolder
 * treats 2 as a day header and any other value as an event row. onBindViewHolder then sends the
 * item to the matching holder. Event rows look at their neighbours in the same list to decide
 * their padding, so the list order must put each header before the events of its day.
 */
package com.obvovia.adapter

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.obvovia.R
import com.obvovia.databinding.ItemEventDayTitleBinding
import com.obvovia.databinding.ItemEventTitleBinding
import com.obvovia.util.EventWithType
import com.obvovia.util.applyBinding
import com.obvovia.util.setEventText

/**
 * The context is used to read string and colour resources; both holders reach it, and the events
 * list, through being inner classes.
 */
class FullScreenDialogAdapter(
    private val events: List<EventWithType>,
    private val context: Context
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 is a day header row, anything else is an event row
        return if (viewType == 2) {
            val binding = ItemEventDayTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ViewHolderDay(binding)
        } else {
            val binding = ItemEventTitleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            ViewHolderEvent(binding)
        }
    }

    override fun getItemCount(): Int = events.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type was chosen from this same position's viewType, so the item and the
        // holder always match.
        val event = events[position]
        if (holder is ViewHolderDay) {
            holder.bind(event)
        } else if (holder is ViewHolderEvent) {
            holder.bind(event)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return events[position].viewType
    }

    inner class ViewHolderDay(private val binding: ItemEventDayTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(eventEntity: EventWithType) {
            binding.applyBinding {
                titleDay.text = eventEntity.title
                // Header colours depend on the header text matching one of the known resource
                // strings exactly.
                titleDay.setBackgroundColor(getColorToDays(eventEntity.title))
            }
        }

        /**
         * A null title or any text that matches none of the four strings falls through to black.
         */
        private fun getColorToDays(title: String?): Int {
            return when (title) {
                context.getString(R.string.today_without_emoji) -> ContextCompat.getColor(
                    context,
                    R.color.today_text_color
                )

                context.getString(R.string.tomorrow_without_emoji) -> ContextCompat.getColor(
                    context,
                    R.color.tomorrow_text_color
                )

                context.getString(R.string.in_two_days) -> ContextCompat.getColor(
                    context,
                    R.color.in_two_days_text_color
                )

                context.getString(R.string.next_week) -> ContextCompat.getColor(
                    context,
                    R.color.next_week_text_color
                )

                else -> Color.BLACK
            }

        }
    }

    inner class ViewHolderEvent(private val binding: ItemEventTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Read once, when the holder is created and before any bind changes it. Because holders
         * are recycled, this keeps the original start padding available to restore, and it is used
         * for both the start and end sides.
         */
        private val sidePadding = binding.eventTitleContainer.paddingStart

        fun bind(eventEntity: EventWithType) {
            binding.title.setEventText(eventEntity)
            // With items [header, A, B, header, C], A at position 1 has B next and keeps its side
            // padding. B at position 2 has a header next and gets bottom padding. C at position 4
            // is the last index and also gets bottom padding. A placeholder row is never padded
            // for the "next is header" case, but it is still padded when it is the last item.
            if (adapterPosition == events.lastIndex || (adapterPosition + 1 < events.size &&
                        events[adapterPosition + 1].viewType == 2 && events[adapterPosition].title != context.getString(
                    R.string.is_not_event_text
                ))
            ) {
                // The padding is in pixels, and this call also removes the side padding.
                binding.eventTitleContainer.setPadding(0, 0, 0, 16)
            } else {
                binding.eventTitleContainer.setPaddingRelative(sidePadding, 0, sidePadding, 0)
            }
            // The title must be non-null here, or this call throws.
            setArrowsVisible(eventEntity.title!!)
        }

        private fun setArrowsVisible(eventTitle: String) {
            binding.applyBinding {
                // A placeholder row hides both arrows and centres its text. Real events show the
                // arrows and align the text to the top start. Both branches set every property, so
                // a recycled view never keeps the previous item's state.
                val isNotEvent = eventTitle == context.getString(R.string.is_not_event_text)
                rightArrowIcon.visibility = if (isNotEvent) View.GONE else View.VISIBLE
                leftArrowIcon.visibility = if (isNotEvent) View.GONE else View.VISIBLE
                if (isNotEvent) {
                    title.gravity = Gravity.CENTER
                } else {
                    title.gravity = Gravity.TOP or Gravity.START
                }
            }
        }
    }
}
