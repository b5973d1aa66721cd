/*
 * Dialog fragment base that marks its instance as retained across activity re-creation when it
 * builds its dialog.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        retainInstance = true
        return super.onCreateDialog(savedInstanceState)
    }
}
