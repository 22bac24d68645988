package com.lorvirio.alarmmobile.android.presenter.billing;

import com.lorvirio.alarmmobile.android.fragment.ViewPaymentMethodView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

/**
 * Presenter for the ViewPaymentMethodFragment
 */
public interface ViewPaymentMethodPresenter extends AlarmPresenter<ViewPaymentMethodView, ViewPaymentMethodClient> {

    /**
     * Opens the manage payment method screen when the edit button is clicked
     */
    void editMenuButtonClicked();

    /**
     * Prevent user from going back while manage payment method request is in progress
     *
     * @return true, if back button clicked while request in progress
     */
    boolean handleBackButton();

    /**
     * Permits the user to continue with having auto-pay enabled after ToS is accepted
     *
     * @param in_accountId Account id.
     */
    void termsDialogAcceptClicked(int in_accountId);

    /**
     * Re-enables the auto-pay switch after ToS is declined
     */
    void termsDialogCancelClicked();

    /**
     * Shows or assigns correct view data to corresponding setting fields.
     */
    void updatePaymentMethodView();

    /**
     * Determines if loading AutoPay is possible, then proceeds with being able to click switch.
     * @param in_accountId Account id on current session.
     * @param in_isChecked Switch status, either checked or not
     * @return Always true
     */
    boolean autoPaySwitchTouched(int in_accountId, boolean in_isChecked);
}
