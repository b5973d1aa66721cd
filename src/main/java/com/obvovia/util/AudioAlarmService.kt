/*
 * Plays a looping alarm for an event, shows AlarmActivity and keeps an ongoing foreground
 * notification with a stop button. Companion helpers build start and stop intents, and
 * onStartCommand dispatches on their action. In this file, a stop request from stopAlarm or the
 * notification button is rebroadcast through BroadCastEvent as AudioAlarmEvent.StopAlarm. The
 * one-minute timeout sends the same event. A collector launched in onCreate turns the event into
 * stopAlarming. The wake lock, MediaPlayer and pending handler callbacks are shared state,
 * released in stopAlarming and again in onDestroy.
 */
package com.obvovia.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import com.obvovia.R
import com.obvovia.activity.AlarmActivity
import com.obvovia.sync.AlarmSchedulerService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterIsInstance

/**
 * A service will be work on background to handle Notification event and it's actions
 */
class AudioAlarmService : Service() {

    companion object {
        const val TAG = "AudioAlarmService"
        const val ACTION_STOP_ALARM = "actionStopAlarm"
        const val ACTION_START_ALARM = "actionStartAlarm"
        const val RC_STOP_ALARM = 777

        /**
         * On Android O and later, startForegroundService obliges the service to call
         * startForeground shortly, which startAlarming does.
         */
        fun startAlarm(context: Context, title: String) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(getAlarmIntent(context, title))
            } else {
                context.startService(getAlarmIntent(context, title))
            }
        }

        /**
         * The stop action is turned into a StopAlarm broadcast rather than stopping directly, so a
         * running instance ends through its collector.
         */
        fun stopAlarm(context: Context) {
            val intent = Intent(context, AudioAlarmService::class.java).apply {
                action = ACTION_STOP_ALARM
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * The title extra key matches what onStartCommand reads and forwards to AlarmActivity.
         */
        fun getAlarmIntent(context: Context, title: String) =
            Intent(context, AudioAlarmService::class.java).apply {
                putExtra("extraEventTitle", title)
                action = ACTION_START_ALARM
            }
    }

    /**
     * Null whenever no alarm sound is prepared; resetPlayer returns it to null.
     */
    private var mp: MediaPlayer? = null

    /**
     * Stays null if PowerManager is unavailable, making every wake-lock call a no-op.
     */
    private var wl: PowerManager.WakeLock? = null

    /**
     * The no-argument Handler binds to the looper of the creating thread, here the main thread.
     */
    private val mHandler = Handler()
    /**
     * The timeout broadcasts instead of calling stopAlarming so that every stop takes the same
     * path; it is a field so the collector can cancel it.
     */
    private val mRunnable = Runnable {
        BroadCastEvent.sendAudioAlarmEvent(AudioAlarmEvent.StopAlarm)
    }

    // CoroutineScope tied to this service's lifecycle.
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    override fun onCreate() {
        super.onCreate()
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; it is only
        // created here and acquired per alarm.
        val pm = this.getSystemService(Context.POWER_SERVICE) as PowerManager?
        wl = pm?.newWakeLock(
            PowerManager.FULL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "oldcalendar:alarmServiceWakelock"
        )

        // Started in onCreate so the collector exists before onStartCommand can send a stop event.
        observeAudioAlarmEvents()
    }


    private fun observeAudioAlarmEvents() {
        // Collecting on Dispatchers.Main keeps stopAlarming on the same thread as the handler
        // callbacks, so they never run concurrently.
        serviceScope.launch {
            BroadCastEvent.audioAlarmEvents
                .filterIsInstance<AudioAlarmEvent.StopAlarm>()
                .collect {
                    // Without this, a later timeout would broadcast StopAlarm again after a manual
                    // stop.
                    mHandler.removeCallbacks(mRunnable)
                    stopAlarming()
                }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        TODO("Return the communication channel to the service.")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let { intent ->
            when (intent.action) {
                ACTION_START_ALARM -> {
                    // A start request without a title stops the service without sounding anything.
                    val eventTitle = intent.getStringExtra("extraEventTitle")
                    if (eventTitle != null) {
                        startAlarmActivity(eventTitle)
                        startAlarming(eventTitle)
                    } else {
                        stopSelf()
                    }
                }
                ACTION_STOP_ALARM -> {
                    // Stopping is left to the collector from onCreate.
                    BroadCastEvent.sendAudioAlarmEvent(AudioAlarmEvent.StopAlarm)
                }
                else -> {
                    stopSelf()
                }
            }
        }
            ?: run {
                stopSelf()
            }

        return START_NOT_STICKY
    }

    private fun startAlarmActivity(eventTitle: String) {
        // Starting an activity from a service can throw; the alarm then continues with
        // notification and sound only.
        try {
            val intent = Intent(this@AudioAlarmService, AlarmActivity::class.java).apply {
                putExtra("extraEventTitle", eventTitle)
                // NEW_TASK is required when launching an activity from a non-activity context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.i(TAG, "startAlarmActivity: $e")
        }
    }

    private fun startAlarming(eventTitle: String) {
        // start alarm
        try {
            // The 60-second timeout matches the automatic stop below; stopAlarming releases the
            // lock earlier on a manual stop.
            wl?.acquire(60000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // If no notification is built, the service stops instead of entering the foreground.
        getAudioAlarmNotification(eventTitle)?.let {
            startForeground(NotificationID.getID(), it)
        } ?: run {
            stopSelf()
        }

        // A second start reaching the same instance replaces the previous player rather than
        // layering two sounds.
        if (mp != null) {
            resetPlayer()
        }
        // an earlier alarm's delayed start and one-minute stop must not act on this one
        mHandler.removeCallbacksAndMessages(null)

        try {
            val alarmSound = CustomizationHelper.getAlarmSound(this@AudioAlarmService)
            // MediaPlayer.create returns null on failure, so the safe calls below simply play
            // nothing.
            mp = MediaPlayer.create(this@AudioAlarmService, alarmSound)
            mp?.isLooping = true
            // The sound starts 8 seconds after the activity and notification appear; with the
            // 60-second stop it is audible for about 52 seconds.
            mHandler.postDelayed({
                mp?.start()
            }, 8000L)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stop the alarm automatically after one minute
        mHandler.postDelayed(mRunnable, 60000L)
    }

    /**
     * Uses the same channel id as AlarmNotificationService; if the channel already exists, this
     * leaves its importance and sound unchanged.
     */
    private fun getAudioAlarmNotification(eventTitle: String): Notification? {
        val notificationManagerCompat = NotificationManagerCompat.from(this@AudioAlarmService)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManagerCompat.createNotificationChannel(
                NotificationChannel(
                    "NOTIFICATION_CONSTANTS_CHANNEL_ID",
                    "Calendar notifications",
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }

        // The collapsed view shows only the title; the expanded view adds the stop button.
        val collapsedView = RemoteViews("com.obvovia", R.layout.notification).apply {
            setTextViewText(R.id.notification_text, eventTitle)
        }
        val expandedView = RemoteViews("com.obvovia", R.layout.notification_expanded).apply {
            setTextViewText(R.id.notification_text, eventTitle)
            val intent = Intent(this@AudioAlarmService, AudioAlarmService::class.java).apply {
                action = ACTION_STOP_ALARM
            }
            // The button sends ACTION_STOP_ALARM to this service; RC_STOP_ALARM is the request
            // code, and FLAG_IMMUTABLE is required on Android 12 and later.
            val pending =
                PendingIntent.getService(
                    this@AudioAlarmService,
                    RC_STOP_ALARM,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            setOnClickPendingIntent(R.id.notification_button, pending)
        }

        // No notification sound, because audio comes from the MediaPlayer; ongoing prevents
        // swiping it away while the alarm runs.
        val builder =
            NotificationCompat.Builder(this@AudioAlarmService, "NOTIFICATION_CONSTANTS_CHANNEL_ID")
                .setSmallIcon(R.drawable.call_ntfy)
                .setLargeIcon(getLargeIconBitmap())
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(collapsedView)
                .setCustomBigContentView(expandedView)
                .setSound(null)
                .setOngoing(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setCategory(Notification.CATEGORY_ALARM)
        }

        return builder.build()
    }

    private fun getLargeIconBitmap(): Bitmap =
        BitmapFactory.decodeResource(resources, R.drawable.forex_metatrader)

    /**
     * Releases the wake lock, stops the player, restarts scheduling, then removes the foreground
     * notification and stops the service; the isHeld and null checks let onDestroy repeat the
     * cleanup.
     */
    fun stopAlarming() {
        // stop alarm
        try {
            if (wl?.isHeld == true) wl?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        resetPlayer()

        // Start Scheduling next alarm events
        AlarmSchedulerService.startService(this@AudioAlarmService)
        stopForeground(true)
        stopSelf()
    }

    /**
     * After the first successful call mp is null, so later calls do nothing.
     */
    private fun resetPlayer() {
        try {
            mp?.stop()
            mp?.release()
            mp = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Covers destruction without a prior stopAlarming, for example after stopSelf on an invalid
     * intent.
     */
    override fun onDestroy() {
        // release the wake lock if it is still held
        try {
            if (wl?.isHeld == true) {
                wl?.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // release mediaPlayer if its in active state
        resetPlayer()
        // Cancelling the scope ends the StopAlarm collector, so events sent after destruction
        // reach no dead service.
        serviceScope.cancel()
        super.onDestroy()
    }
}
