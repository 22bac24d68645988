/*
 * Drives the add or edit payment method screen. It validates the entered method, then sends one
 * request that saves the method and the auto pay choice, and updates the view's billing summary
 * from the outcome. A processing flag is set before each request and cleared by the matching
 * response or by a retried connection failure. That flag stops save and back from acting while a
 * request is in flight. Terms and conditions are fetched when the auto pay switch is touched while
 * off and the summary still requires acceptance, and after a first success they are reused from a
 * cache.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.AddEditPaymentMethodWithSetAutoPayView;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.util.PaymentMethodHelper;
import com.lorvirio.alarmmobile.android.util.PaymentMethodValidator;
import com.lorvirio.alarmmobile.android.webservice.request.AddEditPaymentMethodWithSetAutoPayRequest;
import com.lorvirio.alarmmobile.android.webservice.request.GetTermsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.AddEditPaymentMethodWithSetAutoPayResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetTermsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class AddEditPaymentMethodWithSetAutoPayPresenterImpl extends
        AlarmPresenterImpl<AddEditPaymentMethodWithSetAutoPayView, AddEditPaymentMethodWithSetAutoPayClient> implements
        AddEditPaymentMethodWithSetAutoPayPresenter
{
    /**
     * Set only by a successful terms response. Afterwards getTermsAndConditions skips the network
     * and reuses it for the rest of this presenter's life.
     */
    private GetTermsResponse mCachedTermsResponse;
    /**
     * Becomes true once the one payment method only dialog has been shown, so pageSelected shows
     * it at most once per presenter.
     */
    private boolean mWasOnePayMethOnlyDialogShown;
    
    public AddEditPaymentMethodWithSetAutoPayPresenterImpl(AlarmApplication inAlarmApplicationContext,
            IMultiSystemAccessManager inMultiSystemAccessManager, IRequestProcessor inRequestProcessor)
    {
        super(inAlarmApplicationContext, inMultiSystemAccessManager, inRequestProcessor);
    }

    @Override
    protected AddEditPaymentMethodWithSetAutoPayClient createClient()
    {
        return new AddEditPaymentMethodWithSetAutoPayClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void saveMenuButtonClicked(int userId)
    {
        // Ignored while a request is in flight, so repeated taps cannot queue a second save.
        if (!super.isProcessingRequest())
        {
            // Clears earlier messages first, so only the current validation result stays visible.
            getView().hideAllInvalidInputMessages();
            Bundle newPaymentMethodBundle = getView().getNewPaymentMethod();
            // When this is true, neither the replace dialog nor a save happens.
            boolean isPaymentMethodInvalid = PaymentMethodHelper.updateViewIfPaymentMethodIsInvalid(getView(), newPaymentMethodBundle);
            
            // Any user action other than 1 or 2 does nothing, even for a valid method.
            int userAction = getView().getUserAction();
            if (!isPaymentMethodInvalid)
            {
                // 2 replaces the saved payment method, 1 saves directly
                if (userAction == 2)
                {
                    // Nothing is saved here; the save happens only once
                    // replacePaymentMethodButtonClicked is called.
                    getView().showReplacePaymentMethodDialog(newPaymentMethodBundle);
                }
                else if (userAction == 1)
                {
                    saveNewPaymentMethod(userId, newPaymentMethodBundle);
                }
            }
        }
    }
    
    @Override
    public void replacePaymentMethodButtonClicked(int userId, Bundle inNewPaymentMethodBundle)
    {
        // Skips the processing check and validation done in saveMenuButtonClicked, and saves the
        // given bundle directly.
        saveNewPaymentMethod(userId, inNewPaymentMethodBundle);
    }
    
    /**
     * Marks the presenter busy and shows progress before queueing, so it is the response handler
     * that clears both. The bundle sent with the request records whether auto pay enrollment
     * changes, the converted method and the selected auto pay state, for the handler to read back.
     */
    private void saveNewPaymentMethod(int userId, Bundle outNewPaymentMethodBundle)
    {
        super.setProcessingRequest(true);
        getView().showProgressDialog();
        
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
        PaymentMethodInfo outNewPaymentMethodInfo = BillingUtils.convertToPaymentMethodInfo(outNewPaymentMethodBundle);
        
        boolean isAutoPayEnabledSelected = outNewPaymentMethodBundle.getBoolean("auto_pay_enabled");
        // Example: the summary has auto pay on and the user leaves it on, so this is false and the
        // request is a plain payment method save. Switching it off makes this true.
        boolean wasAutoEnrollmentChanged = billingSummary.isAutoPayEnabled() != isAutoPayEnabledSelected;
        
        Bundle outThisValue = new Bundle();
        outThisValue.putBoolean("auto_pay_enrollment_changed", wasAutoEnrollmentChanged);
        outThisValue.putParcelable("new_payment_method", outNewPaymentMethodInfo);
        outThisValue.putBoolean("auto_pay_enabled", isAutoPayEnabledSelected);
        
        getClient().doAddEditPaymentMethodWithSetAutoPayRequest(userId, outNewPaymentMethodInfo,
                wasAutoEnrollmentChanged, isAutoPayEnabledSelected, outThisValue);
    }

    @Override
    public boolean handleBackButton()
    {
        // While a request runs, back is reported as handled and no dialog is shown.
        if (super.isProcessingRequest())
        {
            return true;
        }
        
        Bundle newPaymentMethodBundle = getView().getNewPaymentMethod();
        // Any payment type other than 0 or 1 leaves this false, so back is not handled here.
        boolean hasUserInput = false;
        int selectedPaymentType = newPaymentMethodBundle.getInt("payment_method_type");
        
        // 0 is a bank account, 1 is a credit card
        if (selectedPaymentType == 0)
        {
            hasUserInput = PaymentMethodValidator.bankAccountViewHasUserInput(newPaymentMethodBundle);
        }
        else if (selectedPaymentType == 1)
        {
            hasUserInput = PaymentMethodValidator.creditCardViewHasUserInput(newPaymentMethodBundle);
        }
        
        if (hasUserInput)
        {
            getView().showUnSavedChangesDialog();
        }
        
        // True only when the unsaved changes dialog was shown.
        return hasUserInput;
    }
    
    @Override
    public boolean autoPaySwitchTouched(int userId, boolean isAutoPayEnabled, int childPosition, Bundle outDialogBundle)
    {
        // Acts only when the switch is currently off and the summary still requires terms
        // acceptance. It disables the switch at that position and starts the terms flow.
        if (!isAutoPayEnabled && getView().getBillingSummary().mustAcceptTerms())
        {
            getView().setAutoPaySwitchEnabled(false, childPosition);
            getTermsAndConditions(userId, outDialogBundle);
            return true;
        }
        
        return false;
    }
    
    private void getTermsAndConditions(int userId, Bundle outDialogBundle)
    {
        // The flag is set even on the cached path, where handleGetTermsResponse runs at once and
        // clears it again.
        super.setProcessingRequest(true);
        
        if (!hasCachedTermsResponse())
        {
            // Progress is shown only for the network call, though handleGetTermsResponse dismisses
            // the active progress dialog on both paths.
            getView().showProgressDialog();
            getClient().doGetTermsRequest(userId, outDialogBundle);
        }
        else
        {
            handleGetTermsResponse(mCachedTermsResponse, outDialogBundle);
        }
    }
    
    @Override
    public void pageSelected(int pageNumber, boolean skipOnePaymentMethodOnlyDialog)
    {
        // The caller can suppress the dialog entirely. Otherwise it appears only when a payment
        // method is already saved and the dialog has not been shown before.
        if (skipOnePaymentMethodOnlyDialog)
        {
            return;
        }
        else if (getView().getBillingSummary().hasSavedPaymentMethod() &&
                !mWasOnePayMethOnlyDialogShown)
        {
            getView().showOnePaymentMethodOnlyDialog();
            mWasOnePayMethOnlyDialogShown = true;
        }
    }

    private boolean hasCachedTermsResponse()
    {
        return mCachedTermsResponse != null;
    }
    
    @Override
    public <T extends BaseResponse> void onUpdate(T inResponse, Bundle inOutThisValue)
    {
        // Dispatches by response class, and any other response type is ignored. The bundle read by
        // the handlers carries the keys saveNewPaymentMethod stored.
        if (inResponse instanceof AddEditPaymentMethodWithSetAutoPayResponse)
        {
            handleAddEditPaymentMethodWithSetAutoPayResponse((AddEditPaymentMethodWithSetAutoPayResponse) inResponse, 
                    inOutThisValue);
        }
        else if (inResponse instanceof GetTermsResponse)
        {
            handleGetTermsResponse((GetTermsResponse) inResponse, inOutThisValue);
        }
    }
    
    private void handleAddEditPaymentMethodWithSetAutoPayResponse(
            AddEditPaymentMethodWithSetAutoPayResponse addEditPaymentMethodWithSetAutoPayResponse, Bundle outThisValue)
    {
        // If the view is gone, nothing happens, and that includes clearing the processing flag.
        if (getView() != null)
        {
            getView().dismissActiveProgressDialog();
            super.setProcessingRequest(false);
            
            boolean wasAutoEnrollmentChanged = outThisValue.getBoolean("auto_pay_enrollment_changed");
            GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
            // Failure is split by which part failed. If the method save failed, the message
            // depends on whether auto pay was also being changed. If only the auto pay step
            // failed, a partial success message is shown.
            if (!addEditPaymentMethodWithSetAutoPayResponse.isSuccess())
            {
                if (!addEditPaymentMethodWithSetAutoPayResponse.isAddEditPaymentMethodSuccess())
                {
                    if (wasAutoEnrollmentChanged)
                    {
                        getView().displayAddEditPaymentMethodAndSetAutoPayFailed(addEditPaymentMethodWithSetAutoPayResponse.getErrorMessage());
                    }
                    else
                    {
                        getView().displayAddEditPaymentMethodFailed(addEditPaymentMethodWithSetAutoPayResponse.getErrorMessage());
                    }
                }
                else if (!addEditPaymentMethodWithSetAutoPayResponse.isSetAutoPaySuccess())
                {
                    getView().displayAddEditPaymentMethodSucceededAndSetAutoPayFailed(
                            addEditPaymentMethodWithSetAutoPayResponse.getErrorMessage());
                }
            }
            else
            {
                // On full success, the summary held by the view is updated in place with the
                // method that was sent, taken from the bundle rather than the response.
                PaymentMethodInfo newPaymentMethodInfo = outThisValue.getParcelable("new_payment_method");
                billingSummary.setPaymentMethodInfo(newPaymentMethodInfo);
                
                if (!wasAutoEnrollmentChanged)
                {
                    getView().displayAddEditPaymentMethodSucceeded();
                }
                else
                {
                    boolean isAutoPayEnabledSelected = outThisValue.getBoolean("auto_pay_enabled");
                    getView().displayAddEditPaymentMethodAndSetAutoPaySucceeded();
                    // Enabling auto pay also clears mustAcceptTerms, so a later switch touch no
                    // longer fetches terms. Disabling it leaves that flag as it was.
                    billingSummary.setAutoPayEnabled(isAutoPayEnabledSelected);
                    if (isAutoPayEnabledSelected)
                    {
                        billingSummary.setMustAcceptTerms(false);
                    }
                }
            }
        }
    }
    
    private void handleGetTermsResponse(GetTermsResponse getTermsResponse, Bundle outDialogBundle)
    {
        if (getView() == null)
        {
            return;
        }
        
        getView().dismissActiveProgressDialog();
        super.setProcessingRequest(false);
        
        // On failure the cache stays empty, so the next qualifying switch touch requests the terms
        // again.
        if (!getTermsResponse.isSuccess())
        {
            getView().handleErrorFromServer(getTermsResponse.getErrorMessage(), outDialogBundle);
            return;
        }
        
        // Cached only after success, so a repeat touch reuses these terms without a request.
        mCachedTermsResponse = getTermsResponse;
        getView().showTermsAndConditionsDialog(getTermsResponse.getTermsAndConditions(), outDialogBundle);
    }
    
    @Override
    public <T extends BaseRequest> void onNoConnection(T inRequest)
    {
        if (getView() == null)
        {
            return;
        }

        // Progress and the processing flag are cleared only after the request has been retried, so
        // a first failure keeps the busy state. Every request type is still passed on to the
        // superclass.
        if (inRequest.hasRetried() &&
                (inRequest instanceof AddEditPaymentMethodWithSetAutoPayRequest || inRequest instanceof GetTermsRequest))
        {
            getView().dismissActiveProgressDialog();
            super.setProcessingRequest(false);
        }

        super.onNoConnection(inRequest);
    }

    @Override
    public void onRetryDialogConfirmed(String requestType)
    {
        if (getView() == null)
        {
            return;
        }

        // Confirming a retry puts the screen back into the busy state that a retried no connection
        // call had cleared.
        super.setProcessingRequest(true);
        getView().showProgressDialog();
    }
}
