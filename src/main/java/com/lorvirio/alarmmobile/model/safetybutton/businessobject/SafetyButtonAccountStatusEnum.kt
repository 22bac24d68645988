/*
 * Maps numeric account status codes to named statuses. Any code outside -1 to 2 resolves to
 * NOT_SET.
 */
package com.lorvirio.alarmmobile.model.safetybutton.businessobject

enum class SafetyButtonAccountStatusEnum(val statusCode: Int, val statusName: String) {
    NOT_SET(-1, "NotSet"),
    INACTIVE(0, "Inactive"),
    ACTIVE(1, "Active"),
    PENDING(2, "Pending");

    companion object {
        fun getStatusByCode(statusCode: Int): SafetyButtonAccountStatusEnum {
            return values().firstOrNull { it.statusCode == statusCode }
                ?: NOT_SET
        }
    }
}
