/*
 * Builds the single-page action sheet shown for garage doors whose item status is 39. The page
 * holds one content item that names those doors and a list of buttons. A knowledge-base link is
 * offered only when the permission check passes, while contact support is offered whenever a view
 * context exists. AbstractActionSheetPresenter is fed through the overrides below, which supply
 * the client, the adapter delegates and the page models. The multi-door content and all buttons
 * read strings from the attached view's context, so without an attached view those lists come back
 * empty.
 */
package com.lorvirio.alarmmobile.android.feature.garage.actionsheet

import android.content.Intent
import android.net.Uri
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.permission.ViewKnowledgeBasePermissionChecker
import com.lorvirio.alarmmobile.android.util.getSupportWebView
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetButtonModel
import com.lorvirio.alarmmobile.common.actionsheet.model.ActionSheetModel
import com.lorvirio.alarmmobile.common.actionsheet.presenter.AbstractActionSheetPresenter
import com.lorvirio.alarmmobile.common.actionsheet.view.adapter.delegate.ActionSheetButtonAdapterDelegate
import com.lorvirio.alarmmobile.commonui.R as commonR
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

/**
 * garageDoorItems may hold doors in any state, and only those with status 39 reach the sheet
 * content.
 */
class UnknownGarageStateActionSheetPresenter(
    alarmApplication: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val garageDoorItems: List<GarageDoorItem>
) : AbstractActionSheetPresenter<AlarmNoClient>(alarmApplication, msaManager, requestProcessor) {
    override fun createClient(): AlarmNoClient {
        return AlarmNoClientImpl()
    }

    /**
     * UnknownGarageStateAdapterDelegate renders the UnknownGarageStateAdapterItem built by
     * getActionSheetContent, and ActionSheetButtonAdapterDelegate sits alongside it for the button
     * models.
     */
    override fun getAdapterDelegates(): List<AdapterDelegate<out Any, *>> {
        return listOf(
            UnknownGarageStateAdapterDelegate(),
            ActionSheetButtonAdapterDelegate()
        )
    }

    /**
     * Exactly one page is produced, which is why getInitialPageIndex returns 0.
     */
    override fun getActionSheetModels(): List<ActionSheetModel> {
        return listOf(
            ActionSheetModel(
                getActionSheetContent(garageDoorItems),
                getActionSheetButtons()
            )
        )
    }

    override fun getInitialPageIndex(): Int {
        return 0
    }

    /**
     * For example, doors A and B with status 39 and C with another status give one item titled by
     * the multiple-devices string with subtitle "A, B". A lone status-39 door A gives title "A"
     * with an empty subtitle, which the view holder hides. No matching doors gives an empty list.
     */
    private fun getActionSheetContent(garageDoorItems: List<GarageDoorItem>): List<Any> {
        // Item status 39 marks a door whose state is unknown
        val unknownGarageDoorItems = garageDoorItems.filter { it.itemStatus == 39 }

        return when {
            unknownGarageDoorItems.size == 1 -> {
                listOf(
                    UnknownGarageStateAdapterItem(
                        title = unknownGarageDoorItems[0].garageDoorName,
                        subtitle = "")
                )
            }
            unknownGarageDoorItems.size > 1 -> {
                // Only this branch needs a context, because the single-door case uses the door
                // name directly.
                val view = getView() ?: return emptyList()
                val context = view.viewContext ?: return emptyList()

                return listOf(
                    UnknownGarageStateAdapterItem(
                        title = context.getString(R.string.unknown_garage_door_action_sheet_multiple_devices_title),
                        subtitle = unknownGarageDoorItems.joinToString(", ") { it.garageDoorName })
                )
            }
            else ->
                listOf()
        }
    }

    private fun getActionSheetButtons(): List<ActionSheetButtonModel> {
        // With no attached view or context, no buttons are returned at all, including contact
        // support.
        val context = getView()?.viewContext ?: return emptyList()
        // The variable says admin, but the value is simply the result of the
        // ViewKnowledgeBasePermissionChecker check against the multi-system access manager.
        val isUserAdmin = mMsaManager.hasSufficientPermissions(ViewKnowledgeBasePermissionChecker())
        val actionSheetButtons = mutableListOf<ActionSheetButtonModel>()

        if (isUserAdmin) {
            actionSheetButtons.add(
                ActionSheetButtonModel(
                    context.getString(R.string.message_learn_more),
                    getButtonTextColor(context, commonR.color.gray_0),
                    getButtonBackgroundTint(context, R.color.branding_action_button),
                    true,
                    {
                        // The link opens in whatever app handles ACTION_VIEW for that URI, outside
                        // this app's fragments.
                        context.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://help.vendor.example/@go/cid/GarageStatusUnknown")
                        ))
                    }
                )
            )
        }

        // Contact support is always appended last, so a sheet has either one or two buttons, with
        // the knowledge-base link first when present.
        actionSheetButtons.add(
            ActionSheetButtonModel(
                context.getString(R.string.menu_contact_support),
                getButtonTextColor(context, commonR.color.gray_80),
                getButtonBackgroundTint(context, R.color.transparent),
                true,
                { launchContactSupport() }
            )
        )

        return actionSheetButtons
    }

    /**
     * Both values are string resource ids, not text, and are resolved by the base presenter's
     * caller.
     */
    override fun getAccessibilityTitlePair(): Pair<Int, Int> {
        return Pair(R.string.accessibility_unknown_garage_state_action_sheet_title,
            R.string.accessibility_garage_action_dialog_title)
    }

    /**
     * The support web view is pushed onto the back stack before the sheet is dismissed. Each
     * getView() call is null-safe, so a detached view makes both steps no-ops.
     */
    private fun launchContactSupport() {
        getView()?.startNewFragment(EmberWebViewFragment.newInstance(getSupportWebView(),
            R.string.menu_support), addToBackStack = true)
        getView()?.dismiss()
    }
}
