/*
 * Declares what the image sensor presenter can ask of its screen: show a history button, switch
 * between a progress indicator, an empty view and a tabbed view, and rebuild the options menu.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.fragment;

import com.lorvirio.alarmmobile.android.feature.imagesensor.presenter.ImageSensorPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

/**
 *  The  view for the {@link ImageSensorFragment}.
 */
public interface ImageSensorView extends AlarmView<ImageSensorPresenter> {
    void showHistoryButton();
    void showProgressIndicator();
    void showNoImageSensorsRootView();
    void showTabsRootView();
    void dismissProgressIndicator();
    void invalidateOptionsMenu();
}
