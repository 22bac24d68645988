/*
 * Adds no members, so it carries only what BaseResponse holds.
 */
package com.lorvirio.alarmmobile.android.feature.msa.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetCustomerPermissionsResponse : BaseResponse() {
}
