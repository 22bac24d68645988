/*
 * Contract for a control bound to a view and an action listener, with enabled state, visibility,
 * layout weight and a position that callers can query.
 */
package com.lorvirio.alarmmobile.android.businessobject;

import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.view.CommandControlView;

public interface CommandControl<V extends CommandControlView, L extends CommandControlActionListener> {
    void setView(V view);

    void setCommandControlActionListener(L commandControlActionListener);

    void setEnabled(boolean enabled);

    void setVisibility(int visibilityFlag);

    int getControlPosition();

    boolean isEnabled();

    void setLayoutWeight(float layoutWeight);
}
