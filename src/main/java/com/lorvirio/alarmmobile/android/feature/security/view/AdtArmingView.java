package com.lorvirio.alarmmobile.android.feature.security.view;

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.SensorStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.security.presenter.AdtArmingPresenter;
import com.lorvirio.alarmmobile.android.feature.security.ui.view.ArmingView;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

import java.util.ArrayList;

/**
 * View where the security system is armed and disarmed.
 */
public interface AdtArmingView extends ArmingView<AdtArmingPresenter>, AlarmableView {



    /**
     * Update the arming contents on the adt security view.
     *
     * @param partitionItems A list of partition card items to be shown.
     * @param selectedIndex index of the selected partition in partitionItems
     */
    void updatePartitionPresentables(final ArrayList<DevicePresentable> partitionItems, final int selectedIndex);

    /**
     * The mailbox is typed on Integer. Implementations hand it back through the presenter mailbox
     * delegate.
     */
    void returnToDashboard(PresenterMailboxDelegate<Integer> mailbox);

    /**
     * Passing false ends a refreshing state started by a previous true call.
     */
    void setIsRefreshing(boolean refreshing);

    /**
     *
     * slide the controls and sensors layout up from the bottom
     */
    void slideUpControlsSensorsLayoutFromBottom();

    /**
     * show or hide the force bypass optional text
     */
    void showForceBypassOptionalText(boolean isShowing);
    /**
     * show the list of all sensors
     */
    void showAllSensorsList(final ArrayList<SensorStatusPresentable> sensorsList);
    /**
     * show "all active sensors" text list
     */
    void showActiveSensorsText();
    /**
     * The hide calls are separate, so the text and the list can each be hidden without touching
     * the other.
     */
    void hideActiveSensorsText();
    void hideActiveSensorsList();

}
