/*
 * Exposes four content fragments by role, each of which may be null.
 */
package com.lorvirio.alarmmobile.commonui.view.controller

import androidx.fragment.app.Fragment

interface ContentFragmentContainer {
    val decagonEmberViewFragment: Fragment?

    val alarmModeFragment: Fragment?

    val historyFragment: Fragment?

    val menuFragment: Fragment?
}
