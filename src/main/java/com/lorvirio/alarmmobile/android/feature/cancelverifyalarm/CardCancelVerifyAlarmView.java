/*
 * View contract the presenter drives: it shows or hides each button by permission, builds one of
 * three layouts, updates the countdown text, shows or hides the card, and reacts to button press,
 * release and long-press end.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm;

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CancelVerifyFeatureScreenEnum;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.Date;

public interface CardCancelVerifyAlarmView
        extends AlarmView<CardCancelVerifyAlarmPresenter> {

    void showCancelButton();
    void hideCancelButton();

    void showVerifyButton();
    void hideVerifyButton();

    void setUpButtonsLayout();
    void setUpMessageLayout(String message, boolean isVerify, Date cardHideDateUTC);
    void setUpPollLayout(boolean isVerifyPoll);

    void updateTimerText(String timerText);

    void hideView();
    void showView();
    void onButtonClickActionDownCancel();
    void onButtonClickActionDownVerify();
    void onButtonClickActionUpCancel();
    void onButtonLongPressAnimationEnd(CancelVerifyFeatureScreenEnum featureScreenType);
}
