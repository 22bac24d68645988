/*
 * Declares the navigation operations offered to screens: switching to another system by ID,
 * optionally with a login name, pushing or clearing fragments, and launching an activity.
 */
package com.lorvirio.alarmmobile.presentation.controller;

import android.content.Intent;

import com.lorvirio.alarmmobile.model.shared.multisystemaccess.SwitchingSystemFrom;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

public interface NativeViewTransitioner {
    void performTransition(int systemId, SwitchingSystemFrom switchingSystemFrom);

    void performTransition(int systemId, String loginName, SwitchingSystemFrom switchingSystemFrom);

    void pushFragment(AlarmFragment alarmFragment, boolean addToBackStack, boolean allowStateLoss);

    void removeAllFragments(boolean returningToDashboard);

    void startActivity(Intent intent);
}
