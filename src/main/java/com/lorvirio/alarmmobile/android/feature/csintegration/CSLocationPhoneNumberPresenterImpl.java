/*
 * Loads, shows, validates and saves the phone numbers for a location. On the first start it asks
 * the client to fetch the numbers. onUpdate then stores the limits and values from the get
 * response and builds the inputs, and each later start rebuilds the inputs from the stored list.
 * saveAndSendPhoneNumbers checks every stripped entry and sends only when no input has an error
 * and the minimum count is met; the set response shows success, its error message or a generic
 * error. mPhoneNumbers is the shared current list: both the view and the get response replace it,
 * and shouldShowChangesLostWarningDialog compares against it.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.csintegration.webservice.GetCSLocationPhoneNumberResponse;
import com.lorvirio.alarmmobile.android.util.CSPhoneNumberUtils;
import com.lorvirio.alarmmobile.android.webservice.response.BaseCentralStationResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SetCSLocationPhoneNumberResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;

public class CSLocationPhoneNumberPresenterImpl
        extends AlarmPresenterImpl<CSLocationPhoneNumberView, CSLocationPhoneNumberClient>
        implements CSLocationPhoneNumberPresenter {

    /**
     * Stays true until any response arrives, and onStartCalled uses it to choose between fetching
     * again and redrawing from the stored list.
     */
    private boolean mIsComingForTheFirstTime = true;

    private ArrayList<String> mPhoneNumbers = new ArrayList<>();
    /**
     * Stays 0 until a get response arrives, so before that any count of filled numbers passes the
     * minimum check.
     */
    private int mMinRequiredPhoneNumbers;
    /**
     * Number of inputs to show, taken from the response's maximum rather than from the size of the
     * returned list.
     */
    private int mPhoneNumbersCount;
    /**
     * When true, an empty field has its error cleared on save; when false, an empty field keeps
     * whatever error it last showed.
     */
    private boolean isDeletePhoneNumbersAllowed;

    public CSLocationPhoneNumberPresenterImpl(AlarmApplication aApplication, IMultiSystemAccessManager aMultiSystemAccessManager, IRequestProcessor aRequestProcessor) {
        super(aApplication, aMultiSystemAccessManager, aRequestProcessor);
    }

    @Override
    protected CSLocationPhoneNumberClient createClient() {
        return new CSLocationPhoneNumberClientImpl(mAlarmApplication, mRequestProcessor, this);
    }
    /**
     * Pads the list with empty strings up to mPhoneNumbersCount so the view gets a value for each
     * input; for example, a count of 3 with ["a"] becomes ["a", "", ""]. A longer list is left as
     * it is.
     */
    private void setPhoneNumberInputs() {
        if (mPhoneNumbers == null) {
            mPhoneNumbers = new ArrayList<>();
        }

        if (mPhoneNumbersCount > mPhoneNumbers.size()) {
            int index = mPhoneNumbers.size();
            for (; index < mPhoneNumbersCount; index++) {
                mPhoneNumbers.add("");
            }
        }


        if (getView() != null) {
            getView().setupPhoneNumberInputs(mPhoneNumbersCount, mPhoneNumbers);
            getView().toggleInstructionsText(mPhoneNumbersCount);
        }
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T aResponse, Bundle aBundle) {
        // Cleared for every response type, so after a failed save the next onStartCalled redraws
        // from the stored list instead of fetching again.
        mIsComingForTheFirstTime = false;
        if (aResponse instanceof GetCSLocationPhoneNumberResponse) {
            mMinRequiredPhoneNumbers = ((GetCSLocationPhoneNumberResponse) aResponse).getRequiredNumberOfPhoneNumbers();
            mPhoneNumbersCount = ((GetCSLocationPhoneNumberResponse) aResponse).getMaxNumberOfPhoneNumbers();
            mPhoneNumbers = ((GetCSLocationPhoneNumberResponse) aResponse).getLocationPhoneNumbers();
            isDeletePhoneNumbersAllowed = ((GetCSLocationPhoneNumberResponse) aResponse).canDeletePhoneNumbers();

            if(getView() != null) {
                setPhoneNumberInputs();
            }

        } else if (aResponse instanceof SetCSLocationPhoneNumberResponse){
            BaseCentralStationResponse setPhoneNumberResponse = (SetCSLocationPhoneNumberResponse)aResponse;
            if(getView() != null) {
                if (setPhoneNumberResponse.isSuccess()) {
                    getView().showSuccessToastAndFinishFragment();
                } else if (!StringUtils.isNullOrEmpty(setPhoneNumberResponse.getErrorMessage())) {
                    getView().showToast(setPhoneNumberResponse.getErrorMessage());
                } else {
                    getView().showGenericError();
                }
            }
        }

        // Runs for both response types and ends the loading state that onStartCalled or
        // saveAndSendPhoneNumbers started.
        if (getView() != null) {
            getView().showTheButtonsFromMenu();
            getView().showHideProgressBar(false);
            getView().hideTheKeyboard();
        }
    }

    @Override
    public void onStartCalled(int aCustomerID) {
        if (getView() != null) {
            if (!mIsComingForTheFirstTime) {
                setPhoneNumberInputs();
                getView().showHideProgressBar(false);
                getView().showTheButtonsFromMenu();
            } else {
                if (getClient() != null) {
                    getClient().doGetCSLocationPhoneNumberRequest(aCustomerID);
                    getView().showHideProgressBar(true);
                    getView().hideTheButtonsFromMenu();
                }
            }
        }
    }

    @Override
    public void saveAndSendPhoneNumbers(ArrayList<String> aNewPhoneNumbers, int aCustomerId) {
        // Stored before the view and client checks, so the entries are kept for the next redraw
        // even when nothing is sent.
        mPhoneNumbers = aNewPhoneNumbers;

        boolean presenterCanUseTheDataFromUI = true;
        if (getView() == null) {
            presenterCanUseTheDataFromUI = false;
        }
        if (getClient() == null) {
            presenterCanUseTheDataFromUI = false;
        }
        if (presenterCanUseTheDataFromUI) {
            boolean activeBackendErrors = false;
            ArrayList<String> listOfStrippedNumbers = new ArrayList<>();
            int numberOfPhoneNumbers = 0;
            // Empty stripped entries are still added to the list, so each position matches its
            // input index in the request and in the error calls.
            for (int index = 0; index < aNewPhoneNumbers.size(); index++) {
                String phoneNumberField = aNewPhoneNumbers.get(index);
                String strippedPhoneNumber = CSPhoneNumberUtils.stripPhoneNumber(phoneNumberField.trim());
                listOfStrippedNumbers.add(strippedPhoneNumber);
                if (!strippedPhoneNumber.isEmpty()) {
                    numberOfPhoneNumbers += 1;
                    StringBuilder phoneNumberBackendError = new StringBuilder();
                    if (!CSPhoneNumberUtils.isPhoneNumberValid(getView().getViewContext(), strippedPhoneNumber, phoneNumberBackendError)) {
                        String phoneNumberError = phoneNumberBackendError.toString();
                        getView().setErrorForInput(index, phoneNumberError);

                        activeBackendErrors = true;
                    } else {
                        getView().setErrorEnabled(index, false);
                    }
                } else if (isDeletePhoneNumbersAllowed) {
                    getView().setErrorEnabled(index, false);
                }
            }
            // For example, with a minimum of 2 and entries ["5551234", ""], only one number
            // counts, so the error shows and sending is blocked.
            if (numberOfPhoneNumbers >= mMinRequiredPhoneNumbers) {
                getView().showPhoneNumbersError(false, mMinRequiredPhoneNumbers);
            } else {
                getView().showPhoneNumbersError(true, mMinRequiredPhoneNumbers);
                activeBackendErrors = true;
            }
            // The request goes out only when no input failed and the count passed; the view stays
            // in the loading state until onUpdate.
            if (!activeBackendErrors) {
                getClient().doSaveCSLocationPhoneNumberRequest(aCustomerId, StringUtils.buildStringList(listOfStrippedNumbers));
                getView().hideTheButtonsFromMenu();
                getView().showHideProgressBar(true);
                getView().hideTheKeyboard();
            }
        }
    }

    @Override
    public boolean shouldShowChangesLostWarningDialog(ArrayList<String> aPhoneNumbers) {
        if (getView() != null) {
            if (!CollectionUtilsKt.isNullOrEmpty(mPhoneNumbers) && !CollectionUtilsKt.isNullOrEmpty(aPhoneNumbers)) {
                if (aPhoneNumbers.size() != mPhoneNumbers.size()) {
                    getView().showChangesLostWarningDialog();
                    return true;
                }
                for (int index = 0; index < mPhoneNumbers.size(); index++) {
                    String stringFromUI = mPhoneNumbers.get(index);
                    String stringFromBackend = aPhoneNumbers.get(index);
                    if (!stringFromUI.equals(stringFromBackend)) {
                        getView().showChangesLostWarningDialog();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void updatePhoneNumbersFromUI(ArrayList<String> aPhoneNumbers) {
        mPhoneNumbers = aPhoneNumbers;
    }
}
