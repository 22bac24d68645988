/*
 * Shows one scene, an ActionSet passed in the arguments under "EXTRA_ACTION_SET", lists its
 * actions and lets the user run it. onCreateView builds a scroll view around a placeholder layout
 * and titles the action bar with the scene name. onStart uses the cached GetActionSetsResponse to
 * wire the confirm button and draw the rows, then refreshes. onResume closes the screen if the
 * cached list no longer holds this scene. Running goes straight to executeActionSet, or through a
 * confirmation dialog for scenes with a secure action. Thermostat and audio controller responses
 * redraw the rows, and an execute response closes the screen.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.fragment.dialog.ExecuteActionSetDialogFragment;
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.ExecuteActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.businessobject.BaseAction;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.HashMap;
import java.util.Iterator;

public class SingleActionSetFragment extends AlarmFragment {
    private ActionSet mActionSet;
    private Button mConfirmBtn;
    private LinearLayout mDeviceInvalidStateRow;
    private LinearLayout mDeviceMalfLinearLayout;
    private LinearLayout mDeviceRows;
    private TextView mNoDeviceText;
    private ScrollView mScrollView;

    /**
     * The bundle is expected to carry the ActionSet parcelable under "EXTRA_ACTION_SET"; without
     * it the screen shows only the generic title and no rows.
     */
    public static SingleActionSetFragment newInstance(Bundle arguments) {
        SingleActionSetFragment actionSetFrag = new SingleActionSetFragment();
        actionSetFrag.setArguments(arguments);
        return actionSetFrag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments;
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.action_set_item_scrollable_content, container, false);
        this.mScrollView = (ScrollView) v.findViewById(R.id.action_set_scroll_view);
        LinearLayout roomView = (LinearLayout) inflater.inflate(R.layout.action_set_item_placeholder, (ViewGroup) this.mScrollView, false);
        this.mNoDeviceText = (TextView) roomView.findViewById(R.id.no_device_text);
        Button button = (Button) v.findViewById(R.id.confirm_button);
        this.mConfirmBtn = button;
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(button, getString(R.string.accessibility_run_scene));
        this.mDeviceRows = (LinearLayout) roomView.findViewById(R.id.action_set_devices_rows);
        this.mDeviceMalfLinearLayout = (LinearLayout) roomView.findViewById(R.id.device_malfunction_row);
        this.mDeviceInvalidStateRow = (LinearLayout) roomView.findViewById(R.id.device_invalid_state_row);
        // This is reset to null so missing arguments leave no scene; setActionSet and updateUI
        // both return early on null.
        this.mActionSet = null;
        if ((arguments = getArguments()) != null) {
            this.mActionSet = (ActionSet) arguments.getParcelable("EXTRA_ACTION_SET");
        }
        this.mScrollView.addView(roomView);
        ActionSet actionSet = this.mActionSet;
        // The scene name is used only when it is non-null and non-empty; otherwise the generic
        // scene title is shown.
        if (actionSet != null && actionSet.getActionSetName() != null && !this.mActionSet.getActionSetName().equals("")) {
            setActionBarText(this.mActionSet.getActionSetName());
        } else {
            setActionBarText(getResources().getString(R.string.action_set_title));
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        GetActionSetsResponse actionSetResponse = getCachedResponse(GetActionSetsResponse.class);
        // With nothing cached, this call leaves the confirm button without a click listener and
        // draws no rows.
        if (actionSetResponse != null) {
            setActionSet(actionSetResponse);
        }
        doRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        GetActionSetsResponse response = getCachedResponse(GetActionSetsResponse.class);
        // The scene's id is checked against the cached list so that a scene removed elsewhere
        // closes this screen when the user returns to it.
        if (response != null && this.mActionSet != null && !response.containsActionSet(this.mActionSet.getActionSetId())) {
            finishFragment();
        }
    }

    private void setActionSet(GetActionSetsResponse actionSetResponse) {
        if (actionSetResponse == null || this.mActionSet == null) {
            return;
        }
        // The listener reads mActionSet at click time, so it always acts on the scene currently
        // held by the fragment.
        this.mConfirmBtn.setOnClickListener(view -> {
            if (this.mActionSet.doesContainSecureAction()) {
                // Request code 9457 is also matched in onDialogFinished, so the two values must
                // stay equal for the confirmed run to happen.
                showFragmentDialog(ExecuteActionSetDialogFragment.newInstance(this, 9457, this.mActionSet));
            } else {
                executeActionSet();
            }
        });
        updateUI(this.mActionSet);
    }

    private void executeActionSet() {
        // Analytics are logged before the request is queued, so a run is counted even if the
        // request later fails.
        ADCAnalyticsUtilsActions.logSceneAnalytics(this.mActionSet.getActionSetType(), "Feature Screen", "Run Scene");
        ExecuteActionSetRequest actionSetRequest = new ExecuteActionSetRequest(getSelectedCustomerId(), this.mActionSet.getActionSetId());
        actionSetRequest.setListener(new ExecuteActionSetRequestListener(actionSetRequest, AlarmMobile.getApplicationInstance(), "Feature Screen"));
        new RequestProcessor().queueRequest(actionSetRequest);
        // The scene id is returned under "RUN_SCENE" as the fragment result, so the caller can
        // tell which scene was run.
        Bundle fragmentResults = new Bundle();
        fragmentResults.putLong("RUN_SCENE", this.mActionSet.getActionSetId());
        setFragmentResults(fragmentResults);
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        if (hasSufficientPermissions(new EditActionsWritePermissionChecker())) {
            // The edit fragment is built once, when the menu is set up, from the scene held at
            // that moment, whether or not Edit is ever tapped.
            final AlarmFragment createScene = CreateActionSetFragment.newInstance(this.mActionSet);
            initializeMenuStringItem(menu, 1, R.string.edit, R.string.accessibility_edit_button, R.string.accessibility_edit_scene, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> propsMap = new HashMap<>();
                    propsMap.put("Scene", ADCAnalyticsUtilsActions.stringForSceneType(SingleActionSetFragment.this.mActionSet.getActionSetType()));
                    ADCAnalyticsUtils.feature("Scenes", "Feature Screen", "Edit Scene", propsMap);
                    // The tap is logged before the editable check, so the analytics event fires
                    // even when the scene cannot be edited.
                    if (SingleActionSetFragment.this.mActionSet.isEditable()) {
                        SingleActionSetFragment.this.startNewFragment(createScene, true);
                    } else {
                        SingleActionSetFragment.this.showGenericFragmentDialog(R.string.scene_not_editable);
                    }
                }
            });
        }
    }

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public boolean showHistory() {
        // History is offered only to users who lack edit permission.
        return !hasSufficientPermissions(new EditActionsWritePermissionChecker());
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.action_set_title;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    private void updateUI(ActionSet actionSet) {
        if (actionSet == null) {
            return;
        }
        // Old rows are removed first because updateUI runs again on every thermostat or audio
        // controller response; without this, rows would repeat.
        this.mDeviceRows.removeAllViews();
        boolean malfunctioningDevices = false;
        // The scan stops at the first action in malfunction, since one is enough to show the
        // warning row.
        Iterator<BaseAction> it = actionSet.getBaseActions().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BaseAction action = it.next();
            if (action.isInMalfunction()) {
                malfunctioningDevices = true;
                break;
            }
        }
        initAllRows(actionSet);
        if (malfunctioningDevices) {
            // The warning row is only ever made visible here, never hidden, so once shown it stays
            // visible across later redraws.
            this.mDeviceMalfLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initAllRows(ActionSet actionSet) {
        initNoDeviceText(actionSet);
        // The last argument comes from the cached GetActionSetsResponse, so rows can be drawn
        // differently depending on the panel type that response reports.
        ActionsUtils.initActions(actionSet, this.mDeviceRows, this.mDeviceInvalidStateRow, false, getActivity(), SecurityUtils.isPanelEbsCommunicator(getCachedResponse(GetActionSetsResponse.class)));
    }

    private void initNoDeviceText(ActionSet actionSet) {
        // The empty-scene text is shown and the run button is disabled only when the scene has
        // zero actions and the user lacks the global presence read permission. Neither change is
        // undone here.
        if (actionSet.getBaseActions().size() == 0 && !hasSufficientPermissions(new UseGlobalPresenceReadPermissionChecker())) {
            this.mNoDeviceText.setVisibility(View.VISIBLE);
            this.mConfirmBtn.setEnabled(false);
        }
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Thermostat and audio controller updates are relevant because the action rows show those
        // devices' state.
        return ExecuteActionSetRequest.class.getCanonicalName().equals(className) || ThermostatsListRequest.class.getCanonicalName().equals(className) || GetAudioControllersRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle additionalInfo) {
        if (response instanceof ExecuteActionSetResponse) {
            // The screen is closed only while resumed; a response that arrives while it is in the
            // background is dropped, and the screen stays open.
            if (isResumed()) {
                finishFragment();
            }
        } else if (response instanceof GetThermostatsListResponse) {
            updateUI(this.mActionSet);
        } else if (response instanceof GetAudioControllersResponse) {
            updateUI(this.mActionSet);
        }
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        // The scene runs only when the confirmation dialog with code 9457 reports result code 1;
        // any other result leaves it unrun.
        if (requestCode == 9457 && resultCode == 1) {
            executeActionSet();
        }
    }
}
