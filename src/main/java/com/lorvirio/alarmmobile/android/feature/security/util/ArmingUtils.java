package com.lorvirio.alarmmobile.android.feature.security.util;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AlarmPresentable;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.InvalidArmingOption;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.webservice.response.AlarmItem;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Static helpers for arming options, arming states and alarm presentables. The class holds no
 * state.
 */
public class ArmingUtils {

    /**
     * Checks if a set of options combined with a set of new options is considered valid based on
     * a set of invalid combinations.
     *
     * @param invalidArmingOptionsCombinations The set of invalid arming options combinations.
     * @param currentOptions                   The set of currently selected arming options.
     * @param newOption                        The option to be added to the currently selected options.
     *
     * @return True if the combination is valid, false otherwise.
     */
    public static boolean isValidOption (Set<InvalidArmingOption> invalidArmingOptionsCombinations,
                                         Set<ArmingOptionEnum> currentOptions, ArmingOptionEnum newOption)
    {
        // Builds a new set so the caller's currentOptions is never changed by adding newOption. If
        // newOption is already selected, the combined set equals currentOptions.
        Set<ArmingOptionEnum> options = new HashSet<>();
        options.addAll(currentOptions);
        options.add(newOption);
        return isValidOption(invalidArmingOptionsCombinations, options);
    }

    /**
     * Checks if a set of combined options are considered valid based on a set of invalid combinations.
     *
     * @param invalidArmingOptionsCombinations The set of invalid arming options combinations.
     * @param options                          The set of options combined.
     *
     * @return True if the combination is valid, false otherwise.
     */
    public static boolean isValidOption (Set<InvalidArmingOption> invalidArmingOptionsCombinations,
                                         Set<ArmingOptionEnum> options)
    {
        for (InvalidArmingOption invalidOption : invalidArmingOptionsCombinations)
        {
            // Set equality requires an exact match. A set that only contains an invalid
            // combination as a subset still passes: if {A, B} is invalid, {A, B, C} is valid. An
            // empty collection of invalid combinations always returns true.
            if (options.equals(invalidOption.getInvalidOption()))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Converts a set of aggregated arming options to a primitive int array.
     *
     * @param options The set of arming options to be converted to integers.
     *
     * @return The int array created from the ArmingOptionEnum set.
     */
    public static int[] serializeArmingOptionsToIntArray (Set<ArmingOptionEnum> options)
    {
        // Values follow the set's iteration order. An empty set yields an empty array.
        int[] optionArray = new int[options.size()];
        int count = 0;
        for (ArmingOptionEnum option : options)
        {
            optionArray[count] = option.getValue();
            count++;
        }
        return optionArray;
    }

    /**
     * Takes a string of arming options and transforms it into a Set containing ArmingOptionEnums
     *
     * @param options The String representing a set of concatenated arming options with a semicolon
     *                delimiter.
     *
     * @return A Set containing the ArmingOptionEnums that form part of the parameter String.
     */
    public static Set<ArmingOptionEnum> deserializeArmingOptionsFromString (String options)
    {
        Set<ArmingOptionEnum> optionsSet = new HashSet<>();

        // check for null/size and return empty set
        if (!StringUtils.isNullOrEmpty(options))
        {
            // split drops trailing empty tokens, so "1;2;" gives two values. An empty token in the
            // middle, as in "1;;2", or any non-numeric token makes parseInt throw
            // NumberFormatException. Repeated values collapse into one entry.
            final String[] optionsString = options.split(";");
            for (String optionString : optionsString)
            {
                optionsSet.add(ArmingOptionEnum.fromInt(Integer.parseInt(optionString)));
            }
        }

        return optionsSet;
    }

    /**
     * Log the analytics indicating an arming and the options selected.
     *
     * @param armingState     The ArmingState selected to be issued to the panel for the Partition.
     * @param armingOptions   The options selected to be appended to the desired arming state
     * @param analyticsItemId The item ID of the item to be logged for analytics.
     */
    public static void logSendArmingCommandAnalytics(@NonNull final ArmingStateEnum armingState,
                                                     @NonNull final Set<ArmingOptionEnum> armingOptions,
                                                     @NonNull String analyticsItemId)
    {
        // Assigned only in the armed branch. The disarm event carries no options map.
        String armingString;
        if (armingState == ArmingStateEnum.DISARM)
        {
            ADCAnalyticsUtils.feature("Arming", analyticsItemId, "Disarm");
        }
        else
        {
            // All five options are logged on every arm as true/false strings, so options that were
            // not selected are still reported explicitly.
            HashMap<String, String> options = new HashMap<>();
            options.put("Silent Arming", ADCAnalyticsUtilsActions.trueFalseString(armingOptions.contains(ArmingOptionEnum.SILENT_ARMING)));
            options.put("No Entry Delay", ADCAnalyticsUtilsActions.trueFalseString(armingOptions.contains(ArmingOptionEnum.NO_ENTRY_DELAY)));
            options.put("Night Arming", ADCAnalyticsUtilsActions.trueFalseString(armingOptions.contains(ArmingOptionEnum.NIGHT_ARMING)));
            options.put("Force Bypass", ADCAnalyticsUtilsActions.trueFalseString(armingOptions.contains(ArmingOptionEnum.BYPASS)));
            options.put("Force Arm", ADCAnalyticsUtilsActions.trueFalseString(armingOptions.contains(ArmingOptionEnum.FORCE_ARM)));

            // Every armed state other than ARM_AWAY, including ARM_NIGHT, is logged as "Arm Stay".
            if (armingState == ArmingStateEnum.ARM_AWAY)
            {
                armingString = "Arm Away";
            }
            else
            {
                armingString = "Arm Stay";
            }

            ADCAnalyticsUtils.feature("Arming", analyticsItemId, armingString, options);
        }
    }

    /**
     * Based on a desired Arming State and ArmingOptions, determine the arming state that will be
     * requested from the web service.
     *
     * @param desiredDefaultArmingState The initially desired ArmingState.
     * @param armingOptions             The set of ArmingOptions the user specified.
     *
     * @return The ArmingStateEnum state that will desired.
     */
    public static ArmingStateEnum getDesiredStateForStateAndOptions (@NonNull final ArmingStateEnum desiredDefaultArmingState,
                                                                     @NonNull final Set<ArmingOptionEnum> armingOptions)
    {
        // NIGHT_ARMING overrides stay or away with ARM_NIGHT, but it never turns a disarm request
        // into an arming request.
        if (armingOptions.contains(ArmingOptionEnum.NIGHT_ARMING) && desiredDefaultArmingState != ArmingStateEnum.DISARM)
        {
            return ArmingStateEnum.ARM_NIGHT;
        }
        else
        {
            return desiredDefaultArmingState;
        }
    }

    /**
     * Checks if an arming state is valid for a single partition.
     * @param partitionType                  The type of the single partition.
     * @param currentArmingState             The arming state that the partition is currently in.
     * @param desiredDefaultArmingState      The state that the user desires to transition the
     *                                       partition to.
     * @return                               True if it is valid for the partition to be
     *                                       set to the selected arming state and false otherwise.
     */
    public static boolean desiredArmingStateIsValidForSinglePartition(int partitionType,
                                                                      @NonNull final ArmingStateEnum
                                                                              currentArmingState,
                                                                      @NonNull final ArmingStateEnum
                                                                              desiredDefaultArmingState)
    {
        if (desiredDefaultArmingState == ArmingStateEnum.DISARM)
        {
            // type 5 requires arm_away to disarm
            if (partitionType == 5)
            {
                return (currentArmingState == ArmingStateEnum.ARM_AWAY);
            }
            else
            {
                // Any current state other than DISARM allows a disarm, not only the three arm
                // states.
                return (currentArmingState != ArmingStateEnum.DISARM);
            }
        }
        else
        {
            // Arming is allowed only from DISARM, and only to stay, away or night. Any other
            // desired state returns false.
            return (currentArmingState == ArmingStateEnum.DISARM &&
                    (desiredDefaultArmingState == ArmingStateEnum.ARM_STAY ||
                            desiredDefaultArmingState == ArmingStateEnum.ARM_AWAY ||
                            desiredDefaultArmingState == ArmingStateEnum.ARM_NIGHT));
        }
    }

    /**
     * Indicates whether every state in the supplied list equals the supplied target arming state.
     * @param armingStates The list of arming states to check.
     * @param targetArmingState The target arming state.
     * @return True if every state in the supplied list of arming states equals
     * the supplied target arming state; otherwise, false. This will return true
     * if the list is empty.
     */
    public static boolean allStatesAreTargetState(List<ArmingStateEnum> armingStates, ArmingStateEnum targetArmingState) {
        for (int j = 0; j < armingStates.size(); j++) {
            if (armingStates.get(j) != targetArmingState) {
                return false;
            }
        }

        return true;
    }

    /**
     * Never returns null. A null or empty list yields an empty mutable list. Otherwise there is
     * one presentable per alarm, in input order.
     */
    public static ArrayList<AlarmPresentable> getAlarmPresentables(List<AlarmItem> alarms) {
        ArrayList<AlarmPresentable> alarmPresentables = new ArrayList<>();

        if (CollectionUtilsKt.isNullOrEmpty(alarms)) {
            return alarmPresentables;
        }

        for (AlarmItem alarmItem : alarms) {
            alarmPresentables.add(new AlarmPresentable(alarmItem));
        }

        return alarmPresentables;
    }

    /**
     * Returns whether one ArmingStateItem in a list is armed True = At least one is Armed False = No armed.
     */

    public static boolean hasArmedState(ArrayList<ArmingStateItem> armingStateItemList)
    {
        // Only stay, away and night count as armed. An empty list returns false. A null list
        // throws.
        for (ArmingStateItem armingStateItem : armingStateItemList)
        {
            if(armingStateItem.getArmingState() == ArmingStateEnum.ARM_STAY ||
               armingStateItem.getArmingState() == ArmingStateEnum.ARM_AWAY ||
               armingStateItem.getArmingState() == ArmingStateEnum.ARM_NIGHT )
                return true;
        }
        return false;
    }
}
