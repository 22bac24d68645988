/*
 * Declares the calls the panic countdown presenter makes on its screen: reading the panic item and
 * partition id, updating the countdown, switching among the sending, sent and failed states, and
 * running the still-working animation.
 */
package com.lorvirio.alarmmobile.android.fragment;

import com.lorvirio.alarmmobile.android.presenter.panicbutton.PanicAlarmCountDownPresenter;
import com.lorvirio.alarmmobile.android.webservice.response.PanicItem;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public interface PanicAlarmCountDownView extends AlarmView<PanicAlarmCountDownPresenter> {
    PanicItem getPanicItem();

    int getPartitionId();

    void setCountDownText(String text);

    void showPanicSendingView(boolean isDisarmShowing);

    void showPanicSentView(boolean isDisarmShowing);

    void showPanicFailedView();

    void startStillWorkingAnimation();

    void stopStillWorkingAnimation();
}
