/*
 * Holds one error code with its details and UTC date, plus an optional click callback that is
 * marked transient and so is not written when the item is serialized. The date can be given to the
 * constructor or set later from a GMT XML date string.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.io.Serializable
import java.util.Date

class CarErrorCodeItem(
    var errorCode: String? = null,
    var errorDetails: String? = null,
    errorDateUtc: Date? = null,
    @Transient var onClicked: ((String?) -> Unit)? = null
) : Serializable {

    var errorDateUtc: Date? = errorDateUtc
        private set

    /**
     * Parses the string with BaseDateUtils.parseGmtXmlDate; outside the class this is the only way
     * to change the date, because the property setter is private.
     */
    fun setErrorDateUtc(errorDateUtc: String) {
        this.errorDateUtc = BaseDateUtils.parseGmtXmlDate(errorDateUtc)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarErrorCodeItem) return false

        if (errorCode != other.errorCode) return false
        if (errorDetails != other.errorDetails) return false
        if (errorDateUtc != other.errorDateUtc) return false
        // The callback counts toward equality, so two items with the same data but different
        // lambdas are unequal.
        if (onClicked != other.onClicked) return false

        return true
    }

    override fun hashCode(): Int {
        var result = errorCode?.hashCode() ?: 0
        result = 31 * result + (errorDetails?.hashCode() ?: 0)
        result = 31 * result + (errorDateUtc?.hashCode() ?: 0)
        result = 31 * result + (onClicked?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "CarErrorCodeItem(errorCode=$errorCode, errorDetails=$errorDetails, errorDateUtc=$errorDateUtc, onClicked=$onClicked)"
}
