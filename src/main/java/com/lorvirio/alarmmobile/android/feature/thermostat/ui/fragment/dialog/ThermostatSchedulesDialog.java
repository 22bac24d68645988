/*
 * Lets the user choose a thermostat's programming mode from radio rows: off, basic and smart when
 * smart scheduling is used, otherwise off and on. It also offers edit rows for the heat and cool
 * modes the thermostat supports, plus an optional PeakProtect link. newInstance packs every input
 * into the arguments, and onCreateDialog reads them back before building the content. The chosen
 * mode lives in mSelectedMode, which is saved across recreation. Outcomes go out through
 * "extra_args": the positive button stores SELECTED_SCHEDULE_MODE, an edit row stores
 * SELECTED_EDIT_MODE and closes with result 1, and the PeakProtect row closes with result 4.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;
import java.util.List;

public class ThermostatSchedulesDialog extends AlarmDialogFragmentNew
{
    private boolean mUsesSmartSchedule;
    private boolean mHasWritePermission;
    private boolean hasPeakProtectPermission;

    /**
     * Starts from the item's programming mode, is replaced by the saved value after recreation,
     * and changes when a row is clicked; it is what gets returned.
     */
    private int mSelectedMode;
    /**
     * The radio buttons in display order; checkControls uses them to keep exactly one checked.
     */
    private List<RadioButton> controls;
    private ThermostatItem thermostatItem;

    public static ThermostatSchedulesDialog newInstance(String tag, int requestCode, ThermostatItem thermostatItem,
                                                        boolean usesSmartSchedule, boolean hasWritePermission,boolean hasPeakProtectPermission,
                                                        Bundle arguments)
    {
        ThermostatSchedulesDialog f = new ThermostatSchedulesDialog();
        Bundle args = new Bundle();
        args.putParcelable("THERMOSTAT_ITEM", thermostatItem);
        args.putInt("title_resource_id", R.string.schedule);
        args.putString("tag", tag);
        args.putInt("request_code", requestCode);
        args.putBundle("extra_args", arguments);
        // The positive-button resource is only added when the user has write permission, while the
        // cancel button is always added.
        if (hasWritePermission)
        {
            args.putInt(BaseAlarmDialogFragment.POSITIVE_BUTTON_RESOURCE_ID,
                    R.string.thermostats_set_mode_temp_dialog_positive_button_text);
        }
        args.putInt(BaseAlarmDialogFragment.NEGATIVE_BUTTON_RESOURCE_ID, com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        args.putBoolean("USES_SMART_SCHEDULE", usesSmartSchedule);
        args.putBoolean("HAS_WRITE_PERMISSION", hasWritePermission);
        args.putBoolean("HAS_PEAKPROTECT_PERMISSION",hasPeakProtectPermission);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(requireActivity());
        Bundle args = getArguments();
        if (args != null)
        {
            thermostatItem = args.getParcelable("THERMOSTAT_ITEM");
            mUsesSmartSchedule = args.getBoolean("USES_SMART_SCHEDULE");
            mHasWritePermission = args.getBoolean("HAS_WRITE_PERMISSION");
            hasPeakProtectPermission=args.getBoolean("HAS_PEAKPROTECT_PERMISSION");

            if (thermostatItem != null)
            {
                mSelectedMode = thermostatItem.getProgrammingMode();
            }

            // Runs after the item's mode is read, so a selection saved before recreation takes
            // precedence over the thermostat's current mode.
            if (savedInstanceState != null)
            {
                mSelectedMode = savedInstanceState.getInt("SELECTED_SCHEDULE_MODE");
            }
            // Must come after the fields above are filled, because getCustomView reads the
            // permissions, the item and mSelectedMode.
            builder.customView(getCustomView(), false);

            initButtons(args, builder);
            setTitle(args, builder);
        }

        // With null arguments the dialog is built without custom content, title or buttons.
        return builder.build();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_SCHEDULE_MODE", mSelectedMode);
    }

    public View getCustomView()
    {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.thermostats_schedules_dialog, null);

        RadioGroup schedulesRadioGroup = rootView.findViewById(R.id.schedules_list_layout);
        LinearLayout editSchedulesLayout = rootView.findViewById(R.id.edit_schedules_layout);
        LinearLayout peakProtectLayout=rootView.findViewById(R.id.peakprotect_link);

        // Cool is added before heat, so when both are supported the cool edit row appears first.
        addEditLayoutIfShould(editSchedulesLayout, inflater, ThermostatTemperatureModeEnum.COOL_MODE.getValue());
        addEditLayoutIfShould(editSchedulesLayout, inflater, ThermostatTemperatureModeEnum.HEAT_MODE.getValue());
        if(hasPeakProtectPermission){
            TextView moreToolsDescription=rootView.findViewById(R.id.more_tools_text_view);
            moreToolsDescription.setVisibility(View.VISIBLE);
            addLinkToPeakProtect(peakProtectLayout,inflater);
        }

        controls = new ArrayList<>();
        // Both layouts use the manual and schedule values for their first two buttons; only the
        // labels differ, and the third smart-schedule button exists only in this branch.
        if (mUsesSmartSchedule)
        {
            controls.add(addRadioButton(schedulesRadioGroup, R.string.off, ThermostatProgrammingModeEnum.MANUAL_MODE.getValue()));
            controls.add(addRadioButton(schedulesRadioGroup, R.string.basic_schedules, ThermostatProgrammingModeEnum.SCHEDULE_MODE.getValue()));
            controls.add(addRadioButton(schedulesRadioGroup, R.string.smart_schedules, ThermostatProgrammingModeEnum.SMART_SCHEDULE_MODE.getValue()));
        }
        else
        {
            controls.add(addRadioButton(schedulesRadioGroup, R.string.off, ThermostatProgrammingModeEnum.MANUAL_MODE.getValue()));
            controls.add(addRadioButton(schedulesRadioGroup, R.string.on, ThermostatProgrammingModeEnum.SCHEDULE_MODE.getValue()));
        }

        return rootView;
    }

    private void addLinkToPeakProtect(LinearLayout peakProtectLayout,LayoutInflater inflater){
        View rootView = inflater.inflate(R.layout.thermostat_schedules_dialog_more_tools_layout, peakProtectLayout, false);

        TextView linkHeader = rootView.findViewById(R.id.thermostat_schedule_tool_text);
        linkHeader.setText(R.string.peakprotect);
        TextView linkDescription=rootView.findViewById(R.id.thermostat_schedule_tool_description);
        linkDescription.setText(R.string.peakprotect_description);
        rootView.setOnClickListener(view ->{
            sendResultAndDismiss(4);
        });

        peakProtectLayout.addView(rootView);
    }

    private void addEditLayoutIfShould(ViewGroup controlsLayout, LayoutInflater inflater, int editMode)
    {
        if (editMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() || editMode == ThermostatTemperatureModeEnum.COOL_MODE.getValue())
        {
            // With no item, or with an empty supported-modes list, the dialog dismisses itself.
            if (thermostatItem == null || thermostatItem.getSupportedModesList().isEmpty())
            {
                this.dismiss();
            }

            if (ThermostatUtils.thermostatSupportsMode(thermostatItem, editMode))
            {
                View rootView = inflater.inflate(R.layout.thermostat_schedules_dialog_edit_layout, controlsLayout, false);

                ImageView glyph = rootView.findViewById(R.id.glyph);
                TextView title = rootView.findViewById(R.id.text);

                int stringResource = ThermostatUtils.getStringResourceForMode(editMode);

                title.setText(stringResource);
                glyph.setImageResource(ThermostatUtils.getGlyphResourceForMode(editMode));
                BaseBrandingUtils.setImageViewTint(glyph, ContextCompat.getColor(requireContext(), ThermostatUtils.getGlyphColorForMode(editMode)));

                // Records which mode to edit in extra_args before closing with result 1, so the
                // receiver can read SELECTED_EDIT_MODE.
                rootView.setOnClickListener((rootView1) -> {
                    editButtonClicked(editMode);
                    sendResultAndDismiss(1);
                });
                controlsLayout.addView(rootView);
            }
        }
    }

    private RadioButton addRadioButton(ViewGroup schedulesRadioGroup, int text, final int value)
    {
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity())
                .inflate(R.layout.md_singlechoice_wrapper, schedulesRadioGroup, false);

        ((TextView)view.findViewById(R.id.title)).setText(text);

        RadioButton radioButton = view.findViewById(com.afollestad.materialdialogs.R.id.control);
        // Every row's radio button has the same view id, so framework state restore is turned off;
        // the checked state comes from mSelectedMode instead.
        radioButton.setSaveEnabled(false);
        // For example, if mSelectedMode holds the schedule-mode value, only the second button
        // starts checked.
        if (mSelectedMode == value)
        {
            radioButton.setChecked(true);
        }

        MDTintHelper.setTint(radioButton, getAlarmApplication().getBrandingManager().getAccentColor(getContext()));

        // Without write permission the row gets no click listener, and the button is dimmed to
        // half alpha and disabled, so the selection cannot change.
        if (mHasWritePermission)
        {
            view.setOnClickListener((row) -> {
                // The buttons sit inside wrapper layouts rather than directly in the RadioGroup,
                // so the group does not uncheck the others on its own; checkControls does that
                // here.
                checkControls(radioButton);
                mSelectedMode = value;
            });
        }

        radioButton.setAlpha(mHasWritePermission ? 1.0f : .5f);
        radioButton.setEnabled(mHasWritePermission);

        schedulesRadioGroup.addView(view);

        return radioButton;
    }

    private void checkControls(RadioButton toCheck)
    {
        for (int i = 0; i < controls.size(); i++)
        {
            // Compares by reference, so only the clicked instance stays checked.
            controls.get(i).setChecked(controls.get(i) == toCheck);
        }
    }

    @Override
    protected void positiveButtonClicked()
    {
        // Merges into any existing extra_args so that keys supplied through newInstance are kept
        // next to the chosen mode.
        Bundle args = getArguments().getBundle("extra_args");
        if (args == null)
        {
            args = new Bundle();
        }
        args.putInt("SELECTED_SCHEDULE_MODE", mSelectedMode);
        getArguments().putBundle("extra_args", args);
    }

    private void editButtonClicked(int editMode)
    {
        // Uses the same merge as positiveButtonClicked, adding the edit mode while keeping the
        // other keys.
        Bundle args = getArguments().getBundle("extra_args");
        if (args == null)
        {
            args = new Bundle();
        }
        args.putInt("SELECTED_EDIT_MODE", editMode);
        getArguments().putBundle("extra_args", args);
    }
}
