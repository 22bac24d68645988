/*
 * Lets the user pick one watering duration in hours and minutes for one or more zones of a single
 * irrigation controller, then queues a request that turns those zones on. Arguments stored by
 * newInstance are read in onCreate, and saved state replaces them when the fragment is recreated.
 * onCreateView wires the pickers and run button and caps the pickers at the smallest maximum
 * watering duration among the selected zones. Picker changes and the zone dialog's result update
 * shared fields, such as the selected ids and the hour and minute caps, and then refresh the caps,
 * the labels and the button. A run click sends the selected zones in the controller's zone order,
 * each with the same duration in seconds, and closes the fragment.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.irrigation.businessobject.IrrigationControllerItem;
import com.lorvirio.alarmmobile.android.fragment.dialog.IrrigationSelectZonesDialog;
import com.lorvirio.alarmmobile.android.permission.IrrigationRunZonesPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.IrrigationUtils;
import com.lorvirio.alarmmobile.android.view.ColoredNumberPicker;
import com.lorvirio.alarmmobile.android.webservice.listener.TurnOnIrrigationZonesRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.TurnOnIrrigationZonesRequest;
import com.lorvirio.alarmmobile.android.webservice.response.IrrigationZoneItem;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;
import java.util.HashSet;

public class IrrigationRunZonesFragment extends AlarmFragment
{
    /**
     * Request code passed to the zone selection dialog and checked in onDialogFinished, so only
     * that dialog's result changes the selection.
     */
    private static final int DIALOG_CHOOSE_ZONES = 1;

    private IrrigationControllerItem mIrrigationController;
    /**
     * Ids of the zones to run. They come from the arguments or from saved state, and
     * onDialogFinished clears and refills this same list instead of replacing it.
     */
    private ArrayList<Integer> mSelectedZonesIds;

    /**
     * Starting picker values. They are set only from saved state or from a single zone's initial
     * duration, and otherwise stay 0.
     */
    private int mSelectedHours;
    private int mSelectedMinutes;

    /**
     * Smallest maximum duration, in seconds, among the selected zones, split below into whole
     * hours and the minutes left in the last hour.
     */
    private int mMaxWateringDuration;
    private int mMaxHours;
    private int mMaxMinutesInLastHour;

    /**
     * Decides whether the zone row and total time row are shown and whether the title can be a
     * zone name.
     */
    private boolean mAllowSelectionChange;
    private LinearLayout mSelectZonesContainer,
            mTotalTimeTextContainer;
    private ColoredNumberPicker mNumberPickerHours, mNumberPickerMinutes;
    private TextView mHoursLabel;
    private TextView mSelectedZonesText;
    private TextView mTotalTimeText;
    private TextView mRunZonesBtn;

    private int mControllerId;
    private String mControllerName;

    /**
     * onCreate calls size() on the selected list, so it must not be null. The controller id and
     * name are stored next to the parcelable controller and read back separately.
     */
    public static IrrigationRunZonesFragment newInstance(IrrigationControllerItem irrigationControllerItem, ArrayList<Integer> selectedZones, boolean allowSelectionChange)
    {
        final IrrigationRunZonesFragment fragment = new IrrigationRunZonesFragment();

        final Bundle bundle = new Bundle();
        bundle.putInt("CONTROLLER_ID", irrigationControllerItem.getId());
        bundle.putString("CONTROLLER_NAME", irrigationControllerItem.getControllerName());
        bundle.putParcelable("EXTRA_IRRIGATION_CONTROLLER", irrigationControllerItem);
        bundle.putIntegerArrayList("ZONE_ITEMS", selectedZones);
        bundle.putBoolean("EXTRA_ALLOW_SELECTION_CHANGE", allowSelectionChange);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // get parameters
        Bundle extras = getArguments();
        mIrrigationController = extras.getParcelable("EXTRA_IRRIGATION_CONTROLLER");
        mSelectedZonesIds = extras.getIntegerArrayList("ZONE_ITEMS");
        mAllowSelectionChange = extras.getBoolean("EXTRA_ALLOW_SELECTION_CHANGE");
        mControllerId = extras.getInt("CONTROLLER_ID");
        mControllerName = extras.getString("CONTROLLER_NAME");

        // Saved state wins over the arguments, so a recreated fragment keeps the user's zone and
        // duration edits.
        if (savedInstanceState != null)
        {
            mSelectedZonesIds = savedInstanceState.getIntegerArrayList("SELECTED_ZONES");
            mSelectedHours = savedInstanceState.getInt("EXTRA_NUMBER_PICKER_HOURS");
            mSelectedMinutes = savedInstanceState.getInt("EXTRA_NUMBER_PICKER_MINUTES");
        }
        else
        {
            // A duration is prefilled only when exactly one zone is given. With several zones,
            // both pickers start at 0.
            if (mSelectedZonesIds.size() == 1)
            {
                // fetch initial duration from zone, in seconds, and convert it hours and minutes
                int initialDurationInMinutes = getZoneFromCurrentController(mSelectedZonesIds.get(0)).getInitialWateringDurationForSelection() / 60;
                // Example: an initial duration of 5400 seconds gives 90 minutes, so the pickers
                // start at 1 hour and 30 minutes.
                mSelectedHours = minutesToHours(initialDurationInMinutes);
                mSelectedMinutes = remainderMinutes(initialDurationInMinutes);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // inflate the fragment view
        ScrollView rootView = (ScrollView) inflater.inflate(R.layout.irrigation_run_zones_fragment, container, false);

        // configure the fragment view
        mSelectZonesContainer = (LinearLayout) rootView.findViewById(R.id.select_zones_container);
        mTotalTimeTextContainer = (LinearLayout) rootView.findViewById(R.id.total_time_text_container);
        mNumberPickerHours = (ColoredNumberPicker) rootView.findViewById(R.id.zone_time_picker_hours);
        mNumberPickerMinutes = (ColoredNumberPicker) rootView.findViewById(R.id.zone_time_picker_minutes);
        mHoursLabel = (TextView) rootView.findViewById(R.id.label_hours);
        mTotalTimeText = (TextView) rootView.findViewById(R.id.hours_minutes_text);
        mRunZonesBtn = (TextView) rootView.findViewById(R.id.run_zones_btn);

        // set the title of the fragment
        if (mSelectedZonesIds.size() == 1 && !mAllowSelectionChange)
        {
            // The zone name becomes the title only for a single zone that cannot be changed. Every
            // other case shows the generic start watering title.
            getAlarmActivity().setActionBarText(getZoneFromCurrentController(mSelectedZonesIds.get(0)).getZoneName());
        }
        else
        {
            getAlarmActivity().setActionBarText(getString(R.string.irrigation_start_watering));
        }

        if (mAllowSelectionChange)
        {
            // if the selection may change, show options to select new zones and to look at overall watering time
            mSelectZonesContainer.setVisibility(View.VISIBLE);
            mTotalTimeTextContainer.setVisibility(View.VISIBLE);

            LinearLayout selectedZonesTextContainer = (LinearLayout) rootView.findViewById(R.id.selected_zones_text_container);
            mSelectedZonesText = (TextView) rootView.findViewById(R.id.selected_zones);
            updateSelectedZonesText();
            // Tapping the row opens the multi-choice dialog with the current ids copied into a
            // set. The dialog is told whether the controller can start several zones.
            selectedZonesTextContainer.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    HashSet<Integer> selectedItems = new HashSet<Integer>();
                    for (int zoneId : mSelectedZonesIds)
                    {
                        selectedItems.add(zoneId);
                    }

                    showFragmentDialog(IrrigationSelectZonesDialog.newInstance(getAlarmActivity(),
                            getListenerTag(),
                            DIALOG_CHOOSE_ZONES,
                            mControllerName,
                            mIrrigationController.isSupportsStartMultipleZones(),
                            mIrrigationController.getZones(),
                            selectedItems));
                }
            });
        }

        // A new hour value can change how many minutes are allowed, so the minute cap is
        // recalculated before the label and button are refreshed.
        mNumberPickerHours.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                updatePickerMaxNumber();
                mHoursLabel.setText(getResources().getQuantityString(R.plurals.irrigation_hours, mNumberPickerHours.getValue()));
                updateRunButton();

                if (mAllowSelectionChange)
                {
                    // the overall watering time is only shown when the selection may change
                    updateTotalTimeText();
                }
            }
        });
        mNumberPickerMinutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener()
        {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal)
            {
                updateRunButton();

                if (mAllowSelectionChange)
                {
                    // the overall watering time is only shown when the selection may change
                    updateTotalTimeText();
                }
            }
        });

        // set defaults for pickers
        mNumberPickerHours.setMinValue(0);
        mNumberPickerMinutes.setMinValue(0);

        // configure run zones button
        if (hasSufficientPermissions(new IrrigationRunZonesPermissionsChecker()))
        {
            mRunZonesBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    ArrayList<Integer> zonesToRun = new ArrayList<>();
                    ArrayList<Integer> durationsToRun = new ArrayList<>();
                    final int selectedDurationInSeconds = getSelectedDurationInSeconds();

                    // Find a set of zones to run, in the controller's zone order.
                    for (IrrigationZoneItem zone : mIrrigationController.getZones())
                    {
                        int id = zone.getZoneId();

                        // A selected id that is not among the controller's zones is not sent.
                        if (mSelectedZonesIds.contains(id))
                        {
                            zonesToRun.add(id);
                        }
                    }

                    // for i_th zone, add the same duration to the durationsToRun List
                    for (int i = 0; i < zonesToRun.size(); ++i)
                    {
                        // The duration list has one entry per zone, in the same order as
                        // zonesToRun, so the request pairs each zone with the picked duration.
                        durationsToRun.add(selectedDurationInSeconds);
                    }

                    // only queue a request when some duration was picked
                    if (selectedDurationInSeconds > 0)
                    {
                        final TurnOnIrrigationZonesRequest request = new TurnOnIrrigationZonesRequest(getSelectedCustomerId(), mControllerId, zonesToRun, durationsToRun);

                        request.setListener(new TurnOnIrrigationZonesRequestListener(request, getAlarmApplication(), mControllerId, zonesToRun, durationsToRun, "Feature Screen"));
                        new RequestProcessor().queueRequest(request);
                        // The screen closes only after a request is queued. With a zero duration
                        // nothing is sent and the fragment stays open.
                        finishFragment();
                    }
                }
            });
        }

        // configure the number pickers with appropriate values
        updateMaxWateringDuration();
        // Example: a 5400-second cap gives mMaxHours 1 and mMaxMinutesInLastHour 30.
        mMaxHours = mMaxWateringDuration / 3600;
        mMaxMinutesInLastHour = (mMaxWateringDuration % 3600) / 60;
        // The picker ranges are set before the starting values are applied, so those values fall
        // inside the new ranges.
        updatePickerMaxNumber();
        mNumberPickerHours.setValue(mSelectedHours);
        mNumberPickerMinutes.setValue(mSelectedMinutes);
        mHoursLabel.setText(getResources().getQuantityString(R.plurals.irrigation_hours, mNumberPickerHours.getValue()));
        // Runs even when the total time row is hidden, because the view exists in the layout
        // either way.
        updateTotalTimeText();

        return rootView;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // update button enabled state when the fragment starts
        updateRunButton();
    }

    @Override
    public void onDialogFinished(int dialogRequestCode, int resultCode, Intent data)
    {
        // Only a positive result from the zone dialog applies. Cancelling keeps the current
        // selection.
        if (dialogRequestCode == DIALOG_CHOOSE_ZONES && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE)
        {
            final Bundle arguments = data.getBundleExtra("extra_args");
            //noinspection unchecked
            final HashSet<Integer> selectedZones = (HashSet<Integer>) arguments.getSerializable("selected_multi_choice_items");

            // The list is cleared and refilled in place, which keeps the same list object used
            // elsewhere in the fragment.
            mSelectedZonesIds.clear();

            for (int selectedItem : selectedZones)
            {
                mSelectedZonesIds.add(selectedItem);
            }
            // A new selection can lower or raise the shared cap, so the hour and minute limits and
            // the displayed texts are recalculated from it. The picker values themselves are not
            // reset here.
            updateMaxWateringDuration();
            mMaxHours = mMaxWateringDuration / 3600;
            mMaxMinutesInLastHour = (mMaxWateringDuration % 3600) / 60;
            updatePickerMaxNumber();
            mHoursLabel.setText(getResources().getQuantityString(R.plurals.irrigation_hours, mNumberPickerHours.getValue()));
            updateSelectedZonesText();
            updateTotalTimeText();
            updateRunButton();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The pickers' current values are saved rather than mSelectedHours and mSelectedMinutes,
        // because the picker listeners never update those fields.
        outState.putIntegerArrayList("SELECTED_ZONES", mSelectedZonesIds);
        outState.putInt("EXTRA_NUMBER_PICKER_HOURS", mNumberPickerHours.getValue());
        outState.putInt("EXTRA_NUMBER_PICKER_MINUTES", mNumberPickerMinutes.getValue());
    }

    private void updateMaxWateringDuration()
    {
        // With no zones selected, the previous cap is kept unchanged.
        if (!mSelectedZonesIds.isEmpty())
        {
            mMaxWateringDuration = getZoneFromCurrentController(mSelectedZonesIds.get(0)).getMaxWateringDuration();

            for (int selectedZoneId : mSelectedZonesIds)
            {
                final IrrigationZoneItem selectedZone = getZoneFromCurrentController(selectedZoneId);

                // Keeps the smallest cap. Example: zones allowing 7200 and 3600 seconds give a cap
                // of 3600 seconds.
                if (selectedZone.getMaxWateringDuration() < mMaxWateringDuration)
                {
                    mMaxWateringDuration = selectedZone.getMaxWateringDuration();
                }
            }
        }
    }

    /**
     * Update the run button's enabled state and color.
     */
    private void updateRunButton()
    {
        // if we have some duration and some zones, the button to run zones will be enabled, otherwise it will be disabled.
        if (getTotalMinutes(mNumberPickerHours.getValue(), mNumberPickerMinutes.getValue()) > 0 && mSelectedZonesIds.size() > 0)
        {
            // Enabled state and background color always change together, so the button's look
            // matches whether it can be tapped.
            mRunZonesBtn.setEnabled(true);
            mRunZonesBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_dark));
        }
        else
        {
            mRunZonesBtn.setEnabled(false);
            mRunZonesBtn.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.button_dark_disabled));
        }
    }

    /**
     * Update the total watering text: the sum of all selected zones' durations in hours and minutes.
     */
    private void updateTotalTimeText()
    {
        final int hours = mNumberPickerHours.getValue();
        final int minutes = mNumberPickerMinutes.getValue();
        final int numZones = mSelectedZonesIds.size();

        // The total counts the picked duration once per zone. Example: 1 h 15 min across 3 zones
        // is 75 × 3 = 225 minutes, shown as 3 h 45 min.
        final int totalMinutes = getTotalMinutes(hours, minutes) * numZones;
        final int totalHours = minutesToHours(totalMinutes);
        final int remainderMinutes = remainderMinutes(totalMinutes);

        // The plural form is chosen by the hour count, and both hours and leftover minutes are
        // passed as format arguments.
        mTotalTimeText.setText(getResources().getQuantityString(R.plurals.irrigation_hours_minutes, totalHours, totalHours, remainderMinutes));
    }

    /**
     * Adjust the minutes maximum value so the total zone duration will not exceed the max watering duration allowed for selected zones.
     */
    private void updatePickerMaxNumber()
    {
        mNumberPickerHours.setMaxValue(mMaxHours);

        // Minutes are capped only in the last allowed hour. Example: with mMaxHours 1 and 30
        // last-hour minutes, 0 hours allows up to 59 minutes and 1 hour allows up to 30. When
        // mMaxHours is 0, the minutes are capped from the start.
        if (mNumberPickerHours.getValue() < mNumberPickerHours.getMaxValue())
        {
            mNumberPickerMinutes.setMaxValue(59);
        }
        else
        {
            mNumberPickerMinutes.setMaxValue(mMaxMinutesInLastHour);
        }
    }

    private int minutesToHours(final int minutes)
    {
        // Integer division drops the remainder. Example: 135 minutes gives 2.
        return minutes / 60;
    }

    private int remainderMinutes(final int minutes)
    {
        // Pairs with minutesToHours. Example: 135 minutes leaves 15.
        return minutes % 60;
    }

    private int getSelectedDurationInSeconds()
    {
        // The request takes seconds, so the picked total minutes are multiplied by 60. Example: 1
        // h 30 min gives 5400.
        return getTotalMinutes(mNumberPickerHours.getValue(), mNumberPickerMinutes.getValue()) * 60;
    }

    /**
     * Update the text in the select zones row.
     */
    private void updateSelectedZonesText()
    {
        // Only the counts are compared. When the selection has as many ids as the controller has
        // zones, the all-zones text is shown.
        if (mSelectedZonesIds.size() == mIrrigationController.getZones().size())
        {
            mSelectedZonesText.setText(R.string.irrigation_all_zones);
        }
        else if (mSelectedZonesIds.size() == 1)
        {
            IrrigationZoneItem selectedZone = getZoneFromCurrentController(mSelectedZonesIds.get(0));
            // A single zone shows its own name, capitalized, instead of a count.
            mSelectedZonesText.setText(StringUtils.capitalize(selectedZone.getZoneName()));
        }
        else
        {
            // Two or more zones, but fewer than all of them, are shown as a formatted zone count.
            mSelectedZonesText.setText(String.format(getString(R.string.irrigation_zones), mSelectedZonesIds.size()));
        }
    }

    private IrrigationZoneItem getZoneFromCurrentController(final int zoneId)
    {
        // Looks up the id among the zones of the controller passed in the arguments. The callers
        // use the result without a null check.
        return IrrigationUtils.getZoneFromController(mIrrigationController, zoneId);
    }

    /**
     * @param hours   Number of hours.
     * @param minutes Number of minutes.
     * @return The total minutes of hours and minutes.
     */
    private int getTotalMinutes(final int hours, final int minutes)
    {
        // Example: 2 hours and 5 minutes gives 125.
        return hours * 60 + minutes;
    }

    @Override
    public boolean showBackArrow()
    {
        return true;
    }
}
