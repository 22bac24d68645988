package com.lorvirio.alarmmobile.android.adapter;

import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.presenter.CommandCheckBoxPresenter;
import com.lorvirio.alarmmobile.android.view.CommandCheckBox;

/**
 * Hands a checked command check box to the presenter.
 *
 * @param <P> the presenter receiving the check boxes
 */
public class CommandCheckBoxActionHandler<P extends CommandCheckBoxPresenter> implements CommandControlActionListener<CommandCheckBox> {
    private final CommandCheckBoxPresenter mPresenter;

    public CommandCheckBoxActionHandler(CommandCheckBoxPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onCommandControlInteraction(CommandCheckBox checkBox) {
        mPresenter.onCommandCheckBoxChecked(checkBox);
    }
}
