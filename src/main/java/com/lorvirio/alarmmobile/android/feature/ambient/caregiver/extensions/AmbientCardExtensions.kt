/*
 * Makes sure a card list holds a client card labelled with the "me" string. If a client card
 * exists, it is renamed in place and the same list is returned. Otherwise a new list is returned
 * with an add-family client card appended, whose click runs onAddFamilyClick.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.extensions

import android.content.Context

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.model.AmbientCardItem
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.model.AmbientInitialModel

fun List<AmbientCardItem>.addOrUpdateClientCardItem(
    context: Context,
    onAddFamilyClick: ((AmbientCardItem) -> Unit)?
): List<AmbientCardItem> {
    // Only the first card with isClient set is considered. Any later client cards are left
    // untouched.
    with(firstOrNull { it.isClient }) {
        // This mutates the existing card, so callers holding the list see the new nick name.
        this?.nickName = context.getString(R.string.me)
        if (this == null) {
            // No client card yet: return a new list with an "add family" card appended
            return this@addOrUpdateClientCardItem +
                AmbientCardItem(
                    nickName = context.getString(R.string.me),
                    lastActivityDescription = context.getString(R.string.family_circle_you_are_not_sharing_with_your_family),
                    nickNameInitialModel = AmbientInitialModel(
                        context.getString(R.string.plus_sign),
                        R.dimen.ambient_care_giver_profile_photo_plus_sign_size
                    ),
                    isClient = true,
                    clickAction = onAddFamilyClick
                )
        }
    }

    // Reached only when a client card was found. It returns the original list instance.
    return this
}
