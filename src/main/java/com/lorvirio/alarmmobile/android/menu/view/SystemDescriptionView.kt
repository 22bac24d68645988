package com.lorvirio.alarmmobile.android.menu.view

/**
 * View that displays the description of the selected system.
 */

interface SystemDescriptionView {

    fun updateCustomerAccountName(name: String)

    fun hideCustomerButtonGlyph()

    fun setupBottomNavForCustomerChanged()

    fun setOnSystemSelectorClickListener(listener: OnSystemSelectorClickListener?)

    fun hideCustomerListIfTableLandscape()
}
