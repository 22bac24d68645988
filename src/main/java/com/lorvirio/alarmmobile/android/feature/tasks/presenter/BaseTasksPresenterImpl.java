/*
 * Shared presenter logic for task lists. It keeps one TaskAdapterItem per incoming TaskItem, finds
 * items by feature and runs the mark-completed flow. A completion request first flags the item as
 * in progress and redraws it, then asks the client to send the request. The
 * SetTaskCompletedResponse later reaches onUpdate, which either marks the task completed or clears
 * the in-progress flag and redraws the item. Subclasses implement handleGetTasksResponse, rebuild
 * the list with buildTaskAdapterItemsList, and can carry the in-progress feature across a restart
 * through the mailbox helpers.
 */
package com.lorvirio.alarmmobile.android.feature.tasks.presenter;

import android.os.Bundle;

import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum;
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskAdapterItem;
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.TaskItem;
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClient;
import com.lorvirio.alarmmobile.android.feature.tasks.client.TasksClientImpl;
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksNavigationListener;
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksView;
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.GetTasksResponse;
import com.lorvirio.alarmmobile.android.feature.tasks.webservice.response.SetTaskCompletedResponse;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTasksPresenterImpl<V extends TasksView, C extends TasksClient>
        extends AlarmPresenterImpl<V, C>
        implements TasksPresenter<V, C> {

    /**
     * Item whose in-progress redraw could not be shown because no view was attached. onStart
     * replays that redraw once and clears this field, and a completion reply also clears it.
     */
    private TaskAdapterItem completableTaskAdapterItem;

    /**
     * Lookups by feature return the first match, so if two items share a feature only the first is
     * ever found.
     */
    protected ArrayList<TaskAdapterItem> mTaskAdapterItemsList;

    public BaseTasksPresenterImpl(AlarmApplication application,
                                  IMultiSystemAccessManager multiSystemAccessManager, IRequestProcessor requestProcessor) {
        super(application, multiSystemAccessManager, requestProcessor);
        // Runs from the constructor so the list exists before any callback. A subclass override
        // runs before that subclass's own field initializers.
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The pending item is set only when there was no view, and the view may still be missing
        // at this point, so both checks are needed.
        if (completableTaskAdapterItem != null && getView() != null) {
            getView().updateTaskItem(completableTaskAdapterItem, null);
            completableTaskAdapterItem = null;
        }
    }

    protected void init() {
        mTaskAdapterItemsList = new ArrayList<>();
    }

    @Override
    public <T extends BaseResponse> void onUpdate(T response, Bundle extras) {
        if (response instanceof GetTasksResponse) {
            // Passes null as the in-progress feature to the subclass.
            handleGetTasksResponse((GetTasksResponse) response, null);
        }
        else if (response instanceof SetTaskCompletedResponse) {
            // Drops any pending redraw, since the reply handled next decides the item's final
            // state.
            completableTaskAdapterItem = null;
            handleSetTaskCompletedResponse((SetTaskCompletedResponse) response);
        }
    }

    private void handleSetTaskCompletedResponse(SetTaskCompletedResponse response) {
        TaskAdapterItem adapterItem = getTaskAdapterItem(response.getFeature());
        // A reply for a feature that is not in the current list is ignored.
        if (adapterItem == null) {
            return;
        }
        if (response.isSuccess()) {
            handleSetTaskCompletedSuccess(adapterItem);
        }
        else {
            handleSetTaskCompletedFailure(adapterItem);
        }
    }

    /**
     * Handles marking a task in the view as marked completed when a set task completed request succeeds.
     *
     * @param adapterItem Corresponding adapter item.
     */
    protected void handleSetTaskCompletedSuccess(TaskAdapterItem adapterItem) {
        // Unlike the failure path, this neither clears the in-progress flag nor redraws the view.
        adapterItem.getTaskItem().setCompleted(true);
    }

    /**
     * Handles marking a task in the view as completable when a set task completed request fails.
     *
     * @param adapterItem Corresponding adapter item.
     */
    protected void handleSetTaskCompletedFailure(TaskAdapterItem adapterItem) {
        // Clearing the flag lets the user try to complete the task again.
        adapterItem.setInProgress(false);
        if (getView() != null) {
            getView().updateTaskItem(adapterItem, null);
        }
    }

    @Override
    public void onTaskItemSelected(TaskItem taskItem) {
        if (getView() != null) {
            getView().showTaskItemDialog(taskItem);
        }
    }

    @Override
    public void onTaskMarkedCompleted(FeatureEnum taskCompletedFeatureEnum) {
        // Does nothing if no item has this feature.
        TaskAdapterItem newTaskAdapterItem = getTaskAdapterItem(taskCompletedFeatureEnum);
        if (newTaskAdapterItem != null) {
            sendTaskCompleteRequest(newTaskAdapterItem);
        }
    }

    /**
     * Either navigates the user to the specified feature, or if tied to an Ember managed feature, opens that in the
     * WebView.
     *
     * @param tasksNavigationListener Listener to perform the actual navigation operation within the View.
     * @param feature                 Feature belonging to the task item the user selected.
     */
    @Override
    public void onTaskActionSelected(TasksNavigationListener tasksNavigationListener, FeatureEnum feature) {
        TaskAdapterItem adapterItem = getTaskAdapterItem(feature);
        if (adapterItem == null) {
            return;
        }

        // Choosing the action of an unfinished task also marks it completed. Navigation then goes
        // ahead without waiting for the reply.
        if (!adapterItem.getTaskItem().isCompleted()) {
            sendTaskCompleteRequest(adapterItem);
        }

        switch (feature) {
            case REVIEW_NOTIFICATIONS:
                tasksNavigationListener.launchNotificationsFragment();
                break;
            case SETUP_SCENES:
                tasksNavigationListener.launchScenesFragment();
                break;
            case REVIEW_USER_CODES_AND_LOGINS:
                launchWebView(tasksNavigationListener, WebViewItemEnum.USERS_MANAGEMENT, adapterItem);
                break;
            case VERIFY_LOGIN_SECURITY:
                launchWebView(tasksNavigationListener, WebViewItemEnum.LOGIN_INFORMATION, adapterItem);
                break;
            case REVIEW_VIDEO_AND_RECORDING_RULES:
                launchWebView(tasksNavigationListener, WebViewItemEnum.VIDEO_RULES, adapterItem);
                break;
            // Other features fall back to the web view stored on the task. NOT_SET means there is
            // nowhere to go, so that case is only logged.
            default:
                WebViewItemEnum webView = adapterItem.getTaskItem().getWebView();
                if (webView != WebViewItemEnum.NOT_SET) {
                    launchWebView(tasksNavigationListener, webView, adapterItem);
                }
                else {
                    BaseLogger.e("Unknown action for feature enum in tasks list: " + feature.getValue());
                }
                break;
        }
    }

    private void launchWebView(TasksNavigationListener tasksNavigationListener, WebViewItemEnum webViewItem,
                               TaskAdapterItem adapterItem) {
        // Passes the task's message header along with the page to open.
        tasksNavigationListener.launchEmberWebViewFragment(webViewItem, adapterItem.getTaskItem().getMessageHeader());
    }

    @Override
    public C createClient() {
        return (C) new TasksClientImpl(mAlarmApplication, mRequestProcessor, this);
    }

    protected abstract void handleGetTasksResponse(GetTasksResponse response, FeatureEnum taskFeatureInProgress);

    protected void buildTaskAdapterItemsList(List<TaskItem> incomingList, FeatureEnum taskFeatureInProgress) {
        // Clears the list first, so it mirrors incomingList in order. For example, with
        // taskFeatureInProgress set to SETUP_SCENES, only the SETUP_SCENES item is built as in
        // progress.
        mTaskAdapterItemsList.clear();
        for (TaskItem item : incomingList) {
            mTaskAdapterItemsList.add(new TaskAdapterItem(item, taskFeatureInProgress == item.getFeature()));
        }
    }

    private TaskAdapterItem getTaskAdapterItem(FeatureEnum featureToFind) {
        // A linear scan comparing enums by identity; it returns null when nothing matches.
        for (TaskAdapterItem adapterItem : mTaskAdapterItemsList) {
            if (adapterItem.getTaskItem().getFeature() == featureToFind) {
                return adapterItem;
            }
        }
        return null;
    }

    private void sendTaskCompleteRequest(TaskAdapterItem newTaskAdapterItem) {
        // The flag is set before the request is sent, so progress shows at once.
        newTaskAdapterItem.setInProgress(true);
        if (getView() != null) {
            getView().updateTaskItem(newTaskAdapterItem, null);
        }
        else {
            // With no view attached, the redraw is deferred to onStart.
            completableTaskAdapterItem = newTaskAdapterItem;
        }

        // With no client, the item stays in progress and no request is sent.
        if (getClient() != null) {
            getClient().doSetTaskCompletedRequest(newTaskAdapterItem.getTaskItem().getFeature());
        }
    }

    protected PresenterMailboxDelegate<FeatureEnum> buildTaskInProgressDelegate() {
        // Saves the feature of the first in-progress item only, under the TASK_FEATURE_IN_PROGRESS
        // key. Returns null when no item is in progress.
        for (TaskAdapterItem item : mTaskAdapterItemsList) {
            if (item.getInProgress()) {
                return createMailboxDelegate("TASK_FEATURE_IN_PROGRESS", item.getTaskItem().getFeature());
            }
        }
        return null;
    }

    protected FeatureEnum getTaskFeatureInProgress(PresenterMailboxDelegate<FeatureEnum> getMailItemDelegate) {
        // Takes the saved feature from PresenterCache.INSTANCE, or returns null when no delegate
        // was built.
        return getMailItemDelegate == null ? null : getMailItemDelegate.takeMailboxItem(PresenterCache.INSTANCE);
    }
}
