/*
 * Dashboard card delegate for the tasks card that acts on the result of a task dialog and opens
 * follow-up screens. A result under request code 10018 that targets this card carries a nested
 * "extra_args" bundle naming a feature. A negative answer marks that feature's task complete. A
 * positive one asks the presenter to run the task action and passes this delegate as the
 * TasksNavigationListener, so the presenter can reach the launch methods, which push new fragments
 * through the shared delegate helper.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.recyclerview.delegates

import android.content.Intent

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.feature.dashboard.delegate.MvpDashboardCardDelegate
import com.lorvirio.alarmmobile.android.feature.notifications.ui.view.DeviceNotificationsFragment
import com.lorvirio.alarmmobile.android.feature.tasks.businessobject.FeatureEnum
import com.lorvirio.alarmmobile.android.feature.tasks.presenter.CardTasksPresenter
import com.lorvirio.alarmmobile.android.feature.tasks.ui.view.TasksNavigationListener
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.ActionSetsFragment
import com.lorvirio.alarmmobile.android.util.MvpPresenterFactory
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.dashboardcard.delegate.DashboardCardDelegateHelper
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum

class TasksDashboardCardDelegate(
    alarmApplication: AlarmApplication,
    private val dashboardCardDelegateHelper: DashboardCardDelegateHelper,
    presenterFactory: MvpPresenterFactory<CardTasksPresenter>,
    private val tag: String?
) : MvpDashboardCardDelegate<CardTasksPresenter>(
    alarmApplication,
    presenterFactory
), TasksNavigationListener {
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?, targetCard: String) {
        // Results for other cards, or with no Intent, are ignored; a null extras bundle or a
        // missing extra_args bundle likewise ends handling with no effect.
        if (targetCard != tag || data == null) return
        val extras = data.extras ?: return
        val extraArgsBundle = extras.getBundle("extra_args")

        when (requestCode) {
            10018 ->
            {
                when (extraArgsBundle) {
                    null -> return
                    else -> {
                        // The feature travels as an int under EXTRA_FEATURE_ENUM and is mapped
                        // back with FeatureEnum.fromInt; if the key is absent, getInt yields 0.
                        val targetedFeature = FeatureEnum.fromInt(extraArgsBundle.getInt("EXTRA_FEATURE_ENUM"))

                        when (resultCode) {
                            // The negative result, not the positive one, is the one that marks the
                            // task complete; each branch logs its analytics event before calling
                            // the presenter.
                            BaseAlarmDialogFragment.DIALOG_RESULT_NEGATIVE -> {
                                // Marking Task Complete
                                ADCAnalyticsUtils.feature("Task_List", "Dashboard", "Mark_Task_Complete")
                                presenter.onTaskMarkedCompleted(targetedFeature)
                            }

                            // Passing this delegate lets the presenter navigate through the launch
                            // methods below.
                            BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE -> {
                                ADCAnalyticsUtils.feature("Task_List", "Dashboard", "Complete_Task")
                                presenter.onTaskActionSelected(this, targetedFeature)
                            }

                            else -> return
                        }
                    }
                }
            }
            else -> return
        }
    }

    /**
     * Each launch method hands a newly created fragment to the helper with the flag set to true;
     * the web view fragment also receives the item's value, the title and true.
     */
    override fun launchEmberWebViewFragment(webViewItem: WebViewItemEnum, title: String) {
        dashboardCardDelegateHelper.startNewFragment(EmberWebViewFragment.newInstance(webViewItem.value, title, true), true)
    }

    override fun launchNotificationsFragment() {
        dashboardCardDelegateHelper.startNewFragment(DeviceNotificationsFragment(), true)
    }

    override fun launchScenesFragment() {
        dashboardCardDelegateHelper.startNewFragment(ActionSetsFragment.newInstance(), true)
    }
}
