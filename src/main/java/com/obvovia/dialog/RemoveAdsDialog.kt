/*
 * Offers two ways to drop ads, a subscription and a rewarded video, each shown as a checkbox that
 * its matching button toggles, and reports both choices to a listener when OK is pressed.
 * onCreateDialog only builds the AlertDialog. onStart, which runs after the dialog is shown, finds
 * the views, enables or disables the rewarded option and wires up the buttons.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import com.obvovia.R
import com.obvovia.util.AdmobHelper

class RemoveAdsDialog : BaseDialogFragment() {

    private var mListener: OnClickListener? = null

    private var btnBuySub: View? = null
    private var btnWatchVideoAd: View? = null
    private var cbSubChecked: CheckBox? = null
    private var cbRewardedAdChecked: CheckBox? = null

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.context
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        } else {

            val dialog = AlertDialog.Builder(context)
                .setView(R.layout.dialog_remove_ads)
                .setPositiveButton(R.string.ok) { _, _ ->
                    mListener?.onSubmit(cbSubChecked?.isChecked == true, cbRewardedAdChecked?.isChecked == true)
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .create()

            this.setStyle(STYLE_NO_TITLE, 0)
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()

        val dialog = this.dialog
        btnBuySub = dialog?.findViewById(R.id.btnBuySubscription)
        btnWatchVideoAd = dialog?.findViewById(R.id.btnRewardedAd)
        cbSubChecked = dialog?.findViewById(R.id.cbSubscriptionChecked)
        cbRewardedAdChecked = dialog?.findViewById(R.id.cbRewardedAdChecked)

        // The rewarded option is treated as unavailable when there is no context, no helper
        // instance, or a null answer.
        val ok = context?.let {
            AdmobHelper.getInstance(it)?.isRewardedAdAvailable(it)
        } ?: false
        btnWatchVideoAd?.isEnabled = ok
        cbRewardedAdChecked?.isEnabled = ok

        // Tapping the button flips its checkbox, so a second tap clears the choice; a disabled
        // video button receives no clicks and leaves its box alone.
        btnBuySub?.setOnClickListener {
            cbSubChecked?.let {
                it.isChecked = !it.isChecked
            }
        }

        btnWatchVideoAd?.setOnClickListener {
            cbRewardedAdChecked?.let {
                it.isChecked = !it.isChecked
            }
        }
    }

    interface OnClickListener {
        /**
         * Both flags are false when their boxes are unchecked or missing.
         */
        fun onSubmit(removeAds: Boolean, watchVideoAd: Boolean)
    }

    companion object {
        fun getInstance(listener: OnClickListener): RemoveAdsDialog {
            val dialog = RemoveAdsDialog()
            dialog.mListener = listener
            return dialog
        }
    }
}
