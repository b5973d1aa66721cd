/*
 * Shows a single-choice list of strings in an AlertDialog and reports the chosen position to a
 * listener. The companion factory sets the listener, title, data and mode. onCreateDialog restores
 * title, mode and selection from a saved bundle, and onStart attaches the inner adapter once the
 * dialog's layout exists. In font mode each row is drawn in the typeface named by its string and
 * the choice is delivered from onDismiss; otherwise rows show the plain string and the choice is
 * delivered from the OK button.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obvovia.R
import java.util.ArrayList

class PickSettingsDialog : BaseDialogFragment() {

    private var mList: RecyclerView? = null
    private var mTitle: String? = null
    private var mData: ArrayList<String>? = null
    private var isFonts: Boolean = false
    private var mListener: OnClickListener? = null
    private val mAdapter = SettingsAdapter()
    /**
     * Font-mode result handed to the listener on dismiss; it is copied from the adapter only when
     * OK is pressed, so after a cancel it keeps its earlier value, or -1 if nothing was stored or
     * restored.
     */
    private var selectedIndex: Int = -1

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    fun setData(array: ArrayList<String>) {
        mData = array
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mTitle?.let { outState.putString("title", it) }
        outState.putBoolean("isFonts", isFonts)
        // The adapter's live selection is saved rather than selectedIndex, so a tapped but
        // unconfirmed row survives recreation.
        outState.putInt("selection", mAdapter.selectedItemIndex)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = this.context
        if (context == null) {
            return super.onCreateDialog(savedInstanceState)
        } else {
            if (savedInstanceState != null) {
                if (savedInstanceState.containsKey("title")) {
                    mTitle = savedInstanceState.getString("title")
                }
                if (savedInstanceState.containsKey("isFonts")) {
                    isFonts = savedInstanceState.getBoolean("isFonts")
                }
                if (savedInstanceState.containsKey("selection")) {
                    selectedIndex = savedInstanceState.getInt("selection")
                    // The restored index also seeds the adapter, so the rows redraw with that item
                    // checked.
                    mAdapter.selectedItemIndex = selectedIndex
                }
            }

            return AlertDialog.Builder(context)
                .setTitle(mTitle)
                .setView(R.layout.dialog_settings_picker)
                .setPositiveButton(R.string.ok) { _, _ ->
                    if (isFonts) {
                        // Font mode only records the choice here; onDismiss, which also runs after
                        // OK, passes it on.
                        selectedIndex = mAdapter.selectedItemIndex
                    } else {
                        // ringtone is null when no row is selected, so pressing OK with nothing
                        // picked calls no listener.
                        mAdapter.ringtone?.let {
                            mListener?.onSubmit(mAdapter.selectedItemIndex)
                        }
                    }

                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .create()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs for OK, cancel and any other dismissal, so in font mode the listener is called
        // on every close.
        if (isFonts) {
            mListener?.onSubmit(selectedIndex)
        }
    }

    override fun onStart() {
        super.onStart()

        val dialog = this.dialog
        // super.onStart has already shown the dialog, so the layout passed to setView exists and
        // can be searched.
        mList = dialog?.findViewById(R.id.list)

        mList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mList?.adapter = mAdapter
    }

    fun setSelectedItem(index: Int) {
        mAdapter.selectedItemIndex = index
    }

    inner class SettingsAdapter : RecyclerView.Adapter<SettingsAdapter.ViewHolder>() {

        /**
         * Shared selection, where -1 means none; it is set by row taps, by restore and by
         * setSelectedItem.
         */
        var selectedItemIndex = -1

        /**
         * Example: with five items and selectedItemIndex 2 it yields the third string; with -1 it
         * yields null.
         */
        val ringtone: String?
            get() = if (mData != null && selectedItemIndex > -1) {
                mData!![selectedItemIndex]
            } else {
                null
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = layoutInflater.inflate(R.layout.setting_item, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount(): Int {
            return mData?.size ?: 0
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            mData?.let {
                val obj = it[holder.adapterPosition]
                holder.bind(obj)
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            var rbSetting: AppCompatCheckedTextView? = null

            init {
                rbSetting = itemView.findViewById(R.id.rbSetting)

                rbSetting?.setOnClickListener {
                    // Rebinding the old row makes bind uncheck it, because selectedItemIndex has
                    // already moved on by the time the rebind runs; e.g. with row 1 selected,
                    // tapping row 3 rebinds row 1 unchecked and checks row 3 directly.
                    if (selectedItemIndex > -1) notifyItemChanged(selectedItemIndex)

                    selectedItemIndex = adapterPosition
                    rbSetting?.isChecked = true
                }
            }

            fun bind(ringtoneName: String) {
                // Recycled holders are reset here, so a row is checked only while its position
                // matches the shared selection.
                rbSetting?.isChecked = adapterPosition == selectedItemIndex

                if (isFonts) {
                    mData?.let {
                        // The family is looked up by the row's string, and only a non-null result
                        // replaces the view's current typeface.
                        val typeface = Typeface.create(it[adapterPosition], Typeface.NORMAL)
                        if (typeface != null) {
                            rbSetting?.typeface = typeface
                        }
                    }

                    // Font rows are labelled by number rather than by family name: position 0
                    // reads as the style string followed by 1.
                    rbSetting?.text = getString(R.string.style) + " " + (adapterPosition + 1)
                } else {
                    rbSetting?.text = ringtoneName
                }

            }
        }

    }

    /**
     * In font mode the position may be -1 when no selection was ever made.
     */
    interface OnClickListener {
        fun onSubmit(position: Int)
    }

    companion object {
        /**
         * Builds the dialog with all its state set before it is shown; only title, mode and
         * selection later come back from the saved bundle.
         */
        fun getInstance(listener: OnClickListener,
                        title: String,
                        array: ArrayList<String>,
                        isFonts: Boolean): PickSettingsDialog {
            val dialog = PickSettingsDialog()
            dialog.mListener = listener
            dialog.mTitle = title
            dialog.mData = array
            dialog.isFonts = isFonts
            return dialog
        }
    }
}
