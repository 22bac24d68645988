package com.lorvirio.alarmmobile.presentation.controller

import androidx.fragment.app.Fragment

import com.lorvirio.alarmmobile.core.dialog.DialogListener

/**
 * Allows navigation to a specific tab of the bottom navigation
 */
interface BackStackController {

    /**
     * Sets up the bottom navigation menu to match the status of the fragment back stack.
     * It will not highlight any of the bottom nav objects if there is no child fragment already displayed.
     */
    fun setupBottomNavForCustomerChanged()

    /**
     * Takes a container fragment and brings it to the top of the back stack. If it does not exist in the stack, it will
     * create it and bring it to the top. If it does exist, it will bring that container fragment to the top. If the active
     * child fragment is not top of the child list, then the bottom nav will be updated.
     * @param containerId - container fragment.
     */
    fun <T> attachFragmentToBackstack(containerId: T, id: Int) where T : Fragment, T : DialogListener
}
