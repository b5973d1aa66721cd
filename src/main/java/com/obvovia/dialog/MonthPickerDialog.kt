/*
 * Dialog with two number pickers, month 1–12 shown by its localised short name and a year within
 * YEARS_RANGE of now. OK passes both values to the listener. The listener is set through
 * getInstance or setListener and is not saved in state. The picker values are saved in
 * onSaveInstanceState and read back in onCreateDialog.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog

import com.obvovia.R
import com.obvovia.databinding.DialogMonthPickerBinding
import com.obvovia.util.Constants

import org.threeten.bp.Month
import org.threeten.bp.YearMonth
import org.threeten.bp.format.TextStyle

/**
 * Picks the month and year the events list is filtered by.
 */
class MonthPickerDialog : BaseDialogFragment() {
    private var mListener: OnClickListener? = null
    private var mBinding: DialogMonthPickerBinding? = null

    interface OnClickListener {
        fun onSubmit(month: Int, year: Int)
    }

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context, the base dialog is returned instead of the pickers.
        if (context == null) return super.onCreateDialog(savedInstanceState)

        val binding = DialogMonthPickerBinding.inflate(LayoutInflater.from(requireContext()))
        val now = YearMonth.now()

        binding.npMonth.minValue = 1
        binding.npMonth.maxValue = 12
        // The picker's minimum value is 1, so value 3 shows displayedValues[2], the short name of
        // MARCH, and Month numbering matches.
        binding.npMonth.displayedValues = Array(12) {
            Month.of(it + 1).getDisplayName(TextStyle.SHORT, Constants.getCurrentCountry())
        }
        // A restored value wins over the current month.
        binding.npMonth.value = savedInstanceState?.getInt("month", now.monthValue) ?: now.monthValue

        // For the current year Y the range runs from Y-10 to Y+10, and YEARS_RANGE sets both ends.
        binding.npYear.minValue = now.year - YEARS_RANGE
        binding.npYear.maxValue = now.year + YEARS_RANGE
        // Without wrapping, scrolling past Y+10 does not jump back to Y-10.
        binding.npYear.wrapSelectorWheel = false
        binding.npYear.value = savedInstanceState?.getInt("year", now.year) ?: now.year

        // The binding is kept so that onSaveInstanceState can read the picker values.
        mBinding = binding
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.month_picker_title)
            .setView(binding.root)
            .setPositiveButton(R.string.ok) { _, _ ->
                mListener?.onSubmit(binding.npMonth.value, binding.npYear.value)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before onCreateDialog has run, nothing is saved, and the defaults apply on recreation.
        mBinding?.let {
            outState.putInt("month", it.npMonth.value)
            outState.putInt("year", it.npYear.value)
        }
    }

    companion object {
        private const val YEARS_RANGE = 10

        fun getInstance(listener: OnClickListener): MonthPickerDialog {
            return MonthPickerDialog().apply {
                this.mListener = listener
            }
        }
    }
}
