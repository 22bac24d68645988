/*
 * Checks PermissionsManagerImpl's read/write answers for each stored level, and that adding a
 * permission again replaces its level. It also checks that a copy keeps its own levels once the
 * original changes.
 */
package com.lorvirio.alarmmobile.model.shared.permissions

import org.junit.Assert.assertEquals
import org.junit.Test

/** The read/write rule that every PermissionsChecker of a screen or command asks. */
class PermissionsManagerImplTest {

    /**
     * Pairs the read and write answers, so each assert checks both rights at once.
     */
    private fun PermissionsManager.rights(permission: PermissionEnum) =
        hasReadPermissions(permission) to hasWritePermissions(permission)

    @Test
    fun levelsGrantReadAndWriteAndCopiesStandApart() {
        val manager = PermissionsManagerImpl()
        manager.addPermission(PermissionEnum.REMOTE_ARMING, PermissionValueEnum.READ_WRITE)
        manager.addPermission(PermissionEnum.VIEW_LIVE_VIDEO, PermissionValueEnum.READ)
        manager.addPermission(PermissionEnum.USER_CODES, PermissionValueEnum.NONE)

        assertEquals(true to true, manager.rights(PermissionEnum.REMOTE_ARMING))
        assertEquals(true to false, manager.rights(PermissionEnum.VIEW_LIVE_VIDEO))
        assertEquals(false to false, manager.rights(PermissionEnum.USER_CODES))
        // GARAGE_DOORS was never added, so it gets the same answer as NONE: no read and no write.
        assertEquals(false to false, manager.rights(PermissionEnum.GARAGE_DOORS))

        // A later level replaces the earlier one; a copy keeps the levels it was made with.
        val copy = manager.copy()
        // Moves REMOTE_ARMING down from READ_WRITE to READ and adds GARAGE_DOORS, both after the
        // copy was taken.
        manager.addPermission(PermissionEnum.REMOTE_ARMING, PermissionValueEnum.READ)
        manager.addPermission(PermissionEnum.GARAGE_DOORS, PermissionValueEnum.READ_WRITE)
        assertEquals(true to false, manager.rights(PermissionEnum.REMOTE_ARMING))
        assertEquals(true to true, manager.rights(PermissionEnum.GARAGE_DOORS))
        // The copy still answers READ_WRITE for REMOTE_ARMING, and GARAGE_DOORS stays absent from
        // it.
        assertEquals(true to true, copy.rights(PermissionEnum.REMOTE_ARMING))
        assertEquals(true to false, copy.rights(PermissionEnum.VIEW_LIVE_VIDEO))
        assertEquals(false to false, copy.rights(PermissionEnum.GARAGE_DOORS))
    }
}
