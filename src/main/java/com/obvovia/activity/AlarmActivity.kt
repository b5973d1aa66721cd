/*
 * Presents one alarm: the event title from the intent, today's date, the current time, and a swipe
 * control to dismiss. Dismissal goes through BroadCastEvent's audio alarm stream. A swipe emits
 * StopAlarm, and the activity also finishes whenever it collects a StopAlarm, whether or not it
 * sent it.
 */
package com.obvovia.activity

import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.obvovia.databinding.ActivityAlarmBinding
import com.obvovia.dialog.AlarmScreenDialog
import com.obvovia.util.AudioAlarmEvent
import com.obvovia.util.BroadCastEvent
import com.obvovia.util.Constants
import com.obvovia.util.FormatUtils
import com.obvovia.util.SwipeButton

import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * The alarm screen, shown over the lock screen at an event's alarm time.
 * From API 29 AudioAlarmService opens it and plays the sound; a swipe stops the service.
 * Below API 29 the alarm manager opens it directly and AlarmScreenDialog plays the sound.
 */
class AlarmActivity : AppCompatActivity() {

    /**
     * Inflated on first access, so showOverLockScreen can set window flags before the content view
     * exists.
     */
    private val binding: ActivityAlarmBinding by lazy { ActivityAlarmBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lock-screen and screen-on flags are set before the content, so the window appears
        // over the keyguard from its first frame.
        showOverLockScreen()
        setContentView(binding.root)

        // A missing extra leaves the title empty; the same value is passed to the dialog below.
        val title = intent.getStringExtra("extraEventTitle")
        binding.tvEventName.text = title
        val dateDTF = DateTimeFormatter.ofPattern(FormatUtils.alarmDateFormatPattern, Constants.getCurrentCountry())
        binding.tvDate.text = LocalDate.now().format(dateDTF)
        binding.tvTime.text = FormatUtils.getFormattedTime(LocalTime.now(), this)

        binding.btnDismissSwipe.setSwipeListener(object : SwipeButton.SwipeListener {
            override fun onSwipeRight() {
                // Emits StopAlarm before finishing; the collector below receives the same event.
                BroadCastEvent.sendAudioAlarmEvent(AudioAlarmEvent.StopAlarm)
                finish()
            }
        })

        // The service stops the sound by itself after a minute: close the screen with it
        lifecycleScope.launch {
            // The shared flow keeps no replay, so only stop events sent after this launch are
            // collected. lifecycleScope ends the collection when the activity is destroyed.
            BroadCastEvent.audioAlarmEvents
                .filterIsInstance<AudioAlarmEvent.StopAlarm>()
                .collect { finish() }
        }

        // Checking savedInstanceState means that after a rotation the restored dialog is reused
        // rather than a second one being added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && savedInstanceState == null) {
            AlarmScreenDialog.getInstance(object : AlarmScreenDialog.AlarmDialogListener {
                override fun onStopAlarming() {
                    finish()
                }
            }).apply {
                arguments = Bundle().apply { putString("extraEventTitle", title) }
            }.show(supportFragmentManager, AlarmScreenDialog::class.java.name)
        }
    }

    private fun showOverLockScreen() {
        // The activity methods exist from API 27; older versions use the deprecated window flags
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        // Keeps the screen lit for as long as the alarm screen is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
