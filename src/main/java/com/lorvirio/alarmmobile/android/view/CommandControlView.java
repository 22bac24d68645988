package com.lorvirio.alarmmobile.android.view;

import android.view.View;

/**
 * Contract for one command control's view: visibility, enabled state, weighted layout, TalkBack
 * action text and click handling.
 */
public interface CommandControlView {

    void setVisibility(int visibility);

    boolean isEnabled();

    void setLayoutParameters(float weight);
    void setTalkBackActionDescription(int actionDescription);
    void setActionListener(View.OnClickListener clickListener);
}
