/*
 * Presents the command dialog for one light, picked by its device id, and turns the user's button
 * presses and dimmer moves into light commands. Each handler looks the light up again in the
 * cached lights list, wraps it in a presentable that reflects the current write permission, and
 * changes the on state or level on that item. It then sends the item through the light client.
 * Dragging the dimmer only refreshes the view, and releasing it sends the command. The client and
 * both permission checkers are supplied through overrides of the shared command-device presenter.
 */
package com.lorvirio.alarmmobile.android.feature.lights.presenter;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.LightPresentable;
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClient;
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClientImpl;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppReadPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.CommandLightView;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenterImpl;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.commonui.presentable.BaseDevicePresentable;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

public class LightPresenterImpl extends CommandDevicePresenterImpl<CommandLightView, LightClient> implements LightPresenter
{
    /**
     * The device id must match a light id in the cached lights response, or no dialog item can be
     * found.
     */
    public LightPresenterImpl(AlarmApplication alarmApplication, int deviceId)
    {
        super(alarmApplication, new MultiSystemAccessManager(), deviceId);
    }

    @Override
    protected LightClientImpl createClient()
    {
        // The presenter passes itself to the client along with a new request processor.
        return new LightClientImpl(mAlarmApplication,
                new RequestProcessor(),
                this);
    }

    @Override
    protected LightPresentable getDialogItem()
    {
        // Reads the cached lights list instead of making a request, so the result depends on what
        // was last stored.
        GetLightsListResponse reponse = mAlarmApplication.getCachedResponse(GetLightsListResponse.class);
        if (reponse != null && reponse.getLightsList().size() > 0)
        {
            for (LightItem lightItem : reponse.getLightsList())
            {
                // A linear scan that returns the first light whose id equals mDeviceId.
                if (mDeviceId == lightItem.getLightId())
                {
                    return PresentableFactoryUtils.getLightPresentableFactory(mAlarmApplication, hasWritePermission()).newPresentable(lightItem);
                }
            }
        }

        // Reached when the cache is empty, the list is empty or no light id matches.
        BaseLogger.e("Lights - getDialogItem returned null either from a null response, or empty list of devices in the response.");
        return null;
    }

    @Override
    protected PermissionsChecker getReadPermissionChecker()
    {
        return new LightsInAppReadPermissionsChecker();
    }

    @Override
    protected PermissionsChecker getWritePermissionChecker()
    {
        return new LightsInAppWritePermissionsChecker();
    }

    @Override
    public void onCommandButtonPress(int resultCode)
    {
        // Without a client no command can be sent, so the press is ignored and the dialog stays
        // open.
        if (getClient() == null)
            return;

        LightPresentable deviceItem = getDialogItem();
        LightItem lightItem = deviceItem.getItem();

        switch (resultCode)
        {
            // Result code 0 turns the light on and result code 1 turns it off; any other code
            // sends nothing but still dismisses the dialog.
            case 0:
                lightItem.setLightOnState(true);
                int brightness = lightItem.getLightLevel();

                // if we know the light supports dimming, set the light level to the saved value (from the seekbar), or full brightness if none.
                if (lightItem.getSupportsDimming())
                {
                    // A saved level of 0 becomes 100, so a dimmable light never turns on dark,
                    // while a saved level of 40 stays 40.
                    brightness = brightness != 0 ? brightness : 100;
                    lightItem.setLightLevel(brightness);
                }

                // Passes false as the last argument, where the seekbar release path passes true.
                getClient().turnLightOnOffWithDimming(mAlarmApplication.getSelectedCustomerId(),
                        lightItem,
                        false);
                break;
            case 1:
                lightItem.setLightOnState(false);
                getClient().turnLightOnOffWithDimming(mAlarmApplication.getSelectedCustomerId(),
                        lightItem,
                        false);
                break;
            default:
                break;
        }
        getView().dismissDialog();
    }

    @Override
    public void onDimmerChange(int newValue)
    {
        // Fires while the seekbar moves, and only updates the level and redraws; no request is
        // sent until tracking stops.
        BaseLogger.i("seekbar changed dimmer value: " + newValue);

        // store the new level and refresh the view.
        BaseDevicePresentable deviceItem = getDialogItem();
        ((LightItem) deviceItem.getItem()).setLightLevel(newValue);

        getView().updateDevicePresentable(deviceItem);
    }

    @Override
    public void onStopTrackingDimmerChange(int newValue)
    {
        LightItem lightItem = getDialogItem().getItem();
        lightItem.setLightLevel(newValue);
        // The on state follows the released level, so 0 means off and 35 means on.
        lightItem.setLightOnState(newValue != 0);
        updateUI();

        // The local item and the UI are updated even when there is no client to send the command.
        if (getClient() != null)
        {
            getClient().turnLightOnOffWithDimming(mAlarmApplication.getSelectedCustomerId(),
                    lightItem,
                    true);
        }

    }
}
