/*
 * Defines the user actions the add or edit payment method screen passes to its presenter: saving,
 * confirming a replacement, back navigation, auto pay switch touches and page changes.
 */
package com.lorvirio.alarmmobile.android.presenter.billing;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.fragment.AddEditPaymentMethodWithSetAutoPayView;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;

public interface AddEditPaymentMethodWithSetAutoPayPresenter extends
        AlarmPresenter<AddEditPaymentMethodWithSetAutoPayView, AddEditPaymentMethodWithSetAutoPayClient>
{
    void saveMenuButtonClicked(int userId);

    void replacePaymentMethodButtonClicked(int userId, Bundle outDialogBundle);

    boolean handleBackButton();

    /**
     * Returns true only when the presenter took over the touch by starting the terms flow.
     */
    boolean autoPaySwitchTouched(int userId, boolean isAutoPayEnabled, int childPosition, Bundle outDialogBundle);

    void pageSelected(int pageNumber, boolean skipOnePaymentMethodOnlyDialog);
}
