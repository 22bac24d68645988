/*
 * Screen operations the presenter calls: either draw the result from a message, screen kind,
 * verify flag and alarm-mode style, or show the processing layout while waiting.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface CancelVerifyAlarmFeatureScreenView extends AlarmView<CancelVerifyAlarmFeatureScreenPresenter> {
    void showSuccessFailureScreen(String longMessage, CancelVerifyFeatureScreenEnum screenType, boolean isVerify, boolean usingAlarmModeStyle);
    void showProcessingLinearLayout();
}
