package com.lorvirio.alarmmobile.android.feature.dashboard.presenter;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.DashboardClient;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtDashboardView;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

import java.util.List;

/**
 * Presenter contract for the dashboard screen. The view forwards clicks, dialog results and layout
 * measurements here.
 */
public interface AdtDashboardPresenter extends AlarmPresenter<AdtDashboardView, DashboardClient> {

    int getSelectedSystem();

    List<String> getAvailableSystemsDescriptions();

    void onTroubleConditionsClicked();

    /**
     * Requests to show the dialog explaining active sensors.
     */
    void onActiveSensorsClicked();

    void onAlarmStatusClicked();

    /**
     * Called when the arming summary container is clicked
     */
    void onArmingContainerClicked(DevicePresentable presentable);

    void onDialogFinished(int buttonId);

    void onMsaSystemSelected(int selectedSystemId);

    /**
     * Marks that a weather layout is expected before the drawer is refreshed.
     */
    void setExpectingWeatherLayout();

    /**
     * The layout callbacks pass measured view bounds from the view to the presenter, one per
     * laid-out section.
     */
    void onDrawerLayout(int left, int top, int right, int bottom, int offset);

    void onRootLayout(int height);

    void onSWALayout(int bottom);

    void onVideoLayout(int bottom);

    void onStatusLayout(int bottom);

    void onPartitionLayout(int bottom);

    void onPartitionChanged(int selectedPartitionPosition);

    boolean shouldEnableSwipe();

    boolean shouldShowSpinnerSwipe();

    void onDrawerHandleClicked(int drawerWidth);

    /**
     * Takes the same arguments as the activity result callback, so the host forwards them
     * unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Handles an action that arrives from a launcher shortcut rather than from a tap on the
     * dashboard.
     */
    void onShortcutActions(ShortcutDetails shortcutDetails);

    // Called when the arming details fragment is finished
    void onArmingDetailsFragmentFinished(PresenterMailboxDelegate<Integer> dialogRequestCodes);

    // Called when the result of the BaaScoreDialogFragment comes back
    void onBaaDialogFinished(int buttonId, int requestCode, BaaCardGroupIdentifier baaIdentifier);

    // Called when the result of the ScenesDialogFragment comes back
    void onSceneDialogFinished(AdtDashboardView sceneDialogFragment);

    // Called when the result of the ThermostatDialogFragment comes back
    void onThermostatDialogFinished(ThermostatEventTransparencyItem temperatureEventItem, int requestCode);

    // Called when the result of the ErrorDialogFragment comes back
    void onErrorDialogFinished(int errorDialogCode);

    // Called when the result of the ActiveSensors dialog comes back
    void onActiveSensorDialogFinished(int errorCode);
}
