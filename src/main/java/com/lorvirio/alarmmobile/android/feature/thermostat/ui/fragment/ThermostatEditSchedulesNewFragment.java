/*
 * Shows and edits one thermostat's weekly heating or cooling schedule, whose working copy lives in
 * the ThermostatScheduleManager obtained through getInstance rather than in this fragment.
 * newInstance packs the thermostat's values into arguments and clears the manager; onCreateView
 * reads them back. onStart then either queues a GetThermostatSchedulesRequest or, when the manager
 * already holds a schedule, draws the view straight from it. Edits made in the schedule view
 * arrive as local broadcasts and are written into the manager, and Done sends the manager's list
 * in a SetThermostatSchedulesRequest. Responses arrive through doHandleUpdate; a successful save
 * or a cancel clears the manager so the next visit starts from the server again.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.ScheduleTutorialActivity;
import com.lorvirio.alarmmobile.android.databinding.ThermostatEditSchedulesLayoutBinding;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.manager.ThermostatScheduleManager;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatScheduleView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.GetThermostatSchedulesRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatSchedulesRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.SetThermostatSchedulesResponse;
import com.lorvirio.alarmmobile.android.view.HorizontalBarContainer;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.Locale;

public class ThermostatEditSchedulesNewFragment extends AlarmFragment {

    private ThermostatEditSchedulesLayoutBinding mBinding;
    /**
     * Scroll offset of the schedule view. It is captured before leaving for the settings or
     * setpoint screens and in onSaveInstanceState, and applied by completeScheduleLoad through
     * setScroll; it stays 0 until something sets it.
     */
    private int mScrollPosition = 0;

    private ThermostatScheduleManager mManager;

    /**
     * Compared with the HEAT_MODE and COOL_MODE enum values to pick the settings button's
     * description and the view's cold styling, and sent unchanged with both requests and to the
     * setpoint fragment.
     */
    private int mThermostatTemperatureMode;
    private int mTemperatureUnits;
    private double mSetpointStep;
    private boolean mSupportsCustomSetpointInSchedules;
    /**
     * True when the user lacks schedule write permission. It is computed once in onCreate and
     * handed to the schedule view in completeScheduleLoad.
     */
    private boolean mReadOnly;

    private int mSelectedThermostatId;
    private String mSelectedThermostatName;

    /**
     * The values go into arguments rather than fields, so they survive the fragment being
     * recreated. The static clear empties any schedule left in the manager, so onStart's
     * isScheduleLoaded check sends a fresh request instead of showing leftovers from another
     * thermostat.
     */
    public static ThermostatEditSchedulesNewFragment newInstance(String thermostatName, int thermostatId, int temperatureMode, int temperatureUnits, double setpointStep, boolean supportsCustomSetpoint) {
        ThermostatEditSchedulesNewFragment fragment = new ThermostatEditSchedulesNewFragment();
        Bundle args = new Bundle();
        args.putString("SELECTED_THERMOSTAT_NAME", thermostatName);
        args.putInt("SELECTED_THERMOSTAT_ID", thermostatId);
        args.putInt("THERMOSTAT_TEMPERATURE_MODE", temperatureMode);
        args.putInt("THERMOSTAT_TEMPERATURE_UNITS", temperatureUnits);
        args.putDouble("THERMOSTAT_SETPOINT_STEP", setpointStep);
        args.putBoolean("SUPPORTS_CUSTOM_SETPOINT_IN_SCHEDULES", supportsCustomSetpoint);
        fragment.setArguments(args);
        ThermostatScheduleManager.clear();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mReadOnly = !hasPermissions(new ThermostatViewChangeSchedulesWritePermissionChecker());

        // Receivers are registered in onCreate and released in onDestroy, so they stay registered
        // for the fragment's whole life and not only while its view exists.
        registerReceivers();
        if (savedInstanceState != null) {
            // The restored offset is not applied here; it waits in mScrollPosition until
            // completeScheduleLoad runs after the next load.
            mScrollPosition = savedInstanceState.getInt("SCROLL_POSITION");
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceivers();
        // The schedule view registers receivers of its own, and they are released here together
        // with the fragment's.
        mBinding.scheduleView.unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = ThermostatEditSchedulesLayoutBinding.inflate(inflater, container, false);

        // The manager comes from a static getInstance, so its schedule outlives this fragment
        // instance; that is what lets onStart skip the request when it returns from another
        // screen.
        mManager = ThermostatScheduleManager.getInstance();

        Bundle arguments = getArguments();
        if (arguments != null) {
            mSelectedThermostatName = arguments.getString("SELECTED_THERMOSTAT_NAME");
            mSelectedThermostatId = arguments.getInt("SELECTED_THERMOSTAT_ID");
            // Missing keys fall back to mode 1, units 0, step 1.0 and no custom setpoint. If there
            // are no arguments at all, the fields keep their Java defaults: 0, 0.0, false and a
            // null name.
            mThermostatTemperatureMode = arguments.getInt("THERMOSTAT_TEMPERATURE_MODE", 1);
            mTemperatureUnits = arguments.getInt("THERMOSTAT_TEMPERATURE_UNITS", 0);
            mSetpointStep = arguments.getDouble("THERMOSTAT_SETPOINT_STEP", 1.0);
            mSupportsCustomSetpointInSchedules = arguments.getBoolean("SUPPORTS_CUSTOM_SETPOINT_IN_SCHEDULES", false);
        }

        // The action bar shows the thermostat's name instead of a fixed title, and it is null when
        // no arguments were given.
        setActionBarText(mSelectedThermostatName);

        return mBinding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tutorial activity is started on every onStart until the session records it as
        // completed, and the schedule still loads underneath it.
        if (!getAlarmApplication().getSessionInfoAdapter().isScheduleTutorialCompleted()) {
            Intent intent = new Intent(getAlarmActivity(), ScheduleTutorialActivity.class);
            startActivity(intent);
        }

        // A request is sent whenever the manager holds no schedule. Otherwise the view is rebuilt
        // from the manager, so edits survive a trip to the settings or setpoint screens and back.
        if (!mManager.isScheduleLoaded()) {
            doRefresh();
        } else {
            // initLayout shows the loading panel, and completeScheduleLoad hides it again at once
            // through updateUiReady. updateUiReady also binds the cancel button, which initLayout
            // does not.
            initLayout();
            completeScheduleLoad();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (mBinding != null) {
            // The live scroll offset is read only while the binding exists; otherwise the last
            // stored value is saved.
            mScrollPosition = mBinding.scheduleView.getScrollPosition();
        }
        outState.putInt("SCROLL_POSITION", mScrollPosition);
        super.onSaveInstanceState(outState);
    }

    private void registerReceivers() {
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(endTimeChangedReceiver, new IntentFilter("END_TIME"));
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(modeChangedReceiver, new IntentFilter("CHANGE_MODE"));
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(tempBarClickedReceiver, new IntentFilter("LAUNCH_MODE_FRAGMENT"));
        LocalBroadcastManager.getInstance(getAlarmActivity()).registerReceiver(scrolledReceiver, new IntentFilter("TEMP_BARS_SCROLLED"));
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(endTimeChangedReceiver);
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(modeChangedReceiver);
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(tempBarClickedReceiver);
        LocalBroadcastManager.getInstance(getAlarmActivity()).unregisterReceiver(scrolledReceiver);
    }

    private void initLayout() {
        mBinding.loadingPanel.setVisibility(View.VISIBLE);
        initSettingsButton();
        initSaveButton();
    }

    private void initSettingsButton() {
        // Any mode other than heat, including the default 1 when it is not the heat value, gets
        // the cooling description.
        String buttonDesc = mThermostatTemperatureMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue()
                ? getString(R.string.accessibility_heating_schedule_settings)
                : getString(R.string.accessibility_cooling_schedule_settings);
        mBinding.editSchedulesSettingsButton.setContentDescription(buttonDesc);
        mBinding.editSchedulesSettingsButton.setOnClickListener(view -> {
            ADCAnalyticsUtils.feature("Thermostats", "Schedule Screen", "Open Settings");
            // The offset is stored before navigating, so when onStart later rebuilds from the
            // manager the view returns to the same place.
            mScrollPosition = mBinding.scheduleView.getScrollPosition();
            ThermostatEditScheduleSettingsFragment thermostatEditScheduleSettingsFragment = ThermostatEditScheduleSettingsFragment.newInstance(mSelectedThermostatId);
            startNewFragment(thermostatEditScheduleSettingsFragment, true);
        });
    }

    private void initSaveButton() {
        mBinding.editSchedulesSaveButton.setOnClickListener(view -> {
            ADCAnalyticsUtils.feature("Thermostats", "Schedule Screen", "Done");
            // Java reports Hebrew under the legacy language code "iw". The resulting flag is only
            // passed to getSendableList, which decides how the outgoing list is built.
            boolean isHebrew = Locale.getDefault().getLanguage().equals("iw");
            SetThermostatSchedulesRequest request = new SetThermostatSchedulesRequest(getSelectedCustomerId(), mSelectedThermostatId, mThermostatTemperatureMode, mManager.getSendableList(isHebrew));
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
            // Swapping the label for a spinner and disabling the button keeps a second save from
            // being queued. An error response undoes this through hideProgressSpinner, and a
            // success finishes the fragment.
            mBinding.editSchedulesSaveButtonText.setVisibility(View.GONE);
            mBinding.editSchedulesSaveButtonProgress.setVisibility(View.VISIBLE);
            view.setEnabled(false);
        });
    }

    private void initCancelButton() {
        mBinding.editSchedulesCancelButton.setOnClickListener(view -> {
            ADCAnalyticsUtils.feature("Thermostats", "Schedule Screen", "Cancel");
            // Clearing discards the unsaved edits in the manager; otherwise a later visit would
            // show them through onStart's isScheduleLoaded branch.
            ThermostatScheduleManager.clear();
            finishFragment();
        });
    }

    /**
     * The view is configured and filled while invisible. scrolledReceiver makes it visible only
     * when a TEMP_BARS_SCROLLED broadcast arrives, after setScroll has been called.
     */
    private void completeScheduleLoad() {
        updateUiReady();
        ThermostatScheduleView scheduleView = mBinding.scheduleView;
        scheduleView.setVisibility(View.INVISIBLE);
        scheduleView.setReadOnly(mReadOnly);
        scheduleView.setCold(mThermostatTemperatureMode == ThermostatTemperatureModeEnum.COOL_MODE.getValue());
        scheduleView.setSupportsCustomSetpoint(mSupportsCustomSetpointInSchedules);
        // The setpoint count, schedule type and list of lists all come from the manager, either as
        // init filled it from a response or as the broadcast edits left it.
        scheduleView.setNumberOfSetpoints(mManager.getNumberOfSetpoints());
        scheduleView.setSetpointStep(mSetpointStep);
        scheduleView.setScheduleType(mManager.getScheduleType());
        scheduleView.setResponse(mManager.getScheduleAsListOfList());
        scheduleView.setScroll(mScrollPosition);
    }

    private void updateUiReady() {
        initSettingsButton();
        initSaveButton();
        initCancelButton();

        mBinding.loadingPanel.setVisibility(View.GONE);
        mBinding.footerLayout.setVisibility(View.VISIBLE);
        // The same write-permission check as mReadOnly, repeated here, hides the save and cancel
        // buttons for read-only users.
        if (!hasPermissions(new ThermostatViewChangeSchedulesWritePermissionChecker())) {
            mBinding.editScheduleEditableButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by tempBarClickedReceiver with the day and box taken from the broadcast. The scroll
     * offset is stored first so that it can be restored on return.
     */
    public void startSetpointTypesFragment(int day, int targetBox) {
        mScrollPosition = mBinding.scheduleView.getScrollPosition();
        ThermostatSchedulesSetpointEditFragmentV1 fragment = ThermostatSchedulesSetpointEditFragmentV1.newInstance(
                mSelectedThermostatId, mThermostatTemperatureMode, day, targetBox, mSetpointStep, mTemperatureUnits);
        startNewFragment(fragment, true);
    }

    @Override
    public void doRefresh() {
        int customerId = getSelectedCustomerId();
        // A customer id of -1 means no customer is selected; no request is queued, and the view
        // stays as it is until something else triggers a load.
        if (customerId != -1) {
            GetThermostatSchedulesRequest request = new GetThermostatSchedulesRequest(customerId, mSelectedThermostatId, mThermostatTemperatureMode);
            request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
            new RequestProcessor().queueRequest(request);
        }
    }

    private void hideProgressSpinner() {
        mBinding.editSchedulesSaveButtonProgress.setVisibility(View.GONE);
        mBinding.editSchedulesSaveButtonText.setVisibility(View.VISIBLE);
        mBinding.editSchedulesSaveButton.setEnabled(true);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_thermostats;
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only updates for these two request classes are treated as relevant; the fragment handles
        // no others.
        return (className.equals(SetThermostatSchedulesRequest.class.getCanonicalName()) ||
                className.equals(GetThermostatSchedulesRequest.class.getCanonicalName()));
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        // Two independent type checks route each response to its handler.
        if (response instanceof SetThermostatSchedulesResponse) {
            handleSetThermostatSchedulesResponse((SetThermostatSchedulesResponse) response);
        }
        if (response instanceof GetThermostatSchedulesResponse) {
            handleGetThermostatSchedulesResponse((GetThermostatSchedulesResponse) response);
        }
    }

    private void handleSetThermostatSchedulesResponse(SetThermostatSchedulesResponse response) {
        if (!response.isHasError()) {
            // The cached schedule response is dropped along with the manager's copy, so the next
            // visit does not rebuild from the schedule that existed before the save.
            clearCachedResponse(GetThermostatSchedulesResponse.class);
            ThermostatScheduleManager.clear();
            finishFragment();
        } else {
            // On failure the Done button is re-enabled so the user can retry, and the server's
            // message is shown as a toast.
            hideProgressSpinner();
            showToastFromBackground(response.getErrorMessage());
        }
    }

    private void handleGetThermostatSchedulesResponse(GetThermostatSchedulesResponse thermostatSchedulesResponse) {
        // The manager is given the response and the temperature units before the view reads from
        // it in completeScheduleLoad.
        mManager.init(thermostatSchedulesResponse, mTemperatureUnits);
        completeScheduleLoad();
    }

    @Override
    public boolean showBackArrow() {
        return super.showBackArrow();
    }

    private final BroadcastReceiver tempBarClickedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADCAnalyticsUtils.feature("Thermostats", "Schedule Screen", "Edit Setpoint Temp");
            // Missing extras default to day 0 and box 0.
            int day = intent.getIntExtra("EXTRA_DAY", 0);
            int targetBox = intent.getIntExtra("EXTRA_BOX", 0);
            startSetpointTypesFragment(day, targetBox);
        }
    };

    private final BroadcastReceiver scrolledReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The first scroll broadcast reveals the view that completeScheduleLoad left
            // invisible; later broadcasts just set the same visibility again.
            mBinding.scheduleView.setVisibility(View.VISIBLE);
        }
    };

    private final BroadcastReceiver endTimeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADCAnalyticsUtils.feature("Thermostats", "Schedule Screen", "Edit RTS Schedule");
            int day = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_DAY, 0);
            int targetBox = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_BOX, 0);
            int newBoxVal = intent.getIntExtra(HorizontalBarContainer.HOUR_ACTION_EXTRA_INCREMENTS, 0);
            // A day of -1 is ignored. A missing extra defaults to 0, however, and is treated as a
            // real day.
            if (day != -1) {
                mManager.updateEndTime(day, targetBox, newBoxVal);
            }
        }
    };

    private final BroadcastReceiver modeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ADCAnalyticsUtils.feature("Thermostats", "Schedule Screen", "Edit Setpoint Mode");
            int newMode = intent.getIntExtra("EXTRA_MODE", 0);
            int day = intent.getIntExtra("EXTRA_DAY", 0);
            // Missing extras default to 0, so an intent without them changes mode on day 0,
            // setpoint 0, to mode 0.
            int setpointIndex = intent.getIntExtra("EXTRA_BOX", 0);
            mManager.setMode(day, setpointIndex, newMode);
        }
    };
}
