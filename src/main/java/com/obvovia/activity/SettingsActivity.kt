/*
 * Settings screen that shows each saved preference and writes the user's choices back through
 * CustomizationHelper. The helper is created with this activity as its listener, and its
 * on...Changed callbacks refresh the previews. Each switch that needs runtime permissions follows
 * the same chain: check, then request, then on denial a dialog that offers the system settings
 * page, then on return a recheck that either runs the action or unchecks the switch. Every picker,
 * settings-page and document result arrives in onActivityResult, told apart by request code.
 * Backup writes a CSV file on a plain thread, and restore runs RestoreAsyncTask and reschedules
 * the alarms when it succeeds.
 */
package com.obvovia.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.obvovia.R
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.databinding.ActivitySettingsBinding
import com.obvovia.dialog.PickSettingsDialog
import com.obvovia.dialog.ThemeDialog
import com.obvovia.dialog.TimeFormatDialog
import com.obvovia.sync.AlarmSchedulerService
import com.obvovia.sync.BirthdayImportService
import com.obvovia.sync.CalendarImportService
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils
import com.obvovia.util.RestoreAsyncTask
import com.opencsv.CSVWriter
import com.skydoves.colorpickerview.ColorPickerDialog
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import java.io.OutputStreamWriter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalTime
import org.threeten.bp.format.TextStyle

class SettingsActivity : AppCompatActivity(), CustomizationHelper.CustomizationListener {

    /**
     * The switches are kept as fields so that onActivityResult can uncheck them when a permission
     * is still missing after the user returns from the system settings.
     */
    var mSwitchGoogleEvents: SwitchCompat? = null
    var mSwitchBirthdayEvents: SwitchCompat? = null
    var mSwitchCalendarPhoto: SwitchCompat? = null

    /**
     * The preference listener is registered in onCreate and unregistered in onDestroy, so
     * callbacks only reach the activity between those two calls.
     */
    private var mCustomizationHelper: CustomizationHelper? = null

    /**
     * Inflation is lazy, so it first happens at setContentView in onCreate, after setTheme has
     * run, and the views pick up the saved theme.
     */
    private val binding: ActivitySettingsBinding by lazy { ActivitySettingsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must stay before the first use of binding, because views inflated before setTheme
        // would keep the default theme.
        setTheme(CustomizationHelper.getCurrentThemeResId(this))
        setContentView(binding.root)
        mCustomizationHelper = CustomizationHelper(this, this)
        // The listener is registered before the setup methods run, so changes made in the dialogs
        // they open are reported to this activity's callbacks.
        mCustomizationHelper?.registerPrefListener()

        setupToolbar()
        setupStyleSettings()
        setupFormatSettings()
        setupDataSettings()
    }

    override fun onDestroy() {
        mCustomizationHelper?.unregisterPrefListener()
        super.onDestroy()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setBackgroundColor(CustomizationHelper.getBackgroundColor(this))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        // The font family name saved in the preferences becomes a typeface. Only the TextViews
        // that are already children of the toolbar at this point, such as the title set by
        // setSupportActionBar, get it.
        val typeface = Typeface.create(CustomizationHelper.getFontPref(this), Typeface.NORMAL)
        for (i in 0 until binding.toolbar.childCount) {
            val child = binding.toolbar.getChildAt(i)
            if (child is TextView) {
                child.typeface = typeface
            }
        }
    }

    // Colours, theme, font and the calendar photo
    private fun setupStyleSettings() {
        // These previews show the saved colours. The colour callbacks further down repaint them
        // when a colour changes.
        binding.viewBgColor.setBackgroundColor(CustomizationHelper.getBackgroundColor(this))
        binding.viewTextColor.setBackgroundColor(CustomizationHelper.getFontColor(this))
        binding.viewEventColor.setBackgroundColor(CustomizationHelper.getEventColor(this))
        updateThemeColor()

        // All three colour items share one picker dialog and differ only in the title and the
        // listener that receives the OK result.
        binding.itemBgColor.setOnClickListener {
            showColorPicker(R.string.background_color, BackgroundColorListener(this))
        }
        binding.itemTextColor.setOnClickListener {
            showColorPicker(R.string.text_color, TextColorListener(this))
        }
        binding.itemEventColor.setOnClickListener {
            showColorPicker(R.string.event_color, EventColorListener(this))
        }
        binding.itemTheme.setOnClickListener {
            ThemeDialog.getInstance().show(supportFragmentManager, ThemeDialog::class.java.name)
        }
        binding.btnFonts.setOnClickListener { showFontsDialog() }

        mSwitchCalendarPhoto = binding.switchCalendarPhoto
        // The initial state is set before the listener is attached, so restoring it does not start
        // a permission request or a photo pick. The switch is on when a background image URI is
        // stored.
        mSwitchCalendarPhoto?.isChecked = CustomizationHelper.getBackgroundImage(this) != null
        // Turning the switch off clears the image. Turning it on picks a photo straight away if
        // every photo permission is granted; otherwise the answer comes back in
        // onRequestPermissionsResult under RC_PERMISSION_PHOTO.
        mSwitchCalendarPhoto?.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                CustomizationHelper.setBackgroundImage(this, null)
            } else if (hasPermissions(PHOTO_PERMISSIONS)) {
                pickPhoto()
            } else {
                ActivityCompat.requestPermissions(this, PHOTO_PERMISSIONS, RC_PERMISSION_PHOTO)
            }
        }
    }

    // Time format, first day of the week, alarm sound and the imported events
    private fun setupFormatSettings() {
        // The preview formats the current time in the saved format, so the label shows what times
        // will look like.
        updateTimeFormat()
        binding.btnTimeFormat.setOnClickListener {
            TimeFormatDialog.getInstance().show(supportFragmentManager, TimeFormatDialog::class.java.name)
        }

        updateWeekStart(CustomizationHelper.getFirstDayOfWeek(this))
        binding.btnWeekStart.setOnClickListener { showWeekStartDialog() }

        // The stored title is shown without querying the ringtone, because onAlarmSoundPicked
        // saves the title together with the URI.
        binding.tvAlarmSound.text = CustomizationHelper.getAlarmSoundTitle(this)
        binding.btnAlarmSound.setOnClickListener { pickAlarmSound() }

        mSwitchGoogleEvents = binding.switchGoogleEvents
        // This follows the same order as the photo switch: the state is restored first and the
        // listener is attached afterwards, so restoring the saved value never starts a sync.
        mSwitchGoogleEvents?.isChecked = CustomizationHelper.getSyncGoogleEvents(this)
        mSwitchGoogleEvents?.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                setGoogleEventsSync(false)
            } else if (hasPermissions(CALENDAR_PERMISSIONS)) {
                setGoogleEventsSync(true)
            } else {
                ActivityCompat.requestPermissions(this, CALENDAR_PERMISSIONS, RC_PERMISSION_CALENDAR)
            }
        }

        mSwitchBirthdayEvents = binding.switchBirthdayEvents
        // Birthdays need both contacts and calendar access, and hasPermissions requires every one
        // of them before the sync starts.
        mSwitchBirthdayEvents?.isChecked = CustomizationHelper.getSyncBDEvents(this)
        mSwitchBirthdayEvents?.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                setBirthdayEventsSync(false)
            } else if (hasPermissions(BIRTHDAY_PERMISSIONS)) {
                setBirthdayEventsSync(true)
            } else {
                ActivityCompat.requestPermissions(this, BIRTHDAY_PERMISSIONS, RC_PERMISSION_BIRTHDAY)
            }
        }
    }

    // Backup, restore, privacy policy and rate us
    private fun setupDataSettings() {
        binding.btnBackup.setOnClickListener {
            // The system file creator suggests BACKUP_FILE_NAME, which the user may change. The
            // chosen URI comes back under RC_BACKUP.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "text/csv"
                putExtra(Intent.EXTRA_TITLE, BACKUP_FILE_NAME)
            }
            startActivityForResult(intent, RC_BACKUP)
        }
        binding.btnRestore.setOnClickListener {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                // Any MIME type is accepted, so a backup that its provider does not label as CSV
                // can still be picked.
                type = "*/*"
            }
            startActivityForResult(intent, RC_RESTORE)
        }
        binding.btnPrivacyPolicy.setOnClickListener {
            // Opening a link throws when no app can view it. The exception is only printed.
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_POLICY_URL)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.btnRateUs.setOnClickListener { rateUs() }
    }

    private fun showColorPicker(titleRes: Int, listener: ColorEnvelopeListener) {
        // The picker has a brightness slider but no alpha slider. Cancel just dismisses, and only
        // the positive button reaches the listener.
        ColorPickerDialog.Builder(this)
            .setTitle(titleRes)
            .setPositiveButton(getString(R.string.ok), listener)
            .setNegativeButton(getString(R.string.cancel)) { dialogInterface, _ -> dialogInterface.dismiss() }
            .attachAlphaSlideBar(false)
            .attachBrightnessSlideBar(true)
            .show()
    }

    private fun showFontsDialog() {
        // The list positions are the values that onSubmit receives. Position 0 is the built-in
        // default family, and the other two come from string resources.
        val fonts = arrayListOf(
            DEFAULT_FONT,
            getString(R.string.dancing_value),
            getString(R.string.carrois_value)
        )
        val dialog = PickSettingsDialog.getInstance(object : PickSettingsDialog.OnClickListener {
            override fun onSubmit(position: Int) {
                // A position outside the list stores nothing.
                if (position in fonts.indices) {
                    CustomizationHelper.setFontPref(fonts[position], this@SettingsActivity)
                }
            }
        }, getString(R.string.fonts), fonts, true)
        // indexOf gives -1 when the saved font is none of the three entries.
        dialog.setSelectedItem(fonts.indexOf(CustomizationHelper.getFontPref(this)))
        dialog.show(supportFragmentManager, PickSettingsDialog::class.java.name)
    }

    private fun showWeekStartDialog() {
        // values() runs from Monday to Sunday, so position 0 is MONDAY and position 6 is SUNDAY.
        // The names list below keeps that order.
        val days = DayOfWeek.values()
        val names = ArrayList(days.map { FormatUtils.firstLetterUpperCase(it.getDisplayName(TextStyle.FULL, Constants.getCurrentCountry())) })
        val dialog = PickSettingsDialog.getInstance(object : PickSettingsDialog.OnClickListener {
            override fun onSubmit(position: Int) {
                if (position in days.indices) {
                    CustomizationHelper.setFirstDayOfWeek(days[position], this@SettingsActivity)
                }
            }
        }, getString(R.string.week_start), names, false)
        // getFirstDayOfWeek can give null (updateWeekStart accepts null), and indexOf(null) then
        // passes -1.
        dialog.setSelectedItem(days.indexOf(CustomizationHelper.getFirstDayOfWeek(this)))
        dialog.show(supportFragmentManager, PickSettingsDialog::class.java.name)
    }

    private fun pickPhoto() {
        // ACTION_OPEN_DOCUMENT is what allows the persistable permission taken in
        // onActivityResult, so the image stays readable later.
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        startActivityForResult(intent, RC_PICK_PHOTO)
    }

    private fun pickAlarmSound() {
        // The picker shows alarm sounds with the default entry and without silence, with the
        // current sound preselected.
        val intent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALARM)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false)
            putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true)
            putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, CustomizationHelper.getAlarmSound(this@SettingsActivity))
        }
        startActivityForResult(intent, RC_ALARM_SOUND)
    }

    private fun onAlarmSoundPicked(uri: Uri) {
        val title = try {
            RingtoneManager.getRingtone(this, uri)?.getTitle(this)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: uri.lastPathSegment ?: uri.toString()
        // The title is stored next to the URI so that setupFormatSettings can show it without
        // loading the ringtone.
        CustomizationHelper.setAlarmSound(uri, this)
        CustomizationHelper.setAlarmSoundTitle(title, this)
        binding.tvAlarmSound.text = title
    }

    private fun setGoogleEventsSync(state: Boolean) {
        // The preference is written before the import service is started or stopped.
        CustomizationHelper.setSyncGoogleEvents(state, this)
        if (state) CalendarImportService.startSync(this) else CalendarImportService.startUnsync(this)
    }

    private fun setBirthdayEventsSync(state: Boolean) {
        CustomizationHelper.setSyncBDEvents(state, this)
        if (state) BirthdayImportService.startSync(this) else BirthdayImportService.startUnsync(this)
    }

    /**
     * Every permission must be granted; an empty array would give true.
     */
    private fun hasPermissions(permissions: Array<String>): Boolean {
        return permissions.all {
            ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
        }
    }

    // Asks to grant the permission in the system settings; cancelling turns the setting off
    private fun showPermissionDeniedDialog(onCancel: Function0<Unit>, onOpenSettings: Function0<Unit>) {
        // The buttons dismiss the dialog, which does not fire the cancel listener, so onCancel
        // runs at most once for each dialog.
        AlertDialog.Builder(this)
            .setTitle(R.string.app_name)
            .setMessage(R.string.permission_denied_message)
            .setPositiveButton(R.string.open_settings) { _, _ -> onOpenSettings() }
            .setNegativeButton(R.string.cancel) { _, _ -> onCancel() }
            .setOnCancelListener { onCancel() }
            .show()
    }

    /**
     * This is public so that the OpenSettings callback classes can reach it. It opens this app's
     * details page, and the request code brings the user back to onActivityResult, where the
     * permission is read again.
     */
    fun openSettings(requestCode: Int) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        startActivityForResult(intent, requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result, which happens when the request is interrupted, counts as denied, just
        // like any single refusal.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            // On denial each feature gets its own cancel and open-settings callbacks. The
            // open-settings callback uses the matching RC_SETTINGS code.
            RC_PERMISSION_PHOTO -> if (granted) pickPhoto() else showPermissionDeniedDialog(
                PhotoPermissionCancel(this),
                PhotoPermissionOpenSettings(this)
            )
            RC_PERMISSION_CALENDAR -> if (granted) setGoogleEventsSync(true) else showPermissionDeniedDialog(
                CalendarPermissionCancel(this),
                CalendarPermissionOpenSettings(this)
            )
            RC_PERMISSION_BIRTHDAY -> if (granted) setBirthdayEventsSync(true) else showPermissionDeniedDialog(
                BirthdayPermissionCancel(this),
                BirthdayPermissionOpenSettings(this)
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The settings page gives no useful result code, so resultCode is ignored and the
            // permission state decides. Unchecking a switch fires its listener, which stores the
            // off state; for the two sync switches it also starts the unsync.
            RC_SETTINGS_PHOTO -> if (hasPermissions(PHOTO_PERMISSIONS)) pickPhoto() else mSwitchCalendarPhoto?.isChecked = false
            RC_SETTINGS_CALENDAR -> if (hasPermissions(CALENDAR_PERMISSIONS)) setGoogleEventsSync(true) else mSwitchGoogleEvents?.isChecked = false
            RC_SETTINGS_BIRTHDAY -> if (hasPermissions(BIRTHDAY_PERMISSIONS)) setBirthdayEventsSync(true) else mSwitchBirthdayEvents?.isChecked = false
            RC_PICK_PHOTO -> {
                val uri = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) {
                    try {
                        // The persistable read grant keeps the image URI usable after a restart. A
                        // provider that refuses it throws SecurityException, which is printed, and
                        // the URI is stored anyway.
                        contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    } catch (e: SecurityException) {
                        e.printStackTrace()
                    }
                    CustomizationHelper.setBackgroundImage(this, uri)
                } else if (CustomizationHelper.getBackgroundImage(this) == null) {
                    mSwitchCalendarPhoto?.isChecked = false
                }
            }
            RC_ALARM_SOUND -> {
                @Suppress("DEPRECATION")
                val uri = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
                if (resultCode == Activity.RESULT_OK && uri != null) onAlarmSoundPicked(uri)
            }
            RC_BACKUP -> {
                val uri = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) backupEvents(uri)
            }
            RC_RESTORE -> {
                val uri = data?.data
                if (resultCode == Activity.RESULT_OK && uri != null) restoreEvents(uri)
            }
        }
    }

    // Writes the user's events (and the holidays they deleted) to the CSV file the user picked
    private fun backupEvents(uri: Uri) {
        val context = applicationContext
        Thread {
            val error = try {
                // A null DBHelper instance throws here and is reported like any other error,
                // through the toast.
                val events = DBHelper.getInstance(context)!!.db.eventDAO().allUserEventsAndDeletedAdminEvents
                // openOutputStream can return null, so it is turned into an exception whose
                // message is the URI.
                val out = contentResolver.openOutputStream(uri) ?: throw IllegalStateException(uri.toString())
                // use closes the writer and, through it, the output stream. The file holds one
                // header row from getColumnNames followed by one row per event.
                CSVWriter(OutputStreamWriter(out)).use { writer ->
                    writer.writeNext(EventEntity.getColumnNames())
                    for (event in events) {
                        writer.writeNext(event.getBackupArray())
                    }
                }
                null
            } catch (e: Exception) {
                e.printStackTrace()
                // null means success. Otherwise the message is used, or toString when the
                // exception has no message.
                e.message ?: e.toString()
            }
            // A Toast must be shown from the main thread, so the result is posted back to it.
            runOnUiThread {
                val message = if (error == null) getString(R.string.backup_done)
                else getString(R.string.backup_failed, error)
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }.start()
    }

    @Suppress("DEPRECATION")
    private fun restoreEvents(uri: Uri) {
        val context = applicationContext
        // The alarms are rescheduled only after a restore without errors, so the restored events
        // get their alarms.
        RestoreAsyncTask(uri, object : RestoreAsyncTask.RestoreCallback {
            override fun onRestoreFinished(error: String?) {
                if (error == null) {
                    Toast.makeText(context, R.string.restore_done, Toast.LENGTH_LONG).show()
                    AlarmSchedulerService.startService(context)
                } else {
                    Toast.makeText(context, getString(R.string.restore_failed, error), Toast.LENGTH_LONG).show()
                }
            }
        }, context).execute()
    }

    private fun rateUs() {
        // The store app is tried first. When no app handles that intent, ActivityNotFoundException
        // leads to the store's web page.
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    private fun updateThemeColor() {
        // Theme 0 shows a black swatch, and any other value shows a white one.
        binding.themeColor.setBackgroundColor(
            if (CustomizationHelper.getTheme(this) == 0) Color.BLACK else Color.WHITE
        )
    }

    private fun updateTimeFormat() {
        binding.tvTimeFormat.text = FormatUtils.getFormattedTime(LocalTime.now(), this)
    }

    private fun updateWeekStart(day: DayOfWeek?) {
        // A null day leaves the label empty.
        binding.tvWeekStart.text = day?.let {
            FormatUtils.firstLetterUpperCase(it.getDisplayName(TextStyle.FULL, Constants.getCurrentCountry()))
        } ?: ""
    }

    /**
     * The empty callbacks belong to settings that this screen does not display.
     */
    override fun onSubStatusChanged(status: Boolean) {}

    override fun onThemeChanged() {
        updateThemeColor()
    }

    override fun onFontSizeChanged() {}

    override fun onTextFontChanged(font: String) {
        // the font comes with the activity's theme
        recreate()
    }

    override fun onShowWeekNumberChanged(state: Boolean) {}

    /**
     * The toolbar follows the background colour, as it does in setupToolbar.
     */
    override fun onBackgroundColorChanged(color: Int) {
        binding.viewBgColor.setBackgroundColor(color)
        binding.toolbar.setBackgroundColor(color)
    }

    override fun onTextColorChanged(color: Int) {
        binding.viewTextColor.setBackgroundColor(color)
    }

    override fun onEventColorChanged(color: Int) {
        binding.viewEventColor.setBackgroundColor(color)
    }

    override fun onFirstWeekDayChanged(day: DayOfWeek?) {
        updateWeekStart(day)
    }

    override fun onBackgroundImageChanged(file: Uri?) {}

    override fun onTimeFormatChanged() {
        updateTimeFormat()
    }

    override fun onAdmobPrefsChanged() {}

    override fun onRewardWatchedStatusChanged(status: Boolean) {}

    /**
     * The request codes sit in three separate ranges: 300s for permission requests, 400s for the
     * system settings page and 500s for pickers. This lets each result method tell them apart.
     */
    companion object {
        // codes of the system settings screens opened when a permission is missing
        internal const val RC_SETTINGS_PHOTO = 400
        internal const val RC_SETTINGS_CALENDAR = 401
        internal const val RC_SETTINGS_BIRTHDAY = 402

        /**
         * These codes are answered only in onRequestPermissionsResult.
         */
        private const val RC_PERMISSION_PHOTO = 300
        private const val RC_PERMISSION_CALENDAR = 301
        private const val RC_PERMISSION_BIRTHDAY = 302

        /**
         * These codes are answered only in onActivityResult, and each one carries data only when
         * resultCode is RESULT_OK.
         */
        private const val RC_PICK_PHOTO = 500
        private const val RC_ALARM_SOUND = 501
        private const val RC_BACKUP = 502
        private const val RC_RESTORE = 503

        /**
         * This is the first entry of the font list and the family used when nothing else is
         * chosen.
         */
        private const val DEFAULT_FONT = "sans-serif-condensed-light"
        private const val BACKUP_FILE_NAME = "calendar_backup.csv"
        private const val PRIVACY_POLICY_URL = "https://app.primary-backend.example/privacy-policy"

        /**
         * From API 33 on this is READ_MEDIA_IMAGES, and before that READ_EXTERNAL_STORAGE. The
         * array always holds exactly one entry.
         */
        private val PHOTO_PERMISSIONS = arrayOf(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
            else Manifest.permission.READ_EXTERNAL_STORAGE
        )
        private val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR)

        // the birthdays are read from the contacts' calendar
        private val BIRTHDAY_PERMISSIONS = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALENDAR)

        /**
         * Static entry point that opens this screen.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SettingsActivity::class.java))
        }
    }
}
