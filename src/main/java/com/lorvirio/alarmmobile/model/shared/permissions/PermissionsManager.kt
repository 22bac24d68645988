package com.lorvirio.alarmmobile.model.shared.permissions

/**
 * Maps each PermissionEnum to a PermissionValueEnum for the current user. The checks answer from
 * the levels added so far.
 */
interface PermissionsManager {
  /**
   * @param[permission] The permission to add
   * @param[value] The permission value to add
   */
  fun addPermission(permission: PermissionEnum, value: PermissionValueEnum)

  /**
   * @param[permission] The permission to check for
   *
   * @return true if the user has read permission; false otherwise
   */
  fun hasReadPermissions(permission: PermissionEnum): Boolean

  /**
   * @param[permission] The permission to check for
   *
   * @return true if the user has write permission; false otherwise
   */
  fun hasWritePermissions(permission: PermissionEnum): Boolean

  /**
   * Retrieves a copy of the permissions mapping.
   *
   * @return The copy of all permissions; may be empty
   */
  fun copy(): PermissionsManager
}
