/*
 * Builds the three kinds of row objects for the contacts list: contact rows, section headers and
 * add-contact slots. Each method passes its arguments straight to the constructor, so callers
 * decide ordering and flags.
 */
package com.lorvirio.alarmmobile.android.feature.csintegration.presenter

import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSAddContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSContactPresentable
import com.lorvirio.alarmmobile.android.feature.csintegration.ui.view.CSHeaderPresentable

/**
 * Separate factory class for creating [UpdatablePresentable]s of the
 * [RecyclerView]
 */
class CSItemPresentableFactory {

    /**
     * isDisplayOnly defaults to false, so a contact row is made editable unless the caller says
     * otherwise; order is passed through as a String.
     */
    fun makeCSContactPresentable(
        contactId: String, fullName: String, order: String,
        isPrimaryContact: Boolean, isDisplayOnly: Boolean = false
    ) =
        CSContactPresentable(
            contactId, fullName, order,
            isPrimaryContact, isDisplayOnly
        )

    /**
     * titleResId is an Android string resource ID passed through unchanged.
     */
    fun makeCSHeaderPresentable(
        titleResId: Int,
        isPrimaryContactHeader: Boolean,
        isDisplayOnly: Boolean
    ) =
        CSHeaderPresentable(titleResId, isPrimaryContactHeader, isDisplayOnly)

    /**
     * isDisplayOnly has no default here, so the caller must choose it.
     */
    fun makeCSAddContactPresentable(
        isPrimaryContact: Boolean,
        isAddButtonSpot: Boolean,
        isDisplayOnly: Boolean
    ) =
        CSAddContactPresentable(isPrimaryContact, isAddButtonSpot, isDisplayOnly)

}
