/*
 * A CommandDeviceView for dialogs, redeclaring dismissDialog with the same signature.
 */
package com.lorvirio.alarmmobile.android.view;

import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;

public interface CommandDialogDeviceView<P extends CommandDevicePresenter> extends CommandDeviceView<P> {
    @Override
    void dismissDialog();
}
