/*
 * Shows a two-choice dialog for picking a black or white theme and saves the pick through
 * CustomizationHelper when OK is pressed. onCreateDialog only builds the AlertDialog from a
 * layout, while onStart looks up the radio buttons once the dialog's views exist and presets them
 * from the stored theme. The OK handler reads the fields that onStart fills, so it relies on
 * onStart having run first.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.DialogFragment
import com.obvovia.R
import com.obvovia.util.CustomizationHelper
import kotlin.math.min

class ThemeDialog : DialogFragment() {
    private var rbBlack: AppCompatRadioButton? = null
    private var rbWhite: AppCompatRadioButton? = null

    override fun onCreateDialog(
        savedInstanceState: Bundle?
    ): Dialog {
        // Without an attached context there is nothing to build the alert with, so the default
        // DialogFragment dialog is returned.
        val context = context ?: return super.onCreateDialog(savedInstanceState)
        val dialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle("")
                .setView(R.layout.dialog_theme)
                .setPositiveButton(R.string.ok) { _: android.content.DialogInterface?, _: Int ->
                    if (rbBlack?.isChecked == true) {
                        CustomizationHelper.setTheme(0, activity)
                    }
                    else if (rbWhite?.isChecked == true) {
                        CustomizationHelper.setTheme(1, activity)
                    }
                }
                .setNegativeButton(R.string.cancel) { _: android.content.DialogInterface?, _: Int -> }
                .create()
        setStyle(STYLE_NO_TITLE, 0)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        rbBlack = dialog?.findViewById(R.id.rb_theme_black)
        rbWhite = dialog?.findViewById(R.id.rb_theme_white)
        val theme = CustomizationHelper.getTheme(activity)
        rbBlack?.isChecked = theme == 0
        rbWhite?.isChecked = theme == 1
        // Each click handler clears the other button whenever its own button becomes checked, so
        // at most one choice stays selected.
        rbBlack?.setOnClickListener {
            if (rbBlack?.isChecked == true) {
                rbBlack?.isChecked = true
                rbWhite?.isChecked = false
            }
        }
        rbWhite?.setOnClickListener {
            if (rbWhite?.isChecked == true) {
                rbWhite?.isChecked = true
                rbBlack?.isChecked = false
            }
        }

        dialog?.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Caps the width at 240 dp in pixels or at the display width, whichever is smaller; with
     * density 2.0 that is 480 px, but a display 400 px wide yields 400.
     */
    private val dialogWidth: Int
        get() {
            val display = dialog?.window?.windowManager?.defaultDisplay

            val metrics = DisplayMetrics()
            display?.getMetrics(metrics)

            val density = metrics.density

            val rect = Rect()
            display?.getRectSize(rect)
            return min((240 * density).toInt(), rect.width())
        }

    companion object {
        fun getInstance(): ThemeDialog {
            return ThemeDialog()
        }
    }
}
