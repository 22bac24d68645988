/*
 * Persists launcher shortcut details as JSON in a private SharedPreferences file and keeps the
 * system ShortcutManager in step with that stored list. Each customer id has its own entry under
 * "SHORTCUT_LIST_" plus the id. The constructor sets up the preferences, the ShortcutManager and a
 * Gson instance. Its polymorphic adapter writes and reads a "Type" field, so each stored entry
 * comes back as its concrete BaseShortcutDetails subclass. saveShortcuts writes one JSON string
 * under every given id, and getShortcuts reads the first non-empty list. restoreShortcuts and
 * removeShortcut both read and rewrite the list through these two methods.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.database;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.lorvirio.alarmmobile.android.feature.common.database.RuntimeTypeAdapterFactory;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.BaseShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.DoorbellShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LightShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShadeShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public class ShortcutPreferencesAdapterImpl implements ShortcutPreferencesAdapter {
    private final BasePreferencesAdapter mBasePreferencesAdapter;
    /**
     * Can be null, so restoreShortcuts and removeShortcut check it before each use.
     */
    private ShortcutManager mShortcutManager;
    private Gson mGson;

    public ShortcutPreferencesAdapterImpl(Context context) {
        mBasePreferencesAdapter = new BasePreferencesAdapter(context.getSharedPreferences("SHORTCUT_PREFERENCE_KEY", android.content.Context.MODE_PRIVATE));
        mShortcutManager = context.getSystemService(ShortcutManager.class);
        init();
    }

    /**
     * Initializes the small subset of objects we may need to work with the database.
     */
    private void init() {
        // Subtypes are keyed by their shortcut item type id
        RuntimeTypeAdapterFactory<BaseShortcutDetails> rtaf = RuntimeTypeAdapterFactory.of(BaseShortcutDetails.class, "Type")
                .registerSubtype(SecurityShortcutDetails.class, Integer.toString(1))
                .registerSubtype(VideoShortcutDetails.class, Integer.toString(2))
                .registerSubtype(LockShortcutDetails.class, Integer.toString(3))
                .registerSubtype(GarageDoorShortcutDetails.class, Integer.toString(4))
                .registerSubtype(LightShortcutDetails.class, Integer.toString(5))
                .registerSubtype(ThermostatShortcutDetails.class, Integer.toString(6))
                .registerSubtype(ShadeShortcutDetails.class, Integer.toString(7))
                .registerSubtype(DoorbellShortcutDetails.class, Integer.toString(8))
                .registerSubtype(GateShortcutDetails.class, Integer.toString(9));

        // Only fields marked with @Expose are written or read, so a new field in a details class
        // without that annotation is dropped from the stored JSON.
        mGson = new GsonBuilder()
                .registerTypeAdapterFactory(rtaf)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * Create an ArrayList of shortcuts based on the {@link ShortcutDetails} within the SharedPreferences for that customer
     *
     * @return an ArrayList of {@link ShortcutDetails}
     */
    @Override
    public ArrayList<ShortcutDetails> getShortcuts(Set<Integer> customerIds) {
        // With an empty set the loop never runs and this empty list is returned.
        ArrayList<ShortcutDetails> shortcutList = new ArrayList<>();

        // Lists are not merged: with ids {5, 7}, if 5 has no stored entry and 7 does, 7's list is
        // returned, and the order follows the set's iteration.
        for (Integer customerId : customerIds) {
            shortcutList = getShortcuts(customerId);
            if (!shortcutList.isEmpty()) {
                break;
            }
        }

        return shortcutList;
    }

    private ArrayList<ShortcutDetails> getShortcuts(int customerId) {
        // A missing key yields the "" default, which becomes an empty list below.
        String jsonString = mBasePreferencesAdapter.getString("SHORTCUT_LIST_" + customerId, "");
        ArrayList<ShortcutDetails> shortcutList;

        if (jsonString.isEmpty()) {
            shortcutList = new ArrayList<>();
        } else {
            // Reading as BaseShortcutDetails[] lets the runtime type adapter pick each element's
            // subclass from its "Type" value.
            List<ShortcutDetails> list = Arrays.asList(mGson.fromJson(jsonString, BaseShortcutDetails[].class));
            shortcutList = new ArrayList<ShortcutDetails>(list); // Have to do this because the list created by Arrays.asList() is fixed-size
        }
        return shortcutList;
    }

    /**
     * Store the details of each shortcut in SharedPreferences so we can subsequently retrieve them
     *
     * @param shortcutDetails {@link ArrayList} of {@link ShortcutDetails}
     */
    @Override
    public void saveShortcuts(Set<Integer> customerIds, ArrayList<ShortcutDetails> shortcutDetails) {
        // The list is serialized once and the same string goes under every id, so all the given
        // customer ids end up sharing one list.
        String shortcutData = mGson.toJson(shortcutDetails);
        BaseLogger.i(shortcutData);

        for (Integer customerId : customerIds) {
            mBasePreferencesAdapter.putString("SHORTCUT_LIST_" + customerId, shortcutData);
        }
    }

    /**
     * Builds the shortcuts for the provided customer ids
     *
     * @param customerIds the customer ids for the User logged in
     * @param context     used to build the intent for the shortcut
     */
    @Override
    public void restoreShortcuts(Context context, Set<Integer> customerIds) {
        // Restoring only happens when no dynamic shortcuts are registered; otherwise the method
        // does nothing.
        if (mShortcutManager != null && mShortcutManager.getDynamicShortcuts().isEmpty()) {
            List<ShortcutInfo> pinnedShortcuts = mShortcutManager.getPinnedShortcuts();
            final ArrayList<String> enableShortcutList = new ArrayList<>();

            // Enable any shortcuts in shortcutManager that have pinned shortcuts.
            for (final ShortcutInfo shortcutInfo : pinnedShortcuts) {
                // A pinned shortcut's owner is read from the "CUSTOMER_ID" extra of its first
                // intent, and pinned shortcuts of other customers are left untouched.
                if (customerIds.contains(shortcutInfo.getIntents()[0].getExtras().getInt("CUSTOMER_ID"))) {
                    enableShortcutList.add(shortcutInfo.getId());
                }
            }
            mShortcutManager.enableShortcuts(enableShortcutList);

            // Each stored entry's position i is passed to buildShortcutInfo along with the
            // details.
            ArrayList<ShortcutDetails> shortcutDetailsList = getShortcuts(customerIds);
            ArrayList<ShortcutInfo> shortcutInformationList = new ArrayList<>();
            for (int i = 0; i < shortcutDetailsList.size(); i++) {
                ShortcutDetails shortcutDetails = shortcutDetailsList.get(i);
                if (customerIds.contains(shortcutDetails.getCustomerId())) {
                    ShortcutInfo shortcutInfo = ShortcutUtils.buildShortcutInfo(shortcutDetails, context, i);
                    shortcutInformationList.add(shortcutInfo);
                } else {
                    // removeShortcut re-reads, edits and saves its own fresh copy of the list, so
                    // this loop's list and index are unaffected; the entry is also disabled in
                    // ShortcutManager.
                    removeShortcut(customerIds, shortcutDetails.getId());
                }
            }

            // Re-add all the shortcuts in shortcutManager.
            mShortcutManager.setDynamicShortcuts(shortcutInformationList);
        }
    }

    @Override
    public void removeShortcut(Set<Integer> customerIds, String shortcutId) {
        ArrayList<ShortcutDetails> shortcutDetailsList = getShortcuts(customerIds);
        // Only the first entry with a matching id is removed; if none matches, the unchanged list
        // is saved back under every id.
        for (int j = 0; j < shortcutDetailsList.size(); j++) {
            ShortcutDetails shortcutDetails = shortcutDetailsList.get(j);
            if (shortcutDetails.getId().equals(shortcutId)) {
                shortcutDetailsList.remove(j);
                break;
            }
        }
        saveShortcuts(customerIds, shortcutDetailsList);

        if (mShortcutManager != null) {
            // Disable/remove any shortcuts in shortcutManager that were once pinned shortcuts.
            ArrayList<String> disableShortcutList = new ArrayList<>();
            disableShortcutList.add(shortcutId);
            // The id is disabled whether or not it was found in the stored list.
            mShortcutManager.disableShortcuts(disableShortcutList);
        }
    }
}
