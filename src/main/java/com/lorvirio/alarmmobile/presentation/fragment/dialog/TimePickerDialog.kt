/*
 * Shows a dialog with a time picker whose starting time and optional minimum or maximum bound are
 * carried in the fragment arguments, and writes the confirmed time back into those arguments. The
 * companion factories turn a UTC date into an hour and minute in a given time zone and store them
 * under an "extra_args" bundle, together with the zone id. onCreateDialog restores any saved
 * selection first, then getCustomView fills the picker from the saved or argument values and
 * installs one listener that clamps the picker to the bound. On the positive button, the picker's
 * hour and minute are converted from the stored zone to UTC and put back into "extra_args".
 */
package com.lorvirio.alarmmobile.presentation.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.databinding.AlarmTimePickerViewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraintTypeEnum
import com.lorvirio.alarmmobile.util.dialog.DialogDateUtils
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class TimePickerDialog : AlarmDialogFragmentNew() {
    /**
     * The binding is inflated on first access and then reused by onCreateDialog,
     * onSaveInstanceState and positiveButtonClicked; the unsynchronized lazy mode relies on these
     * fragment callbacks running on the main thread.
     */
    private val timePickerViewBinding: AlarmTimePickerViewBinding by lazy(LazyThreadSafetyMode.NONE) { AlarmTimePickerViewBinding.inflate(layoutInflater) }
    /**
     * -1 marks that nothing was restored from saved state, so getCustomView falls back to the
     * argument values; a restored value always wins over the starting time.
     */
    private var selectedHour = -1
    private var selectedMinute = -1


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This must run before builder.customView below, because getCustomView only reads the
        // argument values while these fields are still -1.
        if (savedInstanceState != null) {
            selectedHour = savedInstanceState.getInt(TIME_PICKER_HOUR_KEY)
            selectedMinute = savedInstanceState.getInt(TIME_PICKER_MINUTE_KEY)
        }

        val builder = MaterialDialog.Builder(requireContext())
        // Without arguments, the dialog is built with no custom view and no buttons.
        arguments?.let { args ->
            builder.customView(getCustomView(args), false)
            initButtons(args, builder)
        }

        return builder.build()
    }

    /**
     * This saves the picker's live values rather than the fields, so after recreation the user's
     * current choice is shown, not the starting time.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        with(timePickerViewBinding.alarmTimePicker) {
            outState.putInt(TIME_PICKER_HOUR_KEY, hour)
            outState.putInt(TIME_PICKER_MINUTE_KEY, minute)
        }
    }

    override fun getCustomView(args: Bundle): View {
        // 0 means no title, and the title view is hidden instead of being given text.
        val titleResourceId = args.getInt("title_resource_id", 0)

        with(timePickerViewBinding.alarmTimePickerTitle) {
            if (titleResourceId == 0) {
                visibility = View.GONE
            } else {
                text = getString(titleResourceId)
            }
        }

        // A missing bundle yields hour 0 and minute 0, that is midnight.
        val extraArgs = args.getBundle("extra_args") ?: Bundle()
        if (selectedHour == -1) {
            selectedHour = extraArgs.getInt(TIME_PICKER_HOUR_KEY, 0)
        }
        if (selectedMinute == -1) {
            selectedMinute = extraArgs.getInt(TIME_PICKER_MINUTE_KEY, 0)
        }

        // These default to 0 when absent, but they are only used when the type read below is MIN
        // or MAX.
        val constraintHour = extraArgs.getInt(CONSTRAINT_HOUR_KEY)
        val constraintMinute = extraArgs.getInt(CONSTRAINT_MINUTE_KEY)
        val constraintType = TimeConstraintTypeEnum.Converter.fromInt(extraArgs.getInt(CONSTRAINT_MIN_OR_MAX_KEY, TimeConstraintTypeEnum.NONE.value))

        with(timePickerViewBinding.alarmTimePicker) {
            hour = selectedHour
            minute = selectedMinute

            setIs24HourView(BaseDateUtils.is24HourFormat(context))

            // At most one listener is installed; with NONE the picker accepts any time.
            when (constraintType) {
                TimeConstraintTypeEnum.MIN -> setMinimumTimeConstraintListener(constraintHour, constraintMinute)
                TimeConstraintTypeEnum.MAX -> setMaximumTimeConstraintListener(constraintHour, constraintMinute)
                TimeConstraintTypeEnum.NONE -> {
                    // Nothing to do, no timing constraints
                }
            }
        }

        return timePickerViewBinding.root
    }

    private fun setMinimumTimeConstraintListener(constrainedHour: Int, constrainedMinute: Int) {
        // The listener clamps one field per change. Example with a 07:30 minimum: picking 06:45
        // sets the hour to 7, giving 07:45, and picking 07:10 sets the minute to 30, giving 07:30.
        // Later hours are left unchanged.
        timePickerViewBinding.alarmTimePicker.setOnTimeChangedListener { timePickerView, selectedHour, selectedMinute ->
            // Check hour first
            if (selectedHour < constrainedHour) {
                // Selected hour cannot be earlier than constrained hour
                timePickerView.hour = constrainedHour
            } else if (selectedHour == constrainedHour) {
                // Check minutes if hours are equal
                // Selected minute cannot be earlier than constrained minute
                if (selectedMinute < constrainedMinute) {
                    timePickerView.minute = constrainedMinute
                }
            }
        }
    }

    private fun setMaximumTimeConstraintListener(constrainedHour: Int, constrainedMinute: Int) {
        // This mirrors the minimum case. Example with an 18:15 maximum: picking 19:05 sets the
        // hour to 18, giving 18:05, and picking 18:40 sets the minute to 15.
        timePickerViewBinding.alarmTimePicker.setOnTimeChangedListener { timePickerView, selectedHour, selectedMinute ->
            // Check hour first
            if (selectedHour > constrainedHour) {
                // Selected hour cannot later than constrained hour
                timePickerView.hour = constrainedHour
            } else if (selectedHour == constrainedHour) {
                // Check minutes if hours are equal
                // Selected minute cannot be later than constrained minute
                if (selectedMinute > constrainedMinute) {
                    timePickerView.minute = constrainedMinute
                }
            }
        }
    }

    override fun positiveButtonClicked() {
        super.positiveButtonClicked()
        arguments?.let { args ->
            val selectedHour = timePickerViewBinding.alarmTimePicker.hour
            val selectedMinute = timePickerViewBinding.alarmTimePicker.minute

            val extraArgs = args.getBundle("extra_args") ?: Bundle()
            val dialogTimeZone = TimeZone.getTimeZone(args.getString(TIME_ZONE_ID_KEY))
            // The picker shows time in the zone stored by the factories. Its hour and minute go
            // through DialogDateUtils.convertTimeToTimeZone from that zone to
            // DialogDateUtils.TIME_ZONE_UTC. The HOUR_OF_DAY and MINUTE of the returned calendar
            // then replace the starting values in extra_args.
            val convertedTime =
                DialogDateUtils.convertTimeToTimeZone(
                    dialogTimeZone,
                    DialogDateUtils.TIME_ZONE_UTC,
                    selectedHour,
                    selectedMinute
                )
            extraArgs.putInt(TIME_PICKER_HOUR_KEY, convertedTime.get(Calendar.HOUR_OF_DAY))
            extraArgs.putInt(TIME_PICKER_MINUTE_KEY, convertedTime.get(Calendar.MINUTE))

            // Putting the bundle back matters when extra_args was absent and a fresh Bundle was
            // created above; otherwise it is the same object that getBundle returned.
            args.putBundle("extra_args", extraArgs)
        }
    }

    companion object {
        /**
         * These keys are shared between the factories, which write them into extra_args, and the
         * instance, which reads them back, so a key renamed on one side is lost on the other.
         */
        const val TIME_PICKER_HOUR_KEY = "TIME_PICKER_HOUR"
        const val TIME_PICKER_MINUTE_KEY = "TIME_PICKER_MINUTE"
        const val TIME_ZONE_ID_KEY = "TIME_PICKER_TIMEZONE_ID"
        const val CONSTRAINT_MIN_OR_MAX_KEY = "CONSTRAINT_MIN_OR_MAX"
        const val CONSTRAINT_HOUR_KEY = "CONSTRAINT_HOUR"
        const val CONSTRAINT_MINUTE_KEY = "CONSTRAINT_MINUTE"


        fun newInstance(
            tag: String?,
            requestCode: Int,
            titleResourceId: Int,
            currentDateUtc: Date,
            timeConstraint: TimeConstraint?,
            currentTimezone: TimeZone
        ): TimePickerDialog {
            // Despite its name, the calendar uses currentTimezone, so HOUR_OF_DAY and MINUTE give
            // the wall-clock time there. For example, a date at 14:00 UTC with a UTC+2 zone gives
            // 16 and 0.
            val utcCal = Calendar.getInstance().apply {
                time = currentDateUtc
                timeZone = currentTimezone
            }

            // Put the starting time into a bundle to be given back to the fragment later.
            val extraArgs = Bundle().apply {
                putInt(TIME_PICKER_HOUR_KEY, utcCal.get(Calendar.HOUR_OF_DAY))
                putInt(TIME_PICKER_MINUTE_KEY, utcCal.get(Calendar.MINUTE))

                timeConstraint?.let {
                    // This reuses and overwrites utcCal, which only works because the starting
                    // hour and minute were already stored above. The bound is therefore also
                    // expressed in currentTimezone, matching the picker.
                    val timeConstraint = utcCal.apply {
                        time = it.dateUtc
                    }
                    putInt(CONSTRAINT_MIN_OR_MAX_KEY, it.type.value)
                    putInt(CONSTRAINT_HOUR_KEY, timeConstraint.get(Calendar.HOUR_OF_DAY))
                    putInt(CONSTRAINT_MINUTE_KEY, timeConstraint.get(Calendar.MINUTE))
                }
            }

            val args = Bundle().apply {
                putString("tag", tag)
                putInt("request_code", requestCode)

                putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_dismiss)
                putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_cancel)
                putInt("title_resource_id", titleResourceId)
                putBundle("extra_args", extraArgs)
                // positiveButtonClicked reads this zone id to convert the chosen time back to UTC.
                putString(TIME_ZONE_ID_KEY, currentTimezone.id)
            }

            return TimePickerDialog().apply {
                arguments = args
            }
        }

        fun newInstanceWithBundle(
            tag: String?,
            requestCode: Int,
            titleResourceId: Int,
            currentDateUtc: Date,
            bundle: Bundle?,
            timeConstraint: TimeConstraint?,
            currentTimezone: TimeZone,
        ): TimePickerDialog {
            // This computes the starting time and bound the same way as newInstance, with the same
            // reuse of one calendar for both.
            val utcCal = Calendar.getInstance().apply {
                time = currentDateUtc
                timeZone = currentTimezone
            }

            // The caller's bundle is written into directly rather than copied, and it is then sent
            // as extra_args. Any other keys it holds travel with the dialog arguments, and
            // constraint keys already in it stay when timeConstraint is null.
            val extraArgs = bundle ?: Bundle()
            with(extraArgs) {
                putInt(TIME_PICKER_HOUR_KEY, utcCal.get(Calendar.HOUR_OF_DAY))
                putInt(TIME_PICKER_MINUTE_KEY, utcCal.get(Calendar.MINUTE))

                timeConstraint?.let {
                    val timeConstraint = utcCal.apply {
                        time = it.dateUtc
                    }
                    putInt(CONSTRAINT_MIN_OR_MAX_KEY, it.type.value)
                    putInt(CONSTRAINT_HOUR_KEY, timeConstraint.get(Calendar.HOUR_OF_DAY))
                    putInt(CONSTRAINT_MINUTE_KEY, timeConstraint.get(Calendar.MINUTE))
                }
            }

            val args = Bundle().apply {
                putString("tag", tag)
                putInt("request_code", requestCode)

                putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_dismiss)
                putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_cancel)
                putInt("title_resource_id", titleResourceId)
                putBundle("extra_args", extraArgs)
                putString(TIME_ZONE_ID_KEY, currentTimezone.id)
            }

            // The arguments are attached before the fragment is shown, so getCustomView and
            // positiveButtonClicked can read them.
            return TimePickerDialog().apply {
                arguments = args
            }
        }
    }
}
