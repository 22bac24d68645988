/*
 * Holds one permission entry as the two raw integers PermissionId and PermissionValue, with
 * properties and setters that convert them to and from PermissionEnum and PermissionValueEnum.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionItem(
    // Stored as raw ints; the enum accessors below convert them
    @Json(name = "PermissionId")
    var permissionEnumValue: Int = 0,
    @Json(name = "PermissionValue")
    var permissionValueEnumValue: Int = 0
) {
    val permission: PermissionEnum
        get() = PermissionEnum.fromInt(permissionEnumValue)
    val permissionValue: PermissionValueEnum
        get() = PermissionValueEnum.fromInt(permissionValueEnumValue)

    /**
     * A null enum stores 0, the same value the constructor defaults use.
     */
    fun setPermissionEnum(pe: PermissionEnum?) {
        permissionEnumValue = pe?.value ?: 0
    }

    fun setPermissionValueEnum(pve: PermissionValueEnum?) {
        permissionValueEnumValue = pve?.value ?: 0
    }

    override fun toString(): String =
        "PermissionItem{" +
            "Enum=" + permission +
            ", Value=" + permissionValue +
            '}'
}
