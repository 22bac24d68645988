/*
 * Callback that lets a card ask its host to show a DialogFragment under a given tag.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.card

import androidx.fragment.app.DialogFragment

interface CardDialogShower {
    fun showFragmentDialog(dialog: DialogFragment, tag: String)
}
