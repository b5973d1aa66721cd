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
import com.obvovia.databinding.DialogCreateEventBinding
import com.obvovia.databinding.DialogCreateEventWhiteBinding
import com.obvovia.sync.AlarmSchedulerService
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

/**
 * Creates a user event (one-off, multi-day or repeating, with or without alarm),
 * stores it and reschedules the alarms.
 */
class CreateEventDialog : BaseDialogFragment() {

    private var titleDialog: TextView? = null
    private var inputEventName: EditText? = null
    private var tvStartDate: TextView? = null
    private var tvEndDate: TextView? = null
    private var endDateRow: TableRow? = null
    private var cbHasEndDate: AppCompatCheckBox? = null
    private var tvTime: TextView? = null
    private var tvTimeLabel: TextView? = null
    private var cbSetAlarm: AppCompatCheckBox? = null
    private var spAlarmPeriods: AppCompatSpinner? = null
    private var micImageView: ImageView? = null
    private var btnOK: AppCompatButton? = null
    private var btnCancel: AppCompatButton? = null

    private var mSelectedDate: LocalDate? = null
    private var startDate: LocalDate? = null
    private var endDate: LocalDate? = null
    private var eventTime: LocalTime? = null

    private var mBiWeeklyDayPair: Pair<DayOfWeek, DayOfWeek>? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        startDate?.let {
            outState.putString("startDate", it.format(DateTimeFormatter.ISO_LOCAL_DATE))
        }
        endDate?.let {
            outState.putString("endDate", it.format(DateTimeFormatter.ISO_LOCAL_DATE))
        }
        eventTime?.let {
            outState.putString("eventTime", it.format(DateTimeFormatter.ISO_LOCAL_TIME))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View
        if (CustomizationHelper.getTheme(activity) == 0) {
            val binding = DialogCreateEventBinding.inflate(inflater, container, false)
            titleDialog = binding.titleDialog
            inputEventName = binding.etEventName
            tvStartDate = binding.tvStartDate
            tvEndDate = binding.tvEndDate
            endDateRow = binding.endDateRow
            cbHasEndDate = binding.cbHasEndDate
            tvTime = binding.tvTime
            tvTimeLabel = binding.tvTimeLabel
            cbSetAlarm = binding.cbSetAlarm
            spAlarmPeriods = binding.spAlarmPeriods
            micImageView = binding.micImageView
            btnOK = binding.btnOK
            btnCancel = binding.btnCancel
            view = binding.root
        } else {
            val binding = DialogCreateEventWhiteBinding.inflate(inflater, container, false)
            titleDialog = binding.titleDialog
            inputEventName = binding.etEventName
            tvStartDate = binding.tvStartDate
            tvEndDate = binding.tvEndDate
            endDateRow = binding.endDateRow
            cbHasEndDate = binding.cbHasEndDate
            tvTime = binding.tvTime
            tvTimeLabel = binding.tvTimeLabel
            cbSetAlarm = binding.cbSetAlarm
            spAlarmPeriods = binding.spAlarmPeriods
            micImageView = binding.micImageView
            btnOK = binding.btnOK
            btnCancel = binding.btnCancel
            view = binding.root
        }

        titleDialog?.setText(R.string.create_event)
        tvTimeLabel?.text = getString(R.string.time) + ":"

        if (startDate == null) startDate = mSelectedDate ?: LocalDate.now()
        if (endDate == null) endDate = startDate
        if (eventTime == null) eventTime = LocalTime.now().withSecond(0).withNano(0)

        if (savedInstanceState != null) {
            savedInstanceState.getString("startDate")?.let {
                startDate = LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE)
            }
            savedInstanceState.getString("endDate")?.let {
                endDate = LocalDate.parse(it, DateTimeFormatter.ISO_LOCAL_DATE)
            }
            savedInstanceState.getString("eventTime")?.let {
                eventTime = LocalTime.parse(it, DateTimeFormatter.ISO_LOCAL_TIME)
            }
        }

        tvStartDate?.text = startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
        tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
        tvTime?.text = FormatUtils.getFormattedTime(eventTime, activity)

        val context = context
        if (context != null) {
            val spinnerItem =
                if (CustomizationHelper.getTheme(context) == 0) R.layout.spinner_item
                else R.layout.spinner_item_white
            spAlarmPeriods?.setAdapter(
                ArrayAdapter(
                    context,
                    spinnerItem,
                    R.id.textView,
                    resources.getStringArray(R.array.alarm_repeat_arrays)
                )
            )
        }

        tvStartDate?.setOnClickListener {
            val context = getContext()
            if (context != null) {
                val startDate = startDate ?: LocalDate.now()
                val datePickerDialog = DatePickerDialog(
                    context,
                    { _, year, monthOfYear, dayOfMonth ->
                        val newStartDate = LocalDate.of(year, monthOfYear + 1, dayOfMonth)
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

                        if (this.endDate != null && this.endDate!!.isAfter(startDate)) {
                            spAlarmPeriods?.setSelection(0)
                            spAlarmPeriods?.isEnabled = false
                        } else {
                            spAlarmPeriods?.isEnabled = true
                        }
                    },
                    endDate.year, endDate.monthValue - 1, endDate.dayOfMonth
                )
                val minDate = (startDate ?: LocalDate.now())
                    .atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
                datePickerDialog.datePicker.minDate = minDate
                datePickerDialog.show()
            }
        }

        cbHasEndDate?.setOnClickListener {
            handleCbHasEndTimeState(cbHasEndDate?.isChecked ?: false)
        }

        tvTime?.setOnClickListener {
            if (getContext() != null) {
                val time = eventTime ?: LocalTime.now()
                val format =
                    if (CustomizationHelper.getTimeFormat(activity) == "HH:mm") TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H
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
                timePicker.addOnPositiveButtonClickListener {
                    eventTime = LocalTime.of(timePicker.hour, timePicker.minute)
                    tvTime?.text = FormatUtils.getFormattedTime(eventTime, activity)
                }
            }
        }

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

        btnOK?.setOnClickListener {
            val context = requireContext()

            if (!context.canScheduleExactAlarms()) {
                AlertDialog.Builder(context)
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

            if (fieldsValid()) {
                saveEvent(formEvent())
                dialog?.dismiss()
            }
        }

        btnCancel?.setOnClickListener {
            dialog?.dismiss()
        }

        micImageView?.visibility = View.VISIBLE
        micImageView?.setOnClickListener {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(
                RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
            )
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Constants.getCurrentCountry().toLanguageTag())
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Speak now!")
            try {
                startActivityForResult(intent, RC_SPEECH)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                Toast.makeText(
                    requireContext(), getString(R.string.device_not_support_stt), Toast.LENGTH_LONG
                ).show()
            }
        }

        setStyle(STYLE_NO_TITLE, 0)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(resources.getColor(R.color.transparent))
        )

        return view
    }

    override fun onResume() {
        super.onResume()
        handleCbHasEndTimeState(cbHasEndDate?.isChecked == true)
    }

    private fun handleCbHasEndTimeState(isSelected: Boolean) {
        if (isSelected) {
            tvEndDate?.visibility = View.VISIBLE
            tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
            spAlarmPeriods?.isEnabled = !(endDate != null && endDate!!.isAfter(startDate))
        } else {
            tvEndDate?.visibility = View.INVISIBLE
            spAlarmPeriods?.isEnabled = true
        }
    }

    private fun fieldsValid(): Boolean {
        val eventName = inputEventName?.text?.toString()?.trim()
        if (eventName.isNullOrEmpty()) {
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
        if (eventTime == null) {
            Toast.makeText(context, "Event time is not set", Toast.LENGTH_LONG).show()
            return false
        }

        val position = spAlarmPeriods?.selectedItemPosition ?: 0
        if (position == 3 && mBiWeeklyDayPair == null) {
            Toast.makeText(context, R.string.biweekly_not_set, Toast.LENGTH_LONG).show()
            showBiWeeklyDialog()
            return false
        }

        return true
    }

    private fun formEvent(): EventEntity {
        val position = spAlarmPeriods?.selectedItemPosition ?: 0
        val time = eventTime!!
        return EventEntity.getUserManualEventFrom(
            inputEventName?.text?.toString()?.trim() ?: "",
            startDate,
            if (cbHasEndDate?.isChecked == true && position == 0) endDate else startDate,
            time,
            if (cbSetAlarm?.isChecked == true) time else null,
            position,
            if (position == 3) mBiWeeklyDayPair?.first else null,
            if (position == 3) mBiWeeklyDayPair?.second else null
        )
    }

    private fun saveEvent(event: EventEntity) {
        val activity = activity ?: return
        val appContext = activity.applicationContext
        Thread {
            DBHelper.getInstance(appContext)?.db?.eventDAO()
                ?.insertAll(EventEntity.getRecurringEventsFrom(event))
            activity.runOnUiThread {
                AlarmSchedulerService.startService(appContext)
            }
        }.start()
    }

    private fun showBiWeeklyDialog() {
        BiWeeklySelectorDialog.getInstance(
            mBiWeeklyDayPair,
            object : BiWeeklySelectorDialog.OnClickListener {
                override fun onSelect(dayPair: Pair<DayOfWeek, DayOfWeek>?) {
                    mBiWeeklyDayPair = dayPair
                }
            }).show(parentFragmentManager, BiWeeklySelectorDialog::class.java.name)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RC_SPEECH && resultCode == Activity.RESULT_OK) {
            val result = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
            if (!result.isNullOrEmpty()) setEventTitleOverSpeech(result[0])
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun setEventTitleOverSpeech(recognizedText: String) {
        val eventName = StringBuilder()
        if (inputEventName?.text.toString().isNotEmpty()) {
            eventName.append(inputEventName?.text.toString()).append("\n")
        }
        eventName.append(recognizedText)
        inputEventName?.setText(eventName)
        inputEventName?.setSelection(eventName.length)
    }

    companion object {
        private const val RC_SPEECH = 1034

        fun getInstance(selectedDate: LocalDate?): CreateEventDialog {
            return CreateEventDialog().apply {
                this.mSelectedDate = selectedDate
            }
        }
    }
}
