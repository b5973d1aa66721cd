/*
 * On Android M and later, asks the user to grant the draw-over-other-apps permission that alarms
 * need. Its button opens the system overlay-permission screen for this package. Below M, or when
 * no context is attached, it returns the default DialogFragment dialog.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

import com.obvovia.R

class SystemOverlayDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val context = context ?: return super.onCreateDialog(savedInstanceState)
            return AlertDialog.Builder(context, 0)
               .setTitle(R.string.app_name)
               .setMessage("App needs permission to display over other apps to be able to show alarms")
               .setPositiveButton(
                   "Open Settings"
               ) { _, _ ->
                   val intent =
                       Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                   // The package URI narrows the settings screen to this app, so the hard-coded
                   // name must match the application id. When no activity resolves the intent, a
                   // toast asks the user to grant the permission manually. Cancel does nothing
                   // beyond the dismissal that AlertDialog performs.
                   intent.data = Uri.parse("package:com.obvovia")
                   if (intent.resolveActivity(context.packageManager) != null) {
                       startActivity(intent)
                   } else {
                       Toast.makeText(
                           context,
                           "Please allow this permission in Settings manually",
                           Toast.LENGTH_LONG
                       ).show()
                   }
               }
               .setNegativeButton(
                   "Cancel"
               ) { _, _ -> }
               .create()
        }
        return super.onCreateDialog(savedInstanceState)
    }
}
