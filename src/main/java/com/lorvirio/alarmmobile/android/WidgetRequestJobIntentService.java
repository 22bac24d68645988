/*
 * Runs or cancels a scene from a home-screen widget. A broadcast enqueues an intent here, and the
 * work then moves to the UI thread. An execute command starts a 1.5 second progress-ring
 * countdown, and tapping the widget during it sends a cancel command instead. When the countdown
 * ends without a cancel, the service registers itself as a delegate, queues an
 * ExecuteActionSetRequest and restores the widget; a cancelled countdown only restores the widget.
 * The static sets of running and cancelled widget ids are the state shared between separate work
 * items, and the service stops itself or unregisters its delegates only once no widget is running.
 */
package com.lorvirio.alarmmobile.android;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.JobIntentService;
import androidx.core.app.SafeJobIntentService;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidget;
import com.lorvirio.alarmmobile.android.businessobject.SceneWidgetLayoutEnum;
import com.lorvirio.alarmmobile.android.database.WidgetPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.WidgetUtils;
import com.lorvirio.alarmmobile.android.webservice.listener.ExecuteActionSetRequestListener;
import com.lorvirio.alarmmobile.android.webservice.request.ExecuteActionSetRequest;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.seamlesslogin.webservice.response.SeamlessLoginData;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.delegate.AlarmDelegatesManager;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.provider.SelectedCustomerIdProvider;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.notification.util.NotificationUtils;
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Acts both as the JobIntentService target and as the delegate that receives results of the
 * request it queues; most of the delegate callbacks are left empty.
 */
public class WidgetRequestJobIntentService extends SafeJobIntentService implements AlarmDelegate, ModelDelegate
{

    /**
     * Widget ids whose cancel command arrived while their countdown was running. The set is
     * checked on each animation frame and the id is removed when that countdown finishes. It is
     * static, so a cancel handled in a later work item reaches the animator started by an earlier
     * one.
     */
    private static final Set<Integer> sCancelWidgetIds = Collections.synchronizedSet(new HashSet<>());
    /**
     * Widget ids whose countdown is in progress. An execute for an id already here is ignored and
     * a cancel for an id not here is dropped. Only an empty set lets the service stop and
     * unregister its delegates.
     */
    private static final Set<Integer> sRunningWidgetIds = Collections.synchronizedSet(new HashSet<>());


    /**
     * Application context, set at the start of each posted work item and used for widget updates,
     * broadcasts and toasts.
     */
    private Context mContext = null;
    /**
     * Customer for the next scene request and for the session-expired notification. It is static
     * and only overwritten when an intent carries EXTRA_CUSTOMER_ID. Cancel intents don't carry
     * it, so they leave the previous value in place; it stays -1 until the first execute intent.
     */
    private static int mCustomerId = -1;

    private static AlarmApplication getAlarmApplication()
    {
        return new AppInstanceHolder().getAppInstance();
    }

    /**
     * Writes the execute command (type 1) and everything the request needs into the intent; with a
     * null intent or widget it only logs and leaves the intent unchanged.
     */
    public static void fillExecuteWidgetIntent(Intent intent, SceneWidget sceneWidget)
    {
        if (intent == null || sceneWidget == null)
        {
            BaseLogger.w("Error while attempting to execute scene widget: " + (sceneWidget != null ? sceneWidget.toString() : "null"));
            return;
        }
        intent.putExtra("EXTRA_COMMAND_TYPE", 1);
        intent.putExtra("EXTRA_CUSTOMER_ID", sceneWidget.getCustomerId());
        intent.putExtra("EXTRA_ACTION_SET", sceneWidget.getSceneId());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, sceneWidget.getWidgetId());
        intent.putExtra("EXTRA_SCENE_TYPE", sceneWidget.getSceneType());
        intent.putExtra("EXTRA_WIDGET_LAYOUT", sceneWidget.getLayout().getValue());
    }

    /**
     * Writes the cancel command (type 2) with only the widget id, so handling a cancel never
     * changes the stored customer id.
     */
    public static void fillCancelWidgetIntent(Intent intent, int widgetId)
    {
        if (intent == null)
        {
            BaseLogger.w("Error while attempting to cancel scene widget: " + widgetId);
            return;
        }
        intent.putExtra("EXTRA_COMMAND_TYPE", 2);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
    }

    /**
     * Every command uses the same job id, 1652, as JobIntentService expects one fixed id per
     * service class.
     */
    public static void enqueueWork(Context context, Intent intent)
    {
        JobIntentService.enqueueWork(context, WidgetRequestJobIntentService.class, 1652, intent);
    }

    /**
     * Returns right after posting, so the command is read and acted on later on the UI thread.
     * ValueAnimator has to start on a looper thread, and keeping every set update on that one
     * thread keeps the check-then-add steps below from interleaving.
     */
    @Override
    protected void onHandleWork(final Intent intent)
    {
        // The work itself is handled on the UI thread.
        new UiThreadHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                mContext = getAlarmApplication().getContext();

                if (intent != null)
                {
                    Bundle extras = intent.getExtras();
                    if (extras != null)
                    {
                        if (extras.containsKey("EXTRA_CUSTOMER_ID"))
                        {
                            mCustomerId = extras.getInt("EXTRA_CUSTOMER_ID");
                        }
                        final int commandType = extras.getInt("EXTRA_COMMAND_TYPE");
                        // A cancel only marks the widget if its countdown is still running, so a
                        // late or repeated cancel is dropped; either way the method returns
                        // without touching the widget or the service.
                        if (commandType == 2)
                        {
                            final int cancelWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                            if (sRunningWidgetIds.contains(cancelWidgetId))
                            {
                                sCancelWidgetIds.add(cancelWidgetId);
                            }
                            return;
                        }

                        // Missing extras read as 0 from the bundle. An intent without
                        // EXTRA_COMMAND_TYPE therefore falls through to here as command 0, and
                        // handleCommand later treats it as unknown.
                        final long actionSet = extras.getLong("EXTRA_ACTION_SET");
                        final int appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID);
                        final int widgetCommandType = extras.getInt("EXTRA_COMMAND_TYPE");
                        final int sceneType = extras.getInt("EXTRA_SCENE_TYPE");
                        final SceneWidgetLayoutEnum sceneWidgetLayout = SceneWidgetLayoutEnum.fromInt(extras.getInt("EXTRA_WIDGET_LAYOUT"));

                        // A logged-out user gets a logout broadcast and no countdown. A second tap
                        // on a widget that is already counting down starts no second animator.
                        if (!getAlarmApplication().isUserLoggedIn())
                        {
                            sendLogOutBroadCast();
                        }
                        else if (!sRunningWidgetIds.contains(appWidgetId))
                        {
                            startProgressBarAnimation(mCustomerId, actionSet, appWidgetId, sceneType, widgetCommandType, sceneWidgetLayout);
                            sRunningWidgetIds.add(appWidgetId);
                        }
                    }
                    else
                    {
                        // An intent without extras carries no command; the service stops unless
                        // another widget is mid-countdown.
                        stopService();
                    }
                }
                else
                {
                    // With no intent there is no widget id, so every widget id stored by
                    // WidgetPreferencesAdapter is restored before the toast.
                    restoreAllWidgets();
                    showIncompleteRequestToast();
                    stopService();
                }
            }
        });
    }

    /**
     * Builds one RemoteViews for the widget's layout and shares it between the cancelable state
     * and every progress frame, so each updateAppWidget call pushes all changes made so far.
     */
    private void startProgressBarAnimation(
            final int customerId,
            final long actionSet,
            final int appWidgetId,
            final int sceneType,
            final int widgetCommandType,
            final SceneWidgetLayoutEnum sceneWidgetLayout)
    {
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        final RemoteViews views = new RemoteViews(mContext.getPackageName(), WidgetUtils.getResourceForWidgetLayout(sceneWidgetLayout));
        makeWidgetCancelable(appWidgetId, views, appWidgetManager);
        updateProgressBar(customerId, actionSet, appWidgetId, sceneType, widgetCommandType, views, appWidgetManager);
    }

    /**
     * Hides the scene image, shows the cancel view and points the whole widget's click at the
     * cancel PendingIntent, so a tap during the countdown enqueues a type 2 command for this id.
     */
    private void makeWidgetCancelable(int appWidgetId, RemoteViews views, AppWidgetManager appWidgetManager)
    {
        views.setViewVisibility(R.id.cancel_widget_request, View.VISIBLE);
        views.setViewVisibility(R.id.widget_scene_image, View.GONE);
        final PendingIntent pendingIntent = WidgetRequestServiceReceiver.getCancelWidgetPendingIntent(mContext, appWidgetId);
        views.setOnClickPendingIntent(R.id.widget_layout, pendingIntent);
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private void updateProgressBar(
            final int customerId,
            final long actionSet,
            final int appWidgetId,
            final int sceneType,
            final int widgetCommandType,
            final RemoteViews views,
            final AppWidgetManager appWidgetManager)
    {
        // Ring maximum. The animator counts from 0 to 50 over 1500 ms, and a null interpolator
        // means linear timing, so the ring gains about one step every 30 ms: for example, 25 at
        // 750 ms, half full.
        final int finalValue = 50;
        final String progressBarDrawable;
        if (DarkThemeUtils.isDarkThemeEnabled())
        {
            progressBarDrawable = String.valueOf(R.drawable.white_circle_background_daynight);
        }
        else
        {
            progressBarDrawable = String.valueOf(R.drawable.white_circle_background);
        }
        views.setInt(R.id.widget_progress_bar, "setBackgroundResource", Integer.parseInt(progressBarDrawable));
        ValueAnimator va = ValueAnimator.ofInt(0, finalValue);
        va.setDuration(1500L);
        va.setInterpolator(null);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            // Last progress value pushed to this widget, so a frame with an unchanged integer causes
            // no updateAppWidget call. Kept per animator, so overlapping countdowns don't share it.
            private int lastProgressBarValue = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // A cancel is noticed on the next frame. cancel() also delivers onAnimationEnd, so
                // a cancelled countdown still goes through the end listener below.
                if (sCancelWidgetIds.contains(appWidgetId))
                {
                    animation.cancel();
                    return;
                }

                int animProgress = (Integer) animation.getAnimatedValue();
                // Several frames can map to the same integer, and an unchanged value skips the
                // updateAppWidget call. Since lastProgressBarValue starts at 0, the frame for
                // value 0 is skipped too.
                if (lastProgressBarValue != animProgress)
                {
                    views.setProgressBar(R.id.widget_progress_bar_ring, finalValue, (Integer) animation.getAnimatedValue(), false);
                    appWidgetManager.updateAppWidget(appWidgetId, views);
                    lastProgressBarValue = animProgress;
                }
            }
        });
        va.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                // Empties the ring and pushes it. The id then leaves the running set before
                // widgetAnimationFinished runs, so stopService and toggleDelegates there see no
                // running widget when this was the last one.
                views.setProgressBar(R.id.widget_progress_bar_ring, finalValue, 0, false);
                appWidgetManager.updateAppWidget(appWidgetId, views);
                sRunningWidgetIds.remove(appWidgetId);
                widgetAnimationFinished(customerId, actionSet, appWidgetId, sceneType, widgetCommandType);
            }
        });
        va.start();
    }

    /**
     * The cancel mark is read here, after the id has left the running set. A cancelled widget has
     * its mark removed, so a later execute for the same id runs normally.
     */
    private void widgetAnimationFinished(final int customerId, final long actionSet, final int appWidgetId, final int sceneType, final int widgetCommandType)
    {
        if (!sCancelWidgetIds.contains(appWidgetId))
        {
            handleCommand(widgetCommandType, customerId, actionSet, sceneType);
            restoreWidgets(new int[]{appWidgetId});
        }
        else
        {
            sCancelWidgetIds.remove(appWidgetId);
            restoreWidgets(new int[]{appWidgetId});
            stopServiceAndUnregisterModelDelegate();
        }
    }

    /**
     * Only command 1 acts. It registers this service as model and alarm delegate before queueing
     * the request, so the request's results reach the delegate methods below. Any other command
     * stops the service and unregisters at once.
     */
    private void handleCommand(int widgetCommandType, int customerId, long actionSet, int sceneType)
    {
        switch (widgetCommandType)
        {
            case 1:
                ADCAnalyticsUtilsActions.logSceneAnalytics(sceneType, "Android Widget", "Run Scene");
                toggleDelegates(true);
                ExecuteActionSetRequest executeActionSetRequest = new ExecuteActionSetRequest(customerId, actionSet);
                executeActionSetRequest.setListener(new ExecuteActionSetRequestListener(executeActionSetRequest, getAlarmApplication(), "Android Widget"));
                RequestProcessor requestProcessor = new RequestProcessor();
                requestProcessor.queueRequest(executeActionSetRequest);
                break;
            default:
                stopServiceAndUnregisterModelDelegate();
                break;
        }
    }

    /**
     * Hands the ids back to WidgetProvider as an explicit update broadcast tagged with
     * WIDGET_UPDATE_TYPE 2, replacing the countdown state the service pushed.
     */
    private void restoreWidgets(int[] appWidgetIds)
    {
        final Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, mContext, WidgetProvider.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.putExtra("WIDGET_UPDATE_TYPE", 2);
        mContext.sendBroadcast(intent);
    }

    private void restoreAllWidgets()
    {
        WidgetPreferencesAdapter widgetPreferencesAdapter = new WidgetPreferencesAdapter(mContext);
        int[] widgetIds = widgetPreferencesAdapter.getWidgetIds();
        restoreWidgets(widgetIds);
    }

    /**
     * Stopping is skipped while any widget, not only the one that just finished, is still counting
     * down.
     */
    private void stopService()
    {
        if (!isWidgetRunning())
        {
            stopSelf();
        }
    }

    private void stopServiceAndUnregisterModelDelegate()
    {
        stopService();
        toggleDelegates(false);
    }

    /**
     * Add or remove Delegates depending on the value passed.
     *
     * @param register If true, add delegate; else, remove delegate.
     */
    private void toggleDelegates(boolean register)
    {
        // Registration is unconditional, but removal waits until no widget is running, so a
        // countdown in progress for another widget keeps this service registered.
        if (register)
        {
            getAlarmApplication().addModelDelegate(this);
            AlarmDelegatesManager.INSTANCE.addAlarmDelegate(this);
        }
        else if (!isWidgetRunning())
        {
            getAlarmApplication().removeModelDelegate(this);
            AlarmDelegatesManager.INSTANCE.removeAlarmDelegate(this);
        }
    }

    private boolean isWidgetRunning()
    {
        return !sRunningWidgetIds.isEmpty();
    }

    /**
     * Sent explicitly to UserAccountChangeReceiver with the LOGGED_OUT action when a widget is
     * tapped while the user is logged out.
     */
    private void sendLogOutBroadCast()
    {
        final Intent intent = new Intent(mContext, UserAccountChangeReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.lorvirio.alarmmobile.android.LOGGED_OUT");
        sendBroadcast(intent);
    }

    private void showIncompleteRequestToast()
    {
        Toast.makeText(mContext, R.string.incomplete_widget_request, Toast.LENGTH_LONG).show();
    }

    /**
     * Posts a local notification for the selected customer with the generic token-error text,
     * opening MainActivity. One fresh id serves as both the PendingIntent request code and the
     * notification id.
     */
    @Override
    public <T extends BaseRequest<?>> void notifyServerError(T request)
    {
        final SelectedCustomerIdProvider alarmApplication = getAlarmApplication();
        final String errorMessage = getString(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_token_error);
        final Intent intent = new Intent((Application) alarmApplication, MainActivity.class);
        final int notificationId = NotificationUtils.getUniqueId();
        final PendingIntent onClickPendingIntent = SafePendingIntent.getActivity((Application) alarmApplication, notificationId, intent);
        NotificationUtils.createLocalNotification(getString(R.string.request_failed), errorMessage, onClickPendingIntent, 0,
                alarmApplication.getSelectedCustomerId(), notificationId);
    }

    /**
     * Works like notifyServerError, but the notification opens LoginActivity with action code 100.
     * It is tied to the static mCustomerId from the last execute intent rather than to the
     * selected customer.
     */
    @Override
    public void notifySessionExpired()
    {
        final Application application = (Application) getAlarmApplication();
        final String errorMessage = getString(R.string.generic_dialog_token_expired);
        final Intent intent = createLoginIntent(application, 100);
        final int notificationId = NotificationUtils.getUniqueId();
        final PendingIntent onClickPendingIntent = SafePendingIntent.getActivity(application, notificationId, intent);
        NotificationUtils.createLocalNotification(getString(R.string.request_failed), errorMessage, onClickPendingIntent,
                0, mCustomerId, notificationId);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a LoginActivity already in the task and clears the
     * activities above it, instead of stacking a new one.
     */
    private Intent createLoginIntent(Context context, int action)
    {
        final Intent intent = new Intent(context, LoginActivity.class);
        final int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.addFlags(flags);
        intent.putExtra("ACTION_CODE", action);
        return intent;
    }

    /**
     * Ends the queued scene request by stopping the service and unregistering the delegates, each
     * only if no other widget is counting down.
     */
    @Override
    public void doRequestFinished(Bundle bundle)
    {
        stopServiceAndUnregisterModelDelegate();
    }

    @Override
    public void doRequestFinished()
    {

    }

    @Override
    public <T extends BaseResponse> void handleUpdate(T response, Bundle bundle)
    {

    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request)
    {

    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception)
    {

    }

    @Override
    public <T extends BaseRequest<?>> void notifyUnexpectedError(T request, HttpException exception)
    {

    }

    @Override
    public void notifyInsufficientPermissions()
    {

    }

    @Override
    public void notifyVersionTooOld(String s)
    {

    }

    @Override
    public void onRetryDialogConfirmed(String requestString)
    {

    }

    @Override
    public void handlePollingStarted(Bundle bundle)
    {

    }

    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T t, Bundle bundle)
    {

    }

    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T t, Bundle bundle)
    {

    }

    @Override
    public void notifyAccountSetupRequired(SeamlessLoginData seamlessLoginData)
    {

    }

    @Override
    public void notifyOutageReported(String s)
    {

    }

    /**
     * Accepts only updates for ExecuteActionSetRequest, by comparing the canonical class name.
     */
    @Override
    public boolean isUpdateRelevant(String className)
    {
        return className.equals(ExecuteActionSetRequest.class.getCanonicalName());
    }
}
