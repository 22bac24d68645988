package com.lorvirio.alarmmobile.model.feature.enterprise

/**
 * Contains information about an enterprise panel
 *
 * @property customerId Identifier of the target enterprise commercial system
 * @property isCommercial Flag indicating if this system is from the commercial platform
 */
class SystemInfo(
    val customerId: Int,
    val unitDescription: String,
    val isCommercial: Boolean = false,
    val isAccountSuspended: Boolean = false,
) {
    /**
     * Unlike SystemUnit and SystemGroupSessionInfo, equality covers all four fields, not just the
     * id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemInfo) return false
        if (customerId != other.customerId) return false
        if (unitDescription != other.unitDescription) return false
        if (isCommercial != other.isCommercial) return false
        return isAccountSuspended == other.isAccountSuspended
    }

    /**
     * Uses the same four fields as equals, so equal objects always hash equally.
     */
    override fun hashCode(): Int {
        var result = customerId
        result = 31 * result + unitDescription.hashCode()
        result = 31 * result + isCommercial.hashCode()
        result = 31 * result + isAccountSuspended.hashCode()
        return result
    }

    override fun toString(): String {
        return "SystemInfo(customerId=$customerId, unitDescription=$unitDescription, isCommercial=$isCommercial, isAccountSuspended=$isAccountSuspended)"
    }
}
