/*
 * Offers a compact text (the title only) or a full text (a date line plus the title) for one
 * event. Depending on the SHARE_MODE given to getInstance, OK copies the chosen text to the
 * clipboard or hands it to a share chooser. The radio labels preview exactly what OK produces,
 * because onCreateView and handleSelection build the full text the same way. The mode stays
 * MODE_COPY unless getInstance sets it.
 */
package com.obvovia.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.fragment.app.DialogFragment

import com.obvovia.R
import com.obvovia.database.EventEntity
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils


class ShareEventDialog : DialogFragment() {

    companion object {
        fun getInstance(event: EventEntity, mode: SHARE_MODE): ShareEventDialog {
            val dialog = ShareEventDialog()
            dialog.event = event
            dialog.mode = mode
            return dialog
        }

        /**
         * MODE_COPY puts the text on the clipboard; MODE_SEND offers it to other apps through
         * ACTION_SEND.
         */
        enum class SHARE_MODE {
            MODE_COPY, MODE_SEND
        }
    }

    private var event: EventEntity? = null
    private var btnOK: AppCompatButton? = null
    private var btnCancel: AppCompatButton? = null
    private var rg: RadioGroup? = null
    private var rbCompact: AppCompatRadioButton? = null
    private var rbFull: AppCompatRadioButton? = null
    private var mode: SHARE_MODE = SHARE_MODE.MODE_COPY

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
                if (CustomizationHelper.getTheme(activity) == 0)
                    R.layout.dialog_share_event else R.layout.dialog_share_event_white, container, false
        )
        rg = view?.findViewById<RadioGroup>(R.id.rg_share_event)
        rbCompact = view?.findViewById<AppCompatRadioButton>(R.id.rb_compact)
        rbFull = view?.findViewById<AppCompatRadioButton>(R.id.rb_full)
        btnOK = view?.findViewById<AppCompatButton>(R.id.btnOK)
        btnCancel = view?.findViewById<AppCompatButton>(R.id.btnCancel)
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

        // The labels preview the output. The full label puts FormatUtils' text for the pattern "d
        // MMMM" on one line and the title on the next, joined by the platform line separator. With
        // no event, the labels keep their layout text.
        event?.let {
            rbCompact?.text = it.title
            val dateTime = FormatUtils.getDateTimeTextFor(it, "d MMMM", activity)
            rbFull?.text = "$dateTime${System.getProperty("line.separator")}${it.title}"
        }
        setStyle(
                DialogFragment.STYLE_NO_TITLE,
                0
        )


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
     * With nothing checked, neither branch runs and OK only dismisses. The full text is rebuilt
     * here instead of read from the label, so both places must change together.
     */
    private fun handleSelection() {
        val id = rg?.checkedRadioButtonId
        if (id != null && id == R.id.rb_compact) {
            event?.let {
                if (mode == SHARE_MODE.MODE_COPY) {
                    copyToClipboard(it.title)
                } else {
                    shareText(it.title)
                }
            }
        } else if (id != null && id == R.id.rb_full) {
            event?.let {
                val dateTime = FormatUtils.getDateTimeTextFor(it, "d MMMM", activity)
                val text = "$dateTime${System.getProperty("line.separator")}${it.title}"
                if (mode == SHARE_MODE.MODE_COPY) {
                    copyToClipboard(text)
                } else {
                    shareText(text)
                }
            }
        }
    }

    /**
     * The chooser starts only if some activity accepts plain-text ACTION_SEND; otherwise nothing
     * happens. The chooser is given an empty title.
     */
    private fun shareText(text: String?) {
        val context = activity ?: return
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        if (sendIntent.resolveActivity(context.packageManager) != null) {
            context.startActivity(Intent.createChooser(sendIntent, ""))
        }
    }

    /**
     * Replaces the current primary clip with the plain text under the description "label", then
     * confirms with a long toast.
     */
    private fun copyToClipboard(text: String?) {
        val context = activity ?: return
        val clipboard = context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as ClipboardManager
        val clip = ClipData.newPlainText("label", text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, R.string.completed, Toast.LENGTH_LONG).show()
    }
}
