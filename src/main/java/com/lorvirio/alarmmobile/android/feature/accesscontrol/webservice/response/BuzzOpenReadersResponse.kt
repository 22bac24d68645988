/*
 * Holds the BuzzOpenReaders reply and adds nothing to the shared base response.
 */
package com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

internal class BuzzOpenReadersResponse: BaseResponse() {

}
