/*
 * Contract for the screen where the user chooses between the saved payment method and a different
 * one before paying.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.PaymentTypeView;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface PaymentTypePresenter extends AlarmPresenter<PaymentTypeView, AlarmNoClient>
{

    void updatePaymentTypeView();

    void continueButtonClicked();
}
