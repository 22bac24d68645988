/*
 * Shows the camera groups in a list as the passive view of an MVP pair. Taps, checkbox changes,
 * menu actions, add clicks and back presses all go to the presenter, which calls the
 * ManageCameraGroupsView methods here to replace the list, toggle controls and navigate. Edit mode
 * shows Delete, Save and the toolbar Cancel button, and an ItemTouchHelper is attached for drag
 * reordering. The menu items exist only after initOptionsMenu, so the presenter sets their state
 * at its end.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraGroupsManageLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.DiscardHandler
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.EditCameraGroupsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PaddedLineItemDecoration
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.SaveCameraGroupFragment
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.SingleCameraGroupFragment
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.commonui.R.drawable
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

class ManageCameraGroupsFragment :
    AlarmMvpFragment<ManageCameraGroupsClient, ManageCameraGroupsView, ManageCameraGroupsPresenter>(R.layout.camera_groups_manage_layout),
    ManageCameraGroupsView, ManageCameraGroupsAdapter.ManageCameraGroupsItemListener {

    private val binding by viewBinding(CameraGroupsManageLayoutBinding::bind)
    /**
     * Built in initRecyclerView but left detached; setReorderAndRefresh attaches it to the list to
     * allow drag reordering and detaches it again. Both lateinit fields throw if a presenter
     * callback reaches them before onViewCreated.
     */
    private lateinit var recyclerAdapter: ManageCameraGroupsAdapter
    private lateinit var itemTouchHelper: ItemTouchHelper
    /**
     * These stay null until initOptionsMenu builds the menu, so the safe calls in the view methods
     * turn earlier presenter calls into no-ops for these items.
     */
    private var delete: MenuItem? = null
    private var save: MenuItem? = null
    private var edit: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()

        binding.saveCameraGroupAdd.setOnClickListener { presenter.onAddCameraGroupClicked() }
    }

    /**
     * The adapter gets this fragment as its listener, so row clicks and checkbox changes come back
     * through onCameraGroupItemClicked and onCheckChanged; the touch helper callback wraps the
     * same adapter so drags act on its items.
     */
    private fun initRecyclerView() {
        recyclerAdapter = ManageCameraGroupsAdapter(this)
        val recyclerView = binding.recyclerView
        val itemTouchHelperCallback = AlarmItemTouchHelperCallback(recyclerAdapter)
        itemTouchHelper = ItemTouchHelper(itemTouchHelperCallback)
        with(recyclerView) {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(PaddedLineItemDecoration(ContextCompat.getColor(recyclerView.context, color.list_divider), sidePadding = 16))
        }
    }

    /**
     * Edit is a text item whose action view triggers onEditClicked, while Delete and Save are
     * glyph buttons; presenter.initOptionsMenu runs last so the presenter can set visibility on
     * items that now exist.
     */
    override fun initOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.initOptionsMenu(menu, inflater)

        edit = addStringMenuItem(menu, getString(R.string.edit)).apply {
            actionView?.setOnClickListener { presenter.onEditClicked() }
        }

        delete = initializeMenuGlyphButton(
            menu, R.string.delete, R.string.delete,
            R.string.delete, drawable.icn_trash, false
        ) { presenter.onDeleteClicked() }

        save = initializeMenuGlyphButton(
            menu, R.string.save, R.string.save,
            R.string.save, drawable.icn_check, false
        ) { presenter.onSaveClicked() }

        toolBarCancelButton.setOnClickListener { presenter.onCloseClicked() }

        presenter.initOptionsMenu()
    }

    override fun onCameraGroupItemClicked(position: Int) = presenter.onCameraGroupItemClicked(position)

    override fun onCheckChanged(position: Int, isChecked: Boolean) = presenter.onCheckChanged(position, isChecked)

    override fun updateCameraGroups(cameraGroups: List<ManageCameraGroupsPresentable>) {
        recyclerAdapter.items = cameraGroups
    }

    override fun showNoCameraGroupsText(visible: Boolean) {
        with(binding.cameraGroupNoGroups) {
            isVisible = visible
        }
    }

    override fun enableDeleteButton(enabled: Boolean) {
        delete?.actionView?.setEnabledAndAlpha(enabled)
    }

    override fun showEditModeButtons(visible: Boolean) {
        delete?.isVisible = visible
        save?.isVisible = visible
        showToolBarCancelButton(visible)
    }

    /**
     * Rebinds every row so each redraws with its current edit-mode state, then attaches the touch
     * helper to this list when reorder is true or detaches it by passing null.
     */
    override fun setReorderAndRefresh(reorder: Boolean) {
        recyclerAdapter.notifyItemRangeChanged(0, recyclerAdapter.itemCount)
        with(binding.recyclerView) {
            itemTouchHelper.attachToRecyclerView(if (reorder) this else null)
        }
    }

    override fun showEditButton(visible: Boolean) {
        edit?.isVisible = visible
    }

    override fun showErrorMessage(message: String?) = showGenericFragmentDialog(message)

    /**
     * The count picks the plural form of the message; no format arguments are supplied.
     */
    override fun showSuccessfulDelete(count: Int) = showSnackbar(resources.getQuantityString(R.plurals.camera_group_delete_successful, count))

    /**
     * itemCount is substituted into the placeholder name string, so with 3 the new group is
     * offered that string formatted with 3.
     */
    override fun launchSaveCameraGroupFragment(cameraGroup: CameraGroupItem, itemCount: Int) {
        val newName = getString(R.string.camera_group_name_place_holder, itemCount)
        startNewFragment(SaveCameraGroupFragment.newInstance(cameraGroup, newName), true)
    }

    override fun launchSingleCameraGroupFragment(cameraGroup: CameraGroupItem) {
        startNewFragment(SingleCameraGroupFragment.newInstance(cameraGroup), true)
    }

    override fun showDiscardDialog() {
        showFragmentDialog(DiscardHandler(this, R.string.camera_group_discard_changes).createDiscardChangesDialog())
    }

    /**
     * While the Edit item is visible the reselection is left unhandled by returning false;
     * otherwise, including before the menu exists and edit is null, it runs the presenter's close
     * handling and consumes the event.
     */
    override fun handleNavigationReselected(): Boolean {
        return if (edit?.isVisible == true) {
            false
        } else {
            presenter.onCloseClicked()
            true
        }
    }

    override fun showAddCameraGroupButton(visible: Boolean) {
        with(binding.saveCameraGroupAdd) {
            isVisible = visible
        }
    }

    /**
     * The base class handles every dialog result first; only a positive result makes the presenter
     * discard pending changes.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onDialogFinished(requestCode, resultCode, data)

        // 1 is the positive result of the discard dialog
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.discard()
        }
    }

    override fun getTitleResource(): Int {
        return R.string.camera_group_manage
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun handleBackButton(): Boolean {
        return handleBack()
    }

    override fun handleBackArrow(): Boolean {
        return handleBack()
    }

    override fun showHistory(): Boolean {
        return false
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    /**
     * The presenter receives the application object and a new EditCameraGroupsPermissionsChecker.
     */
    override fun createPresenter(): ManageCameraGroupsPresenterImpl {
        return ManageCameraGroupsPresenterImpl(alarmApplication,
            editCameraGroupsPermissionsChecker = EditCameraGroupsPermissionsChecker())
    }

    /**
     * The back button and back arrow both end here: the presenter decides how to close, and
     * returning true marks the event as consumed by this fragment.
     */
    private fun handleBack(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    companion object {

        @JvmStatic
        fun newInstance() = ManageCameraGroupsFragment()

    }

}
