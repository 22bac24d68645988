/*
 * Lists the kinds of devices the user can add to an action set and opens the matching next screen
 * on tap. onStart fetches a GetScenesItemsResponse, and init turns it into an ordered list of
 * DeviceTypeEnumForActions, adding a type only when the response holds devices of that kind. init
 * then attaches DeviceTypesAdapter. If the response comes later as an update, doHandleUpdate
 * stores it and runs init again. Each row opens either the audio actions screen or the device edit
 * screen, passing along the ActionSet taken from the arguments.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.DeviceTypeEnumForActionsPresentable;
import com.lorvirio.alarmmobile.android.feature.audio.scenes.ScenesAddAudioActionsFragment;
import com.lorvirio.alarmmobile.android.feature.gates.util.GateExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsRequest;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioControllerItem;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.util.ModelManagerUtilKt;

import java.util.ArrayList;

/**
 * The first step in adding an action set item.
 * You will choose the device you want to control from the available devices on your account.
 */

public class ChooseDeviceForActionFragment extends AlarmFragment {
    // Bundle args
    private static final String EXTRA_ACTION_SET = "EXTRA_ACTION_SET";

    private RecyclerView mRecyclerView;
    /**
     * Holds the latest scenes items response, or null until one is available. init returns early
     * while it is null.
     */
    private GetScenesItemsResponse getScenesItemsResponse;
    /**
     * Read directly by DeviceTypesAdapter at bind time. Its order is the order of the checks in
     * init.
     */
    private ArrayList<DeviceTypeEnumForActions> mDeviceTypeEnumsForActions;

    /**
     * Stores the action set under EXTRA_ACTION_SET. The adapter reads it back from the arguments
     * for each row it binds.
     */
    public static ChooseDeviceForActionFragment newInstance(ActionSet actionSet) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ACTION_SET, actionSet);
        ChooseDeviceForActionFragment fragment = new ChooseDeviceForActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.choose_device_for_action_placeholder, container, false);
        mRecyclerView = v.findViewById(R.id.device_for_action_placeholder_id);
        // Starts empty, so the list has zero rows until init fills it.
        mDeviceTypeEnumsForActions = new ArrayList<>();
        return v;
    }

    @Override
    public int getTitleResource() {
        return R.string.action_set_select_device_type_heading;

    }

    @Override
    public int getMenuTitleResource() {
        return R.string.action_set_title;
    }

    @Override
    public void onStart() {
        super.onStart();
        // When this yields null, init returns without building anything. The list is then built
        // when doHandleUpdate receives a GetScenesItemsResponse.
        getScenesItemsResponse = ModelManagerUtilKt.getCachedResponseOrRequestNew(GetScenesItemsResponse.class, new GetScenesItemsRequest(getSelectedCustomerId(), false, false));
        init();
    }

    private void init() {
        // A fresh list is made on each run, so calling init again from doHandleUpdate replaces
        // entries instead of duplicating them.
        mDeviceTypeEnumsForActions = new ArrayList<>();

        if (getScenesItemsResponse == null) {
            return;
        }

        // Security needs both a non-empty arming state list and the arming write permission, so
        // accounts without that permission never see it.
        if (!getScenesItemsResponse.getArmingStateList().isEmpty() && hasSufficientPermissions(new ArmingWritePermissionChecker())) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.SECURITY);
        }

        if (!getScenesItemsResponse.getLocksList().isEmpty()) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.LOCKS);
        }


        if (!getScenesItemsResponse.getGarageDoorsList().isEmpty()) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.GARAGE_DOOR);
        }

        // Gates count only after filterForScenes. A gate list whose entries are all filtered out
        // adds no GATE entry.
        if (!GateExtensionsKt.filterForScenes(getScenesItemsResponse.getGatesList()).isEmpty()) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.GATE);
        }

        // LIGHTS is added at most once, on the first light whose subtype equals 2. Other lights do
        // not make it appear.
        for (LightItem l : getScenesItemsResponse.getLightsList()) {
            if (l.getLightSubType() == 2) {
                mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.LIGHTS);
                break;
            }
        }

        if (!getScenesItemsResponse.getThermostatsList().isEmpty()) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.THERMOSTATS);
        }

        if (!getScenesItemsResponse.getWaterMeterValvesList().isEmpty()) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.WATER);
        }

        // AUDIO_ZONE is added once, if any audio controller has at least one zone. Controllers
        // without zones are ignored.
        for (AudioControllerItem audioControllerItem : getScenesItemsResponse.getAudioControllersList()) {
            if (!audioControllerItem.getZones().isEmpty()) {
                mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.AUDIO_ZONE);
                break;
            }
        }

        if (!getScenesItemsResponse.getReadersList().isEmpty()) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR);
        }

        if (!getScenesItemsResponse.getShadesList().isEmpty()) {
            mDeviceTypeEnumsForActions.add(DeviceTypeEnumForActions.SHADES);
        }

        // The adapter is created only after the list is built. The early return above skips it
        // when no response is present.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getAlarmActivity()));
        mRecyclerView.setAdapter(new DeviceTypesAdapter());
    }


    @Override
    public boolean isUpdateRelevant(String modelTag) {
        // Only GetScenesItemsRequest results are routed to doHandleUpdate.
        return modelTag.equals(GetScenesItemsRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle details) {
        if (response instanceof GetScenesItemsResponse) {
            getScenesItemsResponse = (GetScenesItemsResponse) response;
            init();
        }
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        // A missing connection for a DashboardRequest is ignored here. Every other request goes to
        // the base handling.
        if (!(request instanceof DashboardRequest)) {
            super.handleNoConnection(request);
        }
    }

    /**
     * An inner class, so it reads the fragment's device type list and arguments directly instead
     * of holding its own copy.
     */
    public class DeviceTypesAdapter extends RecyclerView.Adapter<DeviceTypesAdapter.ViewHolder> {
        @Override
        public DeviceTypesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.single_icon_and_descriptor_row_with_chevron_item, parent, false);
            return new ViewHolder(row);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final DeviceTypeEnumForActions deviceTypeEnum = mDeviceTypeEnumsForActions.get(position);
            holder.deviceGlyph.setImageResource(DeviceTypeEnumForActionsPresentable.glyphResource(deviceTypeEnum));
            setGlyphTintColor(holder.deviceGlyph, getColor(DeviceTypeEnumForActionsPresentable.glyphColorResource(deviceTypeEnum)));

            holder.deviceDesc.setText(DeviceTypeEnumForActionsPresentable.nameResource(deviceTypeEnum));

            final AlarmFragment fragmentToLaunch;
            // AUDIO_ZONE goes to ScenesAddAudioActionsFragment. Every other type goes to
            // ScenesEditDeviceFragment with the type and a true flag.
            if (deviceTypeEnum == DeviceTypeEnumForActions.AUDIO_ZONE) {
                fragmentToLaunch = ScenesAddAudioActionsFragment.newInstance((ActionSet) getArguments().getParcelable(EXTRA_ACTION_SET));
            } else {
                fragmentToLaunch = ScenesEditDeviceFragment.newInstance((ActionSet) getArguments().getParcelable(EXTRA_ACTION_SET), deviceTypeEnum, true);
            }
            // The target fragment is created on each bind and also stored as the row's tag.
            holder.row.setTag(fragmentToLaunch);

            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when the activity reports it cannot take clicks.
                    if (getAlarmActivity().getCanClick()){
                        startNewFragment(fragmentToLaunch, true);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is null.
            return (mDeviceTypeEnumsForActions == null) ? 0 : mDeviceTypeEnumsForActions.size();
        }

        /**
         * Holds the glyph, description and clickable row found inside the inflated row layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private final ImageView deviceGlyph;
            private final TextView deviceDesc;
            private final LinearLayout row;

            public ViewHolder(LinearLayout v) {
                super(v);
                deviceGlyph = (ImageView) v.findViewById(R.id.single_row_glyph);
                deviceDesc = (TextView) v.findViewById(R.id.single_row_name);
                row = v.findViewById(R.id.device_item_row);
            }
        }
    }
}
