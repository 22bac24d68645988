/*
 * Lets the user choose which devices of one device type belong to a scene's action set, then set a
 * desired state for each chosen device, and writes the result back into the action set. One
 * RecyclerView serves two modes. In select mode, ScenesSelectDeviceAdapter builds one copied
 * action per cached device and records checked ones in mSelectedDevices. In edit mode,
 * initEditDeviceAdapter installs a per-type state adapter over the same map and lists. Thermostat
 * settings go through dialogs whose answers come back to onDialogFinished, keyed by request code
 * and thermostat id. On save, saveSelectedDevices clears the type from the set, adds back the
 * selected actions and returns the set.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter;
import com.lorvirio.alarmmobile.android.adapter.SimpleSectionedRecyclerViewAdapter.Section;
import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActionsPresentable;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.ReaderItem;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter.AccessControlDeviceAdapter;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.adapter.AccessControlDeviceAdapterHelper;
import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response.GetReadersListResponse;
import com.lorvirio.alarmmobile.android.feature.basedevice.CustomIconAdapter;
import com.lorvirio.alarmmobile.android.feature.garage.ui.view.holder.GarageViewHolder;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.gates.adapters.GateDeviceAdapter;
import com.lorvirio.alarmmobile.android.feature.gates.ui.presentable.GateMultiStateItemKt;
import com.lorvirio.alarmmobile.android.feature.gates.util.GateExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum;
import com.lorvirio.alarmmobile.android.feature.lights.ui.fragment.LightColorOptionsFragment;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.holder.LightsAdapterHelper;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightManager;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightsUtils;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.scenes.adapter.ScenesEditDeviceAdapter;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.SceneActionButtonResources;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithInvalidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.adapter.ShadesScenesEditDevicesAdapter;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ActionShade;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.FanMode;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatFanModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatProgrammingModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.RtsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatViewChangeSchedulesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.UseSmartSchedulesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse;
import com.lorvirio.alarmmobile.android.fragment.dialog.ActionsThermostatRtsDialog;
import com.lorvirio.alarmmobile.android.fragment.dialog.ActionsThermostatRtsModel;
import com.lorvirio.alarmmobile.android.fragment.dialog.ActionsThermostatSetpointDialog;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.util.ParcelableExtensionsKt;
import com.lorvirio.alarmmobile.android.util.Utils;
import com.lorvirio.alarmmobile.android.view.holder.CommonAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.LightsViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.LocksViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.ScenesEditDeviceAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.ScenesViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.SecurityViewHolder;
import com.lorvirio.alarmmobile.android.view.holder.WaterValveAdapterHelper;
import com.lorvirio.alarmmobile.android.view.holder.WaterValveViewHolder;
import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor;
import com.lorvirio.alarmmobile.android.webservice.response.ActionLight;
import com.lorvirio.alarmmobile.android.webservice.response.ActionPartition;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.ActionThermostat;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.ThermostatActionValueItem;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The m-fields below are shared state that the fragment and its inner adapters read and write
 * directly. ScenesSelectDeviceAdapter, the edit adapters, onDialogFinished and the save methods
 * therefore all work on the same candidate lists and the same mSelectedDevices map.
 */
public class ScenesEditDeviceFragment extends AlarmFragment {

    /**
     * Used both as the argument key written by newInstance and as the saved-state key, so onCreate
     * reads the action set from either bundle under one name.
     */
    private static final String EXTRA_ACTION_SET = "EXTRA_ACTION_SET";
    private static final String EXTRA_DEVICE_TYPE = "EXTRA_DEVICE_TYPE";
    private static final String EXTRA_COMING_FROM_CHOOSE_DEVICE_FOR_ACTION_FRAGMENT = "EXTRA_COMING_FROM_CHOOSE_DEVICE_FOR_ACTION_FRAGMENT";
    /**
     * Key for the Serializable selection map in saved state. Only its match between
     * onSaveInstanceState and onCreate matters, since nothing else reads it.
     */
    private static final String EXTRA_SELECTED_DEVICES = "EXTRA_SELECTED_DEVICES ";
    private static final String EXTRA_IS_EDIT_MODE = "EXTRA_IS_EDIT_MODE";
    private static final String EXTRA_ALL_PARTITION_ACTIONS = "EXTRA_ALL_PARTITION_ACTIONS ";
    private static final String EXTRA_ALL_LGWAC_ACTIONS = "EXTRA_ALL_LGWAC_ACTIONS";
    private static final String EXTRA_ALL_LIGHT_ACTIONS = "EXTRA_ALL_LIGHT_ACTIONS";
    private static final String EXTRA_GROUPED_LIGHT_ACTIONS = "EXTRA_GROUPED_LIGHT_ACTIONS";
    private static final String EXTRA_ALL_THERMOSTAT_ACTIONS = "EXTRA_ALL_THERMOSTAT_ACTIONS";
    private static final String EXTRA_ALL_SHADE_ACTIONS = "EXTRA_ALL_SHADE_ACTIONS";
    private static final String EXTRA_ACTIONS = "EXTRA_ACTIONS";
    private static final String EXTRA_ALL_ACCESS_DOORS_ACTIONS = "EXTRA_ALL_ACCESS_DOORS_ACTIONS";

    /**
     * Keys of a dialog result. EXTRA_ARGS names the Bundle handed to a dialog through extraArgs
     * and returned in the result Intent. SELECTED_SINGLE_CHOICE_ITEM carries the picked list
     * index, and -1 is read as no pick. The remaining keys are looked up inside that Bundle: the
     * thermostat id in every thermostat case, plus the mode, setpoints and sensor ids for the
     * setpoint and sensor dialogs.
     */
    private static final String EXTRA_ARGS = "extra_args";
    private static final String SELECTED_SINGLE_CHOICE_ITEM = "selected_single_choice_item";
    private static final String EXTRA_THERMOSTAT_ID = "EXTRA_THERMOSTAT_ID";
    private static final String EXTRA_CURRENT_MODE = "CURRENT_MODE";
    private static final String EXTRA_HEAT_SETPOINT_VALUE = "HEAT_SETPOINT";
    private static final String EXTRA_COOL_SETPOINT_VALUE = "COOL_SETPOINT";
    private static final String EXTRA_HEAT_RTS_IDS = "HEAT_RTS_IDS";
    private static final String EXTRA_COOL_RTS_IDS = "COOL_RTS_IDS";

    /**
     * Request codes for dialogs that target this fragment, and onDialogFinished switches on them.
     * REQUEST_INFO has no case there, so closing the information dialog changes nothing.
     */
    private static final int REQUEST_THERMOSTAT_MODE = 1;
    private static final int REQUEST_THERMOSTAT_SCHEDULE = 2;
    private static final int REQUEST_THERMOSTAT_SETPOINT = 3;
    private static final int REQUEST_THERMOSTAT_FAN_MODE = 4;
    private static final int REQUEST_THERMOSTAT_RTS = 5;
    private static final int REQUEST_CONFIRMATION = 6;
    private static final int REQUEST_INFO = 7;

    /**
     * Result code checked in onDialogFinished. Any other code skips the update, but for thermostat
     * requests the list is still redrawn.
     */
    private static final int DIALOG_RESULT_POSITIVE = 1;

    // Keys of the value item map of an ActionThermostat
    private static final class ThermostatValueItem {
        /**
         * Each value item holds a list of doubles. MODE, ENABLE_SCHEDULE and both setpoints use
         * index 0. ENABLE_FAN_MODE keeps the fan mode at index 0 and its duration at index 1. The
         * two sensor items hold one entry per sensor id. An item's enabled flag decides whether
         * the setting is part of the action and whether its row checkbox is drawn checked.
         */
        static final int MODE = 1;
        static final int HEAT_SETPOINT = 2;
        static final int COOL_SETPOINT = 3;
        static final int ENABLE_FAN_MODE = 4;
        static final int ENABLE_SCHEDULE = 5;
        static final int HEAT_SENSORS = 6;
        static final int COOL_SENSORS = 7;
    }

    // Desired on/off status of a light action
    private static final class DeviceState {
        /**
         * These values are compared with the helper's button device states and stored through
         * setDesiredOpenCloseStatus. The dimmer maps a released level of 0 to TURN_OFF and any
         * higher level to TURN_ON.
         */
        static final int TURN_OFF = 2;
        static final int TURN_ON = 3;
    }

    /**
     * Decides how the string color value of a light action is read. HEX_STRING keeps a hex color
     * code, and PERCENTAGE keeps a kelvin percentage written with String.valueOf. Any other format
     * leaves the color value untouched when values are copied to and from LightManager.
     */
    private static final class LightColorFormat {
        static final int HEX_STRING = 1;
        static final int PERCENTAGE = 3;
    }

    /**
     * Indices into the two-button light card. They follow the off-then-on order used in
     * LightsDeviceAdapter.createViewHolder and in the glyph arrays of setupDimmingView and
     * setupView.
     */
    private static final class SceneActionButtons {
        static final int OFF_BUTTON = 0;
        static final int ON_BUTTON = 1;
    }

    /**
     * Action set being edited. The candidate lists hold copies made from its actions, and the set
     * itself is changed in saveSelectedDevices: its actions for mDeviceTypeEnum are cleared and
     * the selected copies are added back.
     */
    private ActionSet mActionSet;
    /**
     * Device type this screen edits. It chooses the cached response read in initAdapter, the edit
     * adapter in initEditDeviceAdapter and the save method in saveSelectedDevices.
     */
    private DeviceTypeEnumForActions mDeviceTypeEnum;
    private RecyclerView mRecyclerView;
    /**
     * Menu text item that reads Next or Done. It stays null until initOptionsMenu runs, which is
     * why initSelectAdapter and toggleSelect check it before setting text.
     */
    private TextView mNextDoneButton;
    /**
     * Selected actions keyed by device id. A null map means the candidate lists were never built.
     * ScenesSelectDeviceAdapter builds them only in that case, so rebuilding the select adapter
     * after leaving edit mode keeps the selection and the states already chosen.
     */
    private HashMap<Integer, BaseAction> mSelectedDevices;
    /**
     * True while the per-device state cards are shown. It is restored from saved state, so
     * onCreateView reopens the same mode after recreation.
     */
    private boolean mIsInEditMode;
    private ArrayList<ActionLight> mAllLightsAsActions;
    /**
     * Candidate actions for locks, garage doors, water valves and gates. All four use SimpleAction
     * with a close map and an open map in the action set.
     */
    private ArrayList<SimpleAction> mAllLGGWACAsActions;
    private ArrayList<ActionAccessControlDoor> mAllAccessControlAsActions;
    /**
     * Per-type edit adapter, wrapped by the sectioned adapter and set by initEditDeviceAdapter.
     * Thermostat dialog results and checkbox handlers call notifyDataSetChanged on it to redraw
     * the cards.
     */
    private RecyclerView.Adapter mAdapter;
    /**
     * Flat candidate list behind the select list, with one entry per row position. For lights it
     * is appended group by group, which lets getLightSections place section headers at running
     * totals of the group sizes.
     */
    private ArrayList<BaseAction> mActions;
    /**
     * Candidate partition actions. saveSecurityDevices walks this list, not mSelectedDevices, to
     * decide what goes back into the action set.
     */
    private ArrayList<ActionPartition> mAllPartitionsAsActions;
    /**
     * Ids of sensors held by the enabled heat or cool sensor items of selected thermostats. It is
     * passed to the sensor dialog.
     */
    private HashSet<Integer> usedRts;
    /**
     * Candidate thermostat actions. Dialog results find the action to change here by device id,
     * and ThermostatDeviceAdapter shows the selected ones in this list's order.
     */
    private ArrayList<ActionThermostat> mAllThermostatsAsActions;
    private ArrayList<ActionShade> mAllShadesAsActions;
    /**
     * Set from the arguments. When true, finishFragment calls the base finishFragment with 2
     * instead of its plain form.
     */
    private boolean mComingFromChooseDeviceForActionFragment;
    /**
     * Localized name of the device type. It is the action bar text in edit mode and is substituted
     * into the select title and both dialog messages.
     */
    private String mTitle;
    /**
     * Light groups for the select list, keyed by consecutive indexes from 0 in the order they were
     * built. SparseArray keeps its keys sorted, so valueAt walks the groups in that same order.
     */
    private SparseArray<Group> mGroupedLights = new SparseArray<>();

    /**
     * Named group of light actions. It is Parcelable so that mGroupedLights can go into saved
     * state with putSparseParcelableArray.
     */
    static class Group implements Parcelable {
        String name;
        ArrayList<ActionLight> lights;

        public Group() {
        }

        /**
         * Reads the name, then the lights, which is the order writeToParcel writes them. Changing
         * one method without the other would misread the parcel.
         */
        public Group(Parcel in) {
            name = in.readString();
            lights = new ArrayList<>();
            in.readTypedList(lights, ActionLight.CREATOR);
        }

        /**
         * Lets the framework rebuild groups when the SparseArray is read back from saved state.
         */
        public static final Creator<Group> CREATOR = new Creator<Group>() {
            @Override
            public Group createFromParcel(Parcel in) {
                return new Group(in);
            }

            @Override
            public Group[] newArray(int size) {
                return new Group[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeTypedList(lights);
        }
    }

    /**
     * Builds the fragment with its arguments. The device type is stored as its int value and
     * turned back into the enum with fromInt in onCreateView.
     */
    public static ScenesEditDeviceFragment newInstance(@NonNull ActionSet actionSet, DeviceTypeEnumForActions deviceTypeEnum, boolean isComingFromChooseDeviceForActionFragment) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ACTION_SET, actionSet);
        args.putInt(EXTRA_DEVICE_TYPE, deviceTypeEnum.getValue());
        args.putBoolean(EXTRA_COMING_FROM_CHOOSE_DEVICE_FOR_ACTION_FRAGMENT, isComingFromChooseDeviceForActionFragment);

        ScenesEditDeviceFragment fragment = new ScenesEditDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mActionSet = savedInstanceState.getParcelable(EXTRA_ACTION_SET);
            mDeviceTypeEnum = DeviceTypeEnumForActions.fromInt(savedInstanceState.getInt(EXTRA_DEVICE_TYPE));
            // getSerializable returns Object, so the map is cast back to the type that
            // onSaveInstanceState wrote.
            mSelectedDevices = (HashMap<Integer, BaseAction>) savedInstanceState.getSerializable(EXTRA_SELECTED_DEVICES);
            mIsInEditMode = savedInstanceState.getBoolean(EXTRA_IS_EDIT_MODE);
            mAllPartitionsAsActions = savedInstanceState.getParcelableArrayList(EXTRA_ALL_PARTITION_ACTIONS);
            mAllLGGWACAsActions = savedInstanceState.getParcelableArrayList(EXTRA_ALL_LGWAC_ACTIONS);
            mAllLightsAsActions = savedInstanceState.getParcelableArrayList(EXTRA_ALL_LIGHT_ACTIONS);
            // Replaces the empty SparseArray from the field initializer with the restored groups.
            mGroupedLights = savedInstanceState.getSparseParcelableArray(EXTRA_GROUPED_LIGHT_ACTIONS);
            mAllThermostatsAsActions = savedInstanceState.getParcelableArrayList(EXTRA_ALL_THERMOSTAT_ACTIONS);
            mAllShadesAsActions = savedInstanceState.getParcelableArrayList(EXTRA_ALL_SHADE_ACTIONS);
            mActions = savedInstanceState.getParcelableArrayList(EXTRA_ACTIONS);
            mAllAccessControlAsActions = savedInstanceState.getParcelableArrayList(EXTRA_ALL_ACCESS_DOORS_ACTIONS);
        } else {
            // First creation: the action set comes from the arguments that newInstance put in
            // place.
            mActionSet = getArguments().getParcelable(EXTRA_ACTION_SET);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.scenes_edit_device_fragment, container, false);
        mRecyclerView = root.findViewById(R.id.scenes_edit_device_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAlarmActivity()));
        Bundle args = getArguments();
        // Defaults to UNKNOWN when there are no arguments, before the type is read from them.
        mDeviceTypeEnum = DeviceTypeEnumForActions.UNKNOWN;
        if (args != null) {
            mDeviceTypeEnum = DeviceTypeEnumForActions.fromInt(args.getInt(EXTRA_DEVICE_TYPE));
            mComingFromChooseDeviceForActionFragment = args.getBoolean(EXTRA_COMING_FROM_CHOOSE_DEVICE_FOR_ACTION_FRAGMENT, false);
        }
        // Resolved once the type is known. mTitle feeds the action bar text and the dialog
        // messages.
        mTitle = getResources().getString(DeviceTypeEnumForActionsPresentable.nameResource(mDeviceTypeEnum));

        // Initialize adapter of recycler view based on mode
        if (mIsInEditMode) {
            initEditDeviceAdapter();
        } else {
            initSelectAdapter();
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_ACTION_SET, mActionSet);
        outState.putInt(EXTRA_DEVICE_TYPE, mDeviceTypeEnum.getValue());
        outState.putSerializable(EXTRA_SELECTED_DEVICES, mSelectedDevices);
        outState.putBoolean(EXTRA_IS_EDIT_MODE, mIsInEditMode);
        outState.putParcelableArrayList(EXTRA_ALL_PARTITION_ACTIONS, mAllPartitionsAsActions);
        outState.putParcelableArrayList(EXTRA_ALL_LGWAC_ACTIONS, mAllLGGWACAsActions);
        outState.putParcelableArrayList(EXTRA_ALL_LIGHT_ACTIONS, mAllLightsAsActions);
        outState.putSparseParcelableArray(EXTRA_GROUPED_LIGHT_ACTIONS, mGroupedLights);
        outState.putParcelableArrayList(EXTRA_ALL_THERMOSTAT_ACTIONS, mAllThermostatsAsActions);
        outState.putParcelableArrayList(EXTRA_ALL_SHADE_ACTIONS, mAllShadesAsActions);
        outState.putParcelableArrayList(EXTRA_ALL_ACCESS_DOORS_ACTIONS, mAllAccessControlAsActions);
        outState.putParcelableArrayList(EXTRA_ACTIONS, mActions);
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean handleBackArrow() {
        if (mIsInEditMode) {
            mIsInEditMode = false;
            initSelectAdapter();
        } else {
            finishFragment();
        }

        return true;
    }

    @Override
    public int getTitleResource() { return R.string.action_set_title; }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        mNextDoneButton = (TextView) initializeMenuStringItem(menu, 1, mIsInEditMode ? R.string.scenes_done : R.string.scenes_next,
                v -> {
                    if (mIsInEditMode) {
                        // User is in editing mode
                        if (mSelectedDevices.size() > 0) {
                            // Blocks saving while any selected device still has no state, for
                            // example a lock that was checked in the list but has neither button
                            // pressed.
                            if (itemsRemainInNeutralState()) {
                                // The message is formatted with mTitle. Its request code
                                // REQUEST_INFO is ignored on return, so the user stays in edit
                                // mode to finish.
                                showFragmentDialog(createInformationDialog(R.string.scenes_select_device_state));
                            } else {
                                saveSelectedDevices();
                            }
                        }

                        // If no items selected, don't do anything.
                    } else {
                        // User has been selecting devices but has not started the editing mode
                        if (mSelectedDevices.size() > 0) {
                            // Items were selected, begin editing mode
                            mIsInEditMode = true;
                            // Relabels the button before switching adapters, because
                            // initEditDeviceAdapter does not touch the button text.
                            mNextDoneButton.setText(R.string.scenes_done);
                            initEditDeviceAdapter();
                        } else {
                            // No items were selected, ask if user wants to remove all device actions
                            showFragmentDialog(createConfirmationDialog(R.string.scenes_remove_devices));
                        }
                    }
                }).getActionView();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case REQUEST_THERMOSTAT_MODE:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    int deviceId = data.getBundleExtra(EXTRA_ARGS).getInt(EXTRA_THERMOSTAT_ID);
                    // Index picked in the mode list, or -1 when nothing was picked.
                    int selectedMode = data.getIntExtra(SELECTED_SINGLE_CHOICE_ITEM, -1);
                    GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
                    // Cached thermostat, used to map the picked index to a mode value and to fit
                    // the setpoints.
                    ThermostatItem ti = response.getThermostatsMap().get(deviceId);
                    if (selectedMode != -1) {
                        for (int i = 0; i < mAllThermostatsAsActions.size(); i++) {
                            ActionThermostat at = mAllThermostatsAsActions.get(i);
                            if (at.getDeviceId() == deviceId) {
                                // Maps the list index through the thermostat's supported modes
                                // list. Example: with supported modes [a, b, c], a picked index of
                                // 2 stores c.
                                int mode = ti.getSupportedModesList().get(selectedMode);
                                ThermostatActionValueItem heatItem = at.getValueItemMap().get(ThermostatValueItem.HEAT_SETPOINT);
                                ThermostatActionValueItem coolItem = at.getValueItemMap().get(ThermostatValueItem.COOL_SETPOINT);
                                // Passes both setpoint items, the thermostat and the new mode to
                                // ensureValidTempValues before enabling both items. Whatever
                                // values it leaves in them become part of the action and appear on
                                // the temperature row.
                                ActionsUtils.ensureValidTempValues(heatItem, coolItem, ti, mode);
                                heatItem.setEnabled(true);
                                coolItem.setEnabled(true);
                                // Mode values are stored as doubles at index 0 and read back as
                                // integers through getValuesAsIntegers.
                                at.getValueItemMap().get(ThermostatValueItem.MODE).getValues().set(0, (double) mode);
                                at.getValueItemMap().get(ThermostatValueItem.MODE).setEnabled(true);
                                // Stops at the first action with this device id.
                                break;
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_THERMOSTAT_SCHEDULE:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    int deviceId = data.getBundleExtra(EXTRA_ARGS).getInt(EXTRA_THERMOSTAT_ID);
                    // The picked index is stored unchanged as the schedule value.
                    // displaySchedulesDialog uses the stored value as the preselected index, and
                    // initScheduleLayout reads it through ThermostatProgrammingModeEnum.fromInt,
                    // so the index and the stored value are the same number.
                    int selectionOption = data.getIntExtra(SELECTED_SINGLE_CHOICE_ITEM, -1);
                    if (selectionOption != -1) {
                        for (int i = 0; i < mAllThermostatsAsActions.size(); i++) {
                            if (mAllThermostatsAsActions.get(i).getDeviceId() == deviceId) {
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.ENABLE_SCHEDULE).getValues().set(0, (double) selectionOption);
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.ENABLE_SCHEDULE).setEnabled(true);
                                break;
                            }
                        }
                    }

                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_THERMOSTAT_SETPOINT:
                // The setpoint dialog returns its mode and setpoints inside the EXTRA_ARGS bundle
                // rather than as top-level extras.
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    int deviceId = data.getBundleExtra(EXTRA_ARGS).getInt(EXTRA_THERMOSTAT_ID);
                    int currentMode = data.getBundleExtra(EXTRA_ARGS).getInt(EXTRA_CURRENT_MODE);
                    double heatSetpoint = data.getBundleExtra(EXTRA_ARGS).getDouble(EXTRA_HEAT_SETPOINT_VALUE);
                    double coolSetpoint = data.getBundleExtra(EXTRA_ARGS).getDouble(EXTRA_COOL_SETPOINT_VALUE);

                    for (int i = 0; i < mAllThermostatsAsActions.size(); i++) {
                        if (mAllThermostatsAsActions.get(i).getDeviceId() == deviceId) {
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SETPOINT).getValues().set(0, heatSetpoint);
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SETPOINT).getValues().set(0, coolSetpoint);
                            // Heat is enabled unless the mode is cool, and cool is enabled unless
                            // the mode is heat or aux heat. Example: COOL_MODE enables only cool,
                            // HEAT_MODE only heat, and AUTO_MODE enables both.
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SETPOINT).setEnabled(currentMode != ThermostatTemperatureModeEnum.COOL_MODE.getValue());
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SETPOINT).setEnabled(!(currentMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() || currentMode == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.getValue()));
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_THERMOSTAT_FAN_MODE:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    int deviceId = data.getBundleExtra(EXTRA_ARGS).getInt(EXTRA_THERMOSTAT_ID);
                    GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
                    ThermostatItem ti = response.getThermostatsMap().get(deviceId);

                    // Index into the thermostat's supported fan mode and duration list, or -1 when
                    // nothing was picked.
                    int selected = data.getIntExtra(SELECTED_SINGLE_CHOICE_ITEM, -1);
                    if (selected != -1) {
                        for (int i = 0; i < mAllThermostatsAsActions.size(); i++) {
                            if (mAllThermostatsAsActions.get(i).getDeviceId() == deviceId) {
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.ENABLE_FAN_MODE).setEnabled(true);
                                // The fan item keeps two numbers, the mode at index 0 and the
                                // duration at index 1, both taken from the picked FanMode.
                                // initFanLayout and displayFanDialog later match both numbers to
                                // find the list entry again.
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.ENABLE_FAN_MODE).getValues().set(0, (double) ti.getSupportedFanModeAndDurationList().get(selected).getMode());
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.ENABLE_FAN_MODE).getValues().set(1, (double) ti.getSupportedFanModeAndDurationList().get(selected).getDuration());
                                break;
                            }
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            case REQUEST_THERMOSTAT_RTS:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    int deviceId = data.getBundleExtra(EXTRA_ARGS).getInt(EXTRA_THERMOSTAT_ID);
                    // Picked sensor ids, converted to doubles before being stored in the value
                    // items.
                    ArrayList<Integer> heatRts = data.getBundleExtra(EXTRA_ARGS).getIntegerArrayList(EXTRA_HEAT_RTS_IDS);
                    ArrayList<Integer> coolRts = data.getBundleExtra(EXTRA_ARGS).getIntegerArrayList(EXTRA_COOL_RTS_IDS);
                    int currentMode = data.getBundleExtra(EXTRA_ARGS).getInt(EXTRA_CURRENT_MODE);
                    for (int i = 0; i < mAllThermostatsAsActions.size(); i++) {
                        if (mAllThermostatsAsActions.get(i).getDeviceId() == deviceId) {
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setEnabled(true);
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setEnabled(true);
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setValues(Utils.integerArrayListToDoubleArrayList(heatRts));
                            mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setValues(Utils.integerArrayListToDoubleArrayList(coolRts));
                            // With at least one id picked, the sensor items follow the same mode
                            // rule as the setpoints. Example: in cool mode with heat [4] and cool
                            // [], only the cool item is enabled, so sensor 4 is not counted by
                            // initUsedRts. With no ids picked at all, both items are disabled and
                            // emptied.
                            if (heatRts.size() > 0 || coolRts.size() > 0) {
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setEnabled(true);
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setEnabled(true);
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setValues(Utils.integerArrayListToDoubleArrayList(heatRts));
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setValues(Utils.integerArrayListToDoubleArrayList(coolRts));
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setEnabled(currentMode != ThermostatTemperatureModeEnum.COOL_MODE.getValue());
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setEnabled(!(currentMode == ThermostatTemperatureModeEnum.HEAT_MODE.getValue() || currentMode == ThermostatTemperatureModeEnum.AUX_HEAT_MODE.getValue()));
                            } else {
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setEnabled(false);
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setEnabled(false);
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setValues(new ArrayList<>());
                                mAllThermostatsAsActions.get(i).getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setValues(new ArrayList<>());
                            }
                            // Rebuilds usedRts so the next sensor dialog receives the sensors now
                            // held by the selected thermostats.
                            initUsedRts();
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            // Reached from the select-list confirmation, and saves the empty selection.
            case REQUEST_CONFIRMATION:
                if (resultCode == DIALOG_RESULT_POSITIVE) {
                    // User confirmed purging all device actions of a particular type
                    saveSelectedDevices();
                }
                break;
        }
    }

    /**
     * Formats the message with mTitle and routes the answer to the REQUEST_CONFIRMATION case of
     * onDialogFinished.
     */
    private AlarmDialogFragmentNew createConfirmationDialog(@StringRes int resId) {
        String msg = String.format(getResources().getString(resId), mTitle);
        return new AlarmDialogFragmentNew.Builder(this, REQUEST_CONFIRMATION)
                .message(msg)
                .positiveButton(R.string.proceed)
                .negativeButton(R.string.generic_dialog_cancel_button_negative)
                .build();
    }

    /**
     * Has only a negative OK button, so there is no positive outcome to handle.
     */
    private AlarmDialogFragmentNew createInformationDialog(@StringRes int resId) {
        String msg = String.format(getResources().getString(resId), mTitle);
        return new AlarmDialogFragmentNew.Builder(this, REQUEST_INFO)
                .message(msg)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.okay)
                .build();

    }

    /**
     * Shows the checklist of candidate devices. The ScenesSelectDeviceAdapter constructor runs
     * while the sectioned adapter is being built, and for lights it fills mGroupedLights.
     * getLightSections reads those groups only afterwards, so the order of these calls matters.
     */
    private void initSelectAdapter() {
        if (mNextDoneButton != null) {
            mNextDoneButton.setText(R.string.scenes_next);
        }

        // Setup adapter for selecting devices
        setActionBarText(String.format(getResources().getString(R.string.scenes_select_feature), mTitle));
        SimpleSectionedRecyclerViewAdapter selectDeviceAdapter = new SimpleSectionedRecyclerViewAdapter(R.layout.recycler_view_section_header,
                R.id.section_text, new ScenesSelectDeviceAdapter());

        // Only lights have sections; every other type shows one flat list.
        if (mDeviceTypeEnum == DeviceTypeEnumForActions.LIGHTS) {
            selectDeviceAdapter.setSections(getLightSections());
        }

        mRecyclerView.setAdapter(selectDeviceAdapter);
        // Sets the list background for select mode; initEditDeviceAdapter does not set it.
        mRecyclerView.setBackgroundColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.background_base));
    }

    /**
     * Builds the per-type state editor and wraps it in the sectioned adapter. Each edit adapter is
     * handed the same selection map and candidate list that the select step filled. The states set
     * here are therefore on the entries that the save methods later add to the action set.
     */
    private void initEditDeviceAdapter() {
        switch (mDeviceTypeEnum) {
            case SECURITY:
                mAdapter = new SecurityDeviceAdapter(getAlarmApplication(), mSelectedDevices, mAllPartitionsAsActions);
                break;
            case LOCKS:
            case GARAGE_DOOR:
            case WATER:
                mAdapter = new CommonDeviceAdapter(getAlarmApplication(), mSelectedDevices, mAllLGGWACAsActions);
                break;
            case ACCESS_CONTROL_DOOR:
                mAdapter = new AccessControlDeviceAdapter(getAlarmApplication(), mSelectedDevices, mAllAccessControlAsActions);
                break;
            case LIGHTS:
                mAdapter = new LightsDeviceAdapter(getAlarmApplication(), mSelectedDevices, mAllLightsAsActions);
                break;
            case THERMOSTATS:
                // Takes no arguments; it reads mSelectedDevices and mAllThermostatsAsActions from
                // the fragment directly.
                mAdapter = new ThermostatDeviceAdapter();
                break;
            case SHADES:
                mAdapter = new ShadesScenesEditDevicesAdapter(getAlarmApplication(), mSelectedDevices, mAllShadesAsActions);
                break;
            case GATE:
                mAdapter = new GateDeviceAdapter(getAlarmApplication(), mSelectedDevices, mAllLGGWACAsActions);
                break;
        }

        setActionBarText(mTitle);
        SimpleSectionedRecyclerViewAdapter scenesEditDeviceAdapter = new SimpleSectionedRecyclerViewAdapter(R.layout.recycler_view_section_header,
                R.id.section_text, mAdapter);

        // Sections count only the selected lights in each group, so header positions fit a list of
        // selected lights taken group by group. Groups with nothing selected get no header.
        if (mDeviceTypeEnum == DeviceTypeEnumForActions.LIGHTS) {
            scenesEditDeviceAdapter.setSections(getSelectedLightSections());
        }

        mRecyclerView.setAdapter(scenesEditDeviceAdapter);
    }

    /**
     * Adapter for the candidate checklist. Its constructor also builds the per-type candidate
     * lists and the initial selection from the cached device responses and the action set.
     */
    public class ScenesSelectDeviceAdapter extends RecyclerView.Adapter<ScenesSelectDeviceAdapter.ScenesSelectDeviceViewHolder> {

        class ScenesSelectDeviceViewHolder extends RecyclerView.ViewHolder {

            // Main Container
            public LinearLayout mmContentLayout;
            // Checked or not
            public CheckBox mmCheckbox;
            // The devices image
            public ImageView mmDeviceGlyph;
            // The name of the device
            public TextView mmDeviceName;

            public ScenesSelectDeviceViewHolder(View view) {
                super(view);
                mmContentLayout = (LinearLayout) view.findViewById(R.id.scenes_select_device_row_layout);
                mmCheckbox = (CheckBox) view.findViewById(R.id.scenes_select_device_check_box);
                mmDeviceGlyph = (ImageView) view.findViewById(R.id.scenes_select_device_image);
                mmDeviceName = (TextView) view.findViewById(R.id.scenes_select_device_name);
            }

            /**
             * View.setStateDescription and getStateDescription exist from API 30
             * (Build.VERSION_CODES.R). Copying the checkbox state to the row lets accessibility
             * services announce checked or unchecked on the row itself.
             */
            public void setStateDescription() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    mmContentLayout.setStateDescription(mmCheckbox.getStateDescription());
                }
            }
        }

        /**
         * Replaces any null list with an empty one, so the init methods can append and the save
         * methods can iterate. Lists are built only when mSelectedDevices is null. Re-creating
         * this adapter on Back from edit mode, or after recreation with restored state, therefore
         * adds no duplicates.
         */
        public ScenesSelectDeviceAdapter() {
            // Guard against null lists
            mActions = mActions == null ? new ArrayList<>() : mActions;
            mAllPartitionsAsActions = mAllPartitionsAsActions == null ? new ArrayList<>() : mAllPartitionsAsActions;
            mAllLGGWACAsActions = mAllLGGWACAsActions == null ? new ArrayList<>() : mAllLGGWACAsActions;
            mAllLightsAsActions = mAllLightsAsActions == null ? new ArrayList<>() : mAllLightsAsActions;
            mAllThermostatsAsActions = mAllThermostatsAsActions == null ? new ArrayList<>() : mAllThermostatsAsActions;
            mAllShadesAsActions = mAllShadesAsActions == null ? new ArrayList<>() : mAllShadesAsActions;
            mAllAccessControlAsActions = mAllAccessControlAsActions == null ? new ArrayList<>() : mAllAccessControlAsActions;

            // initialize adapter and actions arraylist based on the deviceTypeEnum type
            if (mSelectedDevices == null) {
                mSelectedDevices = new HashMap<>();
                initAdapter(mDeviceTypeEnum);
            }

            notifyDataSetChanged();
        }

        /**
         * Fills mActions and the type's candidate list with one copy per cached device. Copies of
         * devices already in the action set go into mSelectedDevices. A missing cached response
         * adds nothing and leaves the list empty.
         */
        private void initAdapter(DeviceTypeEnumForActions deviceType) {
            switch (deviceType) {
                case SECURITY:
                    initSecurityDevices();
                    break;
                case LOCKS: {
                    GetLocksListResponse locksResponse = getCachedResponse(GetLocksListResponse.class);
                    if (locksResponse != null) {
                        // For locks, the close map holds the lock actions and the open map holds
                        // the unlock actions.
                        initCommonDevices(locksResponse.getLocksList(), mActionSet.getLockActions(), mActionSet.getUnlockActions(), deviceType);
                    }
                    break;
                }
                case GARAGE_DOOR: {
                    GetGarageDoorsListResponse garageResponse = getCachedResponse(GetGarageDoorsListResponse.class);
                    if (garageResponse != null) {
                        initCommonDevices(garageResponse.getGarageDoorsList(), mActionSet.getGarageCloseActions(), mActionSet.getGarageOpenActions(), deviceType);
                    }
                    break;
                }
                case WATER: {
                    GetWaterListResponse waterResponse = getCachedResponse(GetWaterListResponse.class);
                    if (waterResponse != null) {
                        initCommonDevices(waterResponse.getWaterMeterValvesList(), mActionSet.getWaterCloseActions(), mActionSet.getWaterOpenActions(), deviceType);
                    }
                    break;
                }
                case ACCESS_CONTROL_DOOR: {
                    initAccessControlDevices();
                    break;
                }
                case LIGHTS: {
                    initLightsDevices();
                    break;
                }
                case THERMOSTATS:
                    initThermostatDevices();
                    break;
                case SHADES:
                    initShadeDevices();
                    break;
                case GATE: {
                    GetGatesListResponse gateListResponse = getCachedResponse(GetGatesListResponse.class);
                    if (gateListResponse != null) {
                        // Gates are first filtered with filterForScenes and converted to
                        // MultiStateItem, so the shared initCommonDevices can handle them.
                        initCommonDevices(GateMultiStateItemKt.toMultiStateItems(GateExtensionsKt.filterForScenes(gateListResponse.getGatesList())),
                                mActionSet.getGateCloseActions(), mActionSet.getGateOpenActions(), deviceType);
                    }
                    break;
                }
            }

            // If there is only one item for the specific device,
            // automatically select this item.
            if (mActions.size() == 1) {
                // Example: a site with one lock that is not yet in the set shows that lock already
                // checked, so Next can go straight to its state card.
                mSelectedDevices.put(mActions.get(0).getDeviceId(), mActions.get(0));
            }
        }

        /**
         * Builds one partition action per cached arming state item. The action maps are searched
         * in the order disarm, arm stay, arm away, and the first map holding the partition's id
         * supplies the action.
         */
        private void initSecurityDevices() {
            GetSecuritySystemListResponse listResponse = getCachedResponse(GetSecuritySystemListResponse.class);
            if (listResponse != null) {
                // For each partition that we have, for each state (disarm, arm stay, arm away)
                // we're going to check to see if the deviceId is in action set. if it is, we use
                // that object, and save it as an Action in the mActions ArrayList. Also saving
                // it as an Action in mAllPartitionsAsActions, regardless of whether it is found
                // in ActionSet.
                ArrayList<ArmingStateItem> armingStateItems = listResponse.getArmingStateItems();
                for (ArmingStateItem partition : armingStateItems) {
                    ActionPartition selectedPartition;
                    boolean inActionSet = true;

                    if (mActionSet.getDisarmActions().containsKey(partition.getDeviceId())) {
                        selectedPartition = mActionSet.getDisarmActions().get(partition.getDeviceId());
                    } else if (mActionSet.getArmStayActions().containsKey(partition.getDeviceId())) {
                        selectedPartition = mActionSet.getArmStayActions().get(partition.getDeviceId());
                    } else if (mActionSet.getArmAwayActions().containsKey(partition.getDeviceId())){
                        selectedPartition = mActionSet.getArmAwayActions().get(partition.getDeviceId());
                    } else {
                        // Not on the actionset yet, so create a new action that can be
                        // displayed as an available device alternative.
                        selectedPartition = ActionsUtils.createActionPartition(partition);
                        inActionSet = false;
                    }

                    // The copy comes from immediateDeepCopy. The same copy object goes into
                    // mSelectedDevices, mActions and mAllPartitionsAsActions, so a state set on it
                    // through any of them is seen when saveSecurityDevices walks the list.
                    ActionPartition clonedObject = ParcelableExtensionsKt.immediateDeepCopy(selectedPartition);
                    if (inActionSet) {
                        mSelectedDevices.put(clonedObject.getDeviceId(), clonedObject);
                    }

                    mActions.add(clonedObject);
                    mAllPartitionsAsActions.add(clonedObject);
                }
            }
        }

        /**
         * Builds light candidates group by group, in getLightGroupsListSorted order. Favorite,
         * dashboard, feature screen and wearable groups are skipped. Every remaining light not yet
         * placed goes into a last group under the other-lights name. actionIds makes each light
         * appear once, in the first group that holds it.
         */
        private void initLightsDevices() {
            GetLightsListResponse response = getCachedResponse(GetLightsListResponse.class);
            if (response != null) {

                // Ids of lights that were already turned into actions
                HashSet<Integer> actionIds = new HashSet<>();
                // Only lights in this list become candidates; getActionLights checks every light
                // against it.
                List<LightItem> lightItemsOfAllowedType = response.getLightsOfTypes(Arrays.asList(2));
                int index = 0;
                for (LightGroupItem myLightGroup : response.getLightGroupsListSorted()) {
                    // we only need light groups that are not favorite, dashboard, feature screen or wearables groups
                    if (myLightGroup.getGroupType() == LightGroupTypeEnum.FAVORITE ||
                            myLightGroup.getGroupType() == LightGroupTypeEnum.DASHBOARD ||
                                myLightGroup.getGroupType() == LightGroupTypeEnum.FEATURE_SCREEN ||
                                    myLightGroup.getGroupType() == LightGroupTypeEnum.WEARABLE) {
                        continue;
                    }

                    // index grows only when a group adds at least one action, so the SparseArray
                    // keys stay consecutive from 0.
                    if (myLightGroup.getLightIds().size() > 0) {
                        List<LightItem> lightItems = response.getLightsFromIds(myLightGroup.getLightIds());
                        ArrayList<ActionLight> actions = getActionLights(lightItems, actionIds, lightItemsOfAllowedType);
                        if (actions.size() > 0) {
                            addGroupedLights(myLightGroup.getGroupName(), actions, index);
                            index++;
                        }
                    }
                }

                // Runs over all lights. Lights already placed in a group are skipped through
                // actionIds, so this group holds only the rest.
                ArrayList<ActionLight> ungroupedLights = getActionLights(new ArrayList<>(response.getLightsList()),
                        actionIds, lightItemsOfAllowedType);
                if (ungroupedLights.size() > 0) {
                    String groupName = getResources().getString(R.string.scenes_lights_other_lights_and_switches);
                    addGroupedLights(groupName, ungroupedLights, index);
                }
            }
        }

        private void addGroupedLights(String groupName, ArrayList<ActionLight> lights, int position) {
            Group currentGroup = new Group();
            currentGroup.name = groupName;
            currentGroup.lights = lights;
            mGroupedLights.put(position, currentGroup);
        }

        /**
         * Turns the given lights into actions and appends them to mActions, mAllLightsAsActions
         * and the returned list. The outer loop runs over the allowed lights, so the result
         * follows that list's order, not the group's. Example: allowed [A, B, C] and group [C, A]
         * give [A, C]. Each added id goes into actionIds, so later calls skip it.
         */
        private ArrayList<ActionLight> getActionLights(List<LightItem> list, HashSet<Integer> actionIds, List<LightItem> lightItemsOfAllowedType) {
            ArrayList<ActionLight> actions = new ArrayList<>();

            // separate lights from groups and save them
            for (LightItem allLights : lightItemsOfAllowedType) {
                for (LightItem li : list) {
                    if (allLights.getLightId() == li.getLightId() && !actionIds.contains(li.getLightId())) {
                        ActionLight action;
                        // Turn-off actions are looked up before turn-on actions. A light in
                        // neither map gets a new action and starts unselected.
                        boolean itemInSet = true;
                        //Checks if the action set already has this device
                        if (mActionSet.getTurnOffActions().containsKey(li.getLightId())) {
                            action = mActionSet.getTurnOffActions().get(li.getLightId());

                        } else if (mActionSet.getTurnOnActions().containsKey(li.getLightId())) {
                            action = mActionSet.getTurnOnActions().get(li.getLightId());

                        } else {
                            action = ActionsUtils.createActionLight(li);
                            itemInSet = false;
                        }

                        ActionLight clonedObject = ParcelableExtensionsKt.immediateDeepCopy(action);
                        if (itemInSet) {
                            mSelectedDevices.put(clonedObject.getDeviceId(), clonedObject);
                        }

                        actionIds.add(li.getLightId());
                        // The light item's icon replaces the icon on the copy, so the list and the
                        // cards show the light's own icon.
                        clonedObject.setCustomIcon(li.getCustomIcon());
                        mActions.add(clonedObject);
                        mAllLightsAsActions.add(clonedObject);
                        actions.add(clonedObject);
                    }
                }
            }

            return actions;
        }

        /**
         * Makes one action per cached thermostat. It is taken from the set's thermostat actions
         * when present and otherwise created by ActionsUtils; only the ones found in the set start
         * selected.
         */
        private void initThermostatDevices() {
            GetThermostatsListResponse thermostatsListResponse = getCachedResponse(GetThermostatsListResponse.class);

            if (thermostatsListResponse != null) {
                for (ThermostatItem ti : thermostatsListResponse.getThermostatsList()) {
                    ActionThermostat selected;
                    boolean inActionSet = true;
                    if (mActionSet.getThermostatActions().containsKey(ti.getId())) {
                        selected = mActionSet.getThermostatActions().get(ti.getId());
                    } else {
                        selected = ActionsUtils.createActionThermostat(ti, 0);
                        inActionSet = false;
                    }
                    ActionThermostat copy = ParcelableExtensionsKt.immediateDeepCopy(selected);
                    if (inActionSet) {
                        mSelectedDevices.put(copy.getDeviceId(), copy);
                    }
                    mActions.add(copy);
                    mAllThermostatsAsActions.add(copy);
                }
            }
        }

        /**
         * Readers are looked up in the unlock, lock and buzz open maps, in that order, and the
         * first match supplies the action.
         */
        private void initAccessControlDevices() {
            GetReadersListResponse accessControlListResponse = getCachedResponse(GetReadersListResponse.class);
            if (accessControlListResponse != null) {
                for (ReaderItem item : accessControlListResponse.getReaderItems()) {
                    boolean isInActionSet;
                    ActionAccessControlDoor actionAccessControl;
                    if (mActionSet.getAccessControlDoorUnlockActions().containsKey(item.getId())) {
                        actionAccessControl = mActionSet.getAccessControlDoorUnlockActions().get(item.getId());
                        isInActionSet = true;
                    } else if (mActionSet.getAccessControlDoorLockActions().containsKey(item.getId())) {
                        actionAccessControl = mActionSet.getAccessControlDoorLockActions().get(item.getId());
                        isInActionSet = true;
                    } else if (mActionSet.getAccessControlDoorBuzzOpenActions().containsKey(item.getId())){
                        actionAccessControl = mActionSet.getAccessControlDoorBuzzOpenActions().get(item.getId());
                        isInActionSet = true;
                    } else {
                        actionAccessControl = ActionsUtils.createActionAccessControl(item);
                        isInActionSet = false;
                    }

                    ActionAccessControlDoor copy = ParcelableExtensionsKt.immediateDeepCopy(actionAccessControl);
                    if (isInActionSet) {
                        mSelectedDevices.put(copy.getDeviceId(), copy);
                    }
                    mActions.add(copy);
                    mAllAccessControlAsActions.add(copy);
                }
            }
        }

        /**
         * Open actions are checked before close actions; a shade in neither map starts unselected.
         */
        private void initShadeDevices() {
            GetShadesListResponse shadesListResponse = getCachedResponse(GetShadesListResponse.class);

            if (shadesListResponse != null) {
                for (ShadeItem si : shadesListResponse.getShadesList()) {
                    ActionShade selected;
                    boolean inActionSet = true;
                    if (mActionSet.getShadeOpenActions().containsKey(si.getId())) {
                        selected = mActionSet.getShadeOpenActions().get(si.getId());
                    } else if (mActionSet.getShadeCloseActions().containsKey(si.getId())) {
                        selected = mActionSet.getShadeCloseActions().get(si.getId());
                    } else {
                        selected = ActionsUtils.createActionShade(si);
                        inActionSet = false;
                    }
                    ActionShade copy = ParcelableExtensionsKt.immediateDeepCopy(selected);
                    if (inActionSet) {
                        mSelectedDevices.put(copy.getDeviceId(), copy);
                    }
                    mActions.add(copy);
                    mAllShadesAsActions.add(copy);
                }
            }
        }

        /**
         * Shared by locks, garage doors, water valves and gates. The close map is checked first,
         * then the open map; otherwise ActionsUtils.createActionCommon makes a new action for the
         * given type. Each copy goes into mActions and mAllLGGWACAsActions, and into
         * mSelectedDevices when it came from a map.
         */
        private void initCommonDevices(List<? extends MultiStateItem> items,
                                       HashMap<Integer, SimpleAction> closeActions,
                                       HashMap<Integer, SimpleAction> openActions,
                                       DeviceTypeEnumForActions deviceType) {
            for (MultiStateItem item : items) {
                SimpleAction selected;
                boolean inActionSet = true;
                if (closeActions.containsKey(item.getItemId())) {
                    selected = closeActions.get(item.getItemId());
                } else if (openActions.containsKey(item.getItemId())) {
                    selected = openActions.get(item.getItemId());
                } else {
                    selected = ActionsUtils.createActionCommon(item, deviceType);
                    inActionSet = false;
                }
                SimpleAction copy = ParcelableExtensionsKt.immediateDeepCopy(selected);
                if (inActionSet) {
                    mSelectedDevices.put(copy.getDeviceId(), copy);
                }
                mActions.add(copy);
                mAllLGGWACAsActions.add(copy);
            }
        }

        @Override
        public ScenesSelectDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.scenes_select_device_row, parent, false);

            return new ScenesSelectDeviceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ScenesSelectDeviceViewHolder holder, int position) {
            final BaseAction action = mActions.get(position);

            if (action instanceof ActionLight) {
                CustomIconAdapter customIconAdapter = new CustomIconAdapter();
                int customIcon = customIconAdapter.getDeviceImageFromCustomIcon(((ActionLight)action).getCustomIcon());
                holder.mmDeviceGlyph.setImageResource(customIcon);
            } else {
                holder.mmDeviceGlyph.setImageResource(DeviceTypeEnumForActionsPresentable.glyphResource(mDeviceTypeEnum));
            }
            setGlyphTintColor(holder.mmDeviceGlyph, getColor(DeviceTypeEnumForActionsPresentable.glyphColorResource(mDeviceTypeEnum)));
            holder.mmDeviceName.setText(action.getDeviceName());
            holder.mmCheckbox.setChecked(mSelectedDevices.containsKey(action.getDeviceId()));
            // A click on the row does not reach the checkbox, so the row listener flips the
            // checkbox itself and then records the new state.
            holder.mmContentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //clicking the card should check the checkbox
                    holder.mmCheckbox.setChecked(!holder.mmCheckbox.isChecked());
                    toggleSelect(holder.mmCheckbox.isChecked(), action);
                    holder.setStateDescription();
                }
            });
            holder.mmCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checkbox has already flipped itself before this listener runs, so its
                    // state is read as it is.
                    boolean isChecked = holder.mmCheckbox.isChecked();
                    toggleSelect(isChecked, action);
                    holder.setStateDescription();
                }
            });

            holder.setStateDescription();
        }

        @Override
        public int getItemCount() {
            if (mActions == null) {
                return 0;
            }

            return mActions.size();
        }

        /**
         * Adds or removes the action by device id and relabels the menu button: Done when nothing
         * is selected, Next otherwise. Example: unchecking the last checked lock turns the button
         * to Done, and tapping it then offers to remove all actions of this type.
         */
        protected void toggleSelect(boolean isChecked, BaseAction action) {
            if (isChecked) {
                mSelectedDevices.put(action.getDeviceId(), action);
            } else {
                mSelectedDevices.remove(action.getDeviceId());
            }

            if (mNextDoneButton != null) {
                mNextDoneButton.setText(mSelectedDevices.size() == 0 ? R.string.scenes_done : R.string.scenes_next);
            }
        }
    }

    /**
     * Each section starts where the previous groups end. Example: groups of 3 and 2 lights give
     * headers at positions 0 and 3.
     */
    private ArrayList<Section> getLightSections() {
        ArrayList<Section> sections = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < mGroupedLights.size(); i++) {
            sections.add(new Section(position, mGroupedLights.valueAt(i).name));
            position += mGroupedLights.valueAt(i).lights.size();
        }

        return sections;
    }

    /**
     * Keeps, for each group, only the lights whose id is in mSelectedDevices and places headers at
     * running totals, skipping groups left empty. Example: groups A {1, 2, 3}, B {4} and C {5, 6},
     * with 2, 5 and 6 selected, give a header for A at 0 and one for C at 1.
     */
    private ArrayList<Section> getSelectedLightSections() {
        ArrayList<Section> sections = new ArrayList<>();

        // filter out selected lights
        SparseArray<Group> groupedSelectedLights = new SparseArray<>();
        for (int i = 0; i < mGroupedLights.size(); i++) {
            Group group = mGroupedLights.valueAt(i);
            ArrayList<ActionLight> selectedLights = new ArrayList<>();
            for (Integer selectedDeviceId : mSelectedDevices.keySet()) {
                for (ActionLight light : group.lights) {
                    if (light.getDeviceId() == selectedDeviceId) {
                        selectedLights.add(light);
                    }
                }
            }

            Group newGroup = new Group();
            newGroup.name = group.name;
            newGroup.lights = selectedLights;
            groupedSelectedLights.put(i, newGroup);
        }

        int position = 0;
        for (int i = 0; i < groupedSelectedLights.size(); i++) {
            Group group = groupedSelectedLights.valueAt(i);
            if (group.lights.size() > 0) {
                sections.add(new Section(position, group.name));
                position += group.lights.size();
            }
        }

        return sections;
    }

    /**
     * True when any selected action reports isValueSet as false. An empty selection returns false.
     */
    private boolean itemsRemainInNeutralState() {
        for (Integer deviceId : mSelectedDevices.keySet()) {
            if (!mSelectedDevices.get(deviceId).isValueSet()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears every action of this type from the set first, so unselected devices drop out. It then
     * adds the selected copies back through the type's save method and returns the set. A type
     * without a case here is only cleared.
     */
    private void saveSelectedDevices() {
        //clear all actions of this device type
        mActionSet.clearDeviceType(mDeviceTypeEnum);

        //save selected devices
        switch (mDeviceTypeEnum) {
            case SECURITY:
                saveSecurityDevices();
                break;
            case LOCKS:
            case GARAGE_DOOR:
            case WATER:
            case GATE:
                saveCommonDevices();
                break;
            case ACCESS_CONTROL_DOOR:
                saveAccessControlDevices();
                break;
            case LIGHTS:
                saveLightDevices();
                break;
            case THERMOSTATS:
                saveThermostatDevices();
                break;
            case SHADES:
                saveShadeDevices();
                break;
        }

        finishFragment(mActionSet);
    }

    private void saveSecurityDevices() {
        // we look through all available partitions (before we modify anything) and see if those
        // partitions are selected. If they are, we save them to the mActionSet
        for (ActionPartition partition : mAllPartitionsAsActions) {
            if (mSelectedDevices.containsKey(partition.getDeviceId())) {
                mActionSet.addActionPartition(partition);
            }
        }
    }

    private void saveCommonDevices() {
        // we look through all available devices (before we modify anything) and see if those
        // devices are selected. If they are, we save them to the mActionSet
        for (SimpleAction action : mAllLGGWACAsActions) {
            if (mSelectedDevices.containsKey(action.getDeviceId())) {
                mActionSet.addSimpleAction(action);
            }
        }
    }

    /**
     * Adds each candidate reader action whose id is selected. Walking the candidate list keeps the
     * order in which the cached readers were listed.
     */
    private void saveAccessControlDevices() {
        for (ActionAccessControlDoor action : mAllAccessControlAsActions) {
            if (mSelectedDevices.containsKey(action.getDeviceId())) {
                mActionSet.addActionAccessControl(action);
            }
        }
    }

    private void saveLightDevices() {
        // we look through all available lights (before we modify anything) and see if those
        // lights are selected. If they are, we save them to the mActionSet
        for (ActionLight light : mAllLightsAsActions) {
            if (mSelectedDevices.containsKey(light.getDeviceId())) {
                mActionSet.addActionLight(light);
            }
        }
    }

    /**
     * Adds each selected thermostat action, carrying the value items set on the cards and through
     * the dialogs.
     */
    private void saveThermostatDevices() {
        for (ActionThermostat ActionThermostat : mAllThermostatsAsActions) {
            if (mSelectedDevices.containsKey(ActionThermostat.getDeviceId())) {
                mActionSet.addActionThermostat(ActionThermostat);
            }
        }
    }

    /**
     * Adds each selected shade action from the list that was handed to
     * ShadesScenesEditDevicesAdapter.
     */
    private void saveShadeDevices() {
        for (ActionShade shade : mAllShadesAsActions) {
            if (mSelectedDevices.containsKey(shade.getDeviceId())) {
                mActionSet.addActionShade(shade);
            }
        }
    }

    /**
     * Sets the action set as the result through ActionsUtils.setActionSetResult before closing.
     * When the screen was opened from the choose-device screen, the base finishFragment is called
     * with 2; otherwise its plain form is called.
     */
    public void finishFragment(@NonNull ActionSet actionSet) {
        ActionsUtils.setActionSetResult(getParentFragmentManager(), actionSet);
        if (mComingFromChooseDeviceForActionFragment) {
            super.finishFragment(2);
        } else {
            super.finishFragment();
        }

    }

    /**
     * State cards for partitions. The buttons follow the arming states of the first cached
     * partition. createViewHolder and getAdapterHelper walk that same list, so button i has
     * matching ids, color, backgrounds and device state.
     */
    public class SecurityDeviceAdapter extends ScenesEditDeviceAdapter<ActionPartition> {

        public SecurityDeviceAdapter(AlarmApplication application, HashMap<Integer, BaseAction> items, ArrayList<ActionPartition> actionPartitions) {
            super(application, items, actionPartitions);

        }

        /**
         * Builds the button, glyph and text id arrays in arming-state order. The arm-away label
         * depends on SecurityUtils.isPanelEbsCommunicator for the cached action sets response.
         */
        @Override
        public ScenesViewHolder createViewHolder(LinearLayout parent) {
            ArrayList<Integer> buttonIds = new ArrayList<>();
            ArrayList<Integer> buttonGlyphIds = new ArrayList<>();
            ArrayList<Integer> buttonTextIds = new ArrayList<>();

            List<ArmingStateWithValidArmingOptions> armingStateWithValidArmingOptions = getArmingStateWithValidArmingOptionsList();
            if (armingStateWithValidArmingOptions != null) {
                for (ArmingStateWithValidArmingOptions s : armingStateWithValidArmingOptions) {
                    switch (s.getArmingState()) {
                        case ARM_STAY:
                            buttonIds.add(R.id.arming_arm_stay_button);
                            buttonGlyphIds.add(R.id.arming_arm_stay_button_glyph);
                            buttonTextIds.add(R.id.arming_button_arm_stay_text);
                            break;
                        case DISARM:
                            buttonIds.add(R.id.arming_disarm_button);
                            buttonGlyphIds.add(R.id.arming_disarm_button_glyph);
                            buttonTextIds.add(R.id.arming_button_disarm_text);
                            break;
                        case ARM_AWAY:
                            buttonIds.add(R.id.arming_arm_away_button);
                            buttonGlyphIds.add(R.id.arming_arm_away_button_glyph);
                            buttonTextIds.add(R.id.arming_button_arm_away_text);
                            break;
                    }
                }
            }

            return new SecurityViewHolder(
                    parent,
                    getString(SecurityUtils.isPanelEbsCommunicator(getCachedResponse(GetActionSetsResponse.class)) ? R.string.arming_button_arm : R.string.arming_button_arm_away),
                    armingStateWithValidArmingOptions,
                    new SceneActionButtonResources(
                            buttonIds.stream().mapToInt(Integer::intValue).toArray(),
                            buttonGlyphIds.stream().mapToInt(Integer::intValue).toArray(),
                            buttonTextIds.stream().mapToInt(Integer::intValue).toArray()
                    )
            );
        }

        /**
         * Builds the parallel arrays per arming state. Example: states [DISARM, ARM_STAY] give
         * button 0 the disarmed color and the DISARM value, and button 1 the armed-stay color and
         * the ARM_STAY value.
         */
        @Override
        public ScenesEditDeviceAdapterHelper getAdapterHelper() {
            ArrayList<Integer> buttonBackgroundOnResourceIds = new ArrayList<>();
            ArrayList<Integer> buttonBackgroundOffResourceIds = new ArrayList<>();
            ArrayList<Integer> buttonColors = new ArrayList<>();
            ArrayList<Integer> buttonDeviceStates = new ArrayList<>();

            List<ArmingStateWithValidArmingOptions> armingStateWithValidArmingOptions = getArmingStateWithValidArmingOptionsList();
            if (armingStateWithValidArmingOptions != null) {
                for (ArmingStateWithValidArmingOptions s : armingStateWithValidArmingOptions) {
                    switch (s.getArmingState()) {
                        case ARM_STAY:
                            buttonColors.add(R.color.system_armed_stay);
                            buttonDeviceStates.add(ArmingStateEnum.ARM_STAY.getValue());
                            buttonBackgroundOnResourceIds.add(R.drawable.background_security_button_middle_highlighted);
                            buttonBackgroundOffResourceIds.add(R.drawable.background_button_center_with_right_lines);
                            break;
                        case DISARM:
                            buttonColors.add(R.color.system_disarmed);
                            buttonDeviceStates.add(ArmingStateEnum.DISARM.getValue());
                            buttonBackgroundOnResourceIds.add(R.drawable.background_locks_button_left_highlighted);
                            buttonBackgroundOffResourceIds.add(R.drawable.background_button_left_with_right_line);
                            break;
                        case ARM_AWAY:
                            buttonColors.add(R.color.system_armed_away);
                            buttonDeviceStates.add(ArmingStateEnum.ARM_AWAY.getValue());
                            buttonBackgroundOnResourceIds.add(R.drawable.background_locks_button_right_highlighted);
                            buttonBackgroundOffResourceIds.add(R.drawable.background_button_right);
                            break;
                    }
                }
            }

            // Each getter converts its list to a new int array on every call.
            return new ScenesEditDeviceAdapterHelper() {
                @Override
                public int[] getButtonBackgroundOnResourceIds() {
                    return buttonBackgroundOnResourceIds.stream().mapToInt(Integer::intValue).toArray();
                }

                @Override
                public int[] getButtonBackgroundOffResourceIds() {
                    return buttonBackgroundOffResourceIds.stream().mapToInt(Integer::intValue).toArray();
                }

                @Override
                public int[] getButtonColors() {
                    return buttonColors.stream().mapToInt(Integer::intValue).toArray();
                }

                @Override
                public int[] getButtonDeviceStates() {
                    return buttonDeviceStates.stream().mapToInt(Integer::intValue).toArray();
                }
            };
        }

        /**
         * Turns the button's stored int back into an ArmingStateEnum and sets it as the
         * partition's desired state.
         */
        @Override
        protected void updateAction(int selectedButtonIndex, ScenesViewHolder holder, int position) {
            ActionPartition partition = mItems.get(position);
            partition.setDeviceArmingState(ArmingStateEnum.fromInt(mHelper.getButtonDeviceStates()[selectedButtonIndex]));
        }

        /**
         * Compares the partition's desired arming state with the state bound to the given button.
         */
        @Override
        protected boolean desiredStateEqualsCurrentState(int buttonViewHolderPosition, int position) {
            return mItems.get(position).getDeviceArmingState() == ArmingStateEnum.fromInt(mHelper.getButtonDeviceStates()[buttonViewHolderPosition]);
        }

        /**
         * Recycled cards could still show checks from another partition. Clearing them first lets
         * onBindScenesViewHolder check only this partition's choices.
         */
        @Override
        protected void clearRecycledViewUI(ScenesViewHolder holder) {
            super.clearRecycledViewUI(holder);

            SecurityViewHolder secHolder = (SecurityViewHolder) holder;
            // because the cards get recycled the UI gets messed up, this just ensures no checkboxes are checked.
            for (ArmingOptionEnum armingOptionEnum : secHolder.checkBoxes.keySet()) {
                secHolder.checkBoxes.get(armingOptionEnum).setChecked(false);
            }
        }

        @Override
        public void onBindScenesViewHolder(ScenesViewHolder holder, int position) {
            ActionPartition partition = mItems.get(position);
            super.initCard(holder, partition.getDeviceName(), position);

            final SecurityViewHolder secHolder = (SecurityViewHolder) holder;

            // the actionSet does not contain/have everything we need so we have to retrieve it from the cached response
            final ArmingStateItem item = getCachedResponse(GetSecuritySystemListResponse.class).getArmingStateItemFromDeviceId(partition.getDeviceId());
            // A non-blank alternate text replaces the default bypass label; a null or blank one
            // leaves the label as it is.
            final String text = item.getAlternateForceBypassText();
            if (text != null && !text.isBlank()) {
                secHolder.setForceBypassOptionText(text);
            }

            secHolder.setAndShowForceBypassOptionalText(
                    com.lorvirio.alarmmobile.commonui.R.string.force_bypass_description, item.isHideForceBypass()
            );

            // only show those checkboxes that the panel supports
            Set<ArmingOptionEnum> allAvailableOptions = new HashSet<>();
            // Takes the union over all states, so a row stays visible if any state supports it.
            // Validity for a single state is handled by enabling and disabling rows instead.
            for (ArmingStateWithValidArmingOptions armingState : item.getArmingStatesWithValidOptions()) {
                allAvailableOptions.addAll(armingState.getArmingOptions());
            }
            for (final ArmingOptionEnum option : secHolder.checkBoxes.keySet()) {
                if (allAvailableOptions.contains(option)) {

                    View rowView = secHolder.checkBoxes.get(option);
                    rowView.setVisibility(View.VISIBLE);
                    // The listener captures this card's partition and item and replaces any
                    // listener from a previous bind.
                    rowView.setOnClickListener(
                            row -> doClickArmingOptionRow(secHolder, item, partition, option)
                    );
                } else {
                    secHolder.checkBoxes.get(option).setVisibility(View.GONE);
                }

            }

            // set the checkboxes based on the user choices
            Set<ArmingOptionEnum> userChoices = partition.getDeviceArmingOptions();
            for (ArmingOptionEnum userChoice : userChoices) {
                // Each chosen option is looked up in checkBoxes directly, so the holder needs a
                // box for every option a partition can hold.
                secHolder.checkBoxes.get(userChoice).setChecked(true);
            }

            // then disable the one's that are not valid for the panel state given the user choices
            ArmingStateWithInvalidArmingOptions invalid = item.getArmingStateWithInvalidOptions(partition.getDeviceArmingState());
            if (invalid != null) {
                for (ArmingOptionEnum option : secHolder.checkBoxes.keySet()) {
                    // if the checkBox is checked or the checkBox is NOT supported by the panel
                    // then do not enable/disable
                    if (secHolder.checkBoxes.get(option).isChecked() || !allAvailableOptions.contains(option)) {
                        continue;
                    }

                    if (!ArmingUtils.isValidOption(invalid.getInvalidOptions(), userChoices, option)) {
                        disableRow(secHolder, option);
                    }
                }
            }
        }

        @Override
        protected void selectButtonAtIndex(int buttonViewHolderPosition, ScenesViewHolder holder, int position) {
            super.selectButtonAtIndex(buttonViewHolderPosition, holder, position);

            // only change the UI for the arming options supported by the panel for the given arming state
            ActionPartition partition = mItems.get(position);
            final ArmingStateItem item = getCachedResponse(GetSecuritySystemListResponse.class)
                    .getArmingStateItemFromDeviceId(partition.getDeviceId());
            ArmingStateWithValidArmingOptions option = item.getArmingStatesWithValidOptions().get(buttonViewHolderPosition);
            SecurityViewHolder secHolder = (SecurityViewHolder) holder;
            toggleRowStatus(option, secHolder);

            // if it is not the current state being selected, clear out the arming options, assuming that this partition is changing
            if (!desiredStateEqualsCurrentState(buttonViewHolderPosition, position)) {
                partition.setDeviceArmingOptions(new HashSet<ArmingOptionEnum>());
                for (ArmingOptionEnum optionItem : secHolder.checkBoxes.keySet()) {
                    secHolder.checkBoxes.get(optionItem).setChecked(false);
                }
            }
        }

        /**
         * The checkbox has already toggled when this runs, so its checked state decides whether
         * the option is added or removed. The set is then written back with
         * setDeviceArmingOptions.
         */
        private void selectArmingOption(SecurityViewHolder holder, final ActionPartition deviceAction, ArmingOptionEnum option) {
            CheckBox box = holder.checkBoxes.get(option);
            Set<ArmingOptionEnum> armingOptions = deviceAction.getDeviceArmingOptions();
            if (box.isChecked()) {
                armingOptions.add(option);
            } else {
                armingOptions.remove(option);
            }

            deviceAction.setDeviceArmingOptions(armingOptions);
        }

        /**
         * Records the clicked option, then re-checks every visible unchecked row against the
         * desired state's valid and invalid options and the visible checked options. Example: if
         * checking one option makes another invalid under isValidOption, that other row is
         * disabled, and unchecking the first enables it again. If either valid or invalid data is
         * missing for the state, rows stay as they are.
         */
        private void doClickArmingOptionRow(
                final SecurityViewHolder secHolder,
                final ArmingStateItem item,
                final ActionPartition partition,
                final ArmingOptionEnum clickedOption) {
            ArmingStateEnum currentArmingState = partition.getDeviceArmingState();
            selectArmingOption(secHolder, partition, clickedOption);

            Set<ArmingOptionEnum> userSelections = new HashSet<>();
            for (ArmingOptionEnum armingOptionEnum : secHolder.checkBoxes.keySet()) {
                if (secHolder.checkBoxes.get(armingOptionEnum).getVisibility() == View.VISIBLE && secHolder.checkBoxes.get(armingOptionEnum).isChecked()) {
                    userSelections.add(armingOptionEnum);
                }
            }

            ArmingStateWithValidArmingOptions currentValidOptions = item.getArmingStateWithValidOptions(currentArmingState);
            ArmingStateWithInvalidArmingOptions currentInvalidOptions = item.getArmingStateWithInvalidOptions(currentArmingState);
            if (currentValidOptions != null && currentInvalidOptions != null) {
                Set<ArmingOptionEnum> validOptionsList = currentValidOptions.getArmingOptions();
                Set<InvalidArmingOption> invalidOptionsList = currentInvalidOptions.getInvalidOptions();

                for (ArmingOptionEnum armingOptionEnum : secHolder.checkBoxes.keySet()) {
                    if (secHolder.checkBoxes.get(armingOptionEnum).isChecked()) {
                        continue;
                    }

                    if (secHolder.checkBoxes.get(armingOptionEnum).getVisibility() != View.VISIBLE) {
                        continue;
                    }

                    if (validOptionsList.contains(armingOptionEnum) && ArmingUtils.isValidOption(invalidOptionsList, userSelections, armingOptionEnum)) {
                        enableRow(secHolder, armingOptionEnum);
                    } else {
                        disableRow(secHolder, armingOptionEnum);
                    }
                }
            }
        }

        /**
         * Enables the rows the given state supports and disables the others, without looking at
         * their checks.
         */
        private void toggleRowStatus(ArmingStateWithValidArmingOptions option, SecurityViewHolder secHolder) {
            Set<ArmingOptionEnum> validOptions = option.getArmingOptions();
            for (ArmingOptionEnum armingOption : secHolder.checkBoxes.keySet()) {
                if (validOptions.contains(armingOption)) {
                    enableRow(secHolder, armingOption);
                } else {
                    disableRow(secHolder, armingOption);
                }

            }
        }

        /**
         * Pairs with disableRow, which dims the row to 0.4 opacity and disables it.
         */
        private void enableRow(final SecurityViewHolder secHolder, ArmingOptionEnum option) {
            secHolder.checkBoxes.get(option).setAlpha(1);
            secHolder.checkBoxes.get(option).setEnabled(true);
        }

        private void disableRow(final SecurityViewHolder secHolder, ArmingOptionEnum option) {
            secHolder.checkBoxes.get(option).setAlpha((float) 0.4);
            secHolder.checkBoxes.get(option).setEnabled(false);
        }

        /**
         * Uses the first cached partition's states for every card. It returns null when the
         * response is not cached, and both builders then produce empty arrays.
         */
        private List<ArmingStateWithValidArmingOptions> getArmingStateWithValidArmingOptionsList() {
            GetSecuritySystemListResponse response = getCachedResponse(GetSecuritySystemListResponse.class);

            if (response == null) {
                return null;
            }

            return response.getArmingStateItems().get(0).getArmingStatesWithValidOptions();
        }
    }

    /**
     * State cards for lights, with off and on buttons, an optional dimmer and an optional color
     * badge that opens the color options screen.
     */
    public class LightsDeviceAdapter extends ScenesEditDeviceAdapter<ActionLight> {

        public LightsDeviceAdapter(AlarmApplication application,
                                   HashMap<Integer, BaseAction> items,
                                   ArrayList<ActionLight> actionLights) {
            super(application, items, actionLights);
        }

        @Override
        public ScenesViewHolder createViewHolder(LinearLayout parent) {
            // Button and glyph ids come in off, on order, matching SceneActionButtons; lights pass
            // no text ids.
            return new LightsViewHolder(parent, new SceneActionButtonResources(
                    new int[]{R.id.light_row_light_off_button, R.id.light_row_light_on_button},
                    new int[]{R.id.light_row_light_off_button_glyph, R.id.light_row_light_on_button_glyph},
                    new int[0])
            );
        }

        @Override
        public ScenesEditDeviceAdapterHelper getAdapterHelper() {
            return new LightsAdapterHelper();
        }

        @Override
        protected boolean hasHeader() {
            return false;
        }

        @Override
        protected void updateAction(int selectedButtonIndex, ScenesViewHolder holder, int position) {
            ActionLight action = mItems.get(position);
            LightItem li = getCachedResponse(GetLightsListResponse.class).getLightItemFromId(action.getDeviceId());
            boolean turnOn = mHelper.getButtonDeviceStates()[selectedButtonIndex] == DeviceState.TURN_ON;
            action.setDesiredOpenCloseStatus(mHelper.getButtonDeviceStates()[selectedButtonIndex]);

            if (!li.getSupportsDimming()) {
                action.setLightLevel(turnOn ? 100 : 0);
            } else {
                final LightsViewHolder lightHolder = (LightsViewHolder) holder;
                if (turnOn && action.getLightLevel() == 0) {
                    action.setLightLevel(100);
                    lightHolder.mmDimmer.setProgress(100);
                }
                LightsUtils.setSeekBarColorOnOff(getAlarmActivity(), lightHolder.mmDimmer, turnOn);
            }
        }

        @Override
        protected boolean desiredStateEqualsCurrentState(int buttonViewHolderPosition, int position) {
            // A button counts as selected when the light's desired status equals that button's
            // device state.
            return mItems.get(position).getDesiredOpenCloseStatus() == mHelper.getButtonDeviceStates()[buttonViewHolderPosition];
        }

        @Override
        protected void clearRecycledViewUI(ScenesViewHolder holder) {
            super.clearRecycledViewUI(holder);

            LightsViewHolder lightHolder = (LightsViewHolder) holder;
            lightHolder.mmLightColorBadge.setVisibility(View.GONE);
            lightHolder.mmLightGlyphFrame.setOnClickListener(null);
            lightHolder.mmLightName.setText("");
            lightHolder.mmLightNameCenter.setText("");
            lightHolder.mmDimmer.setVisibility(View.INVISIBLE);
            lightHolder.mmDimmerLabel.setVisibility(View.GONE);
        }

        @Override
        public void onBindScenesViewHolder(ScenesViewHolder holder, int position) {
            final ActionLight light = mItems.get(position);

            super.initCard(holder, light.getDeviceName(), position);
            final LightsViewHolder lightHolder = (LightsViewHolder) holder;

            GetLightsListResponse lightsListResponse = getCachedResponse(GetLightsListResponse.class);
            LightItem li = lightsListResponse != null ? lightsListResponse.getLightItemFromId(light.getDeviceId()) : null;
            LightItem tempItem = LightManager.getInstance().getLightItem();
            // Matches by light id; an item held for another light is left for that light's card.
            if (tempItem != null && li != null && tempItem.getLightId() == li.getLightId()) {
                int brightness = tempItem.getLightLevel();
                light.setLightLevel(tempItem.getLightLevel());
                light.setCustomIcon(tempItem.getCustomIcon());

                int format =  tempItem.getLightColorFormat();
                light.setLightColorFormat(format);
                // Copies the color value in the form the format uses; other formats keep the
                // action's current value.
                switch (format) {
                    case LightColorFormat.HEX_STRING:
                        light.setColorValue(tempItem.getHexStringColorCode());
                        break;
                    case LightColorFormat.PERCENTAGE:
                        light.setColorValue(String.valueOf(tempItem.getKelvinPercentage()));
                        break;
                }

                // Applies the on state only when something was set: a desired status, a level
                // above 0 or a color format. Example: level 40 with the light on gives TURN_ON and
                // selects button 1. Level 0, light off, status unset and format 0 leave the
                // buttons alone. Position -1 is passed because no adapter position is at hand
                // here.
                if (light.getDesiredOpenCloseStatus() != 0 || brightness > 0 || format != 0) {
                    int onState = tempItem.getLightOnState() ? DeviceState.TURN_ON : DeviceState.TURN_OFF;
                    light.setDesiredOpenCloseStatus(onState);

                    int index = 0;
                    if (onState == DeviceState.TURN_ON)
                        index = 1;

                    selectButtonAtIndex(index, holder, -1);
                }

                LightManager.clear();
                // Uses the edited item for the rest of the bind.
                li = tempItem;
            }

            if(li.getSupportsColorControl()){
                showColorBadge(lightHolder, li, light);
            }
            // getShowDimmerIfSupported picks the layout: a dimmer with the name above it, or a
            // centered name only.
            if (li.getShowDimmerIfSupported()) {
                setupDimmingView(lightHolder, light);
            } else {
                setupView(lightHolder, li, light);
            }

            setContentDescriptions(lightHolder,li );
        }

        @Override
        protected void selectButtonAtIndex(int buttonViewHolderPosition, ScenesViewHolder holder, int position) {
            super.selectButtonAtIndex(buttonViewHolderPosition, holder, position);

            boolean shouldBeOn = buttonViewHolderPosition != 0;
            LightsViewHolder lightHolder = (LightsViewHolder) holder;
            LightsUtils.setSeekBarColorOnOff(getAlarmActivity(), lightHolder.mmDimmer, shouldBeOn);
        }

        /**
         * Dimmer layout. The slider shows the action's level and its label, and releasing the
         * slider stores the level and selects the matching button.
         */
        protected void setupDimmingView(final LightsViewHolder holder, final ActionLight action) {
            LightsUtils.setSeekBarColorOnOff(getAlarmActivity(), holder.mmDimmer, action.getLightLevel() != 0);

            //set the visibility on the new views
            holder.mmLightNameCenter.setVisibility(View.GONE);
            holder.mmLightName.setVisibility(View.VISIBLE);
            holder.mmDimmerLabel.setVisibility(View.VISIBLE);
            holder.mmDimmer.setVisibility(View.VISIBLE);

            //set the values
            holder.mmLightName.setText(action.getDeviceName());
            holder.mmDimmer.setProgress(action.getLightLevel());
            holder.mmDimmerLabel.setText(String.format(getResources().getString(R.string.seekbar_label), holder.mmDimmer.getProgress()));

            //set listener for seekbar to change label
            holder.mmDimmer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                    holder.mmDimmerLabel.setText(String.format(getResources().getString(R.string.seekbar_label), progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    //store the value here
                    int value = seekBar.getProgress();
                    action.setLightLevel(value);

                    //save the light state
                    action.setDesiredOpenCloseStatus(value == 0 ? DeviceState.TURN_OFF : DeviceState.TURN_ON);

                    //update off and on buttons
                    selectButtonAtIndex(value == 0 ? SceneActionButtons.OFF_BUTTON : SceneActionButtons.ON_BUTTON, holder, -1);
                }
            });

            //set the glyph
            CustomIconAdapter customIconAdapter = new CustomIconAdapter();
            // Glyphs come from the action's custom icon, which the color screen's item may have
            // replaced.
            holder.mmLightGlyph.setImageResource(customIconAdapter.getDeviceImageFromCustomIcon(action.getCustomIcon()));

            holder.mmButtonGlyphs[0].setImageResource(customIconAdapter.getCustomIconOffButtonGlyph(action.getCustomIcon()));
            holder.mmButtonGlyphs[1].setImageResource(customIconAdapter.getCustomIconOnButtonGlyph(action.getCustomIcon()));

            // Tints white the glyph of the button matching the stored state; an unset state tints
            // neither glyph.
            if (action.getDesiredOpenCloseStatus() == DeviceState.TURN_OFF) {
                setGlyphTintColor(holder.mmButtonGlyphs[0], ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }
            if (action.getDesiredOpenCloseStatus() == DeviceState.TURN_ON) {
                setGlyphTintColor(holder.mmButtonGlyphs[1], ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }
        }

        /**
         * Layout for lights without a dimmer; here the icons come from the light item instead of
         * the action.
         */
        protected void setupView(LightsViewHolder holder, LightItem item, ActionLight action) {
            holder.mmLightNameCenter.setVisibility(View.VISIBLE);
            holder.mmLightName.setVisibility(View.INVISIBLE);
            holder.mmDimmerLabel.setVisibility(View.GONE);
            holder.mmDimmer.setVisibility(View.INVISIBLE);
            holder.mmLightNameCenter.setText(action.getDeviceName());

            CustomIconAdapter customIconAdapter = new CustomIconAdapter();
            holder.mmLightGlyph.setImageResource(customIconAdapter.getDeviceImageFromCustomIcon(item.getCustomIcon()));

            holder.mmButtonGlyphs[0].setImageResource(customIconAdapter.getCustomIconOffButtonGlyph(item.getCustomIcon()));
            holder.mmButtonGlyphs[1].setImageResource(customIconAdapter.getCustomIconOnButtonGlyph(item.getCustomIcon()));

            if (action.getDesiredOpenCloseStatus() == DeviceState.TURN_OFF) {
                setGlyphTintColor(holder.mmButtonGlyphs[0], ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }
            if (action.getDesiredOpenCloseStatus() == DeviceState.TURN_ON) {
                setGlyphTintColor(holder.mmButtonGlyphs[1], ContextCompat.getColor(holder.itemView.getContext(), R.color.white));
            }
        }

        /**
         * Shows the current color on the badge and makes the glyph open the color options screen.
         * A click copies the light item, registers it with LightManager, and sets on it the
         * action's level, on state, format, icon and color. onBindScenesViewHolder reads these
         * back when the card is drawn again.
         */
        private void showColorBadge(LightsViewHolder lightHolder, LightItem item, final ActionLight action) {
            LightsUtils.setBadgeColor(lightHolder.mmLightColorBadge,action, requireContext());

            //if the light supports color, setup onclick to go to the color options screen
            lightHolder.mmLightGlyphFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LightItem tempItem = ParcelableExtensionsKt.immediateDeepCopy(item);
                    //add color and brightness to item
                    LightManager.getInstance().init(tempItem);
                    tempItem.setLightLevel(action.getLightLevel());
                    tempItem.setLightOnState(action.getDesiredOpenCloseStatus() == DeviceState.TURN_ON);
                    tempItem.setLightColorFormat(action.getLightColorFormat());
                    tempItem.setCustomIcon(action.getCustomIcon());

                    switch (action.getLightColorFormat()) {
                        case LightColorFormat.HEX_STRING:
                            tempItem.setHexStringColorCode(action.getColorValue());
                            break;
                        case LightColorFormat.PERCENTAGE:
                            // Parses back the string written with String.valueOf when the
                            // percentage was copied into the action.
                            tempItem.setKelvinPercentage(Integer.valueOf(action.getColorValue()));
                            break;
                    }

                    LightColorOptionsFragment lightColorOptionsFragment = LightColorOptionsFragment.newInstance(false,"", item);
                    startNewFragment(lightColorOptionsFragment, true);
                }
            });

            //set content description
            lightHolder.mmLightGlyphFrame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            // Marks the glyph frame as important for accessibility and gives it a label, since it
            // now acts as a button.
            lightHolder.mmLightGlyphFrame.setContentDescription(getString(R.string.change_light_color));
        }
    }

    /**
     * Thermostat cards, one per selected thermostat. Each card has rows for mode, schedule,
     * temperature, fan and remote sensors. A row's checkbox shows whether its value item is
     * enabled. Tapping the row or checking the box opens the matching dialog, whose answer returns
     * through onDialogFinished.
     */
    public class ThermostatDeviceAdapter extends RecyclerView.Adapter<ThermostatDeviceAdapter.ThermostatsViewHolder> {
        protected ArrayList<ActionThermostat> mmThermostatActionItems;

        public ThermostatDeviceAdapter() {
            initAdapter();
        }

        /**
         * Starts usedRts empty and lists the selected thermostats in candidate order. initUsedRts
         * fills usedRts again during binding when a heat, cool or off mode is set, and after
         * sensor changes.
         */
        public void initAdapter() {
            usedRts = new HashSet<>();
            // Grabs a list of Thermostats based on items in this ActionSet, if they exist
            mmThermostatActionItems = new ArrayList<>();
            for (ActionThermostat i : mAllThermostatsAsActions) {
                if (mSelectedDevices.containsKey(i.getDeviceId())) {
                    mmThermostatActionItems.add(i);
                }
            }

        }

        @Override
        public int getItemCount() {
            return mmThermostatActionItems.size();
        }


        @Override
        public ThermostatDeviceAdapter.ThermostatsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CardView view = (CardView) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.actions_thermostats_card_view, parent, false);
            return new ThermostatDeviceAdapter.ThermostatsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ThermostatDeviceAdapter.ThermostatsViewHolder holder, int position) {
            // The mode row is drawn first because updateUiForMode may clear sensor lists, disable
            // the setpoints and the schedule, and enable or disable the other rows. The rows drawn
            // after it then show those changes. The ThermostatItem comes from the cached list
            // response by device id.
            ActionThermostat thisThermostat = mmThermostatActionItems.get(position);
            ThermostatItem thermostatItem = getCachedResponse(GetThermostatsListResponse.class).getThermostatsMap().get(thisThermostat.getDeviceId());
            holder.mThermostatNameText.setText(thisThermostat.getDeviceName());
            initModeLayout(holder, thisThermostat, thermostatItem);
            initScheduleLayout(holder, thisThermostat, thermostatItem);
            initTemperatureLayout(holder, thisThermostat, thermostatItem);
            initFanLayout(holder, thisThermostat, thermostatItem);
            initRtsLayout(holder, thisThermostat, thermostatItem);
        }

        /**
         * The row is unchecked when neither setpoint is enabled. Otherwise what it shows depends
         * on the action's mode. Heat or aux heat shows the heat setpoint, cool shows the cool
         * setpoint, and auto shows both in the auto color. With no mode, both are shown with heat
         * and cool glyphs.
         */
        private void initTemperatureLayout(ThermostatDeviceAdapter.ThermostatsViewHolder holder, final ActionThermostat thermostatAction, final ThermostatItem thermostatItem) {
            final ThermostatActionValueItem heatItem = thermostatAction.getValueItemMap().get(ThermostatValueItem.HEAT_SETPOINT);
            final ThermostatActionValueItem coolItem = thermostatAction.getValueItemMap().get(ThermostatValueItem.COOL_SETPOINT);

            if (!heatItem.isEnabled() && !coolItem.isEnabled()) {
                holder.mTemperatureCheckbox.setChecked(false);
                holder.mTemperatureDashText.setVisibility(View.GONE);
                holder.mTemperatureHighImage.setVisibility(View.GONE);
                holder.mTemperatureHighText.setVisibility(View.GONE);
                holder.mTemperatureLowImage.setVisibility(View.GONE);
                holder.mTemperatureLowText.setVisibility(View.GONE);

            } else {
                holder.mTemperatureCheckbox.setChecked(true);

                if (thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).isEnabled()) {
                    int mode = thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).getValuesAsIntegers().get(0);
                    switch (ThermostatTemperatureModeEnum.fromInt(mode)) {
                        case HEAT_MODE:
                        case AUX_HEAT_MODE:
                            holder.mTemperatureDashText.setVisibility(View.GONE);
                            holder.mTemperatureHighImage.setVisibility(View.GONE);
                            holder.mTemperatureHighText.setVisibility(View.GONE);
                            holder.mTemperatureLowImage.setVisibility(View.GONE);
                            holder.mTemperatureLowText.setVisibility(View.VISIBLE);

                            holder.mTemperatureLowText.setText(ThermostatUtils.formatSetpointWithStepValue(
                                    heatItem.getValues().get(0), thermostatItem.getSetpointStepValue(), true, getResources()));
                            holder.mTemperatureLowText.setTextColor(getColor(R.color.thermostat_heat));
                            break;
                        case COOL_MODE:

                            holder.mTemperatureDashText.setVisibility(View.GONE);
                            holder.mTemperatureHighImage.setVisibility(View.GONE);
                            holder.mTemperatureHighText.setVisibility(View.VISIBLE);
                            holder.mTemperatureLowImage.setVisibility(View.GONE);
                            holder.mTemperatureLowText.setVisibility(View.GONE);

                            holder.mTemperatureHighText.setText(ThermostatUtils.formatSetpointWithStepValue(
                                    coolItem.getValues().get(0), thermostatItem.getSetpointStepValue(), true, getResources()));
                            holder.mTemperatureHighText.setTextColor(getColor(R.color.thermostat_cool));
                            break;
                        case AUTO_MODE:
                            holder.mTemperatureDashText.setVisibility(View.VISIBLE);
                            holder.mTemperatureHighImage.setVisibility(View.GONE);
                            holder.mTemperatureHighText.setVisibility(View.VISIBLE);
                            holder.mTemperatureLowImage.setVisibility(View.GONE);
                            holder.mTemperatureLowText.setVisibility(View.VISIBLE);

                            holder.mTemperatureLowText.setText(ThermostatUtils.formatSetpointWithStepValue(
                                    heatItem.getValues().get(0), thermostatItem.getSetpointStepValue(), true, getResources()));
                            holder.mTemperatureLowText.setTextColor(getColor(R.color.thermostat_auto));
                            holder.mTemperatureHighText.setText(ThermostatUtils.formatSetpointWithStepValue(
                                    coolItem.getValues().get(0), thermostatItem.getSetpointStepValue(), true, getResources()));
                            holder.mTemperatureHighText.setTextColor(getColor(R.color.thermostat_auto));

                            break;
                        // During a bind, an off mode has already disabled both setpoints in
                        // updateUiForMode. The row therefore takes the unchecked branch instead of
                        // reaching this case.
                        case OFF_MODE:
                            break;
                    }

                } else {
                    // INVISIBLE hides the dash but keeps its space in the row.
                    holder.mTemperatureDashText.setVisibility(View.INVISIBLE);
                    holder.mTemperatureHighImage.setVisibility(View.VISIBLE);
                    holder.mTemperatureHighText.setVisibility(View.VISIBLE);
                    holder.mTemperatureLowImage.setVisibility(View.VISIBLE);
                    holder.mTemperatureLowText.setVisibility(View.VISIBLE);

                    holder.mTemperatureHighImage.setImageResource(GlyphConstants.COOL);
                    ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mTemperatureHighImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_cool));
                    holder.mTemperatureLowImage.setImageResource(GlyphConstants.HEAT);
                    ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mTemperatureLowImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_heat));
                    holder.mTemperatureHighText.setText(ThermostatUtils.formatSetpointWithStepValue(
                            coolItem.getValues().get(0), thermostatItem.getSetpointStepValue(), true, getResources()));
                    holder.mTemperatureHighText.setTextColor(getColor(R.color.thermostat_cool));
                    holder.mTemperatureLowText.setText(ThermostatUtils.formatSetpointWithStepValue(
                            heatItem.getValues().get(0), thermostatItem.getSetpointStepValue(), true, getResources()));
                    holder.mTemperatureHighText.setTextColor(getColor(R.color.thermostat_cool));
                    holder.mTemperatureLowText.setTextColor(getColor(R.color.thermostat_heat));
                }

            }
            // Tapping the row opens the setpoint dialog whether or not the checkbox is checked.
            holder.mTemperatureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSetpointDialog(thermostatAction, thermostatItem, heatItem, coolItem);
                }
            });

            // Checking first disables both setpoints, so a cancelled dialog leaves the row
            // unchecked after the redraw; picked values enable them through the setpoint result.
            // Unchecking disables both setpoints and redraws.
            holder.mTemperatureCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mTemperatureCheckbox.isChecked()) {

                        heatItem.setEnabled(false);
                        coolItem.setEnabled(false);
                        showSetpointDialog(thermostatAction, thermostatItem, heatItem, coolItem);

                    } else {
                        thermostatAction.getValueItemMap().get(ThermostatValueItem.HEAT_SETPOINT).setEnabled(false);
                        thermostatAction.getValueItemMap().get(ThermostatValueItem.COOL_SETPOINT).setEnabled(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Opens the setpoint dialog with the current mode (or -1 when no mode is set) and starting
         * values, after running ensureValidTempValues on the items. When neither setpoint is
         * enabled yet, preset types 1, 2 and 3 take their starting values from the thermostat's
         * preset maps under the same key. Any other type, or an enabled item, starts from the item
         * values.
         */
        private void showSetpointDialog(ActionThermostat thermostatAction, ThermostatItem thermostatItem, ThermostatActionValueItem heatItem, ThermostatActionValueItem coolItem) {
            int savedMode = -1;
            double heatValue;
            double coolValue;
            if (!thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).isEnabled()) {
                savedMode = -1;
            } else {
                savedMode = thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).getValuesAsIntegers().get(0);
            }
            ActionsUtils.ensureValidTempValues(heatItem, coolItem, thermostatItem, savedMode);
            heatValue = heatItem.getValues().get(0);
            coolValue = coolItem.getValues().get(0);

            // Use the preset setpoints of the action set's preset type
            if (!heatItem.isEnabled() && !coolItem.isEnabled()) {
                switch (mActionSet.getThermostatPresetType()) {
                    case 1:
                        heatValue = thermostatItem.getHeatPresetSetpointMap().get(1);
                        coolValue = thermostatItem.getCoolPresetSetpointMap().get(1);
                        break;
                    case 2:
                        heatValue = thermostatItem.getHeatPresetSetpointMap().get(2);
                        coolValue = thermostatItem.getCoolPresetSetpointMap().get(2);
                        break;
                    case 3:
                        heatValue = thermostatItem.getHeatPresetSetpointMap().get(3);
                        coolValue = thermostatItem.getCoolPresetSetpointMap().get(3);
                        break;
                }
            }
            showFragmentDialog(ActionsThermostatSetpointDialog.newInstance(
                    ScenesEditDeviceFragment.this,
                    REQUEST_THERMOSTAT_SETPOINT,
                    mActionSet.getThermostatPresetType(),
                    mActionSet.getActionSetName(),
                    savedMode,
                    mActionSet.getActionSetType(),
                    heatValue,
                    coolValue,
                    thermostatItem
            ));
        }

        /**
         * Shows the chosen mode with its glyph, text and color, and calls updateUiForMode so the
         * other rows follow it. With no mode, the glyph and text are hidden.
         */
        private void initModeLayout(ThermostatDeviceAdapter.ThermostatsViewHolder holder, final ActionThermostat thermostatAction, final ThermostatItem thermostatItem) {
            final ThermostatActionValueItem modeItem = thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE);

            if (modeItem.isEnabled()) {
                holder.mModeCheckbox.setChecked(true);
                holder.mModeImage.setVisibility(View.VISIBLE);
                holder.mModeText.setVisibility(View.VISIBLE);

                switch (ThermostatTemperatureModeEnum.fromInt(modeItem.getValuesAsIntegers().get(0))) {
                    case HEAT_MODE:
                        holder.mModeImage.setImageResource(GlyphConstants.HEAT);
                        ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mModeImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_heat));
                        holder.mModeText.setText(R.string.heat);
                        holder.mModeText.setTextColor(getColor(R.color.thermostat_heat));
                        updateUiForMode(holder, thermostatAction, modeItem.getValuesAsIntegers().get(0));
                        break;
                    case COOL_MODE:
                        holder.mModeImage.setImageResource(GlyphConstants.COOL);
                        ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mModeImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_cool));
                        holder.mModeText.setText(R.string.cool);
                        holder.mModeText.setTextColor(getColor(R.color.thermostat_cool));
                        updateUiForMode(holder, thermostatAction, modeItem.getValuesAsIntegers().get(0));
                        break;
                    case AUTO_MODE:
                        holder.mModeImage.setImageResource(GlyphConstants.AUTO);
                        holder.mModeText.setText(R.string.auto);
                        holder.mModeText.setTextColor(getColor(R.color.thermostat_auto));
                        updateUiForMode(holder, thermostatAction, modeItem.getValuesAsIntegers().get(0));
                        break;
                    case OFF_MODE:
                        holder.mModeImage.setImageResource(GlyphConstants.POWER);
                        ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mModeImage, ScenesEditDeviceFragment.this.getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                        holder.mModeText.setText(R.string.off);
                        holder.mModeText.setTextColor(getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                        updateUiForMode(holder, thermostatAction, modeItem.getValuesAsIntegers().get(0));
                        break;
                    case AUX_HEAT_MODE:
                        holder.mModeImage.setImageResource(GlyphConstants.HEAT_EMERGENCY);
                        ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mModeImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_heat));
                        holder.mModeText.setText(R.string.emer);
                        holder.mModeText.setTextColor(getColor(R.color.thermostat_heat));
                        updateUiForMode(holder, thermostatAction, modeItem.getValuesAsIntegers().get(0));
                        break;
                }
            } else {
                holder.mModeCheckbox.setChecked(false);
                holder.mModeImage.setVisibility(View.GONE);
                holder.mModeText.setVisibility(View.GONE);
            }
            // Tapping the row opens the mode dialog whether or not a mode is set.
            holder.mModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayModeDialog(thermostatAction, thermostatItem);
                }
            });

            // Checking disables the mode item, so a cancelled dialog leaves it unchecked.
            // Unchecking removes the mode and enables the other rows again. If either setpoint was
            // on, both are turned on, since without a mode the temperature row shows heat and cool
            // together; ensureValidTempValues then runs with mode -1. Example: a cool-mode action
            // with only cool enabled ends with both setpoints enabled.
            holder.mModeCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mModeCheckbox.isChecked()) {
                        thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).setEnabled(false);
                        displayModeDialog(thermostatAction, thermostatItem);
                    } else {
                        thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).setEnabled(false);
                        updateUiForModeOn(holder);
                        ThermostatActionValueItem heatValueItem = thermostatAction.getValueItemMap().get(ThermostatValueItem.HEAT_SETPOINT);
                        ThermostatActionValueItem coolValueItem = thermostatAction.getValueItemMap().get(ThermostatValueItem.COOL_SETPOINT);
                        if (heatValueItem.isEnabled() || coolValueItem.isEnabled()) {
                            heatValueItem.setEnabled(true);
                            coolValueItem.setEnabled(true);
                        }
                        ActionsUtils.ensureValidTempValues(heatValueItem, coolValueItem, thermostatItem, -1);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

        /**
         * Preselects the stored mode's index in ThermostatUtils.getModeList. The thermostat id
         * goes into extraArgs so onDialogFinished can find the action.
         */
        private void displayModeDialog(ActionThermostat thermostatAction, ThermostatItem thermostatItem) {
            ArrayList<Integer> modeList = ThermostatUtils.getModeList(thermostatItem);
            ArrayList<String> modeAsDisplayString = ThermostatUtils.getModeDisplayList(thermostatItem, getResources());

            int currentModeIndex = this.getSelectedModeIndexFromList(thermostatAction, modeList);
            Bundle extraArgs = new Bundle();
            extraArgs.putInt(EXTRA_THERMOSTAT_ID, thermostatAction.getDeviceId());
            AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(ScenesEditDeviceFragment.this, REQUEST_THERMOSTAT_MODE)
                    .title(R.string.scenes_thermostat_change_mode)
                    .singleChoiceItems(modeAsDisplayString)
                    .setSelectedSingleChoiceItem(currentModeIndex)
                    .positiveButton(R.string.select)
                    .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                    .extraArgs(extraArgs)
                    .build();
            showFragmentDialog(dialog);
        }

        /**
         * Enables the schedule, temperature and sensor rows and their checkboxes. The off case of
         * updateUiForMode disables the same six views.
         */
        private void updateUiForModeOn(ThermostatDeviceAdapter.ThermostatsViewHolder holder) {
            holder.mScheduleLayout.setEnabled(true);
            holder.mScheduleCheckbox.setEnabled(true);
            holder.mTemperatureLayout.setEnabled(true);
            holder.mTemperatureCheckbox.setEnabled(true);
            holder.mRtsCheckbox.setEnabled(true);
            holder.mRtsLayout.setEnabled(true);
        }

        /**
         * Keeps the other settings in line with the mode. Heat and aux heat empty the cool sensor
         * list, and cool empties the heat list. Off disables the schedule, both setpoints and both
         * sensor items, and empties both lists. usedRts is rebuilt in those three cases. Example:
         * switching to cool with heat [4] and cool [5] leaves heat [] and cool [5].
         */
        private void updateUiForMode(ThermostatDeviceAdapter.ThermostatsViewHolder holder, ActionThermostat actionThermostat, int mode) {
            switch (ThermostatTemperatureModeEnum.fromInt(mode)) {
                case HEAT_MODE:
                case AUX_HEAT_MODE:
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setValues(new ArrayList<Double>());
                    initUsedRts();
                    updateUiForModeOn(holder);
                    break;
                case COOL_MODE:
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setValues(new ArrayList<Double>());
                    initUsedRts();
                    updateUiForModeOn(holder);
                    break;
                case OFF_MODE:
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.ENABLE_SCHEDULE).setEnabled(false);
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.COOL_SETPOINT).setEnabled(false);
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.HEAT_SETPOINT).setEnabled(false);
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setValues(new ArrayList<Double>());
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setValues(new ArrayList<Double>());
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).setEnabled(false);
                    actionThermostat.getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).setEnabled(false);
                    initUsedRts();
                    holder.mScheduleLayout.setEnabled(false);
                    holder.mScheduleCheckbox.setEnabled(false);
                    holder.mTemperatureLayout.setEnabled(false);
                    holder.mTemperatureCheckbox.setEnabled(false);
                    holder.mRtsCheckbox.setEnabled(false);
                    holder.mRtsLayout.setEnabled(false);
                    break;
                default:
                    updateUiForModeOn(holder);
                    break;
            }
        }

        /**
         * The row is hidden when the thermostat lacks schedule support or the user lacks the
         * schedule write permission, and the listeners are then not set.
         */
        private void initScheduleLayout(ThermostatDeviceAdapter.ThermostatsViewHolder holder, final ActionThermostat actionThermostat, final ThermostatItem thermostatItem) {
            if (!thermostatItem.getSupportsSchedules() || !hasPermissions(new ThermostatViewChangeSchedulesWritePermissionChecker())) {
                holder.mScheduleLayout.setVisibility(View.GONE);
                return;
            }

            final ThermostatActionValueItem scheduleItem = actionThermostat.getValueItemMap().get(ThermostatValueItem.ENABLE_SCHEDULE);
            if (scheduleItem.isEnabled()) {
                holder.mScheduleCheckbox.setChecked(true);
                holder.mScheduleText.setVisibility(View.VISIBLE);
                holder.mScheduleImage.setVisibility(View.VISIBLE);

                // The stored value is read as a programming mode. Manual mode shows Off with a
                // dimmed glyph.
                switch (ThermostatProgrammingModeEnum.fromInt(scheduleItem.getValuesAsIntegers().get(0))) {
                    case MANUAL_MODE:
                        holder.mScheduleImage.setImageResource(GlyphConstants.SCHEDULES);
                        ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mScheduleImage, ScenesEditDeviceFragment.this.getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                        holder.mScheduleImage.setAlpha(0.5f);
                        holder.mScheduleText.setText(R.string.off);
                        break;
                    case SCHEDULE_MODE:
                        holder.mScheduleImage.setImageResource(GlyphConstants.SCHEDULES);
                        setGlyphTintColor(holder.mScheduleImage, getColor(com.lorvirio.alarmmobile.commonui.R.color.card_text_color));
                        holder.mScheduleImage.setAlpha(1f);
                        boolean hasSmartPermissions = hasPermissions(new UseSmartSchedulesReadPermissionChecker());
                        // Uses the same label rule as getScheduleModesList, so the card reads like
                        // the dialog entry that was picked.
                        int scheduleText = hasSmartPermissions ? R.string.basic_schedules : R.string.on;
                        holder.mScheduleText.setText(scheduleText);
                        break;
                    case SMART_SCHEDULE_MODE:
                        holder.mScheduleImage.setImageResource(GlyphConstants.SMART_SCHEDULE);
                        setGlyphTintColor(holder.mScheduleImage, getColor(R.color.smart_schedule));
                        holder.mScheduleImage.setAlpha(1f);
                        holder.mScheduleText.setText(R.string.smart_schedules);
                        break;
                }
            } else {
                holder.mScheduleCheckbox.setChecked(false);
                holder.mScheduleText.setVisibility(View.GONE);
                holder.mScheduleImage.setVisibility(View.GONE);
            }

            holder.mScheduleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displaySchedulesDialog(actionThermostat, thermostatItem);
                }
            });

            holder.mScheduleCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mScheduleCheckbox.isChecked()) {
                        // if user checks the checkbox but does not pick anything from the display dialog, then
                        // we need to set the item to the "Not Stored" status by disabling it.
                        actionThermostat.getValueItemMap().get(ThermostatValueItem.ENABLE_SCHEDULE).setEnabled(false);
                        // If user clicks the checkbox, we must simply display the schedule dialog
                        displaySchedulesDialog(actionThermostat, thermostatItem);
                    } else {
                        actionThermostat.getValueItemMap().get(ThermostatValueItem.ENABLE_SCHEDULE).setEnabled(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * The row is hidden when fan mode is unsupported. When the item is enabled, the stored
         * mode and duration are matched against the supported list to find the text and glyph.
         * AUTO_LOW and ON_LOW choose the fan glyphs; other modes keep the current image.
         */
        private void initFanLayout(ThermostatDeviceAdapter.ThermostatsViewHolder holder, final ActionThermostat actionThermostat, final ThermostatItem thermostatItem) {
            final ThermostatActionValueItem actionValueItem = actionThermostat.getValueItemMap().get(ThermostatValueItem.ENABLE_FAN_MODE);

            if (!thermostatItem.getSupportsFanMode()) {
                holder.mFanModeLayout.setVisibility(View.GONE);
            } else {
                if (actionValueItem.isEnabled()) {
                    holder.mFanModeCheckbox.setChecked(true);
                    int mode = actionValueItem.getValuesAsIntegers().get(0);
                    int duration = actionValueItem.getValuesAsIntegers().get(1);

                    // Get the matching fan mode and duration that is set in the ActionSet
                    for (FanMode currentMode :
                            thermostatItem.getSupportedFanModeAndDurationList()) {
                        if (currentMode.getMode() == mode && currentMode.getDuration() == duration) {
                            holder.mFanModeImage.setVisibility(View.VISIBLE);
                            holder.mFanModeText.setVisibility(View.VISIBLE);
                            holder.mFanModeText.setText(ThermostatUtils.getFanModeText(currentMode.getMode(), currentMode.getDuration(), getResources()));

                            if (currentMode.getMode() == ThermostatFanModeEnum.AUTO_LOW.getValue()) {
                                holder.mFanModeImage.setImageResource(GlyphConstants.FAN_AUTO);
                            } else if (currentMode.getMode() == ThermostatFanModeEnum.ON_LOW.getValue()) {
                                holder.mFanModeImage.setImageResource(GlyphConstants.FAN_ON);
                            }
                            break;
                        }
                    }
                } else {
                    holder.mFanModeCheckbox.setChecked(false);
                    holder.mFanModeImage.setVisibility(View.GONE);
                    holder.mFanModeText.setVisibility(View.GONE);
                }
            }
            holder.mFanModeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayFanDialog(actionThermostat, thermostatItem, actionValueItem);
                }
            });

            holder.mFanModeCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking disables the item first, so a cancelled dialog leaves the row
                    // unchecked after the redraw.
                    if (holder.mFanModeCheckbox.isChecked()) {
                        actionThermostat.getValueItemMap().get(ThermostatValueItem.ENABLE_FAN_MODE).setEnabled(false);
                        displayFanDialog(actionThermostat, thermostatItem, actionValueItem);
                    } else {
                        actionThermostat.getValueItemMap().get(ThermostatValueItem.ENABLE_FAN_MODE).setEnabled(false);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

        }

        /**
         * Shown only when the thermostat supports sensor pairing, the user has the read
         * permission, and the cached response lists at least one remote sensor. The row shows how
         * many sensors each item holds: heat, cool or both, depending on the mode.
         */
        private void initRtsLayout(ThermostatDeviceAdapter.ThermostatsViewHolder holder, final ActionThermostat actionThermostat,
                                   final ThermostatItem thermostatItem) {

            final ThermostatActionValueItem heatRtsItem = actionThermostat.getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS);
            final ThermostatActionValueItem coolRtsItem = actionThermostat.getValueItemMap().get(ThermostatValueItem.COOL_SENSORS);

            final GetThermostatsListResponse response = getCachedResponse(GetThermostatsListResponse.class);
            boolean hasRtsSensors = response != null && response.getRemoteTemperatureSensorsList().size() > 0;

            if (!thermostatItem.getSupportsRemoteTempSensorPairing() || !hasPermissions(new RtsReadPermissionChecker()) || !hasRtsSensors) {
                holder.mRtsLayout.setVisibility(View.GONE);
                return;
            }

            if (!heatRtsItem.isEnabled() && !coolRtsItem.isEnabled()) {
                holder.mRtsCheckbox.setChecked(false);
                holder.mRtsHeatImage.setVisibility(View.GONE);
                holder.mRtsHeatText.setVisibility(View.GONE);
                holder.mRtsCoolImage.setVisibility(View.GONE);
                holder.mRtsCoolText.setVisibility(View.GONE);
            } else {
                holder.mRtsCheckbox.setChecked(true);

                final ThermostatActionValueItem modeItem = actionThermostat.getValueItemMap().get(ThermostatValueItem.MODE);
                // Different RTS views depending on selected mode
                if (modeItem.isEnabled()) {
                    switch (ThermostatTemperatureModeEnum.fromInt(modeItem.getValuesAsIntegers().get(0))) {
                        case HEAT_MODE:
                        case AUX_HEAT_MODE:
                            holder.mRtsHeatImage.setVisibility(View.VISIBLE);
                            holder.mRtsHeatText.setVisibility(View.VISIBLE);
                            holder.mRtsCoolImage.setVisibility(View.GONE);
                            holder.mRtsCoolText.setVisibility(View.GONE);
                            holder.mRtsHeatImage.setImageResource(GlyphConstants.TEMPERATURE_SENSOR);
                            ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mRtsHeatImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_heat));
                            holder.mRtsHeatText.setTextColor(getColor(R.color.thermostat_heat));
                            // Shows a count, not the ids. Example: heat [4, 7] shows 2.
                            holder.mRtsHeatText.setText(String.valueOf(heatRtsItem.getValues().size()));
                            break;
                        case COOL_MODE:
                            holder.mRtsHeatImage.setVisibility(View.GONE);
                            holder.mRtsHeatText.setVisibility(View.GONE);
                            holder.mRtsCoolImage.setVisibility(View.VISIBLE);
                            holder.mRtsCoolText.setVisibility(View.VISIBLE);
                            holder.mRtsCoolImage.setImageResource(GlyphConstants.TEMPERATURE_SENSOR);
                            ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mRtsCoolImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_cool));
                            holder.mRtsCoolText.setTextColor(getColor(R.color.thermostat_cool));
                            holder.mRtsCoolText.setText(String.valueOf(coolRtsItem.getValues().size()));
                            break;

                        default:
                            holder.mRtsHeatImage.setVisibility(View.VISIBLE);
                            holder.mRtsHeatText.setVisibility(View.VISIBLE);
                            holder.mRtsCoolImage.setVisibility(View.VISIBLE);
                            holder.mRtsCoolText.setVisibility(View.VISIBLE);
                            holder.mRtsHeatImage.setImageResource(GlyphConstants.HEAT);
                            ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mRtsHeatImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_heat));
                            holder.mRtsHeatText.setText(String.valueOf(heatRtsItem.getValues().size()));
                            holder.mRtsCoolImage.setImageResource(GlyphConstants.COOL);
                            holder.mRtsHeatText.setTextColor(getColor(R.color.thermostat_heat));
                            ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mRtsCoolImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_cool));
                            holder.mRtsCoolText.setTextColor(getColor(R.color.thermostat_cool));
                            holder.mRtsCoolText.setText(String.valueOf(coolRtsItem.getValues().size()));

                    }
                } else {
                    holder.mRtsHeatImage.setVisibility(View.VISIBLE);
                    holder.mRtsHeatText.setVisibility(View.VISIBLE);
                    holder.mRtsCoolImage.setVisibility(View.VISIBLE);
                    holder.mRtsCoolText.setVisibility(View.VISIBLE);
                    holder.mRtsHeatImage.setImageResource(GlyphConstants.HEAT);
                    ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mRtsHeatImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_heat));
                    holder.mRtsHeatText.setText(String.valueOf(heatRtsItem.getValues().size()));
                    holder.mRtsHeatText.setTextColor(getColor(R.color.thermostat_heat));
                    holder.mRtsCoolImage.setImageResource(GlyphConstants.COOL);
                    ScenesEditDeviceFragment.this.setGlyphTintColor(holder.mRtsCoolImage, ScenesEditDeviceFragment.this.getColor(R.color.thermostat_cool));
                    holder.mRtsCoolText.setTextColor(getColor(R.color.thermostat_cool));
                    holder.mRtsCoolText.setText(String.valueOf(coolRtsItem.getValues().size()));

                }

            }
            holder.mRtsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    displayRtsDialog(actionThermostat, thermostatItem, heatRtsItem, coolRtsItem);
                }
            });

            holder.mRtsCheckbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checking disables both items and rebuilds usedRts before opening the dialog.
                    // Since initUsedRts counts only enabled items, this thermostat's own sensors
                    // are then not passed as used. Unchecking also empties both lists.
                    if (holder.mRtsCheckbox.isChecked()) {
                        coolRtsItem.setEnabled(false);
                        heatRtsItem.setEnabled(false);
                        initUsedRts();
                        displayRtsDialog(actionThermostat, thermostatItem, heatRtsItem, coolRtsItem);
                    } else {
                        coolRtsItem.setEnabled(false);
                        heatRtsItem.setEnabled(false);
                        heatRtsItem.setValues(new ArrayList<>());
                        coolRtsItem.setValues(new ArrayList<>());
                        initUsedRts();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Opens the sensor dialog with the current mode (or -1), the preselected heat and cool
         * ids, and a list made from usedRts. For preset types 1, 2 and 3, the preselected ids come
         * from the thermostat's preset maps under that key and replace the stored ones. Other
         * types use the stored ids.
         */
        private void displayRtsDialog(ActionThermostat thermostatAction, ThermostatItem thermostatItem, ThermostatActionValueItem heatRtsItem, ThermostatActionValueItem coolRtsItem) {
            int currentMode = -1;
            if (thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).isEnabled()) {
                currentMode = thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).getValuesAsIntegers().get(0);
            }
            ArrayList<Integer> savedHeatRts = heatRtsItem.getValuesAsIntegers();
            ArrayList<Integer> savedCoolRts = coolRtsItem.getValuesAsIntegers();
            // Use the preset sensors of the action set's preset type
            switch(mActionSet.getThermostatPresetType()) {
                case 1:
                    savedHeatRts = thermostatItem.getHeatPresetRtsMap().get(1);
                    savedCoolRts = thermostatItem.getCoolPresetRtsMap().get(1);
                    break;
                case 2:
                    savedHeatRts = thermostatItem.getHeatPresetRtsMap().get(2);
                    savedCoolRts = thermostatItem.getCoolPresetRtsMap().get(2);
                    break;
                case 3:
                    savedHeatRts = thermostatItem.getHeatPresetRtsMap().get(3);
                    savedCoolRts = thermostatItem.getCoolPresetRtsMap().get(3);
                    break;
            }
            ActionsThermostatRtsModel model = new ActionsThermostatRtsModel(
                    ScenesEditDeviceFragment.this,
                    REQUEST_THERMOSTAT_RTS,
                    mActionSet.getThermostatPresetType(),
                    currentMode,
                    thermostatItem,
                    savedHeatRts,
                    savedCoolRts,
                    new ArrayList<>(usedRts)
            );
            showFragmentDialog(ActionsThermostatRtsDialog.newInstance(model));
        }

        /**
         * Preselects the supported entry whose mode and duration both equal the stored values, or
         * -1 when none match. The id in extraArgs is the thermostat item's id, which equals the
         * action's device id because the item was looked up by it.
         */
        private void displayFanDialog(ActionThermostat thermostatAction, ThermostatItem thermostatItem, ThermostatActionValueItem actionValueItem) {
            ArrayList<String> fanModeList = ThermostatUtils.getFanModeAsDisplayString(thermostatItem.getSupportedFanModeAndDurationList(), getResources());
            Bundle extraArgs = new Bundle();
            extraArgs.putInt(EXTRA_THERMOSTAT_ID, thermostatItem.getId());

            // Gets the equivalent index of the currently saved Fan Mode and Duration from the ThermostatItem
            int selected = -1;
            for (int i = 0; i < thermostatItem.getSupportedFanModeAndDurationList().size(); i++) {
                if (thermostatItem.getSupportedFanModeAndDurationList().get(i).getMode() == actionValueItem.getValuesAsIntegers().get(0) &&
                        thermostatItem.getSupportedFanModeAndDurationList().get(i).getDuration() == actionValueItem.getValuesAsIntegers().get(1)) {
                    selected = i;
                    break;
                }
            }

            AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(ScenesEditDeviceFragment.this, REQUEST_THERMOSTAT_FAN_MODE)
                    .singleChoiceItems(fanModeList)
                    .setSelectedSingleChoiceItem(selected)
                    .title(R.string.scenes_thermostat_set_fan)
                    .positiveButton(R.string.select)
                    .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                    .extraArgs(extraArgs)
                    .build();
            showFragmentDialog(dialog);
        }

        /**
         * Uses the stored schedule value as the preselected index. This works because
         * onDialogFinished stores the picked index as the value.
         */
        private void displaySchedulesDialog(ActionThermostat thermostatAction, ThermostatItem thermostatItem) {
            //create an array of values
            ArrayList<String> scheduleList = getScheduleModesList();
            Bundle extraArgs = new Bundle();
            extraArgs.putInt(EXTRA_THERMOSTAT_ID, thermostatItem.getId());
            int selected = (int) thermostatAction.getValueItemMap().get(ThermostatValueItem.ENABLE_SCHEDULE).getValuesAsIntegers().get(0);
            AlarmDialogFragmentNew dialog = new AlarmDialogFragmentNew.Builder(ScenesEditDeviceFragment.this, REQUEST_THERMOSTAT_SCHEDULE)
                    .title(R.string.scenes_thermostat_schedule)
                    .singleChoiceItems(scheduleList)
                    .setSelectedSingleChoiceItem(selected)
                    .positiveButton(R.string.select)
                    .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                    .extraArgs(extraArgs)
                    .build();
            showFragmentDialog(dialog);
        }

        /**
         * Builds the entries whose indexes are the stored schedule values. Example: with the smart
         * schedule permission the list is Off, Basic, Smart, so index 2 means smart; without it
         * the list is Off, On.
         */
        private ArrayList<String> getScheduleModesList() {
            ArrayList<String> scheduleList = new ArrayList<>();
            scheduleList.add(getString(R.string.off));

            if (hasPermissions(new UseSmartSchedulesReadPermissionChecker())) {
                scheduleList.add(getString(R.string.basic_schedules));
                scheduleList.add(getString(R.string.smart_schedules));
            } else {
                scheduleList.add(getString(R.string.on));
            }

            return scheduleList;
        }

        /**
         * Searches the list for the stored mode. Entries are unboxed to int, so they are compared
         * by value. Returns -1 when the mode is not in the list.
         */
        private int getSelectedModeIndexFromList(ActionThermostat thermostatAction, ArrayList<Integer> modeList) {
            int current = thermostatAction.getValueItemMap().get(ThermostatValueItem.MODE).getValuesAsIntegers().get(0);
            for (int i = 0; i < modeList.size(); i++) {
                if (modeList.get(i) == current) {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Each sub-view is looked up inside its own row layout rather than from the card root.
         */
        public class ThermostatsViewHolder extends RecyclerView.ViewHolder {
            public TextView mThermostatNameText;
            public LinearLayout mTemperatureLayout;
            public LinearLayout mModeLayout;
            public LinearLayout mScheduleLayout;
            public LinearLayout mFanModeLayout;
            public LinearLayout mRtsLayout;

            public CheckBox mTemperatureCheckbox;
            public CheckBox mModeCheckbox;
            public ImageView mModeImage;
            public TextView mModeText;
            public CheckBox mScheduleCheckbox;
            public ImageView mScheduleImage;
            public TextView mScheduleText;
            public TextView mTemperatureLowText;
            public TextView mTemperatureHighText;
            public TextView mTemperatureDashText;
            public ImageView mTemperatureLowImage;
            public ImageView mTemperatureHighImage;
            public CheckBox mFanModeCheckbox;
            public ImageView mFanModeImage;
            public TextView mFanModeText;
            public CheckBox mRtsCheckbox;
            public ImageView mRtsHeatImage;
            public TextView mRtsHeatText;
            public ImageView mRtsCoolImage;
            public TextView mRtsCoolText;

            public ThermostatsViewHolder(View view) {
                super(view);
                mThermostatNameText = (TextView) view.findViewById(R.id.thermostat_name);
                mTemperatureLayout = (LinearLayout) view.findViewById(R.id.temperature_layout);
                mModeLayout = (LinearLayout) view.findViewById(R.id.mode_layout);
                mScheduleLayout = (LinearLayout) view.findViewById(R.id.schedule_layout);
                mFanModeLayout = (LinearLayout) view.findViewById(R.id.fan_layout);
                mRtsLayout = (LinearLayout) view.findViewById(R.id.rts_layout);
                mTemperatureCheckbox = mTemperatureLayout.findViewById(R.id.temperature_checkbox);
                mModeCheckbox = mModeLayout.findViewById(R.id.mode_checkbox);
                mModeImage = mModeLayout.findViewById(R.id.mode_image);
                mModeText = mModeLayout.findViewById(R.id.mode_text);
                mScheduleCheckbox = mScheduleLayout.findViewById(R.id.schedule_checkbox);
                mScheduleImage = mScheduleLayout.findViewById(R.id.schedule_image);
                mScheduleText = mScheduleLayout.findViewById(R.id.schedule_text);
                mTemperatureLowText = mTemperatureLayout.findViewById(R.id.temperature_low_text);
                mTemperatureHighText = mTemperatureLayout.findViewById(R.id.temperature_high_text);
                mTemperatureDashText = mTemperatureLayout.findViewById(R.id.temperature_dash);
                mTemperatureLowImage = mTemperatureLayout.findViewById(R.id.low_glyph);
                mTemperatureHighImage = mTemperatureLayout.findViewById(R.id.high_glyph);
                mFanModeCheckbox = mFanModeLayout.findViewById(R.id.fan_checkbox);
                mFanModeImage = mFanModeLayout.findViewById(R.id.fan_image);
                mFanModeText = mFanModeLayout.findViewById(R.id.fan_text);
                mRtsCheckbox = mRtsLayout.findViewById(R.id.rts_checkbox);
                mRtsHeatImage = mRtsLayout.findViewById(R.id.rts_heat_image);
                mRtsHeatText = mRtsLayout.findViewById(R.id.rts_heat_text);
                mRtsCoolImage = mRtsLayout.findViewById(R.id.rts_cool_image);
                mRtsCoolText = mRtsLayout.findViewById(R.id.rts_cool_text);
            }
        }
    }

    /**
     * State cards for locks, garage doors and water valves, each with two buttons.
     */
    public class CommonDeviceAdapter extends ScenesEditDeviceAdapter<SimpleAction> {

        public CommonDeviceAdapter(AlarmApplication application, HashMap<Integer, BaseAction> items, ArrayList<SimpleAction> actionLocks) {
            super(application, items, actionLocks);
        }
        @Override
        public ScenesViewHolder createViewHolder(LinearLayout parent) {
            switch (mDeviceTypeEnum) {
                case LOCKS:
                    // The first button is unlock or open and the second is lock or close.
                    // updateAction reads the helper's device states by the same index.
                    return new LocksViewHolder(parent, new SceneActionButtonResources(
                        new int[]{R.id.unlock_button, R.id.lock_button},
                        new int[]{R.id.unlock_button_glyph, R.id.lock_button_glyph},
                        new int[]{R.id.unlock_button_text, R.id.lock_button_text}));
                case GARAGE_DOOR:
                    return new GarageViewHolder(parent, new SceneActionButtonResources(
                        new int[]{R.id.garage_doors_open_button, R.id.garage_doors_close_button},
                        new int[]{R.id.garage_doors_open_button_glyph, R.id.garage_doors_close_button_glyph},
                        new int[]{R.id.garage_doors_open_button_text, R.id.garage_doors_close_button_text})
                    );
                case WATER:
                    return new WaterValveViewHolder(parent, new SceneActionButtonResources(
                            new int[]{R.id.open_button, R.id.close_button},
                            new int[]{R.id.open_button_glyph, R.id.close_button_glyph},
                            new int[]{R.id.open_button_text, R.id.close_button_text}));
            }
            // Any other type has no card layout in this adapter.
            throw new IllegalStateException("Trying to initialize an unknown SceneViewHolder");
        }

        @Override
        public void onBindScenesViewHolder(ScenesViewHolder holder, int position) {
            // Only the device name is set here.
            super.initCard(holder, mItems.get(position).getDeviceName(), position);
        }

        @Override
        public ScenesEditDeviceAdapterHelper getAdapterHelper() {
            switch (mDeviceTypeEnum) {
                case LOCKS:
                case GARAGE_DOOR:
                case GATE:
                    return new CommonAdapterHelper();
                case WATER:
                    return new WaterValveAdapterHelper();
                case ACCESS_CONTROL_DOOR:
                    return new AccessControlDeviceAdapterHelper();
            }

            throw new IllegalStateException("Trying to initialize an unknown ScenesAdapterHelper");
        }

        @Override
        protected void updateAction(int selectedButtonIndex, ScenesViewHolder holder, int position) {
            mItems.get(position).setDesiredOpenCloseStatus(mHelper.getButtonDeviceStates()[selectedButtonIndex]);
        }

        @Override
        protected boolean desiredStateEqualsCurrentState(int buttonViewHolderPosition, int position) {
            return mItems.get(position).getDesiredOpenCloseStatus() == mHelper.getButtonDeviceStates()[buttonViewHolderPosition];
        }
    }

    /**
     * Labels the off and on buttons with the action text followed by the light name; a button
     * missing from the layout is skipped.
     */
    private void setContentDescriptions(LightsViewHolder viewHolder, LightItem lightItem) {
        if (viewHolder.mmOffButton != null) {
            viewHolder.mmOffButton.setContentDescription(String.format("%s %s", getString(R.string.lights_turn_off_device_name), lightItem.getLightName()));
        }
        if (viewHolder.mmOnButton != null) {
            viewHolder.mmOnButton.setContentDescription(String.format("%s %s", getString(R.string.lights_turn_on_device_name), lightItem.getLightName()));
        }
    }

    /**
     * Rebuilds from scratch. Only the enabled sensor items of selected thermostats contribute.
     * Example: a selected thermostat with heat [4] and cool [5], both enabled, gives {4, 5}. The
     * same ids with the cool item disabled give {4}.
     */
    private void initUsedRts() {
        usedRts = new HashSet<>();
        // Callers are the sensor result in onDialogFinished, updateUiForMode and the sensor
        // checkbox, so the set follows each change to modes or sensor items.
        for (ActionThermostat at : mAllThermostatsAsActions) {
            if (!mSelectedDevices.containsKey(at.getDeviceId())) {
                continue;
            }
            if (at.getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).isEnabled()) {
                addRtsIds(at.getValueItemMap().get(ThermostatValueItem.COOL_SENSORS).getValuesAsIntegers());
            }
            if (at.getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).isEnabled()) {
                addRtsIds(at.getValueItemMap().get(ThermostatValueItem.HEAT_SENSORS).getValuesAsIntegers());
            }
        }
    }

    /**
     * Duplicates collapse in the set. Example: [4, 4, 5] adds 4 and 5.
     */
    private void addRtsIds(List<Integer> ids) {
        for (int i : ids) {
            usedRts.add(i);
        }
    }
}
