/*
 * Presents one thermostat, chosen by device id, by rebuilding its presentable from the cached
 * thermostat list and pushing it to the view. Temperature and mode changes go out through the
 * thermostat client, which is created with this presenter and the screen's origin string. Event
 * transparency actions are logged to analytics and then routed to the view. A pending opt-out
 * command is kept between the opt-out click and the cancel or confirm press, and while one is
 * pending a temperature command leaves the screen open.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.presenter;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ThermostatPresentable;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventStatusTypeEnum;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyCommand;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClient;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestListenerBuilderImpl;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatView;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.SetThermostatModeRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.presenter.BaseDevicePresenterImpl;
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.uberpolling.model.ThermostatStateItem;

import org.apache.commons.lang3.tuple.ImmutablePair;

public class ThermostatPresenterImpl extends BaseDevicePresenterImpl<ThermostatView, ThermostatClient, ThermostatPresentable> implements ThermostatPresenter
{
    /**
     * Set only by the opt-out command click and cleared by cancel or confirm. A non-null value
     * means the confirmation view is showing.
     */
    private ThermostatEventTransparencyCommand mCurrentEventTransparencyCommand;
    /**
     * Handed unchanged to the client when createClient builds it.
     */
    private final String mComingFrom;

    public ThermostatPresenterImpl(AlarmApplication application,
                                   int deviceId,
                                   String comingFrom)
    {
        super(application, new MultiSystemAccessManager(), deviceId);
        mComingFrom = comingFrom;
    }

    /**
     * Every event transparency action is logged under the same feature and screen labels, so only
     * the action string tells the events apart.
     */
    private static void logEventTransparencyAnalyticsAction(String action)
    {
        ADCAnalyticsUtils.feature( "Thermostat_Event_Transparency", "Dashboard", action);
    }

    @Override
    protected ThermostatClientImpl createClient()
    {
        // Passes this presenter, the shared request processor, a true flag and the origin string.
        return new ThermostatClientImpl(mAlarmApplication, mRequestProcessor, this, true, mComingFrom);
    }

    @Override
    protected void updateUI()
    {
        ThermostatView thermostatView = getView();

        // Nothing is drawn when the view is detached or getDialogItem yields null, which covers a
        // missing cached list and a deleted device.
        if(thermostatView != null)
        {
            ThermostatPresentable presentable = getDialogItem();
            if(presentable != null)
            {
                thermostatView.updateThermostatView(presentable);
            }
        }
    }

    // Helper for convenience in getting the presentable. If null is returned, we shouldn't try to show the dialog
    protected ThermostatPresentable getDialogItem()
    {
        // Reads only the cached list response and makes no request, so the result is only as fresh
        // as the last fetch of that list.
        GetThermostatsListResponse response = mAlarmApplication.getCachedResponse(GetThermostatsListResponse.class);
        ThermostatPresentable presentable = null;
        if (response != null)
        {
            // The map is keyed by device id. A missing entry gives a null presentable and an error
            // log.
            final ThermostatItem item = response.getThermostatsMap().get(mDeviceId);
            if (item != null)
            {
                // The write-permission check is evaluated on each call and passed to the factory,
                // so the same item can produce different presentables depending on whether the
                // user can write to thermostats.
                presentable = PresentableFactoryUtils.getThermostatPresentableFactory(mAlarmApplication, hasSufficientPermissions(new ThermostatsWritePermissionChecker())).newPresentable(item);
            } else
            {
                BaseLogger.e("Returning null from getDialogItem(). Thermostat was likely deleted.");
            }
        } else
        {
            BaseLogger.e("Thermostats - getDialogItem returned null either from a null response, or empty list of devices in the response.");
        }

        return presentable;
    }

    @Override
    public void onTempCommandFired( ImmutablePair<SetThermostatModeRequest, ThermostatStateItem> request)
    {
        // A half-filled pair is ignored without logging, but the dismissal check below still runs.
        if (request != null && request.getLeft() != null && request.getRight() != null)
        {
            final ThermostatClient client = getClient();
            // "Feature Screen" labels where the change came from.
            client.setThermostatModeRequest(request.getLeft(), request.getRight(), mDeviceId, new ThermostatRequestListenerBuilderImpl(), "Feature Screen");
        }

        // While an opt-out command is pending the screen stays open, so the confirmation flow is
        // not torn down by the temperature change.
        if ( mCurrentEventTransparencyCommand == null && getView() != null )
        {
            getView().dismiss();
        }
    }

    @Override
    public void onEventTransparencyBannerClicked(ThermostatEventTransparencyItem thermostatEventTransparencyItem)
    {
        logEventTransparencyAnalyticsAction("Banner_Pressed");
        if (getView() != null)
        {
            getView().launchEventTransparencyDetailsFragment(thermostatEventTransparencyItem);
        }
    }

    @Override
    public void onEventTransparencyOptOutCommandClicked(ThermostatEventTransparencyCommand optOutCommand)
    {
        logEventTransparencyAnalyticsAction("Trigger_Setpoint_Opt_Out");
        // Kept so that onOptOutConfirmButtonPressed can hand this same command to the view.
        mCurrentEventTransparencyCommand = optOutCommand;
        if (getView() != null)
        {
            getView().showSetpointOptOutConfirmationView(optOutCommand);
        }
    }

    @Override
    public void onOptOutCancelButtonPressed()
    {
        logEventTransparencyAnalyticsAction("Cancel_Opt_Out");
        // We don't need to track a current option since we are not opting out.
        mCurrentEventTransparencyCommand = null;
        if (getView() != null)
        {
            getView().showThermostatView();
        }
    }

    @Override
    public void onOptOutConfirmButtonPressed()
    {
        logEventTransparencyAnalyticsAction("Confirm_Opt_Out");
        // Return to the thermostat view and issue the pending opt-out command.
        if (getView() != null)
        {
            getView().showThermostatView();
            // The thermostat view is shown before the command is passed on. If confirm comes
            // without an earlier command click, the view receives null.
            getView().onOptOutCommandConfirmed(mCurrentEventTransparencyCommand);
        }
        // Cleared even when the view is detached, in which case the command never reaches a view.
        mCurrentEventTransparencyCommand = null;
    }

    @Override
    public void onEventStatusPillClicked(ThermostatEventStatusTypeEnum thermostatEventStatusTypeEnum, ThermostatEventTransparencyItem thermostatEventTransparencyItem) {
        if (getView() != null)
        {
            // The dashboard check runs first, so a status found in its sets goes there even if it
            // is also an energy event status. Statuses that match neither branch do nothing.
            if (shouldLaunchEmberHvacDashboard(thermostatEventStatusTypeEnum) ) {
                getView().launchEmberHvacDashboard();
            } else if ( thermostatEventStatusTypeEnum == ThermostatEventStatusTypeEnum.ENERGY_EVENT_ACTIVE
                    || thermostatEventStatusTypeEnum == ThermostatEventStatusTypeEnum.ENERGY_EVENT_SCHEDULED )
            {
                getView().launchEventTransparencyDetailsFragment(thermostatEventTransparencyItem);
            }
        }
    }


    @Override
    public ThermostatPresentable getCurrentThermostatPresentable() {
        // Rebuilt from the cache on each call rather than stored, so it can be null for the same
        // reasons as in updateUI.
        return getDialogItem();
    }

    private boolean shouldLaunchEmberHvacDashboard( ThermostatEventStatusTypeEnum hvacStatus) {
        CardThermostatsPresenterImpl.Companion mCompanion = CardThermostatsPresenterImpl.Companion;
        // True when the status is in any one of the three sets held by the card presenter's
        // companion.
        return (mCompanion.getSEVERE_HVAC_ALERT_ENUMS().contains(hvacStatus) || mCompanion.getSTANDARD_HVAC_ALERT_ENUMS().contains(hvacStatus) || mCompanion.getSHOULDER_SEASON_TEST_ISSUE_ENUMS().contains(hvacStatus));
    }


}
