/*
 * Names the EditQuickFilter action for a request otherwise built like QuickFilterRequest from an
 * id and filter.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter

class EditQuickFilterRequest(id: Int, quickFilter: QuickFilter) : QuickFilterRequest(id, quickFilter) {
    override fun getAction(): String = "EditQuickFilter"
}
