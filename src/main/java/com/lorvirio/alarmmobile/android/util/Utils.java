/*
 * Static helpers that convert between collections and primitive arrays, read an array of resource
 * ids, parse a semicolon-and-comma encoded map, build a two-digit UI preferences parameter and
 * check an inclusive range, alongside many feature-check methods. Many feature checks return a
 * single debug flag object's getValue; some are fixed to true, and a few combine a flag with
 * another check. The activity checks form a chain: AI search needs quick filters, which need
 * filters V2. The dashboard methods pass their work to the incremental dashboard feature manager
 * obtained from DebugFeatureFlags.
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.lorvirio.alarmmobile.android.feature.activityhistory.debug.ShowActivityAiSearch;
import com.lorvirio.alarmmobile.android.feature.activityhistory.debug.ShowActivityFilterV2;
import com.lorvirio.alarmmobile.android.feature.activityhistory.debug.ShowActivityQuickFilters;
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.debug.AlarmModeDeviceLocationEnabled;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.permission.MpersPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.ambient.debug.NewMyCircleProfilePageEnabled;
import com.lorvirio.alarmmobile.android.feature.auth.login.debug.ShowSupportsLoginWithSsoOption;
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.debug.EscalatedEventsUseMockData;
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.debug.UseEscalatedEvents;
import com.lorvirio.alarmmobile.android.feature.cars.debug.ShowCarsNewUi;
import com.lorvirio.alarmmobile.android.feature.chatbot.debug.ShowChatbot;
import com.lorvirio.alarmmobile.android.feature.developerscreen.debug.DebugFeatureFlags;
import com.lorvirio.alarmmobile.android.feature.discover.debug.DiscoverUi;
import com.lorvirio.alarmmobile.android.feature.fogshield.debug.FogShieldEnabled;
import com.lorvirio.alarmmobile.android.feature.geoservices.debug.GeoLocationAccuracyUIEnabled;
import com.lorvirio.alarmmobile.android.feature.matter.debug.MatterCommissioning;
import com.lorvirio.alarmmobile.android.feature.matter.debug.MatterCommissioningAutoProgress;
import com.lorvirio.alarmmobile.android.feature.places.debug.EnableMockFenceCrossing;
import com.lorvirio.alarmmobile.android.feature.security.debug.UseRealTimeUpdates;
import com.lorvirio.alarmmobile.android.feature.security.debug.UseSmartArming;
import com.lorvirio.alarmmobile.android.feature.toprecommendation.debug.TopRecommendationFeatureDebugFlags;
import com.lorvirio.alarmmobile.android.feature.usersmanagement.debug.PeopleMenu;
import com.lorvirio.alarmmobile.android.feature.video.debug.ShouldShowSdkSampleAppLinkButton;
import com.lorvirio.alarmmobile.android.feature.video.debug.VideoAudioDumpEnabled;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.dashboardcard.businessobject.DashboardCardTypeEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;

public class Utils {
    /**
     * Returns true when no element is true, so an empty array also gives true; the loop stops at
     * the first true element.
     */
    public static boolean areAllFalse(boolean[] array) {
        for (boolean b : array) if (b) return false;
        return true;
    }

    /**
     * Copies the integers in the collection's iteration order; a null collection gives an empty
     * array, while a null element fails when it is unboxed into the int slot.
     */
    public static int[] collectionToIntArray(Collection<Integer> target) {
        if (target == null) {
            return new int[0];
        }

        int i = 0;
        int[] ret = new int[target.size()];
        for (Integer val : target) {
            ret[i++] = val;
        }

        return ret;
    }

    /**
     * Converts an integer array list to a double array list.
     *
     * @param integers The array list of integers to convert.
     * @return An array list of doubles.
     */
    public static ArrayList<Double> integerArrayListToDoubleArrayList(ArrayList<Integer> integers) {
        ArrayList<Double> ret = new ArrayList<>();

        // A null list or a null element throws here, since the loop and the cast unbox without
        // checks; each value keeps its position, so [1, 2] becomes [1.0, 2.0].
        for (Integer i : integers) {
            ret.add((double) i);
        }

        return ret;
    }

    /**
     * Reads each entry of the typed array resource as a resource id; an entry that is not a
     * resource reference yields 0, the default passed to getResourceId.
     */
    public static int[] typedArrayToResourceIdArray(int resId, Resources res) {
        TypedArray refs = res.obtainTypedArray(resId);
        int size = refs.length();
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            values[i] = refs.getResourceId(i, 0);
        }
        // recycle hands the TypedArray back to the framework, so every read must happen before it;
        // the int array filled above stays valid afterward.
        refs.recycle();
        return values;
    }

    /**
     * Linear scan that stops at the first match; an empty array gives false.
     */
    public static boolean integerExistsInIntArray(int target, int[] values) {
        boolean found = false;
        for (int value : values) {
            if (target == value) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Parses text such as "3,red;7,blue" into {3=red, 7=blue}, keeping the entries in the order
     * they appear; null or empty input gives an empty map.
     */
    public static LinkedHashMap<Integer, String> getHashMapFromString(String stringToConvert) {
        LinkedHashMap<Integer, String> hashMap = new LinkedHashMap<>();

        if (!StringUtils.isNullOrEmpty(stringToConvert)) {
            String[] preMap = stringToConvert.split(";");
            if (preMap.length > 0) {
                for (String entry : preMap) {
                    // Only the first two comma parts are used, so "4,a,b" stores "a"; an entry
                    // with no comma is skipped.
                    String[] splitEntry = entry.split(",");
                    if (splitEntry.length > 1) {
                        // A key that is not an integer makes parseInt throw NumberFormatException
                        // out of the method; a repeated key replaces the earlier value but keeps
                        // its first position in the LinkedHashMap.
                        hashMap.put(Integer.parseInt(splitEntry[0]), splitEntry[1]);
                    }
                }
            }

        }
        return hashMap;
    }

    /**
     * Builds a two-character string with the dark-mode digit first and the high-contrast digit
     * second.
     */
    public static String getUIPreferencesQueryParam(boolean isDarkMode) {
        boolean isHighContrastEnabled = false;
      
        // With isDarkMode true this gives "10", because isHighContrastEnabled is set to false just
        // above.
        String param = (isDarkMode ? "1" : "0") + 
                       (isHighContrastEnabled ? "1" : "0");

        BaseLogger.i("HighContrast is:  " + (isHighContrastEnabled ? "1" : "0"));
        BaseLogger.i("DarkMode is:  " + isDarkMode);

        return param;

    }

    /*Debug Flags*/
    public static boolean isAlarmModeEnabled() {
        return true;
    }

    /**
     * The flag is read on every call rather than cached here, and the same holds for the other
     * flag-backed checks below.
     */
    public static boolean isSmartArmingUIEnabled() {
        return UseSmartArming.INSTANCE.getValue();
    }

    public static boolean isNewEventHistoryUIEnabled() {
        return true;
    }

    public static boolean isCarAtHomeEnabled() {
        return true;
    }

    public static boolean isLoggingToInternalStorageEnabled() {
        return true;
    }

    /**
     * Returns the incremental dashboard feature manager's string unchanged.
     */
    public static String getDashboardExcludedFeatures() {
        return DebugFeatureFlags.getIncrementalDashboardFeatureManager().getEnabledDashboardExcludedFeatures();
    }

    public static boolean isRealTimeUpdatesEnabled() {
        // The flag is still read, but the feature is always on
        return UseRealTimeUpdates.INSTANCE.getValue() || true;
    }

    /**
     * Computes the card types for the given seamless login type, then lets the incremental
     * dashboard feature manager turn that array into its string.
     */
    public static String getDashboardExcludedFeaturesSeamlessLogin(int seamlessLoginType) {
        int[] enabledDashboardFeatures = getExcludedFeaturesFromPartialSeamlessLoginType(seamlessLoginType);
        return DebugFeatureFlags.getIncrementalDashboardFeatureManager()
                .getEnabledDashboardExcludedFeatures(enabledDashboardFeatures);
    }

    /**
     * For type 18 the result lists every card type from DashboardCardTypeEnum except 18; any other
     * type gives the fixed pair 0 and 17.
     */
    public static int[] getExcludedFeaturesFromPartialSeamlessLoginType(int seamlessLoginType) {
        final ArrayList<Integer> allDashboardCardTypes = DashboardCardTypeEnum.INSTANCE.getAllDashboardCardTypes();
        switch (seamlessLoginType) {
            // remove is called with an Integer object, so it removes the value 18 rather than the
            // element at index 18; the list is changed in place before it is turned into an int
            // array.
            case 18:
                // Exclude every card type except 18
                allDashboardCardTypes.remove(Integer.valueOf(18));
                return allDashboardCardTypes.stream().mapToInt(Integer::intValue).toArray();
            default:
                return new int[]{0, 17};
        }
    }

    public static boolean isLoginHelpV2Enabled() {
        return true;
    }

    public static boolean shouldShowLoginWithSsoOption() {
        return ShowSupportsLoginWithSsoOption.INSTANCE.getValue();
    }
    
    public static boolean isAlarmModeDeviceLocationEnabled() { return AlarmModeDeviceLocationEnabled.INSTANCE.getValue(); }

    public static boolean hasHomeLowGeoLocationAccuracyUIEnabled() { return GeoLocationAccuracyUIEnabled.INSTANCE.getValue(); }

    public static boolean shouldShowEscalatedEvents() {
        return UseEscalatedEvents.INSTANCE.getValue();
    }

    public static boolean shouldUseMockDataEscalatedEvents() {
        return EscalatedEventsUseMockData.INSTANCE.getValue();
    }

    public static boolean isFogShieldEnabled() {
        return FogShieldEnabled.INSTANCE.getValue();
    }

    public static boolean isTopRecommendationEnabled() {
        return TopRecommendationFeatureDebugFlags.INSTANCE.getValue();
    }

    public static boolean isDiscoverFeatureEnabled() {
        // The flag is still read, but the feature is always on
        return DiscoverUi.INSTANCE.getValue() || true;
    }

    public static boolean isActivityFiltersV2Enabled() {
        // The flag is still read, but the feature is always on
        return ShowActivityFilterV2.INSTANCE.getValue() || true;
    }

    public static boolean shouldShowChatbotDebug() {
        return ShowChatbot.INSTANCE.getValue();
    }

    public static boolean isMockFenceCrossingEnabled(){
        return EnableMockFenceCrossing.INSTANCE.getValue();
    }

    /**
     * True only when the flag is on and MultiSystemAccessManager reports that the
     * MpersPermissionChecker permissions are not sufficient; both objects are created anew on each
     * call.
     */
    public static boolean isNewMCProfilePageEnabled() {
        return NewMyCircleProfilePageEnabled.INSTANCE.getValue() && !new MultiSystemAccessManager().hasSufficientPermissions(new MpersPermissionChecker());
    }

    public static boolean isPeopleMenuEnabled() {
        return PeopleMenu.INSTANCE.getValue();
    }

    /**
     * Asks the incremental dashboard feature manager about one feature id, passing false as the
     * second argument to isEnabled.
     */
    public static boolean isFeatureEnabled(int feature) {
        return DebugFeatureFlags.getIncrementalDashboardFeatureManager().isEnabled(feature, false);
    }

    public static boolean isIncrementalEnabled() {
        return DebugFeatureFlags.getIncrementalDashboardFeatureManager().isIncrementalEnabled();
    }
  
    public static boolean isNewCarsUiEnabled() {
        return ShowCarsNewUi.INSTANCE.getValue();
    }

    public static boolean isMatterCommissioningEnabled() {
        return MatterCommissioning.INSTANCE.getValue();
    }

    public static boolean isMatterCommissioningAutoProgressEnabled() {
        return MatterCommissioningAutoProgress.INSTANCE.getValue();
    }

    /**
     * Requires isActivityFiltersV2Enabled as well as its own flag; since that check currently
     * returns true, only the quick-filters flag decides the result.
     */
    public static boolean isShowActivityQuickFilters() {
        return Utils.isActivityFiltersV2Enabled()
                && ShowActivityQuickFilters.INSTANCE.getValue();
    }

    public static boolean isSdkSampleAppLinkButtonEnabled() {
        return ShouldShowSdkSampleAppLinkButton.INSTANCE.getValue();
    }

    /**
     * Builds on isShowActivityQuickFilters, so AI search is on only when quick filters are on and
     * its own flag is set.
     */
    public static boolean isShowActivityAiSearchEnabled() {
        return Utils.isShowActivityQuickFilters()
                && ShowActivityAiSearch.INSTANCE.getValue();
    }

    public static boolean shouldDumpVideoAudioData() {
        return VideoAudioDumpEnabled.INSTANCE.getValue();
    }

    /**
     * Both bounds are inclusive, so isBetween(5, 5, 10) is true; if min is greater than max, no
     * value passes.
     */
    public static boolean isBetween(int value, int min, int max) {
        return min <= value && value <= max;
    }
}
