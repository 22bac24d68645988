/*
 * Describes an intercom reader as a ReaderItem that passes its id and customer id to the parent,
 * and adds a reader type that defaults to ADC and a list of linked cameras that is empty by
 * default.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol

import com.lorvirio.alarmmobile.android.feature.intercom.bussinessobject.IntercomReaderType

data class IntercomReaderItem(
    override var id: Int = 1,
    override var customerId: Int = 1,
    var intercomReaderType: IntercomReaderType = IntercomReaderType.ADC,
    var associatedCameraItems: List<IntercomAssociatedCameraItem> = emptyList()
) : ReaderItem(id, customerId) {
    companion object
}
