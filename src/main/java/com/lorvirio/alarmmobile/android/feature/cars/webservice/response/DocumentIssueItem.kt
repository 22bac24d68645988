/*
 * Holds one document issue as a Serializable data class whose fields default to -1 or empty.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import java.io.Serializable

data class DocumentIssueItem (

        var issueDescription: String = "",
        var documentId: Long = -1,
        var expirationDateUtc: String = "",
        var issueType: Int = -1,
        var documentType: Int = -1
) : Serializable {
    companion object
}
