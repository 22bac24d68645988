/*
 * Shows an editable list of rows for one camera group and hands every user action to a presenter,
 * which sends the rows back through update and toggles the save button through enableSave.
 * newInstance stores the group's id and default name in the arguments, and initRecyclerView and
 * createPresenter read them back. Save, cancel, the back button, the back arrow and navigation
 * reselect all go to the presenter. A positive answer in the discard dialog calls discard.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import com.lorvirio.alarmmobile.android.view.AlarmItemTouchHelperCallback
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SaveCameraGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.DiscardHandler
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PaddedLineItemDecoration
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.dependencyprovider.SaveCameraGroupDependencyProviderImpl
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.permission.DoorbellsInVideoCardPermissionChecker
import com.lorvirio.alarmmobile.android.view.OnItemMovedListener
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment

import android.content.Intent

class SaveCameraGroupFragment :
    AlarmMvpFragment<SaveCameraGroupClient, SaveCameraGroupView, SaveCameraGroupPresenter>(R.layout.save_camera_group_layout),
    SaveCameraGroupView,
    SaveCameraGroupItemViewHolder.SaveCameraGroupItemListener,
    OnItemMovedListener {

    companion object {
        /**
         * Only the group's id goes into the bundle, not the whole CameraGroupItem, so the
         * presenter works from the id alone; the key strings must match the ones read in
         * initRecyclerView and createPresenter.
         */
        fun newInstance(cameraGroup: CameraGroupItem, defaultName: String): SaveCameraGroupFragment {
            val fragment = SaveCameraGroupFragment()
            fragment.arguments = Bundle().apply {
                putLong("EXTRA_CAMERA_GROUP_ID", cameraGroup.id)
                putString("EXTRA_CAMERA_GROUP_DEFAULT_NAME", defaultName)
            }

            return fragment
        }
    }

    private val binding by viewBinding(SaveCameraGroupLayoutBinding::bind)

    /**
     * Assigned in initRecyclerView during onViewCreated, so a presenter call to update before the
     * view exists would throw UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: SaveCameraGroupAdapter

    /**
     * Stays null until initOptionsMenu runs, so the safe calls in enableSave make an earlier call
     * do nothing.
     */
    private var save: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initRecyclerView()
    }

    override fun onStart() {
        super.onStart()

        showToolBarCancelButton(true)

        setActionBarText(titleString)
    }

    private fun initRecyclerView() {
        // Bundle.getString returns null when the key is absent, so a fragment built without
        // newInstance falls back to the generic camera group string.
        val defaultName = arguments?.getString("EXTRA_CAMERA_GROUP_DEFAULT_NAME") ?: getString(R.string.camera_group)

        // This fragment is passed twice because it implements both SaveCameraGroupItemListener and
        // OnItemMovedListener.
        recyclerAdapter = SaveCameraGroupAdapter(defaultName, this, this)

        with(binding.recyclerView) {
            adapter = recyclerAdapter

            // The touch callback is built on the same adapter that holds the rows, so drag
            // gestures act directly on the adapter's list.
            ItemTouchHelper(AlarmItemTouchHelperCallback(recyclerAdapter)).attachToRecyclerView(this)

            layoutManager = LinearLayoutManager(context)

            addItemDecoration(
                PaddedLineItemDecoration(
                    ContextCompat.getColor(context, com.lorvirio.alarmmobile.commonui.R.color.list_divider),
                    hashSetOf(SaveCameraGroupRowTypes.ADD_CAMERAS.layoutId),
                    hashSetOf(SaveCameraGroupRowTypes.ALL_CAMERAS.layoutId)
                )
            )
        }
    }

    override fun initOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.initOptionsMenu(menu, inflater)

        // The click listener goes on the item's action view rather than on onOptionsItemSelected;
        // if the action view is null, save has no click handler.
        val saveMenuItem = addStringMenuItem(menu, getString(R.string.save))
        saveMenuItem.actionView?.setOnClickListener { presenter.onSaveClicked() }
        save = saveMenuItem

        toolBarCancelButton.setOnClickListener { presenter.onCloseClicked() }

        // Called after save is assigned, so any enableSave the presenter sends from here reaches
        // the menu item instead of being dropped.
        presenter.initOptionsMenu()
    }

    override fun update(presentables: List<UpdatablePresentable>) {
        // Replaces the adapter's whole list each time; the presenter must send every row, name and
        // header rows included, not only the changes.
        recyclerAdapter.items = presentables
    }

    override fun enableSave(enabled: Boolean) {
        save?.actionView?.setEnabledAndAlpha(enabled)
    }

    override fun showDiscardDialog() {
        showFragmentDialog(
            DiscardHandler(this, R.string.camera_group_discard_changes)
                .createDiscardChangesDialog()
        )
    }

    /**
     * Returns true to consume the event, so the default back navigation never runs and closing is
     * left to presenter.onCloseClicked.
     */
    override fun handleBackButton(): Boolean {
        return handleBack()
    }

    override fun handleBackArrow(): Boolean {
        return handleBack()
    }

    /**
     * Also consumed with true and sent through the same close path, so reselecting the tab cannot
     * leave unsaved edits without going through the presenter.
     */
    override fun handleNavigationReselected(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    private fun handleBack(): Boolean {
        presenter.onCloseClicked()
        return true
    }

    override fun getTitleResource() = R.string.camera_group_edit_group

    override fun showHistory() = false

    override fun hasTitle() = true

    /**
     * The requestCode is ignored, and any result other than positive, such as cancel, keeps the
     * edits in place.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
            presenter.discard()
        }
    }

    override fun onItemPositionChanged(fromPosition: Int, toPosition: Int) {
        // Unused
    }

    override fun onAddRemoveButtonClicked(position: Int) {
        presenter.onAddRemoveButtonClicked(position)
    }

    /**
     * arguments?.getLong gives 0L both when arguments is null and when the key is missing, so the
     * presenter receives id 0 in either case. The doorbell permission is checked only once, when
     * the presenter is created.
     */
    override fun createPresenter(): SaveCameraGroupPresenterImpl {
        return SaveCameraGroupPresenterImpl(
            application = alarmApplication,
            msaManager = MultiSystemAccessManager(),
            requestProcessor = RequestProcessor(),
            saveCameraGroupDependencyProvider = SaveCameraGroupDependencyProviderImpl(),
            id = arguments?.getLong("EXTRA_CAMERA_GROUP_ID") ?: 0L,
            shouldSupportDoorbellsInVideoCard = hasSufficientPermissions(DoorbellsInVideoCardPermissionChecker())
        )
    }

}
