/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification, a silent
 * background action or an in-app intercom dialog. onMessageReceived filters out alarm-mode
 * location commands, Twilio voice messages and empty payloads. It records initial notifications in
 * a static set so that a later update push is applied only after its original is posted and still
 * on screen, and it sends a receipt acknowledgement. It then posts at once, or for named-face
 * events waits for a WorkManager worker and posts its result. Posting runs through
 * generateNotificationHelper, which wraps the payload in a PushIntent chosen by actionable type,
 * event type and launch action type, builds the notification and its buttons, and hands it to
 * NotificationUtils.
 */
package com.lorvirio.alarmmobile.android;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.service.notification.StatusBarNotification;
import android.widget.RemoteViews;

import androidx.car.app.notification.CarAppExtender;
import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.lorvirio.alarmmobile.android.businessobject.EventSubTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.businessobject.LaunchActionTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.SilentPushType;
import com.lorvirio.alarmmobile.android.feature.alarmmode.permission.AlarmModeReadPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientEventTriggerMethodEnum;
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager;
import com.lorvirio.alarmmobile.android.feature.ambient.voice.notification.TwilioFirebaseMessageHandler;
import com.lorvirio.alarmmobile.android.feature.auto.AndroidAutoPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.intercom.actionsheet.VimdIntercomIncomingCallActionSheetLazyDialogInitializer;
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.AcknowledgePushInformation;
import com.lorvirio.alarmmobile.android.feature.notifications.webservice.listener.AcknowledgePushNotificationRequestListener;
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarObjectClassificationBetaPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics.PauseVideoAnalyticsPermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.NestSavedClipHistoryItem;
import com.lorvirio.alarmmobile.android.feature.video.sdm.GetFaceInfoListenableWorker;
import com.lorvirio.alarmmobile.android.util.AlarmExecutors;
import com.lorvirio.alarmmobile.android.util.PushNotificationManagerImpl;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.request.AcknowledgePushNotificationRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.core.AlarmLifeCycleHandler;
import com.lorvirio.alarmmobile.core.util.BaseDateUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.feature.safetybutton.checkinflow.extensions.SafetyButtonCheckInContextExtensionsKt;
import com.lorvirio.alarmmobile.feature.safetybutton.core.location.SafetyButtonDeviceLocationManager;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.notification.util.NotificationManagerExtensionsKt;
import com.lorvirio.alarmmobile.notification.util.NotificationUtils;
import com.lorvirio.alarmmobile.util.executable.LazyDialogInitializer;
import com.lorvirio.alarmmobile.util.images.BitmapUtilsKt;
import com.lorvirio.alarmmobile.util.intent.IntentUtilsKt;
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent;
import com.lorvirio.alarmmobile.util.livedata.DialogLiveDataHolderImpl;
import com.lorvirio.alarmmobile.util.livedata.LiveDataHolder;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Tags and unique ids, stored as strings, of non-update notifications that have arrived but
     * are not yet posted. onMessageReceived adds entries and
     * generateNotification(NotificationContent, ...) removes them after posting. The set is
     * concurrent because onMessageReceived and the main-thread worker observer in
     * sendGetFaceInfoRequest both touch it. It is static so it outlives any single service
     * instance.
     */
    private static final Set<String> sNonUpdateNotifications = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Device types whose Android Auto support depends on the user's per-device choices;
     * doesDeviceSupportAndroidAuto treats every other device type as supported.
     */
    private static final Set<Integer> mLimitedAndroidAutoDeviceTypes = Set.of(36, 115);

    /**
     * Assigned in onCreate, so it is ready before the first onMessageReceived call reads it.
     */
    private TwilioFirebaseMessageHandler twilioFirebaseMessageHandler;

    @Override
    public void onCreate() {
        super.onCreate();

        twilioFirebaseMessageHandler = new TwilioFirebaseMessageHandler(getAlarmApplication(), null);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        BaseLogger.v("Message received");

        // Alarm-mode location commands are checked only for a logged-in user. When the helper
        // returns true, the message is consumed and nothing below runs.
        if (getAlarmApplication().isUserLoggedIn() && handleAlarmModeDeviceLocationNotification(remoteMessage)) {
            return;
        }

        // A message the Twilio handler claims also stops here, before any notification state is
        // touched.
        if (twilioFirebaseMessageHandler.handleMessage(remoteMessage.getData())) {
            return;
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().isEmpty()) {
            BaseLogger.pd("FCM message did not display due to missing fields: \n" + getLogMessage(remoteMessage));
            return;
        }

        NotificationContent notificationContent = new NotificationContent(remoteMessage);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Keep a list of initial, non-update notifications for matching up with upcoming update notifications
        if (!notificationContent.isUpdate) {
            // Both the tag and the id are recorded because initialUpdateNotificationHasBeenPosted
            // treats the initial as pending if either one is still in the set.
            String tag = getTag(notificationContent);
            if (tag != null) sNonUpdateNotifications.add(tag);
            sNonUpdateNotifications.add(String.valueOf(notificationContent.uniqueId));
        }

        // Check to see if the update's initial notification has been posted
        if (notificationContent.isUpdate && !initialUpdateNotificationHasBeenPosted(notificationContent)) {
            // The update is dropped, not queued. If it arrives before its initial notification is
            // posted, its content never appears.
            BaseLogger.d(String.format(Locale.ENGLISH, "IsUpdate is true, but the initial notification for id %d is still pending", notificationContent.uniqueId));
            return;
        }

        // The first active notification whose tag equals threadId is matched, and its id is
        // adopted so the repost replaces it. Otherwise a notification with the same id counts as a
        // match. Example: payload uniqueId 5 and threadId "t", with an active notification of id 9
        // and tag "t", gives uniqueId 9.
        if (notificationManager != null && notificationContent.isUpdate) {
            boolean matchedNotification = false;
            try {
                StatusBarNotification[] statusBarNotifications = NotificationManagerExtensionsKt.getActiveNotificationsSafe(notificationManager);
                for (StatusBarNotification statusBarNotification : statusBarNotifications) {
                    BaseLogger.d(String.format(Locale.ENGLISH, "statusBarNotification id = %d, tag = %s", statusBarNotification.getId(), statusBarNotification.getTag()));
                    if (Objects.equals(notificationContent.threadId, statusBarNotification.getTag())) {
                        notificationContent.uniqueId = statusBarNotification.getId();
                        BaseLogger.d(String.format(Locale.ENGLISH, "Found required notification update for notification with id = %d, tag = %s", statusBarNotification.getId(), notificationContent.threadId));
                        matchedNotification = true;
                        break;
                    }

                    if (statusBarNotification.getId() == notificationContent.uniqueId) {
                        matchedNotification = true;
                        break;
                    }
                }
            } catch (Exception e) {
                // Any exception while reading active notifications leaves matchedNotification
                // false, so the update is discarded by the check below.
                BaseLogger.e(e, "Null pointer exception in AlarmFirebaseMessagingService onMessageReceived");
            }

            // An update whose original is no longer shown, for example because it was dismissed,
            // is discarded rather than posted as a new notification.
            if (!matchedNotification) {
                BaseLogger.d(String.format(Locale.ENGLISH, "IsUpdate is true, but no notification found for id %d", notificationContent.uniqueId));
                return;
            }
        }

        // The acknowledgement goes out only after the update checks pass and before the defer
        // decision. Named-face events are therefore acknowledged even though they are posted
        // later.
        if (notificationContent.acknowledgePushInformation != null) {
            sendAcknowledgePushNotificationRequest(notificationContent.acknowledgePushInformation);
        }

        // Read before updateNotificationContentIfNeeded starts the worker. Both test the same
        // named-face condition, so a named-face event is never shown now; the worker's result is
        // shown instead.
        boolean shouldSendNotificationImmediately = shouldSendNotificationImmediately(notificationContent);

        updateNotificationContentIfNeeded(notificationContent, remoteMessage, notificationManager);

        if (!shouldSendNotificationImmediately) {
            BaseLogger.d( "Skipped displaying initial notification.");
            return;
        }

        generateNotification(notificationContent, remoteMessage, notificationManager);
    }

    /**
     * Handles pushes that carry an "a" action key, matching action names case-insensitively.
     * Returns true, consuming the push, when the user lacks access to the payload's customer, for
     * a start action whose expiration is still in the future, and for any stop action. An expired
     * start, any other action, or no "a" key returns false so normal processing continues.
     */
    private boolean handleAlarmModeDeviceLocationNotification(RemoteMessage remoteMessage) {
        String action = remoteMessage.getData().get("a");
        if (action != null) {
            NotificationContent notificationContent = new NotificationContent(remoteMessage);
            int customerId = notificationContent.getCustomerId();
            long expirationTime = notificationContent.getExpirationTime();

            if (!new MultiSystemAccessManager().hasAccessToCustomer(customerId)) {
                return true;
            }

            // expirationTime is compared with System.currentTimeMillis, so it is read as epoch
            // milliseconds.
            if (action.equalsIgnoreCase("AlarmModeDeviceCollectionActionStart") &&
                    expirationTime > System.currentTimeMillis()) {
                getAlarmApplication().startDeviceLocationService("AlarmModeDeviceCollectionActionStart", customerId);
                return true;
            } else if (action.equalsIgnoreCase("AlarmModeDeviceCollectionActionStop")) {
                getAlarmApplication().startDeviceLocationService("AlarmModeDeviceCollectionActionStop", customerId);
                return true;
            }
        }
        return false;
    }

    /**
     * Ambient and safety-button silent pushes run background work and post nothing; alarm-mode
     * location pushes return at once. All other content is posted, as a rich push when an image
     * URL is present. Every branch except the alarm-mode return then clears the content's tag and
     * id from sNonUpdateNotifications so pending updates for it are accepted.
     */
    private void generateNotification(NotificationContent notificationContent, RemoteMessage remoteMessage, NotificationManager notificationManager) {
        if (notificationContent.silentPushType == SilentPushType.AMBIENT.getType()) {
            AmbientManager ambientManager =
                    AmbientManager.getInstance((AlarmApplication) getApplicationContext());
            // The ambient update event is marked as triggered by a silent push, and fences are
            // relinked after it.
            ambientManager.sendUpdateEvent(true, AmbientEventTriggerMethodEnum.SilentPush);
            ambientManager.linkFences();
        }
        else if (notificationContent.silentPushType == SilentPushType.SAFETY_BUTTON_CHECK_IN.getType()) {
            SafetyButtonDeviceLocationManager deviceLocationManager = SafetyButtonDeviceLocationManager.getInstance(getAlarmApplication());
            deviceLocationManager.updateDeviceLocation();
        }
        else if (notificationContent.silentPushType == SilentPushType.ALARM_MODE_DEVICE_LOCATION.getType()) {
            return;
        }
        else {
            // A rich push needs both a DownloadImageFromUrlInfo and a non-empty image URL;
            // otherwise the plain text notification is posted.
            if (notificationContent.downloadImageFromUrlInfo != null && !StringUtils.isNullOrEmpty(notificationContent.downloadImageFromUrlInfo.getImageUrl())) {
                BaseLogger.pd(String.format(Locale.ENGLISH,"A url for the notification thumbnail was received. uniqueId: %d Thumbnail properties are: %s", notificationContent.uniqueId, notificationContent.downloadImageFromUrlInfo.toString()));
                generateRichPushNotification(notificationContent, notificationManager);
            } else {
                BaseLogger.d( "DownloadImageFromUrlInfo is null - No url for the notification thumbnail was received");
                generateNotification(getApplicationContext(), remoteMessage, notificationContent, notificationManager, null);
            }
        }

        // Cleared only after posting, matching the add in onMessageReceived. An update that
        // arrives between the add and this removal sees its initial as pending and is dropped.
        String tag = getTag(notificationContent);
        if (tag != null) sNonUpdateNotifications.remove(tag);
        sNonUpdateNotifications.remove(String.valueOf(notificationContent.uniqueId));
    }

    @Override
    public void onNewToken(String token) {
        BaseLogger.i("FCM onTokenRefresh called()");
        BaseLogger.i("Refreshed token received");

        super.onNewToken(token);

        // The new token is not passed along; the push notification manager is only told that a
        // refresh happened.
        PushNotificationManagerImpl.INSTANCE.onFirebaseTokenRefresh();
    }

    /**
     * Posts the text-only notification first, with no RemoteMessage and no images. It then queues
     * a worker with the content serialised into Data. Because the RemoteMessage is null here,
     * getPayload yields "{}" for any payload extra built on this path.
     */
    private void generateRichPushNotification(NotificationContent notificationContent, NotificationManager notificationManager) {
        // need to generate the notification so it can be updated once the work completes to download the rich push bitmap
        generateNotification(getApplicationContext(), null, notificationContent, notificationManager, null);
        Data data = notificationContent.writeToData();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(AlarmNotificationListenableWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build();

        // Unique work with APPEND means a second request under the same generated name runs after
        // the pending one instead of replacing it. The work waits for a network connection and
        // retries with exponential backoff starting at 30 seconds.
        WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork(AlarmNotificationListenableWorker.generateWorkName(notificationContent), ExistingWorkPolicy.APPEND, workRequest);
    }

    /**
     * For cancelling enqueued worker tasks.
     * @param workerName Worker to cancel.
     */
    public static void cancelWork(String workerName) {
        // The method is static, so the context comes from the application holder rather than from
        // a service instance.
        WorkManager.getInstance(getAlarmApplication().getContext()).cancelUniqueWork(workerName);
        BaseLogger.d(String.format(Locale.ENGLISH, "Cancelled work for worker: %s", workerName));
    }

    private String getLogMessage(RemoteMessage remoteMessage) {
        StringBuilder sb = new StringBuilder();
        // Writes one line per data key, giving the key, its value and the value's class name.
        for (String key : remoteMessage.getData().keySet()) {
            sb.append(String.format("%s %s (%s)\n", key, remoteMessage.getData().get(key).toString(), remoteMessage.getData().get(key).getClass().getName()));
        }
        return sb.toString();
    }

    /**
     * Acknowledges receipt to the server with the payload's token, the current time formatted in
     * GMT, and app and device identifiers. The request is queued on a new RequestProcessor, and
     * the listener receives the reply.
     */
    private void sendAcknowledgePushNotificationRequest(AcknowledgePushInformation acknowledgePushInformation) {
        AlarmApplication appInstance = getAlarmApplication();
        String deviceId = VersionUtils.getDeviceUid(appInstance);
        String timeOfAction = BaseDateUtils.getGmtDateFormatted(new Date());
        AcknowledgePushNotificationRequest request = new AcknowledgePushNotificationRequest(acknowledgePushInformation.getToken(), timeOfAction, VersionUtils.getHaiku(), VersionUtils.getDeviceFlavorEnum(getApplicationContext()), deviceId);
        request.setListener(new AcknowledgePushNotificationRequestListener(appInstance));
        RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(request);
    }

    /**
     * Builds the base ALARM_PUSH_NOTIFICATION intent and wraps it in a PushIntent for the helper.
     * The context and manager are passed in, so no service instance is needed. Null or empty
     * images give a plain text notification; a non-empty list adds thumbnail layouts.
     */
    protected static void generateNotification(Context context, RemoteMessage remoteMessage, NotificationContent notificationContent, NotificationManager notificationManager, List<Bitmap> images) {
        BaseLogger.d("generating notification");
        AlarmApplication application = getAlarmApplication();

        String tag = getTag(notificationContent);
        // Only the customer id, unique id and tag reach this intent; the ALARM_PUSH_NOTIFICATION
        // branch does not read the sub-type, device id or sound type.
        Intent pushIntent = getIntentFromAction("ALARM_PUSH_NOTIFICATION", context, remoteMessage, notificationContent.getCustomerId(), notificationContent.eventSubTypeId, notificationContent.getDeviceId(), notificationContent.soundType, notificationContent.uniqueId, tag);

        generateNotificationHelper(application, context, remoteMessage, new PushIntent(pushIntent, notificationContent), notificationManager, images, tag);
    }

    /**
     * Works in a fixed order: access check, actionable-type routing, event-type routing for basic
     * notifications, launch-action override, builder creation, Android Auto extension, action
     * buttons, options button, then sending. Several stages replace pushIntent with a wrapping
     * subclass, so each later stage must read the current variable.
     */
    private static void generateNotificationHelper(AlarmApplication application, Context context, RemoteMessage remoteMessage, PushIntent pushIntent, NotificationManager notificationManager, List<Bitmap> images, String tag) {
        Date pushNotificationDate;
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        int customerId = pushIntent.getCustomerId();
        boolean hasAccess = multiSystemAccessManager.hasAccessToCustomer(customerId);
        // With no access but a seamless login token, setNoAccess points the intent at the default
        // customer and no type-specific routing runs. With no access and no token, the else branch
        // still runs: the actionable switch is skipped, but event-type routing applies if the
        // intent is basic.
        if (!hasAccess && application.getSessionInfoAdapter() != null && application.getSessionInfoAdapter().getSeamlessLoginToken() != null) {
            pushIntent.setNoAccess(multiSystemAccessManager.loadDefaultCustomerId());

            // Some push notifications need to be changed if they do not have access to the customer
            if (pushIntent.getActionableNotificationType() == 52
                    || pushIntent.getActionableNotificationType() == 54) {
                // For actionable types 52 and 54, the content's customer id is set again to the
                // value read from the payload, after setNoAccess.
                pushIntent.getNotificationContent().setCustomerId(customerId);
            }
        } else {
            if (hasAccess) {
                // Type-specific handling is assumed here. Only the default case turns basic
                // handling back on, so only unrecognised actionable types reach the event-type
                // switch below.
                pushIntent.setBasicNotification(false);

                // Each wrap replaces pushIntent. Flags set before a wrap, as in cases 5, 6, 7,
                // 4011 and 4009, are set on the intent being wrapped.
                switch (pushIntent.getActionableNotificationType()) {
                    case 1:
                        pushIntent = new DevicePushIntent(pushIntent, 21, 7);
                        break;
                    case 2:
                        pushIntent = new DevicePushIntent(pushIntent, 36, 6);
                        break;
                    case 3:
                    case 4010:
                        pushIntent = new DevicePushIntent(pushIntent, 18, 2);
                        break;
                    case 4:
                        pushIntent.setHasOptions(true);
                        break;
                    case 5:
                        pushIntent.setHasOptions(true);
                        pushIntent = new DevicePushIntent(pushIntent, 21, 7);
                        break;
                    case 6:
                        pushIntent.setHasOptions(true);
                        pushIntent = new DevicePushIntent(pushIntent, 36, 6);
                        break;
                    case 7:
                    case 4011:
                        pushIntent.setHasOptions(true);
                        pushIntent = new DevicePushIntent(pushIntent, 18, 2);
                        break;
                    case 8:
                    case 9:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.USE_DOORBELL_CAMERA, 11, 10);
                        break;
                    case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17:
                    case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25:
                    case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33:
                    case 34: case 35: case 36: case 37: case 38: case 39: case 40: case 41:
                    case 42: case 43: case 44: case 45: case 46: case 47: case 48: case 49:
                    case 50: case 51: case 53:
                        // These generic types only rewrite the body intent from the RemoteMessage,
                        // without buttons or a wrap.
                        pushIntent.modifyGenericBodyIntent(remoteMessage);
                        break;
                    case 52:
                    case 54:
                        // Types 52 and 54 get buttons and copy the correlated id, device type id,
                        // device id and event type id into the intent before choosing activity
                        // action 49; event types 210, 302 and 324 below use the same steps.
                        pushIntent.setHasActions(true);
                        pushIntent.setCorrelatedId();
                        pushIntent.setDeviceTypeId();
                        pushIntent.setDeviceId();
                        pushIntent.setEventTypeId();
                        pushIntent.setActivityAction(49);
                        break;
                    case 56:
                        // Type 56 wraps with the intercom permission, enables buttons and copies
                        // the correlated and call ids. If the app is visible and a user is logged
                        // in, an in-app action sheet replaces the system notification.
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIDEO_INTERCOM_MOBILE_DIRECTORY_USER, 108, 74);
                        pushIntent.setHasActions(true);
                        pushIntent.setCorrelatedId();
                        pushIntent.setIntercomCallId();

                        if (AlarmLifeCycleHandler.isApplicationVisible() && getAlarmApplication().isUserLoggedIn()) {
                            LazyDialogInitializer lazyDialogInitializer = getVimdIntercomIncomingCallLazyDialogInitializer(pushIntent);
                            LiveDataHolder<LazyDialogInitializer> lazyDialogInitializerLiveDataHolder = DialogLiveDataHolderImpl.INSTANCE;
                            // LiveData setValue must run on the main thread, so the value is
                            // posted through the main-thread executor.
                            AlarmExecutors.INSTANCE.getMainThread().execute(() -> lazyDialogInitializerLiveDataHolder.setValue(lazyDialogInitializer));
                            // Returning here also skips the launch-action stage, the buttons and
                            // sendNotification, so no system notification appears.
                            return;
                        }

                        break;
                    case 57:
                    case 58:
                        pushIntent.modifyGenericBodyIntent(remoteMessage);
                        pushIntent.setHasActions(true);
                        pushIntent.setActivityAction(1);
                        break;
                    case 4000:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 17);
                        break;
                    case 4001:
                        pushIntent = new DevicePushIntent(pushIntent, 20, 26);
                        break;
                    case 4002:
                    case 4003:
                        pushIntent = new DevicePushIntent(pushIntent, 20, 27);
                        pushIntent.setDeviceId();
                        break;
                    case 4004:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.USE_BUTTERFLY_MX_INTEGRATION, 108, 39);
                        break;
                    case 4005:
                    case 4006:
                    case 4007:
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_CONTROL_WATER_DEVICES, 63, 1);
                        break;
                    case 4008:
                        pushIntent = new DevicePushIntent(pushIntent, 115, 41);
                        break;
                    case 4009:
                        pushIntent.setHasOptions(true);
                        pushIntent = new DevicePushIntent(pushIntent, 115, 41);
                        break;
                    case 4012:
                        pushIntent.modifyGenericBodyIntent(remoteMessage);
                        pushIntent.setHasActions(true);
                        // Type 4012 copies the check-in id, scheduled time, due-by time and snooze
                        // duration into the intent.
                        pushIntent.setCheckInId();
                        pushIntent.setCheckInScheduledTime();
                        pushIntent.setCheckInResponseDueBy();
                        pushIntent.setCheckInSnoozeDuration();
                        pushIntent.setActivityAction(88);

                        // The body is replaced with formatted text only when both the scheduled
                        // time and the due-by time are present; otherwise the payload body is
                        // kept.
                        if (pushIntent.getNotificationContent().checkInScheduledTime != null && pushIntent.getNotificationContent().checkInResponseDueBy != null) {
                            pushIntent.getNotificationContent().body = SafetyButtonCheckInContextExtensionsKt.formatCheckInNotificationBody(context, pushIntent.getNotificationContent().checkInScheduledTime, pushIntent.getNotificationContent().checkInResponseDueBy);
                        }

                        break;
                    case 4013:
                        // For 4013, the body is replaced only when a scheduled time is present.
                        if (pushIntent.getNotificationContent().checkInScheduledTime != null) {
                            pushIntent.getNotificationContent().body = SafetyButtonCheckInContextExtensionsKt.formatPreCheckInNotificationBody(context, pushIntent.getNotificationContent().checkInScheduledTime);
                        }

                        break;
                    default:
                        // Unrecognised actionable types fall back to the event-type routing below.
                        pushIntent.setBasicNotification(true);
                        break;
                }
            }

            if (pushIntent.isBasicNotification()) {
                // The device type is read once here; nothing in this switch rewraps pushIntent, so
                // it stays valid throughout.
                int deviceType = pushIntent.getDeviceType();
                switch (pushIntent.getEventTypeId()) {
                    case 4:
                        pushIntent.setDeviceId();
                        // Trouble-condition extras with activity action 63: 15 for event type 4,
                        // 21 for 80, 176 or 177 for 244, and 178 for 397.
                        pushIntent.getNotificationIntent().putExtra("EXTRA_TROUBLE_CONDITION_TYPE", 15);
                        pushIntent.setActivityAction(63);
                        break;
                    case 5:
                        pushIntent.setActivityAction(5);
                        break;
                    case 71:
                    case 76:
                        pushIntent.setActivityAction(13);
                        pushIntent.setCorrelatedId();
                        // For Google events, the clip item is built from the content and stored in
                        // the extra data, which setIntentExtraData then copies into the intent.
                        if (pushIntent.getNotificationContent().isGoogleEvent()) {
                            pushIntent.getExtraData().putParcelable("EXTRA_NEST_CLIP", new NestSavedClipHistoryItem(pushIntent.getNotificationContent()));
                            pushIntent.setIntentExtraData();
                        }
                        break;
                    case 74:
                        pushIntent.setActivityAction(2);
                        break;
                    case 80:
                        pushIntent.setDeviceId();
                        pushIntent.getNotificationIntent().putExtra("EXTRA_TROUBLE_CONDITION_TYPE", 21);
                        pushIntent.setActivityAction(63);
                        break;
                    case 99:
                        pushIntent.setActivityAction(4);
                        pushIntent.setSensorName();
                        pushIntent.setDate(context);
                        pushIntent.setTimestamp();
                        pushIntent.setCorrelatedId();
                        break;
                    case 101:
                        // Event type 101 chooses the activity action by device type: 36 gives 6,
                        // 21 gives 7, 115 gives 41, and any other gives 1.
                        if (deviceType == 36) {
                            pushIntent.setActivityAction(6);
                        } else if (deviceType == 21) {
                            pushIntent.setActivityAction(7);
                        } else if (deviceType == 115) {
                            pushIntent.setActivityAction(41);
                        } else {
                            pushIntent.setActivityAction(1);
                        }
                        break;
                    case 210:
                        pushIntent.setCorrelatedId();
                        pushIntent.setDeviceTypeId();
                        pushIntent.setDeviceId();
                        pushIntent.setEventTypeId();
                        pushIntent.setActivityAction(49);
                        break;
                    case 244:
                        pushIntent.setDeviceId();

                        // Example: a sub-type equal to TEMPERATURE_ALERT_UNDER_THRESHOLD gives
                        // 177; any other sub-type gives 176.
                        int notificationType = pushIntent.getNotificationContent().eventSubTypeId == EventSubTypeEnum.TEMPERATURE_ALERT_UNDER_THRESHOLD.getValue() ?
                                177 :
                                176;

                        pushIntent.getNotificationIntent().putExtra("EXTRA_TROUBLE_CONDITION_TYPE", notificationType);
                        pushIntent.setActivityAction(63);
                        break;
                    case 290:
                        pushIntent.setDeviceId();
                        pushIntent.setActivityAction(50);
                        break;
                    case 302:
                    case 324:
                        pushIntent.setCorrelatedId();
                        pushIntent.setDeviceTypeId();
                        pushIntent.setDeviceId();
                        pushIntent.setEventTypeId();
                        pushIntent.setStoryGuid();
                        pushIntent.setActivityAction(49);
                        break;
                    case 397:
                        pushIntent.setDeviceId();
                        pushIntent.getNotificationIntent().putExtra("EXTRA_TROUBLE_CONDITION_TYPE", 178);
                        pushIntent.setActivityAction(63);
                        break;
                    case 547:
                        // Only the missed-call sub-type sets an activity action, a timestamp and
                        // the broadcast that dismisses the incoming-call sheet; other sub-types of
                        // 547 change nothing here.
                        if (pushIntent.getNotificationContent().eventSubTypeId == EventSubTypeEnum.VIDEO_INTERCOM_CALL_END_MISSED_CALL.getValue()) {
                            pushIntent.setActivityAction(1);
                            pushIntent.setTimestamp();
                            context.sendBroadcast(new Intent().setAction("com.lorvirio.alarmmobile.action.DISMISS_INCOMING_CALL_ACTION_SHEET"));
                        }
                        break;
                    case 568:
                        // Event type 568 only broadcasts the dismissal and leaves the activity
                        // action as it was.
                        context.sendBroadcast(new Intent().setAction("com.lorvirio.alarmmobile.action.DISMISS_INCOMING_CALL_ACTION_SHEET"));
                        break;
                    case 591:
                        pushIntent.setActivityAction(-1);
                        break;
                    case 1:
                        if (new MultiSystemAccessManager().hasSufficientPermissions(new AlarmModeReadPermissionChecker())) {
                            // With the permission, action -1 is set and the break skips the
                            // default branch.
                            pushIntent.setActivityAction(-1);
                            break;
                        }
                        // Without alarm mode read permission, fall back to the actionable type handling
                    default:
                        // Actionable types 8, 9, 56 and 4001 to 4003 reach this inner switch only
                        // when the actionable switch above did not run, because that switch leaves
                        // the basic flag false for them.
                        switch (pushIntent.getActionableNotificationType()) {
                            case 8:
                            case 9:
                                pushIntent.setActivityAction(10);
                                pushIntent.setDashboardCardTypeEnum(18);
                                pushIntent.setDeviceId();
                                break;
                            case 56:
                                pushIntent.setActivityAction(74);
                                pushIntent.setDeviceId();
                                pushIntent.setCorrelatedId();
                                pushIntent.setIntercomCallId();
                                break;
                            case 4001:
                                pushIntent.setActivityAction(26);
                                break;
                            case 4002:
                            case 4003:
                                pushIntent.setActivityAction(27);
                                pushIntent.setDeviceId();
                                break;
                            default:
                                pushIntent.setActivityAction(1);
                                break;
                        }
                }
            }
        }
        // The payload's launch action type is applied after all routing, so the switch below can
        // override the activity action or wrap again. For example, LAUNCH_VIDEO_UPLOAD_QUOTA sets
        // action 28 whatever was chosen earlier.
        pushIntent.setLaunchActionType();

        LaunchActionTypeEnum launchActionTypeEnum = LaunchActionTypeEnum.fromInt(pushIntent.getNotificationContent().mobileActionType);

        switch (launchActionTypeEnum) {
            case LAUNCH_LIVE_VIDEO_WITH_SOUND:
                pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 17);
                break;
            case LAUNCH_LIVE_VIDEO_MUTED:
                pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 18);
                break;
            case LAUNCH_SERVICE_REQUEST:
                pushIntent = new DevicePushIntent(pushIntent, 20, 26);
                break;
            case LAUNCH_VIDEO_UPLOAD_QUOTA:
                pushIntent.setActivityAction(28);
                break;
            case LAUNCH_CAR_TROUBLE_CONDITIONS:
                pushIntent.setDeviceId();
                pushIntent.setActivityAction(52);
                break;
            case LAUNCH_VIDEO_FAMILIAR_VEHICLE_ENROLLMENT:
                pushIntent.setActivityAction(65);
                break;
            case LAUNCH_USER_ACCESS_REVIEW:
                pushIntent.setActivityAction(64);
                break;
            default:
                break;
        }

        PendingIntent pendingIntent;
        pushNotificationDate = pushIntent.parseDate();
        // The content intent uses uniqueId as its request code, the same number the notification
        // is posted under.
        pendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, pushIntent.getNotificationIntent());

        NotificationCompat.Builder notificationBuilder = getBuilder(context, pendingIntent, pushIntent.getNotificationContent(), pushNotificationDate, images);

        // The car extension is added only when the payload allows it and
        // doesDeviceSupportAndroidAuto agrees. Its content intent wraps a blank Intent and is set
        // only when SafePendingIntent returns one.
        if (pushIntent.getNotificationContent().supportsAndroidAuto && doesDeviceSupportAndroidAuto(context, customerId, pushIntent.getNotificationContent().getDeviceId(), pushIntent.getDeviceType())) {
            CarAppExtender.Builder carAppExtenderBuilder = new CarAppExtender.Builder()
                    .setSmallIcon(R.mipmap.application_icon_round);

            PendingIntent contentIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, new Intent());
            if (contentIntent != null) {
                carAppExtenderBuilder.setContentIntent(contentIntent);
            }

            notificationBuilder.extend(carAppExtenderBuilder.build());
        }

        // Payload-described buttons take precedence. Without them, fixed buttons depend on the
        // event type, device type and actionable type, which are read here, before the button loop
        // can rewrap pushIntent.
        if (pushIntent.getHasActions()) {
            int eventType = pushIntent.getEventTypeId();
            int intActionableType = pushIntent.getActionableNotificationType();
            int deviceType = pushIntent.getDeviceType();

            if (pushIntent.hasButtons()) {
                GenericButton button;

                // Each button's ActionType selects its intent; a type not listed adds no button.
                // Android treats PendingIntents as the same when the request code and the intent's
                // action and component match, ignoring extras. So webview, post and
                // familiar-vehicle buttons take a fresh id from NotificationUtils.getUniqueId,
                // keeping two such buttons with different ACTION_ID extras apart.
                for (int i = 0; i < pushIntent.getButtonSize(); i++) {
                    button = pushIntent.getGenericButton(i);
                    if (button.ActionType == LaunchActionTypeEnum.LAUNCH_INTERNAL_WEBVIEW.getValue()) {
                        Intent genericWebViewIntent = getIntentFromAction("ACTION_GENERIC_WEBVIEW", context, remoteMessage, pushIntent);
                        genericWebViewIntent.putExtra("ACTION_ID", button.ActionId);

                        PendingIntent genericWebViewServicePendingIntent = SafePendingIntent.getActivity(context, NotificationUtils.getUniqueId(), genericWebViewIntent);
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, button.ButtonText, genericWebViewServicePendingIntent);
                    } else if (button.ActionType == LaunchActionTypeEnum.BACKGROUND_POST.getValue()) {
                        Intent genericPostIntent = getIntentFromAction("ACTION_GENERIC_POST", context, remoteMessage, pushIntent);
                        genericPostIntent.putExtra("ACTION_ID", button.ActionId);

                        PendingIntent genericPostServicePendingIntent = SafePendingIntent.getService(context, NotificationUtils.getUniqueId(), genericPostIntent);
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, button.ButtonText, genericPostServicePendingIntent);
                    } else if(button.ActionType == LaunchActionTypeEnum.LAUNCH_VIDEO_FAMILIAR_VEHICLE_FEEDBACK.getValue()) {
                        Intent feedbackIntent = getIntentFromAction("ACTION_FAMILIAR_VEHICLE_WEBVIEW", context, remoteMessage, pushIntent);
                        feedbackIntent.putExtra("EXTRA_EVENT_ID", pushIntent.getNotificationContent().correlatedId);

                        PendingIntent feedbackServicePendingIntent = SafePendingIntent.getActivity(context, NotificationUtils.getUniqueId(), feedbackIntent);
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, button.ButtonText, feedbackServicePendingIntent);
                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_WITH_SOUND.getValue()) {
                        // Live-video buttons rewrap pushIntent but attach the content
                        // pendingIntent created earlier.
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 17);
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, button.ButtonText, pendingIntent);
                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_LIVE_VIDEO_MUTED.getValue()) {
                        pushIntent = new PermissionedDevicePushIntent(pushIntent, PermissionEnum.VIEW_LIVE_VIDEO, 11, 18);
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, button.ButtonText, pendingIntent);
                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_SERVICE_REQUEST.getValue()) {
                        Intent requestServiceIntent = getIntentFromAction("ACTION_REQUEST_SERVICE", context, remoteMessage, pushIntent);
                        PendingIntent requestServicePendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, requestServiceIntent);
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, button.ButtonText, requestServicePendingIntent);
                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_VIDEO_PAUSE_NOTIFICATION.getValue()) {
                        PermissionsChecker permissionsChecker;

                       // The permission checker depends on the actionable type: 54 uses the
                       // familiar-object beta checker and every other type uses the
                       // pause-analytics checker. Without the permission, no button is added.
                       if(pushIntent.getActionableNotificationType() == 54) {
                           permissionsChecker = new FamiliarObjectClassificationBetaPermissionsChecker();
                       } else {
                           permissionsChecker = new PauseVideoAnalyticsPermissionChecker();
                       }

                        if (new MultiSystemAccessManager().hasSufficientPermissions(permissionsChecker)) {
                            Intent pauseAnalyticsIntent = getIntentFromAction("ACTION_PAUSE_VIDEO_ANALYTICS", context, remoteMessage, pushIntent);
                            pauseAnalyticsIntent.putExtra("EXTRA_COMMAND_VALUE", button.ActionId);
                            // EXTRA_DATA carries the moment the notification was built, in epoch
                            // milliseconds.
                            pauseAnalyticsIntent.putExtra("EXTRA_DATA", System.currentTimeMillis());

                            PendingIntent pauseAnalyticsServicePendingIntent = SafePendingIntent.getService(context, NotificationUtils.getUniqueId(), pauseAnalyticsIntent);
                            notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, button.ButtonText, pauseAnalyticsServicePendingIntent);
                        }

                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_VIMD_INTERCOM_BUZZ_OPEN.getValue()) {
                        Intent vimdIntercomBuzzOpenIntent = getIntentFromAction("ACTION_BUZZ_OPEN", context, remoteMessage, pushIntent);
                        vimdIntercomBuzzOpenIntent.putExtra("EXTRA_DEVICE_ID", pushIntent.getNotificationContent().getDeviceId());
                        vimdIntercomBuzzOpenIntent.putExtra("EXTRA_VIMD_INTERCOM_CALL_ID", pushIntent.getNotificationContent().associatedId);

                        PendingIntent vimdIntercomBuzzOpenServicePendingIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, vimdIntercomBuzzOpenIntent);
                        // The label comes from resources, not from the payload's ButtonText.
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.intercom_notification_buzz_open), vimdIntercomBuzzOpenServicePendingIntent);
                    } else if (button.ActionType == LaunchActionTypeEnum.LAUNCH_VIMD_INTERCOM_ACCEPT_CALL.getValue()) {
                        // Accepting a call changes the notification intent's action to
                        // ACTION_INTERCOM_CALL and builds an activity pending intent from it under
                        // uniqueId.
                        pushIntent.setIntentAction("ACTION_INTERCOM_CALL");
                        PendingIntent vimdIntercomAcceptCallServicePendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, pushIntent.getNotificationIntent());
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.intercom_notification_accept_call), vimdIntercomAcceptCallServicePendingIntent);
                    } else if (button.ActionType == LaunchActionTypeEnum.NOT_SET.getValue() && pushIntent.getActionableNotificationType() == 56) {
                        Intent vimdIntercomDeclineIntent = getIntentFromAction("ACTION_DECLINE_CALL", context, remoteMessage, pushIntent);
                        vimdIntercomDeclineIntent.putExtra("EXTRA_VIMD_INTERCOM_CALL_ID", pushIntent.getNotificationContent().associatedId);

                        PendingIntent vimdIntercomDeclineServicePendingIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, vimdIntercomDeclineIntent);
                        notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.intercom_notification_decline_call), vimdIntercomDeclineServicePendingIntent);
                    }
                }
            } else if (eventType == 74 && !pushIntent.getHasOptions()) {
                // Arming buttons appear only for event type 74 without an options button. The list
                // holds numeric arming-state codes separated by ";", and each code adds its
                // matching button. A non-numeric entry is logged and skipped, so "x;" adds
                // nothing. A null or empty list adds both the stay and away buttons.
                String armingStatesList = pushIntent.getNotificationContent().supportedArmingStates;

                if (!StringUtils.isNullOrEmpty(armingStatesList)) {
                    try {
                        String[] armingStates = armingStatesList.split(";");
                        PendingIntent armStayPendingIntent;
                        PendingIntent armAwayPendingIntent;

                        int buttonType;
                        for (String armingStateStr : armingStates) {
                            ArmingStateEnum armingStateEnum;
                            try {
                                buttonType = Integer.parseInt(armingStateStr);
                                armingStateEnum = ArmingStateEnum.fromInt(buttonType);
                            } catch (NumberFormatException e) {
                                BaseLogger.e(e, "Exception occurred while parsing the armingStates delimited string");
                                continue;
                            }

                            switch (armingStateEnum) {
                                case ARM_STAY:
                                    armStayPendingIntent = getPendingIntent("ACTION_ARM_STAY", context, remoteMessage, pushIntent, pushIntent.getNotificationContent().uniqueId);
                                    notificationBuilder.addAction(R.drawable.icn_notification_system_armed_stay, context.getString(R.string.arming_button_arm_stay), armStayPendingIntent);
                                    break;
                                case ARM_AWAY:
                                    // buttonType is reused to hold a string resource id: arm-only
                                    // content gets the plain arm label, and other content gets the
                                    // arm-away label.
                                    buttonType = pushIntent.getNotificationContent().isArmOnly ? R.string.arming_button_arm : R.string.arming_button_arm_away;
                                    armAwayPendingIntent = getPendingIntent("ACTION_ARM_AWAY", context, remoteMessage, pushIntent, pushIntent.getNotificationContent().uniqueId);
                                    notificationBuilder.addAction(R.drawable.icn_notification_system_armed_away, context.getString(buttonType), armAwayPendingIntent);
                                    break;
                                default:
                                    // No action button
                                    break;
                            }
                        }
                    } catch (PatternSyntaxException e) {
                        // In case of illegal arming state lists, supply both arm away and arm stay buttons
                        BaseLogger.e("Illegal arming states list encountered: " + armingStatesList);
                        addArmStayAndAwayActions(context, remoteMessage, pushIntent, pushIntent.getNotificationContent().uniqueId, notificationBuilder);
                    }
                } else {
                    // Supply both arm away and arm stay buttons
                    addArmStayAndAwayActions(context, remoteMessage, pushIntent, pushIntent.getNotificationContent().uniqueId, notificationBuilder);
                }
            } else if (eventType == 101 && deviceType == 36) {
                // Event type 101 adds a one-tap service action whose icon and action depend on the
                // device type: 36, 115 or 21.
                Intent closeIntent = getIntentFromAction("ACTION_CLOSE_GARAGE", context, remoteMessage, pushIntent);

                PendingIntent closePendingIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, closeIntent);
                notificationBuilder.addAction(R.drawable.icn_garage_closed, context.getString(R.string.close), closePendingIntent);
            } else if (eventType == 101 && deviceType == 115) {
                Intent closeIntent = getIntentFromAction("ACTION_CLOSE_GATE", context, remoteMessage, pushIntent);

                PendingIntent closePendingIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, closeIntent);
                notificationBuilder.addAction(R.drawable.icn_notification_gate_closed, context.getString(R.string.close), closePendingIntent);
            } else if (eventType == 101 && deviceType == 21) {
                Intent closeIntent = getIntentFromAction("ACTION_LOCK", context, remoteMessage, pushIntent);

                PendingIntent closePendingIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, closeIntent);
                notificationBuilder.addAction(R.drawable.icn_lock_locked, context.getString(R.string.lock), closePendingIntent);
            } else if (eventType == 136 && deviceType == 11) {
                // The doorbell answer button opens the activity through the notification intent
                // with its action changed; events 15 and 302 below do the same with a start-video
                // label.
                pushIntent.setIntentAction("ACTION_DOORBELL_CALL");

                PendingIntent callDoorbellPendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, pushIntent.getNotificationIntent());
                notificationBuilder.addAction(R.drawable.icn_notification_doorbell, context.getString(R.string.answer), callDoorbellPendingIntent);
            } else if (eventType == 307 && deviceType == 108) {
                pushIntent.setIntentAction("ACTION_INTERCOM_CALL");

                PendingIntent callIntercomPendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, pushIntent.getNotificationIntent());
                notificationBuilder.addAction(R.drawable.icn_intercom, context.getString(R.string.answer), callIntercomPendingIntent);
            } else if ((eventType == 15 || eventType == 302) && deviceType == 11) {
                pushIntent.setIntentAction("ACTION_DOORBELL_CALL");

                PendingIntent callDoorbellPendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, pushIntent.getNotificationIntent());
                notificationBuilder.addAction(R.drawable.icn_notification_doorbell, context.getString(R.string.start_video), callDoorbellPendingIntent);
            } else if (intActionableType == 4000) {
                // Actionable types 4000, 4001 and 4003 reuse the content pendingIntent under
                // different labels. 4002 also adds a service-request button with its own intent.
                notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.answer), pendingIntent);
            } else if (intActionableType == 4001) {
                notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.schedule_service), pendingIntent);
            } else if (intActionableType == 4003) {
                notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.see_details), pendingIntent);
            } else if (intActionableType == 4002) {
                Intent requestServiceIntent = getIntentFromAction("ACTION_REQUEST_SERVICE", context, remoteMessage, pushIntent);
                PendingIntent requestServicePendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, requestServiceIntent);

                notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.see_details), pendingIntent);
                notificationBuilder.addAction(GlyphConstants.NONE_GLYPH, context.getString(R.string.schedule_service), requestServicePendingIntent);
            } else if (eventType == 258) {
                // Both service intents are built, and the actionable type picks the buttons: 4005
                // shows close only, 4006 shows both, 4007 shows ignore only, and any other type
                // shows none. They share uniqueId but differ in action, so the pending intents
                // stay distinct.
                PendingIntent argVScloseValveIntent = null;
                PendingIntent ignoreLeakIntent = null;
                Intent argVSCloseValveIntentRaw = getIntentFromAction("ACTION_CLOSE_VALVE", context, remoteMessage, pushIntent);
                Intent ignoreLeakIntentRaw = getIntentFromAction("ACTION_IGNORE_LEAK", context, remoteMessage, pushIntent);
                argVScloseValveIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, argVSCloseValveIntentRaw);
                ignoreLeakIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, ignoreLeakIntentRaw);

                switch (intActionableType) {
                    case 4005:
                        notificationBuilder.addAction(R.drawable.icn_notification_water_valve_closed, context.getString(R.string.water_valve_close_valve), argVScloseValveIntent);
                        break;
                    case 4006:
                        notificationBuilder.addAction(R.drawable.icn_notification_water_valve_closed, context.getString(R.string.water_valve_close_valve), argVScloseValveIntent);
                        notificationBuilder.addAction(GlyphConstants.CLOSE, context.getString(R.string.water_meter_ignore_activity), ignoreLeakIntent);
                        break;
                    case 4007:
                        notificationBuilder.addAction(GlyphConstants.CLOSE, context.getString(R.string.water_meter_ignore_activity), ignoreLeakIntent);
                        break;
                }
            } else if ((eventType == 403 || eventType == 404) && pushIntent.getNotificationContent().sceneId != -1) {
                Intent runSceneIntent = getIntentFromAction("ACTION_RUN_SCENE", context, remoteMessage, pushIntent);
                runSceneIntent.putExtra("EXTRA_DATA", pushIntent.getNotificationContent().sceneId);
                PendingIntent runScenePendingIntent = SafePendingIntent.getService(context, pushIntent.getNotificationContent().uniqueId, runSceneIntent);
                switch (pushIntent.getNotificationContent().actionableNotificationType) {
                    case 57:
                        notificationBuilder.addAction(R.drawable.icn_family_fence_home, context.getString(R.string.run_home_scene), runScenePendingIntent);
                        break;
                    case 58:
                        notificationBuilder.addAction(R.drawable.icn_family_fence_home, context.getString(R.string.run_away_scene), runScenePendingIntent);
                        break;
                }
            }
        }

        // The more-options button is added for every intent flagged with options, including
        // actionable types 4 to 7, 4009 and 4011, after any other buttons.
        if (pushIntent.getHasOptions()) {
            Intent optionsIntent = getIntentFromAction("ACTION_MORE_OPTIONS", context, remoteMessage, pushIntent);
            PendingIntent optionsPendingIntent = SafePendingIntent.getActivity(context, pushIntent.getNotificationContent().uniqueId, optionsIntent);
            notificationBuilder.addAction(R.drawable.icn_notification_more_v, context.getString(R.string.more_options), optionsPendingIntent);
        }

        notificationBuilder.setGroup(pushIntent.getNotificationContent().groupPrefix);
        // For updates, setOnlyAlertOnce makes Android skip sound and vibration when the
        // notification is already showing, so a replacement arrives silently.
        notificationBuilder.setOnlyAlertOnce(pushIntent.getNotificationContent().isUpdate);

        sendNotification(notificationBuilder, notificationManager, application, pushIntent, tag);
    }

    /**
     * Builds a service pending intent for one of the actions in getIntentFromAction, under the
     * given request code.
     */
    private static PendingIntent getPendingIntent(String action, Context context, RemoteMessage remoteMessage, PushIntent pushIntent, int uniqueId) {
        Intent intent = getIntentFromAction(action, context, remoteMessage, pushIntent);
        return SafePendingIntent.getService(context, uniqueId, intent);
    }

    /**
     * Adds both arming buttons under the same request code, stay first and away second. Their
     * different actions keep the two pending intents separate.
     */
    private static void addArmStayAndAwayActions(Context context, RemoteMessage remoteMessage, PushIntent pushIntent, int uniqueId, NotificationCompat.Builder notificationBuilder) {
        PendingIntent armStayPendingIntent;
        PendingIntent armAwayPendingIntent;
        Intent armAwayIntent = getIntentFromAction("ACTION_ARM_AWAY", context, remoteMessage, pushIntent);
        Intent armStayIntent = getIntentFromAction("ACTION_ARM_STAY", context, remoteMessage, pushIntent);
        armAwayPendingIntent = SafePendingIntent.getService(context, uniqueId, armAwayIntent);
        armStayPendingIntent = SafePendingIntent.getService(context, uniqueId, armStayIntent);
        notificationBuilder.addAction(R.drawable.icn_notification_system_armed_stay, context.getString(R.string.arming_button_arm_stay), armStayPendingIntent);
        notificationBuilder.addAction(R.drawable.icn_notification_system_armed_away, context.getString(R.string.arming_button_arm_away), armAwayPendingIntent);
    }

    private static void sendNotification(NotificationCompat.Builder notificationBuilder, NotificationManager notificationManager, AlarmApplication application, PushIntent pushIntent, String tag) {
        // The unique id and tag passed here identify the posted notification, which is how a later
        // update with the same pair replaces it.
        NotificationUtils.sendNotification(notificationBuilder, notificationManager, application, pushIntent.getNotificationContent().soundType, pushIntent.getNotificationContent().groupPrefix, pushIntent.getNotificationContent().subject, pushIntent.getNotificationContent().uniqueId, tag);
    }

    /**
     * With thumbnails, it uses the decorated custom-view style and adds both custom layouts.
     * Without them, it uses a big-content style built from the body and subject.
     */
    protected static NotificationCompat.Builder getBuilder(Context context, PendingIntent pendingIntent, NotificationContent notificationContent, Date pushNotificationDate, List<Bitmap> images) {
        boolean hasThumbnails = hasThumbnails(images);

        NotificationCompat.Style bigContentStyle = hasThumbnails ? new NotificationCompat.DecoratedCustomViewStyle() : NotificationUtils.getBigContentStyle(notificationContent.body, notificationContent.subject);
        NotificationCompat.Builder notificationBuilder = NotificationUtils.getNotificationBuilder(getAlarmApplication(), notificationContent.body, notificationContent.subject, pendingIntent, notificationContent.priority, pushNotificationDate, bigContentStyle);
        if (hasThumbnails) {
            // Custom layouts are discouraged by Android, but this one includes the
            // summary text in addition to the images.  This creates the desired effect
            // of having the image load in before the user expands the notification.
            createExpandedContentView(context, notificationBuilder, notificationContent, images);
            // If a custom expanded view is provide, a collapsed view must also
            // be provided.  Otherwise, it falls back to using a subset of the
            // text body content.
            createCollapsedContentView(context, notificationBuilder, notificationContent);
        }
        return notificationBuilder;
    }

    private static boolean hasThumbnails(List<Bitmap> images) {
        // Null and an empty list both mean no thumbnails.
        return images != null && !images.isEmpty();
    }

    /**
     * Each bitmap is resized to share a fixed pixel budget and added as a child of the expanded
     * layout's view flipper, followed by the title and body text.
     */
    private static void createExpandedContentView(Context context, NotificationCompat.Builder notificationBuilder, NotificationContent notificationContent, List<Bitmap> images) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_remote_view_expanded_content);
        remoteViews.setTextViewText(R.id.notification_title, notificationContent.subject);
        remoteViews.setTextViewText(R.id.notification_body, notificationContent.body);
        // The budget of 1,250,000 pixels is split evenly: one image gets 1,250,000 and two get
        // 625,000 each. hasThumbnails guarantees at least one image, so this never divides by
        // zero.
        int desiredArea = 1250000 / images.size();

        for (Bitmap bitmap: images) {
            // Square images count as not landscape and get the vertical layout.
            boolean isLandscape = bitmap.getWidth() > bitmap.getHeight();
            RemoteViews imageRemoteViews = new RemoteViews(context.getPackageName(), isLandscape ? R.layout.view_flipper_image_notification_horizontal : R.layout.view_flipper_image_notification_vertical);
            // ConstraintLayout sizing is not supported in RemoteViews, so
            // screenshots must be resized in order for the width and height
            // of the image to match the expected aspect ratios.  The original
            // image does not have to be square; it can be cropped/resized later.
            Bitmap resized = BitmapUtilsKt.createResizedBitmap(bitmap, getDesiredWidth(bitmap, desiredArea));
            imageRemoteViews.setImageViewBitmap(R.id.imageView, resized);
            remoteViews.addView(R.id.viewFlipper, imageRemoteViews);
        }

        notificationBuilder.setCustomBigContentView(remoteViews);
    }

    /**
     * Returns the width at which the bitmap's area fits desiredArea, assuming height scales by the
     * same factor. Example: 1920 by 1080 is 2,073,600 pixels. With a 625,000 budget, the factor is
     * sqrt(0.3014), or about 0.549, giving a width of 1054. An image already within budget keeps
     * its width.
     */
    private static int getDesiredWidth(Bitmap bitmap, int desiredArea) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int area = height * width;
        if (area <= desiredArea) {
            return width;
        } else {
            return (int) (width * Math.sqrt((double) desiredArea / area));
        }
    }



    /**
     * The collapsed layout shows only the title and body; it is set alongside the custom expanded
     * view so the collapsed state does not fall back to a shortened body.
     */
    private static void createCollapsedContentView(Context context, NotificationCompat.Builder notificationBuilder, NotificationContent notificationContent) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_remote_view_collapsed_content);
        remoteViews.setTextViewText(R.id.notification_title, notificationContent.subject);
        remoteViews.setTextViewText(R.id.notification_body, notificationContent.body);

        notificationBuilder.setCustomContentView(remoteViews);
    }

    /**
     * Types outside the limited set are always supported. For types 36 and 115, the device id must
     * be in the user's saved supported devices for that customer and type.
     */
    private static boolean doesDeviceSupportAndroidAuto(Context context, int customerId, int deviceId, int deviceType) {
        if (!mLimitedAndroidAutoDeviceTypes.contains(deviceType)) {
            return true;
        }

        return new AndroidAutoPreferencesAdapter(context).getSupportedDevices(customerId, deviceType).contains(deviceId);
    }

    /**
     * Convenience overload that takes the customer, sub-type, device, sound type, unique id and
     * tag from the PushIntent and its content.
     */
    protected static Intent getIntentFromAction(String action, Context context, RemoteMessage remoteMessage, PushIntent pushIntent) {
        return getIntentFromAction(action, context, remoteMessage, pushIntent.getCustomerId(), pushIntent.getNotificationContent().eventSubTypeId,
                pushIntent.getNotificationContent().getDeviceId(), pushIntent.getNotificationContent().soundType,
                pushIntent.getNotificationContent().uniqueId, getTag(pushIntent.getNotificationContent()));
    }

    /**
     * The action must be one of the strings below, because the shared extras at the end need an
     * intent. Login-intent actions open an activity. The others target
     * ActionableNotificationService with a command type and value.
     */
    protected static Intent getIntentFromAction(String action, Context context, RemoteMessage remoteMessage, int customerId, int eventId, int deviceId, int soundType, int uniqueId, String tag) {
        Intent intent = null;

        switch (action) {
            case "ACTION_ARM_AWAY":
                intent = getActionableNotificationIntent(context, "ACTION_ARM_AWAY",
                        1, ArmingStateEnum.ARM_AWAY.getValue(), customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_ARM_STAY":
                intent = getActionableNotificationIntent(context, "ACTION_ARM_STAY",
                        1, ArmingStateEnum.ARM_STAY.getValue(), customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_CLOSE_GARAGE":
                intent = getActionableNotificationIntent(context, "ACTION_CLOSE_GARAGE",
                        3, 2, customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_CLOSE_GATE":
                intent = getActionableNotificationIntent(context, "ACTION_CLOSE_GATE",
                        7, 2, customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_CLOSE_VALVE":
                intent = getActionableNotificationIntent(context, "ACTION_CLOSE_VALVE",
                        5, 2, customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_LOCK":
                intent = getActionableNotificationIntent(context, "ACTION_LOCK",
                        2, 2, customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_DOORBELL_CALL":
                intent = IntentUtilsKt.createLoginIntent(context);
                intent.setAction("ACTION_DOORBELL_CALL");
                intent.putExtra("CUSTOMER_ID", customerId);
                break;
            case "ACTION_MORE_OPTIONS":
                intent = IntentUtilsKt.createLoginIntent(context);
                intent.setAction("ACTION_MORE_OPTIONS");
                intent.putExtra("ACTIVITY_TO_LAUNCH", 9);
                intent.putExtra("EXTRA_JSON_PAYLOAD", getPayload(remoteMessage));
                break;
            case "ACTION_IGNORE_LEAK":
                intent = getActionableNotificationIntent(context, "ACTION_IGNORE_LEAK",
                        6, -1, customerId, deviceId, soundType, uniqueId, tag);
                intent.putExtra("EXTRA_EVENT_SUBTYPE_ID", eventId);
                break;
            case "ALARM_PUSH_NOTIFICATION":
                intent = IntentUtilsKt.createLoginIntent(context);
                intent.setAction("ALARM_PUSH_NOTIFICATION");
                intent.putExtra("CUSTOMER_ID", customerId);
                break;
            case "ACTION_GENERIC_WEBVIEW":
                intent = IntentUtilsKt.createLoginIntent(context);
                intent.setAction("ACTION_GENERIC_WEBVIEW");
                intent.putExtra("CUSTOMER_ID", customerId);
                intent.putExtra("EXTRA_JSON_PAYLOAD", getPayload(remoteMessage));
                intent.putExtra("ACTIVITY_TO_LAUNCH", 11);
                break;
            case "ACTION_GENERIC_POST":
                intent = getActionableNotificationIntent(context, "ACTION_GENERIC_POST",
                        4, -1, customerId, deviceId, soundType, uniqueId, tag);
                intent.setAction("ACTION_GENERIC_POST");
                intent.putExtra("CUSTOMER_ID", customerId);
                intent.putExtra("EXTRA_JSON_PAYLOAD", getPayload(remoteMessage));
                break;
            case "ACTION_RUN_SCENE":
                intent = getActionableNotificationIntent(context, "ACTION_RUN_SCENE",
                        10, -1, customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_BUZZ_OPEN":
                intent = getActionableNotificationIntent(context, "ACTION_BUZZ_OPEN",
                        9, -1, customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_DECLINE_CALL":
                intent = getActionableNotificationIntent(context, "ACTION_DECLINE_CALL",
                        11, -1, customerId, deviceId, soundType, uniqueId, tag);
                break;
            case "ACTION_REQUEST_SERVICE":
                intent = IntentUtilsKt.createLoginIntent(context);
                intent.setAction("ACTION_REQUEST_SERVICE");
                intent.putExtra("ACTIVITY_TO_LAUNCH", 26);
                break;
            case "ACTION_FAMILIAR_VEHICLE_WEBVIEW":
                intent = IntentUtilsKt.createLoginIntent(context);
                intent.setAction("ACTION_FAMILIAR_VEHICLE_WEBVIEW");
                intent.putExtra("CUSTOMER_ID", customerId);
                intent.putExtra("EXTRA_JSON_PAYLOAD", getPayload(remoteMessage));
                intent.putExtra("ACTIVITY_TO_LAUNCH", 61);
                break;
            case "ACTION_PAUSE_VIDEO_ANALYTICS":
                intent = getActionableNotificationIntent(context, "ACTION_PAUSE_VIDEO_ANALYTICS",
                        8, -1, customerId, deviceId, soundType, uniqueId, tag);
                break;
        }

        // The unique id and tag are added to every intent, so login intents, which are not built
        // by getActionableNotificationIntent, carry them too.
        intent.putExtra("EXTRA_UNIQUE_ID", uniqueId);
        intent.putExtra("EXTRA_TAG", tag);

        return intent;
    }

    /**
     * Builds an explicit intent for ActionableNotificationService carrying the command type and
     * value with the customer, device, sound, id and tag extras.
     */
    protected static Intent getActionableNotificationIntent(Context context, String action, int commandType, int commandValue, int customerId, int deviceId, int soundType, int uniqueId, String tag) {
        Intent intent = new Intent(context, ActionableNotificationService.class);
        intent.setAction(action);
        intent.putExtra("EXTRA_COMMAND_TYPE", commandType);
        intent.putExtra("EXTRA_COMMAND_VALUE", commandValue);
        intent.putExtra("CUSTOMER_ID", customerId);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("EXTRA_SOUND_TYPE", soundType);
        intent.putExtra("EXTRA_UNIQUE_ID", uniqueId);
        intent.putExtra("EXTRA_TAG", tag);

        return intent;
    }

    /**
     * Returns the data map as JSON, with "collapse_key" kept at the top level and every other key
     * nested under "data". Example: {a: 1, collapse_key: x} gives
     * {"collapse_key":"x","data":{"a":"1"}}. A null message gives "{}", and a key that fails to
     * serialise is skipped with a stack trace.
     */
    protected static String getPayload(RemoteMessage remoteMessage) {
        JSONObject message = new JSONObject();
        JSONObject dataPayload = new JSONObject();

        if(remoteMessage == null) {
            BaseLogger.e("RemoteMessage is null in getPayload()");
        } else {
            for (String key : remoteMessage.getData().keySet()) {
                Object value = remoteMessage.getData().get(key);

                try {
                    if (key.equals("collapse_key")) {
                        message.put(key, value.toString());
                    } else {
                        dataPayload.put(key, value.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            try {
                message.put("data", dataPayload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return message.toString();
    }

    private void updateNotificationContentIfNeeded(NotificationContent notificationContent, RemoteMessage remoteMessage, NotificationManager notificationManager) {
        // Only named-face events start the worker; other content is left untouched.
        if (notificationContent.isNamedFaceType(getResources())) {
            BaseLogger.d("Updating notificationContent for Named Face Event");
            sendGetFaceInfoRequest(notificationContent, remoteMessage, notificationManager);
        }
    }

    private boolean shouldSendNotificationImmediately(NotificationContent notificationContent) {
        // The inverse of the named-face check in updateNotificationContentIfNeeded, so the two
        // always agree on whether display is deferred.
        return !notificationContent.isNamedFaceType(getResources());
    }


    /**
     * Queues a network-bound GetFaceInfo worker with the serialised content, then watches its
     * WorkInfo. When it succeeds, the notification is posted from the worker's output data.
     */
    private void sendGetFaceInfoRequest(NotificationContent notificationContent, RemoteMessage remoteMessage, NotificationManager notificationManager) {
        Data data = notificationContent.writeToData();
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(GetFaceInfoListenableWorker.class)
                .setInputData(data)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build();

        WorkManager workManager = WorkManager.getInstance(getApplicationContext());
        workManager.enqueue(workRequest);

        LiveData<WorkInfo> workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.getId());
        BaseLogger.d("Attempting a GetFaceInfo request to get the named faces seen.");
        // observeForever must be called on the main thread, so registration is posted to the main
        // executor; as a result, onChanged also runs there.
        AlarmExecutors.INSTANCE.getMainThread().execute(() -> workInfoLiveData.observeForever(new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                if (workInfo != null) {
                    BaseLogger.d(String.format("GetFaceInfoListenableWorker - WorkInfo received: state: %s", workInfo.getState()));

                    if (workInfo.getState() == WorkInfo.State.SUCCEEDED) {
                        // The content is rebuilt from the worker's output rather than from the
                        // original payload. Posting it through generateNotification also clears
                        // its entries from sNonUpdateNotifications.
                        NotificationContent contentFromNamedFaces = new NotificationContent(workInfo.getOutputData(), true, false);
                        generateNotification(contentFromNamedFaces, remoteMessage, notificationManager);
                        // Only SUCCEEDED and FAILED detach the observer. Other states keep it
                        // attached so later transitions are still seen.
                        workInfoLiveData.removeObserver(this);
                    } else if (workInfo.getState() == WorkInfo.State.FAILED) {
                        workInfoLiveData.removeObserver(this);
                    }
                }
            }
        }));
    }

    private static String getTag(NotificationContent notificationContent) {
        // Both onMessageReceived and the static intent builders use this tag, so the same content
        // always yields the same tag.
        return NotificationContentExtensionsKt.getTag(notificationContent);
    }

    /**
     * True only when neither the id nor the tag is still pending. Example: with {"5"} pending, an
     * update with id 5 returns false. With {"t"} pending, an update with tag "t" and id 9 also
     * returns false.
     */
    private boolean initialUpdateNotificationHasBeenPosted(NotificationContent notificationContent) {
        String tag = getTag(notificationContent);
        String id = String.valueOf(notificationContent.uniqueId);
        boolean result = (!sNonUpdateNotifications.contains(id) && (tag == null || !sNonUpdateNotifications.contains(tag)));

        BaseLogger.d(String.format(Locale.ENGLISH, "The update notification with tag %s and id %s has a posted status = %b. Non-Update notifications currently = %s", tag, id, result, sNonUpdateNotifications));
        return result;
    }

    private static AlarmApplication getAlarmApplication() {
        // A new holder is created on every call, so static methods can reach the application
        // without a stored reference.
        return new AppInstanceHolder().getAppInstance();
    }

    private static LazyDialogInitializer getVimdIntercomIncomingCallLazyDialogInitializer(PushIntent pushIntent) {
        NotificationContent notificationContent = pushIntent.getNotificationContent();
        // When no image info is present, an empty URL is passed instead of null.
        String imageUrl = notificationContent.downloadImageFromUrlInfo != null ? notificationContent.downloadImageFromUrlInfo.getImageUrl() : "";

        return new VimdIntercomIncomingCallActionSheetLazyDialogInitializer(notificationContent.body, notificationContent.getCustomerId(), notificationContent.getDeviceId(), notificationContent.correlatedId, notificationContent.associatedId, imageUrl);
    }

    /* A button described by the push payload: its text, launch action type and action id. */
    public static class GenericButton {
        private String ButtonText;
        private int ActionType;
        private int ActionId;
    }
}
