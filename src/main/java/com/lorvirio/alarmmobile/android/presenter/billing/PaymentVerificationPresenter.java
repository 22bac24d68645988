/*
 * Contract between the payment verification screen and its presenter. The view forwards checkbox,
 * dialog, switch, back and confirm events. autoPaySwitchTouched and handleBackButton return
 * whether the presenter consumed the event.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.PaymentVerificationView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface PaymentVerificationPresenter extends AlarmPresenter<PaymentVerificationView, PaymentVerificationClient>
{
    void updatePaymentVerificationView();

    void savePaymentChecked();

    void savePaymentUnchecked();

    void cancelSavePaymentDialogClicked();

    void replaceSavePaymentDialogClicked();

    void confirmPaymentButtonClicked(int accountId);

    boolean handleBackButton();

    boolean autoPaySwitchTouched(int accountId, boolean switchIsSwitchingToOn);
}
