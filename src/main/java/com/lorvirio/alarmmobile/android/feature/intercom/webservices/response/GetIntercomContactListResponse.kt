/*
 * Holds the intercom contact list as a BaseResponse subtype, and the list is required when the
 * object is built.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class GetIntercomContactListResponse(val contactList: List<IntercomContactListItem>) : BaseResponse()
