package com.obvovia.jobs

import android.app.Activity
import android.app.Dialog
import android.appwidget.AppWidgetManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import java.io.File
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obvovia.MainActivity
import com.obvovia.R
import com.obvovia.activity.SettingsActivity
import com.obvovia.allViews
import com.obvovia.dao
import com.obvovia.database.EventEntity
import com.obvovia.forgetDatabase
import com.obvovia.util.CustomizationHelper
import com.obvovia.waitUntil
import com.obvovia.widget.CalendarWidget
import com.skydoves.colorpickerview.ColorPickerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = forgetDatabase()

    private fun openSettings(main: MainActivity): SettingsActivity {
        shadowOf(main).clickMenuItem(R.id.actionSettings)
        val intent = generateSequence { shadowOf(main).nextStartedActivity }
            .first { it.component?.className == SettingsActivity::class.java.name }
        return Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
    }

    private fun latestDialog(): Dialog {
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun pickColour(row: View, colour: Int): Int {
        row.performClick()
        val dialog = latestDialog() as AlertDialog
        val picker = dialog.window!!.decorView.allViews().filterIsInstance<ColorPickerView>().first()
        picker.setPureColor(colour) // as a touch on the palette does
        picker.fireColorListener(colour, true)
        val picked = picker.colorEnvelope.color
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return picked
    }

    private fun choose(dialog: Dialog, text: String) {
        dialog.window!!.decorView.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        dialog.window!!.decorView.allViews().first { it is TextView && it.text.toString() == text }.performClick()
        (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choicesAreStoredAndShowOnTheMainScreenAndTheWidget() {
        val today = LocalDate.now()
        dao().insert(EventEntity.getUserManualEventFrom("Dentist", today, today, LocalTime.of(15, 30), null, 0, null, null))
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = widgets.createWidget(CalendarWidget::class.java, R.layout.widget_layout)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<View>(R.id.listEvents)
        fun listText() = list.apply { measure(1080, 1600); layout(0, 0, 1080, 1600) }.allViews()
            .filterIsInstance<TextView>().joinToString("|") { it.text.toString() }
        waitUntil { listText().contains("15:30") }
        val settings = openSettings(main)

        // background colour: main screen and widget header take it
        val bg = pickColour(settings.findViewById(R.id.itemBgColor), Color.rgb(255, 30, 40))
        assertEquals(Color.rgb(255, 30, 40), bg)
        assertEquals(bg, (main.findViewById<View>(R.id.viewCalendarBg).background as ColorDrawable).color)
        val header = widgets.getViewFor(widgetId).findViewById<TextView>(R.id.tvTodayText)
        assertEquals(bg, (header.background as ColorDrawable).color)

        // text colour: month title
        val text = pickColour(settings.findViewById(R.id.itemTextColor), Color.rgb(10, 255, 60))
        assertEquals(text, main.findViewById<TextView>(R.id.tvMonth).currentTextColor)

        // time format: 12 hours in the events list
        settings.findViewById<View>(R.id.btnTimeFormat).performClick()
        choose(latestDialog(), app.getString(R.string.time_format_ampm))
        waitUntil { listText().contains("03:30 PM") }

        // first day of the week: Sunday heads the week
        settings.findViewById<View>(R.id.btnWeekStart).performClick()
        choose(latestDialog(), "Sunday")
        assertEquals("Sun", main.findViewById<TextView>(R.id.day_1_title).text.toString())
        assertEquals("Sunday", settings.findViewById<TextView>(R.id.tvWeekStart).text.toString())

        // calendar photo
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        settings.findViewById<android.widget.CompoundButton>(R.id.switchCalendarPhoto).isChecked = true
        val photo = Uri.fromFile(File(app.filesDir, "photo.png").apply {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", this)
        })
        val pick = shadowOf(settings).nextStartedActivityForResult
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(photo))
        assertEquals(photo, CustomizationHelper.getBackgroundImage(app))
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.imageCalendarBg).visibility)
    }
}
