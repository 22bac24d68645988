/*
 * Shows a ContactInfoItem as a clickable list row.
 */
package com.lorvirio.alarmmobile.android.feature.importcontact.presentable

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ClickableRecyclableListItemPresentable
import com.lorvirio.alarmmobile.android.feature.importcontact.businesslogic.ContactInfoItem

/**
 * A [ClickableRecyclableListItemPresentable] subclass that is associated with a displayable
 * [ContactInfoItem].
 */
class ImportContactItemPresentable(contactInfoItem: ContactInfoItem) :
    ClickableRecyclableListItemPresentable<ContactInfoItem>(contactInfoItem) {

    /**
     * The row's primary text is the item's category label, not its phone number or email value.
     */
    override fun getPrimaryText(): String = item.itemCategory
}
