/*
 * Drives the action sheet for one scene. It builds a single page whose header is a
 * ScenePresentable and whose body is the raw ActionSet; these are drawn by
 * SceneIconAdapterDelegate and SceneActionListAdapterDelegate. The page has at most one run
 * button. Tapping that button sets isResultSent, shows a confirmation snackbar and dismisses with
 * a positive result. prepareIntent then copies the flag, the scene id and the scene type into
 * "extra_args". The view is read fresh in each method, and every view call is skipped when the
 * view is null.
 */
package com.lorvirio.alarmmobile.android.feature.scenes.actionsheet

import android.content.Intent
import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClient
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClientImpl
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ScenePresentable
import com.lorvirio.alarmmobile.android.feature.globalpresence.permissions.UseGlobalPresenceReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class ScenesActionSheetPresenter(alarmApplication: AlarmApplication,
                                 msaManager: IMultiSystemAccessManager,
                                 requestProcessor: IRequestProcessor,
                                 private val actionSet: ActionSet)
    : AbstractActionSheetPresenter<ScenesClient>(alarmApplication, msaManager,
        requestProcessor) {

    /**
     * Keeps track of whether the user sent a result; passed along in the intent extras
     */
    private var isResultSent = false

    override fun getInitialPageIndex(): Int = 0

    override fun getAccessibilityTitlePair(): Pair<Int, Int> = Pair(R.string.accessibility_action_set_action_sheet_title,
                R.string.accessibility_action_set_action_dialog_title)

    /**
     * The header and body are listed so that each maps to the delegate registered for its type.
     * Button models need a view context, so a call made before a view is attached yields a page
     * with no buttons.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
            val headerModel = ScenePresentable(actionSet, null,
                    mMsaManager.hasSufficientPermissions(UseGlobalPresenceReadPermissionChecker()))

            val bodyModel: Any = actionSet
            val name = actionSet.actionSetName
            return listOf(ActionSheetModel(listOf(headerModel, bodyModel), getSceneButtonModels(name)))
        }

    /**
     * The models are rebuilt here so that the buttons can be created once a view context exists.
     */
    public override fun onPollingStarted(args: Bundle?) {
        super.onPollingStarted(args)
        val view = view
        if (view != null) {
            view.refresh(getActionSheetModels())
        }
    }

    /**
     * Updates only redraw and do not rebuild the models, so the button list stays as it was built
     * at polling start.
     */
    public override fun <T : BaseResponse?> onUpdate(response: T, args: Bundle?) {
        val view = view
        if (view != null) {
            view.forceRedraw()
        }
    }

    /**
     * The communicator flag comes from the cached GetActionSetsResponse, and both flags are
     * evaluated once, when the delegates are created.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> = listOf(SceneIconAdapterDelegate(), SceneActionListAdapterDelegate(
                SecurityUtils.isPanelEbsCommunicator(
                        mAlarmApplication.getCachedResponse(
                                GetActionSetsResponse::class.java)),
                mMsaManager.hasSufficientPermissions(UseGlobalPresenceReadPermissionChecker())))

    override fun createClient(): ScenesClient {
        return ScenesClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    public override fun prepareIntent(intent: Intent, currentPage: Int?) {
        super.prepareIntent(intent, currentPage)

        // Extras already on the intent are kept and extended; a new bundle is created only when
        // none exists.
        var extras = intent.getBundleExtra("extra_args")
        if (extras == null) {
            extras = Bundle()
        }

        extras.putBoolean("ACTION_SET_RESULT_SENT", isResultSent)
        extras.putLong("SCENE_ID", actionSet.actionSetId)
        extras.putInt("ACTION_SET_TYPE", actionSet.actionSetType)
        intent.putExtra("extra_args", extras)
    }

    private fun getSceneButtonModels(name : String): List<ActionSheetButtonModel> {
        val view = view
        if (view != null) {
            val context = view.viewContext
            if (context != null) {
                // Do not show 'Run scene' for an empty scene unless the user has the required permission
                return if (actionSet.baseActions.isEmpty() && !hasSufficientPermissions(
                                        UseGlobalPresenceReadPermissionChecker())) {
                    emptyList()
                } else {
                    listOf(ActionSheetButtonModel(
                            context.getString(R.string.accessibility_run_scene),
                            getButtonTextColor(context, R.color.action_sheet_button_scene_text),
                            getButtonBackgroundTint(context, R.color.action_sheet_button_scene_background),
                            true,
                            { sendExecuteActionSetRequest(name) }
                    ))
                }
            }
        }
        return emptyList()
    }

    private fun sendExecuteActionSetRequest(name :String) {
        // This is set before the view check, so the flag is true even when the view is already
        // gone.
        isResultSent = true

        val view = view
        if (view != null) {
            view.displayConfirmationSnackbar(
                    R.string.accessibility_running_scene,
                    name)
            view.sendPositiveResultAndDismiss(true)
        }
    }

}
