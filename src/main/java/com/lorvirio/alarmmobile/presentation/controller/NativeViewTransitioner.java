package com.lorvirio.alarmmobile.presentation.controller;

import android.content.Intent;

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * Navigation contract for native screens. It covers transitions, pushing fragments, clearing the
 * fragment stack and launching activities.
 */
public interface NativeViewTransitioner {
    void performTransition(int i, SwitchingSystemFrom switchingSystemFrom);

    void performTransition(int i, String str, SwitchingSystemFrom switchingSystemFrom);

    void pushFragment(AlarmFragment alarmFragment, boolean z, boolean z2);

    void removeAllFragments(boolean z);

    void startActivity(Intent intent);
}
