/*
 * Asks the user to confirm deleting an event and, on OK, reports to the listener whether the
 * "recurring as well" checkbox was ticked. getInstance sets isRecurring and the listener. Only
 * isRecurring is saved across recreation, so onStart dismisses a rebuilt dialog that has no
 * listener. The checkbox is looked up in onStart, after the dialog is shown, and the OK handler
 * reads it only at click time.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obvovia.R

class DeleteEventDialog : BaseDialogFragment() {

    private var mListener: OnClickListener? = null
    /**
     * Decides whether the checkbox is offered; it is saved and restored under the key
     * "isRecurring".
     */
    private var isRecurring = false
    private var pseudoTitle: TextView? = null
    private var cbRecurring: CheckBox? = null

    interface OnClickListener {
        fun onSubmit(deleteAll: Boolean)
    }

    fun setListener(listener: OnClickListener) {
        this.mListener = listener
    }

    companion object {
        fun getInstance(isRecurring: Boolean, listener: OnClickListener): DeleteEventDialog {
            val dialog = DeleteEventDialog()
            dialog.isRecurring = isRecurring
            dialog.setListener(listener)
            return dialog
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isRecurring", isRecurring)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no context, the base dialog is returned, which has no buttons and never calls the
        // listener.
        val context = context ?: return super.onCreateDialog(savedInstanceState)

        // Restore state if available
        savedInstanceState?.let {
            if (it.containsKey("isRecurring")) {
                isRecurring = it.getBoolean("isRecurring")
            }
        }

        // If the checkbox lookup in onStart found nothing, the OK handler reports false, so only
        // this event is deleted.
        val alertDialog = AlertDialog.Builder(context)
            .setView(R.layout.dialog_delete_event)
            .setPositiveButton(R.string.ok) { _, _ ->
                val deleteAll = cbRecurring?.isChecked ?: false
                mListener?.onSubmit(deleteAll)
            }
            .setNegativeButton(R.string.cancel) { _, _ -> }
            .create()

        setStyle(STYLE_NO_TITLE, 0)

        return alertDialog
    }

    override fun onStart() {
        super.onStart()
        // rebuilt by the system with no listener (one its screen did not set again): OK would do nothing
        if (mListener == null) dismiss()

        pseudoTitle = dialog?.findViewById(R.id.pseudoTitle)
        cbRecurring = dialog?.findViewById(R.id.cbRecurringAsWell)

        // GONE rather than INVISIBLE, so a non-recurring event's dialog leaves no empty gap.
        cbRecurring?.visibility = if (isRecurring) View.VISIBLE else View.GONE
    }
}
