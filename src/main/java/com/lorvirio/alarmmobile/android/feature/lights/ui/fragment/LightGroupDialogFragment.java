/*
 * Shows a dialog that lists the lights of one light group and can switch the whole group on or
 * off. The group id comes from the arguments in onCreateDialog, and getCustomView builds the
 * layout. onStart then fills the light rows from the cached GetLightsListResponse through
 * BasicLightRowBuilder, passing this fragment as the LightRequestSender so that row actions come
 * back through sendRequest. When the cached response allows it, an "All lights" row with group
 * buttons is added, and its presses arrive at onCommandControlInteraction. That method updates the
 * cached lights, logs analytics, queues one group command and dismisses the dialog.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandControl;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.ui.adapter.LightGroupButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.lights.util.BasicLightRowBuilder;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightGroupCommand;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.SingleLightCommandWithDimming;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.BaseDialogFragment;

import java.util.ArrayList;

/**
 * Implements two callbacks: LightRequestSender receives actions from the individual light rows,
 * and CommandControlActionListener receives the All lights button presses.
 */
public class LightGroupDialogFragment extends BaseDialogFragment implements LightRequestSender, CommandControlActionListener
{
    /**
     * Assigned only when the All lights option is shown; otherwise it stays null.
     */
    private LinearLayout mControlsView;
    /**
     * Stays 0 until onCreateDialog reads it from the arguments.
     */
    private int mGroupId;
    private LinearLayout mLightsListView;
    /**
     * Created only together with the All lights row, so it is null for groups without that option.
     */
    private LightGroupButtonsAdapter mButtonsAdapter;

    /**
     * Use this method to get a new instance of the LightGroupDialogFragment
     *
     * @param groupId id of the light group to show
     * @param tag tag to identify the fragment
     * @param requestCode request code to identify the fragment
     * @param viewMetricLocation Location to track for analytics
     * @return a new LightGroupDialogFragment
     */
    public static LightGroupDialogFragment newInstance(int groupId, String tag,
                                                       int requestCode, String viewMetricLocation)
    {
        LightGroupDialogFragment lightGroupDialogFragment = new LightGroupDialogFragment();
        // Nested bundle stored under "extra_args" that carries the group id a second time under
        // the same key.
        Bundle tabDialogArgs = new Bundle();
        Bundle arguments = new Bundle();

        tabDialogArgs.putInt("EXTRA_DEVICE_ID", groupId);
        arguments.putBoolean("cancelable", true);
        arguments.putBoolean("custom_view", true);
        arguments.putInt("request_code", requestCode);
        // This top-level copy is the one onCreateDialog reads back into mGroupId.
        arguments.putInt("EXTRA_DEVICE_ID", groupId);
        arguments.putBoolean("wrap_in_scroll_view", false);
        arguments.putString("tag", tag);
        arguments.putBoolean("header_glyph",true);
        arguments.putString("view_metric_location", viewMetricLocation);
        arguments.putBundle("extra_args", tabDialogArgs);

        lightGroupDialogFragment.setArguments(arguments);

        return lightGroupDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        // With no arguments, mGroupId keeps its default of 0.
        if(args != null)
        {
            mGroupId = args.getInt("EXTRA_DEVICE_ID");
        }

        // mGroupId is set before delegating, so any view building started from the superclass
        // already sees the group id.
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs every time the dialog starts, so the rows reflect the cached response at that
        // moment.
        refreshLightsList();
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.dialog_lights;
    }

    /**
     * @return The content view of the light group dialog
     */
    @Override
    protected View getContentLayout(ViewGroup parent) {
        return getLayoutInflater().inflate(R.layout.adt_light_group_dialog_layout, parent, false);
    }

    @Override
    public View getCustomView(Bundle savedInstanceState)
    {
        View view = super.getCustomView(savedInstanceState);

        // refreshLightsList adds the rows into this container, so it needs getCustomView to have
        // run first.
        mLightsListView = (LinearLayout) view.findViewById(R.id.lights_list_view);

        // Handle the All lights on/off ******************************************************
        // Only show the All lights option when the cached response allows it for this group.
        GetLightsListResponse lightsListResponse = getAlarmApplication().getCachedResponse(GetLightsListResponse.class);

        // Both the null check and the per-group flag must pass; otherwise only the plain light
        // list is shown.
        if(lightsListResponse != null && lightsListResponse.showAllOnOffForLightGroup(mGroupId)) {
            mControlsView = (LinearLayout) view.findViewById(R.id.light_controls_layout);

            // Show the "All Lights" row
            LinearLayout allLightsRowLayout = (LinearLayout) view.findViewById(R.id.all_lights);
            allLightsRowLayout.setVisibility(View.VISIBLE);
            // The padding is only hidden when the group control row takes its place.
            view.findViewById(R.id.no_command_control_padding).setVisibility(View.GONE);

            ImageView glyphImageView = (ImageView) allLightsRowLayout.findViewById(R.id.light_row_light_glyph);
            glyphImageView.setImageResource(GlyphConstants.LIGHT_GROUP);

            AlarmTextView groupNameTextView = (AlarmTextView)allLightsRowLayout.findViewById(R.id.light_row_light_name_center);
            groupNameTextView.setText(getString(R.string.all_lights));
            allLightsRowLayout.findViewById(R.id.light_row_light_name_center).setVisibility(View.VISIBLE);

            // Hides the row's own buttons; the group buttons are added to mControlsView instead.
            allLightsRowLayout.findViewById(R.id.buttons_linear_layout).setVisibility(View.GONE);

            mControlsView.setVisibility(View.VISIBLE);

            // Create the On/Off buttons for All Lights
            mButtonsAdapter = new LightGroupButtonsAdapter(getContext(), new CommandButtonsView(getContext()),
                    this, hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));

            mControlsView.addView(mButtonsAdapter.getView());
        }

        return view;
    }

    /**
     * Rebuilds one row per light of mGroupId from the cached response, using the selected customer
     * id and the write-permission result.
     */
    private void refreshLightsList()
    {
        // Refresh the row for each light.
        BasicLightRowBuilder lightRowBuilder = new BasicLightRowBuilder();

        // Get the cached response from the application
        GetLightsListResponse lightsListResponse = getAlarmApplication().getCachedResponse(GetLightsListResponse.class);

        // Inflate and add the lights of this group
        lightRowBuilder.buildLightsList(mLightsListView, mGroupId, lightsListResponse, this, getContext(),
                getAlarmApplication().getSelectedCustomerId(), hasSufficientPermissions(new LightsInAppWritePermissionsChecker()) );
    }

    /**
     * Group dialogs never open a color picker, so this callback does nothing.
     */
    @Override
    public void startNewColorFragment(AlarmFragment newFragment)
    {
        // No-op
    }

    /**
     * Logs the event with the flags as received and false as the third flag, whereas the group
     * path passes true. It then attaches the standard model listener and queues the request.
     */
    @Override
    public void sendRequest(TurnLightsOnOffWithDimmingRequest lightsRequest, boolean isOn, boolean isDimmer)
    {
        ADCAnalyticsUtilsActions.logLightEvent(isOn, isDimmer, false, getViewMetricLocation());
        lightsRequest.setListener(new BaseModelRequestListener<>(lightsRequest, getAlarmApplication()));
        new RequestProcessor().queueRequest(lightsRequest);
    }

    @Override
    public String getLocationForAnalytics() {
        // Fixed value returned regardless of where the dialog was opened.
        return "Dashboard";
    }

    @Override
    public void onCommandControlInteraction(CommandControl control)
    {
        // Position 0 is the "off" control
        boolean isOff = control.getControlPosition() == 0;

        // Get the list of lights in this group
        GetLightsListResponse lightsResponse = getAlarmApplication().getCachedResponse(GetLightsListResponse.class);

        // Update the cached lights
        for (LightItem item : lightsResponse.getLightsFromIds(lightsResponse.getLightGroupItemFromId(mGroupId).getLightIds())) {
            // The cached items are updated before the request is sent, so rows rebuilt from the
            // cache show the new state straight away.
            item.setLightOnState(!isOff);
            int lightLevel = item.getLightLevel();

            // Only dimmable lights being turned on get a level. For example, a stored level of 40
            // stays 40 and a level of 0 becomes 100. When turning off, the stored level is left as
            // it is.
            if (item.getSupportsDimming() && !isOff)
            {
                // Use full brightness when no level is known
                if (lightLevel == 0)
                    lightLevel = 100;
                item.setLightLevel(lightLevel);
            }
        }

        // Log the analytics event for the chosen control
        if(isOff){
            // Off logs (false, false, true) and position 1 logs (false, true, true); other
            // positions log nothing.
            ADCAnalyticsUtilsActions.logLightEvent(false, false, true, getViewMetricLocation());
        }else if(control.getControlPosition() == 1) {
            // Turn On
            ADCAnalyticsUtilsActions.logLightEvent(false, true, true, getViewMetricLocation());
        }

        // Request to turn on/off all lights in this group
        ArrayList<SingleLightCommandWithDimming> singleLightRequests = new ArrayList<>(0);

        // The per-light list stays empty; the whole group is driven by a single group command.
        ArrayList<LightGroupCommand> groupCommands = new ArrayList<>();

        // Level 0 turns the group off and 255 turns it on.
        groupCommands.add(new LightGroupCommand(mGroupId, isOff ? 0 : 255));

        TurnLightsOnOffWithDimmingRequest request = new TurnLightsOnOffWithDimmingRequest(getAlarmApplication().getSelectedCustomerId(), singleLightRequests, groupCommands);

        // The listener is attached before queueing, so it is in place when the request is
        // processed.
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));

        // Add the request to the queue
        new RequestProcessor().queueRequest(request);

        // Dismisses right after queueing, without waiting for the response.
        dismiss();
    }
}
