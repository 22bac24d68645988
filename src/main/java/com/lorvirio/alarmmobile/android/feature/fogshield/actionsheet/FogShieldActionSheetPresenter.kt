/*
 * Drives an action sheet with one page per fog shield device group, opening at the page given by
 * currentItemIndex. Read permission decides how the groups are turned into presentables, and each
 * page shows the device presentable followed by a confirmation text. Write permission decides
 * whether a page gets buttons: a red deploy button and a siren toggle whose label and action
 * follow the group's sirenActivated flag. Pressing a siren button sets that flag on the group and
 * asks the view to redraw the buttons; deploy does the same activation and then dismisses the
 * sheet.
 */
package com.lorvirio.alarmmobile.android.feature.fogshield.actionsheet

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClient
import com.lorvirio.alarmmobile.android.feature.fogshield.client.FogShieldClientImpl
import com.lorvirio.alarmmobile.android.feature.fogshield.model.FogShieldDeviceGroup
import com.lorvirio.alarmmobile.android.feature.fogshield.permission.FogShieldReadPermissionChecker
import com.lorvirio.alarmmobile.android.feature.fogshield.permission.FogShieldWritePermissionChecker
import com.lorvirio.alarmmobile.android.feature.fogshield.ui.presentable.FogShieldDeviceGroupPresentable
import com.lorvirio.alarmmobile.android.util.ItemResourceUtils
import com.lorvirio.alarmmobile.android.util.factory.PresentableFactoryUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSimpleDeviceModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetSingleTextModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetSingleTextAdapterDelegate
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

class FogShieldActionSheetPresenter(
        alarmApplication: AlarmApplication,
        msaManager: IMultiSystemAccessManager,
        requestProcessor: IRequestProcessor,
        private val fogShieldGroupItems: ArrayList<FogShieldDeviceGroup>,
        private val currentItemIndex: Int
) : AbstractActionSheetPresenter<FogShieldClient>(alarmApplication, msaManager, requestProcessor) {

    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_fog_shield_action_sheet_title, R.string.accessibility_fog_shield_dialog_title)
    }

    /**
     * Keeps the base delegates and appends a single-text delegate, which the confirmation text
     * item on every page relies on.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        val delegates = super.getAdapterDelegates().toMutableList()
        delegates.add(ActionSheetSingleTextAdapterDelegate())
        return delegates
    }

    override fun getActionSheetModels(): List<ActionSheetModel> {
        // Checked once here and used both for the resource params and for choosing the presentable
        // list creator.
        val hasSufficientPermissions = mMsaManager.hasSufficientPermissions(FogShieldReadPermissionChecker())

        val params = PresentableParams(
                hasSufficientPermissions,
                ItemResourceUtils.getFogShieldResources(view?.getViewContext())
        )
        val presentable: List<FogShieldDeviceGroupPresentable> = PresentableFactoryUtils
                .getFogShieldPresentableListCreator(mAlarmApplication, hasSufficientPermissions)
                .createPresentableList(fogShieldGroupItems, params)

        // Sized to one model per presentable; an empty group list yields no pages.
        val actionSheets = ArrayList<ActionSheetModel>(presentable.size)

        presentable.forEach {
            val items = getActionSheetItems(it)
            // The buttons capture the group the presentable wraps, so their listeners change that
            // object's flag.
            val buttons = getActionSheetButtons(it.item.invoke())
            actionSheets.add(ActionSheetModel(items, buttons))
        }

        return actionSheets
    }

    /**
     * The device model comes first and the confirmation text second, so the text shows below the
     * device.
     */
    private fun getActionSheetItems(presentable: FogShieldDeviceGroupPresentable): List<Any> {
        val items = mutableListOf<Any>()
        items.add(ActionSheetSimpleDeviceModel(presentable))
        items.add(ActionSheetSingleTextModel(R.string.fog_shield_confirmation_text))
        return items
    }

    /**
     * Write permission is checked again on every call, including each redraw after a toggle.
     */
    private fun getActionSheetButtons(group: FogShieldDeviceGroup): List<ActionSheetButtonModel> {
        return if (hasSufficientPermissions(FogShieldWritePermissionChecker())) {
            mutableListOf(
                    ActionSheetButtonModel(
                            text = mAlarmApplication.context.getString(R.string.fog_shield_deploy_button_text),
                            textColor = getButtonTextColor(mAlarmApplication.context, R.color.white),
                            backgroundTint = getButtonBackgroundTint(mAlarmApplication.context, com.lorvirio.alarmmobile.commonui.R.color.button_red),
                            isEnabled = true,
                            listener = {
                                showFeatureScreenCountdown(group)
                            }
                    ),
                    if (group.sirenActivated) {
                        // The siren is on, so the second button offers to stop it.
                        ActionSheetButtonModel(
                                text = mAlarmApplication.context.getString(R.string.fog_shield_stop_siren_button_text),
                                textColor = getButtonTextColor(mAlarmApplication.context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                                backgroundTint = getButtonBackgroundTint(mAlarmApplication.context, com.lorvirio.alarmmobile.commonui.R.color.gray_10),
                                isEnabled = true,
                                listener = { sendStopSirenCommand(group) }
                        )
                    } else {
                        ActionSheetButtonModel(
                                text = mAlarmApplication.context.getString(R.string.fog_shield_activate_siren_button_text),
                                textColor = getButtonTextColor(mAlarmApplication.context, com.lorvirio.alarmmobile.commonui.R.color.gray_80),
                                backgroundTint = getButtonBackgroundTint(mAlarmApplication.context, com.lorvirio.alarmmobile.commonui.R.color.gray_10),
                                isEnabled = true,
                                listener = { sendActivateSirenCommand(group) }
                        )
                    }
            )
        } else {
            // Without write permission the page has no buttons.
            listOf()
        }
    }

    /**
     * The base presenter opens on this page; the index is not range-checked here.
     */
    override fun getInitialPageIndex(): Int {
        return currentItemIndex
    }

    /**
     * The client is given this presenter as its third argument.
     */
    override fun createClient(): FogShieldClient {
        return FogShieldClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    /**
     * The activation step already pushes new buttons before the dismiss; with no view attached
     * both view calls do nothing.
     */
    private fun showFeatureScreenCountdown(group: FogShieldDeviceGroup) {
        sendActivateSirenCommand(group)

        view?.dismiss()
    }

    private fun sendActivateSirenCommand(group: FogShieldDeviceGroup) {
        // The flag must change before the rebuild: starting from false, pressing activate sets
        // true, and the rebuilt list is deploy plus stop siren.
        group.sirenActivated = true

        view?.updateButtons(getActionSheetButtons(group))
    }

    private fun sendStopSirenCommand(group: FogShieldDeviceGroup) {
        // Likewise, setting false first makes the rebuilt list show the activate siren button
        // again.
        group.sirenActivated = false

        view?.updateButtons(getActionSheetButtons(group))
    }
}
