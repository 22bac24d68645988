/*
 * Identifies which screen opened the global presence explainer dialog, each with an integer code.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject

enum class GlobalPresenceExplainerDialogSourceEnum(val source: Int) {
    GlobalPresenceCard(0),
    SchedulesFragment(1)
}
