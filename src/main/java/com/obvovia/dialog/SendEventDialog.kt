/*
 * Shows four radio choices for one EventEntity and, on OK, acts on the checked one. Copy and send
 * hand off to ShareEventDialog with a matching mode, web search opens a browser search for the
 * event title, and notification posts a system notification carrying the title. The event lives in
 * a private field set by getInstance, and every action reads it from there and returns without
 * effect when it is null. Both buttons dismiss the dialog, and OK runs the chosen action first.
 */
package com.obvovia.dialog

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.DialogFragment

import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.database.EventEntity
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.NotificationID

import java.net.URLEncoder

class SendEventDialog : DialogFragment() {

    companion object {

        /**
         * Stores the event on the new instance, where handleSelection and each action read it; the
         * caller then shows the returned dialog with a FragmentManager.
         */
        fun getInstance(event: EventEntity): SendEventDialog {
            val dialog = SendEventDialog()
            dialog.event = event
            return dialog
        }
    }

    private var event: EventEntity? = null
    private var btnOK: AppCompatButton? = null
    private var btnCancel: AppCompatButton? = null
    private var rg: RadioGroup? = null
    private var rbCopy: AppCompatRadioButton? = null
    private var rbSend: AppCompatRadioButton? = null
    private var rbWebSearch: AppCompatRadioButton? = null
    private var rbNotification: AppCompatRadioButton? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Picks the layout by theme: a theme value of 0 gives dialog_send_event, and any other
        // value gives the white variant. Both layouts need every id looked up below, or the fields
        // stay null and the safe calls quietly skip wiring the buttons.
        val view = inflater.inflate(
            if (CustomizationHelper.getTheme(activity) == 0)
                R.layout.dialog_send_event else R.layout.dialog_send_event_white, container, false
        )
        rg = view?.findViewById<RadioGroup>(R.id.rg_send_event)
        rbCopy = view?.findViewById<AppCompatRadioButton>(R.id.rb_copy_event)
        rbSend = view?.findViewById<AppCompatRadioButton>(R.id.rb_send_event)
        rbWebSearch = view?.findViewById<AppCompatRadioButton>(R.id.rb_web_search)
        rbNotification = view?.findViewById<AppCompatRadioButton>(R.id.rb_notification)
        btnOK = view?.findViewById<AppCompatButton>(R.id.btnOK)
        btnCancel = view?.findViewById<AppCompatButton>(R.id.btnCancel)
        // The action runs before dismissal, so a ShareEventDialog opened by handleSelection is
        // shown while this dialog closes.
        btnOK?.setOnClickListener {
            handleSelection()
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
        btnCancel?.setOnClickListener {
            if (dialog != null) {
                dialog!!.dismiss()
            }
        }
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            0
        )


        // Removes the title bar and clears the window background so the layout's own background
        // shows; each step is skipped when the Dialog or its window is null.
        if (dialog != null) {
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        if (dialog != null && dialog!!.window != null) {
            dialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(resources.getColor(R.color.transparent))
            )
        }

        return view
    }

    /**
     * Maps the checked radio id to one action. With nothing checked, checkedRadioButtonId returns
     * -1, which matches no branch, so OK only dismisses.
     */
    private fun handleSelection() {
        val id = rg?.checkedRadioButtonId
        if (id != null && id == R.id.rb_copy_event) {

            if (event != null) {
                // Copy and send differ only in the SHARE_MODE passed; ShareEventDialog then asks
                // for compact or full text and performs the copy or send itself.
                val instance = ShareEventDialog.getInstance(
                    event!!,
                    ShareEventDialog.Companion.SHARE_MODE.MODE_COPY
                )
                // The local copy of the fragment's manager lets the null check smart-cast before
                // show is called.
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    instance.show(fragmentManager, ShareEventDialog::class.java.name)
                }
            }
        } else if (id != null && id == R.id.rb_send_event) {
            if (event != null) {
                val instance = ShareEventDialog.getInstance(
                    event!!,
                    ShareEventDialog.Companion.SHARE_MODE.MODE_SEND
                )
                val fragmentManager = fragmentManager
                if (fragmentManager != null) {
                    instance.show(fragmentManager, ShareEventDialog::class.java.name)
                }
            }
        } else if (id != null && id == R.id.rb_web_search) {
            openBrowser()
        } else if (id != null && id == R.id.rb_notification) {
            createNotification()
        }
    }

    /**
     * Returns at once when there is no event or title. URLEncoder form-encodes the title with
     * UTF-8 before it is appended as the q parameter, so a title "Rate decision & CPI" becomes
     * "Rate+decision+%26+CPI".
     */
    private fun openBrowser() {

        if (event == null || event!!.title == null) {
            return
        }

        val url =
            "https://www.google.com/cse?cx=YOUR_SEARCH_ENGINE_ID&ie=UTF-8&sa=Search&q=" + URLEncoder.encode(
                event!!.title,
                "UTF-8"
            )

        val i = Intent(Intent.ACTION_VIEW)
        i.data = Uri.parse(url)
        // startActivity throws when no app handles ACTION_VIEW for the URL; the catch only logs
        // it, so the user sees no feedback.
        try {
            startActivity(i)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts one notification for the event, and needs both an attached activity and a non-null
     * event.
     */
    private fun createNotification() {
        val context = activity ?: return
        if (event == null) {
            return
        }
        var notification: Notification? = null
        // A tap opens MainActivity; SINGLE_TOP with CLEAR_TOP reuses an existing instance and
        // clears activities above it instead of stacking a new one. Because the request code is
        // always 0, every notification from here maps to the same PendingIntent.
        val softIntent = Intent(context, MainActivity::class.java)
        softIntent.flags =
            Intent.FLAG_ACTIVITY_SINGLE_TOP  or Intent.FLAG_ACTIVITY_CLEAR_TOP
        val onTap = PendingIntent.getActivity(
            context,
            0,
            softIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager = NotificationManagerCompat.from(context)
        // Channels exist only from Android O. An existing channel with this id is reused, and
        // otherwise a high-importance one is built. createNotificationChannel does not change the
        // importance or sound of a channel that is already registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = notificationManager.getNotificationChannel("NOTIFICATION_CONSTANTS_CHANNEL_ID")
                ?: NotificationChannel(
                    "NOTIFICATION_CONSTANTS_CHANNEL_ID", "Calendar notifications",
                    NotificationManager.IMPORTANCE_HIGH
                )
            channel.setSound(null, null)
            channel.enableVibration(true)
            notificationManager.createNotificationChannel(channel)
        }

        // Below O there is no channel, so the builder's priority and vibrate default apply; from O
        // on, the channel's settings govern. The title fills both the collapsed text and the
        // expanded big-text body.
        val notificationBuilder = NotificationCompat.Builder(context, "NOTIFICATION_CONSTANTS_CHANNEL_ID")
            .setLargeIcon(iconBitmap)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(event?.title)
            .setSmallIcon(
                R.drawable.call_ntfy
            )
            .setCategory(NotificationCompat.CATEGORY_ALARM)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOnlyAlertOnce(true)
            .setStyle(NotificationCompat.BigTextStyle()
            .bigText(event?.title))
            .setAutoCancel(true)
            .setContentIntent(onTap)
            .setDefaults(Notification.DEFAULT_VIBRATE)
        // The id from NotificationID.getID decides the result: a repeated id updates the earlier
        // notification, and a new id adds another.
        notification = notificationBuilder.build()
        notification?.let {
            notificationManager.notify(NotificationID.getID(), notification)
        }
    }

    /**
     * The bitmap is decoded from resources again on each access; it is used only as the
     * notification's large icon.
     */
    private val iconBitmap: Bitmap
        get() {
            return BitmapFactory.decodeResource(resources, R.drawable.forex_metatrader)

        }

}
