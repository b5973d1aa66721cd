/*
 * Shows a form for editing one event, filled from a copy of the given EventEntity, and hands the
 * edited copy back through OnClickListener.onSubmit when OK passes validation. The working values
 * startDate, endDate and eventTime are shared by the date and time pickers, the saved-state bundle
 * and formEvent, which writes them back into mEvent. When updateAll is set, a background thread
 * loads the recurring series from the database, replaces the shown start and end dates, and then
 * re-enables the date fields. The repeat spinner, the end-date checkbox and the end date depend on
 * each other: an end date after the start date forces the spinner to position 0 and disables it,
 * and any non-zero position hides the end-date row. Speech recognition can append recognised text
 * to the title.
 */
package com.obvovia.dialog

import android.app.Activity
import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.provider.Settings
import android.speech.RecognizerIntent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import com.obvovia.R
import com.obvovia.database.DBHelper
import com.obvovia.database.EventEntity
import com.obvovia.util.Constants
import com.obvovia.util.CustomizationHelper
import com.obvovia.util.FormatUtils
import com.obvovia.util.canScheduleExactAlarms
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

// the defaults are for the system, which rebuilds a shown dialog with none of these: with no listener it closes (onResume)
open class EditEventDialog(
    event: EventEntity = EventEntity.getUserManualEventFrom("", null, null, LocalTime.MIDNIGHT, null, 0, null, null),
    updateAll: Boolean = false,
    private val listener: OnClickListener? = null
) : BaseDialogFragment() {

    /**
     * View references are assigned in onCreateView and stay null before that; every use goes
     * through a safe call, so a view missing from the chosen layout is skipped rather than
     * failing.
     */
    private var titleDialog: TextView? = null
    private var inputEventName: EditText? = null
    private var tvStartDate: TextView? = null
    private var tvEndDate: TextView? = null
    private var endDateRow: TableRow? = null
    private var cbHasEndDate: AppCompatCheckBox? = null
    private var tvTime: TextView? = null
    private var cbSetAlarm: AppCompatCheckBox? = null
    private var spAlarmPeriods: AppCompatSpinner? = null
    private var btnOK: AppCompatButton? = null
    private var btnCancel: AppCompatButton? = null

    /**
     * Working values changed by the pickers and the saved bundle; formEvent copies them into
     * mEvent only when OK is pressed.
     */
    private var startDate: LocalDate? = event.start_date
    private var endDate: LocalDate? = event.end_date
    private var eventTime: LocalTime? = event.event_time

    /**
     * The one object edited by the series loader, the time picker and formEvent, and the same
     * instance passed to onSubmit.
     */
    private var mEvent: EventEntity = event.copy()
    /**
     * May be replaced from the saved bundle in onCreateView; when true, the date fields and
     * spinner stay locked until the series has loaded.
     */
    private var mUpdateAll = updateAll
    /**
     * Stays null until the event already has both bi-weekly days or the selector returns a pair;
     * it is required whenever spinner position 3 is chosen.
     */
    private var mBiWeeklyDayPair: Pair<DayOfWeek, DayOfWeek>? = null

    /**
     * Receives the edited event and the updateAll flag; without a listener the dialog dismisses
     * itself in onResume.
     */
    interface OnClickListener {
        fun onSubmit(event: EventEntity, updateAll: Boolean)
    }

    /**
     * Stores the three working values as ISO strings plus the flag; a null value is left out, so
     * the restore in onCreateView keeps the value read from mEvent for that field.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        startDate?.let {
            outState.putString("startDate", it.format(DateTimeFormatter.ISO_LOCAL_DATE))
        }
        endDate?.let {
            outState.putString("endDate", it.format(DateTimeFormatter.ISO_LOCAL_DATE))
        }
        outState.putBoolean("updateAll", mUpdateAll)
        eventTime?.let {
            outState.putString("eventTime", it.format(DateTimeFormatter.ISO_LOCAL_TIME))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Theme 0 picks dialog_create_event and any other value picks the white variant; the
        // spinner item layout below follows the same rule.
        val view = inflater.inflate(
            if (CustomizationHelper.getTheme(activity) == 0) R.layout.dialog_create_event
            else R.layout.dialog_create_event_white,
            container,
            false
        )

        titleDialog = view.findViewById(R.id.titleDialog)
        inputEventName = view.findViewById(R.id.etEventName)
        tvStartDate = view.findViewById(R.id.tvStartDate)
        tvEndDate = view.findViewById(R.id.tvEndDate)
        endDateRow = view.findViewById(R.id.endDateRow)
        cbHasEndDate = view.findViewById(R.id.cbHasEndDate)
        tvTime = view.findViewById(R.id.tv_time)
        cbSetAlarm = view.findViewById(R.id.cbSetAlarm)
        spAlarmPeriods = view.findViewById(R.id.spAlarmPeriods)
        btnOK = view.findViewById(R.id.btnOK)
        btnCancel = view.findViewById(R.id.btnCancel)

        // The label may not exist in every layout, so it is checked before use.
        val tvTimeLabel: TextView? = view.findViewById(R.id.tv_time_label)
        if (tvTimeLabel != null) {
            tvTimeLabel.text = getString(R.string.time) + ":"
        }

        titleDialog?.setText(R.string.edit_event)

        // Re-read from mEvent so a rebuilt view starts from the event before saved values are
        // applied further down.
        startDate = mEvent.start_date
        endDate = mEvent.end_date
        eventTime = mEvent.event_time

        // Checked only when the event spans more than one day and has no repeat; for example,
        // equal start and end dates, or a repeat position of 2, both leave it unchecked.
        cbHasEndDate?.isChecked = !(startDate == endDate || mEvent.alarm_repeat_position != 0)
        if (mEvent.alarm_repeat_position != 0) {
            endDateRow?.visibility = View.GONE
        }
        inputEventName?.setText(mEvent.title)

        tvStartDate?.text = startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
        tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))

        // While the title has focus, the parent is asked not to intercept touches, so dragging
        // scrolls the text instead of the surrounding container; returning false lets the EditText
        // still handle the touch. A scroll action hands interception back and consumes the event.
        inputEventName?.setOnTouchListener { v, event ->
            if (inputEventName!!.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }

        // The pair is built only when both days are present; otherwise it stays null.
        if (mEvent.biWeeklyFirstDay != null && mEvent.biWeeklySecondDay != null) {
            mBiWeeklyDayPair = Pair(mEvent.biWeeklyFirstDay!!, mEvent.biWeeklySecondDay!!)
        }

        if (mEvent.isAlarmSet) {
            cbSetAlarm?.isChecked = true
        }

        // The shown time prefers alarm_time when it differs from event_time; with an event at
        // 09:00 and an alarm at 08:30, 08:30 is shown. The time picker uses the same rule.
        var time = eventTime
        val alarmTime = mEvent.alarm_time
        if (time != null && alarmTime != null && time != alarmTime) {
            time = alarmTime
        }
        tvTime?.text = FormatUtils.getFormattedTime(time, activity)


        // Restored before the update-all branch below, so a recreated dialog keeps update-all
        // mode.
        if (savedInstanceState != null && savedInstanceState.containsKey("updateAll")) {
            mUpdateAll = savedInstanceState.getBoolean("updateAll")
        }

        val context = context
        if (context != null) {
            val spinnerItem =
                if (CustomizationHelper.getTheme(context) == 0) R.layout.spinner_item
                else R.layout.spinner_item_white
            // Each row uses R.id.textView inside the theme's item layout, and the labels come from
            // alarm_repeat_arrays.
            spAlarmPeriods?.setAdapter(
                ArrayAdapter(
                    context,
                    spinnerItem,
                    R.id.textView,
                    resources.getStringArray(R.array.alarm_repeat_arrays)
                )
            )
            spAlarmPeriods?.setSelection(mEvent.alarm_repeat_position, false) // laid out now: no selection callback for it later
        }

        // The date fields and spinner are disabled while the thread runs, so the user cannot pick
        // dates while the loaded ones are still being written in.
        if (mUpdateAll) {
            val activity = context
            if (activity != null) {
                tvStartDate?.isEnabled = false
                tvEndDate?.isEnabled = false
                spAlarmPeriods?.isEnabled = false

                // Loads the whole series of a recurring event to show its real start and end dates
                Thread {
                    // With no repeat_event_id nothing is loaded, but the normalisation of the end
                    // date below still runs on mEvent.
                    val repeatEventId = mEvent.repeat_event_id
                    if (repeatEventId != null) {
                        val list = DBHelper.getInstance(activity)?.db?.eventDAO()
                            ?.getAllRecurringEventsBy(repeatEventId)
                        if (!list.isNullOrEmpty()) {
                            // With several rows, the series starts at the first row's start date
                            // and ends at the last row's start date, in the order the DAO returns
                            // them.
                            if (list.size > 1) {
                                val firstEvent = list.first()
                                val lastEvent = list.last()

                                val secondEvent = list[1]
                                val noDays = firstEvent.start_date?.until(
                                    secondEvent.start_date
                                )?.days ?: 1
                                val noMonts = firstEvent.start_date?.until(
                                    secondEvent.start_date
                                )?.months
                                val noYears = firstEvent.start_date?.until(
                                    secondEvent.start_date
                                )?.years

                                mEvent.start_date = firstEvent.start_date
                                mEvent.end_date = lastEvent.start_date

                            } else {
                                // With a single row, that row's own dates and repeat position are
                                // used.
                                val firstEvent = list[0]
                                mEvent.start_date = firstEvent.start_date
                                mEvent.end_date = firstEvent.end_date
                                mEvent.alarm_repeat_position = firstEvent.alarm_repeat_position
                            }
                        }
                    }

                    // A missing end date collapses to the start date, so the comparisons below
                    // never see a null end when a start exists.
                    startDate = mEvent.start_date
                    if (mEvent.end_date == null) {
                        mEvent.end_date = mEvent.start_date
                    }

                    // A repeating event keeps its end equal to its start; for example, repeat
                    // position 1 with an end three days after the start resets the end to the
                    // start.
                    if (mEvent.alarm_repeat_position != 0) {
                        if (mEvent.end_date != null && mEvent.end_date!!.isAfter(mEvent.start_date)) {
                            mEvent.end_date = mEvent.start_date
                        }
                    }
                    endDate = mEvent.end_date

                    // View updates must run on the main thread, and runOnUiThread is only
                    // available when the context is an Activity.
                    if (activity is Activity) {
                        activity.runOnUiThread {
                            tvStartDate?.text = startDate?.format(
                                DateTimeFormatter.ofPattern("d-MMM-yyy")
                            )
                            tvEndDate?.text =
                                endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))

                            // Same rule as the initial checkbox state, applied now to the loaded
                            // dates; handleCbHasEndDateState then sets the end field's visibility
                            // and the spinner lock to match.
                            val isSelected =
                                !(startDate == endDate || mEvent.alarm_repeat_position != 0)
                            cbHasEndDate?.isChecked = isSelected
                            handleCbHasEndDateState(isSelected)
                            tvStartDate?.isEnabled = true
                            tvEndDate?.isEnabled = true
                            // A multi-day range forces position 0 and locks the spinner; otherwise
                            // the loaded repeat position is shown and can be changed.
                            if (endDate != null && endDate!!.isAfter(startDate)) {
                                spAlarmPeriods?.setSelection(0)
                                spAlarmPeriods?.isEnabled = false
                            } else {
                                spAlarmPeriods?.setSelection(mEvent.alarm_repeat_position)
                                spAlarmPeriods?.isEnabled = true
                            }
                        }
                    }
                }.start()
            }
        }

        // Opens a picker seeded with the current start date, or today when none is set;
        // DatePickerDialog months start at 0, so month 0 is January, hence the -1 and +1.
        tvStartDate?.setOnClickListener {
            val context = getContext()
            if (context != null) {
                val startDate = startDate ?: LocalDate.now()
                val datePickerDialog = DatePickerDialog(
                    context,
                    { _, year, monthOfYear, dayOfMonth ->
                        val newStartDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
                        // The end date follows the new start when it would fall before it, or when
                        // it equalled the old start. For example, with start and end on the 10th,
                        // picking the 12th moves both; with end on the 20th, picking the 12th
                        // leaves the end alone, and picking the 25th moves it to the 25th.
                        if ((endDate?.isBefore(newStartDate) == true) || endDate == this.startDate) {
                            endDate = newStartDate
                            tvEndDate?.text =
                                newStartDate.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                        }
                        this.startDate = newStartDate
                        tvStartDate?.text =
                            this.startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                    },
                    startDate.year, startDate.monthValue - 1, startDate.dayOfMonth
                )
                datePickerDialog.show()
            }
        }

        // Opens a picker seeded with the current end date, or today, and limited below by the
        // start date.
        tvEndDate?.setOnClickListener {
            val context = getContext()
            if (context != null) {
                val endDate = endDate ?: LocalDate.now()
                val datePickerDialog = DatePickerDialog(
                    context,
                    { _, year, monthOfYear, dayOfMonth ->
                        this.endDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
                        tvEndDate?.text =
                            this.endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))

                        // A multi-day range forces spinner position 0 and disables the spinner;
                        // otherwise the spinner is enabled again but keeps its current selection.
                        if (this.endDate != null && this.endDate!!.isAfter(startDate)) {
                            spAlarmPeriods?.setSelection(0)
                            spAlarmPeriods?.isEnabled = false
                        } else {
                            spAlarmPeriods?.isEnabled = true
                        }
                    },
                    endDate.year, endDate.monthValue - 1, endDate.dayOfMonth
                )
                // minDate is in epoch milliseconds, so midnight of the start date (or today) in
                // the system zone is taken as seconds and multiplied by 1000.
                val minDate = if (startDate != null) {
                    startDate!!.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
                } else {
                    LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
                }
                datePickerDialog.datePicker.minDate = minDate
                datePickerDialog.show()
            }
        }

        // The click listener runs after the checkbox has toggled, so isChecked already holds the
        // new state.
        cbHasEndDate?.setOnClickListener {
            handleCbHasEndDateState(cbHasEndDate?.isChecked ?: false)
        }

        // The 24-hour clock is used only when the time-format setting is exactly "HH:mm"; the
        // picker opens in keyboard input mode with the same hour and minute shown in tvTime.
        tvTime?.setOnClickListener {
            if (getContext() != null) {
                var time = eventTime ?: LocalTime.now()
                val format =
                    if (CustomizationHelper.getTimeFormat(activity) == "HH:mm") TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
                val alarmTime = mEvent.alarm_time
                if (eventTime != null && alarmTime != null && eventTime != alarmTime) {
                    time = alarmTime
                }
                val timePicker = MaterialTimePicker.Builder()
                    .setTimeFormat(format)
                    .setHour(time.hour)
                    .setMinute(time.minute)
                    .setTitleText("")
                    .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                    .build()

                activity?.let {
                    timePicker.show(it.supportFragmentManager, "MaterialTimePickerTAG")
                }
                // Runs only when the picker's positive button is pressed; cancelling leaves
                // eventTime and the alarm time unchanged.
                timePicker.addOnPositiveButtonClickListener {
                    eventTime = LocalTime.of(timePicker.hour, timePicker.minute)
                    mEvent.alarm_time = eventTime // the picked time is the alarm's too
                    tvTime?.text =
                        FormatUtils.getFormattedTime(eventTime, activity)
                }
            }
        }

        // When canScheduleExactAlarms reports false, the user is sent to the system screen for
        // exact-alarm access and nothing is saved, whether or not the alarm box is checked.
        btnOK?.setOnClickListener {
            val context = requireContext()

            val canScheduleAlarms = context.canScheduleExactAlarms()

            if (!canScheduleAlarms) {
                val alertDialog = AlertDialog.Builder(
                    requireContext(),
                    0
                )
                alertDialog
                    .setTitle(R.string.app_name)
                    .setMessage(getString(R.string.enable_exact_alarm_permission))
                    .setPositiveButton(R.string.ok) { _, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                        startActivity(intent)
                    }
                    .create().show()
                return@setOnClickListener
            }

            // fieldsValid shows its own message on failure; on success the dialog is dismissed
            // before the listener receives the event.
            if (fieldsValid()) {
                val event = formEvent()
                if (event != null) {
                    dialog?.dismiss()
                    listener?.onSubmit(event, mUpdateAll)
                } else {
                    Toast.makeText(getContext(), "Fill in all values", Toast.LENGTH_LONG).show()
                }
            }
        }

        // Position 0 is the only one that shows the end-date row; choosing position 3 opens the
        // bi-weekly selector each time it is selected.
        spAlarmPeriods?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    endDateRow?.visibility = View.VISIBLE
                } else {
                    endDateRow?.visibility = View.GONE
                }

                if (position == 3) {
                    showBiWeeklyDialog()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        btnCancel?.setOnClickListener {
            dialog?.dismiss()
        }

        // Removes the title bar and makes the window background transparent, so only the inflated
        // layout is visible.
        setStyle(STYLE_NO_TITLE, 0)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(resources.getColor(R.color.transparent))
        )

        // These values are applied after those read from mEvent, so a recreated dialog shows what
        // the user had picked; a restored multi-day range locks the spinner again at position 0.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("startDate")) {
                startDate = LocalDate.parse(
                    savedInstanceState.getString("startDate"),
                    DateTimeFormatter.ISO_LOCAL_DATE
                )
                tvStartDate?.text = startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                tvStartDate?.isEnabled = true
            }
            if (savedInstanceState.containsKey("endDate")) {
                endDate = LocalDate.parse(
                    savedInstanceState.getString("endDate"),
                    DateTimeFormatter.ISO_LOCAL_DATE
                )
                tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                tvEndDate?.isEnabled = true
                if (endDate != null && endDate!!.isAfter(startDate)) {
                    spAlarmPeriods?.setSelection(0)
                    spAlarmPeriods?.isEnabled = false
                } else {
                    spAlarmPeriods?.isEnabled = true
                }
            }
            if (savedInstanceState.containsKey("eventTime")) {
                eventTime = LocalTime.parse(
                    savedInstanceState.getString("eventTime"),
                    DateTimeFormatter.ISO_LOCAL_TIME
                )
                tvTime?.text = FormatUtils.getFormattedTime(eventTime, activity)
            }
        }

        // Starts speech recognition in free-form mode with the language from
        // Constants.currentCountry; request code 1034 must match the check in onActivityResult.
        val micImageView = view.findViewById<ImageView>(R.id.micImageView)
        micImageView.visibility = View.VISIBLE
        micImageView.setOnClickListener {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Constants.currentCountry)
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now!")
            try {
                startActivityForResult(intent, 1034)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(
                    requireContext(), getString(R.string.device_not_support_stt), Toast.LENGTH_LONG
                ).show()
            }
        }


        return view
    }

    /**
     * Puts the cursor at the end of the title and matches the end date's visibility to the
     * checkbox; this runs again on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (listener == null) dismiss()
        if (inputEventName != null) {
            inputEventName!!.setSelection(inputEventName!!.text.toString().length)
        }
        if (cbHasEndDate?.isChecked == true) {
            tvEndDate?.visibility = View.VISIBLE
        } else {
            tvEndDate?.visibility = View.INVISIBLE
        }
    }

    /**
     * Changes only visibility and the spinner lock, never endDate itself; when the box is
     * unchecked, formEvent stores the start date as the end date. INVISIBLE keeps the end field's
     * space in the row.
     */
    private fun handleCbHasEndDateState(isSelected: Boolean) {
        if (isSelected) {
            tvEndDate?.visibility = View.VISIBLE
            tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
            if (endDate != null && endDate!!.isAfter(startDate)) {
                spAlarmPeriods?.isEnabled = false
            } else {
                spAlarmPeriods?.isEnabled = true
            }
        } else {
            tvEndDate?.visibility = View.INVISIBLE
            spAlarmPeriods?.isEnabled = true
        }
    }

    /**
     * The checks run in order and the first failure shows a message and returns false. A title
     * view that is missing gives a null name and passes. The alarm check comes before the
     * event-time check, so a checked alarm with no time gets the alarm message.
     */
    private fun fieldsValid(): Boolean {
        val eventName = inputEventName?.text?.toString()?.trim()
        if (eventName != null && eventName.isEmpty()) {
            Toast.makeText(context, R.string.event_name_empty, Toast.LENGTH_LONG).show()
            return false
        }
        if (startDate == null) {
            Toast.makeText(context, "Start date is not set", Toast.LENGTH_LONG).show()
            return false
        }
        if (cbHasEndDate?.isChecked == true && endDate == null) {
            Toast.makeText(context, "End date is not set", Toast.LENGTH_LONG).show()
            return false
        }
        if (cbSetAlarm?.isChecked == true && eventTime == null) {
            Toast.makeText(context, "Alarm time is not set", Toast.LENGTH_LONG).show()
            return false
        }
        if (eventTime == null) {
            Toast.makeText(context, "Event time is not set", Toast.LENGTH_LONG).show()
            return false
        }

        // Position 3 cannot be saved without both bi-weekly days, so the selector is opened again
        // for the user to pick them.
        val position = spAlarmPeriods?.selectedItemPosition ?: 0
        if (position == 3) {
            if (mBiWeeklyDayPair == null || mBiWeeklyDayPair!!.first == null || mBiWeeklyDayPair!!.second == null) {
                Toast.makeText(context, R.string.biweekly_not_set, Toast.LENGTH_LONG).show()
                showBiWeeklyDialog()
                return false
            }
        }

        return true
    }

    /**
     * Writes the working values into mEvent and always returns it. With the end box unchecked,
     * start on the 10th and end on the 15th, the saved end is the 10th.
     */
    private fun formEvent(): EventEntity? {
        mEvent.title = inputEventName?.text?.toString()?.trim()
        mEvent.start_date = startDate
        if (cbHasEndDate?.isChecked == true) {
            mEvent.end_date = endDate
        } else {
            mEvent.end_date = startDate
        }
        mEvent.event_time = eventTime
        // Checked: an alarm time already set by the picker or carried by the event is kept,
        // otherwise the event time is used. Unchecked: any alarm time is cleared.
        if (cbSetAlarm?.isChecked == true) {
            mEvent.alarm_time = mEvent.alarm_time ?: eventTime // kept as shown unless a time was picked
        } else {
            mEvent.alarm_time = null
        }

        // The repeat setting is stored as the spinner index itself.
        val position = spAlarmPeriods?.selectedItemPosition ?: 0
        mEvent.alarm_repeat_position = position

        // The bi-weekly days are copied whenever a pair exists, even if the spinner position is
        // not 3.
        mEvent.biWeeklyFirstDay = mBiWeeklyDayPair?.first
        mEvent.biWeeklySecondDay = mBiWeeklyDayPair?.second

        return mEvent
    }

    /**
     * The selector starts from the current pair, and its result replaces the pair, including a
     * null result; requireFragmentManager throws if the fragment is not attached.
     */
    private fun showBiWeeklyDialog() {
        BiWeeklySelectorDialog.getInstance(
            mBiWeeklyDayPair,
            object : BiWeeklySelectorDialog.OnClickListener {
                override fun onSelect(dayPair: Pair<DayOfWeek, DayOfWeek>?) {
                    mBiWeeklyDayPair = dayPair
                }
            }).show(requireFragmentManager(), BiWeeklySelectorDialog::class.java.getName())
    }

    /**
     * Handles only request 1034 with RESULT_OK, and uses only the first recognised candidate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1034 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                result?.let { setEventTitleOverSpeech(it[0]) }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Appends to the existing title on a new line; for example, "Call" plus "dentist" gives
     * "Call\ndentist", while an empty field receives the recognised text alone.
     */
    private fun setEventTitleOverSpeech(recognizedText: String) {
        val eventName = StringBuilder()
        if (inputEventName?.text.toString().isNotEmpty()) {
            eventName.append(inputEventName?.text.toString()).append("\n")
        }
        eventName.append(recognizedText)
        inputEventName?.setText(eventName)
    }
}
