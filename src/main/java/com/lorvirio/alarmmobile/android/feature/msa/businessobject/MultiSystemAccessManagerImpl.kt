/*
 * Serves as a locked front over two preference adapters, one for customer sessions and permissions
 * and one for per-group boolean toggles. It answers which systems the user can reach, which one is
 * selected, and what that selection permits. Nearly every member takes this instance's lock before
 * touching either adapter, so threads see one selection at a time. Writes go through persist,
 * persistCustomerPermissions, the toggle setter and the select methods. After a permission write,
 * updateLoggerAndAnalytics pushes fresh logging and analytics flags once the lock is released. The
 * Pair and Triple results let callers get a list with its selection, or a switch outcome, from one
 * locked read.
 */
package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.content.Context

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.database.CustomerPermissionsPreferencesAdapter
import com.lorvirio.alarmmobile.android.database.SystemGroupPreferencesAdapter
import com.lorvirio.alarmmobile.android.permission.LogPiiToFilePermissionChecker
import com.lorvirio.alarmmobile.android.permission.LogToFilePermissionChecker
import com.lorvirio.alarmmobile.android.util.Utils
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.logging.AlarmLogger
import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupBooleanToggles
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import com.lorvirio.alarmmobile.optional.ApptentiveClientImpl

import java.util.Arrays
import java.util.TimeZone

/**
 * Locks on the instance itself, so any outside code that synchronizes on this object shares the
 * same monitor and can block these calls.
 */
class MultiSystemAccessManagerImpl constructor(appContext: Context) : IMultiSystemAccessManager {
    private val customerPermissionsAdapter: CustomerPermissionsPreferencesAdapter
    private val systemGroupPreferencesAdapter: SystemGroupPreferencesAdapter

    init {
        // Both vals can be assigned inside this block because Kotlin's synchronized is inline and
        // runs its lambda exactly once. Each adapter is created once here and never reassigned.
        synchronized(this) {
            customerPermissionsAdapter = CustomerPermissionsPreferencesAdapter(appContext, ApptentiveClientImpl)
            systemGroupPreferencesAdapter = SystemGroupPreferencesAdapter(appContext)
        }
    }

    override val systemGroupBooleanToggles: SystemGroupBooleanToggles?
        get() = synchronized(this) { systemGroupPreferencesAdapter.getSystemGroupToggles(selectedSystemGroupId) }

    override val timeZone: TimeZone
        get() = synchronized(this) {
            // TimeZone.getTimeZone falls back to GMT when the stored ID is not recognized, so a
            // bad value gives GMT rather than an error.
            TimeZone.getTimeZone(customerPermissionsAdapter.selectedCustomerSessionInfo.timeZone)
        }

    override val systemInfo: SystemInfo
        get() = synchronized(this) {
            // Built from two separately locked getters, which is safe because the outer lock is
            // already held and both read the same selection.
            SystemInfo(
                selectedCustomerId,
                selectedCustomerUnitDescription)
        }

    override fun hasMultipleCustomers(): Boolean {
        return synchronized(this) {
            // Only two or more stored sessions count, so one session or none gives false.
            customerPermissionsAdapter.customerSessions.size > 1
        }
    }

    override val availableSystemsAndInitialSelection: Pair<List<SystemInfo>, SystemInfo>
        get() = synchronized(this) {
            val availableSystems: MutableList<SystemInfo> = ArrayList()
            val sessions = customerPermissionsAdapter.customerSessions
            // Sorts the session array in place by its elements' natural order. Every list getter
            // here sorts the same way, so an index from one getter matches the same system in the
            // others.
            Arrays.sort(sessions)

            var customerId: Int
            var unitDescription: String
            var isCommercial: Boolean
            var isAccountSuspended: Boolean
            for (info in sessions) {
                customerId = info.customerId
                unitDescription = info.unitDescription
                isCommercial = info.isCommercial
                isAccountSuspended = info.isAccountSuspended

                availableSystems.add(
                    SystemInfo(
                        customerId,
                        unitDescription,
                        isCommercial,
                        isAccountSuspended
                    )
                )
            }

            // The selection is read apart from the list and rebuilt as a new SystemInfo, so it may
            // name a customer that is not in the list. selectedCustomerPosition reports -1 in that
            // case.
            val selectedInfo = customerPermissionsAdapter.selectedCustomerSessionInfo
            customerId = selectedInfo.customerId
            unitDescription = selectedInfo.unitDescription
            isCommercial = selectedInfo.isCommercial
            isAccountSuspended = selectedInfo.isAccountSuspended

            Pair(
                availableSystems,
                SystemInfo(customerId, unitDescription, isCommercial, isAccountSuspended),
            )
        }

    override val availableSystems: List<SystemInfo>
        // returns an empty list if no account exists
        get() = synchronized(this) {
            // Same construction as the list half of availableSystemsAndInitialSelection, and in
            // the same sorted order, so positions from either getter agree.
            val availableSystems: MutableList<SystemInfo> = ArrayList()
            val sessions = customerPermissionsAdapter.customerSessions
            Arrays.sort(sessions)

            var customerId: Int
            var unitDescription: String
            var isCommercial: Boolean
            var isAccountSuspended: Boolean
            for (info in sessions) {
                customerId = info.customerId
                unitDescription = info.unitDescription
                isCommercial = info.isCommercial
                isAccountSuspended = info.isAccountSuspended
                availableSystems.add(
                    SystemInfo(
                        customerId, unitDescription, isCommercial, isAccountSuspended
                    )
                )
            }

            availableSystems
        }

    override val availableSystemsUnitDescriptions: List<String>
        get() = synchronized(this) {
            val sessions = customerPermissionsAdapter.customerSessions
            Arrays.sort(sessions)

            // Presized to the session count, giving one description per session in the shared sort
            // order.
            val availableSystems = ArrayList<String>(sessions.size)
            for (info in sessions) {
                availableSystems.add(info.unitDescription)
            }

            availableSystems
        }

    override val selectedCustomerPosition: Int
        get() {
            val (systems, selected) = availableSystemsAndInitialSelection

            // Returns the index of the first entry whose customerId matches. For example, sorted
            // ids [7, 12, 30] with selection 12 give 1, and a selection of 99 gives -1.
            systems.forEachIndexed { index, system ->
                if (system.customerId == selected.customerId) {
                    // forEachIndexed is inline, so this return leaves the getter itself, not just
                    // the lambda.
                    return index
                }
            }

            return -1
        }

    override val microApiAvailableEndpoints: MicroApiAvailableEndpointObject
        get() = synchronized(this) { customerPermissionsAdapter.microApiAvailableEndpoints }

    override val microApiAvailability: MicroApiAvailability
        get() = synchronized(this) { customerPermissionsAdapter.microApiAvailability }

    override val allCustomerIdsForCurrentSession: Set<Int>
        get() = synchronized(this) { customerPermissionsAdapter.allCustomerIdsForCurrentSession }

    override val systemGroupDashboardMenuItem: SystemGroupMenuItem
        get() = synchronized(this) { customerPermissionsAdapter.systemGroupDashboardMenuItem }

    /**
     * Each of these getters takes the lock on its own. Reading several in a row can mix values
     * from two selections if another thread selects a different customer in between.
     */
    override val selectedCustomerId: Int
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.customerId }

    override val selectedCustomerUnitDescription: String
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.unitDescription }

    /**
     * This and the following three identifiers, plus the address fields and tracking flag, feed
     * the analytics config built in updateLoggerAndAnalytics.
     */
    override val visitorId: String
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.pendoVisitorId }

    override val accountId: String
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.pendoAccountId }

    override val pendoCustomerId: String
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.pendoCustomerId }

    override val unitAddressState: String
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.unitAddressState }

    override val unitAddressCountry: String
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.unitAddressCountry }

    override val isAllowAnalyticsTracking: Boolean
        get() = synchronized(this) { customerPermissionsAdapter.selectedCustomerSessionInfo.isAllowAnalyticsTracking }

    override val isSystemGroupSelected: Boolean
        get() = synchronized(this) { customerPermissionsAdapter.isSystemGroupSelected }

    override fun customerUsesMetricSystem(): Boolean {
        return synchronized(this) {
            // Only distanceUnit 1 counts as metric; any other value, including 0, gives false.
            val distanceUnit = customerPermissionsAdapter.selectedCustomerSessionInfo.distanceUnit
            distanceUnit == 1
        }
    }

    override val systemGroups: MutableList<SystemGroupSessionInfo>
        get() = synchronized(this) { customerPermissionsAdapter.systemGroups }

    override val standaloneUnits: MutableList<SystemUnit>
        get() = synchronized(this) { customerPermissionsAdapter.standaloneSystemUnits }

    override fun canShowSystemGroups(): Boolean {
        return synchronized(this) { customerPermissionsAdapter.canShowSystemGroups() }
    }

    override fun supportsEnterpriseGroups(): Boolean {
        return synchronized(this) { customerPermissionsAdapter.supportsEnterpriseGroups() }
    }

    override fun supportsMLEG(): Boolean {
        return synchronized(this) { customerPermissionsAdapter.supportsMLEG() }
    }

    override fun isCommercialUnit(customerId: Int): Boolean {
        return synchronized(this) { customerPermissionsAdapter.isCommercialUnit(customerId) }
    }

    override fun multipleSystemsAvailable(): Boolean {
        // Gives the same result as hasMultipleCustomers, since the description list has one entry
        // per session, but it also sorts and copies the sessions to get there.
        return availableSystemsUnitDescriptions.size > 1
    }

    override fun hasAtLeastOneUnit(): Boolean {
        return synchronized(this) { customerPermissionsAdapter.hasAtLeastOneUnit() }
    }

    override fun cacheMenuItemsAndSelectSystemGroup(
        customerId: Int,
        systemGroupMenuItems: List<SystemGroupMenuItem>,
    ) {
        synchronized(this) {
            customerPermissionsAdapter.cacheMenuItemsAndSelectSystemGroup(
                customerId,
                systemGroupMenuItems,
            )
        }
    }

    override val selectedSystemGroupMenuItems: List<SystemGroupMenuItem>
        get() = synchronized(this) {
            customerPermissionsAdapter.selectedSystemGroupMenuItems
        }

    override fun loadDefaultCustomerId(): Int {
        return synchronized(this) { customerPermissionsAdapter.loadDefaultCustomerId() }
    }

    override fun hasAccessToCustomer(customerId: Int): Boolean {
        return synchronized(this) { customerPermissionsAdapter.hasAccessToCustomer(customerId) }
    }

    override fun getGroupIdForUnit(customerId: Int): Int {
        return synchronized(this) { customerPermissionsAdapter.getGroupIdForUnit(customerId) }
    }

    override fun getUnitName(customerId: Int): String {
        return synchronized(this) { customerPermissionsAdapter.getUnitName(customerId) }
    }

    override fun getGroupName(customerId: Int): String {
        return synchronized(this) { customerPermissionsAdapter.getGroupName(customerId) }
    }

    override fun clear() {
        // Clears stored permissions, then selects customer 0 directly on the adapter. This skips
        // the id check in selectCustomer, which would reject 0.
        return synchronized(this) {
            customerPermissionsAdapter.clearPermissions()
            customerPermissionsAdapter.selectCustomer(0)
        }
    }

    override var selectedSystemGroup: SystemGroupSessionInfo?
        get() = synchronized(this) { customerPermissionsAdapter.selectedSystemGroup }
        set(selectedSystemGroup) {
            synchronized(this) {
                customerPermissionsAdapter.setSelectedSystemGroup(selectedSystemGroup)
            }
        }

    override val selectedSystemGroupId: Int
        get() = synchronized(this) { customerPermissionsAdapter.selectedSystemGroup?.id ?: -1 }

    /**
     * Called only after the lock is released. Each getter and hasSufficientPermissions call below
     * takes the lock again on its own. The logger learns whether internal-storage logging is on
     * and whether the selected customer's permissions allow file logging and PII file logging.
     */
    private fun updateLoggerAndAnalytics() {
        AlarmLogger.onPermissionsUpdate(
            Utils.isLoggingToInternalStorageEnabled(),
            hasSufficientPermissions(LogToFilePermissionChecker()),
            hasSufficientPermissions(LogPiiToFilePermissionChecker())
        )

        // Rebuilds the analytics config from the selected session's fields, plus the login id read
        // through a new AppInstanceHolder.
        ADCAnalyticsUtils.onPermissionsUpdate(
            ADCAnalyticsUtils.PendoConfig(
                isAllowAnalyticsTracking,
                visitorId,
                accountId,
                pendoCustomerId,
                unitAddressState,
                unitAddressCountry,
                AppInstanceHolder().appInstance.sessionInfoAdapter.loginId
            ),
        )
    }

    override fun persist(
        defaultCustomerId: Int,
        customerPermissions: List<CustomerPermissionItem>,
        properties: EnterpriseProperties?,
    ) {
        // Writes all customer permissions first. Group toggles are replaced only when properties
        // are present and carry a group id other than -1.
        synchronized(this) {
            customerPermissionsAdapter.persist(defaultCustomerId, customerPermissions, properties)
            if (properties != null) {
                if (properties.selectedSystemGroupId != -1) {
                    // Clearing before saving drops toggles stored for earlier groups. With null
                    // properties or id -1, the old toggles stay untouched.
                    systemGroupPreferencesAdapter.clear()
                    systemGroupPreferencesAdapter.saveSystemGroupToggles(
                        properties.selectedSystemGroupId,
                        properties.systemGroupToggles,
                    )
                }
            }
        }
        // Runs outside the synchronized block, so the lock isn't held while the logger and
        // analytics are notified.
        updateLoggerAndAnalytics()
    }

    override fun persistCustomerPermissions(systemPermissions: CustomerPermissionItem?) {
        // A null item is dropped silently, and an item whose permissions are not loaded is logged
        // and dropped. Neither case writes anything or triggers updateLoggerAndAnalytics.
        if (systemPermissions == null) {
            return
        } else if (!systemPermissions.permissionsLoaded()) {
            BaseLogger.i("Ignoring customer permission item for customer id: " + systemPermissions.customerId)
            return
        }

        synchronized(this) {
            customerPermissionsAdapter.persist(systemPermissions)
        }
        updateLoggerAndAnalytics()
    }

    override fun persistSystemGroupBooleanToggles(toggles: SystemGroupBooleanToggles?) {
        // Null toggles are ignored. Unlike persist, this saves under the current
        // selectedSystemGroupId, even when that is -1, and clears nothing else.
        if (toggles != null) {
            synchronized(this) {
                systemGroupPreferencesAdapter.saveSystemGroupToggles(
                    selectedSystemGroupId,
                    toggles,
                )
            }
        }
    }

    override fun selectCustomer(customerId: Int) {
        // Ids of 0 or below are logged and ignored, leaving the current selection unchanged.
        if (customerId < 1) {
            AlarmLogger.r("Invalid customer id: $customerId")
            return
        }

        synchronized(this) {
            customerPermissionsAdapter.selectCustomer(customerId)
        }
    }

    override fun selectCustomerIfSessionExists(customerId: Int): Boolean {
        // The check and the selection share one lock, so no other thread can change the cached
        // state between them. The method returns true only when the selection was made.
        synchronized(this) {
            if (!hasCachedPermissionsForCustomer(customerId)) {
                return false
            }

            customerPermissionsAdapter.selectCustomer(customerId)
        }

        return true
    }

    override fun getSystemNameForCustomerId(customerId: Int): String {
        return synchronized(this) {
            // Depends on the adapter returning session info for the given id; the unit description
            // of that session is returned.
            customerPermissionsAdapter.getCustomerSessionInfoForCustomerId(customerId).unitDescription
        }
    }

    override fun getCustomerIdByToken(customerToken: String): Int {
        return synchronized(this) { customerPermissionsAdapter.getCustomerIdFromToken(customerToken) }
    }

    override fun hasWritePermissions(permission: PermissionEnum): Boolean {
        return synchronized(this) {
            customerPermissionsAdapter.selectedPermissionsManager.hasWritePermissions(permission)
        }
    }

    override fun hasAnyPermission(permissionCheckerList: ArrayList<PermissionsChecker>): Boolean {
        return synchronized(this) {
            val permissionsManager = customerPermissionsAdapter.selectedPermissionsManager
            // An empty list gives false here, unlike any() on its own. Otherwise any() stops at
            // the first checker that passes. This early return leaves the inline synchronized
            // block and releases the lock.
            if (permissionCheckerList.isEmpty()) {
                return false
            }

            permissionCheckerList.any { permission ->
                permission.hasSufficientPermissions(permissionsManager)
            }
        }
    }

    override fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean {
        return synchronized(this) {
            val permissionsManager = customerPermissionsAdapter.selectedPermissionsManager
            permissionsChecker.hasSufficientPermissions(permissionsManager)
        }
    }

    override fun hasSufficientPermissionsForAll(permissionsCheckers: Array<PermissionsChecker>): Boolean {
        return synchronized(this) {
            val permissionsManager = customerPermissionsAdapter.selectedPermissionsManager
            // An empty array gives true, because all() over nothing is true, which is the opposite
            // of hasAnyPermission's empty case.
            permissionsCheckers.all { checker -> checker.hasSufficientPermissions(permissionsManager) }
        }
    }

    override fun hasSufficientPermissionsForCustomerId(
        permissionsChecker: PermissionsChecker,
        customerId: Int,
    ): Boolean {
        // Wraps the single checker in an array so both overloads share one code path.
        return hasSufficientPermissionsForCustomerId(arrayOf(permissionsChecker), customerId)
    }

    override fun hasSufficientPermissionsForCustomerId(
        permissionsCheckers: Array<PermissionsChecker>, customerId: Int,
    ): Boolean {
        return synchronized(this) {
            // -1 means no customer and always gives false. Any other id, including 0, is looked
            // up. A real id with an empty checker array gives true.
            if (customerId != -1) {
                val permissionManager =
                    customerPermissionsAdapter.getCustomerSessionInfoForCustomerId(customerId).permissionManager
                permissionsCheckers.all { checker ->
                    checker.hasSufficientPermissions(permissionManager)
                }
            } else {
                false
            }
        }
    }

    override fun accountHasWritePermission(
        customerId: Int,
        permissionEnum: PermissionEnum,
    ): Boolean {
        return synchronized(this) {
            customerPermissionsAdapter.accountHasWritePermission(
                customerId, permissionEnum
            )
        }
    }

    override fun accountHasPermission(
        customerId: Int,
        permissionsChecker: PermissionsChecker,
    ): Boolean {
        return synchronized(this) { customerPermissionsAdapter.accountHasPermission(customerId, permissionsChecker) }
    }

    override fun <T> execWithPermissionsManager(function: (PermissionsManager) -> T): T {
        return synchronized(this) {
            // Passes the callback a copy() of the selected manager but runs it while the lock is
            // held. A callback that blocks, or waits on a thread needing this lock, stalls every
            // other member.
            function(customerPermissionsAdapter.selectedPermissionsManager.copy())
        }
    }

    override fun hasCachedPermissionsForCustomer(customerId: Int): Boolean {
        synchronized(this) {
            // The session lookup runs before the branch, so it happens in both cases. Without
            // enterprise group support every customer counts as cached; with it, the answer is the
            // session's permissionsLoaded flag.
            val sessionInfo = customerPermissionsAdapter.getCustomerSessionInfoForCustomerId(customerId)
            if (!supportsEnterpriseGroups()) {
                return true
            } else {
                return sessionInfo.permissionsLoaded()
            }
        }
    }

    override fun changeCustomerIdIfAvailable(customerId: Int): Triple<Boolean, Boolean, Set<Int>> {
        // The Triple holds whether the id is accessible, whether the selection changed, and the
        // ids offered instead. With 7 selected, passing 7 gives (true, false, {}). Passing
        // accessible 12 selects it and gives (true, true, {}). Passing inaccessible 99 leaves the
        // selection alone and gives (false, false, all session ids).
        synchronized(this) {
            if (customerPermissionsAdapter.hasAccessToCustomer(customerId)) { // Has permission to selected customer
                // Must be computed before selectCustomer runs, or it would always be false.
                val isNewSelection: Boolean =
                    customerPermissionsAdapter.selectedCustomerSessionInfo.customerId != customerId

                customerPermissionsAdapter.selectCustomer(customerId)

                return Triple(true, isNewSelection, emptySet())
            } else {
                return Triple(
                    false,
                    false,
                    customerPermissionsAdapter.getAllCustomerIdsForCurrentSession()
                )
            }
        }
    }
}
