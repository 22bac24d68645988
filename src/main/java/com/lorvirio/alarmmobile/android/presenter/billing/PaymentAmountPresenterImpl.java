/*
 * Drives the screen where the user chooses how much to pay, taking every figure from the billing
 * summary the view already holds. updatePaymentAmountView fills in the due, past-due and total
 * rows and the currency symbol for a typed amount, then preselects one option by priority. The
 * selection callbacks enable or disable Continue for each option. continueButtonClicked resolves
 * the chosen amount and opens the next screen. Every amount check goes through isAmountValid, so
 * the button state and the final check use the same rule.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.content.Context;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.fragment.PaymentAmountView;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

import java.util.Locale;

public class PaymentAmountPresenterImpl extends AlarmPresenterImpl<PaymentAmountView, AlarmNoClient> implements PaymentAmountPresenter
{
    public PaymentAmountPresenterImpl(AlarmApplication application,
                                      IMultiSystemAccessManager multiSystemAccessManager,
                                      IRequestProcessor requestProcessor)
    {
        super(application, multiSystemAccessManager, requestProcessor);
    }

    @Override
    protected AlarmNoClient createClient()
    {
        return new AlarmNoClientImpl();
    }

    @Override
    public void updatePaymentAmountView()
    {
        // Any exception while reading, formatting or displaying the summary stops filling the
        // screen at that point and shows a local error instead.
        try
        {
            GetBillingSummaryResponse billingSummary = getView().getBillingSummary();

            getView().getViewContext();
            Locale locale = getView().getViewLocale();

            getView().displayBalanceDue(getView().formatDueDateUtc(billingSummary.getNextPaymentDueDateUtc()),
                    billingSummary.getFormattedNextPaymentAmount(locale));

            getView().displayPastDue(getView().formatDueDateUtc(billingSummary.getPastDueDateUtc()),
                    billingSummary.getFormattedAmountPastDue(locale));

            getView().displayTotal(getView().formatDueDateUtc(billingSummary.getDueDateUtc()),
                    billingSummary.getFormattedTotalAccountBalance(locale));

            // The Other Amount field gets only a currency symbol, derived from the view locale and
            // the summary's currency code.
            getView().displayOtherAmountCurrencySymbol(BillingUtils.getSymbol(locale, billingSummary.getCurrencyCode()));

            boolean isPastDueAmountPositive = BillingUtils.isAmountGreaterThanZero(billingSummary.getAmountPastDue());
            boolean isBalanceDueAmountPositive = BillingUtils.isAmountGreaterThanZero(billingSummary.getNextPaymentAmount());
            // The default choice follows a priority. A positive past-due amount wins even when a
            // balance is also due. Otherwise a positive next payment is chosen, and otherwise
            // Other Amount. For example, a zero past-due amount with a positive next payment
            // preselects balance due. Total is never preselected.
            if (isPastDueAmountPositive)
            {
                getView().showPastDueAlert();
                getView().setPastDueRadioButton(true);
            }
            else if (isBalanceDueAmountPositive)
            {
                getView().setBalanceDueRadioButton(true);
            }
            else
            {
                getView().setOtherAmountRadioButton(true);
            }
        }
        catch (Exception e)
        {
            getView().showLocalError();
        }
    }

    @Override
    public void continueButtonClicked()
    {
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();

        // Only an invalid Other Amount shows a message to the user.
        boolean showAmountInvalid = false;
        // Each summary option takes its amount string as it is from the summary. Only Other Amount
        // uses the user's typed text, and only that case sets showAmountInvalid.
        String amountToPay = "";
        if (getView().isBalanceDueChecked())
        {
            amountToPay = billingSummary.getNextPaymentAmount();
        }
        else if (getView().isPastDueChecked())
        {
            amountToPay = billingSummary.getAmountPastDue();
        }
        else if (getView().isTotalChecked())
        {
            amountToPay = billingSummary.getTotalAccountBalance();
        }
        else if (getView().isOtherAmountChecked())
        {
            showAmountInvalid = true;
            amountToPay = getView().getOtherAmount();
        }

        // A valid amount moves on as the raw string. With a saved payment method, the user next
        // chooses between it and another method. Without one, the other-payment-type screen opens
        // directly.
        if (isAmountValid(amountToPay))
        {
            if (billingSummary.hasSavedPaymentMethod())
            {
                getView().startPaymentTypeView(billingSummary, amountToPay);
            }
            else
            {
                getView().startOtherPaymentTypeView(billingSummary, amountToPay);
            }
        }
        else if (showAmountInvalid)
        {

            Context context = getView().getViewContext();
            getView().showToastMessage(context.getString(R.string.billing_invalid_amount_message));
        }
    }

    @Override
    public void balanceDueSelected()
    {
        // Continue is enabled only when this option's amount passes isAmountValid, so a zero
        // balance cannot be carried forward.
        disableContinueButtonIfInvalidAmount(getView().getBillingSummary().getNextPaymentAmount());
    }

    @Override
    public void pastDueSelected()
    {
        disableContinueButtonIfInvalidAmount(getView().getBillingSummary().getAmountPastDue());
    }

    @Override
    public void totalSelected()
    {
        disableContinueButtonIfInvalidAmount(getView().getBillingSummary().getTotalAccountBalance());
    }

    @Override
    public void otherAmountSelected()
    {
        // Other Amount always enables Continue, because the typed value can only be checked on
        // click, where an invalid value produces the toast.
        getView().setContinueButtonEnabled(true);
    }

    private void disableContinueButtonIfInvalidAmount(String amount)
    {
        getView().setContinueButtonEnabled(isAmountValid(amount));
    }

    /**
     * This is the single amount rule shared by the button state and the click handler.
     */
    private boolean isAmountValid(String amount)
    {
        return BillingUtils.isAmountGreaterThanZero(amount);
    }
}
