/*
 * Shows a full-screen alarm over the lock screen with the event title and the current date and
 * time, and plays the chosen alarm sound in a loop. `onCreateDialog` sets up the window, and
 * `onCreateView` fills in the views, starts the player and schedules an automatic stop after 60
 * seconds. A right swipe or that timeout leads to `stopAlarming`, which releases the player,
 * dismisses the dialog and notifies the listener. `onDestroyView` cancels the timer and releases
 * whatever player is left. The listener is set only through `getInstance` and is not saved, so a
 * fragment re-created by the system stops without notifying anyone.
 */
package com.obvovia.dialog

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.obvovia.R
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils
import com.obvovia.util.SwipeButton

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

class AlarmScreenDialog : AppCompatDialogFragment() {
    private var mListener: AlarmDialogListener? = null
    private var mTitle: String? = null
    /**
     * The no-argument `Handler` is bound to the looper of the thread that constructs the fragment,
     * so the timeout runs on that thread.
     */
    private val mHandler = Handler()
    /**
     * Timeout task posted in `onCreateView` and removed on swipe and in `onDestroyView`.
     */
    private val mRunnable = Runnable {
        stopAlarming()
    }
    /**
     * Null before the sound starts and after `stopAlarming` or `onDestroyView` releases it, so the
     * two release paths do not both act on the same player.
     */
    private var mp: MediaPlayer? = null

    interface AlarmDialogListener {
        fun onStopAlarming()
    }

    private fun setAlarmDialogListener(listener: AlarmDialogListener?) {
        mListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = context
        // When the fragment is not attached to a context, the default dialog is used without the
        // alarm window setup.
        context ?: return super.onCreateDialog(savedInstanceState)
        val d = Dialog(context, R.style.MyCustomTheme)
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val lp = d.window?.attributes
        lp?.run {
            gravity = Gravity.CENTER
            // ANDing with the inverted bit clears only the dim flag and leaves every other window
            // flag as it was.
            flags = flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND.inv()
        }
        // Wake the device and show the alarm above the lock screen
        d.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_FULLSCREEN or
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        // The edited attributes are written back so the centring and cleared dim flag apply.
        d.window?.setAttributes(lp)
        d.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view: View? = inflater.inflate(R.layout.activity_alarm, container, false)

        mTitle = arguments?.getString("extraEventTitle")

        val title: TextView? = view?.findViewById(R.id.tvEventName)
        val date: TextView? = view?.findViewById(R.id.tvDate)
        val time: TextView? = view?.findViewById(R.id.tvTime)
        title?.text = mTitle
        val nowTime = LocalTime.now()
        val nowDate = LocalDate.now()
        // The date is formatted with the alarm date pattern in the locale returned by
        // `Constants.getCurrentCountry()`.
        val dateDTF = DateTimeFormatter.ofPattern(FormatUtils.alarmDateFormatPattern, Constants.getCurrentCountry())
        date?.text = nowDate.format(dateDTF)
        time?.text = FormatUtils.getFormattedTime(nowTime, activity)
        val button: SwipeButton? = view?.findViewById(R.id.btnDismissSwipe)
        button?.setSwipeListener(object : SwipeButton.SwipeListener {
            override fun onSwipeRight() {
                // Cancels the pending timeout so the timer does not call `stopAlarming` again
                // after a manual stop.
                mHandler.removeCallbacks(mRunnable)
                stopAlarming()
                mListener?.onStopAlarming()
            }
        })
        context?.run {
            try {
                // `MediaPlayer.create` returns null when it cannot prepare the sound; the later
                // `mp?.` calls are then skipped, and the alarm shows without sound.
                mp = MediaPlayer.create(this, CustomizationHelper.getAlarmSound(this))
                mp?.isLooping = true
                mp?.start()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // 60000 ms means the alarm stops by itself after one minute if it is not swiped.
        mHandler.postDelayed(mRunnable, 60000)
        return view
    }

    override fun onDestroyView() {
        // Removing the timeout keeps it from running `stopAlarming` against a fragment whose view
        // is gone.
        mHandler.removeCallbacks(mRunnable)
        mp?.release()
        mp = null
        super.onDestroyView()
    }

    /**
     * If `stop()` or `release()` throws, `mp` is not set to null, so `onDestroyView` still tries
     * to release it later.
     */
    private fun stopAlarming() {
        try {
            mp?.apply {
                stop()
                release()
            }
            mp = null
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // Clears the keep-screen-on flag before dismissing, so the device can sleep again.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        dialog?.dismiss()
        mListener?.onStopAlarming()
    }

    companion object {
        fun getInstance(listener: AlarmDialogListener): AlarmScreenDialog {
            val fragment = AlarmScreenDialog()
            fragment.setAlarmDialogListener(listener)
            return fragment
        }
    }
}
