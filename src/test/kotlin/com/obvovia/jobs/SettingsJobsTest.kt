/*
 * Works the settings screen as a user would and checks that each choice is stored through
 * CustomizationHelper and shows on the main screen, on a home-screen widget, or in a backup file.
 * Every test builds MainActivity first and reaches SettingsActivity through its menu with
 * openSettings. Colour and list dialogs are answered through pickColour and choose, and the
 * system's document and ringtone pickers through receiveResult with a crafted intent. Each test
 * starts with a fresh WorkManager and ends with all work cancelled and the WorkManager and
 * database forgotten.
 */
package com.obvovia.jobs

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.WorkManager
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.activity.SettingsActivity
import com.obvovia.allViews
import com.obvovia.dao
import com.obvovia.database.EventEntity
import com.obvovia.forgetDatabase
import com.obvovia.forgetWorkManager
import com.obvovia.util.CustomizationHelper
import com.obvovia.waitUntil
import com.obvovia.widget.CalendarWidget
import com.opencsv.CSVReader
import com.skydoves.colorpickerview.ColorPickerView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the calendar photo is decoded as on a phone
class SettingsJobsTest {
    /**
     * The Robolectric application shared by all tests; its WorkManager and database are reset
     * around each test.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun startWorkManagerAnew() = forgetWorkManager()

    @After
    fun tearDown() {
        WorkManager.getInstance(app).cancelAllWork().result.get()
        forgetWorkManager()
        forgetDatabase()
    }

    /**
     * The menu click may start more than one activity. generateSequence keeps taking the next
     * started activity until one targets SettingsActivity, and it stops at null, so first throws
     * if none does. The settings screen is built from that intent, so any extras it carries reach
     * the activity.
     */
    private fun openSettings(main: MainActivity): SettingsActivity {
        shadowOf(main).clickMenuItem(R.id.actionSettings)
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == SettingsActivity::class.java.name }
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    /** The texts of the selected day's events on the main screen. */
    private fun listed(main: MainActivity): List<TextView> = main.findViewById<View>(R.id.listEvents)
        .apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }.allViews().filterIsInstance<TextView>()

    private fun latestDialog(): Dialog {
        // Dialogs may be created after the click returns, so this waits until the latest one is
        // showing.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Clicks a colour row, finds the first ColorPickerView in the dialog and sets the colour. It
     * fires the picker's listener as coming from the user, then confirms with the positive button.
     * The colour read back from the picker's envelope is returned, so callers compare the stored
     * colour with what the picker reports, not with the colour asked for.
     */
    private fun pickColour(row: View, colour: Int): Int {
        row.performClick()
        val dialog = latestDialog() as AlertDialog
        val picker = dialog.window!!.decorView.allViews().filterIsInstance<ColorPickerView>().first()
        picker.setPureColor(colour) // as a touch on the palette does
        picker.fireColorListener(colour, true)
        val picked = picker.colorEnvelope.color
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The confirm click posts work to the main looper; idling it lets the colour reach the
        // main screen and the widget before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return picked
    }

    /**
     * Lays out the dialog's decor view so its list rows exist as views, then clicks the first
     * TextView whose text matches exactly, and fails if none does. It confirms with the positive
     * button and runs the posted work.
     */
    private fun choose(dialog: Dialog, text: String) {
        dialog.window!!.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        dialog.window!!.decorView.allViews().first { it is TextView && it.text.toString() == text }.performClick()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun coloursAndPhotoAreStoredAndShowOnTheMainScreenAndTheWidget() {
        val today = LocalDate.now()
        // A user event today at 15:30 gives the main list something to colour.
        dao().insert(EventEntity.getUserManualEventFrom("Dentist", today, today, LocalTime.of(15, 30), null, 0, null, null))
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The widget exists before the colours change, so the test checks that a change reaches a
        // widget already on the home screen.
        val widgetId = widgets.createWidget(CalendarWidget::class.java, R.layout.widget_layout)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { listed(main).any { it.text.toString() == "Dentist" } }
        val settings = openSettings(main)

        val bg = pickColour(settings.findViewById(R.id.itemBgColor), Color.rgb(255, 30, 40))
        // The picker must report exactly the red that was set, or the following comparisons would
        // test a different colour.
        assertEquals(Color.rgb(255, 30, 40), bg)
        assertEquals(bg, (main.findViewById<View>(R.id.viewCalendarBg).background as ColorDrawable).color)
        val widgetHeader = widgets.getViewFor(widgetId).findViewById<TextView>(R.id.tvTodayText)
        assertEquals(bg, (widgetHeader.background as ColorDrawable).color)

        val text = pickColour(settings.findViewById(R.id.itemTextColor), Color.rgb(10, 255, 60))
        assertEquals(text, main.findViewById<TextView>(R.id.tvMonth).currentTextColor)
        assertEquals(text, widgets.getViewFor(widgetId).findViewById<TextView>(R.id.tvTodayText).currentTextColor)

        val event = pickColour(settings.findViewById(R.id.itemEventColor), Color.rgb(40, 60, 255))
        // The event's text colour is applied after the list rebinds, so it is polled.
        waitUntil { listed(main).first { it.text.toString() == "Dentist" }.currentTextColor == event }

        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        settings.findViewById<CompoundButton>(R.id.switchCalendarPhoto).performClick()
        // A 4 by 4 PNG is written to the app's files, and the native graphics mode decodes it as
        // on a phone. It is written after the switch is clicked but before the picker's result is
        // delivered, which is when the image is read.
        val photo = Uri.fromFile(File(app.filesDir, "photo.png").apply {
            outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        })
        val picker = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // Answers the document picker with the photo's URI; the helper must store it unchanged,
        // and the main screen's background image must then be shown with a drawable.
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(photo, CustomizationHelper.getBackgroundImage(app))
        main.findViewById<ImageView>(R.id.imageCalendarBg).let { assertTrue(it.isShown && it.drawable != null) }
    }

    @Test
    fun formatsFontThemeAndAlarmSoundAreStoredAndShow() {
        val today = LocalDate.now()
        dao().insert(EventEntity.getUserManualEventFrom("Dentist", today, today, LocalTime.of(15, 30), null, 0, null, null))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With the default format the time reads 15:30, which is checked before the format is
        // changed.
        waitUntil { listed(main).any { it.text.contains("15:30") } }
        var settings = openSettings(main)

        settings.findViewById<View>(R.id.btnTimeFormat).performClick()
        choose(latestDialog(), app.getString(R.string.time_format_ampm))
        // In 12-hour form, 15:30 reads 03:30 PM.
        waitUntil { listed(main).any { it.text.contains("03:30 PM") } }

        settings.findViewById<View>(R.id.btnWeekStart).performClick()
        choose(latestDialog(), "Sunday")
        // The first day header must follow the new week start at once, and the settings row must
        // show the chosen day.
        assertEquals("Sun", main.findViewById<TextView>(R.id.day_1_title).text.toString())
        assertEquals("Sunday", settings.findViewById<TextView>(R.id.tvWeekStart).text.toString())

        // Any content URI serves as the chosen ringtone; the helper must return the same URI, and
        // the settings row must show the helper's title for it.
        val ringtone = Uri.parse("content://media/internal/audio/media/31")
        settings.findViewById<View>(R.id.btnAlarmSound).performClick()
        val picker = shadowOf(settings).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        shadowOf(settings).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, ringtone))
        assertEquals(ringtone, CustomizationHelper.getAlarmSound(app))
        assertEquals(CustomizationHelper.getAlarmSoundTitle(app), settings.findViewById<TextView>(R.id.tvAlarmSound).text.toString())

        // "Style 2" is the cursive font; the settings screen starts again in its theme
        settings.findViewById<View>(R.id.btnFonts).performClick()
        choose(latestDialog(), app.getString(R.string.style) + " 2")
        // The font is stored as the dancing_value string itself, and the main screen's month title
        // must use a typeface created from that name.
        assertEquals(app.getString(R.string.dancing_value), CustomizationHelper.getFontPref(app))
        assertEquals(Typeface.create(app.getString(R.string.dancing_value), Typeface.NORMAL), main.findViewById<TextView>(R.id.tvMonth).typeface)

        // the white theme (the main screen starts again in it)
        settings = openSettings(main)
        settings.findViewById<View>(R.id.itemTheme).performClick()
        choose(latestDialog(), app.getString(R.string.theme_white))
        // The white theme is stored as 1, and the settings screen shows white as the theme's
        // swatch.
        assertEquals(1, CustomizationHelper.getTheme(app))
        assertEquals(Color.WHITE, (settings.findViewById<View>(R.id.themeColor).background as ColorDrawable).color)
    }

    @Test
    fun backupWritesTheEventsToThePickedFileAndRestoreBringsThemBack() {
        val today = LocalDate.now()
        // The event has an alarm at 15:00, and the holiday is marked deleted, so the backup and
        // restore must keep both the alarm and the deleted flag.
        dao().insert(EventEntity.getUserManualEventFrom("Dentist", today, today, LocalTime.of(15, 30), LocalTime.of(15, 0), 0, null, null))
        dao().insert(EventEntity.getHolidayEventFrom(501, "Labour Day", today, today).apply { is_deleted = true })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val settings = openSettings(main)
        // The backup file's URI, inside the app's files, is handed to both the create and the open
        // picker.
        val file = Uri.fromFile(File(app.filesDir, "calendar_backup.csv"))

        settings.findViewById<View>(R.id.btnBackup).performClick()
        val create = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        shadowOf(settings).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(file))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.backup_done) }
        // The first CSV row must be the column names, and the title is the second column of each
        // data row. The deleted holiday is written too, and the titles are sorted because the row
        // order is not checked.
        val rows = CSVReader(File(file.path!!).reader()).readAll()
        assertEquals(EventEntity.getColumnNames().toList(), rows.first().toList())
        assertEquals(listOf("Dentist", "Labour Day"), rows.drop(1).map { it[1] }.sorted())

        // all is lost (a new phone, say): restoring the file brings the events back to the calendar
        dao().deleteSingleEvent(dao().allUserEvents.single())
        // With the user event and all holidays deleted, the database holds nothing from the
        // backup, so anything found afterwards came from the restore.
        dao().deleteAllHolidays()
        waitUntil { listed(main).none { it.text.toString() == "Dentist" } }
        settings.findViewById<View>(R.id.btnRestore).performClick()
        val open = shadowOf(settings).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.intent.action)
        shadowOf(settings).receiveResult(open.intent, Activity.RESULT_OK, Intent().setData(file))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.restore_done) }
        waitUntil { listed(main).any { it.text.toString() == "Dentist" } }
        assertEquals(LocalTime.of(15, 0), dao().allUserEvents.first { it.title == "Dentist" }.alarm_time)
        // The holiday comes back under its id 501 and still marked deleted.
        assertTrue(dao().getEventById(501).single().is_deleted)
    }
}
