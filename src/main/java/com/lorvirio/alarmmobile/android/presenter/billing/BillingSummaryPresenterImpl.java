/*
 * Loads a user's billing summary and renders it. First come the amount and due date, either past
 * due or next payment; then come the saved payment method and auto pay state, or a no payment
 * method card. A successful response is cached and replayed on later loads unless a refresh is
 * forced, and getCachedResponse returns that same object. A server error, or any exception while
 * rendering such as a date parse failure, shows an error instead of the card views.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.BillingSummaryView;
import com.lorvirio.alarmmobile.android.permission.BillingViewChangePaymentMethodPermissionsChecker;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.request.GetBillingSummaryRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.text.ParseException;

public class BillingSummaryPresenterImpl extends AlarmPresenterImpl<
        BillingSummaryView, BillingSummaryClient> implements
        BillingSummaryPresenter
{

    /**
     * Holds the last successful response only; failed responses never replace it.
     */
    private GetBillingSummaryResponse mCachedResponse;

    public BillingSummaryPresenterImpl(
            AlarmApplication inAlarmApplicationContext,
            IMultiSystemAccessManager inMultiSystemAccessManager,
            IRequestProcessor inRequestProcessor)
    {
        super(inAlarmApplicationContext, inMultiSystemAccessManager, inRequestProcessor);
    }

    @Override
    public BillingSummaryClient createClient()
    {
        return new BillingSummaryClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    @Override
    public void getBillingSummary(int userId, boolean forceRefresh)
    {
        // Cached data is replayed through onUpdate with a null bundle, which the handler never
        // reads.
        if (!forceRefresh && hasCachedResponse())
        {
            onUpdate(mCachedResponse, null);
            return;
        }

        getClient().doGetBillingSummaryRequest(userId);
    }

    @Override
    public GetBillingSummaryResponse getCachedResponse()
    {
        return mCachedResponse;
    }

    @Override
    public boolean hasCachedResponse()
    {
        return mCachedResponse != null;
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T inResponse, Bundle inOutThisValue)
    {
        if (inResponse instanceof GetBillingSummaryResponse)
        {
            handleBillingSummaryResponse((GetBillingSummaryResponse) inResponse);
        }
    }
    
    private void handleBillingSummaryResponse(GetBillingSummaryResponse response)
    {
        if (getView() == null)
        {
            return;
        }
        
        String formattedNextPaymentAmount = "";
        String dueDate = "";
        
        try
        {
            if (!response.isSuccess())
            {
                getView().showErrorFromServer(response.getErrorMessage());
                return;
            }
            else
            {
                // Cached before rendering, so the response stays cached even if rendering then
                // throws.
                mCachedResponse = response;
                
                // Past due wins: a positive past due amount shows the past due figure and date,
                // and otherwise the next payment amount and date are shown.
                if (BillingUtils.isAmountGreaterThanZero(response.getAmountPastDue()))
                {
                    dueDate = getView().formatDueDateUtc(response.getPastDueDateUtc());
                    formattedNextPaymentAmount = response.getFormattedAmountPastDue(getView().getViewLocale());

                    // There is past due balance so show balance past due view
                    getView().displayBalancePastDue(formattedNextPaymentAmount, dueDate);
                }
                else
                {
                    dueDate = getView().formatDueDateUtc(response.getNextPaymentDueDateUtc());
                    formattedNextPaymentAmount = response.getFormattedNextPaymentAmount(getView().getViewLocale());

                    // There is a normal balance due, show the balance due view
                    getView().displayBalanceDue(formattedNextPaymentAmount, dueDate);
                }
                
                // Without the permission, the edit cards are hidden and auto pay is not rendered
                // at all.
                boolean canChangePaymentMethod = hasSufficientPermissions(
                        new BillingViewChangePaymentMethodPermissionsChecker());
                if (!canChangePaymentMethod)
                {
                    getView().hideEditPaymentMethodCards();
                }
                else if (response.hasSavedPaymentMethod())
                {
                    getView().showPaymentSettingsCard();
                    
                    // we have a payment method: 0 is ACH, 1 is credit card
                    switch (response.getPaymentMethodInfo().getPaymentMethodType())
                    {
                    // A type other than 0 or 1 shows neither account nor card info, though auto
                    // pay is still updated below.
                    case 0:
                        getView().displayBankAccountInfo(response.getPaymentMethodInfo().getNickname(), 
                                maskNumber(response.getPaymentMethodInfo().getAchAccountNumber()));
                        break;
                    case 1:
                        getView().displayCreditCardInfo(
                                response.getPaymentMethodInfo().getNickname(),
                                maskNumber(response.getPaymentMethodInfo().getCreditCardNumber()));
                        break;
                    }
                    
                    // Auto pay is rendered only when a payment method is saved and the user has
                    // the permission.
                    updateAutoPay(response.isAutoPayEnabled(), response.getNextPaymentDueDateUtc());
                }
                else
                {
                    // No saved payment method
                    getView().showNoPaymentMethodCard();
                }
            }
        }
        catch (Exception e)
        {
            // Catches the ParseException that updateAutoPay can throw, along with any runtime
            // failure. Returning here skips showCardViews, just as the server error branch does.
            BaseLogger.w(e, "Error in handleBillingSummaryResponse");
            getView().showLocalError();
            return;
        }
        
        // Reached only after a successful response has rendered without an exception.
        getView().showCardViews();
    }
    
    private String maskNumber(String inNumber)
    {
        return BillingUtils.maskNumber(inNumber, false);
    }
    
    /**
     * A null or empty due date hides the date and passes an empty string to the on or off display.
     * Otherwise the formatted date is shown and passed.
     */
    private void updateAutoPay(boolean isAutoPayEnabled, String nextPaymentDueDateUtc) throws ParseException
    {
        if (getView() == null)
        {
            return;
        }
        
        String dueDate = "";
        if (StringUtils.isNullOrEmpty(nextPaymentDueDateUtc))
        {
            getView().hideAutoPayDate();
        }
        else
        {
            dueDate = getView().formatDueDateUtc(nextPaymentDueDateUtc);
            getView().showAutoPayDate();
        }
        
        if (isAutoPayEnabled)
        {
            getView().displayAutoPayOn(dueDate);
        }
        else
        {
            getView().displayAutoPayOff(dueDate);
        }
    }
    
    /**
     * No busy state or progress is restored here when a retry is confirmed.
     */
    @Override
    public void onRetryDialogConfirmed(String requestType)
    {
    }
    
    @Override
    public <T extends BaseRequest> void onNoConnection(T inRequest)
    {
        if (getView() == null)
        {
            return;
        }

        // The progress indicator is dismissed only after the billing request has already been
        // retried. Every request is still passed to the superclass.
        if (inRequest instanceof GetBillingSummaryRequest && inRequest.hasRetried())
        {
            getView().dismissProgressIndicator();
        }

        super.onNoConnection(inRequest);
    }
    
}
