/*
 * Represents the choice between the default selectable background and a specific background
 * resource id.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders

sealed class SelectableBackground {
    object DefaultSelectableBackground : SelectableBackground()
    class SelectableResource(val resourceId: Int) : SelectableBackground()
}
