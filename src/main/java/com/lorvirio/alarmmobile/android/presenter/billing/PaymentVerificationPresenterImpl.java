/*
 * Runs the final payment review. It shows the amount and the masked method, offers to save a new
 * method or enroll in auto-pay, and submits one combined request that pays and optionally saves
 * the method and sets auto-pay. Requests go out through PaymentVerificationClientImpl, and results
 * come back through onUpdate and onNoConnection. While a request is outstanding the processing
 * flag is set, which makes handleBackButton return true. Each Started/Ended notify pair toggles
 * the matching dialog and controls. The payment's context is stored in a Bundle under fixed keys
 * and read back when the response arrives.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.PaymentVerificationView;
import com.lorvirio.alarmmobile.android.permission.BillingViewChangePaymentMethodPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.request.GetTermsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.OneTimePayWithAddEditPayMethAndSetAutoPayRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetTermsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.OneTimePayWithAddEditPayMethAndSetAutoPayResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class PaymentVerificationPresenterImpl
        extends AlarmPresenterImpl<PaymentVerificationView, PaymentVerificationClient>
        implements PaymentVerificationPresenter
{
    /**
     * Set once the user accepts the replace dialog and never cleared in this class, so later
     * rechecks of Save skip the dialog.
     */
    private boolean mAcceptedToReplacePaymentMethod;
    /**
     * Assigned only after a successful terms response, so a failed fetch is requested again on the
     * next toggle.
     */
    private GetTermsResponse mCachedTermsResponse;

    public PaymentVerificationPresenterImpl(AlarmApplication alarmApplication,
                                            IMultiSystemAccessManager multiSystemAccessManager,
                                            IRequestProcessor requestProcessor)
    {
        super(alarmApplication, multiSystemAccessManager, requestProcessor);
    }

    @Override
    public void updatePaymentVerificationView()
    {
        try
        {
            GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
            PaymentMethodInfo selectedPaymentMethodInfo = getView().getSelectedPaymentMethodInfo();
            String currencyCode = billingSummary.getCurrencyCode();
            String amount = getView().getAmountToPay();

            // The selected method counts as on record only when a saved method exists and equals
            // the selection. confirmPaymentButtonClicked repeats this same rule, so both must
            // change together.
            boolean isUsingPaymentMethodOnRecord = billingSummary.hasSavedPaymentMethod() ?
                    selectedPaymentMethodInfo.equals(billingSummary.getPaymentMethodInfo()) : false;
            // A new method gets the save option, with the permission result telling the view
            // whether saving is allowed. The method on record gets the auto-pay option only while
            // auto-pay is off. On record with auto-pay already on shows neither.
            if (!isUsingPaymentMethodOnRecord)
            {
                boolean canEditPaymentMethods = hasSufficientPermissions(new BillingViewChangePaymentMethodPermissionsChecker());
                getView().showOptionToSaveNewPayment(canEditPaymentMethods);
            }
            else if (!billingSummary.isAutoPayEnabled())
            {
                getView().showOptionToEnrollInAutoPay();
            }

            // The raw amount string is formatted here with the view locale and the summary's
            // currency code.
            getView().displayAmount(BillingUtils.formatCurrency(getView().getViewLocale(), currencyCode, amount));

            // Payment method type 0 is a bank account (ACH), 1 is a credit card
            if (selectedPaymentMethodInfo.getPaymentMethodType() == 0)
            {
                String bankAccountNumber
                        = BillingUtils.maskNumber(selectedPaymentMethodInfo.getAchAccountNumber(), false);
                String formattedBankInfo
                        = BillingUtils.formatPaymentMethod(selectedPaymentMethodInfo.getNickname(), bankAccountNumber);
                getView().displayBankAccountInfo(formattedBankInfo);
            }
            else if (selectedPaymentMethodInfo.getPaymentMethodType() == 1)
            {
                String cardAccountNumber
                        = BillingUtils.maskNumber(selectedPaymentMethodInfo.getCreditCardNumber(), false);
                String cardInfo = BillingUtils.formatPaymentMethod(selectedPaymentMethodInfo.getNickname(),
                        cardAccountNumber);
                getView().displayCreditCardInfo(cardInfo);
            }

            // Reached only if nothing above threw; any exception skips the authorization text and
            // shows a local error.
            getView().displayPaymentAuthorization();
        } catch (Exception e) {
            getView().showLocalError();
        }
    }

    @Override
    public void savePaymentChecked()
    {
        if (mAcceptedToReplacePaymentMethod)
        {
            // If they didn't cancel the first time, then turn on the replace payment method as saved
            replaceSavePaymentDialogClicked();
        }
        else
        {
            // Until the user accepts, each check of Save shows the dialog. Cancelling it unchecks
            // the box again.
            getView().showReplacePaymentMethodDialog();
        }
    }

    @Override
    public void savePaymentUnchecked()
    {
        // Unchecking Save also hides the auto-pay option and turns the switch off, so
        // confirmPaymentButtonClicked then reads auto-pay as off.
        getView().hidePaymentMethodNicknameContainerView();
        getView().hideOptionToEnrollInAutoPay();
        getView().setAutoPaySwitchChecked(false);
    }

    @Override
    public void cancelSavePaymentDialogClicked()
    {
        // Only the box is reset. mAcceptedToReplacePaymentMethod stays false, so the dialog
        // appears again next time.
        getView().setSavePaymentMethodCheckBox(false);
    }

    @Override
    public void replaceSavePaymentDialogClicked()
    {
        // The flag is set before the views are shown, so savePaymentChecked calls this method
        // directly on later checks.
        mAcceptedToReplacePaymentMethod = true;
        getView().showPaymentMethodNicknameContainerView();
        getView().showOptionToEnrollInAutoPay();
    }

    @Override
    public boolean autoPaySwitchTouched(int accountId, boolean switchIsSwitchingToOn)
    {
        // Returns false, leaving the event to the view, when switchIsSwitchingToOn is true or the
        // summary needs no terms. Only the remaining case, not switching to on while terms must be
        // accepted, fetches or reuses the terms and returns true.
        if (switchIsSwitchingToOn || !getView().getBillingSummary().mustAcceptTerms())
        {
            return false;
        }
        else
        {
            getTermsAndConditions(accountId);
            return true;
        }
    }

    private void getTermsAndConditions(int accountId)
    {
        // The flag is set on both paths. On the cached path, handleGetTermsResponse clears it at
        // once and runs the Ended notification even though no Started notification was sent.
        super.setProcessingRequest(true);
        if (!hasCachedTermsResponse())
        {
            notifyViewGetTermsRequestStarted();
            getClient().doGetTermsRequest(accountId);
        }
        else
        {
            handleGetTermsResponse(mCachedTermsResponse);
        }
    }

    private boolean hasCachedTermsResponse()
    {
        return mCachedTermsResponse != null;
    }

    @Override
    public void confirmPaymentButtonClicked(int accountId)
    {
        // The button is disabled first so repeated taps cannot submit twice. In this class it is
        // enabled again only on the empty-nickname return below and in onNoConnection after a
        // retried payment fails.
        getView().setConfirmPaymentButtonEnabled(false);
        getView().hideAllInvalidInputMessages();

        // Variable declarations
        GetBillingSummaryResponse billingSummary  = getView().getBillingSummary();
        String                    currencyCode    = billingSummary.getCurrencyCode();
        String                    amountToPay     = getView().getAmountToPay();
        PaymentMethodInfo         paymentMethod   = getView().getSelectedPaymentMethodInfo();
        boolean initialIsUsingPaymentMethodOnRecord
                                                  = billingSummary.hasSavedPaymentMethod() ?
                                                    paymentMethod.equals(billingSummary.getPaymentMethodInfo()) : false;
        boolean usingAutoPay                      = getView().isAutoPaySwitchOn();
        boolean addPaymentMethodAsSaved           = false;

        // Determine payment method
        PaymentMethodInfo selectedPaymentMethodInfo;
        // The method on record sends the summary's own method info. A new method sends the view's
        // object and is saved only if the save box is checked.
        if (initialIsUsingPaymentMethodOnRecord)
        {
            selectedPaymentMethodInfo = billingSummary.getPaymentMethodInfo();
        }
        else
        {
            addPaymentMethodAsSaved = getView().isSavePayMethodForFutureChecked();
            if (addPaymentMethodAsSaved)
            {
                String accountNickName = getView().getAccountNicknameInput();
                // An empty nickname stops before any request and enables the button again so the
                // user can correct the input.
                if (StringUtils.isNullOrEmpty(accountNickName))
                {
                    getView().showPaymentMethodNicknameIsEmpty();
                    getView().setConfirmPaymentButtonEnabled(true);
                    return;
                }
                else
                {
                    // The nickname is written onto the object returned by
                    // getSelectedPaymentMethodInfo, and that same object is sent below.
                    paymentMethod.setNickname(accountNickName);

                }
            }

            selectedPaymentMethodInfo = paymentMethod;
        }

        // Do request
        super.setProcessingRequest(true);
        notifyViewOneTimePayRequestStarted();

        // These keys must match the ones read in handleOneTimePaymentResponse. The response
        // handler rebuilds its context from them instead of reading the view again.
        Bundle withAddEditPayMethAndSetAutoPay = new Bundle();
        withAddEditPayMethAndSetAutoPay.putParcelable("selected_payment_method_info",
                selectedPaymentMethodInfo);
        withAddEditPayMethAndSetAutoPay.putString("amount_to_pay",
                amountToPay);
        withAddEditPayMethAndSetAutoPay.putString("currency_code",
                currencyCode);
        withAddEditPayMethAndSetAutoPay.putBoolean("save_payment_method_for_future",
                addPaymentMethodAsSaved);
        withAddEditPayMethAndSetAutoPay.putBoolean("enroll_in_auto_pay",
                usingAutoPay);

        // initialIsUsingPaymentMethodOnRecord is sent as usesSavedPaymentMethod, and the save-box
        // state as alsoAddNewPayMethodAsSavedMethod.
        getClient().doOneTimePayWithAddEditPayMethAndSetAutoPayRequest(accountId,
                                                                       selectedPaymentMethodInfo,
                                                                       usingAutoPay,
                                                                       usingAutoPay,
                                                                       currencyCode,
                                                                       amountToPay,
                                                                       initialIsUsingPaymentMethodOnRecord,
                                                                       addPaymentMethodAsSaved,
                                                                       withAddEditPayMethAndSetAutoPay);
    }

    @Override
    public boolean handleBackButton()
    {
        // Returns true while a terms or payment request is outstanding, reporting the back press
        // as handled.
        return super.isProcessingRequest();
    }

    private void notifyViewGetTermsRequestStarted()
    {
        getView().setAutoPaySwitchEnabled(false);
        getView().showProgressDialog();
    }

    private void notifyViewGetTermsRequestEnded()
    {
        getView().dismissActiveProgressDialog();
        getView().setAutoPaySwitchEnabled(true);
    }

    private void notifyViewOneTimePayRequestStarted()
    {
        getView().setConfirmPaymentButtonEnabled(false);
        getView().showProcessingPaymentDialog();
    }

    private void notifyViewOneTimePayRequestEnded()
    {
        getView().dismissActiveProgressDialog();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T baseResponse, Bundle bundle)
    {
        // Response types other than these two are ignored.
        if (baseResponse instanceof OneTimePayWithAddEditPayMethAndSetAutoPayResponse)
        {
            handleOneTimePaymentResponse((OneTimePayWithAddEditPayMethAndSetAutoPayResponse) baseResponse, bundle);
        }
        else  if (baseResponse instanceof GetTermsResponse)
        {
            handleGetTermsResponse((GetTermsResponse)baseResponse);
        }
    }

    private void handleOneTimePaymentResponse(OneTimePayWithAddEditPayMethAndSetAutoPayResponse response,
                                              Bundle requestBundle)
    {
        // If the view is null, it could cause a null pointer exception to call any methods that
        // require the view
        if (getView() == null)
        {
            return;
        }

        // The progress dialog is dismissed and the flag cleared before the outcome is examined.
        // Processing therefore ends for every payment response that arrives while the view exists,
        // even when no confirmation view follows.
        notifyViewOneTimePayRequestEnded();
        super.setProcessingRequest(false);

        String currencyCode = requestBundle.getString("currency_code");
        String amountToPay = requestBundle.getString("amount_to_pay");
        PaymentMethodInfo selectedPaymentMethodInfo
                = requestBundle.getParcelable("selected_payment_method_info");
        boolean addPaymentMethodAsSaved
                = requestBundle.getBoolean("save_payment_method_for_future");
        boolean usingAutoPay
                = requestBundle.getBoolean("enroll_in_auto_pay");

        String transactionId = "";
        String amountPaid = "";
        boolean isTransactionSuccess = false;
        boolean hasErrorMessage = false;
        String errorMessage = "";

        // The cases are checked in this order. On full success, the server's amount and
        // transaction id are shown. If the payment itself failed, the requested amount is shown as
        // a failure. If the payment succeeded but the requested save failed, or then the requested
        // auto-pay failed, the result is shown as a success with the server's error message. The
        // save failure is tested first.
        if (response.isSuccess())
        {
            amountPaid = response.getAmountPaid();
            isTransactionSuccess = true;
            transactionId = response.getTransactionId();
        }
        else if (!response.isOneTimePaymentSuccess())
        {
            // No payment was made, so the confirmation shows the requested amount from the bundle,
            // with no transaction id.
            amountPaid = amountToPay;
        }
        else if (addPaymentMethodAsSaved && !response.isAddEditPaymentMethodSuccess())
        {
            amountPaid = response.getAmountPaid();
            isTransactionSuccess = true;
            transactionId = response.getTransactionId();
            hasErrorMessage = true;
            errorMessage = response.getErrorMessage();
        }
        else if (usingAutoPay && !response.isSetAutoPaySuccess())
        {
            amountPaid = response.getAmountPaid();
            isTransactionSuccess = true;
            transactionId = response.getTransactionId();
            hasErrorMessage = true;
            errorMessage = response.getErrorMessage();
        }
        else
        {
            // isSuccess is false, yet none of the checked sub-steps failed, so no confirmation
            // view is started; the processing state was already cleared above.
            return;
        }

        startConfirmationView(isTransactionSuccess,
                              currencyCode,
                              amountPaid,
                              transactionId,
                              selectedPaymentMethodInfo,
                              hasErrorMessage,
                              errorMessage);
    }

    private void handleGetTermsResponse(GetTermsResponse response)
    {
        // If the view is null, it could cause a null pointer exception to call any methods that
        // require the view
        if (getView() == null)
        {
            return;
        }

        // The progress dialog is dismissed and the switch enabled again whether the fetch
        // succeeded or not.
        notifyViewGetTermsRequestEnded();

        super.setProcessingRequest(false);
        if (response.isSuccess())
        {
            mCachedTermsResponse = response;
            getView().showTermsAndConditionsDialog(response.getTermsAndConditions());
        }
        else
        {
            getView().showErrorFromServer(response.getErrorMessage());
        }
    }

    private void startConfirmationView(boolean success, String currencyCode, String amount,
                                       String receiptId, PaymentMethodInfo paymentMethodInfo,
                                       boolean hasErrorMsg, String errorMsg)
    {
        getView().startPaymentConfirmationView(success, currencyCode, amount, receiptId,
                paymentMethodInfo, hasErrorMsg, errorMsg);
    }

    @Override
    public <T extends BaseRequest> void onNoConnection(T request)
    {
        // If the view is null, it could cause a null pointer exception to call any methods
        // that require the view
        if (getView() == null)
        {
            return;
        }

        // Before a retry has happened, the progress UI and processing flag stay as they are;
        // super.onNoConnection runs in both cases.
        if (request.hasRetried())
        {
            if (request instanceof GetTermsRequest)
            {
                notifyViewGetTermsRequestEnded();
            }
            else if (request instanceof OneTimePayWithAddEditPayMethAndSetAutoPayRequest)
            {
                notifyViewOneTimePayRequestEnded();
                // After a failed retried payment, Confirm is enabled again so the user can submit
                // again.
                getView().setConfirmPaymentButtonEnabled(true);
            }

            super.setProcessingRequest(false);
        }

        super.onNoConnection(request);
    }

    @Override
    public void onRetryDialogConfirmed(String requestClassName)
    {
        // If getView() is null when it is called, it will cause a null pointer exception
        if (getView() != null)
        {
            // Restores the progress state for the request being retried, matched by the same
            // canonical names PaymentVerificationClientImpl.isUpdateRelevant accepts. Other names
            // only set the flag.
            super.setProcessingRequest(true);
            if (GetTermsRequest.class.getCanonicalName().equals(requestClassName))
            {
                notifyViewGetTermsRequestStarted();
            }
            else if (OneTimePayWithAddEditPayMethAndSetAutoPayRequest.class.getCanonicalName().equals(requestClassName))
            {
                notifyViewOneTimePayRequestStarted();
            }
        }
    }

    @Override
    protected PaymentVerificationClient createClient()
    {
        // Registers this presenter as the client's listener, using the application and request
        // processor the base presenter holds.
        return new PaymentVerificationClientImpl(mAlarmApplication, mRequestProcessor, this);
    }
}
