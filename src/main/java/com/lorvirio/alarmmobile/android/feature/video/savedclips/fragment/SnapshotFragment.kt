/*
 * Shows one saved camera snapshot and acts as the passive view that a SnapshotPresenterImpl
 * drives. The fragment builds the presenter from its arguments: a parcelled Snapshot, or an event
 * id with an optional customer id. Its toolbar items for download, share and delete start hidden,
 * and loadSnapshotData is started from menu setup so the presenter can later reveal them. Dialog
 * results come back keyed by request codes 1, 2 and 3, storage permission results come through the
 * permission delegate, and both are forwarded to presenter methods. customerId is read in onCreate
 * before super.onCreate runs.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.SnapshotFragmentBinding
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SnapshotItem
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SnapshotClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SnapshotPresenter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SnapshotPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.util.SavedClipDateUtils
import com.lorvirio.alarmmobile.android.feature.video.savedclips.view.SnapshotView
import com.lorvirio.alarmmobile.android.permission.DeleteSavedVideoClipsPermissionChecker
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionDelegate
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.files.getViewFileIntent
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File

/**
 * Implements SnapshotView itself, so the presenter calls straight back into this fragment to
 * change views, menus, dialogs and snackbars.
 */
class SnapshotFragment: AlarmMvpFragment<SnapshotClient, SnapshotView, SnapshotPresenter>(R.layout.snapshot_fragment), SnapshotView {

    /**
     * Stays null until onCreate runs; getCustomerId falls back to the selected customer while it
     * is null.
     */
    private var customerId: Int? = null

    private val viewBinding: SnapshotFragmentBinding by viewBinding(SnapshotFragmentBinding::bind)

    /**
     * These stay null until initOptionsMenu runs, and every use is null-safe, so showMenuButtons
     * does nothing if it is called before the menu exists.
     */
    private var downloadMenuItem: MenuItem? = null
    private var shareMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    companion object {
        private const val SNAPSHOT_ARG_KEY = "SNAPSHOT"
        private const val EVENT_ID_ARG_KEY = "EVENT_ID"
        private const val CUSTOMER_ID_KEY = "CUSTOMER_ID"

        /**
         * Puts no event id in the arguments, so createPresenter passes -1 for it alongside this
         * snapshot.
         */
        fun newInstance(snapshot: Snapshot): SnapshotFragment {
            return SnapshotFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SNAPSHOT_ARG_KEY, snapshot)
                }
            }
        }

        /**
         * Puts no customer id in the arguments, so onCreate falls back to the selected customer
         * id.
         */
        fun newInstance(eventId: Long): SnapshotFragment {
            return SnapshotFragment().apply {
                arguments = Bundle().apply {
                    putLong(EVENT_ID_ARG_KEY, eventId)
                }
            }
        }

        fun newInstance(eventId: Long, customerId: Int): SnapshotFragment {
            return SnapshotFragment().apply {
                arguments = Bundle().apply {
                    putLong(EVENT_ID_ARG_KEY, eventId)
                    putInt(CUSTOMER_ID_KEY, customerId)
                }
            }
        }
    }

    /**
     * A granted result starts the download at once, and a denied one is left to the presenter,
     * which may call showPermissionDeniedDialog.
     */
    private val permissionDelegate = AndroidPermissionDelegate(this) {
        if (it) {
            presenter?.downloadSnapshotImage()
        } else {
            presenter?.onRequestPermissionDenied()
        }
    }

    override fun createPresenter(): SnapshotPresenter {
        // When no snapshot was parcelled, an empty SnapshotItem is passed instead; for example,
        // newInstance(42L) yields an empty SnapshotItem with eventId 42.
        val snapshot = arguments?.let { BundleCompat.getParcelable(it, SNAPSHOT_ARG_KEY, Snapshot::class.java) } ?: SnapshotItem()
        // -1 marks an absent event id, both for a missing key and for missing arguments.
        val eventId = arguments?.getLong(EVENT_ID_ARG_KEY, -1L) ?: -1L

        return SnapshotPresenterImpl(getAlarmApplication(), MultiSystemAccessManager(), RequestProcessor(), snapshot, eventId, getCustomerId())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The argument wins when it is present; newInstance(42L, 7) gives 7, while the other two
        // factories fall back to the selected customer id.
        customerId = arguments?.getInt(CUSTOMER_ID_KEY, super.getSelectedCustomerId()) ?: super.getSelectedCustomerId()
        super.onCreate(savedInstanceState)
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {

        downloadMenuItem = initializeMenuGlyphButton(
            menu,
            R.id.download_menu_item,
            R.string.saved_video_context_menu_download,
            R.string.saved_video_context_menu_download,
            GlyphConstants.DOWNLOAD,
            MenuItem.SHOW_AS_ACTION_IF_ROOM
        ) {
            presenter?.onDownloadMenuItemClicked()
        }

        shareMenuItem = initializeMenuGlyphButton(
            menu,
            R.id.share_menu_item,
            R.string.saved_video_context_menu_share,
            R.string.saved_video_context_menu_share,
            GlyphConstants.SHARE,
            MenuItem.SHOW_AS_ACTION_IF_ROOM
        ) {
            presenter?.onShareMenuItemClicked()
        }

        deleteMenuItem = initializeMenuGlyphButton(
            menu,
            R.id.delete_menu_item,
            R.string.saved_video_context_menu_delete,
            R.string.saved_video_context_menu_delete,
            GlyphConstants.TRASH,
            MenuItem.SHOW_AS_ACTION_IF_ROOM
        ) {
            presenter?.onDeleteMenuItemClicked()
        }

        // Enable the delete button only if the customer has the required permissions.
        val customerId = getCustomerId()
        // Delete needs both checks to pass for the same customer id. Example: with clip-delete
        // rights but no Stories rights, the item is added but disabled.
        val hasSavedVideoPermissions = hasSufficientPermissionsForCustomerId(DeleteSavedVideoClipsPermissionChecker(), customerId)
        val hasStoriesPermissions = hasSufficientPermissionsForCustomerId(StoriesPermissionsChecker(), customerId)
        setMenuItemEnabled(deleteMenuItem, hasSavedVideoPermissions && hasStoriesPermissions)

        // Hide the buttons until the snapshot data has been loaded.
        deleteMenuItem?.isVisible = false
        // These are hidden whatever their enabled state, and they reappear only when the presenter
        // calls showMenuButtons.
        downloadMenuItem?.isVisible = false
        shareMenuItem?.isVisible = false

        // Loading starts here, after the three items are assigned, so any showMenuButtons call
        // that follows has non-null items to show.
        presenter?.loadSnapshotData()
    }

    /** The buttons that the toolbar has no room for are chosen from its overflow. */
    override fun menuItemSelected(menuItem: MenuItem): Boolean {
        // Returns true for the three known ids and false for others, so any other item is left for
        // other handlers.
        when (menuItem.itemId) {
            R.id.download_menu_item -> presenter?.onDownloadMenuItemClicked()
            R.id.share_menu_item -> presenter?.onShareMenuItemClicked()
            R.id.delete_menu_item -> presenter?.onDeleteMenuItemClicked()
            else -> return false
        }
        return true
    }

    override fun fetchAndDisplaySnapshot(snapshotUrl: String) {
        // The fragment is used, so the request follows this fragment's lifecycle and is cleared
        // with it.
        Glide.with(this)
            .load(snapshotUrl)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide continue its normal failure handling on the target.
                // The progress view is not hidden here, so it stays shown next to the error
                // snackbar.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    showSnapshotMessageSnackbar(R.string.snapshot_loading_error_message)
                    return false
                }

                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                    // Only a successful load hides the progress view. Returning false still lets
                    // Glide set the drawable into snapshotImage.
                    viewBinding.snapshotLoadingProgress.visibility = View.GONE
                    return false
                }
            })
            .into(viewBinding.snapshotImage)
    }

    override fun initSnapshotDetails(snapshot: Snapshot, canEdit: Boolean) {
        // The date is formatted with the app's configured time zone, not the snapshot's own.
        viewBinding.snapshotTimestamp.text = SavedClipDateUtils.getSavedClipDetailDateTimeFormatted(getAlarmApplication().context, snapshot.dateParsed.time, AlarmDateUtils.getTimeZone())
        viewBinding.snapshotCameraName.text = snapshot.cameraName
        viewBinding.snapshotDesc.text = snapshot.description

        // In fullscreen none of this runs. The details container keeps its current visibility, and
        // neither the edit button nor the image gets a click listener.
        if (!isFullscreen()) {
            viewBinding.snapshotDetailsContainer.visibility = View.VISIBLE

            // The edit button is only ever made visible here; when canEdit is false it keeps its
            // layout visibility.
            if (canEdit) {
                viewBinding.snapshotDescEditButton.visibility = View.VISIBLE
                viewBinding.snapshotDescEditButton.setOnClickListener {
                    // This passes the description as it was when this listener was set up.
                    presenter?.onEditSnapshotDescriptionButtonClicked(snapshot.description)
                }
            }

            viewBinding.snapshotImage.setOnClickListener {
                // The current visibility of the details is passed so the presenter can choose
                // between showSnapshotDetailsContainer and hideSnapshotDetailsContainer.
                presenter?.onSnapshotClicked(viewBinding.snapshotDetailsContainer.isVisible)
            }
        }
    }

    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Code 1 comes from showPermissionDeniedDialog, code 2 from showDeleteDialog and code
            // 3 from showEditSnapshotDescriptionDialog.
            1 -> { // Only the positive response is handled here.
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) presenter?.onDownloadPermissionPositiveClicked()
            }
            2 -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) presenter?.onConfirmDeleteButtonClicked()
            }
            3 -> {
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    // A positive result that carries no text_input extra is ignored.
                    data?.getStringExtra("text_input")?.let {
                        presenter?.onConfirmEditDescriptionButtonClicked(it)
                    }
                }
            }
        }
    }

    override fun showSnapshotDetailsContainer() {
        viewBinding.snapshotDetailsContainer.visibility = View.VISIBLE
    }

    override fun hideSnapshotDetailsContainer() {
        viewBinding.snapshotDetailsContainer.visibility = View.GONE
    }

    override fun showSnapshotMessageSnackbar(@StringRes message: Int) {
        showSnackbar(getString(message))
    }

    override fun showSnackbarMessageWithViewFileAction(@StringRes message: Int, @StringRes action: Int, file: File) {
        showActionableSnackbar(message, action) {
            // The action opens the given file through a view intent built for it.
            startActivity(getViewFileIntent(requireContext(), file))
        }
    }

    override fun showSnackbarWithRetryAction(@StringRes message: Int, @StringRes action: Int) {
        // The button text is always the shared retry string, and tapping it calls
        // downloadSnapshotImage directly without asking for permission again.
        showActionableSnackbar(message, com.lorvirio.alarmmobile.common.dashboardcard.R.string.retry) {
            presenter?.downloadSnapshotImage()
        }
    }

    override fun startShareActivity(shareFileIntent: Intent) {
        // Wraps the presenter's intent in a chooser so the user picks the target app each time.
        startActivity(Intent.createChooser(shareFileIntent, getString(R.string.snapshot_image_share_with)))
    }

    override fun showPermissionDeniedDialog() {
        // Request code 1 ties a positive answer to onDownloadPermissionPositiveClicked in
        // onDialogFinished.
        showFragmentDialog(DialogFactory.buildGoToPermissionSettingsDialogFragment(this, 1, R.string.snapshot_image_need_storage_permission))
    }

    override fun showDeleteDialog() {
        showFragmentDialog(
            DialogFactory.buildDeleteDialog(
                listener = this,
                titleId = R.string.snapshot_dialog_delete_title,
                message = getString(R.string.snapshot_dialog_delete_message),
                requestCode = 2
            )
        )
    }

    override fun showEditSnapshotDescriptionDialog(description: String) {
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, 3)
            .input(description)
            .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay)
            .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
            .build())
    }

    override fun requestPermissionForDownload() {
        // The result returns asynchronously through the permissionDelegate callback, not as a
        // return value.
        permissionDelegate.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    override fun launchApplicationSettings() {
        // When the fragment is detached, context is null and nothing is started.
        context?.let {
            startActivity(createOpenSettingsIntent(it))
        }
    }

    override fun showMenuButtons() {
        downloadMenuItem?.isVisible = true
        shareMenuItem?.isVisible = true
        deleteMenuItem?.isVisible = true
    }

    override fun showSnapshotDeletedSnackbarAndExit() {

        // Report that the clips were edited.
        val args = Bundle()
        // Tells the screen receiving the results that the saved clips changed, since this snapshot
        // is gone.
        args.putBoolean("RESULT_CLIPS_EDITED", true)
        setFragmentResults(args)

        showSnackbar(R.string.snapshot_deleted)
        // The snackbar is shown before the fragment finishes.
        finishFragment()
    }

    override fun updateSnapshotDescription(newDescription: String) {
        viewBinding.snapshotDesc.text = newDescription
    }

    override fun isFullscreen(): Boolean {
        val provider = configurationProvider
        // Fullscreen means phone-style landscape. Landscape with tablet landscape mode gives
        // false, portrait gives false, and a null provider also gives false.
        return provider != null && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE && !provider.isTabletLandscapeMode()
    }

    override fun getTitleResource(): Int {
        return R.string.video_gallery
    }

    override fun getTitleString(): String? {
        // Null here, so the title comes from getTitleResource.
        return null
    }

    override fun hasTitle(): Boolean {
        return true
    }

    override fun getMenuTitleResource(): Int {
        return R.string.menu_video
    }

    override fun showBackArrow(): Boolean {
        return true
    }

    override fun showBottomNavigationView(): Boolean {
        return false
    }

    /**
     * Falls back to the selected customer while customerId is still null, which is before
     * onCreate.
     */
    private fun getCustomerId(): Int {
        return customerId ?: super.getSelectedCustomerId()
    }
}
