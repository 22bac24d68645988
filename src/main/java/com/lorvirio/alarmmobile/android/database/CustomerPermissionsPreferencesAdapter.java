/*
 * Keeps each customer's permissions and session details in one private SharedPreferences file, and
 * lazily rebuilds an in-memory SessionManager from it. Per-customer values use keys built as "C" +
 * customerId + a suffix, "DCI" holds the default customer id and "CIL" holds the comma-separated
 * list of known ids. getSessionManager reads the default id, then every listed customer, then the
 * enterprise system-group data held by EnterprisePreferencesDelegate, which reads and writes
 * through this adapter. The persist methods write preferences first and then refresh the cached
 * sessions. Selecting a customer updates crash-report keys and repopulates the Apptentive custom
 * person data.
 */
package com.lorvirio.alarmmobile.android.database;

import android.content.Context;

import com.lorvirio.alarmmobile.android.businessobject.CustomerSessionInfo;
import com.lorvirio.alarmmobile.android.businessobject.SessionManager;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.EnterprisePreferencesDelegate;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemGroupManager;
import com.lorvirio.alarmmobile.android.feature.optional.apptentive.ApptentiveClient;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.logging.CrashReporter;
import com.lorvirio.alarmmobile.model.feature.enterprise.EnterpriseProperties;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupMenuItem;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSessionInfo;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemUnit;
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailability;
import com.lorvirio.alarmmobile.model.feature.microapi.MicroApiAvailableEndpointObject;
import com.lorvirio.alarmmobile.model.feature.optional.apptentive.CustomData;
import com.lorvirio.alarmmobile.model.shared.AlarmException;
import com.lorvirio.alarmmobile.model.shared.permissions.CustomerPermissionItem;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionItem;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionValueEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManagerImpl;
import com.lorvirio.alarmmobile.util.ConversionExtensionsKt;
import com.lorvirio.alarmmobile.util.GsonWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Handles all persistence to / from SharedPreferences for Permissions
 */
public class CustomerPermissionsPreferencesAdapter extends BasePreferencesAdapter {

    /**
     * Receives the selected customer's custom data in clearAndSetCustomData and is enabled only
     * when that data is non-empty.
     */
    private final ApptentiveClient mApptentiveClient;
    /**
     * Lazily built cache of all customer sessions. Null means the next getSessionManager call
     * rebuilds it from preferences, and clearPermissions resets it to null.
     */
    private SessionManager mSessionManager;
    /**
     * Starts at 0, meaning no customer has been chosen yet. A value of -1 comes from a missing
     * "DCI" key and makes getSelectedCustomerSessionInfo return the placeholder session.
     */
    private int mSelectedCustomerId;
    /**
     * Reads and writes the system-group and enterprise values, receiving this adapter as the
     * preferences store on every call.
     */
    private final EnterprisePreferencesDelegate mEnterprisePreferencesDelegate;

    /**
     * Constructor
     *
     * @param context - Context needed for getting to SharedPreferences
     */
    public CustomerPermissionsPreferencesAdapter(Context context, ApptentiveClient apptentiveClient) {
        // Every key written by this class lives in this one private file, so clearPermissions
        // wipes customers, permissions and enterprise data together.
        super(context.getSharedPreferences("CUSTOMER_PERMISSIONS_PREFERENCE_KEY", Context.MODE_PRIVATE));
        mApptentiveClient = apptentiveClient;
        mEnterprisePreferencesDelegate = new EnterprisePreferencesDelegate();
    }


    /**
     * Sets the field before clearAndSetCustomData runs, because that method reads the selected
     * session through getSelectedCustomerSessionInfo.
     */
    public void selectCustomer(int customerId) {
        CrashReporter.setInt("Selected Customer ID", customerId);
        mSelectedCustomerId = customerId;
        clearAndSetCustomData();
    }

    /**
     * Returns a new array of the cached sessions in the map's iteration order. The first call can
     * trigger the full load from preferences.
     */
    public CustomerSessionInfo[] getCustomerSessions() {
        return getSessionManager().getCustomerSessions().values().toArray(new CustomerSessionInfo[0]);
    }

    /**
     * Reading the ids goes through getSessionManager, so an empty cache is rebuilt from
     * preferences first.
     */
    public Set<Integer> getAllCustomerIdsForCurrentSession() {
        return getSessionManager().getCustomerSessions().keySet();
    }

    //return the permissions of the currently selected customer
    public PermissionsManager getSelectedPermissionsManager() {
        return getSelectedCustomerSessionInfo().getPermissionManager();
    }


    /**
     * The first block forces the lazy load, which may pick the default customer. For example, on a
     * fresh adapter the id is 0, so getSessionManager runs and selects the "DCI" value; if that is
     * -1, the placeholder is returned.
     */
    public CustomerSessionInfo getSelectedCustomerSessionInfo() {
        if (mSelectedCustomerId == 0 || mSessionManager == null) {
            getSessionManager();
        }

        if (mSelectedCustomerId == -1) {
            return getEmptyCustomerSessionInfo();
        }
        return getCustomerSessionInfo(mSelectedCustomerId);
    }

    /**
     * Never returns null: an id missing from the cache is logged and the placeholder session is
     * returned instead.
     */
    private CustomerSessionInfo getCustomerSessionInfo(int customerId) {
        CustomerSessionInfo cci = getSessionManager().getCustomerSessions().get(customerId);

        if (cci != null) {
            return cci;
        }

        // Throwing and catching at once hands BaseLogger an exception that carries the current
        // stack trace along with the message.
        try {
            throw new AlarmException("Customer session for customer id: " + customerId + " is not available");
        } catch (AlarmException ae) {
            BaseLogger.e(ae, ae.getMessage());
        }

        return getEmptyCustomerSessionInfo();
    }

    /**
     * Placeholder with id -1, unit description "No unit", an empty PermissionsManagerImpl, null
     * custom data and every flag false. A fresh instance is built on every call.
     */
    private CustomerSessionInfo getEmptyCustomerSessionInfo() {
        return new CustomerSessionInfo(-1, "", "No unit", "", 0,
                new PermissionsManagerImpl(), false, null, false, false, false, "", "", "", "", "");
    }

    public CustomerSessionInfo getCustomerSessionInfoForCustomerId(int customerId) {
        return getCustomerSessionInfo(customerId);
    }

    /**
     * Scans the sessions for the matching id. It returns false when the id is unknown or when that
     * customer lacks write access for the given permission.
     */
    public boolean accountHasWritePermission(int customerId, PermissionEnum permissionEnum) {

        CustomerSessionInfo[] sessions = getCustomerSessions();
        if (sessions != null) {
            for (CustomerSessionInfo customerSessionInfo : sessions) {
                if (customerId == customerSessionInfo.getCustomerId()) {
                    if (customerSessionInfo.getPermissionManager().hasWritePermissions(permissionEnum)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same scan as accountHasWritePermission, but the caller's checker decides whether the
     * customer's PermissionsManager is sufficient.
     */
    public boolean accountHasPermission(int customerId, PermissionsChecker permissionsChecker) {

        CustomerSessionInfo[] sessions = getCustomerSessions();
        if (sessions != null) {
            for (CustomerSessionInfo customerSessionInfo : sessions) {
                if (customerId == customerSessionInfo.getCustomerId()) {
                    if (permissionsChecker.hasSufficientPermissions(customerSessionInfo.getPermissionManager())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * True only when some cached session has this id, which makes it a membership test on the
     * loaded sessions.
     */
    public boolean hasAccessToCustomer(int customerId) {
        CustomerSessionInfo[] sessions = getCustomerSessions();

        if (sessions != null) {
            for (CustomerSessionInfo customerSessionInfo : sessions) {
                if (customerId == customerSessionInfo.getCustomerId()) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Both the argument and each stored token are trimmed before comparing, so surrounding
     * whitespace never prevents a match. The token must be non-null because it is trimmed before
     * the loop, and -1 means no session holds it.
     */
    public int getCustomerIdFromToken(String token) {
        CustomerSessionInfo[] sessions = getCustomerSessions();
        token = token.trim();
        if (sessions != null) {
            for (CustomerSessionInfo customerSessionInfo : sessions) {
                if (customerSessionInfo.getCustomerToken().trim().equals(token)) {
                    return customerSessionInfo.getCustomerId();
                }
            }
        }

        return -1;
    }

    /**
     * These private loaders pass this adapter to the delegate, which reads the enterprise values
     * from the same preferences file. They run only while getSessionManager builds the cache.
     */
    private List<SystemGroupSessionInfo> loadSystemGroups(final List<Integer> unitIds) {
        return mEnterprisePreferencesDelegate.loadSystemGroups(this, unitIds);
    }

    private List<SystemUnit> loadStandaloneSystemUnits() {
        return mEnterprisePreferencesDelegate.loadStandaloneSystemUnits(this);
    }

    private boolean loadSupportsEnterpriseGroups() {
        return mEnterprisePreferencesDelegate.supportsEnterpriseGroups(this);
    }

    private boolean loadSupportsMLEG() {
        return mEnterprisePreferencesDelegate.supportsMLEG(this);
    }

    private List<SystemGroupMenuItem> loadSelectedSystemGroupMenuItems() {
        return mEnterprisePreferencesDelegate.loadSelectedSystemGroupMenuItems(this);
    }

    private int loadSelectedSystemGroupId() {
        return mEnterprisePreferencesDelegate.loadSelectedSystemGroupId(this);
    }

    private SystemGroupManager getSystemGroupManager(){
        return getSessionManager().getSystemGroupManager();
    }

    /**
     * Reads the stored system-group id list first and then loads the groups for those ids.
     */
    private List<SystemGroupSessionInfo> loadSystemGroups() {
        return loadSystemGroups(loadSystemGroupList());
    }

    /**
     * Loads from persistence the session manager and customer sessions managed by this adapter.
     */
    private SessionManager getSessionManager() {
        if (mSessionManager == null) {
            // The field is assigned before the loop and before selectCustomer. That call reaches
            // getSessionManager again through clearAndSetCustomData, and the non-null field makes
            // that inner call return this instance instead of recursing.
            mSessionManager = new SessionManager(loadDefaultCustomerId());
            ArrayList<Integer> customerIdList = loadCustomerIdList();
            for (Integer customerId : customerIdList) {
                CustomerSessionInfo customerSessionInfo = loadCustomerSession(customerId);
                mSessionManager.addCustomerSession(customerSessionInfo);
            }

            // Picks the default customer when none is chosen or when the previous choice is no
            // longer stored. For example, if 42 was selected and the list now holds "7,9," with
            // default 7, then 7 is selected.
            if (mSelectedCustomerId == 0 || !mSessionManager.containsCustomerId(mSelectedCustomerId)) {
                selectCustomer(mSessionManager.getDefaultCustomerId());
            }

            // System groups are attached last, so the custom data loaded by the nested
            // selectCustomer above was read before these values were set.
            mSessionManager.setSystemGroups(
                    loadSystemGroups(), loadStandaloneSystemUnits(), loadSelectedSystemGroupMenuItems(),
                    loadSelectedSystemGroupId(), loadSupportsEnterpriseGroups(), loadSupportsMLEG());
        }
        return mSessionManager;
    }

    /**
     * Each field is read from its own "C" + id + suffix key. Missing keys give "" for strings,
     * false for flags, 0 for the distance unit and null for custom data.
     */
    private CustomerSessionInfo loadCustomerSession(int customerId) {
        PermissionsManager permissionsManager = loadPermissionsManager(customerId);
        String customerToken = loadCustomerToken(customerId);
        String unitDescription = loadUnitDescription(customerId);
        String zoneInfoTimeZone = loadTimeZone(customerId);
        int distanceUnit = loadDistanceUnit(customerId);
        boolean permissionsLoaded = loadPermissionsLoaded(customerId);
        List<CustomData> customData = loadCustomData(customerId);
        boolean isCommercial = loadIsCommercial(customerId);
        boolean isAccountSuspended = loadIsAccountSuspended(customerId);
        boolean allowAnalyticsTracking = loadAllowAnalyticsTracking(customerId);
        String visitorId = loadVisitorId(customerId);
        String accountId = loadAccountId(customerId);
        String pendoCustomerId = loadPendoCustomerId(customerId);
        String unitAddressState = loadUnitState(customerId);
        String unitAddressCountry = loadUnitCountry(customerId);

        CustomerSessionInfo customerSessionInfo = new CustomerSessionInfo(customerId, customerToken, unitDescription,
                zoneInfoTimeZone, distanceUnit, permissionsManager, permissionsLoaded, customData, isCommercial, isAccountSuspended,
                allowAnalyticsTracking, visitorId, accountId, pendoCustomerId, unitAddressState, unitAddressCountry
        );

        return customerSessionInfo;
    }

    /**
     * Does one preferences lookup per PermissionEnum value except NOT_SET, so only levels other
     * than NONE end up in the manager.
     */
    private PermissionsManager loadPermissionsManager(int customerId) {
        PermissionsManagerImpl permissionsManager = new PermissionsManagerImpl();
        for (PermissionEnum permission : PermissionEnum.values()) {
            if (permission != PermissionEnum.NOT_SET) {
                loadPermission(permissionsManager, customerId, permission);
            }
        }
        return permissionsManager;
    }

    /**
     * A missing "DCI" key yields -1, which is logged here and later leads to the placeholder
     * session. The crash reporter also receives the id and the enterprise flag read from
     * preferences.
     */
    public int loadDefaultCustomerId() {
        int defaultCustomerId = getInt("DCI", -1);
        CrashReporter.setInt("Default Customer ID", defaultCustomerId);
        CrashReporter.setUserIdentifier(String.valueOf(defaultCustomerId));
        CrashReporter.setBoolean("Is Enterprise", loadSupportsEnterpriseGroups());
        if(defaultCustomerId == -1)
        {
            BaseLogger.e("Default customer ID was -1");
        }
        return defaultCustomerId;
    }

    /**
     * Parses the "CIL" value, for example "7,9," into [7, 9], since String.split drops trailing
     * empty strings. An empty value splits to [""], which fails to parse, so the list comes back
     * empty. Duplicates are kept.
     */
    private ArrayList<Integer> loadCustomerIdList() {
        String customerIdsString = "";

        customerIdsString = getString("CIL", customerIdsString);
        if("".equals(customerIdsString)) {
            BaseLogger.e("CUSTOMER_ID_LIST_KEY=empty");
        }
        // Guards a null stored value so the split below cannot throw.
        if (customerIdsString == null) {
            customerIdsString = "";
            BaseLogger.e("CUSTOMER_ID_LIST_KEY=null");
        }

        ArrayList<Integer> customerIdList = new ArrayList<Integer>();
        for (String customerIdString : customerIdsString.split(",")) {
            try {
                // Any non-numeric entry is skipped silently, so one bad entry does not lose the
                // rest of the list.
                int customerId = Integer.parseInt(customerIdString);
                customerIdList.add(customerId);
            } catch (NumberFormatException nfe) {
                // no-op
            }
        }
        return customerIdList;
    }

    private List<Integer> loadSystemGroupList() {
        return mEnterprisePreferencesDelegate.loadSystemGroupList(this);
    }

    /**
     * Builds a key such as "C42P5" for customer 42 and a permission whose value is 5. A missing
     * key defaults to NONE, which is never added.
     */
    private void loadPermission(PermissionsManager permissionsManager, int customerId, PermissionEnum permissionEnum) {
        String permissionKey = "C" + customerId + "P" + permissionEnum.getValue();
        int permissionValue = getInt(permissionKey, PermissionValueEnum.NONE.getValue());
        if (PermissionValueEnum.fromInt(permissionValue) != PermissionValueEnum.NONE) {
            permissionsManager.addPermission(permissionEnum, PermissionValueEnum.fromInt(permissionValue));
        }
    }

    private String loadCustomerToken(int customerId) {
        String customerToken = "";
        String key = "C" + customerId + "CT";
        customerToken = getString(key, customerToken);
        return customerToken;
    }

    public String loadUnitDescription(int customerId) {
        String unitDescription = "";
        String key = "C" + customerId + "UD";
        unitDescription = getString(key, unitDescription);
        return unitDescription;
    }

    public boolean loadIsCommercial(int customerId) {
        boolean isCommercial = false;
        String key = "C" + customerId + "IC";
        isCommercial = getBoolean(key, isCommercial);
        return isCommercial;
    }

    public boolean loadIsAccountSuspended(int customerId) {
        boolean isAccountSuspended = false;
        String key = "C" + customerId + "IAS";
        isAccountSuspended = getBoolean(key, isAccountSuspended);
        return isAccountSuspended;
    }

    private boolean loadPermissionsLoaded(int customerId) {
        boolean permissionsLoaded = false;
        String key = "C" + customerId + "PL";
        permissionsLoaded = getBoolean(key, permissionsLoaded);
        return permissionsLoaded;
    }

    private String loadTimeZone(int customerId) {
        String zoneInfoTimeZone = "";
        String key = "C" + customerId + "TZ";
        zoneInfoTimeZone = getString(key, zoneInfoTimeZone);
        return zoneInfoTimeZone;
    }

    /**
     * The distance unit is stored as a string by putCustomerPermissionItem. Integer.valueOf throws
     * NumberFormatException if the stored text is not numeric.
     */
    private int loadDistanceUnit(int customerId) {
        String distanceUnitStr = "0";
        String key = "C" + customerId + "DU";
        distanceUnitStr = getString(key, distanceUnitStr);
        return Integer.valueOf(distanceUnitStr);
    }

    public boolean loadAllowAnalyticsTracking(int customerId) {
        boolean allowAnalyticsTracking = false;
        String key = "C" + customerId + "AT";
        allowAnalyticsTracking = getBoolean(key, allowAnalyticsTracking);
        return allowAnalyticsTracking;
    }

    public String loadVisitorId(int customerId) {
        String visitorId = "";
        String key = "C" + customerId + "VS";
        visitorId = getString(key, visitorId);
        return visitorId;
    }

    public String loadAccountId(int customerId) {
        String accountId = "";
        String key = "C" + customerId + "AS";
        accountId = getString(key, accountId);
        return accountId;
    }

    public String loadPendoCustomerId(int customerId) {
        String pendoCustomerId = "";
        String key = "C" + customerId + "PCS";
        pendoCustomerId = getString(key, pendoCustomerId);
        return pendoCustomerId;
    }

    public String loadUnitState(int customerId) {
        String unitState = "";
        String key = "C" + customerId + "UAS";
        unitState = getString(key, unitState);
        return unitState;
    }

    public String loadUnitCountry(int customerId) {
        String unitCountry = "";
        String key = "C" + customerId + "UAC";
        unitCountry = getString(key, unitCountry);
        return unitCountry;
    }

    /**
     * Returns null when no "CD" key exists. Otherwise it splits the text on ";" and Gson turns
     * each piece into a CustomData, which mirrors the ";" delimiter used when writing.
     */
    private List<CustomData> loadCustomData(int customerId) {
        final String key = "C" + customerId + "CD";
        String json = getString(key, null);
        if (json == null) {
            return null;
        }

        return ConversionExtensionsKt.toList(json, ";",
                s -> GsonWrapper.INSTANCE.getGson().fromJson(s, CustomData.class));
    }

    //region Enterprise Properties

    public List<SystemGroupSessionInfo> getSystemGroups() {
        // Like every getter in this region, this goes through getSessionManager, so the first call
        // from any caller can trigger the full load from preferences.
        return getSystemGroupManager().getSystemGroups();
    }

    public List<SystemUnit> getStandaloneSystemUnits() {
        return getSystemGroupManager().getStandaloneSystemUnits();
    }

    public boolean canShowSystemGroups(){
        return getSessionManager().getSystemGroupManager().canShowSystemGroups();
    }

    public boolean supportsEnterpriseGroups(){
        return getSessionManager().getSystemGroupManager().getSupportsEnterpriseGroups();
    }

    public boolean supportsMLEG() {
        return getSessionManager().getSystemGroupManager().getSupportsMLEG();
    }

    public List<SystemGroupMenuItem> getSelectedSystemGroupMenuItems() {
        return getSystemGroupManager().getSelectedSystemGroupMenuItems();
    }

    public int getGroupIdForUnit(int systemUnitId) {
        return getSystemGroupManager().getGroupId(systemUnitId);
    }

    public boolean hasAtLeastOneUnit() {
        return getSystemGroupManager().hasAtLeastOneUnit();
    }

    /**
     * The description comes from the cached session manager, not a direct "UD" key read as in
     * loadUnitDescription.
     */
    public String getUnitName(int customerId) {
        return getSessionManager().getUnitDescription(customerId);
    }

    public String getGroupName(int groupId) {
        return getSystemGroupManager().getGroupName(groupId);
    }

    public boolean isCommercialUnit(int customerId) {
        return getSessionManager().isCommercialUnit(customerId);
    }

    //endregion

    //region Micro API Properties

    public MicroApiAvailableEndpointObject getMicroApiAvailableEndpoints() {
        // Endpoints and API availability are not read by loadCustomerSession. Only the persist
        // methods attach them to a cached session.
        return getSelectedCustomerSessionInfo().getAvailableEndpoints();
    }

    public MicroApiAvailability getMicroApiAvailability() {
        return getSelectedCustomerSessionInfo().getMicroApiAvailability();
    }

    //endregion

    //region System Groups

    public void cacheMenuItemsAndSelectSystemGroup(int systemGroupId, List<SystemGroupMenuItem> menuItems) {
        // Writes the menu items through the delegate with commit true, then reads them back so the
        // in-memory manager holds the same form as storage.
        mEnterprisePreferencesDelegate.putSelectedSystemGroupMenuItems(this, systemGroupId, menuItems, true);
        List<SystemGroupMenuItem> selectedMenuItems = loadSelectedSystemGroupMenuItems();
        getSystemGroupManager().setSelectedSystemGroupMenuItems(selectedMenuItems);
    }

    public SystemGroupSessionInfo getSelectedSystemGroup(){
        return getSystemGroupManager().getSelectedSystemGroup();
    }

    public void setSelectedSystemGroup(SystemGroupSessionInfo selectedSystemGroup){
        // Changes only the in-memory selection; nothing is written to preferences here.
        getSystemGroupManager().setSelectedSystemGroup(selectedSystemGroup);
    }

    public boolean isSystemGroupSelected() {
        return getSystemGroupManager().isSystemGroupSelected();
    }

    //endregion

    /**
     * Persist the details of the provided <code>customerPermissions</code>.
     * @param customerPermissions Permission details for a single customer.
     */
    public void persist(CustomerPermissionItem customerPermissions) {
        // Adds or updates one customer without clearing the others; an id already present in "CIL"
        // is not appended twice.
        String customerIdListString;

        // See if we have a record of this customer ID already
        int customerId = customerPermissions.getCustomerId();
        ArrayList<Integer> customerIdList = loadCustomerIdList();
        if (!customerIdList.contains(customerId)) {
            customerIdList.add(customerId);
        }

        // Joins with "," and no prefix, postfix or limit, so adding 12 to [7, 9] gives "7,9,12".
        customerIdListString = CollectionsKt.joinToString(customerIdList, ",", "",
                "", -1, "", null);

        // Persist all details for the customer
        List<PermissionItem> permissions = customerPermissions.getPermissions();
        // Permission and detail keys are written with commit false, and the id list written last
        // passes commit true.
        putPermissions(customerId, permissions);
        putCustomerPermissionItem(customerId, customerPermissions);
        putCustomerIdList(customerIdListString);

        // Reload the cached session for this customer.
        CustomerSessionInfo cachedCustomerSession = loadCustomerSession(customerPermissions.getCustomerId());
        cachedCustomerSession.setAvailableEndpoints(customerPermissions.getAvailableEndpoints());
        cachedCustomerSession.setApiAvailability(customerPermissions.getApiAvailability());
        getSessionManager().addCustomerSession(cachedCustomerSession);
    }

    /**
     * Replaces all stored customer data. A null list is logged and returns before anything is
     * cleared or written.
     */
    public void persist(int defaultCustomerId, List<CustomerPermissionItem> customerList, EnterpriseProperties properties) {

        if (customerList == null) {
            BaseLogger.e("ArrayList<CustomerPermissionItem> is null");
            return;
        }

        // Wipes the file and drops the cache first, so the getSessionManager call below rebuilds
        // the cache from only what this method writes.
        clearPermissions();

        putEnterpriseProperties(properties);

        putInt("DCI", defaultCustomerId);

        StringBuilder customerIdList = new StringBuilder();
        for (CustomerPermissionItem customerPermissions : customerList) {
            int customerId = customerPermissions.getCustomerId();
            List<PermissionItem> permissions = customerPermissions.getPermissions();
            putPermissions(customerId, permissions);
            putCustomerPermissionItem(customerId, customerPermissions);

            // Leaves a trailing comma, for example "7,9,", which loadCustomerIdList drops when
            // splitting.
            customerIdList.append(customerId).append(",");
        }

        putCustomerIdList(customerIdList.toString());

        // This rebuilds the cache from the freshly written preferences and may reselect the
        // default customer, after which endpoints and availability are attached to each cached
        // session.
        SessionManager sessionManager = getSessionManager();
        for (CustomerPermissionItem customerPermissions : customerList) {
            CustomerSessionInfo customerSession = sessionManager.getCustomerSessions().get(customerPermissions.getCustomerId());
            if (customerSession != null) {
                customerSession.setAvailableEndpoints(customerPermissions.getAvailableEndpoints());
                customerSession.setApiAvailability(customerPermissions.getApiAvailability());
            }
        }
    }

    private void putEnterpriseProperties(EnterpriseProperties enterpriseProperties) {
        mEnterprisePreferencesDelegate.putEnterpriseProperties(this, enterpriseProperties);
    }

    /**
     * Each entry is stored as an int under "C" + id + "P" + permission value, the same key
     * loadPermission reads.
     */
    private void putPermissions(int customerId, List<PermissionItem> permissionList) {
        String permissionKey;
        int permissionNumber;
        int permissionValue;

        for (PermissionItem permission : permissionList) {
            permissionNumber = permission.getPermission().getValue();
            permissionValue = permission.getPermissionValue().getValue();
            permissionKey = "C" + customerId + "P" + permissionNumber;
            putInt(permissionKey, permissionValue, false);
        }
    }

    /**
     * Each suffix here must match the one used by the corresponding load method, or that value
     * reads back as its default.
     */
    private void putCustomerPermissionItem(int customerId, CustomerPermissionItem item) {
        String key = "C" + customerId + "CT";
        putString(key, item.getCustomerToken(), false);

        key = "C" + customerId + "UD";
        putString(key, item.getUnitDescription(), false);

        key = "C" + customerId + "IC";
        putBoolean(key, item.isCommercial(), false);

        key = "C" + customerId + "IAS";
        putBoolean(key, item.isAccountSuspended(), false);

        key = "C" + customerId + "TZ";
        putString(key, item.getZoneInfoTimeZone(), false);

        key = "C" + customerId + "DU";
        putString(key, Integer.toString(item.getDistanceUnit()), false);

        key = "C" + customerId + "PL";
        putBoolean(key, item.permissionsLoaded(), false);

        key = "C" + customerId + "AT";
        putBoolean(key, item.getAllowAnalyticsTracking(), false);

        key = "C" + customerId + "VS";
        putString(key, item.getPendoVisitorId(), false);

        key = "C" + customerId + "AS";
        putString(key, item.getPendoAccountId(), false);

        key = "C" + customerId + "PCS";
        putString(key, item.getPendoCustomerId(), false);

        key = "C" + customerId + "UAS";
        putString(key, item.getUnitAddressState(), false);

        key = "C" + customerId + "UAC";
        putString(key, item.getUnitAddressCountry(), false);

        key = "C" + customerId + "CD";
        // Serialises the list with the same ";" delimiter that loadCustomData splits on.
        final String json = ConversionExtensionsKt.toDelimitedJsonList(item.getCustomData(), ";");
        // Empty or null custom data is not written, and any previously stored "CD" key is removed.
        if (!StringUtils.isNullOrEmpty(json)) {
            putString(key, json);
        } else {
            putString(key, null);
        }
    }

    /**
     * Logs an empty list but still stores it, with commit true.
     */
    private void putCustomerIdList(String customerIdList) {
        if("".equals(customerIdList)) {
            BaseLogger.w("Storing empty customerIds list");
        }
        putString("CIL", customerIdList, true);
    }

    /**
     * These overrides pass straight to BasePreferencesAdapter and add no behaviour of their own.
     */
    @Override
    public void putString(String key, String value, boolean commit) {
        super.putString(key, value, commit);
    }

    @Override
    public void putBoolean(String key, boolean value, boolean commit) {
        super.putBoolean(key, value, commit);
    }

    @Override
    public void putInt(String key, int value, boolean commit) {
        super.putInt(key, value, commit);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return super.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return super.getInt(key, defaultValue);
    }


    /**
     * Drops the cache before clearing, so the next access rebuilds from the now-empty file.
     * mSelectedCustomerId is kept, and the rebuild reselects the default if that id is gone.
     */
    public void clearPermissions() {
        BaseLogger.d("Clear permissions");
        mSessionManager = null;
        super.clear();
    }

    /**
     * Always clears the Apptentive data first. It refills it only for a positive selected id and
     * enables the client only when at least one item exists. For example, with a selected id of -1
     * the custom data stays null and setEnabled(false) is called.
     */
    private void clearAndSetCustomData() {
        mApptentiveClient.clearCustomPersonData();
        List<CustomData> customData = null;
        if (mSelectedCustomerId > 0) {
            customData = getSelectedCustomerSessionInfo().getCustomData();
            if (customData != null) {
                for (CustomData item : customData) {
                    mApptentiveClient.addCustomPersonData(item);
                }
            }
        }
        mApptentiveClient.setEnabled(customData != null && !customData.isEmpty());
    }

    /**
     * Delegates to the system group manager, which can trigger the lazy load on first use.
     */
    public SystemGroupMenuItem getSystemGroupDashboardMenuItem() {
        return getSystemGroupManager().getSystemGroupDashboardMenuItem();
    }
}
