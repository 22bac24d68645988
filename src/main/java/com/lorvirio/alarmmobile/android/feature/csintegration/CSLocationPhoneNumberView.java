/*
 * Contract that the phone-number presenter drives: loading and menu state, the keyboard, setting
 * up the inputs, errors by input index, the minimum-count error, toasts, the unsaved-changes
 * dialog, and closing after a successful save.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration;

import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;

public interface CSLocationPhoneNumberView extends AlarmView<CSLocationPhoneNumberPresenter> {
    void showHideProgressBar(boolean shouldShow);
    void setupPhoneNumberInputs(int numberOfPhoneNumbers, ArrayList<String> phoneNumbers);
    void setErrorForInput(int input, String inputError);
    void setErrorEnabled(int aInput, boolean aEnabled);
    void showPhoneNumbersError(boolean shouldShow, int numberOfMinimumPhoneNumbers);

    void showToast(String aToast);

    void showGenericError();

    void showChangesLostWarningDialog();

    void toggleInstructionsText(int numberOfPhoneNumbers);

    void showTheButtonsFromMenu();

    void hideTheKeyboard();

    void hideTheButtonsFromMenu();

    void showSuccessToastAndFinishFragment();
}
