/*
 * Asks the user to confirm an edit to an event, with an extra checkbox for recurring events. OK
 * passes the checkbox state to the listener as `updateAll`. `isRecurring` survives re-creation
 * through the saved-state bundle, but the listener does not, so `onStart` dismisses a copy without
 * one. The views are looked up in `onStart`, after the dialog's layout exists.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.obvovia.R

class ConfirmEditEventDialog : BaseDialogFragment() {
    private var isRecurring = false
    private var mListener: OnClickListener? = null
    private var pseudoTitle: TextView? = null
    private var cbRecurring: CheckBox? = null

    interface OnClickListener {
        fun onSubmit(updateAll: Boolean)
    }

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRecurring", isRecurring)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When the fragment is not attached to a context, the default dialog is returned instead
        // of the alert.
        if (context == null) return super.onCreateDialog(savedInstanceState)

        // A saved value overrides the one set by `getInstance`, so the checkbox visibility stays
        // the same after re-creation.
        savedInstanceState?.run {
            isRecurring = getBoolean("isRecurring")
        }
        // The positive button reads `cbRecurring` at click time; if the lookup in `onStart` found
        // no checkbox, `updateAll` is false.
        val d = AlertDialog.Builder(requireContext())
            .setView(R.layout.dialog_confirm_edit_event)
            .setPositiveButton(R.string.ok) { _, _ ->
                val updateAll = cbRecurring?.isChecked ?: false
                mListener?.onSubmit(updateAll)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()
        setStyle(STYLE_NO_TITLE, 0)
        return d
    }

    override fun onStart() {
        super.onStart()
        // rebuilt by the system with no listener (one its screen did not set again): OK would do nothing
        if (mListener == null) dismiss()
        // The dialog's layout exists only once the dialog is shown during `super.onStart()`, so
        // the views are looked up here rather than in `onCreateDialog`.
        pseudoTitle = dialog?.findViewById(R.id.pseudoTitle)
        cbRecurring = dialog?.findViewById(R.id.cbRecurringAsWell)
        // The recurring checkbox appears only for recurring events, but its checked state is read
        // on OK in either case.
        cbRecurring?.visibility = if (isRecurring) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Sets the recurring flag and the listener on the new fragment before it is shown.
         */
        fun getInstance(isRecurring: Boolean, listener: OnClickListener): ConfirmEditEventDialog {
            return ConfirmEditEventDialog().apply {
                this.isRecurring = isRecurring
                setListener(listener)
            }
        }
    }
}
