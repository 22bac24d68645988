/*
 * Holds ResTuple items from two resource ids, the second defaulting to an empty string.
 */
package com.lorvirio.alarmmobile.commonui.collection

import com.lorvirio.alarmmobile.commonui.R

open class ItemResourcesCollection protected constructor(
        firstResId: Int,
        secondResId: Int = R.string.empty_string
) : BaseResourcesCollection<ResTuple>(firstResId, secondResId) {

    companion object
}
