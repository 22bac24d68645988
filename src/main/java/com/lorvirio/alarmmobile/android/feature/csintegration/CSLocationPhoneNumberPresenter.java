/*
 * Defines what the fragment calls on its presenter. onStartCalled loads data for a customer,
 * updatePhoneNumbersFromUI stores edited texts, shouldShowChangesLostWarningDialog answers whether
 * to warn before leaving, and saveAndSendPhoneNumbers submits the numbers.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration;

import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

import java.util.ArrayList;

public interface CSLocationPhoneNumberPresenter extends AlarmPresenter<CSLocationPhoneNumberView, CSLocationPhoneNumberClient>
{
    void saveAndSendPhoneNumbers(ArrayList<String> phoneNumbers, int customerId);
    boolean shouldShowChangesLostWarningDialog(ArrayList<String> phoneNumbers);
    void updatePhoneNumbersFromUI(ArrayList<String> phoneNumbers);
    void onStartCalled(int customerId);
}
