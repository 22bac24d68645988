package com.lorvirio.alarmmobile.android.adapter;

import com.lorvirio.alarmmobile.android.businessobject.CommandButton;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.presenter.CommandDevicePresenter;

/**
 * Hands a pressed command button to the presenter. The button's position is its key in the
 * resources collection the buttons were built from (see BaseControlsAdapter).
 *
 * @param <P> the presenter receiving the presses
 */
public class CommandButtonActionHandler<P extends CommandDevicePresenter> implements CommandControlActionListener<CommandButton> {
    private final P mPresenter;

    public CommandButtonActionHandler(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCommandControlInteraction(CommandButton button) {
        mPresenter.onCommandButtonPress(button.getControlPosition());
    }
}
