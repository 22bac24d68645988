/*
 * Builds analytics events for dashboard loading, feature toggles, filters, scenes, video, device
 * controls and camera groups, and hands each one to ADCAnalyticsUtils. Every method is static and
 * keeps no state. Each one picks an event name or category from its flags or codes, collects extra
 * key/value pairs in a new HashMap, and passes them to logEvent, feature, or a start or end
 * timed-event call. Timed events are paired by name, so a start method and its matching end method
 * must use the same event string, such as "Load Dashboard" or "Session Started".
 */
package com.lorvirio.alarmmobile.android.util;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.businessobject.TimeFrameFilterEnum;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Deprecated ADCAnalyticsUtil methods. Do not add to this list.
 *
 * This class is only here as a place to put deprecated stuff instead of cluttering up the regular ADCAnalyticsUtils.
 */
@Deprecated
public class ADCAnalyticsUtilsActions
{
    /**
     * Yields capitalized "True" or "False". The timed-event methods below use String.valueOf
     * instead, which yields lowercase "true" or "false".
     */
    public static String trueFalseString(boolean val)
    {
        return val ? "True" : "False";
    }

    public static void logEvent(String s)
    {
        ADCAnalyticsUtils.logEvent(s);
    }

    public static boolean getShouldDisableForLocation()
    {
        return ADCAnalyticsUtils.getShouldDisableForLocation();
    }

    /**
     * Logs an event named "Toggle " plus the feature, e.g. featureName "Lights" gives "Toggle
     * Lights", with Feature, Location and Enabled parameters; Enabled carries the state after the
     * toggle.
     */
    public static void toggle(boolean afterToggleValue, String featureName, String featureLocation)
    {
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("Feature", featureName);
        additionalParams.put("Location", featureLocation);
        additionalParams.put("Enabled", trueFalseString(afterToggleValue));
        ADCAnalyticsUtils.logEvent("Toggle " + featureName, additionalParams);
    }

    //put additionalParams together manually if possible
    public static void toggle(boolean afterToggleValue, String featureName, String featureLocation, HashMap<String, String> additionalParams)
    {
        // The fixed keys go in first, so putAll lets any same-named entry in additionalParams
        // replace them. additionalParams must not be null, since HashMap.putAll throws
        // NullPointerException on null.
        HashMap<String, String> theParams = new HashMap<>();
        theParams.put("Feature", featureName);
        theParams.put("Location", featureLocation);
        theParams.put("Enabled", trueFalseString(afterToggleValue));
        theParams.putAll(additionalParams);
        ADCAnalyticsUtils.logEvent("Toggle " + featureName, theParams);
    }

    //refresh is time event for second refresh after first used to render screen
    public static void startTimeEventEnergyFeatureScreenRefresh(Context context)
    {
        // Starts a refresh timer keyed by feature screen name; the only refresh-ending call here,
        // endTimeEventRefresh, takes no feature name.
        startTimeEventFeatureScreenRefresh("Energy", context);
    }

    public static void startTimeEventDealerFeatureScreenRefresh(Context context)
    {
        startTimeEventFeatureScreenRefresh("Dealer News", context);
    }

    private static void startTimeEventDashboardRefresh(Context context)
    {
        startTimeEventFeatureScreenRefresh("Dashboard", context);
    }

    private static void startTimeEventDashboardLoad(Context context)
    {
        startTimeEvent_eventName("Load Dashboard", "Home", "Dashboard", context);
    }

    /**
     * Starts the optional "Dashboard" refresh timer before the "Load Dashboard" timer.
     * endTimeEventForDashboardRequest is the counterpart and must get the same flag as hadRefresh,
     * so a refresh timer started here is also ended.
     */
    public static void startTimeEventForDashboardRequest(Context context, boolean useRefresh)
    {
        if(useRefresh)
        {
            startTimeEventDashboardRefresh(context);
        }
        startTimeEventDashboardLoad(context);
    }

    /**
     * Uses the same "Session Started" name as tvSessionTimeEventStarted, but with Home/Dashboard
     * categories; endTimeEventLoginLoadDashboard ends a timed event under this name.
     */
    public static void startTimeEventLoginAndLoadDashboard(Context context)
    {
        startTimeEvent_eventName("Session Started", "Home", "Dashboard", context);
    }

    public static void startTimeEvent_eventName(String eventName, String category, String category2, Context context)
    {
        ADCAnalyticsUtils.startTimeEventWithName(eventName, category, category2, context);
    }

    public static void startTimeEventFeatureScreenRefresh(String featureName, Context context)
    {
        ADCAnalyticsUtils.startTimeEventFeatureScreenRefresh(featureName, context);
    }

    /**
     * Attaches the outcome to the "Load Dashboard" timer. Both values go through String.valueOf,
     * so Successful is lowercase "true" or "false", and a count of 7 becomes "7".
     */
    private static void endTimeEventDashboardLoad(boolean successfulLoad, int cardCount)
    {
        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("Card Count", String.valueOf(cardCount));
        additionalParams.put("Successful", String.valueOf(successfulLoad));
        endTimeEvent_eventName("Load Dashboard", additionalParams);
    }

    /**
     * Ends the refresh timer first, if one was started, then the load timer, in the same order
     * startTimeEventForDashboardRequest started them.
     */
    public static void endTimeEventForDashboardRequest(boolean hadRefresh, boolean successfulLoad, int cardCount)
    {
        if(hadRefresh)
        {
            ADCAnalyticsUtils.endTimeEventRefresh();
        }
        endTimeEventDashboardLoad(successfulLoad, cardCount);
    }

    public static void endTimeEventLoginLoadDashboard(boolean successfulLogin)
    {
        HashMap<String, String> theParams = new HashMap<>();
        theParams.put("Successful", String.valueOf(successfulLogin));
        ADCAnalyticsUtilsActions.endTimeEvent_eventName("Session Started", theParams);
    }

    /**
     * This overload ends the event by name only through endTimedEvent; the next one attaches extra
     * parameters through endTimeEventWithName.
     */
    public static void endTimeEvent_eventName(String eventName)
    {
        ADCAnalyticsUtils.endTimedEvent(eventName);
    }

    public static void endTimeEvent_eventName(String eventName, HashMap<String, String> additionalParams)
    {
        ADCAnalyticsUtils.endTimeEventWithName(eventName, additionalParams);
    }

    public static void endTimeEventRefresh()
    {
        ADCAnalyticsUtils.endTimeEventRefresh();
    }

    public static void applyFilterSavedClips(boolean filterApplied, String filterSharedPreferenceKey, Date startDate, Date endDate, String preferenceKey, String preferenceValue, Context context)
    {
        // The preference holds the filter as a numeric string; when the key is absent,
        // LAST_25_EVENTS's value in string form is used. A stored value that is not an integer
        // makes Integer.parseInt throw NumberFormatException.
        String FILTER_DEFAULT = Integer.toString(TimeFrameFilterEnum.LAST_25_EVENTS.getValue());
        int timeFrameFilterEnumValue = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(filterSharedPreferenceKey, FILTER_DEFAULT));
        // Saved clips pass the caller's dates and false for isImageSensor.
        applyFilter(filterApplied, timeFrameFilterEnumValue, startDate, endDate, preferenceKey, preferenceValue, context, false);
    }

    public static void applyFilterImageSensor(boolean filterApplied, int showFilterKey, String preferenceKey, String preferenceValue, Context context)
    {
        // No custom range here: both dates are passed as null and isImageSensor as true, leaving
        // the range to EventHistorySearchParameters.
        Date startDate = null;
        Date endDate = null;
        applyFilter(filterApplied, showFilterKey, startDate, endDate, preferenceKey, preferenceValue, context, true);
    }

    // this method was designed to be called internally
    private static void applyFilter(boolean filterApplied, int showFilterKey, Date startDate, Date endDate, String preferenceKey, String preferenceValue, Context context, boolean isImageSensor)
    {
        // The pattern gives the date, 24-hour time and time-zone abbreviation. A new formatter on
        // each call means no SimpleDateFormat state is shared between calls.
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz");
        // The logged dates are read back from these computed search parameters, not from the
        // arguments, so they are the range derived from the filter key.
        EventHistorySearchParameters filterParams = EventHistorySearchParameters.getEventHistorySearchParameters(showFilterKey, startDate, endDate, isImageSensor);
        String showFilterString = context.getString(TimeFrameFilterEnum.getTimeFrameFilterDescriptionResId(showFilterKey));
        Date startDateDate = filterParams.getStartDate();
        // A missing date is logged as the literal text "Null".
        String startDateStr = startDateDate != null ? sdf.format(startDateDate) : "Null";
        Date endDateDate = filterParams.getEndDate();
        String endDateStr = endDateDate != null ? sdf.format(endDateDate) : "Null";

        HashMap<String, String> additionalParams = new HashMap<>();
        additionalParams.put("Show Filter", showFilterString);
        additionalParams.put("Specified Start Date", startDateStr);
        additionalParams.put("Specified End Date", endDateStr);
        // preferenceValue is used as a parameter key, not a value: it maps to "True" or "False"
        // for whether the filter is applied. preferenceKey becomes the feature name below.
        additionalParams.put(preferenceValue, trueFalseString(filterApplied));
        ADCAnalyticsUtils.feature(preferenceKey, "Filter Screen", "Apply Filter", additionalParams);
    }

    public static String stringForSceneType(int sceneType)
    {
        // Codes 1 to 4 map to fixed scene names; any other code, e.g. 0 or 5, is reported as
        // "Custom".
        switch(sceneType)
        {
            case 1:
                return "Home";
            case 2:
                return "Away";
            case 3:
                return "Sleep";
            case 4:
                return "Wake Up";
            default:
                return "Custom";
        }
    }

    public static void logSceneAnalytics(int sceneType, String screenLocation, String eventName)
    {

        // Starts from the base map with ADT set to "false", then adds the scene name, e.g. type 3
        // gives Scene=Sleep.
        HashMap<String, String> additionalParamsHash = getAdditionalParameters();
        additionalParamsHash.put("Scene", stringForSceneType(sceneType));

        ADCAnalyticsUtils.feature("Scenes", screenLocation, eventName, additionalParamsHash);
    }

    public static void logVideoRtspDirectConnection(String priorVideoStreamTypeForStartingStreaming)
    {
        // The prior stream type is logged under the key PriorConnectionTypeToDirectRTSP in a
        // "Local Connection Established" video event.
        logVideoLocalConnection("PriorConnectionTypeToDirectRTSP", priorVideoStreamTypeForStartingStreaming);
    }

    private static void logVideoLocalConnection(String key, String priorVideoStreamTypeForStartingStreaming)
    {
        HashMap<String, String> additionalParamsHash = new HashMap<>();
        additionalParamsHash.put(key, priorVideoStreamTypeForStartingStreaming);

        ADCAnalyticsUtils.feature("Video", "Video Stream", "Local Connection Established", additionalParamsHash);
    }

    public static void logDirectConnectionResultFor2waSvr(String priorVideoStreamTypeForStartingStreaming)
    {
        HashMap<String, String> additionalParamsHash = new HashMap<>();
        additionalParamsHash.put("DirectConnectionResultType", priorVideoStreamTypeForStartingStreaming);

        ADCAnalyticsUtils.feature("Video", "Video Stream", "Direct Connection Result 2WA/SVR", additionalParamsHash);
    }

    public static void trackEnhanceUnenhanceFeature(String featureActionConstant)
    {
        ADCAnalyticsUtils.feature("Enhance", "Video Stream", featureActionConstant);
    }

    public static void trackPanTiltPresetFeature(String featureActionConstant)
    {
        ADCAnalyticsUtils.feature("Pan Tilt Preset", "Video Stream", featureActionConstant);
    }

    /**
     * Here location is passed as the feature name and method as the second argument, with "Start
     * Streaming" as the event.
     */
    public static void trackStreamStart(String location, String method)
    {
        ADCAnalyticsUtils.feature(location, method, "Start Streaming");
    }

    public static void trackVideoClipFeature(String eventName)
    {
        ADCAnalyticsUtils.feature("Video Clip", eventName, "Play Saved Video");
    }

    public static void trackDownloadOrShareFeature(String eventName)
    {
        ADCAnalyticsUtils.feature("Download or Share", "Feature Screen", eventName);
    }

    public static void trackSwipeVideoDoorbell(String location)
    {
        ADCAnalyticsUtils.feature("Doorbell", location, "Swipe Video");
    }

    private static HashMap<String, String> getAdditionalParameters()
    {
        // A new map on every call, so callers that add entries, as logSceneAnalytics does, never
        // change another event's parameters.
        HashMap<String, String> additionalParamsHash = new HashMap<>();
        additionalParamsHash.put("ADT", String.valueOf(false));

        return additionalParamsHash;
    }

    // event flags: 2 = lock/close, 3 = unlock/open, 13 = troubleshoot
    public static void logAccessControlEvent(boolean isBuzzOpen, Integer AC_EVENT_FLAG, String screenName)
    {
        // Buzz Open takes precedence over the flag. Otherwise flag 3 is an unlock and 2 a lock,
        // and anything else, including 13, stays Unknown_Event.
        String event = "Unknown_Event";
        if(isBuzzOpen)
        {
            event = "Buzz Open";
        }
        else if(AC_EVENT_FLAG == 3)
        {
            event = "AC Unlock";
        }
        else if(AC_EVENT_FLAG == 2)
        {
            event = "AC Lock";
        }

        ADCAnalyticsUtils.feature("Access Control", screenName, event, getAdditionalParameters());
    }

    public static void logGarageDoorEvent(Integer AC_EVENT_FLAG, String locationName, boolean debugStateTroubleshootCheckBool)
    {
        String event;
        if(AC_EVENT_FLAG == 3)
        {
            event = "Garage_Open";
        }
        else if(AC_EVENT_FLAG == 2)
        {
            event = "Garage_Close";
        }
        else if(AC_EVENT_FLAG == 13)
        {
            // Flag 13 splits on the troubleshoot check: true reports Garage_Reconnect, false
            // reports Garage_Troubleshoot.
            event = debugStateTroubleshootCheckBool ? "Garage_Reconnect" : "Garage_Troubleshoot";
        }
        else
        {
            event = "Unknown_Event";
        }
        ADCAnalyticsUtils.feature("Garage Doors", locationName, event, getAdditionalParameters());
    }

    public static void logGateEvent(Integer AC_EVENT_FLAG, String locationName)
    {
        String event;
        if(AC_EVENT_FLAG == 3)
        {
            event = "Gate_Open";
        }
        else if(AC_EVENT_FLAG == 2)
        {
            event = "Gate_Close";
        }
        else if(AC_EVENT_FLAG == 13)
        {
            // Unlike garage doors and locks, gates have no troubleshoot variant: flag 13 is always
            // Gate_Reconnect.
            event = "Gate_Reconnect";
        }
        else
        {
            event = "Unknown_Event";
        }

        ADCAnalyticsUtils.feature("Gates", locationName, event, getAdditionalParameters());
    }

    public static void logLightEvent(boolean incrementBool, boolean isOn, boolean isGroup, String locationName)
    {
        String event;

        // Dimming wins over on/off and ignores isGroup. Otherwise isOn and isGroup pick one of
        // four names, e.g. isOn false with isGroup true gives Turn_Off_Group.
        if(incrementBool)
        {
            event = "Dim";
        }
        else if(isOn)
        {
            event = isGroup ? "Turn_On_Group" : "Turn_On";
        }
        else
        {
            event = isGroup ? "Turn_Off_Group" : "Turn_Off";
        }
        ADCAnalyticsUtils.feature("Lights", locationName, event, getAdditionalParameters());
    }

    public static void logDoorbellCallScreenEvent(String interactionStr)
    {
        ADCAnalyticsUtils.feature("Doorbell", "Call_Screen", interactionStr);
    }

    public static void logLockEvent(int AC_EVENT_FLAG, String locationName, boolean debugStateTroubleshootCheckBool)
    {
        String event;
        // Uses the same flag codes as the other device methods, with 13 splitting into
        // Lock_Reconnect or Lock_Troubleshoot on the check flag.
        if(AC_EVENT_FLAG == 2)
        {
            event = "Lock";
        }
        else if(AC_EVENT_FLAG == 3)
        {
            event = "Unlock";
        }
        else if(AC_EVENT_FLAG == 13)
        {
            event = debugStateTroubleshootCheckBool ? "Lock_Reconnect" : "Lock_Troubleshoot";
        }
        else
        {
            event = "Unknown_Event";
        }
        ADCAnalyticsUtils.feature("Locks", locationName, event, getAdditionalParameters());
    }

    public static void logShadeEvent(boolean isGroup, String locationName)
    {
        String event = isGroup ? "Shade_Group_Adjusted" : "Shade_Adjusted";
        ADCAnalyticsUtils.feature("Shade", locationName, event, getAdditionalParameters());
    }

    public static void tvSessionTimeEventStarted(Context context)
    {
        // Reuses the "Session Started" event name with Video categories, so it shares a name with
        // startTimeEventLoginAndLoadDashboard.
        ADCAnalyticsUtilsActions.startTimeEvent_eventName("Session Started", "Video", "Video Screen", context);
    }

    public static void logVideoStreamType(boolean useRTSP, boolean adcTempFlag)
    {
        HashMap<String, String> iHashmap = new HashMap<>();

        // The StreamType parameter comes from adcTempFlag, while useRTSP picks the event name;
        // e.g. useRTSP true and adcTempFlag false log "Direct Streaming" with StreamType MJPEG.
        String streamType = adcTempFlag ? "RTSP" : "MJPEG";
        iHashmap.put("StreamType", streamType);

        String streamingTypeStr = useRTSP ? "Direct Streaming" : "VPN Streaming";
        ADCAnalyticsUtils.feature("Video", "Video Screen", streamingTypeStr, iHashmap);
    }

    public static void logMvfSwitchToGrid(String eventName)
    {
        // Switching to the grid records Grid_Button as the interaction, and switching to a single
        // feed records Feed_Tap. eventName becomes the second argument of the MVF_Button_Press
        // event.
        logMvfSwitch(eventName, "Grid_Button");
    }

    public static void logMvfSwitchToSingle(String eventName)
    {
        logMvfSwitch(eventName, "Feed_Tap");
    }

    private static void logMvfSwitch(String eventName, String buttonType)
    {
        HashMap<String, String> iHashmap = new HashMap<>();
        iHashmap.put("Interaction", buttonType);
        ADCAnalyticsUtils.feature("Video", eventName, "MVF_Button_Press", iHashmap);
    }

    public static void logEditCameraGroup()
    {
        logModifyCameraGroup("Edit");
    }

    public static void logAddCameraGroup()
    {
        logModifyCameraGroup("Add");
    }

    public static void logRemoveCameraGroup()
    {
        logModifyCameraGroup("Remove_Group");
    }

    private static void logModifyCameraGroup(String eventType)
    {
        HashMap<String, String> iHashmap = new HashMap<>();
        iHashmap.put("Interaction", eventType);
        // All three camera-group actions log one Modify_Camera_Group event, told apart only by the
        // Interaction value Edit, Add or Remove_Group.
        ADCAnalyticsUtils.feature("Video", "Video Settings", "Modify_Camera_Group", iHashmap);
    }

    public static void logBaaScreenOpened()
    {
        // Uses the two-argument feature overload, with no location or extra parameters.
        ADCAnalyticsUtils.feature("Business Activity Analytics", "select_baa_feature_page");
    }

    public static void logBaaDifferentRuleSelected()
    {
        ADCAnalyticsUtils.feature("Business Activity Analytics", "select_different_baa_feature_page");
    }
}
