/*
 * Declares the calls a dashboard presenter can make on its screen, on top of the general view
 * contract and alarmable behaviour it extends. The calls cover the drawer of feature tiles,
 * partitions, video, severe weather, SWA, trouble and active-sensor indicators, dialogs,
 * navigation, and the layout measurements kept in AdtDashboardLayoutParams.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.view;

import android.content.Intent;

import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.AdtDashboardPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ImageStatusPresentable;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.security.view.AlarmableView;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatEventTransparencyItem;
import com.lorvirio.alarmmobile.commonui.presentable.DevicePresentable;
import com.lorvirio.alarmmobile.commonui.presentable.TilePresentable;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.presentation.presentable.TilePresentableWithFragment;

import java.util.ArrayList;

import org.apache.commons.lang3.tuple.ImmutablePair;

public interface AdtDashboardView extends AlarmView<AdtDashboardPresenter>, AlarmableView {

    void closeDrawer();

    void goToFeatureScreen(TilePresentableWithFragment fragment);

    void setDrawerAdapter(ArrayList<TilePresentableWithFragment> tileList);

    void showTroubleConditions(ImageStatusPresentable imageStatusPresentable);

    void showActiveSensors(ImageStatusPresentable imageStatusPresentable);

    void hideTroubleConditions();

    void hideActiveSensors();

    void showDialog(TilePresentable troubleMessage);

    void hideSevereWeatherAlerts();

    void refreshSevereWeatherAlerts();

    void logOut();

    void setIsRefreshing(boolean isRefreshing);

    void slideVideoLeftFromRight();

    void updateSelectedCustomer(int customerNumber);

    void hideLoading();

    void refreshVideo();

    void hideVideo();

    void trackDashboardLoadSuccessful();

    void showErrorDialog();

    /**
     * The params object records, for each section, whether a height is expected.
     * allMeasurementsRecorded reports ready only when the sections with a positive height match
     * the expected ones exactly and the screen height is positive.
     */
    void setExpectingLayouts(AdtDashboardLayoutParams layoutParams);

    /**
     * The params carry the peek, drawer and scroll view heights and the center Y flag set by
     * AdtDashboardLayoutParams.recalculate.
     */
    void setLayoutParams(AdtDashboardLayoutParams layoutParams);

    void removeFitsSystemWindowFromDrawer();

    void showContactSupport();

    void notifyDeviceDataChanged();

    void setRecyclerViewImportantForAccessibility(boolean importantForAccessibility);

    void showInvalidArmMessage();

    void showDesiredStateToast(ArmingStateEnum targetState);

    boolean isDrawerExpanded();

    void openDrawer();

    void showArmingDetails(int localArmingState);

    void slideSWALeftFromRight();

    void setPartitionAdapter(ArrayList<DevicePresentable> partitionList, int partitionTranslation);

    void showIssuesDialog();

    void showEditDashboard();

    void hidePartitionViewPager();

    /**
     * The pair has the same shape that getDrawerAnimationYValues returns: screen height first,
     * then screen height minus peek height.
     */
    void slideDrawerUpFromBottom(ImmutablePair<Integer, Integer> yValues);

    void hideDrawer();

    void slidePartitionsDownFromTop(int translation);

    void showWeatherOnlyView();

    void passGoogleSignInResultToVideoCard(int requestCode, int resultCode, Intent data);

    void removeInvalidShortcutAndShowDialog(SecurityShortcutDetails securityShortcutDetails);

    void showActiveSensorDialog();

    void showThermostatEventTransparencyDetailsFragment(ThermostatEventTransparencyItem item);
}
