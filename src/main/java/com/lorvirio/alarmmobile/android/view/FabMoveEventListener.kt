/*
 * Callback with a single method that receives the view, possibly null, for a move action.
 */
package com.lorvirio.alarmmobile.android.view

import android.view.View

interface FabMoveEventListener {
    fun onActionMove(v: View?)
}
