/*
 * Binds an arming view type to the command-checkbox presenter contract, fixing its client type to
 * ArmingClient.
 */
package com.lorvirio.alarmmobile.android.feature.security.presenter;

import com.lorvirio.alarmmobile.android.feature.security.client.ArmingClient;
import com.lorvirio.alarmmobile.android.feature.security.ui.view.ArmingView;
import com.lorvirio.alarmmobile.android.presenter.CommandCheckBoxPresenter;

public interface ArmingPresenter<V extends ArmingView> extends CommandCheckBoxPresenter<V, ArmingClient> {
}
