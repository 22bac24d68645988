/*
 * Validates the payment method entered on the other payment type screen. If it is valid, the
 * presenter hands the converted method, the billing summary and the entered amount to the next
 * view. It builds an AlarmNoClientImpl and queues no requests of its own, so nothing is sent from
 * here.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.OtherPaymentTypeView;
import com.lorvirio.alarmmobile.android.util.BillingUtils;
import com.lorvirio.alarmmobile.android.util.PaymentMethodHelper;
import com.lorvirio.alarmmobile.android.webservice.response.GetBillingSummaryResponse;
import com.lorvirio.alarmmobile.android.webservice.response.PaymentMethodInfo;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient;
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

public class OtherPaymentTypePresenterImpl extends 
        AlarmPresenterImpl<OtherPaymentTypeView, AlarmNoClient> implements OtherPaymentTypePresenter
{

    public OtherPaymentTypePresenterImpl(AlarmApplication inAlarmApplicationContext)
    {
        super(inAlarmApplicationContext);
    }

    @Override
    protected AlarmNoClient createClient()
    {
        return new AlarmNoClientImpl();
    }

    @Override
    public void continueButtonClicked()
    {
        // Old messages are cleared so that only this attempt's validation errors remain visible.
        getView().hideAllInvalidInputMessages();
        
        GetBillingSummaryResponse billingSummary = getView().getBillingSummary();
        // The amount is forwarded as entered, since only the payment method is validated here.
        String amountToPay = getView().getAmountToPay();
        Bundle newPaymentMethodBundle = getView().getNewPaymentMethod();
        
        boolean isPaymentMethodInvalid = PaymentMethodHelper.updateViewIfPaymentMethodIsInvalid(getView(), newPaymentMethodBundle);
        // An invalid method stops here, and the next view is not started.
        if (!isPaymentMethodInvalid)
        {
            PaymentMethodInfo newPaymentMethodInfo = BillingUtils.convertToPaymentMethodInfo(newPaymentMethodBundle);
            getView().startNextView(billingSummary, newPaymentMethodInfo, amountToPay);
        }
    }

}
