package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse

/**
 * Response to the call that updates the enrollment status of an intercom contact. It carries no payload of its own.
 */
class UpdateIntercomContactEnrollmentStatusResponse : BaseCommandResponse()
