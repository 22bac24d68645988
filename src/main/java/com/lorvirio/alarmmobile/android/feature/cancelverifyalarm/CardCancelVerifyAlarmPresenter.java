package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import android.view.MotionEvent;

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Contract for the CardCancelVerifyAlarm Presenter
 */

public interface CardCancelVerifyAlarmPresenter extends AlarmPresenter<CardCancelVerifyAlarmView, AlarmClient> {

    /**
     * Setup of the presenter
     */
    void setupCalled();

    /**
     * Update the presenter with data from the client
     */
    void updateCalled();

    void setupTimer();

    void setCancelButtonVisibility();

    void setVerifyButtonVisibility();

    /**
     * Handles the on down touch
     */
    boolean onCancelTouch(MotionEvent event);

    /**
     * Handles the on down touch
     */
    boolean onVerifyTouch(MotionEvent event);

    void onButtonLongPressAnimationEnd();

    void registerButtonCloseCardClick();
}
