/*
 * Runs the server command behind a tapped actionable notification. onStartCommand copies the
 * intent extras into fields and passes the command type, value, device id and extra data to
 * handleCommand. handleCommand checks the matching permission, queues one request through a
 * RequestProcessor and cancels the tapped notification. For most commands the service also
 * registers itself as a model delegate and an alarm delegate; the response and polling callbacks
 * below then post a local notification where one applies, unregister the service and stop it.
 * Pausing video analytics rules is a two-request chain, and the set of device ids still in flight
 * decides when the service may stop.
 */
package com.lorvirio.alarmmobile.android;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.widget.Toast;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.listener.OpenCloseGarageDoorsRequestListener;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.GarageDoorsListRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.request.OpenCloseGarageDoorsRequest;
import com.lorvirio.alarmmobile.android.feature.garage.webservice.response.GetGarageDoorsListResponse;
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.listener.OpenCloseGatesRequestListener;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.request.OpenCloseGatesRequest;
import com.lorvirio.alarmmobile.android.feature.gates.webservice.response.GetGatesListResponse;
import com.lorvirio.alarmmobile.android.feature.intercom.BuzzAllRequestHelper;
import com.lorvirio.alarmmobile.android.feature.intercom.client.IntercomMicroApiClientImpl;
import com.lorvirio.alarmmobile.android.feature.intercom.permissions.VideoIntercomMobileDirectoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.listener.LockUnlockLocksRequestListener;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LockUnlockLocksRequest;
import com.lorvirio.alarmmobile.android.feature.locks.webservice.request.LocksListRequest;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.util.ArmingUtils;
import com.lorvirio.alarmmobile.android.feature.security.webservice.listener.SendArmingCommandForPartitionsRequestListener;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SecuritySystemListRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.request.SendArmingCommandForPartitionsRequest;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.GetSecuritySystemListResponse;
import com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics.LogPauseAnalyticsRulesDurationRequest;
import com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics.LogPauseAnalyticsRulesDurationResponse;
import com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics.PauseAllVideoAnalyticsRulesRequest;
import com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics.PauseAllVideoAnalyticsRulesResponse;
import com.lorvirio.alarmmobile.android.feature.water.permission.WaterWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.water.webservice.request.IgnoreWaterLeakEventRequest;
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse;
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.presenter.AlarmClientEmptyListener;
import com.lorvirio.alarmmobile.android.util.VersionUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener;
import com.lorvirio.alarmmobile.android.webservice.listener.OpenCloseWaterValvesRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.request.OpenCloseWaterValvesRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ReportPostActionFromPushPayloadRequest;
import com.lorvirio.alarmmobile.android.webservice.response.GetLocksListResponse;
import com.lorvirio.alarmmobile.android.webservice.response.ReportPostActionFromPushPayloadResponse;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.notification.util.NotificationUtils;
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Service used to perform actionable notifications. 
 */
public class ActionableNotificationService extends Service implements ModelDelegate, AlarmDelegate {

    /** Customer id for the account with the notification */
    private int mCustomerId;

    /** The sound type for the push notification */
    private int mSoundType;

    /** The action id for logging report device verification. */
    private int mActionId;

    /** The payload to supply to the controller for device verification. */
    private String mPayload;

    /** The intercom call Id for Vimd intercom accessHook */
    private long mVimdIntercomCallId;

    /**
     * Device ids whose pause-rules chain is still running; case 8 adds one per request and the
     * duration-log response removes it, so the service stays registered while any id remains, and
     * a repeated id is stored once.
     */
    private final Set<Integer> videoAnalyticsRuleIds = new HashSet<>();
    /**
     * A supervisor job, so one failed child coroutine does not cancel its siblings; onDestroy
     * cancels it, which ends any coroutine still running in scope.
     */
    private final CompletableJob job = SupervisorKt.SupervisorJob(null);
    /**
     * Coroutine scope on the main dispatcher tied to job; it is handed to the intercom buzz-all
     * helper in case 9 so that work ends with the service.
     */
    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(job));

    /**
     * Every add and remove of the alarm delegate goes through this one singleton, so the
     * registrations made in handleCommand and the removals in the callbacks act on the same
     * manager.
     */
    private AlarmDelegatesManager getAlarmDelegatesManager() {
        return AlarmDelegatesManager.INSTANCE;
    }

    /**
     * Started only, never bound: returning null rejects binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Missing extras fall back to Bundle defaults (0 for ints and longs, null for strings), so an
     * intent without EXTRA_COMMAND_TYPE reaches the default branch of handleCommand and stops the
     * service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {       
        // Get info for send request
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Common data
                mCustomerId = extras.getInt("CUSTOMER_ID");
                mSoundType = extras.getInt("EXTRA_SOUND_TYPE");

                // Trigger Server Action
                mActionId = extras.getInt("ACTION_ID");
                mPayload = extras.getString("EXTRA_JSON_PAYLOAD");

                // Intercom data
                mVimdIntercomCallId = extras.getLong("EXTRA_VIMD_INTERCOM_CALL_ID");

                // Handle the command type
                handleCommand(extras.getInt("EXTRA_COMMAND_TYPE"),
                        extras.getInt("EXTRA_COMMAND_VALUE"),
                        extras.getInt("EXTRA_DEVICE_ID"),
                        extras.getInt("EXTRA_EVENT_SUBTYPE_ID"),
                        extras.getInt("EXTRA_UNIQUE_ID"),
                        extras.getString("EXTRA_TAG"),
                        extras.getLong("EXTRA_DATA"));
            } else {
                // An intent with no extras carries no command, so the service stops at once.
                stopSelf();
            }
        } else {
            // With START_STICKY the system may recreate a killed service and call this with a null
            // intent; this branch stops that empty restart.
            stopSelf();
        }

        // Returned on every path, including the ones that have already called stopSelf.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancels the supervisor job and, with it, any coroutine still running in scope, such as
        // the buzz-all work from case 9.
        job.cancel(null);
    }

    /**
     * Send command to the server.
     * @param commandType The type of command to send.
     * @param commandValue The value of the command, such as the desired state.
     * @param deviceId ID of the device to apply the command to.
     * @param eventSubtypeId The subtype Id of the event.
     * @param notificationId Unique notification id to use.
     * @param tag The string tag used on creation.
     * @param data Extra data of the command, such as a start time or an action set id.
     */
    private void handleCommand(int commandType, int commandValue,
                               int deviceId, int eventSubtypeId, int notificationId, String tag, long data) {
            
        // Each branch that reaches break falls through to the notification cancel after the
        // switch; a branch that fails its permission check returns first, so the tapped
        // notification stays visible next to the toast.
        BaseRequest request;
        ArrayList<Integer> deviceIds;
        final AlarmMobile applicationInstance = AlarmMobile.getApplicationInstance();

        // Cases 1, 2, 3, 5, 7, 9 and 11 ask this manager for sufficient permissions before
        // sending; case 10 checks the notification's own account instead, and cases 4, 6 and 8
        // have no check.
        IMultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();

        // Each case queues its request on a fresh RequestProcessor, except for the intercom cases,
        // which go through a client object; the delegate registration that follows lets the
        // callbacks below learn the outcome.
        switch (commandType) {
            case 1: // Arming Request
                if (multiSystemAccessManager.hasSufficientPermissions(new ArmingWritePermissionChecker())) {
                    deviceIds = new ArrayList<>();
                    deviceIds.add(deviceId);
                    // The command value is decoded as the requested arming state for this single
                    // partition.
                    ArmingStateEnum desiredState = ArmingStateEnum.fromInt(commandValue);

                    request = new SendArmingCommandForPartitionsRequest(mCustomerId, deviceIds, desiredState);
                    // The state recorded for polling is derived from the requested state with an
                    // empty option set, and the analytics label is "Arm Away" only when that
                    // derived state is ARM_AWAY, otherwise "Arm Stay".
                    ArmingStateEnum newSecurityState = ArmingUtils.getDesiredStateForStateAndOptions(desiredState, new HashSet<>());

                    SendArmingCommandForPartitionsRequestListener requestListener = new SendArmingCommandForPartitionsRequestListener(
                            (SendArmingCommandForPartitionsRequest) request, applicationInstance, deviceIds, newSecurityState,
                            "Actionable Notification");
                    // The listener gets the device list and the expected state, so the response
                    // path can tell whether the partition reached it.
                    request.setListener(requestListener);
                    RequestProcessor requestProcessor = new RequestProcessor();
                    requestProcessor.queueRequest(request);
                    ADCAnalyticsUtils.feature("Arming",
                            "Actionable Notification",
                            newSecurityState == ArmingStateEnum.ARM_AWAY ? "Arm Away" : "Arm Stay");

                    // Add self as a delegate
                    applicationInstance.addModelDelegate(this);
                    // Registration happens only after the request is queued; uberPollingSucceeded
                    // or uberPollingTimedOut later unregisters the service and stops it.
                    getAlarmDelegatesManager().addAlarmDelegate(this);
                } else {
                    // A user without write access gets a toast, and the service stops without
                    // sending anything or cancelling the notification.
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions, Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            case 2: // Lock Request
                if (multiSystemAccessManager.hasSufficientPermissions(new LocksInAppWritePermissionsChecker())) {
                    deviceIds = new ArrayList<>();
                    deviceIds.add(deviceId);

                    // The lock command value is passed unchanged to both the request and its
                    // listener, so the listener can check the result against the same target
                    // state.
                    request = new LockUnlockLocksRequest(mCustomerId, deviceIds, commandValue, true);

                    request.setListener(new LockUnlockLocksRequestListener(
                            (LockUnlockLocksRequest) request, applicationInstance,
                            deviceIds, commandValue, "Actionable Notification"));

                    new RequestProcessor().queueRequest(request);
                    ADCAnalyticsUtils.feature("Locks",
                            "Actionable Notification", "Lock");

                    // Add self as a delegate
                    applicationInstance.addModelDelegate(this);
                    getAlarmDelegatesManager().addAlarmDelegate(this);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions, Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            case 3: // Garage Door Request
                if (multiSystemAccessManager.hasSufficientPermissions(new GarageDoorsWritePermissionChecker())) {
                    deviceIds = new ArrayList<>();
                    deviceIds.add(deviceId);
                    // The same single-device pattern as the lock branch: the command value is the
                    // requested door state, passed to the request and to the listener alike.
                    request = new OpenCloseGarageDoorsRequest(mCustomerId, deviceIds, commandValue, true);
                    request.setListener(new OpenCloseGarageDoorsRequestListener((OpenCloseGarageDoorsRequest) request,
                            applicationInstance, deviceIds, commandValue,
                            "Actionable Notification"));
                    RequestProcessor requestProcessor = new RequestProcessor();
                    requestProcessor.queueRequest(request);
                    // The analytics label is always "Close", whatever value commandValue holds.
                    ADCAnalyticsUtils.feature("Garage Doors",
                            "Actionable Notification", "Close");
                    // Add self as a delegate
                    applicationInstance.addModelDelegate(this);
                    getAlarmDelegatesManager().addAlarmDelegate(this);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions, Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            case 4: // Verify
                // device
                ReportPostActionFromPushPayloadRequest report = new ReportPostActionFromPushPayloadRequest(mCustomerId,
                        mActionId, mPayload);
                // The report uses the generic model listener; its
                // ReportPostActionFromPushPayloadResponse reaches handleUpdate, which shows the
                // server's title and message.
                report.setListener(new BaseModelRequestListener<>(report, applicationInstance));
                RequestProcessor reportProcessor = new RequestProcessor();
                reportProcessor.queueRequest(report);

                // Add self as a delegate
                applicationInstance.addModelDelegate(this);
                getAlarmDelegatesManager().addAlarmDelegate(this);
                // stopSelf follows right after the report is queued and the delegates are added.
                stopSelf();
                break;
            case 5: // water valve request
                if (multiSystemAccessManager.hasSufficientPermissions(new WaterWritePermissionChecker())) {
                    // Builds the same one-element device list as the other branches, through the
                    // Kotlin helper.
                    deviceIds = CollectionsKt.arrayListOf(deviceId);

                    request = new OpenCloseWaterValvesRequest(mCustomerId, deviceIds, commandValue, true);

                    request.setListener(new OpenCloseWaterValvesRequestListener((OpenCloseWaterValvesRequest) request,
                            applicationInstance, deviceIds, commandValue,
                            "Actionable Notification"));

                    new RequestProcessor().queueRequest(request);
                    ADCAnalyticsUtils.feature("Water",
                            "Actionable Notification", "Close");

                    // Add self as a delegate
                    applicationInstance.addModelDelegate(this);
                    getAlarmDelegatesManager().addAlarmDelegate(this);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions, Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            case 6: // ignore leak request
                IgnoreWaterLeakEventRequest request1 =
                        new IgnoreWaterLeakEventRequest(mCustomerId, deviceId, eventSubtypeId);
                // The generic listener reports this response through the model delegates, but
                // isUpdateRelevant does not name IgnoreWaterLeakEventRequest and handleUpdate has
                // no branch for its response.
                request1.setListener(new BaseModelRequestListener<>(request1, applicationInstance));
                new RequestProcessor().queueRequest(request1);

                ADCAnalyticsUtils.feature("Water",
                        "Actionable Notification",
                        "Ignore_Leak");

                // Add self as a delegate
                applicationInstance.addModelDelegate(this);
                getAlarmDelegatesManager().addAlarmDelegate(this);
                break;
            case 7: // gate request
                if (multiSystemAccessManager.hasSufficientPermissions(new GatesWritePermissionChecker())) {
                    deviceIds = new ArrayList<>();
                    deviceIds.add(deviceId);

                    // The gate command value drives both the request and its listener, as with
                    // locks and garage doors.
                    request = new OpenCloseGatesRequest(mCustomerId, deviceIds, commandValue, true);

                    request.setListener(new OpenCloseGatesRequestListener((OpenCloseGatesRequest) request,
                            applicationInstance, deviceIds, commandValue,
                            "Actionable Notification"));

                    new RequestProcessor().queueRequest(request);

                    ADCAnalyticsUtils.feature("Gates",
                            "Actionable Notification", "Close");
                    // Add self as a delegate
                    applicationInstance.addModelDelegate(this);
                    getAlarmDelegatesManager().addAlarmDelegate(this);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions,
                            Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            case 8: // pause video analytics rules
                // Registers only when the set is empty, so a second pause tap while a chain is
                // running does not add the same delegate twice.
                if (videoAnalyticsRuleIds.isEmpty()) {
                    applicationInstance.addModelDelegate(this);
                    getAlarmDelegatesManager().addAlarmDelegate(this);
                }
                videoAnalyticsRuleIds.add(deviceId);

                // This bundle rides with the request and comes back as requestParameters in
                // handleUpdate; EXTRA_DATA holds the pause start time used to work out the logged
                // duration.
                Bundle rulesIds = new Bundle();
                rulesIds.putInt("EXTRA_DEVICE_ID", deviceId);
                rulesIds.putLong("EXTRA_DATA", data);
                // The device id from the notification identifies what the pause applies to, and
                // the command value is passed through as the request's third argument.
                request = new PauseAllVideoAnalyticsRulesRequest(mCustomerId, deviceId, commandValue);
                request.setListener(new BaseModelRequestListener<>((PauseAllVideoAnalyticsRulesRequest) request, applicationInstance, rulesIds));
                new RequestProcessor().queueRequest(request);

                break;
            case 9: // intercom remote buzz
                if (multiSystemAccessManager.hasSufficientPermissions(new VideoIntercomMobileDirectoryPermissionsChecker())) {
                    // Two calls are made: the helper buzzes the intercom access readers inside
                    // scope, then the client sends a buzz-call request for the stored call id
                    // together with this device's UID.
                    new BuzzAllRequestHelper().doBuzzAllRequestForIntercomAccessReaders(applicationInstance, deviceId, scope, mCustomerId);

                    // Do buzz call api request to vimd object
                    IntercomMicroApiClientImpl buzzCallClient = new IntercomMicroApiClientImpl(applicationInstance, new RequestProcessor(), new AlarmClientEmptyListener());
                    // Uses the call id read from EXTRA_VIMD_INTERCOM_CALL_ID; a missing extra
                    // leaves it at 0.
                    buzzCallClient.doBuzzCallRequest(mVimdIntercomCallId, true, VersionUtils.getDeviceUid(applicationInstance));
                } else {
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions, Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            case 10: // execute action set
                // Unlike the other branches, the permission is checked against the account from
                // the notification (mCustomerId).
                if (multiSystemAccessManager.accountHasPermission(mCustomerId, new ExecuteActionsWritePermissionChecker())) {
                    // The long data extra is the action set id here, not a time.
                    request = new ExecuteActionSetRequest(mCustomerId, data);
                    request.setListener(new ExecuteActionSetRequestListener(
                            (ExecuteActionSetRequest) request, applicationInstance,  "Actionable Notification"));
                    RequestProcessor requestProcessor = new RequestProcessor();
                    requestProcessor.queueRequest(request);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions, Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            case 11: // intercom remote dismiss
                if (multiSystemAccessManager.hasSufficientPermissions(new VideoIntercomMobileDirectoryPermissionsChecker())) {
                    IntercomMicroApiClientImpl declineCallClient = new IntercomMicroApiClientImpl(applicationInstance, new RequestProcessor(), new AlarmClientEmptyListener());
                    // Declines the intercom call identified by the stored call id; the empty
                    // listener means no result comes back to this service.
                    declineCallClient.doDeclineCallRequest(mVimdIntercomCallId);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.actionable_notification_insufficient_permissions, Toast.LENGTH_LONG).show();
                    stopSelf();
                    return;
                }
                break;
            // Any other command type, including 0 from a missing extra, stops the service; the
            // notification is still cancelled after the switch.
            default:
                // should not hit this case, stop the service if we do
                stopSelf();
                break;

        }

        // Once running a command, the notification should go away.
        if (!NotificationUtils.cancelNotificationWithId(notificationId, tag)) {
            // The notification was not cancelled for some reason. Log the issue.
            BaseLogger.w("Actionable notification of type "
                    + commandType + " could not be cancelled ");
        }
    }

    /**
     * Create a local notification to display a polling failed message.
     * @param titleResID String resourceId for the notification title.
     * @param messageResID String resourceId for the notification message.
     * @param activityToLaunch The activity to start when the notification is clicked.
     */
    private void createPollingFailedNotification(int titleResID, int messageResID, int activityToLaunch) {
        // Resolves both string resources and opens the app screen given by activityToLaunch when
        // the notification is tapped.
        createLocalNotification(getString(titleResID), getString(messageResID), activityToLaunch);
    }
    /**
     * Creates a local notification to be shown to the user.
     * @param notificationTitle Title of the notification.
     * @param notificationMessage Message of the notification.
     * @param activityToLaunch The activity to start when the notification is clicked.
     */
    private void createLocalNotification(final String notificationTitle, final String notificationMessage, int activityToLaunch) {
        // Null and empty are both turned into "", so a null title with message "Done" still
        // produces a notification with an empty title.
        String title = StringUtils.isNullOrEmpty(notificationTitle) ? "" : notificationTitle;
        String message = StringUtils.isNullOrEmpty(notificationMessage) ? "" : notificationMessage;

        // Only when both texts are empty is no notification shown; the server may send an empty
        // report.
        if (StringUtils.isNullOrEmpty(title) && StringUtils.isNullOrEmpty(message)) {
            return;
        }

        final AlarmMobile application = AlarmMobile.getApplicationInstance();
        // The tap goes through LoginActivity with the push action and the customer id, so the user
        // is signed in before the target screen opens.
        Intent intent = new Intent(application, LoginActivity.class);
        intent.setAction("ALARM_PUSH_NOTIFICATION");
        intent.putExtra("CUSTOMER_ID", mCustomerId);
        intent.putExtra("ACTIVITY_TO_LAUNCH", activityToLaunch);
        // One fresh id serves as both the PendingIntent request code and the notification id;
        // PendingIntents whose intents differ only in extras are otherwise treated as the same
        // one, so a distinct request code keeps each notification's extras separate.
        int notificationId = NotificationUtils.getUniqueId();

        // The sound type and customer id come from the fields set in onStartCommand.
        NotificationUtils.createLocalNotification(title, message,
                SafePendingIntent.getActivity(application, notificationId, intent), mSoundType, mCustomerId, notificationId);
    }

    /**
     * These callbacks do nothing and do not unregister the service; only handleUpdate's report
     * branch, the pause-log handler and the two polling callbacks below remove it.
     */
    @Override
    public void notifySessionExpired() {
        // no op
    }

    @Override
    public <T extends BaseRequest<?>> void notifyServerError(T request) {
        // no op
    }

    @Override
    public void notifyVersionTooOld(String message) {
        // no op
    }

    @Override
    public void notifyOutageReported(String message) {
        // no op
    }

    @Override
    public void notifyAccountSetupRequired(SeamlessLoginData seamlessLoginData) {
        // no op
    }

    @Override
    public <T extends BaseRequest<?>> void notifyUnexpectedError(T request, HttpException exception) {
        // no op
    }

    @Override
    public void notifyInsufficientPermissions() {
        // no op

    }

    @Override
    public void onRetryDialogConfirmed(String actionTag) {
        // no op

    }

    @Override
    public boolean isUpdateRelevant(final String requestName) {
        // Filters updates by request class canonical name; only the report and the two
        // video-analytics responses are acted on in handleUpdate, while the list requests cover
        // the polling that follows arming, lock and garage commands.
        return requestName.equals(SecuritySystemListRequest.class.getCanonicalName())
                || requestName.equals(LocksListRequest.class.getCanonicalName())
                || requestName.equals(GarageDoorsListRequest.class.getCanonicalName())
                || requestName.equals(ReportPostActionFromPushPayloadRequest.class.getCanonicalName())
                || requestName.equals(PauseAllVideoAnalyticsRulesRequest.class.getCanonicalName())
                || requestName.equals(LogPauseAnalyticsRulesDurationRequest.class.getCanonicalName());
    }
    
    /**
     * The first step of the pause chain: shows the optional status message, then queues a request
     * that logs how long the rules were paused.
     */
    private void handlePauseAllVideoAnalyticsResponse(PauseAllVideoAnalyticsRulesResponse response, Bundle rulesId) {
        // A notification appears only when the server asks for it and supplies a non-empty
        // message.
        if (response.getShowStatus() && !response.getStatusMessage().isEmpty()) {
            createLocalNotification(
                    getString(R.string.pause_video_analytics_rules),
                    response.getStatusMessage(),
                    -1);
        }
        // If the bundle is missing, both values stay -1, so the log request carries device id -1
        // and a duration of the current time plus one.
        int deviceId = -1;
        long startTime = -1;
        if (rulesId != null) {
            deviceId = rulesId.getInt("EXTRA_DEVICE_ID");
            startTime = rulesId.getLong("EXTRA_DATA");
        }
        // Elapsed milliseconds since the pause start: with a start of 1,000 and a current time of
        // 61,000 the logged duration is 60,000.
        long pauseDuration = System.currentTimeMillis() - startTime;
        AlarmMobile application = AlarmMobile.getApplicationInstance();
        LogPauseAnalyticsRulesDurationRequest pauseDurationRequest =
                new LogPauseAnalyticsRulesDurationRequest(mCustomerId, deviceId, pauseDuration);
        // The same bundle is passed on, so the log response carries the device id back to
        // handleLogPauseAnalyticsRulesDurationResponse.
        pauseDurationRequest.setListener(new BaseModelRequestListener<>(pauseDurationRequest, application, rulesId));
        // Queued on the application's shared processor rather than on a new one.
        application.getRequestProcessor().queueRequest(pauseDurationRequest);
    }

    /**
     * The last step of the pause chain: drops the finished device id and stops the service once no
     * pause chains remain.
     */
    private void handleLogPauseAnalyticsRulesDurationResponse(Bundle bundle) {
        if (bundle != null) {
            int deviceId = bundle.getInt("EXTRA_DEVICE_ID");
            // Removes by object value (the boxed id), not by index, because the set is a
            // Set<Integer>.
            videoAnalyticsRuleIds.remove(deviceId);
        }
        // With a null bundle nothing is removed, so the service stops only if the set was already
        // empty.
        if (videoAnalyticsRuleIds.isEmpty()) {
            AlarmMobile application = AlarmMobile.getApplicationInstance();
            application.removeModelDelegate(this);
            getAlarmDelegatesManager().removeAlarmDelegate(this);
            stopSelf();
        }
    }

    @Override
    public <T extends BaseResponse> void handleUpdate(T moduleResponse, Bundle requestParameters) {
        // The three branches are checked in order; any other response type is ignored here.
        if (moduleResponse instanceof ReportPostActionFromPushPayloadResponse) {
            ReportPostActionFromPushPayloadResponse response = (ReportPostActionFromPushPayloadResponse) moduleResponse;
            String title = response.getTitle();
            String message = response.getMessage();

            // The server's title and message become a local notification that opens the default
            // screen (-1).
            createLocalNotification(title, message, -1);

            // Remove this service as a delegate.
            AlarmMobile application = AlarmMobile.getApplicationInstance();
            application.removeModelDelegate(this);
            getAlarmDelegatesManager().removeAlarmDelegate(this);
            // The report is a single exchange, so its response is enough to unregister the service
            // and stop it.
            stopSelf();
        }
        else if (moduleResponse instanceof PauseAllVideoAnalyticsRulesResponse) {
            // requestParameters is the bundle built in case 8, carrying the device id and the
            // start time.
            handlePauseAllVideoAnalyticsResponse((PauseAllVideoAnalyticsRulesResponse)moduleResponse, requestParameters);
        } else if (moduleResponse instanceof LogPauseAnalyticsRulesDurationResponse) {
            handleLogPauseAnalyticsRulesDurationResponse(requestParameters);
        }
    }

    /**
     * Any polling success ends the service, whichever device type was polled, with no
     * notification.
     */
    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T moduleResponse, Bundle requestParameters) {
        // Remove this service as a delegate.
        AlarmMobile application = AlarmMobile.getApplicationInstance();
        application.removeModelDelegate(this);
        getAlarmDelegatesManager().removeAlarmDelegate(this);
        stopSelf();
    }

    /**
     * On a polling timeout the response type chooses the failure strings and the screen to open;
     * other types get no notification, but the service is still unregistered and stopped.
     */
    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T deadResponse, Bundle requestParameters) {
        // Show the polling failed message matching the timed out response
        if (deadResponse instanceof GetSecuritySystemListResponse) {
            // Security
            createPollingFailedNotification(R.string.arming_command_not_verified, R.string.arming_polling_failed,
                    2);
        } else if (deadResponse instanceof GetLocksListResponse) {
            // Locks
            createPollingFailedNotification(R.string.locks_polling_failed_title, R.string.locks_polling_failed,
                    7);

        } else if (deadResponse instanceof GetGatesListResponse) {
            // Gates
            createPollingFailedNotification(R.string.gates_polling_failed_title, R.string.gates_polling_failed,
                    41);
        } else if (deadResponse instanceof GetGarageDoorsListResponse) {
            // Garage Doors
            createPollingFailedNotification(R.string.garage_polling_failed_title, R.string.garage_doors_polling_failed,
                    6);
        } else if (deadResponse instanceof GetWaterListResponse) {
            // Water
            createPollingFailedNotification(R.string.water_water_valve_polling_failed_title,
                    R.string.water_valves_polling_failed, 1);
        }

        // Remove this service as a delegate.
        AlarmMobile application = AlarmMobile.getApplicationInstance();
        // Unregisters from both managers before stopping, matching the two registrations made in
        // handleCommand.
        application.removeModelDelegate(this);
        getAlarmDelegatesManager().removeAlarmDelegate(this);
        stopSelf();
    }

    @Override
    public void handlePollingStarted(Bundle bundle) {
        // no op
    }

    @Override
    public void doRequestFinished() {
        // no op
    }

    @Override
    public void doRequestFinished(Bundle requestParameters) {
        // no op

    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T failedRequest, HttpException httpException) {
        // no op

    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T failedRequest) {
        // no op

    }

}
