/*
 * Lets the user pick a 12-hour or 24-hour clock and stores the matching time pattern through
 * CustomizationHelper. onStart looks up the radio group once the dialog's views exist and presets
 * it. The OK handler later reads the group's checked button to decide which pattern to save.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.DialogFragment
import com.obvovia.R
import com.obvovia.util.CustomizationHelper

class TimeFormatDialog : DialogFragment() {
    private var rbAmPm: AppCompatRadioButton? = null
    private var rb24h: AppCompatRadioButton? = null
    private var mRadioGroup: RadioGroup? = null

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        return AlertDialog.Builder(context)
                .setTitle(getString(R.string.time))
                .setView(R.layout.dialog_time_format)
                .setPositiveButton(R.string.ok) { _: android.content.DialogInterface?, _: Int ->
                    if (mRadioGroup?.checkedRadioButtonId == R.id.rb_ampm) {
                        CustomizationHelper.setTimeFormat(this@TimeFormatDialog.context, "hh:mm a")
                    }
                    else if (mRadioGroup?.checkedRadioButtonId == R.id.rb_24h) {
                        CustomizationHelper.setTimeFormat(this@TimeFormatDialog.context, "HH:mm")
                    }
                }
                .setNegativeButton(R.string.cancel) { _: android.content.DialogInterface?, _: Int -> }
                .create()
    }

    override fun onStart() {
        super.onStart()
        mRadioGroup = dialog?.findViewById(R.id.rg_time_format)
        rbAmPm = dialog?.findViewById<AppCompatRadioButton>(R.id.rb_ampm)
        rb24h = dialog?.findViewById<AppCompatRadioButton>(R.id.rb_24h)
        val format = CustomizationHelper.getTimeFormat(context)
        // Only an exact "HH:mm" selects the 24-hour button; any other stored value, including
        // null, falls back to the AM/PM button.
        if (format == "HH:mm") {
            mRadioGroup?.check(R.id.rb_24h)
        }
        else {
            mRadioGroup?.check(R.id.rb_ampm)
        }
    }

    companion object {
        fun getInstance(): TimeFormatDialog {
            return TimeFormatDialog()
        }
    }
}
