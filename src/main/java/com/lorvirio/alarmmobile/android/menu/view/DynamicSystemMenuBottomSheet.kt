/*
 * Shows the system-selection menu as a bottom sheet and reports the user's choice back to a target
 * fragment. When the view is built, it creates a DynamicSystemMenu for the views and a
 * DynamicSystemMenuPresenter for the data. It passes view calls to the first and adapter, filter
 * and click calls to the second. The selection handlers write target ids into the fragment's own
 * arguments bundle, set result to 1 and dismiss. onDismiss then sends result, so closing the sheet
 * without a selection sends RESULT_CANCELED.
 */
package com.lorvirio.alarmmobile.android.menu.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.enterprise.presenter.SystemSelectionMenuViewModel
import com.lorvirio.alarmmobile.android.feature.webviews.businessobject.nativebridge.feature.TransitionToNativeView
import com.lorvirio.alarmmobile.android.menu.presenter.DynamicSystemMenuPresenter
import com.lorvirio.alarmmobile.android.util.BundleUtils
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.core.dialog.DialogListener
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.util.Locale
import com.lorvirio.alarmmobile.logging.AlarmLogger

class DynamicSystemMenuBottomSheet : AlarmBottomSheetDialogFragment(), GoBackHomeView, SystemMenuView, SystemMenuClickListener, SystemMenuAdapterDelegate {

    /**
     * Sent by onDismiss; it only becomes 1 in the handlers that also store their target values in
     * arguments.
     */
    private var result = Activity.RESULT_CANCELED
    /**
     * Both lateinit fields are created in onCreateView, so onDestroyView and every delegating
     * method need that call to have run first.
     */
    private lateinit var dynamicSystemMenu: DynamicSystemMenu
    private lateinit var dynamicSystemMenuPresenter: DynamicSystemMenuPresenter

    override fun getCustomView(): View {
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.system_menu_bottom_sheet, null)

        // Builds the helper and presenter before the view is returned, so they exist by the time
        // the sheet is shown.
        onCreateView(dialogView)

        return dialogView
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun setBottomSheet(bottomSheetView: FrameLayout, dialog: BottomSheetDialog?, behavior: BottomSheetBehavior<View>?) {
        super.setBottomSheet(bottomSheetView, dialog, behavior)
        bottomSheetView.setBackgroundColor(Color.TRANSPARENT)
        // Together with the transparent background, the container fills the screen, so a touch
        // outside the visible menu reaches this container.
        bottomSheetView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Disabling drag means a swipe cannot close the sheet; closing goes through dismiss and
        // therefore through onDismiss.
        behavior?.isDraggable = false
        // Any touch on the sheet container closes the menu
        bottomSheetView.setOnTouchListener { _, _ ->
            dismiss()
            // Returning true consumes the touch so it goes no further.
            true
        }
    }

    override fun getTargetFragmentTag():String?{
        // Reads the key written by newInstance; it is null when no arguments were set.
        return arguments?.getString("TARGET_FRAGMENT")
    }

    override fun getRequestCode():Int{
        // Falls back to 0 when the fragment has no arguments bundle.
        return arguments?.getInt("REQUEST_CODE") ?: 0
    }

    companion object {
        /**
         * The listener tag and request code stored here are read back by getTargetFragmentTag and
         * getRequestCode. The selection handlers later add their results to the same bundle.
         */
        fun newInstance(
            fragment: DialogListener,
            requestCode: Int
        ): DynamicSystemMenuBottomSheet {

            val alarmBottomSheetDialogFragment = DynamicSystemMenuBottomSheet()
            val arguments = BundleUtils.newBundle("TARGET_FRAGMENT", fragment.getListenerTag())
            arguments.putInt("REQUEST_CODE", requestCode)
            alarmBottomSheetDialogFragment.arguments = arguments

            return alarmBottomSheetDialogFragment
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The value sent is whatever result holds at dismissal; for example, switchSystem sets it
        // to 1 before calling dismiss, so 1 is sent.
        sendResult(result)
    }

    override fun onCreateView(dialogView: View) {
        // This is a color resource id, not a resolved color value.
        val textColor = R.color.menu_item_text_color

        dynamicSystemMenu = DynamicSystemMenu()
        // Uses the first locale in the current configuration's locale list.
        dynamicSystemMenuPresenter = DynamicSystemMenuPresenter(
            MultiSystemAccessManager(), textColor, resources.configuration.locales.get(0))

        dynamicSystemMenu.onCreateView(dialogView)
        // This fragment fills several of the presenter's listener and view roles.
        dynamicSystemMenuPresenter.initMenus(this, null, this, null, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dynamicSystemMenu.onDestroyView()
    }

    override fun initSystemMenuItemsAdapter(systemMenuAdapterDelegate: SystemMenuAdapterDelegate, locale: Locale) {
        dynamicSystemMenu.initSystemMenuItemsAdapter(systemMenuAdapterDelegate, locale)
    }

    override fun notifyDataSetChangedSystemMenu() {
        dynamicSystemMenu.notifyDataSetChangedSystemMenu()
    }

    override fun updateSystemMenuItem(position: Int) {
        dynamicSystemMenu.updateSystemMenuItem(position)
    }

    override fun showSystemMenuSearchBar() {
        dynamicSystemMenu.showSystemMenuSearchBar()
    }

    override fun updateViewModel(viewModel: SystemSelectionMenuViewModel) {
        dynamicSystemMenu.updateViewModel(viewModel)
    }

    override fun scrollToFirstHighlighted() {
        dynamicSystemMenu.scrollToFirstHighlighted()
    }

    override fun filteredViewModel(viewModel: SystemSelectionMenuViewModel) {
        dynamicSystemMenu.filteredViewModel(viewModel)
    }

    override fun clearSearchText() {
        dynamicSystemMenu.clearSearchText()
    }

    override fun launchLinkASystemWebView() {
        AlarmLogger.r("launchLinkASystemWebView is not supported")
    }

    override fun launchManageLinkedSystemsWebView() {
        // Stores a web-view target in arguments for the receiver of the result, then reports 1.
        arguments?.putInt("TARGET_WEB_VIEW", -2)
        result = 1
        dismiss()
    }
    override fun switchSystem(customerId: Int, args: Bundle?) {
        // The args bundle is not used, and the group id is always INVALID_ID.
        switchSystem(customerId, TransitionToNativeView.INVALID_ID)
    }

    /**
     * The defaults let onGroupSummaryClicked pass only systemGroupId by name, so the customer id
     * stays INVALID_ID there.
     */
    private fun switchSystem(customerId: Int = TransitionToNativeView.INVALID_ID, systemGroupId: Int = TransitionToNativeView.INVALID_ID) {
        arguments?.putInt("TARGET_CUSTOMER_ID", customerId)
        arguments?.putInt("TARGET_SYSTEM_GROUP_ID", systemGroupId)
        result = 1
        dismiss()
    }

    override fun createMenuView() {
        dynamicSystemMenu.createMenuView()
    }

    override fun onSystemMenuItemClicked(position: Int) {
        dynamicSystemMenuPresenter.onSystemMenuItemClicked(this, this, this, position)
    }

    override fun getItemCountSystemMenu(): Int {
        return dynamicSystemMenuPresenter.getItemCountSystemMenu()
    }

    override fun onBindViewHolderSystemMenu(menuItemView: SystemMenuItemView, position: Int) {
        dynamicSystemMenuPresenter.onBindViewHolderSystemMenu(menuItemView, position)
    }

    override fun performFiltering(query: CharSequence?, locale: Locale): List<SystemMenuItem> {
        return dynamicSystemMenuPresenter.performFiltering(query, locale)
    }

    override fun publishResults(query: CharSequence?, results: List<SystemMenuItem>) {
        dynamicSystemMenuPresenter.publishResults(query, results)
        // The presenter stores the filtered list first, so the refresh reads the new items.
        dynamicSystemMenu.notifyDataSetChangedSystemMenu()
    }

    override fun onOtherUnitClicked(v: SystemMenuView?, customerId: Int) {
        switchSystem(customerId, TransitionToNativeView.INVALID_ID)
    }

    override fun onUnitClicked(v: SystemMenuView?, customerId: Int, systemGroupId: Int) {
        // Only customerId is forwarded; the group id is sent as INVALID_ID.
        switchSystem(customerId, TransitionToNativeView.INVALID_ID)
    }

    override fun onGroupSummaryClicked(v: SystemMenuView?, systemGroupId: Int) {
        // Only with bottom navigation active and a MainActivity host does this clear the back
        // stacks, mark the group selected and send the toggle and menu requests; the result is
        // sent either way.
        if (BottomNavUtils.isBottomNavActive() && activity is MainActivity) {
            (activity as MainActivity).clearAllBackStacks()
            dynamicSystemMenuPresenter.setSelectedGroup(null, systemGroupId)

            (activity as MainActivity).doSystemGroupToggleRequest(
                systemGroupId,
                BundleUtils.newBundle("EXTRA_SYSTEM_GROUP_ID", systemGroupId)
            )
            (activity as MainActivity).doSystemGroupMenuRequest(
                systemGroupId,
                BundleUtils.newBundle("EXTRA_SYSTEM_GROUP_ID", systemGroupId)
            )
        }

        switchSystem(systemGroupId = systemGroupId)
    }

    override fun onSearch(v: SystemMenuView?, systemName: String) {
        dynamicSystemMenuPresenter.onSearch(v, systemName)
    }

    override fun goBackHome() {
        // Dismisses without changing result, so RESULT_CANCELED is sent unless result was already
        // set.
        dismiss()
    }

    override fun goBackHomeWithSystemLockedWarning(unitDescription: String) {
        // Passes the locked unit's description with the result so the receiver can show the
        // warning.
        arguments?.putString("LOCKED_UNIT_DESCRIPTION", unitDescription)
        result = 1
        dismiss()
    }
}
