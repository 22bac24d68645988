/*
 * Single-method contract for presenting a DialogFragment supplied by the caller.
 */
package com.lorvirio.alarmmobile.core.dialog

import androidx.fragment.app.DialogFragment

interface DialogDisplayer {
    fun showFragmentDialog(dialog: DialogFragment)
}
