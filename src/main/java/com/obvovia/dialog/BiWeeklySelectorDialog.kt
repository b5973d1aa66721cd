/*
 * Lets the user pick a pair of weekdays from a Monday-to-Sunday list shown through
 * `BiWeeklyAdapter`. OK passes the adapter's current pair to the listener and dismisses, and
 * Cancel only dismisses. The preselected pair and the listener come only from `getInstance`.
 * Neither is written to saved state, which is why `onStart` closes a copy that has no listener.
 */
package com.obvovia.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obvovia.R
import com.obvovia.adapter.BiWeeklyAdapter

import kotlin.Pair

import org.threeten.bp.DayOfWeek

class BiWeeklySelectorDialog : BaseDialogFragment() {
    private var listener: OnClickListener? = null
    /**
     * Pair to preselect in the adapter; null leaves the adapter's own starting selection.
     */
    private var mBiWeeklyDayPair: Pair<DayOfWeek, DayOfWeek>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.bi_weekly_dialog, container, false)
        // The adapter receives the seven days from `getWeekList`, so its rows appear Monday first.
        val adapter = BiWeeklyAdapter(getWeekList())
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)
        val btnOK: AppCompatButton? = rootView.findViewById(R.id.btnOK)
        val btnCancel: AppCompatButton? = rootView.findViewById(R.id.btnCancel)
        recyclerView.run {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false)
        }
        btnOK?.setOnClickListener {
            // The pair is read at click time, so it reflects the rows the user changed; the
            // listener's type also accepts null.
            val newBiWeeklyDayPair = adapter.getPairDays()
            listener?.onSelect(newBiWeeklyDayPair)
            dialog?.dismiss()
        }
        btnCancel?.setOnClickListener {
            dialog?.dismiss()
        }
        // The preselected pair is applied once the adapter is attached; when it is null, this step
        // is skipped.
        mBiWeeklyDayPair?.let {
            adapter.updateItems(it)
        }
        setStyle(STYLE_NO_TITLE, 0)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background means only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
        return rootView
    }

    override fun onStart() {
        super.onStart()
        // rebuilt by the system without the event dialog's listener and days: OK would drop the choice
        if (listener == null) dismiss()
    }

    /**
     * The list order sets the row order in the adapter, Monday through Sunday.
     */
    private fun getWeekList(): List<DayOfWeek> {
        return mutableListOf<DayOfWeek>().apply {
            add(DayOfWeek.MONDAY)
            add(DayOfWeek.TUESDAY)
            add(DayOfWeek.WEDNESDAY)
            add(DayOfWeek.THURSDAY)
            add(DayOfWeek.FRIDAY)
            add(DayOfWeek.SATURDAY)
            add(DayOfWeek.SUNDAY)
        }
    }

    interface OnClickListener {
        fun onSelect(dayPair: Pair<DayOfWeek, DayOfWeek>?)
    }

    companion object {
        /**
         * Stores the preselected pair and the listener on the new fragment before it is shown.
         */
        fun getInstance(biWeeklyDayPair: Pair<DayOfWeek, DayOfWeek>?, listener: OnClickListener): BiWeeklySelectorDialog {
            return BiWeeklySelectorDialog().apply {
                this.mBiWeeklyDayPair = biWeeklyDayPair
                this.listener = listener
            }
        }
    }
}
