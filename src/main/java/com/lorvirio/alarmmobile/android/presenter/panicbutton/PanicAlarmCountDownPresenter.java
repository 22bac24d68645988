/*
 * Declares the panic countdown screen's actions beyond the base presenter: sending at once,
 * sending a disarm, cancelling the countdown, recording whether finishing came from the cancel
 * button, and stopping.
 */
package com.lorvirio.alarmmobile.android.presenter.panicbutton;

import com.lorvirio.alarmmobile.android.fragment.PanicAlarmCountDownView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface PanicAlarmCountDownPresenter extends AlarmPresenter<PanicAlarmCountDownView,
        PanicAlarmCountDownClient> {

    void sendNowButtonClicked();

    void sendDisarmCommand();

    void cancelCountDown();

    void isFinishFromCancelButton(boolean finishFromCancelButton);

    @Override
    void onStop();
}
