/*
 * Holds one car issue: a type id, description, date, details and its related CarErrorCodeItem
 * list. Every field has a non-null default, and equality and hashing cover all fields.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.io.Serializable
import java.util.Date

class CarIssueItem(
    var issueTypeId: Int = 0,
    var issueDesc: String = "",
    issueDate: Date = Date(),
    var issueDetails: String = "",
    var errorCodeList: List<CarErrorCodeItem> = emptyList()
) : Serializable {

    var issueDate: Date = issueDate
        private set

    /**
     * Replaces the date by parsing a GMT XML date string, since the property's own setter is
     * private.
     */
    fun setIssueDate(issueDate: String) {
        this.issueDate = BaseDateUtils.parseGmtXmlDate(issueDate)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarIssueItem) return false

        if (issueTypeId != other.issueTypeId) return false
        if (issueDesc != other.issueDesc) return false
        if (issueDate != other.issueDate) return false
        if (issueDetails != other.issueDetails) return false
        // List equality calls CarErrorCodeItem.equals on each element, so differing click
        // callbacks make otherwise identical issues unequal.
        if (errorCodeList != other.errorCodeList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = issueTypeId.hashCode()
        result = 31 * result + issueDesc.hashCode()
        result = 31 * result + issueDate.hashCode()
        result = 31 * result + issueDetails.hashCode()
        result = 31 * result + errorCodeList.hashCode()
        return result
    }

    override fun toString() = "CarIssueItem(issueTypeId=$issueTypeId, issueDesc=$issueDesc, issueDate=$issueDate, issueDetails=$issueDetails, errorCodeList=$errorCodeList)"
}
