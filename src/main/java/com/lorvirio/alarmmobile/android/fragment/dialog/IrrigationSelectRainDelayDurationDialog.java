/*
 * Shows a rain delay picker: a radio list of day counts from zero up to a maximum, with a footer
 * that states when the chosen delay ends. newInstance packs the settings into the fragment
 * arguments. onCreateDialog reads them back, inflates the custom view and then fills the radio
 * group. Each change of selection reaches updateRainDelayExpiryText through the group's listener.
 * On OK, positiveButtonClicked stores the checked button id, which equals the day count, and the
 * controller id in the extra_args bundle inside the arguments.
 */
package com.lorvirio.alarmmobile.android.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.util.IrrigationUtils;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

public class IrrigationSelectRainDelayDurationDialog extends AlarmDialogFragmentNew {

    /**
     * Argument keys; EXTRA_CONTROLLER_ID is also the key under which the controller id is returned
     * in extra_args.
     */
    private static final String EXTRA_MAX_DAYS = "MAX_DAYS";
    private static final String EXTRA_CURRENT_RAIN_DELAY = "CURRENT_RAIN_DELAY";
    private static final String EXTRA_CONTROLLER_ID = "CONTROLLER_ID";
    private static final String EXTRA_SHOW_RAIN_DELAY_DAYS_ONLY = "SHOW_RAIN_DELAY_DAYS_ONLY";

    private RadioGroup mRadioGroup;
    private TextView mRainDelayExpiryText;
    private ScrollView mScrollView;

    /**
     * Copied from the arguments in onCreateDialog; mMaxDays sets how many options are built and
     * mCurrentRainDelay sets which one starts checked.
     */
    private int mMaxDays;
    private int mCurrentRainDelay;
    private int mControllerId;
    private boolean mShowRainDelayDaysOnly;

    /**
     * Stores everything in the fragment arguments, including the title, the button resource ids
     * and the request code that the base dialog class reads; the dialog itself is built later in
     * onCreateDialog.
     */
    public static IrrigationSelectRainDelayDurationDialog newInstance(String tag, int requestCode, int controllerId, int maxDays, int currentRainDelay, boolean showRainDelayDaysOnly) {
        IrrigationSelectRainDelayDurationDialog dialog = new IrrigationSelectRainDelayDurationDialog();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        args.putInt(EXTRA_MAX_DAYS, maxDays);
        args.putInt(EXTRA_CURRENT_RAIN_DELAY, currentRainDelay);
        args.putInt(EXTRA_CONTROLLER_ID, controllerId);
        args.putBoolean(EXTRA_SHOW_RAIN_DELAY_DAYS_ONLY, showRainDelayDaysOnly);
        args.putInt("title_resource_id", R.string.irrigation_rain_delay);
        args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.okay);
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        args.putInt("request_code", requestCode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());

        Bundle arguments = getArguments();
        if (arguments != null) {
            mMaxDays = arguments.getInt(EXTRA_MAX_DAYS);
            mCurrentRainDelay = arguments.getInt(EXTRA_CURRENT_RAIN_DELAY);
            mControllerId = arguments.getInt(EXTRA_CONTROLLER_ID);
            mShowRainDelayDaysOnly = arguments.getBoolean(EXTRA_SHOW_RAIN_DELAY_DAYS_ONLY);

            // getCustomView must run before populateRadioGroup below, since it assigns mRadioGroup
            // and attaches the listener that keeps the footer in step.
            builder.customView(getCustomView(), false);

            initButtons(arguments, builder);

            setTitle(arguments, builder);
        }

        populateRadioGroup(mMaxDays);

        return builder.build();
    }

    @Override
    protected void positiveButtonClicked() {
        Bundle extras = getArguments().getBundle("extra_args");
        if (extras == null) {
            extras = new Bundle();
        }
        // The checked id is the day count, because populateRadioGroup gives each button its index
        // as id; RadioGroup reports -1 when nothing is checked, for example when the current delay
        // lies outside 0..maxDays.
        extras.putSerializable("selected_single_choice_item", mRadioGroup.getCheckedRadioButtonId());
        extras.putInt(EXTRA_CONTROLLER_ID, mControllerId);
        getArguments().putBundle("extra_args", extras);
    }

    private View getCustomView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.irrigation_select_rain_delay_duration_dialog, null);

        mScrollView = view.findViewById(R.id.rain_delay_days_radio_group_scroll_view);

        mRadioGroup = view.findViewById(R.id.irrigation_rain_delay_days_radio_group);
        mRainDelayExpiryText = view.findViewById(R.id.irrigation_rain_delay_expiry_footer);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                updateRainDelayExpiryText(checkedId);
            }
        });

        return view;
    }

    /** Populates the radio group with radio buttons for each option
     *
     * @param maxDays Max number of options
     */
    private void populateRadioGroup(int maxDays) {

        // The bound is inclusive: a maxDays of 3 yields four buttons, for 0, 1, 2 and 3 days.
        for (int i = 0; i <= maxDays; i++) {

            BrandedRadioButton radioButton = new BrandedRadioButton(getActivity());
            radioButton.setId(i);
            // Option 0 uses the no rain delay text; every other option uses the days plural picked
            // by quantity i, so 1 and 5 can get different wording.
            String radioOptionText = i == 0 ? getString(R.string.irrigation_no_rain_delay) : getResources().getQuantityString(R.plurals.irrigation_days, i, i);
            radioButton.setText(String.format(radioOptionText, i));
            mRadioGroup.addView(radioButton);

            // The button is checked after it joins the group, so the group's change listener fires
            // and the footer shows the expiry of the current delay as soon as the dialog opens.
            if (i == mCurrentRainDelay) {
                radioButton.setChecked(true);
            }
        }
    }

    /** Update text under radio options hinting date of rain delay expiry.
     *
     * @param checkedId Radio button ID, number of days
     */
    private void updateRainDelayExpiryText(int checkedId) {

        // Zero days means no delay, so the footer shows the no rain delay text instead of a date.
        if (checkedId == 0) {
            mRainDelayExpiryText.setText(R.string.irrigation_no_rain_delay);
        }
        else  {
            String rainDelayExpiryText;
            // With mShowRainDelayDaysOnly the footer fills the rain delay until template with the
            // formatted date; otherwise IrrigationUtils builds the text from the same date. For
            // example, choosing 2 passes BaseDateUtils.getDateAfterDays(2) to either path.
            if (mShowRainDelayDaysOnly) {
                rainDelayExpiryText = String.format(getString(R.string.irrigation_rain_delay_until), IrrigationUtils.getIrrigationDateFormatted(getContext(), BaseDateUtils.getDateAfterDays(checkedId).getTime()));
            } else {
                rainDelayExpiryText = IrrigationUtils.getRainDelayExpiryText(getContext(), BaseDateUtils.getDateAfterDays(checkedId));
            }
            mRainDelayExpiryText.setText(rainDelayExpiryText);
        }
    }
}
