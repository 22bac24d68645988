/*
 * Keeps one PermissionValueEnum per PermissionEnum in an EnumMap, and adding the same permission
 * again replaces its value.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import java.util.EnumMap

class PermissionsManagerImpl : PermissionsManager {
  private val permissions = EnumMap<PermissionEnum, PermissionValueEnum>(PermissionEnum::class.java)

  override fun addPermission(permission: PermissionEnum, value: PermissionValueEnum) {
    permissions[permission] = value
  }

  /**
   * A permission that was never added counts as unreadable, the same as NONE.
   */
  override fun hasReadPermissions(permission: PermissionEnum) =
      permissions[permission] != null && permissions[permission] != PermissionValueEnum.NONE

  override fun hasWritePermissions(permission: PermissionEnum) =
      permissions[permission] == PermissionValueEnum.READ_WRITE

  /**
   * The copy has its own map, so later additions to either manager stay separate.
   */
  override fun copy(): PermissionsManager {
    return PermissionsManagerImpl().apply {
      this@PermissionsManagerImpl.permissions.forEach { addPermission(it.key, it.value) }
    }
  }
}
