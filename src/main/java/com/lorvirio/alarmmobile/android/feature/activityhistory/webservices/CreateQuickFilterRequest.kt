/*
 * Quick filter request whose only difference from QuickFilterRequest is sending the
 * CreateQuickFilter action.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter

class CreateQuickFilterRequest(customerId: Int, quickFilter: QuickFilter) :
    QuickFilterRequest(customerId, quickFilter) {

    override fun getAction(): String = "CreateQuickFilter"
}
