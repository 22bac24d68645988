package com.lorvirio.alarmmobile.android.listener;

import com.lorvirio.alarmmobile.android.businessobject.CommandControl;

/**
 * Receives the interactions with command controls (buttons, check boxes); the control that was
 * interacted with is handed over, not the clicked view.
 *
 * @param <C> the type of control this listener handles
 */
public interface CommandControlActionListener<C extends CommandControl> {
    void onCommandControlInteraction(C control);
}
