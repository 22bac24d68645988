package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.ViewPaymentMethodView;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.request.GetTermsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SetAutoPayRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetTermsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.android.webservice.response.SetAutoPayResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

/**
 * Presenter for the ViewPaymentMethodFragment
 */
public class ViewPaymentMethodPresenterImpl extends AlarmPresenterImpl<ViewPaymentMethodView, ViewPaymentMethodClient>
        implements ViewPaymentMethodPresenter {

    /* Terms response kept after the first successful GetTerms request, so it is not fetched again. */
    private GetTermsResponse mCachedTermsResponse;


    public ViewPaymentMethodPresenterImpl(AlarmApplication in_alarmApplication) {
        super(in_alarmApplication);
    }

    @Override
    protected ViewPaymentMethodClient createClient() {
        return new ViewPaymentMethodClientImpl(mAlarmApplication, mRequestProcessor, this);
    }


    @Override
    public void updatePaymentMethodView() {

        // The view must already hold a billing summary. Payment types other than 0 and 1 show no
        // account details, but the switch is still set.
        GetBillingSummaryResponse billingSummaryResponse = getView().getBillingSummaryResponse();
        PaymentMethodInfo paymentMethodInfo = billingSummaryResponse.getPaymentMethodInfo();

        // Determine the payment type, and display the appropriate info
        if (paymentMethodInfo.getPaymentMethodType() == 0) {
            getView().displayBankAccountInfo(paymentMethodInfo.getNickname(),
                    maskNumberLong(paymentMethodInfo.getAchAccountNumber()));
        }
        else if (paymentMethodInfo.getPaymentMethodType() == 1) {

            String ccExpDate = BillingUtils.formatCreditCardExpDate(paymentMethodInfo.getCreditCardExpMonth(),
                    paymentMethodInfo.getCreditCardExpYear());

            getView().displayCreditCardInfo(paymentMethodInfo.getNickname(),
                    maskNumberLong(paymentMethodInfo.getCreditCardNumber()),
                    paymentMethodInfo.getNameOnPaymentMethod(),
                    ccExpDate);
        }

        // Set auto-pay switch value
        getView().setAutoPaySwitchChecked(billingSummaryResponse.isAutoPayEnabled());

    }


    /**
     * Display the terms & conditions to the user for auto-pay activation
     */
    private void getTermsAndConditions(int in_accountId) {

        // Processing is marked before either branch. handleGetTermResponse clears it again; on the
        // cached path that happens at once.
        super.setProcessingRequest(true);

        if (!hasCachedTermsResponse()) {
            // No cached terms yet, so request them from the server
            notifyViewRequestStarted();
            getClient().doGetTermsRequest(in_accountId);
        }
        else {
            // The cached response is replayed through the same handler, so the terms dialog shows
            // without a server request. The handler also dismisses the progress dialog and
            // re-enables the switch, even though this path never showed or disabled them.
            handleGetTermResponse(mCachedTermsResponse);
        }
    }

    /**
     * Return true if the ToS has been cached by fetching from the Get Terms API prior
     * @return true if ToS cache exists
     */
    private boolean hasCachedTermsResponse(){
        // Only a successful terms response is cached. A failed fetch is therefore requested again
        // on the next switch touch.
        return mCachedTermsResponse != null;
    }

    /**
     * Sends the user's auto-pay setting to the server
     */
    private void setAutoPay(int in_accountId, boolean in_autoPayEnabled) {

        // The processing flag blocks edit and back until the response, or a no-connection after a
        // retry, clears it.
        super.setProcessingRequest(true);
        notifyViewRequestStarted();

        Bundle setAutoPayBundle = new Bundle();
        // The requested state travels in the bundle. The handler reads it from there, not from the
        // response, to update the summary and the switch.
        setAutoPayBundle.putBoolean("auto_pay_enabled", in_autoPayEnabled);

        getClient().doSetAutoAutoPayRequest(in_accountId, in_autoPayEnabled, setAutoPayBundle);
    }

    /**
     * Opens the manage payment method screen when the edit button is clicked
     */
    @Override
    public void editMenuButtonClicked() {

        if (!super.isProcessingRequest()) {
            getView().startNextView();
        }
    }

    /**
     * Prevent user from going back while manage payment method request is in progress
     *
     * @return true, if a request is in progress
     */
    @Override
    public boolean handleBackButton() {
        // Returning true consumes the back press while a request is in flight.
        return (super.isProcessingRequest());
    }

    /**
     * User accepted Terms & Conditions, permitting auto-pay to be enabled
     */
    @Override
    public void termsDialogAcceptClicked(int in_accountId) {
        // This sends the enable request. The summary is changed only when that response succeeds.
        setAutoPay(in_accountId, true);
    }

    /**
     * Re-enables the auto-pay switch after ToS is declined
     */
    @Override
    public void termsDialogCancelClicked() {
        // User has declined to accept ToS, so the auto-pay switch becomes usable again
        getView().setAutoPaySwitchEnabled(true);
    }

    /**
     * Allow user to enable/disable auto-pay, terms and conditions must be accepted before switch can be turned on
     */
    @Override
    public boolean autoPaySwitchTouched(int in_accountId, boolean in_isChecked) {

        // in_isChecked is the value prior to the switch being touched, so a checked switch means auto pay is being disabled
        if (in_isChecked) {
            setAutoPay(in_accountId, false);
        }
        else {
            // Determine if terms and conditions need to be displayed in a dialog to the user
            GetBillingSummaryResponse billingSummaryResponse = getView().getBillingSummaryResponse();
            // Terms are checked only when enabling. A successful enable clears this flag, so later
            // enables skip the dialog.
            if (billingSummaryResponse.mustAcceptTerms()) {
                getTermsAndConditions(in_accountId);
            }
            else {
                setAutoPay(in_accountId, true);
            }
        }
        // This is true on every path.
        return true;
    }

    /**
     * Disables toggle button, and shows progress dialog while either loading ToS or waiting for SetAutoPay response.
     */
    private void notifyViewRequestStarted() {
        getView().setAutoPaySwitchEnabled(false);
        getView().showAutoPayProgressDialog();
    }

    /**
     * Hides SetAutoPay progress dialog and enables toggle button.
     */
    private void notifyViewRequestEnded(){
        getView().dismissAutoPayProgressDialog();
        getView().setAutoPaySwitchEnabled(true);
    }



    @Override
    public <T extends BaseResponse> void onUpdate(T in_response, Bundle in_bundle) {

        if (in_response instanceof SetAutoPayResponse) {
            handleSetAutoPayResponse((SetAutoPayResponse)in_response, in_bundle);
        }
        else if (in_response instanceof GetTermsResponse) {
            handleGetTermResponse((GetTermsResponse)in_response);
        }

    }

    /**
     * Prompt view with next steps, base on response from server.
     *
     * @param in_response Auto-pay response from Server.
     * @param in_autoPayBundle Bundle holding the requested auto-pay state.
     */
    private void handleSetAutoPayResponse(SetAutoPayResponse in_response, Bundle in_autoPayBundle){

        if (getView() == null) {
            return;
        }

        // The switch and dialog are restored before the result is checked, so they reset on
        // failure too.
        notifyViewRequestEnded();

        super.setProcessingRequest(false);

        // Requested auto-pay state
        boolean autoPayEnabled = in_autoPayBundle.getBoolean("auto_pay_enabled");

        if (!in_response.isSuccess()) {
            getView().showErrorFromServer(in_response.getErrorMessage());
        }
        else { // Auto-Pay setting has been saved

            // Only a successful save updates the cached summary. On failure it keeps its previous
            // state.
            getView().getBillingSummaryResponse().setAutoPayEnabled(autoPayEnabled);

            if (autoPayEnabled) {
                // After auto-pay is enabled, the terms no longer need accepting, so enabling it
                // again skips the dialog.
                getView().getBillingSummaryResponse().setMustAcceptTerms(false);
            }

            // Show whether auto-pay is on or off
            getView().setAutoPaySwitchChecked(autoPayEnabled);
        }
    }

    /**
     * Prompt view with display, when terms are received.
     *
     * @param in_response ToS data from Server.
     */
    private void handleGetTermResponse(GetTermsResponse in_response){

        if (getView() == null){
            return;
        }

        notifyViewRequestEnded();
        super.setProcessingRequest(false);

        if (!in_response.isSuccess()) {
            getView().showErrorFromServer(in_response.getErrorMessage());
        }
        else {
            // Show terms dialog
            mCachedTermsResponse = in_response;
            getView().showTermsAndConditionsDialog(in_response.getTermsAndConditions());
        }
    }

    /**
     * Masks Credit Card and ACH numbers for security purposes.
     *
     * @param in_number The entire number.
     * @return String Masked number.
     */
    private String maskNumberLong(String in_number) {
        return BillingUtils.maskNumber(in_number, true);
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(T in_request) {

        if (getView() == null) {
            return;
        }
        else if (in_request.hasRetried()) {
            // After the first failed attempt the switch stays disabled and processing stays set.
            // They are reset only once the request has already been retried.
            if (in_request instanceof SetAutoPayRequest || in_request instanceof GetTermsRequest) {
                notifyViewRequestEnded();
                super.setProcessingRequest(false);
            }
        }
        super.onNoConnection(in_request);
    }

    @Override
    public void onRetryDialogConfirmed(String in_requestClassName) {

        if (getView() == null) {
            return;
        }

        // This runs for any request class. It restores the same lock and progress dialog the
        // original request set.
        super.setProcessingRequest(true);
        notifyViewRequestStarted();
    }

}
