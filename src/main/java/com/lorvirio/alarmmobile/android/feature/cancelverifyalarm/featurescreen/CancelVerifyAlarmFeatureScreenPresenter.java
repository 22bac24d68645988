package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface CancelVerifyAlarmFeatureScreenPresenter extends AlarmPresenter<CancelVerifyAlarmFeatureScreenView, CancelVerifyAlarmFeatureScreenClient> {

    /**
     * Sets the initial properties of this presenter.
     * @param currentScreenEnum ScreenEnum for the current screen the user sees.
     * @param usingAlarmMode    Whether the screen is shown in alarm mode.
     */
    void setProperties(CancelVerifyFeatureScreenEnum currentScreenEnum, boolean usingAlarmMode);
    /**
     * Call setProperties first, because the request sent here uses the screen type set there.
     */
    void onStart(int alarmID);
}
