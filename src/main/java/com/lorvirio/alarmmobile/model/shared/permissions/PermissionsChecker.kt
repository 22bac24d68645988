package com.lorvirio.alarmmobile.model.shared.permissions

/**
 * A simple interface for validating that permission can execute the command.
 */
interface PermissionsChecker {
  /**
   * @param[manager] The [PermissionsManager] with the rights for the current user
   *
   * @return true if they have sufficient permission, false if they don't
   */
  fun hasSufficientPermissions(manager: PermissionsManager): Boolean
}
