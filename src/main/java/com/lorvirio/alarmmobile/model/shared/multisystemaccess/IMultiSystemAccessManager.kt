package com.lorvirio.alarmmobile.model.shared.multisystemaccess

import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupBooleanToggles
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager
import java.util.TimeZone

/**
 * The requirement for this interface is that anything which calls
 * a method on the multiSystemAccessManager instance, (whether it be
 * updating a property, or persisting a new value), does not need
 * to know and should not care about the specifics of what is done.
 */
interface IMultiSystemAccessManager {
    /**
     * This method does any initialization of any state required when a new session is established
     */
    fun clear()

    /**
     * This method brings together the new permissions + system info, and loads the new
     * permissions, if the customer exists in a valid permissions cache; if not, then
     * no permissions are loaded.
     *
     * @param customerPermissions
     * @param properties
     */
    fun persist(customerId: Int, customerPermissions: List<CustomerPermissionItem>, properties: EnterpriseProperties?)

    /**
     * This method persists the permissions & if legs launch system group is available, caches the systemGroupMenuItems
     */
    fun cacheMenuItemsAndSelectSystemGroup(launchSystemGroupId: Int, systemGroupMenuItems: List<SystemGroupMenuItem>)
    fun persistCustomerPermissions(item: CustomerPermissionItem?)
    fun persistSystemGroupBooleanToggles(toggles: SystemGroupBooleanToggles?)
    /**
     * The result is positional: two flags, then a set of ints, read in that order when
     * destructured.
     */
    fun changeCustomerIdIfAvailable(customerId: Int): Triple<Boolean, Boolean, Set<Int>>
    /**
     * Generic so whatever the function produces, including Unit, comes back to the caller as T.
     */
    fun <T> execWithPermissionsManager(function: (PermissionsManager) -> T): T
    fun hasCachedPermissionsForCustomer(customerId: Int) : Boolean

    // permissions

    /**
     * Determines if the current user has the permission to do the specified permission check
     *
     * @param permissionsChecker
     * @return true if user can do the specified action, false otherwise
     */
    fun hasSufficientPermissions(permissionsChecker: PermissionsChecker): Boolean

    /**
     * Determines if the current user has the permission to do the all specified permission checks
     *
     * @param permissionsCheckers to check. All must pass to return true
     * @return true if user can do the specified action, false otherwise
     */
    fun hasSufficientPermissionsForAll(permissionsCheckers: Array<PermissionsChecker>): Boolean

    /**
     * Takes an ArrayList rather than the Array used by the other multi-checker methods, so a plain
     * List must be copied first.
     */
    fun hasAnyPermission(permissionCheckerList: ArrayList<PermissionsChecker>): Boolean

    /**
     * Determines if the current user has the permission to do the specified permission check for
     * the given customerId
     *
     * @param permissionsChecker
     * @return true if user can do the specified action, false otherwise
     */
    fun hasSufficientPermissionsForCustomerId(permissionsChecker: PermissionsChecker, customerId: Int): Boolean
    /**
     * Array overload of the single-checker version above; both take the customer id last.
     */
    fun hasSufficientPermissionsForCustomerId(permissionsCheckers: Array<PermissionsChecker>, customerId: Int): Boolean

    /**
     * Checks if the user has permission to modify the panel. Checks the cache and not a server call.
     *
     * @return true if the user has write permissions for panel and false if they do not or an error
     * occurred
     */
    fun hasWritePermissions(permission: PermissionEnum): Boolean
    fun hasAccessToCustomer(customerId: Int): Boolean
    fun accountHasPermission(
        customerId: Int,
        permissionsChecker: PermissionsChecker
    ): Boolean
    fun accountHasWritePermission(customerId: Int, permissionEnum: PermissionEnum): Boolean
    fun hasMultipleCustomers(): Boolean

    // system info
    fun getSystemNameForCustomerId(customerId: Int): String
    /**
     * Nullable, unlike getAvailableSystems, whose list type is never null but may be empty.
     */
    val systemInfo: SystemInfo
    val availableSystems: List<SystemInfo>
    val availableSystemsUnitDescriptions: List<String>
    /**
     * The second element is nullable, so there may be no initial selection even when the list is
     * not empty.
     */
    val availableSystemsAndInitialSelection: Pair<List<SystemInfo>, SystemInfo>
    val selectedCustomerUnitDescription: String
    val selectedCustomerPosition: Int
    fun getCustomerIdByToken(customerToken: String): Int
    val selectedCustomerId: Int
    val allCustomerIdsForCurrentSession: Set<Int>
    fun selectCustomer(customerId: Int)
    /**
     * Unlike selectCustomer, this returns a Boolean the caller must check.
     */
    fun selectCustomerIfSessionExists(customerId: Int): Boolean
    fun loadDefaultCustomerId(): Int
    fun hasAtLeastOneUnit(): Boolean

    // analytics
    val visitorId: String
    val pendoCustomerId: String
    val accountId: String
    val timeZone: TimeZone
    val isAllowAnalyticsTracking: Boolean
    val unitAddressState: String
    val unitAddressCountry: String

    // system groups
    val systemGroups: List<SystemGroupSessionInfo>
    /**
     * Accepts null as well as a group.
     */
    var selectedSystemGroup: SystemGroupSessionInfo?
    val selectedSystemGroupId: Int
    val isSystemGroupSelected: Boolean
    /**
     * A null list is distinct from an empty one here.
     */
    val selectedSystemGroupMenuItems: List<SystemGroupMenuItem>
    fun getGroupName(groupId: Int): String
    fun getUnitName(unitId: Int): String
    fun getGroupIdForUnit(unitId: Int): Int
    fun isCommercialUnit(unitId: Int): Boolean
    val systemGroupBooleanToggles: SystemGroupBooleanToggles?
    val microApiAvailability: MicroApiAvailability
    val microApiAvailableEndpoints: MicroApiAvailableEndpointObject

    // enterprise
    fun supportsEnterpriseGroups(): Boolean
    fun supportsMLEG(): Boolean
    /**
     * Nullable, so callers must handle the case with no dashboard item.
     */
    val systemGroupDashboardMenuItem: SystemGroupMenuItem
    fun canShowSystemGroups(): Boolean
    fun customerUsesMetricSystem(): Boolean
    val standaloneUnits: List<SystemUnit>
    fun multipleSystemsAvailable(): Boolean
}
