/*
 * Shows a date picker inside a MaterialDialog and writes the chosen date back into the fragment's
 * arguments. newInstance splits the start instant into year, month and day in the given timezone
 * and packs them into arguments with the min and max bounds, button labels, title and timezone id.
 * onCreateDialog restores any saved selection before building the dialog, and getCustomView fills
 * fields that are still unset from extra_args, applies the bounds and sets the picker. On the
 * positive press, the picked date is converted from the stored timezone to UTC and written back
 * under the same year, month and day keys.
 */
package com.lorvirio.alarmmobile.presentation.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible

import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.databinding.AlarmDatePickerViewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.util.dialog.DialogDateUtils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DatePickerDialog : AlarmDialogFragmentNew() {

  /**
   * Inflated on first access without synchronization, so it must only be touched from the main
   * thread.
   */
  private val binding: AlarmDatePickerViewBinding by lazy(LazyThreadSafetyMode.NONE) {
    AlarmDatePickerViewBinding.inflate(layoutInflater)
  }

  /**
   * A zero year or day means unset. These are filled from saved state, else from extra_args.
   */
  private var selectedYear = 0

  /**
   * Calendar-style month where 0 is January, so 0 here cannot by itself mean unset.
   */
  private var selectedMonth = 0

  private var selectedDay = 0

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

    // Saved values make these fields nonzero, so the extra_args fallbacks in getCustomView skip
    // them and the restored selection wins.
    savedInstanceState?.apply {
      selectedYear = getInt(ARG_DATE_PICKER_YEAR)
      selectedMonth = getInt(ARG_DATE_PICKER_MONTH)
      selectedDay = getInt(ARG_DATE_PICKER_DAY)
    }

    // With null arguments the dialog is built with no custom view and no buttons.
    return MaterialDialog.Builder(requireContext()).apply {
      arguments?.let {
        customView(getCustomView(it), false)
        initButtons(it, this)
      }
    }.build()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    // Saves what the picker currently shows rather than the selected fields, so a change the user
    // made before a configuration change survives it.
    with(binding.alarmDatePicker){
      outState.putInt(ARG_DATE_PICKER_YEAR, year)
      outState.putInt(ARG_DATE_PICKER_MONTH, month)
      outState.putInt(ARG_DATE_PICKER_DAY, dayOfMonth)
    }
  }

  override fun getCustomView(args: Bundle): View {
    // A missing extra_args becomes an empty bundle, so every read below returns 0, which means
    // unset.
    val extraArgs = args.getBundle("extra_args") ?: Bundle()

    val titleResourceId = args.getInt("title_resource_id")
    binding.alarmDatePickerTitle.apply {
      if (titleResourceId == 0) {
        isVisible = false
      } else {
        text = getString(titleResourceId)
      }
    }

    val minDate = extraArgs.getLong(ARG_DATE_PICKER_MIN)
    val maxDate = extraArgs.getLong(ARG_DATE_PICKER_MAX)

    if(selectedYear == 0) {
      selectedYear = extraArgs.getInt(ARG_DATE_PICKER_YEAR)
    }

    // Month 0 is January, so a restored day (never 0) decides whether the month was restored.
    if(selectedDay == 0) {
      selectedMonth = extraArgs.getInt(ARG_DATE_PICKER_MONTH)
    }

    if (selectedDay == 0) {
      selectedDay = extraArgs.getInt(ARG_DATE_PICKER_DAY)
    }

    binding.alarmDatePicker.apply {
      // A bound of 0 means none was given, and the picker keeps its default limit.
      if (minDate != 0L) {
        this.minDate = minDate
      }

      if (maxDate != 0L) {
        this.maxDate = maxDate
      }

      // Month is 0-based, so an extra_args month of 2 with day 5 shows the 5th of March.
      updateDate(selectedYear, selectedMonth, selectedDay)
    }
    return binding.root
  }

  override fun positiveButtonClicked(){
    super.positiveButtonClicked()

    val args = arguments
    // Without arguments the pick is not stored anywhere.
    if (args != null) {
      val extraArgs = args.getBundle("extra_args") ?: Bundle()
      val day = binding.alarmDatePicker.dayOfMonth
      val month = binding.alarmDatePicker.month
      val year = binding.alarmDatePicker.year
      // the bundle stores the picked date converted to UTC
      val date = DialogDateUtils.convertDateToTimeZone(
          TimeZone.getTimeZone(args.getString(ARG_TIMEZONE_ID)),
          DialogDateUtils.TIME_ZONE_UTC,
          day,
          month,
          year
      )

      // Overwrites the local start date stored by newInstance with the UTC-converted pick.
      extraArgs.apply {
        putInt(ARG_DATE_PICKER_YEAR, date.get(Calendar.YEAR))
        putInt(ARG_DATE_PICKER_MONTH, date.get(Calendar.MONTH))
        putInt(ARG_DATE_PICKER_DAY, date.get(Calendar.DAY_OF_MONTH))
      }

      // Stores the bundle again so arguments hold it even when extra_args was missing and a new
      // bundle was made.
      args.putBundle("extra_args", extraArgs)

    }
  }

  companion object {

    /**
     * Lower bound in epoch milliseconds; 0 means no bound.
     */
    private const val ARG_DATE_PICKER_MIN = "MIN_DATE"

    /**
     * Read at the positive press to rebuild the same TimeZone for the conversion.
     */
    private const val ARG_TIMEZONE_ID = "DATE_PICKER_TIMEZONE_ID"

    private const val ARG_DATE_PICKER_MAX = "MAX_DATE"

    private const val ARG_SELECTED_DATE = "SELECTED_DATE"

    /**
     * Year, month and day keys are shared by saved state and extra_args.
     */
    private const val ARG_DATE_PICKER_YEAR = "DATE_PICKER_YEAR"

    private const val ARG_DATE_PICKER_MONTH = "DATE_PICKER_MONTH"

    private const val ARG_DATE_PICKER_DAY = "DATE_PICKER_DAY"

    /**
     * Creates a new [DatePickerDialog] instance without a title.
     */
    fun newInstance(
      tag: String?,
      requestCode: Int,
      minDate: Long,
      maxDate: Long,
      currentDateUtc: Date,
      isDateResetEnabled: Boolean,
      extraArgs: Bundle,
      currentTimezone: TimeZone = MultiSystemAccessManager().timeZone
    ): DatePickerDialog = newInstance(
        tag,
        requestCode,
        minDate,
        maxDate,
        currentDateUtc,
        0,
        isDateResetEnabled,
        extraArgs,
        currentTimezone
    )

    /**
     * Creates a new [DatePickerDialog] instance.
     */
    fun newInstance(
      tag: String?,
      requestCode: Int,
      minDate: Long,
      maxDate: Long,
      currentDateUtc: Date,
      titleResourceId: Int = 0,
      isDateResetEnabled: Boolean = false,
      extraArgs: Bundle = Bundle(),
      currentTimezone: TimeZone = MultiSystemAccessManager().timeZone
    ): DatePickerDialog = DatePickerDialog().apply {
      val bundle = Bundle()

      // Fields read from this calendar are computed in currentTimezone, so an instant at 02:00 UTC
      // in a zone five hours behind gives the previous day.
      val calendar = Calendar.getInstance().apply {
        time = currentDateUtc
        timeZone = currentTimezone
      }

      // Writes into the caller's bundle in place, so the caller's extraArgs also gains these keys.
      extraArgs.apply {
        putLong(ARG_DATE_PICKER_MIN, minDate)
        putLong(ARG_DATE_PICKER_MAX, maxDate)
        putLong(ARG_SELECTED_DATE, currentDateUtc.time)
        putInt(ARG_DATE_PICKER_YEAR, calendar.get(Calendar.YEAR))
        putInt(ARG_DATE_PICKER_MONTH, calendar.get(Calendar.MONTH))
        putInt(ARG_DATE_PICKER_DAY, calendar.get(Calendar.DAY_OF_MONTH))

      }

      bundle.putString("tag", tag)
      bundle.putInt("request_code", requestCode)
      bundle.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_dismiss)
      bundle.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, R.string.generic_dialog_cancel)
      // The neutral reset button is added only when reset is enabled.
      if (isDateResetEnabled) {
        bundle.putInt(
            BaseAlarmDialogFragment.NEUTRAL_BUTTON_RESOURCE_ID,
            com.lorvirio.alarmmobile.presentation.R.string.reset_date
        )
      }
      bundle.putInt("title_resource_id", titleResourceId)
      bundle.putBundle("extra_args", extraArgs)
      bundle.putString(ARG_TIMEZONE_ID, currentTimezone.id)

      arguments = bundle
    }

  }

}
