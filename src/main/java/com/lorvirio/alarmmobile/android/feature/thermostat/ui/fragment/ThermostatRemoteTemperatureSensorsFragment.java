/*
 * Lets the user pick which temperature sensors a thermostat uses, either for live control or for
 * one setpoint of its schedule, and saves that choice. Arguments and saved state give the
 * thermostat id, the mode and the starting selection. onStart then takes the thermostats list
 * response from the cache, or requests it and waits for doHandleUpdate. initList then splits the
 * sensors into an eligible section and an occupied-elsewhere section. Each checkbox change
 * recomputes the averaging notice. Save writes the checked ids either to the server through a
 * request or into ThermostatScheduleManager.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.ThermostatRemoteTempSensorRowBinding;
import com.lorvirio.alarmmobile.android.databinding.ThermostatRemoteTemperatureSensorsFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.temperaturesensors.businessobject.RemoteTemperatureSensorItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.adapter.HumidityViewAdapter;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.HumidityView;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.listener.ThermostatsListRequestListener;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatTemperatureSensorsRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThermostatRemoteTemperatureSensorsFragment extends AlarmFragment implements HumidityView
{
    private LinearLayout mSelectRemoteTempSensorsListLayout;
    private LinearLayout mOccupiedRemoteTempSensorListLayout;
    /**
     * Binding for the thermostat's own row; updateRemoteTempSensorListUi re-adds its root at the
     * top of the selectable list on each rebuild.
     */
    private ThermostatRemoteTempSensorRowBinding mDeviceRowViewBinding;
    private TextView mThermostatName;
    private CheckBox mThermostatCheckbox;
    private TextView mThermostatTemp;
    private ImageView mThermostatGlyph;
    private ImageView mThermostatHumidityGlyph;
    private TextView mThermostatHumidity;
    private TextView mSelectRemoteTempSensorHeading;
    private TextView mOccupiedRemoteTempSensorHeading;
    private View mOccupiedHeadingDivider;
    private TextView mAvgEnabledHeader;
    private TextView mAvgEnabledDescription;

    private ThermostatRemoteTemperatureSensorsFragmentBinding mFragmentViewBinding;
    /**
     * One item per sensor listed as eligible for this thermostat; only these feed
     * getCheckedSensorIds and the averaging count.
     */
    private ArrayList<RemoteTempSensorViewItem> mRemoteTempSensorViewItems;
    /**
     * Rows for sensors not in the thermostat's eligible list; initList hides their checkboxes, so
     * they are for display only.
     */
    private ArrayList<RemoteTempSensorViewItem> mOccupiedRemoteTempSensorViewItems;
    private int mSelectedThermostatId;
    private ThermostatItem mSelectedThermostatItem;
    /**
     * Starting selection: from ThermostatScheduleManager in schedule mode, from the thermostat
     * item in live mode, or from saved state. Checkbox changes are not written back into this
     * list.
     */
    private List<Integer> mSelectedRtsIds;
    /**
     * Thermostats list response that initList and RemoteTempSensorViewItem.refreshView read
     * sensors and thermostat names from; null until onStart or doHandleUpdate sets it.
     */
    private GetThermostatsListResponse mResponse;
    /**
     * True makes Save write into ThermostatScheduleManager instead of sending a request, and hides
     * the averaging notice.
     */
    private boolean mScheduleMode;
    /**
     * 0 selects a custom setpoint keyed by scheduleDay and scheduleBox; 1 to 3 select a standard
     * list keyed by this value.
     */
    private int setpointType;
    private int scheduleDay;
    private int scheduleBox;


    /**
     * Builds the fragment for schedule editing; SCHEDULE_MODE is always stored as true here, so
     * fragments made by this factory never take the live path.
     */
    public static ThermostatRemoteTemperatureSensorsFragment newInstance(int deviceId, int mode, int day, int quarter)
    {
        ThermostatRemoteTemperatureSensorsFragment myFragment = new ThermostatRemoteTemperatureSensorsFragment();
        Bundle args = new Bundle();
        args.putInt("SELECTED_THERMOSTAT_ID", deviceId);
        args.putInt("SETPOINT_MODE", mode);
        args.putInt("EXTRA_DAY", day);
        args.putInt("EXTRA_BOX", quarter);
        args.putBoolean("SCHEDULE_MODE", true);
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // Without arguments the id stays 0 and mScheduleMode stays false, so the live path runs.
        if (args != null)
        {
            mSelectedThermostatId = args.getInt("SELECTED_THERMOSTAT_ID");
            mScheduleMode = args.getBoolean("SCHEDULE_MODE");

            if (mScheduleMode)
            {
                setpointType = args.getInt("SETPOINT_MODE");
                scheduleDay = args.getInt("EXTRA_DAY");
                scheduleBox = args.getInt("EXTRA_BOX");

                // The schedule must already be loaded to read a selection from it; otherwise
                // editing starts from an empty list.
                if (ThermostatScheduleManager.getInstance().isScheduleLoaded())
                {
                    // Any setpointType other than 0 to 3 matches no case and leaves
                    // mSelectedRtsIds unset.
                    switch (setpointType)
                    {
                        case 0:
                            mSelectedRtsIds = ThermostatScheduleManager.getInstance().getCustomRtsList(scheduleDay, scheduleBox);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            mSelectedRtsIds = ThermostatScheduleManager.getInstance().getStandardRtsList(setpointType);
                            break;
                    }

                }
                else
                {
                    // Without loaded schedule data start with an empty selection
                    mSelectedRtsIds = new ArrayList<>();
                }
            }
                      
        }

        // Saved state is applied after the argument lookup, so after recreation the selection
        // saved in onSaveInstanceState replaces the one from the schedule.
        if (savedInstanceState != null)
        {
            mSelectedRtsIds = (List<Integer>) savedInstanceState.getSerializable("SELECTED_RTS_IDS");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated without attaching; the root is returned to the framework as the fragment view.
        mFragmentViewBinding = ThermostatRemoteTemperatureSensorsFragmentBinding.inflate(inflater, container, false);

        mSelectRemoteTempSensorsListLayout = mFragmentViewBinding.selectRemoteTempSensorsList;
        mOccupiedRemoteTempSensorListLayout = mFragmentViewBinding.occupiedRemoteTempSensorsList;

        // Inflate the row for the thermostat itself
        mDeviceRowViewBinding = ThermostatRemoteTempSensorRowBinding.inflate(inflater, mSelectRemoteTempSensorsListLayout, false);

        // The thermostat row reuses the sensor row layout, so its name, temperature, humidity and
        // glyph views have the same ids as each sensor row.
        mThermostatName = mDeviceRowViewBinding.tempSensorName;
        mThermostatCheckbox = mDeviceRowViewBinding.tempSensorCheckBox;
        mThermostatTemp = mDeviceRowViewBinding.tempSensorTemp;

        mThermostatHumidityGlyph = mDeviceRowViewBinding.tempSensorHumidityGlyph;
        mThermostatHumidity = mDeviceRowViewBinding.tempSensorHumidity;

        mThermostatGlyph = mDeviceRowViewBinding.tempSensorStatusGlyph;

        mSelectRemoteTempSensorHeading = mFragmentViewBinding.selectRemoteTempSensorsHeading;
        mOccupiedRemoteTempSensorHeading = mFragmentViewBinding.occupiedRemoteTempSensorsHeading;
        mOccupiedHeadingDivider = mFragmentViewBinding.occupiedHeadingDivider;
        mAvgEnabledHeader = mFragmentViewBinding.averagingEnabledHeader;
        mAvgEnabledDescription = mFragmentViewBinding.averagingEnabledDescription;

        // Each change of the thermostat checkbox, by user or by setChecked in initList, recounts
        // the selected sources to show or hide the averaging notice.
        BrandedCheckBox mCheckBox = (BrandedCheckBox) mThermostatCheckbox;
        mCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> updateAvg());

        // Without write permission the row gets no click listener, so tapping it leaves the
        // selection unchanged.
        if (hasPermissions(new ThermostatsWritePermissionChecker())) {
            mDeviceRowViewBinding.getRoot().setOnClickListener(rowView ->
            {
                // A disabled checkbox is not toggled, but the glyph alpha below is still updated
                // from its current state.
                if (mThermostatCheckbox.isEnabled())
                {
                    mThermostatCheckbox.toggle();
                }

                // Full opacity marks a selected source and half opacity an unselected one, as
                // initGlyph does for sensor rows.
                if (mThermostatCheckbox.isChecked())
                {
                    mThermostatGlyph.setAlpha(1f);
                }
                else
                {
                    mThermostatGlyph.setAlpha(0.5f);
                }

            });
        }

        // Created empty here; initList fills them and clears them first on each call, so repeated
        // updates do not duplicate rows.
        mRemoteTempSensorViewItems = new ArrayList<>();
        mOccupiedRemoteTempSensorViewItems = new ArrayList<>();


        return mFragmentViewBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

        // Stored only when set; onCreate reads it back under the same key and casts it to a list
        // of integers.
        if (mSelectedRtsIds != null)
        {
            outState.putSerializable("SELECTED_RTS_IDS", (Serializable) mSelectedRtsIds);
        }

    }

    @Override
    public void onStart()
    {
        super.onStart();

        // A cached response lets the screen fill at once; otherwise the list is requested and
        // drawn when doHandleUpdate receives it.
        mResponse = getCachedResponse(GetThermostatsListResponse.class);

        if (mResponse == null)
        {
            int currentCustomerId = getSelectedCustomerId();

            // -1 means no selected customer, so no request is queued and the lists stay empty.
            if (currentCustomerId != -1)
            {
                // Retrieve the new list data.
                ThermostatsListRequest request = new ThermostatsListRequest(currentCustomerId, false, false);
                // The response is delivered back to this fragment through doHandleUpdate, which
                // isUpdateRelevant filters by the request class name.
                request.setListener(new ThermostatsListRequestListener(request, getAlarmApplication(), "Feature Screen", true));
                new RequestProcessor().queueRequest(request);
            }
        }
        else
        {
            // The map is keyed by thermostat id; initList reads the returned item.
            mSelectedThermostatItem = mResponse.getThermostatsMap().get(mSelectedThermostatId);
            initList();
            updateAvg();
            
            // The cancel button and title are set here only when the cached response is used.
            showToolBarCancelButton(true);
            setActionBarText(getTitleString());
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Released so the views can be collected after the view is destroyed; the field view
        // references stay set until onCreateView runs again.
        this.mFragmentViewBinding = null;
        this.mDeviceRowViewBinding = null;
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.initOptionsMenu(menu, inflater);

        // Cancel closes without saving; only Save calls updateRemoteThermostatSensorSelection.
        MenuItem save = addStringMenuItem(menu, getString(R.string.save));
        getToolBarCancelButton().setOnClickListener(closeButton -> finishFragment());

        // Without write permission the Save item gets no click listener and is not enabled here.
        if (hasPermissions(new ThermostatsWritePermissionChecker())) {
            save.getActionView().setOnClickListener(saveButton -> onSaveButtonClicked());
            setMenuItemEnabled(save, true);
        }
    }

    /**
     * Saves before closing so the selection is read while the rows still hold it.
     */
    private void onSaveButtonClicked()
    {
        updateRemoteThermostatSensorSelection();
        finishFragment();
    }

    /**
     * Creates list of remote temperature sensors
     */
    private void initList()
    {
        // Formats the thermostat's current temperature with its setpoint step value for the top
        // row.
        mThermostatName.setText(mSelectedThermostatItem.getThermostatName());
        String currentTemp = ThermostatUtils.formatSetpointWithStepValue(mSelectedThermostatItem.getCurrentTemperature(),
                mSelectedThermostatItem.getSetpointStepValue(), true, getResources());
        mThermostatTemp.setText(currentTemp);

        // For schedule data the RTS list is pre-initialized and relayed here, for real time edits it is the current selection which comes as a model item aware of this screen
        if (!mScheduleMode)
        {
            // In live mode the selection always comes from the thermostat item, replacing any
            // value restored from saved state.
            mSelectedRtsIds = mSelectedThermostatItem.getSelectedRemoteTemperatureSensorIdsList();
        }

        // An empty selection counts as the thermostat using its own sensor, so its row is checked;
        // otherwise it is checked only when its own id is in the list. For example, with
        // thermostat id 5, [] or [5, 12] checks it and [12] unchecks it.
        if (mSelectedRtsIds.size() < 1 || mSelectedRtsIds.contains(mSelectedThermostatItem.getId()))
        {
            // Only changes the checkbox when its state differs, so the change listener does not
            // fire on every refresh.
            if (!mThermostatCheckbox.isChecked())
            {
                mThermostatCheckbox.setChecked(true);
            }
        }
        else if (mThermostatCheckbox.isChecked())
        {
            mThermostatCheckbox.setChecked(false);
        }

        // Passes this fragment as the HumidityView so the thermostat row's humidity glyph and
        // value are shown or hidden through the methods below.
        HumidityViewAdapter adapter = new HumidityViewAdapter(this, mFragmentViewBinding.getRoot().getContext());
        adapter.display(mSelectedThermostatItem.getHumidityDisplayValueSupported(), mSelectedThermostatItem.getHumidityDisplayValue());

        if (mResponse != null)
        {
            // Split sensors into rows eligible for this thermostat and rows occupied elsewhere
            ArrayList<RemoteTemperatureSensorItem> rtsList = mResponse.getRemoteTemperatureSensorsList();
            // With no sensors updateRemoteTempSensorListUi is not called, so the thermostat row is
            // not added to the list either.
            if (rtsList.size() > 0)
            {
                mRemoteTempSensorViewItems.clear();
                mOccupiedRemoteTempSensorViewItems.clear();

                for (RemoteTemperatureSensorItem rtsItem : rtsList)
                {
                    // A sensor goes into the selectable section only when its id is in the
                    // thermostat's eligible list; every other sensor goes to the occupied section.
                    if (mSelectedThermostatItem.getEligibleRemoteTemperatureSensorIdsList().contains(rtsItem.getId()))
                    {
                        RemoteTempSensorViewItem rtsView = new RemoteTempSensorViewItem(rtsItem, mSelectRemoteTempSensorsListLayout);

                        // Checked through setChecked so the item's flag, checkbox and glyph agree
                        // from the start.
                        if (mSelectedRtsIds.contains(rtsItem.getId()))
                        {
                            rtsView.setChecked(true);

                        }
                        mRemoteTempSensorViewItems.add(rtsView);

                    }
                    else
                    {
                        // Occupied rows get an invisible, disabled checkbox, so their row click
                        // listener cannot toggle them.
                        RemoteTempSensorViewItem rtsView = new RemoteTempSensorViewItem(rtsItem, mOccupiedRemoteTempSensorListLayout);
                        rtsView.showCheckbox(false);
                        mOccupiedRemoteTempSensorViewItems.add(rtsView);
                    }

                }

                // Make sure heading and list ares visible in case of prior clean-up
                mSelectRemoteTempSensorHeading.setVisibility(View.VISIBLE);
                mSelectRemoteTempSensorsListLayout.setVisibility(View.VISIBLE);

                // Rebuilds both sections from the item lists just filled.
                updateRemoteTempSensorListUi();
            }
            else
            {
                // No standalone sensors
                mSelectRemoteTempSensorHeading.setVisibility(View.GONE);
                mSelectRemoteTempSensorsListLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects ids from eligible rows whose flag is set, in list order; the thermostat's own id is
     * added by the caller when its box is checked.
     */
    private ArrayList<Integer> getCheckedSensorIds()
    {
        ArrayList<Integer> checkedSensorIds = new ArrayList<>();

        for (RemoteTempSensorViewItem rtsView : mRemoteTempSensorViewItems)
        {
            if (rtsView.isChecked())
            {
                checkedSensorIds.add(rtsView.getRemoteTemperatureSensorItem().getId());
            }
        }

        return checkedSensorIds;
    }

    private void updateRemoteTempSensorListUi()
    {
        // Guards against touching views when the fragment is no longer attached, such as a
        // response arriving after it is removed.
        if (isAdded())
        {
            // Removing all views first lets initList run again without duplicating rows or
            // dividers.
            mSelectRemoteTempSensorsListLayout.removeAllViews();
            // Order is thermostat row, divider, then each sensor row with its own divider; for two
            // sensors that is five children.
            mSelectRemoteTempSensorsListLayout.addView(mDeviceRowViewBinding.getRoot());
            mSelectRemoteTempSensorsListLayout.addView(createDivider());

            for (RemoteTempSensorViewItem remoteTempSensorViewItem : mRemoteTempSensorViewItems)
            {
                mSelectRemoteTempSensorsListLayout.addView(remoteTempSensorViewItem.getRow());
                mSelectRemoteTempSensorsListLayout.addView(createDivider());

            }

            // The occupied section is rebuilt the same way, with no leading thermostat row.
            mOccupiedRemoteTempSensorListLayout.removeAllViews();

            // The occupied heading and its divider are only visible when at least one sensor is
            // paired elsewhere.
            if (mOccupiedRemoteTempSensorViewItems.size() > 0)
            {
                for (RemoteTempSensorViewItem remoteTempSensorViewItem : mOccupiedRemoteTempSensorViewItems)
                {
                    mOccupiedRemoteTempSensorListLayout.addView(remoteTempSensorViewItem.getRow());
                    mOccupiedRemoteTempSensorListLayout.addView(createDivider());

                }

                mOccupiedHeadingDivider.setVisibility(View.VISIBLE);
                mOccupiedRemoteTempSensorHeading.setVisibility(View.VISIBLE);
            }
            else
            {
                mOccupiedHeadingDivider.setVisibility(View.GONE);
                mOccupiedRemoteTempSensorHeading.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the averaging notice when more than one temperature source is selected.
     */
    private void updateAvg()
    {
        // In schedule mode the notice is hidden however many sources are checked.
        if (mScheduleMode)
        {
            mAvgEnabledHeader.setVisibility(View.GONE);
            mAvgEnabledDescription.setVisibility(View.GONE);
        }
        else
        {
            // Counts checked eligible sensors plus the thermostat itself; for example the
            // thermostat plus one sensor gives 2, which shows the notice, while one sensor alone
            // gives 1 and hides it.
            int count = 0;

            for (RemoteTempSensorViewItem remoteTempSensorViewItem : mRemoteTempSensorViewItems)
            {
                if (remoteTempSensorViewItem.isChecked())
                {
                    count++;
                }
            }

            if (mThermostatCheckbox.isChecked())
            {
                count++;
            }

            if (count > 1)
            {
                mAvgEnabledHeader.setVisibility(View.VISIBLE);
                mAvgEnabledDescription.setVisibility(View.VISIBLE);
            }
            else
            {
                mAvgEnabledHeader.setVisibility(View.GONE);
                mAvgEnabledDescription.setVisibility(View.GONE);
            }
        }
    }

    /**
     * One sensor row: inflates its view, keeps a checked flag in step with its checkbox, picks a
     * status glyph and shows humidity. Being an inner class, it reads the fragment's selected
     * thermostat, response and layouts.
     */
    private class RemoteTempSensorViewItem implements HumidityView
    {

        /**
         * Replaced by refreshView, so the glyph and the id returned to getCheckedSensorIds follow
         * the latest item passed in.
         */
        RemoteTemperatureSensorItem mmRtsItem;
        private final CheckBox mmCheckbox;
        private final TextView mmTemp;
        private final TextView mmTitle;
        private final ImageView mmStatusGlyph;
        private final ThermostatRemoteTempSensorRowBinding mmDeviceRowBinding;
        private final ImageView mmHumidityGlyph;
        private final TextView mmHumidity;
        /**
         * Checked state read by isChecked and initGlyph; it starts false and changes only through
         * setChecked.
         */
        private boolean mmChecked = false;
        /**
         * Decides the section: refreshView adds the paired thermostat's name only when this is the
         * occupied layout.
         */
        private final LinearLayout mLayout;

        /**
         * The row is inflated against the target layout without attaching;
         * updateRemoteTempSensorListUi adds it later.
         */
        public RemoteTempSensorViewItem(RemoteTemperatureSensorItem rtsItem, LinearLayout layout)
        {
            mmRtsItem = rtsItem;
            mLayout = layout;

            // Inflate the sensor row
            mmDeviceRowBinding = ThermostatRemoteTempSensorRowBinding.inflate(LayoutInflater.from(getAlarmActivity()), mLayout, false);

            mmCheckbox = mmDeviceRowBinding.tempSensorCheckBox;
            mmTitle = mmDeviceRowBinding.tempSensorName;
            mmHumidityGlyph = mmDeviceRowBinding.tempSensorHumidityGlyph;
            mmHumidity = mmDeviceRowBinding.tempSensorHumidity;
            mmTemp = mmDeviceRowBinding.tempSensorTemp;
            mmStatusGlyph = mmDeviceRowBinding.tempSensorStatusGlyph;

            // As with the thermostat row, rows are only clickable with write permission.
            if (hasPermissions(new ThermostatsWritePermissionChecker()))
            {
                mmDeviceRowBinding.getRoot().setOnClickListener(rowView ->
                {
                    // Toggles the box, then copies its new state into mmChecked through
                    // setChecked, which also refreshes the glyph and the averaging notice.
                    if (mmCheckbox.isEnabled())
                    {
                        mmCheckbox.toggle();
                        setChecked(mmCheckbox.isChecked());
                    }
                });
            }

            // Tapping the status glyph explains its meaning by comparing the shown drawable's
            // constant state with the question-mark and warning glyphs.
            mmStatusGlyph.setOnClickListener(statusGlyph ->
            {
                // Both drawables must resolve before their constant states can be compared.
                if (getDrawable(GlyphConstants.QUESTION_MARK) != null && getDrawable(GlyphConstants.WARNING) != null)
                {
                    // A question mark means the sensor is in malfunction, matching initGlyph.
                    if (mmStatusGlyph.getDrawable().getConstantState().equals(getDrawable(GlyphConstants.QUESTION_MARK).getConstantState()))
                    {
                        showToastFromBackground(R.string.temp_sensor_device_malfunction);
                    }
                    else if (mmStatusGlyph.getDrawable().getConstantState().equals(getDrawable(GlyphConstants.WARNING).getConstantState()))
                    {
                        // The warning toast depends on the thermostat's enable status: 3 gives the
                        // differential message and 2 the timeout message; other values show
                        // nothing.
                        if (mSelectedThermostatItem.getRemoteTemperatureEnableStatus() == 3)
                        {
                            showToastFromBackground(R.string.temp_sensor_differntial);
                        }
                        else if (mSelectedThermostatItem.getRemoteTemperatureEnableStatus() == 2)
                        {
                            showToastFromBackground(R.string.temp_sensor_timeout);
                        }
                    }

                }

            });

            // Fills the row once on construction; the same method can refresh it with a newer
            // item.
            refreshView(mmRtsItem);
        }

        /**
         * Sets the name, the temperature text, the status glyph and humidity from the given item.
         */
        public void refreshView(RemoteTemperatureSensorItem rtsItem)
        {
            mmRtsItem = rtsItem;

            mmTitle.setText(rtsItem.getName());

            StringBuilder temp = new StringBuilder();
            // Shows the formatted temperature inside the degrees string when ThermostatUtils
            // allows it, otherwise a double dash in its place.
            temp.append(String.format(getString(R.string.x_degrees), ThermostatUtils.shouldShowTemperature(rtsItem) ?
                    ThermostatUtils.formatSetpointWithStepValue(rtsItem.getCurrentTempConverted(), rtsItem.getStepValue()) : getString(R.string.double_dash)));

            // For a paired sensor in the occupied section the text becomes the temperature, a
            // comma and the paired thermostat's name, looked up by paired device id in mResponse.
            if (this.mLayout == mOccupiedRemoteTempSensorListLayout &&  rtsItem.isPaired())
            {
                temp.append(", ");
                temp.append(mResponse.getThermostatsMap().get(rtsItem.getPairedDeviceId()).getThermostatName());
            }

            mmTemp.setText(temp.toString());

            // The glyph is chosen after the item is stored, since initGlyph reads mmRtsItem.
            initGlyph();

            // Passes the row itself as the HumidityView so its own glyph and value are shown or
            // hidden.
            HumidityViewAdapter adapter = new HumidityViewAdapter(this, mmDeviceRowBinding.getRoot().getContext());
            adapter.display(rtsItem.getSupportsHumidityDisplay(), rtsItem.getHumidity());
        }

        /**
         * Picks the glyph and tint, then sets opacity from the checked flag, so it must be called
         * again whenever that flag changes.
         */
        private void initGlyph()
        {
            // A sensor paired with this thermostat can show the warning glyph; sensors paired
            // elsewhere only show malfunction or the normal glyph.
            if (mmRtsItem.getPairedDeviceId() == mSelectedThermostatId)
            {
                // Malfunction comes before trouble, so a malfunctioning, checked sensor shows the
                // question mark and not the warning.
                if (mmRtsItem.isInMalfunction())
                {
                    mmStatusGlyph.setImageResource(GlyphConstants.QUESTION_MARK);
                    setGlyphTintColor(mmStatusGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.black_80));
                }
                else if (isTroubleCondition(mSelectedThermostatItem.getRemoteTemperatureEnableStatus()) && mmChecked)
                {
                    mmStatusGlyph.setImageResource(GlyphConstants.WARNING);
                    setGlyphTintColor(mmStatusGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.alert_orange));
                }
                else
                {
                    mmStatusGlyph.setImageResource(GlyphConstants.TEMPERATURE_SENSOR);
                    setGlyphTintColor(mmStatusGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.black_80));
                }
            } else
            {
                if (mmRtsItem.isInMalfunction())
                {
                    mmStatusGlyph.setImageResource(GlyphConstants.QUESTION_MARK);
                    setGlyphTintColor(mmStatusGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.black_80));
                }
                else
                {
                    mmStatusGlyph.setImageResource(GlyphConstants.TEMPERATURE_SENSOR);
                    setGlyphTintColor(mmStatusGlyph, getColor(com.lorvirio.alarmmobile.commonui.R.color.black_80));
                }
            }


            // Half opacity marks an unchecked row, full opacity a checked one.
            if (mmChecked)
            {
                mmStatusGlyph.setAlpha(1f);
            }
            else
            {
                mmStatusGlyph.setAlpha(0.5f);
            }

        }

        /**
         * Treats every status other than 0 or 1 as trouble; for example 2 and 3 give true and 1
         * gives false.
         */
        private boolean isTroubleCondition(int enabledStatus)
        {
            return !(enabledStatus == 1 || enabledStatus == 0);
        }
        public RemoteTemperatureSensorItem getRemoteTemperatureSensorItem()
        {
            return mmRtsItem;
        }

        /**
         * Sets the flag and the checkbox together, then refreshes the glyph and recounts
         * averaging, so all callers keep them in step.
         */
        public void setChecked(boolean checked)
        {
            mmChecked = checked;
            mmCheckbox.setChecked(checked);
            initGlyph();
            updateAvg();
        }

        /**
         * INVISIBLE keeps the row's layout width while hiding the box, and disabling it blocks the
         * row click toggle.
         */
        public void showCheckbox(boolean checkboxVisible)
        {
            mmCheckbox.setVisibility(checkboxVisible ? View.VISIBLE : View.INVISIBLE);
            mmCheckbox.setEnabled(checkboxVisible);
        }

        /**
         * Returns the stored flag, not the checkbox state; setChecked keeps the two equal.
         */
        public boolean isChecked()
        {
            return mmChecked;
        }

        public View getRow()
        {
            return mmDeviceRowBinding.getRoot();
        }

        @Override
        public void showHumidityGlyph() {
            mmHumidityGlyph.setVisibility(View.VISIBLE);
        }

        @Override
        public void hideHumidityGlyph() {
            mmHumidityGlyph.setVisibility(View.GONE);
        }

        @Override
        public void showHumidityValue(String humidity) {
            mmHumidity.setVisibility(View.VISIBLE);
            mmHumidity.setText(humidity);
        }

        @Override
        public void hideHumidityValue() {
            mmHumidity.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the checked sources: in live mode through a server request, in schedule mode into the
     * ThermostatScheduleManager slot chosen in onCreate.
     */
    private void updateRemoteThermostatSensorSelection()
    {
        // The live path does nothing without write permission.
        if (!mScheduleMode)
        {
            if (hasPermissions(new ThermostatsWritePermissionChecker()))
            {
                // The thermostat's own id is appended last when its box is checked; for example
                // sensors 12 and 14 with thermostat 5 give [12, 14, 5].
                ArrayList<Integer> selectedSensorIds = getCheckedSensorIds();

                if (mThermostatCheckbox.isChecked())
                {
                    selectedSensorIds.add(mSelectedThermostatItem.getId());
                }

                // Queued without waiting; the screen closes right after this method returns.
                SetThermostatTemperatureSensorsRequest request = new SetThermostatTemperatureSensorsRequest(getSelectedCustomerId(), mSelectedThermostatItem.getId(),
                        selectedSensorIds, 0);
                request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
                new RequestProcessor().queueRequest(request);


                // Joins the ids with semicolons for the item; [12, 14, 5] becomes "12;14;5" and an
                // empty list gives "".
                StringBuilder commaDelimitedString = new StringBuilder();
                for (int index = 0; index < selectedSensorIds.size(); index++)
                {
                    commaDelimitedString.append(selectedSensorIds.get(index));

                    if (index < selectedSensorIds.size() - 1)
                    {
                        commaDelimitedString.append(";");
                    }
                }
                // Stores the new selection on the thermostat item, which initList reads the next
                // time it runs in live mode.
                mSelectedThermostatItem.setSelectedRemoteTemperatureSensorIds(commaDelimitedString.toString());
            }
        }
        else
        {
            // Schedule changes need a loaded schedule; otherwise a generic error snackbar is shown
            // and nothing is stored.
            if (ThermostatScheduleManager.getInstance().isScheduleLoaded())
            {
                ArrayList<Integer> selectedSensorIds = getCheckedSensorIds();

                if (mThermostatCheckbox.isChecked())
                {
                    selectedSensorIds.add(mSelectedThermostatItem.getId());
                }

                // Same mapping as onCreate: 0 writes the custom setpoint for the day and box, 1 to
                // 3 write the standard list for that type.
                switch (setpointType)
                {
                    case 0:
                        ThermostatScheduleManager.getInstance().setRtsForCustomSetpoint(scheduleDay, scheduleBox, selectedSensorIds);
                        break;

                    case 1:
                    case 2:
                    case 3:
                        ThermostatScheduleManager.getInstance().setStandardRtsList(setpointType, selectedSensorIds);
                        break;
                }

            }
            else
            {
                showSnackbar(com.lorvirio.alarmmobile.commonui.R.string.generic_unexpected_error);
            }
        }
    }

    @Override
    public int getTitleResource()
    {
        return R.string.temp_sensors;
    }

    @Override
    public int getMenuTitleResource()
    {
        return R.string.menu_thermostats;
    }

    @Override
    public boolean showBackArrow()
    {
        return super.showBackArrow();
    }

    /**
     * HumidityView methods for the thermostat row; they only set visibility and text on that row's
     * humidity views.
     */
    @Override
    public void showHumidityGlyph() {
        mThermostatHumidityGlyph.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideHumidityGlyph() {
        mThermostatHumidityGlyph.setVisibility(View.GONE);
    }

    @Override
    public void showHumidityValue(String humidity) {
        mThermostatHumidity.setVisibility(View.VISIBLE);
        mThermostatHumidity.setText(humidity);
    }

    @Override
    public void hideHumidityValue() {
        mThermostatHumidity.setVisibility(View.GONE);
    }

    /**
     * Only results of ThermostatsListRequest are handled, matched by the class's canonical name.
     */
    @Override
    public boolean isUpdateRelevant(String className)
    {
        return ThermostatsListRequest.class.getCanonicalName().equals(className);
    }

    /**
     * Other response types are ignored.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T baseResponse, Bundle data)
    {
        if (baseResponse instanceof GetThermostatsListResponse)
        {
            handleGetThermostatsListResponse((GetThermostatsListResponse) baseResponse);
        }
    }

    /**
     * Stores the response, looks up the thermostat by id, then rebuilds the lists and recounts
     * averaging, as onStart does for a cached response.
     */
    private void handleGetThermostatsListResponse(GetThermostatsListResponse baseResponse)
    {

        mResponse = baseResponse;
        mSelectedThermostatItem = mResponse.getThermostatsMap().get(mSelectedThermostatId);
        initList();
        updateAvg();
    }
}
