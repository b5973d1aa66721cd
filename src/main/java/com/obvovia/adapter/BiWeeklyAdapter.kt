/*
 * Shows each day in weekList as a checkbox labelled with its full day name, capitalized, in the
 * locale from Constants.getCurrentCountry(), and lets the user check at most two. The checkbox
 * listener collects checked adapter positions in positionSets, and getPairDays reads them back as
 * days. updateItems fills checkedDays so those days show as checked on the next bind.
 */
package com.obvovia.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.obvovia.R
import com.obvovia.util.Constants
import com.obvovia.util.FormatUtils
import java.util.Locale
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle

class BiWeeklyAdapter(private val weekList: List<DayOfWeek>) : RecyclerView.Adapter<BiWeeklyAdapter.ViewHolder>() {

    private val defaultLocale: Locale = Constants.getCurrentCountry()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val weekTitle: CheckBox? = itemView.findViewById(R.id.chekedTV)

        fun bind(weekName: DayOfWeek) {
            weekTitle?.text = FormatUtils.firstLetterUpperCase(weekName.getDisplayName(TextStyle.FULL, defaultLocale))
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.week_list_item, parent, false)
        return ViewHolder(v)
    }

    // Adapter positions of the days the user has checked
    private val positionSets = mutableSetOf<Int>()
    // Days to show as checked when binding
    private val checkedDays = mutableSetOf<DayOfWeek>()

    override fun getItemCount() = weekList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(weekList[holder.adapterPosition])
        // The listener is attached before the checked state is restored below, so a restore that
        // changes the box to checked also records its position. When two positions are already
        // held, a newly checked box is turned back off. That call fires the listener again with
        // isChecked false, which changes nothing.
        holder.weekTitle?.setOnCheckedChangeListener { buttonView, isChecked ->

            if (positionSets.contains(holder.adapterPosition)) {
                if (isChecked) {
                    positionSets.add(holder.adapterPosition)
                } else {
                    positionSets.remove(holder.adapterPosition)
                }
            }
            if (positionSets.size == 2) {
                buttonView.isChecked = false
            } else {
                if (isChecked) {
                    positionSets.add(holder.adapterPosition)
                }
            }
        }
        holder.weekTitle?.isChecked = checkedDays.contains(weekList[holder.adapterPosition])
    }

    /**
     * Days come out in the order they were checked, because mutableSetOf keeps insertion order.
     * With only one day checked, both halves of the pair are that same day.
     */
    fun getPairDays(): Pair<DayOfWeek, DayOfWeek>? {
        return if (positionSets.isEmpty()) {
            null
        } else {
            Pair(weekList[positionSets.first()], weekList[positionSets.last()])
        }
    }

    fun updateItems(pair: Pair<DayOfWeek, DayOfWeek>) {
        checkedDays.add(pair.first)
        checkedDays.add(pair.second)
        this.notifyDataSetChanged()
    }
}
