/*
 * Declares the presenter for the other payment type screen. Its client type is AlarmNoClient, and
 * its only action is the continue button.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.OtherPaymentTypeView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface OtherPaymentTypePresenter extends
        AlarmPresenter<OtherPaymentTypeView, AlarmNoClient>
{
    void continueButtonClicked();
}
