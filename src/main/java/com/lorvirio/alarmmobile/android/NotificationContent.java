/*
 * Carries one push notification's payload between two forms: the string map of a Firebase
 * RemoteMessage and the WorkManager Data given to a worker. The RemoteMessage constructor parses
 * each key on its own, so a missing or malformed value falls back to that field's default instead
 * of failing the whole message. writeToData stores every field under EXTRA_-style keys, and the
 * Data constructor reads them back under the same keys, so the two must be kept in step.
 * JSON-valued entries (buttons, acknowledge info, image download info) pass through GsonUtils when
 * read and Gson.toJson when written.
 */
package com.lorvirio.alarmmobile.android;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.work.Data;

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.SilentPushType;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.AcknowledgePushInformation;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation;
import com.lorvirio.alarmmobile.android.util.GsonUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.notification.util.NotificationUtils;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

/**
 * Wrapper for push notification data so we can pass it from Firebase to AlarmNotificationListenableWorker
 */
public class NotificationContent {
    public final int eventTypeId;
    public final int eventSubTypeId;
    public final long correlatedId;
    public final int priority;
    public final int actionableNotificationType;
    public final int mobileActionType;
    public final int silentPushType;
    public final int soundType;
    public final ArrayList<AlarmFirebaseMessagingService.GenericButton> buttonsList;
    public final AcknowledgePushInformation acknowledgePushInformation;
    public final long associatedId;
    public final boolean isUpdate;
    public final long sceneId;
    public final int checkInId;
    public final String checkInScheduledTime;
    public final String checkInResponseDueBy;
    public final int checkInSnoozeDuration;
    public final String callGuid;
    public final String cloudEventId;
    public final String cloudEventSessionId;
    public final String groupPrefix;
    public final boolean supportsAndroidAuto;
    public final String supportedArmingStates;
    public final boolean isArmOnly;
    public final String threadId;
    public final String cloudDeviceId;
    public final String date;
    public final boolean isThumbnailUpdate;
    /**
     * Not final and protected, unlike most payload fields; null when the push carried no
     * DownloadImageFromUrlPreAction entry.
     */
    protected DownloadImageFromUrlInformation downloadImageFromUrlInfo;
    //Falls back to NotificationUtils.getUniqueId() when there is no associated id
    public int uniqueId;
    public String subject;
    public String body;
    public String storyGuid;
    /**
     * The only payload value with a setter; a change made through setCustomerId reaches the worker
     * only if it happens before writeToData.
     */
    private int customerId;
    private final int deviceType;
    private final int deviceId;
    /**
     * Taken from the short key "ex" in a push; -1 means no expiration was given or it failed to
     * parse.
     */
    private long expirationTime;

    //Decode data from a FirebaseRemoteMessage
    NotificationContent(final RemoteMessage remoteMessage) {
        // Every value in this map is a string, so each numeric or boolean field below is parsed
        // and gets its own fallback.
        final Map<String, String> data = remoteMessage.getData();

        body = data.get("Body");
        subject = data.get("Subject");
        date = data.get("Date");
        groupPrefix = data.get("GroupPrefix");
        callGuid = data.get("EventGuid");

        final Gson gson = new Gson();
        final JsonParser jsonParser = new JsonParser();

        int typeId;
        try {
            // Integer.parseInt throws on a null key as well as on bad text, so both "12a" and a
            // missing EventTypeId end up as -1.
            typeId = Integer.parseInt(data.get("EventTypeId"));
        } catch (Exception ex) {
            typeId = -1;
        }
        eventTypeId = typeId;

        int subTypeId;
        try {
            // requireNonNull turns a missing key into an exception, and that exception lands in
            // the same catch as a parse failure, giving NO_SUBTYPE.
            subTypeId = Integer.parseInt(Objects.requireNonNull(data.get("EventSubTypeId")));
        } catch (Exception ex) {
            subTypeId = EventSubTypeEnum.NO_SUBTYPE.getValue();
        }
        eventSubTypeId = subTypeId;

        long correltd;
        try {
            correltd = Long.parseLong(data.get("CorrelatedId"));
        } catch (Exception ex) {
            correltd = 0;
        }
        correlatedId = correltd;

        // customerId is not final, so it is assigned directly in both branches instead of through
        // a local.
        try {
            customerId = Integer.parseInt(data.get("CustomerId"));
        } catch (Exception ex) {
            customerId = -1;
        }

        try {
            // A value too large for a long, or any non-numeric text, is caught here and stored as
            // -1.
            expirationTime = Long.parseLong(data.get("ex"));
        } catch (Exception ex) {
            expirationTime = -1;
        }

        int pri;
        try {
            pri = Integer.parseInt(data.get("Priority"));
        } catch (Exception ex) {
            pri = 0;
        }
        priority = pri;

        int dt;
        try {
            dt = Integer.parseInt(data.get("DeviceType"));
        } catch (Exception ex) {
            dt = -1;
        }
        deviceType = dt;

        int dId;
        try {
            dId = Integer.parseInt(data.get("DeviceId"));
        } catch (Exception ex) {
            dId = -1;
        }
        deviceId = dId;

        int anType;
        try {
            anType = Integer.parseInt(data.get("ActionableNotificationType"));
        } catch (Exception ex) {
            anType = 0;
        }
        actionableNotificationType = anType;

        int alType;
        try {
            alType = Integer.parseInt(data.get("MobileActionType"));
        } catch (Exception ex) {
            // Without a usable MobileActionType the notification defaults to the dashboard launch
            // action.
            alType = LaunchActionTypeEnum.LAUNCH_DASHBOARD.getValue();
        }
        mobileActionType = alType;

        int spType;
        try {
            spType = Integer.parseInt(data.get("SilentPushType"));
        } catch (Exception ex) {
            spType = SilentPushType.NO_TYPE.getType();
        }
        silentPushType = spType;

        // The raw JSON string, possibly null, is handed to GsonUtils together with this service's
        // simple class name; what comes back on null or invalid JSON is decided there.
        buttonsList = GsonUtils.deserializeJsonArray(gson, jsonParser, data.get("GenericButtonsForNotificationsJson"),
                AlarmFirebaseMessagingService.GenericButton.class, AlarmFirebaseMessagingService.class.getSimpleName());

        acknowledgePushInformation = GsonUtils.deserializeJson(gson, jsonParser, data.get("AcknowledgePushPreAction"),
                AcknowledgePushInformation.class, AlarmFirebaseMessagingService.class.getSimpleName());

        downloadImageFromUrlInfo = GsonUtils.deserializeJson(gson, jsonParser, data.get("DownloadImageFromUrlPreAction"),
                DownloadImageFromUrlInformation.class, AlarmFirebaseMessagingService.class.getSimpleName());

        int soundT;
        try {
            soundT = Integer.parseInt(data.get("Sound"));
        } catch (Exception ex) {
            soundT = -1;
        }
        soundType = soundT;

        cloudEventId = data.get("CloudEventId");
        cloudEventSessionId = data.get("CloudEventSessionId");
        cloudDeviceId = data.get("CloudDeviceId");
        threadId = data.get("ThreadId");

        // associatedId has to be parsed before uniqueId below, because uniqueId is derived from
        // it.
        associatedId = parseLong(data, "AssociatedId", -1);

        isUpdate = parseBoolean(data, "IsUpdate", false);

        // The cast keeps only the low 32 bits of the long, so an associated id of 4294967297
        // becomes 1; -1 means absent, and only then is a fresh id taken from NotificationUtils.
        uniqueId = associatedId != -1 ? (int) associatedId : NotificationUtils.getUniqueId();

        // parseBoolean gives true only for "true" in any letter case, so "1" or "yes" reads as
        // false.
        supportsAndroidAuto = parseBoolean(data, "SupportsAndroidAuto", false);

        supportedArmingStates = data.get("SupportedArmingStates");
        isArmOnly = parseBoolean(data, "IsArmOnly", false);

        sceneId = parseLong(data, "SceneId", -1);

        storyGuid = data.get("StoryGuid");

        // Unlike most keys in this message, the check-in keys use camelCase names such as
        // "checkinId" and "snoozeDuration".
        checkInId = parseInt(data, "checkinId", -1);
        checkInScheduledTime = data.get("checkinSchedTime");
        checkInResponseDueBy = data.get("responseDueBy");
        checkInSnoozeDuration = parseInt(data, "snoozeDuration", -1);
        // A push never marks itself as a thumbnail update; only the Data constructor can set this
        // flag, through its argument or the stored extra.
        isThumbnailUpdate = false;

    }

    //Decode data from WorkManager Data
    public NotificationContent(final Data data, boolean isUpdate, boolean isThumbnailUpdate) {
        final Gson gson = new Gson();
        final JsonParser jsonParser = new JsonParser();

        // Data.getString returns null for an absent key, so text fields missing from the Data stay
        // null.
        body = data.getString("EXTRA_BODY");
        subject = data.getString("EXTRA_SUBJECT");
        date = data.getString("EXTRA_DATE");
        groupPrefix = data.getString("EXTRA_GROUP_PREFIX");

        // Data's typed getters return the given default both when the key is absent and when the
        // stored value has another type.
        eventTypeId = data.getInt("EXTRA_EVENT_TYPE_ID", 0);
        eventSubTypeId = data.getInt("EXTRA_EVENT_SUBTYPE_ID", EventSubTypeEnum.NO_SUBTYPE.getValue());
        correlatedId = data.getLong("EXTRA_CORRELATED_ID", 0);
        customerId = data.getInt("CUSTOMER_ID", 0);
        expirationTime = data.getLong("EXTRA_EXPIRATION_TIME", -1);
        priority = data.getInt("EXTRA_PRIORITY", 0);
        deviceType = data.getInt("EXTRA_DEVICE_TYPE", 0);
        deviceId = data.getInt("EXTRA_DEVICE_ID", 0);

        actionableNotificationType = data.getInt("EXTRA_ACTIONABLE_NOTIFICATION_TYPE", 0);
        mobileActionType = data.getInt("EXTRA_MOBILE_ACTION_TYPE", 0);
        silentPushType = data.getInt("EXTRA_SILENT_PUSH_TYPE", SilentPushType.NO_TYPE.getType());
        soundType = data.getInt("EXTRA_SOUND_TYPE", 0);

        // writeToData omits this key when the list was null or empty, so here the string is null
        // and GsonUtils decides what list, if any, results.
        buttonsList = GsonUtils.deserializeJsonArray(gson, jsonParser, data.getString("EXTRA_GENERIC_BUTTONS_LIST_AS_JSON"),
                AlarmFirebaseMessagingService.GenericButton.class, AlarmNotificationListenableWorker.class.getSimpleName());

        acknowledgePushInformation = GsonUtils.deserializeJson(gson, jsonParser, data.getString("EXTRA_ACKNOWLEDGE_PUSH_INFORMATION_AS_JSON"),
                AcknowledgePushInformation.class, AlarmNotificationListenableWorker.class.getSimpleName());

        downloadImageFromUrlInfo = GsonUtils.deserializeJson(gson, jsonParser, data.getString("EXTRA_DOWNLOAD_IMAGE_FROM_URL_INFORMATION_AS_JSON"),
                DownloadImageFromUrlInformation.class, AlarmNotificationListenableWorker.class.getSimpleName());

        associatedId = data.getLong("EXTRA_ASSOCIATED_ID", -1);
        // The OR means a stored true cannot be cleared by passing false; the argument can only
        // raise the flag.
        this.isUpdate = isUpdate || data.getBoolean("EXTRA_IS_UPDATE", false);

        // The unique id is taken as written and not recomputed, so the notification keeps the id
        // chosen when the push arrived; an absent key gives 0.
        uniqueId = data.getInt("EXTRA_UNIQUE_ID", 0);

        callGuid = data.getString("EXTRA_CALL_GUID");
        cloudEventId = data.getString("EXTRA_CLOUD_EVENT_ID");
        cloudEventSessionId = data.getString("EXTRA_CLOUD_EVENT_SESSION_ID");
        cloudDeviceId = data.getString("EXTRA_CLOUD_DEVICE_ID");
        threadId = data.getString("EXTRA_THREAD_ID");
        supportsAndroidAuto = data.getBoolean("EXTRA_ANDROID_AUTO_SUPPORTED", false);
        supportedArmingStates = data.getString("EXTRA_SUPPORTED_ARMING_STATES");
        isArmOnly = data.getBoolean("EXTRA_IS_ARM_ONLY", false);

        sceneId = data.getLong("EXTRA_RUN_SCENE_ID", -1);

        storyGuid = data.getString("EXTRA_STORY_GUID");

        checkInId = data.getInt("CHECK_IN_ID", -1);
        checkInScheduledTime = data.getString("CHECK_IN_SCHED_TIME");
        checkInResponseDueBy = data.getString("CHECK_IN_RESPONSE_DUE_BY");
        checkInSnoozeDuration = data.getInt("CHECK_IN_SNOOZE_DURATION", 0);
        // Same OR rule as isUpdate: a stored true stays true whatever the argument.
        this.isThumbnailUpdate = isThumbnailUpdate || data.getBoolean("EXTRA_IS_THUMBNAIL_UPDATE", false);
    }

    /**
     * Only customerId can be changed after construction; the other payload values are final or
     * have no setter.
     */
    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    //Convert to WorkManager Data
    public Data writeToData() {
        final Data.Builder updateData = new Data.Builder();
        // Only the three object fields below need Gson; everything else is a primitive or string
        // that Data holds directly.
        final Gson gson = new Gson();

        updateData.putString("EXTRA_BODY", body);
        updateData.putString("EXTRA_SUBJECT", subject);
        updateData.putString("EXTRA_DATE", date);
        updateData.putString("EXTRA_GROUP_PREFIX", groupPrefix);

        updateData.putInt("EXTRA_EVENT_TYPE_ID", eventTypeId);
        updateData.putInt("EXTRA_EVENT_SUBTYPE_ID", eventSubTypeId);
        updateData.putLong("EXTRA_CORRELATED_ID", correlatedId);
        updateData.putInt("CUSTOMER_ID", customerId);
        updateData.putLong("EXTRA_EXPIRATION_TIME", expirationTime);
        updateData.putInt("EXTRA_PRIORITY", priority);
        updateData.putInt("EXTRA_DEVICE_TYPE", deviceType);
        updateData.putInt("EXTRA_DEVICE_ID", deviceId);

        updateData.putInt("EXTRA_ACTIONABLE_NOTIFICATION_TYPE", actionableNotificationType);
        updateData.putInt("EXTRA_MOBILE_ACTION_TYPE", mobileActionType);
        updateData.putInt("EXTRA_SILENT_PUSH_TYPE", silentPushType);
        updateData.putInt("EXTRA_SOUND_TYPE", soundType);

        updateData.putLong("EXTRA_ASSOCIATED_ID", associatedId);
        updateData.putBoolean("EXTRA_IS_UPDATE", isUpdate);
        // Both flags are written as they stand, so the OR in the Data constructor sees the values
        // already merged when this content was built.
        updateData.putBoolean("EXTRA_IS_THUMBNAIL_UPDATE", isThumbnailUpdate);

        updateData.putInt("EXTRA_UNIQUE_ID", uniqueId);


        updateData.putString("EXTRA_CLOUD_EVENT_ID", cloudEventId);
        updateData.putString("EXTRA_CLOUD_EVENT_SESSION_ID", cloudEventSessionId);

        updateData.putString("EXTRA_THREAD_ID", threadId);
        updateData.putString("EXTRA_CLOUD_DEVICE_ID", cloudDeviceId);
        updateData.putString("EXTRA_CALL_GUID", callGuid);
        updateData.putBoolean("EXTRA_ANDROID_AUTO_SUPPORTED", supportsAndroidAuto);
        updateData.putString("EXTRA_SUPPORTED_ARMING_STATES", supportedArmingStates);
        updateData.putBoolean("EXTRA_IS_ARM_ONLY", isArmOnly);
        updateData.putLong("EXTRA_RUN_SCENE_ID", sceneId);
        updateData.putString("EXTRA_STORY_GUID", storyGuid);

        // An empty or null list leaves the key out entirely instead of storing "[]" or null.
        if (!CollectionUtilsKt.isNullOrEmpty(buttonsList)) {
            updateData.putString("EXTRA_GENERIC_BUTTONS_LIST_AS_JSON", gson.toJson(buttonsList));
        }

        // Absent objects are skipped rather than serialized, so the reading side receives a null
        // string for them.
        if (acknowledgePushInformation != null) {
            updateData.putString("EXTRA_ACKNOWLEDGE_PUSH_INFORMATION_AS_JSON", gson.toJson(acknowledgePushInformation));
        }

        if (downloadImageFromUrlInfo != null) {
            updateData.putString("EXTRA_DOWNLOAD_IMAGE_FROM_URL_INFORMATION_AS_JSON", gson.toJson(downloadImageFromUrlInfo));
        }

        updateData.putInt("EXTRA_UNIQUE_ID", uniqueId);

        updateData.putInt("CHECK_IN_ID", checkInId);
        updateData.putString("CHECK_IN_SCHED_TIME", checkInScheduledTime);
        updateData.putString("CHECK_IN_RESPONSE_DUE_BY", checkInResponseDueBy);
        updateData.putInt("CHECK_IN_SNOOZE_DURATION", checkInSnoozeDuration);

        // WorkManager rejects Data whose serialized size goes past its fixed byte limit, so long
        // body text or large button JSON can make build() throw.
        return updateData.build();
    }

    /**
     * True only when both the cloud event id and its session id are non-null and non-empty; one of
     * them alone is not enough.
     */
    public boolean isGoogleEvent() {
        return !StringUtils.isNullOrEmpty(cloudEventId) && !StringUtils.isNullOrEmpty(cloudEventSessionId);
    }

    /**
     * Narrows isGoogleEvent to content that also carries a thread id.
     */
    public boolean isGoogleEventUpdate() {
        return isGoogleEvent() && !StringUtils.isNullOrEmpty(threadId);
    }

    /**
     * Checks for a marker text loaded from resources; content that is not a cloud event returns
     * false without looking at the body or subject.
     */
    public boolean isNamedFaceType(@NonNull Resources resources) {
        String namedFaceType = resources.getString(R.string.nest_named_face_type);
        if (isGoogleEvent()) {
            // A plain substring test that is case-sensitive; either the body or the subject
            // containing the marker is enough.
            return (body != null && body.contains(namedFaceType))
                    || (subject != null && subject.contains(namedFaceType));
        } else {
            return false;
        }
    }

    /**
     * Returns the default both for a missing key and for text that does not parse, so the caller
     * never sees an exception.
     */
    private int parseInt(@NonNull Map<String, String> data, @NonNull String key, int defaultValue) {
        try {
            String valueStr = data.get(key);
            if (valueStr != null) {
                return Integer.parseInt(valueStr);
            }
        } catch (Exception exception) {
            return defaultValue;
        }

        return defaultValue;
    }

    /**
     * Same contract as parseInt but for longs, so values beyond the int range such as 3000000000
     * parse here without error.
     */
    private long parseLong(@NonNull Map<String, String> data, @NonNull String key, long defaultValue) {
        try {
            String valueStr = data.get(key);
            if (valueStr != null) {
                return Long.parseLong(valueStr);
            }
        } catch (Exception exception) {
            return defaultValue;
        }

        return defaultValue;
    }

    /**
     * Boolean.parseBoolean never throws, so the catch is not reached; a present but unrecognised
     * value gives false, not the default.
     */
    private boolean parseBoolean(@NonNull Map<String, String> data, @NonNull String key, boolean defaultValue) {
        try {
            String valueStr = data.get(key);
            if (valueStr != null) {
                return Boolean.parseBoolean(valueStr);
            }
        } catch (Exception exception) {
            return defaultValue;
        }

        return defaultValue;
    }
}
