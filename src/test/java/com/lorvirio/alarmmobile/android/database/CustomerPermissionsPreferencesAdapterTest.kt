/*
 * Checks that CustomerPermissionsPreferencesAdapter keeps its systems and permissions across
 * instances. The test writes through one adapter, then reads each result through a new adapter
 * over the same preferences. Each new adapter must rebuild its state from what was stored, since
 * nothing is carried in memory between instances.
 */
package com.lorvirio.alarmmobile.android.database

import android.app.Application
import com.google.firebase.FirebaseApp
import com.lorvirio.alarmmobile.android.permission.PanelPanicCardPermissionChecker
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum
import com.lorvirio.alarmmobile.optional.ApptentiveClientImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The systems and permissions a log-in hands over are kept in preferences and read back by a
 * later start of the app (a new adapter over the same file).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CustomerPermissionsPreferencesAdapterTest {

    private val context = RuntimeEnvironment.getApplication()

    /** As the manifest's FirebaseInitProvider does on a device: the adapter reports to Crashlytics. */
    @Before
    fun startFirebase() {
        // A second initializeApp under the default name throws, so Firebase is started only when
        // no app exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
    }

    /**
     * Each call builds a new adapter, so whatever it answers was read back from storage.
     */
    private fun adapter() = CustomerPermissionsPreferencesAdapter(context, ApptentiveClientImpl)

    /**
     * Builds a system with the given id and name, a token of the form "customer-<id>", and
     * permissions stored as the enums' raw values.
     */
    private fun system(id: Int, name: String, vararg permissions: Pair<PermissionEnum, PermissionValueEnum>) =
        CustomerPermissionItem.emptyObject.apply {
            customerId = id
            unitDescription = name
            zoneInfoTimeZone = "America/Chicago"
            customerToken = "customer-$id"
            distanceUnit = 1
            this.permissions = permissions.map { PermissionItem(it.first.value, it.second.value) }
        }

    @Test
    fun aLoginsSystemsAndPermissionsSurviveARestart() {
        // The first argument is the default system, which becomes the selected one after a
        // restart.
        adapter().persist(
            4102,
            listOf(
                system(4101, "Lakeside", PermissionEnum.PANIC_BUTTON to PermissionValueEnum.READ_WRITE,
                    PermissionEnum.REMOTE_ARMING to PermissionValueEnum.READ_WRITE),
                system(4102, "Cabin", PermissionEnum.PANIC_BUTTON to PermissionValueEnum.READ_WRITE,
                    PermissionEnum.REMOTE_ARMING to PermissionValueEnum.READ,
                    PermissionEnum.HVAC_DASHBOARD to PermissionValueEnum.NONE)
            ),
            null
        )

        val restarted = adapter()
        // The default system is the selected one after a restart.
        val selected = restarted.selectedCustomerSessionInfo
        // 4102 is the default passed to persist above, so the "Cabin" system must be the selected
        // one.
        assertEquals(4102, selected.customerId)
        assertEquals("Cabin", selected.unitDescription)
        assertEquals("America/Chicago", selected.timeZone)
        assertEquals(1, selected.distanceUnit)
        val permissions = restarted.selectedPermissionsManager
        assertTrue(permissions.hasWritePermissions(PermissionEnum.PANIC_BUTTON))
        // REMOTE_ARMING was stored as READ for Cabin, so reading is allowed and writing is not;
        // HVAC_DASHBOARD stored as NONE grants no read.
        assertTrue(permissions.hasReadPermissions(PermissionEnum.REMOTE_ARMING))
        assertFalse(permissions.hasWritePermissions(PermissionEnum.REMOTE_ARMING))
        assertFalse(permissions.hasReadPermissions(PermissionEnum.HVAC_DASHBOARD))

        // Each system answers with its own permissions; an unknown system has none.
        assertEquals(setOf(4101, 4102), restarted.allCustomerIdsForCurrentSession)
        // The stored token matches despite the padding spaces; a token no system has gives -1.
        assertEquals(4101, restarted.getCustomerIdFromToken(" customer-4101 "))
        assertEquals(-1, restarted.getCustomerIdFromToken("customer-9"))
        assertTrue(restarted.accountHasPermission(4102, PanelPanicCardPermissionChecker()))
        assertFalse(restarted.accountHasPermission(4101, PanelPanicCardPermissionChecker()))
        // Each system keeps its own permissions: 4101 has REMOTE_ARMING as READ_WRITE, while the
        // selected 4102 has it only as READ.
        assertTrue(restarted.accountHasWritePermission(4101, PermissionEnum.REMOTE_ARMING))
        // 4200 has not been added yet.
        assertFalse(restarted.hasAccessToCustomer(4200))

        // A system added later joins the kept list.
        restarted.persist(system(4200, "Office", PermissionEnum.HVAC_DASHBOARD to PermissionValueEnum.READ))
        val again = adapter()
        assertEquals(setOf(4101, 4102, 4200), again.allCustomerIdsForCurrentSession)
        assertTrue(again.getCustomerSessionInfoForCustomerId(4200).permissionManager.hasReadPermissions(PermissionEnum.HVAC_DASHBOARD))

        // The next log-in replaces the kept systems: those it no longer lists are gone.
        again.persist(4200, listOf(system(4200, "Office")), null)
        val afterNextLogin = adapter()
        assertEquals(setOf(4200), afterNextLogin.allCustomerIdsForCurrentSession)
        assertEquals(4200, afterNextLogin.selectedCustomerSessionInfo.customerId)
        // 4200's HVAC_DASHBOARD read, stored before, is gone because the new item carries no
        // permissions.
        assertFalse(afterNextLogin.selectedPermissionsManager.hasReadPermissions(PermissionEnum.HVAC_DASHBOARD))
        assertFalse(afterNextLogin.hasAccessToCustomer(4101))
    }
}
