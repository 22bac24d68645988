/*
 * Dashboard client that gets the dashboard itself and forwards light, arming and business-activity
 * card commands to per-feature clients. The constructor creates nine feature clients as model
 * delegates. registerAsDelegate and unregisterFromDelegates add or remove all of them on the
 * network interface together with this client, so they must be called as a pair to keep every
 * delegate receiving updates and then stopping. Commands are sent by casting the stored delegate
 * back to its feature interface and calling it.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.client;

import com.lorvirio.alarmmobile.android.feature.accesscontrol.client.ReaderClientImpl;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.BaaCardRequestBuilder;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClient;
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client.CardBaaClientImpl;
import com.lorvirio.alarmmobile.android.feature.garage.client.GarageClientImpl;
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClient;
import com.lorvirio.alarmmobile.android.feature.lights.client.LightClientImpl;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.client.LockClientImpl;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient;
import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClientImpl;
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatClientImpl;
import com.lorvirio.alarmmobile.android.feature.wifi.client.CardWifiClientImpl;
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;

import java.util.ArrayList;
import java.util.Set;

public class DashboardClientImpl extends AlarmClientImpl implements DashboardClient {

    /**
     * Each delegate is stored as a ModelDelegate so registration code can treat them alike. The
     * command methods cast some of them back to LightClient, ArmingClient or CardBaaClient, which
     * works only because of the concrete classes chosen in the constructor.
     */
    private final ModelDelegate mLockDelegate;
    private final ModelDelegate mGarageDelegate;
    private final ModelDelegate mLightDelegate;
    private final ModelDelegate mSceneDelegate;
    private final ModelDelegate mThermostatDelegate;
    private final ModelDelegate mArmingDelegate;
    private final ModelDelegate mReaderDelegate;
    private final ModelDelegate mBaaDelegate;
    private final ModelDelegate mWifiDelegate;

    /**
     * All feature clients share this client's application, request processor and listener. Seven
     * of them are tagged with the location "Dashboard"; the BAA and Wi-Fi card clients take no
     * location, and the BAA client gets its own request builder.
     */
    public DashboardClientImpl(AlarmApplication applicationInterface, IRequestProcessor requestProcessor, AlarmClient.AlarmClientListener clientListener, UberPollingManager manager) {
        super(applicationInterface, requestProcessor, clientListener);

        mLockDelegate = new LockClientImpl(applicationInterface, requestProcessor, clientListener, manager, "Dashboard");
        mGarageDelegate = new GarageClientImpl(applicationInterface, requestProcessor, clientListener, manager, "Dashboard");
        mLightDelegate = new LightClientImpl(applicationInterface, requestProcessor, clientListener, "Dashboard");
        mSceneDelegate = new ScenesClientImpl(applicationInterface, requestProcessor, clientListener, "Dashboard");
        mThermostatDelegate = new ThermostatClientImpl(applicationInterface, requestProcessor, clientListener, false, "Dashboard");
        mArmingDelegate = new ArmingClientImpl(applicationInterface, requestProcessor, clientListener, "Dashboard");
        mReaderDelegate = new ReaderClientImpl(applicationInterface, requestProcessor, clientListener, "Dashboard");
        mBaaDelegate = new CardBaaClientImpl(applicationInterface, requestProcessor, clientListener, new BaaCardRequestBuilder());
        mWifiDelegate = new CardWifiClientImpl(applicationInterface, requestProcessor, clientListener);
    }

    @Override
    public void registerAsDelegate() {
        // The base registration runs first, then each feature delegate is added in the same fixed
        // order.
        super.registerAsDelegate();

        mAppNetworkInterface.addModelDelegate(mLockDelegate);
        mAppNetworkInterface.addModelDelegate(mGarageDelegate);
        mAppNetworkInterface.addModelDelegate(mLightDelegate);
        mAppNetworkInterface.addModelDelegate(mSceneDelegate);
        mAppNetworkInterface.addModelDelegate(mThermostatDelegate);
        mAppNetworkInterface.addModelDelegate(mArmingDelegate);
        mAppNetworkInterface.addModelDelegate(mReaderDelegate);
        mAppNetworkInterface.addModelDelegate(mBaaDelegate);
        mAppNetworkInterface.addModelDelegate(mWifiDelegate);
    }

    @Override
    public void unregisterFromDelegates() {
        // Removes exactly the delegates added in registerAsDelegate. A delegate added there but
        // left out here would keep receiving model updates after this client is torn down.
        super.unregisterFromDelegates();

        mAppNetworkInterface.removeModelDelegate(mLockDelegate);
        mAppNetworkInterface.removeModelDelegate(mGarageDelegate);
        mAppNetworkInterface.removeModelDelegate(mLightDelegate);
        mAppNetworkInterface.removeModelDelegate(mSceneDelegate);
        mAppNetworkInterface.removeModelDelegate(mThermostatDelegate);
        mAppNetworkInterface.removeModelDelegate(mArmingDelegate);
        mAppNetworkInterface.removeModelDelegate(mReaderDelegate);
        mAppNetworkInterface.removeModelDelegate(mBaaDelegate);
        mAppNetworkInterface.removeModelDelegate(mWifiDelegate);
    }

    @Override
    public void doGetDashboardRequest(int requestId, boolean useCachedToken) {
        final DashboardRequest dashboardRequest = new DashboardRequest(requestId, useCachedToken);

        // Goes through this client's own base queueing rather than through a delegate. Its updates
        // are recognised by isUpdateRelevant.
        queueBaseModelRequest(dashboardRequest);
    }

    /**
     * Hands the light item to the light delegate, always with false as the third argument.
     */
    @Override
    public void doTurnLightOnOffWithDimming(int requestId, LightItem lightItem) {
        ((LightClient) mLightDelegate).turnLightOnOffWithDimming(requestId, lightItem, false);
    }

    @Override
    public boolean isUpdateRelevant(final String updateClassName) {
        // Only DashboardRequest updates are relevant to this client itself; each delegate judges
        // its own. Calling equals on the class name means a null updateClassName simply returns
        // false.
        return DashboardRequest.class.getCanonicalName().equals(updateClassName);
    }

    /**
     * Forwards the state, options and partitions unchanged, adding the fixed source "Dashboard".
     */
    @Override
    public void sendArmingCommand(final int requestId, final ArmingStateEnum armingState, final Set<ArmingOptionEnum> armingOptions, final ArrayList<Integer> displayedPartitions) {
        ((ArmingClient) mArmingDelegate).sendArmingCommand(requestId, armingState, armingOptions, displayedPartitions, "Dashboard");
    }

    /**
     * Asks the BAA delegate for card data with null and two false flags, so the request always
     * uses the same default arguments.
     */
    @Override
    public void getBaaDashboardCardData(int requestId) {
        ((CardBaaClient) mBaaDelegate).doGetDashboardCardData(requestId, null, false, false);
    }
}
