/*
 * Shows the saved clips and snapshots list of the video area and passes the user's actions to a
 * SavedClipsVideoPresenter built in createPresenter. The presenter drives the screen through the
 * SavedClipsVideoView calls. It switches between the list, a progress bar and a message with
 * retry, toggles the toolbar selection buttons, opens dialogs and pages, and feeds the AI search
 * Compose content. Menu items are created in initOptionsMenu and kept in fields; until then the
 * show, disable and hide calls do nothing, because the fields are null. Dialog results come back
 * through onDialogFinished, matched by the dialog ids of the companion object, and fragment
 * results are handed to the presenter in onStart.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.businessobject.ParcelableMenuItem
import com.lorvirio.alarmmobile.android.databinding.SavedClipsVideoFragmentBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.AiDisclaimerActionSheetFactory
import com.lorvirio.alarmmobile.android.feature.aidisclaimer.AiDisclaimerActionSheetPresenter
import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.savedclips.SavedClipsVideoDownloadListener
import com.lorvirio.alarmmobile.android.feature.video.savedclips.adapter.SavedClipsAdapter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipAiSearchResultSortingOption
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum
import com.lorvirio.alarmmobile.android.feature.video.savedclips.client.SavedClipsVideoClient
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dependencyprovider.SavedClipsRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.savedclips.dialogs.SubmitDonationClipsDialog
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenter
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.savedclips.repository.SavedClipsVideoRepositoryManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilderImpl
import com.lorvirio.alarmmobile.common.aisearch.model.AiSearchType
import com.lorvirio.alarmmobile.common.aisearch.ui.model.AiSearchDialogUiState
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchBubble
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchDialog
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.intent.createOpenSettingsIntent
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import java.util.ArrayList

/**
 * The saved clips (gallery) list of the video screen: clips and snapshots, their selection menu,
 * the filters and the AI search bubble. The presenter decides; this class only shows what it is
 * told and passes the user's actions back.
 */
class SavedClipsVideoFragmentMvp :
    BaseVideoFragmentMvp<SavedClipsVideoClient, SavedClipsVideoView, SavedClipsVideoPresenter>(R.layout.saved_clips_video_fragment),
    SavedClipsVideoView,
    SavedClipsAdapter.SavedClipListener,
    SavedClipsAdapter.SnapshotListener,
    SavedClipsVideoDownloadListener {

    internal val viewBinding: SavedClipsVideoFragmentBinding by viewBinding(SavedClipsVideoFragmentMvpViewBinding)

    /**
     * Created by the first setSavedClipsAdapter and dropped in onDestroyView, so a recreated view
     * gets a new adapter attached to its new recycler view.
     */
    private var savedClipsAdapter: SavedClipsAdapter? = null
    /**
     * Created on the first startListening and reused after that; destroyed and cleared in
     * onDestroyView.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    /**
     * Filled in initOptionsMenu. They stay null until the menu is built, and the show, disable and
     * hide extensions below do nothing on a null item.
     */
    private var filterMenuItem: MenuItem? = null
    private var settingsMenuItem: MenuItem? = null
    private var playMenuItem: MenuItem? = null
    private var donateMenuItem: MenuItem? = null
    private var protectMenuItem: MenuItem? = null
    private var unprotectMenuItem: MenuItem? = null
    private var deleteMenuItem: MenuItem? = null

    /**
     * Picks the filter glyph each time initOptionsMenu builds the menu. It is set by
     * setFilterButtonIcon and showFilterButtonWithCheck, which both rebuild the menu, and cleared
     * by exitAiSearchMode.
     */
    private var isFilterSelected = false

    /**
     * Read from the arguments on every access, not cached. With no arguments or no stored value it
     * falls back to ALL_DEVICES; newInstance stores the int, and fromInt turns it back into the
     * enum.
     */
    private val clipTypeFilter: VideoEventTypeFilterEnum
        get() = VideoEventTypeFilterEnum.fromInt(
            arguments?.getInt(ARG_CLIP_TYPE_FILTER, VideoEventTypeFilterEnum.ALL_DEVICES.value)
                ?: VideoEventTypeFilterEnum.ALL_DEVICES.value
        )

    /**
     * The presenter and its repository get the same clip type filter. The stories permission is
     * checked here once for the repository, while the title and the adapter each run their own
     * check.
     */
    override fun createPresenter(): SavedClipsVideoPresenter {
        val application = alarmApplication
        return SavedClipsVideoPresenterImpl(
            application,
            MultiSystemAccessManager(),
            RequestProcessor(),
            GoogleSignInManager,
            NestPropertiesManager,
            clipTypeFilter,
            SavedClipsVideoRepositoryManagerImpl(
                application,
                clipTypeFilter,
                hasPermissions(StoriesPermissionsChecker()),
                SavedClipsRepositoryDependencyProvider(application, GoogleSignInManager, NestPropertiesManager)
            ),
            ActivityHistoryFiltersPreferencesAdapterHolder.adapter,
            SavedClipsPresenterDependencyProvider(),
            UiThreadHandler()
        )
    }

    /**
     * Makes the same choice as the companion getTitle, but from a permission check made at call
     * time instead of a passed flag.
     */
    override fun getTitleResource(): Int {
        return if (hasPermissions(StoriesPermissionsChecker())) R.string.video_gallery else R.string.video_saved
    }

    /**
     * False both when the fragment has no arguments and when the flag was never stored.
     */
    override fun showBackArrow(): Boolean {
        return arguments?.getBoolean(ARG_SHOW_BACK_ARROW, false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The app-private files directory path reaches the presenter before the list and its
        // listeners are set up.
        presenter?.setInternalStoragePath(requireContext().filesDir.absolutePath)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // Two scroll listeners. The first is built with this fragment for the AI search bubble;
        // the second reports the vertical scroll offset and the filtered results banner height to
        // the presenter on every scroll.
        viewBinding.recyclerView.addOnScrollListener(SavedClipsVideoFragmentMvpAiSearchBubbleScrollListener(this))
        viewBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                presenter?.onRecyclerViewScrolled(
                    recyclerView.computeVerticalScrollOffset(),
                    viewBinding.filteredResults.height
                )
            }
        })
        // The fragment itself is the pull-to-refresh listener.
        viewBinding.swipeRefreshLayout.setOnRefreshListener(this)
        viewBinding.videoSavedClipsRetryButton.setOnClickListener { presenter?.onRetryClicked() }
        viewBinding.savedClipsAiSearchSortButton.setOnClickListener { presenter?.onSortClicked() }
    }

    override fun onStart() {
        super.onStart()
        // Results left by the filter, playback and terms screens steer what the presenter reloads.
        presenter?.onStartCalled(fragmentResults)
        // Cleared right after the presenter has read them, so one result is acted on at one start
        // and not again at the next.
        clearFragmentResults()
    }

    override fun onResume() {
        super.onResume()
        // The presenter hears of visibility on resume and on pause; on pause it is told before the
        // base class pauses.
        presenter?.onFragmentVisibilityChanged(true)
    }

    override fun onPause() {
        presenter?.onFragmentVisibilityChanged(false)
        super.onPause()
    }

    override fun onDestroyView() {
        // Both belong to this view. Releasing them here lets a recreated view build fresh ones in
        // startListening and setSavedClipsAdapter.
        speechRecognizer?.destroy()
        speechRecognizer = null
        savedClipsAdapter = null
        super.onDestroyView()
    }

    /**
     * Forwarded by the tabs host; request 777 is the Google sign-in holder activity.
     */
    override fun onNestedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any other request code is ignored here.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            presenter?.onGoogleSignInResult()
        }
    }

    override fun initOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        // Each item gets a label, a content description, a glyph and a click action that goes to
        // the presenter. The filter glyph takes its active form while isFilterSelected is set.
        filterMenuItem = initializeMenuGlyphButton(
            menu, R.id.filter_menu_item, R.string.filter, R.string.filter,
            if (isFilterSelected) GlyphConstants.FILTER_ACTIVE else GlyphConstants.FILTER
        ) { presenter?.filterMenuItemClicked() }
        settingsMenuItem = initializeMenuGlyphButton(
            menu, R.id.settings_menu_item, R.string.settings, R.string.settings, GlyphConstants.MENU_SETTINGS
        ) { presenter?.settingsMenuItemClicked() }
        // Play is given an id from this class's own constants instead of a resource id.
        playMenuItem = initializeMenuGlyphButton(
            menu, PLAY_MENU_ITEM_ID, R.string.play, R.string.play_button_content_description, GlyphConstants.PLAY
        ) { presenter?.playMenuItemClicked() }
        donateMenuItem = initializeMenuGlyphButton(
            menu, R.id.donate_menu_item, R.string.saved_video_context_menu_donate,
            R.string.accessibility_leave_feedback_video_clip, GlyphConstants.DONATE_SAVED_CLIP
        ) { presenter?.donateMenuItemClicked() }
        protectMenuItem = initializeMenuGlyphButton(
            menu, R.id.protect_menu_item, R.string.saved_video_context_menu_protect,
            R.string.protect_selected_video_clips, GlyphConstants.LOCK_LOCKED
        ) { presenter?.protectMenuItemClicked() }
        unprotectMenuItem = initializeMenuGlyphButton(
            menu, R.id.unprotect_menu_item, R.string.saved_video_context_menu_unprotect,
            R.string.unprotect_selected_video_clips, GlyphConstants.LOCK_UNLOCKED
        ) { presenter?.unprotectMenuItemClicked() }
        deleteMenuItem = initializeMenuGlyphButton(
            menu, R.id.delete_menu_item, R.string.saved_video_context_menu_delete,
            R.string.saved_video_context_menu_delete, GlyphConstants.TRASH
        ) { presenter?.deleteMenuItemClicked() }
        // The toolbar cancel button, when there is one, ends the selection through the presenter.
        getToolBarCancelButton()?.setOnClickListener { presenter?.cancelButtonClicked() }

        // Called last, so the presenter's show and hide calls find every item above already
        // created.
        presenter?.onCreateOptionsMenu()
    }

    /**
     * The five buttons that belong only to a selection; setMenuForNoSelection hides all of them.
     */
    private fun selectionMenuItems() = listOf(playMenuItem, donateMenuItem, protectMenuItem, unprotectMenuItem, deleteMenuItem)

    /**
     * show makes the item visible and enabled.
     */
    private fun MenuItem?.show() {
        this?.isVisible = true
        this?.let { setMenuItemEnabled(it, true) }
    }

    /**
     * disable keeps the item visible but not enabled.
     */
    private fun MenuItem?.disable() {
        this?.isVisible = true
        this?.let { setMenuItemEnabled(it, false) }
    }

    /**
     * hide only hides the item and leaves its enabled state as it was.
     */
    private fun MenuItem?.hide() {
        this?.isVisible = false
    }

    override fun onDialogFinished(requestId: Int, resultCode: Int, data: Intent?) {
        when (requestId) {
            // The delete confirmation acts only on a positive result; cancel does nothing.
            DELETE_DIALOG_ID -> if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                // Here resultCode can only be DIALOG_RESULT_POSITIVE.
                presenter?.deleteDialogDeleteButtonClicked(resultCode)
            }
            CLIP_QUALITY_DIALOG_ID -> {
                // The donation dialog's choices come in a bundle under extra_args. A missing
                // bundle or value becomes NONE and an empty comment, and the presenter gets every
                // result code, not only positive.
                val extraArgs = data?.getBundleExtra(EXTRA_ARGS)
                @Suppress("DEPRECATION")
                val clipQuality = extraArgs?.getSerializable(CLIP_QUALITY_FEEDBACK) as? ClipQualityFeedbackEnum
                presenter?.handleDonateDialogFinished(
                    resultCode,
                    clipQuality ?: ClipQualityFeedbackEnum.NONE,
                    extraArgs?.getString(CLIP_QUALITY_COMMENTS).orEmpty()
                )
            }
            // Any result of the welcome dialog is reported as dismissed.
            WELCOME_DIALOG_ID -> presenter?.welcomeDialogDismissed()
            // The positive button of showPermissionDeniedDialog is the settings button; cancel is
            // ignored.
            PERMISSION_DENIED_DIALOG_ID -> if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                presenter?.onPermissionPositiveClicked()
            }
            else -> super.onDialogFinished(requestId, resultCode, data)
        }
    }

    // region SavedClipsVideoView

    override fun showSnackBarMessage(resId: Int) {
        showSnackbar(resId)
    }

    override fun showWelcomeDialog() {
        // The welcome dialog reports to this fragment's listener tag under WELCOME_DIALOG_ID,
        // which onDialogFinished handles.
        showFragmentDialog(DialogFactory.buildDonationClipsWelcomeDialog(listenerTag, WELCOME_DIALOG_ID))
    }

    override fun showThankYouDialog() {
        // The thank-you overlay has no request id, so no result comes back for it.
        showFragmentDialog(DialogFactory.buildThankYouDialogFragment())
    }

    override fun startSavedVideoSettingsView() {
        startNewFragment(VideoSettingsFragment.newInstance(), true)
    }

    override fun startSavedClipPlaybackView(clipIds: ArrayList<String>) {
        // Both playback paths go through startPlayback, so the download listener is set whether
        // playback starts from a list of clip ids or from one clip object.
        startPlayback(SavedClipExoPlaybackFragment.newInstance(clipIds, EVENT_SOURCE))
    }

    override fun startNestSavedClipPlaybackView(clip: SavedClip) {
        startPlayback(SavedClipExoPlaybackFragment.newInstance(clip, EVENT_SOURCE))
    }

    /**
     * The playback screen reports the clip it downloads back here, for the presenter.
     */
    private fun startPlayback(playbackFragment: SavedClipExoPlaybackFragment) {
        playbackFragment.setSavedClipsDownloadListener(this)
        startNewFragment(playbackFragment, true)
    }

    override fun onSavedClipVideoDownload(clipId: Long) {
        // The id is only handed to the presenter.
        presenter?.setCurrentlySavedClipId(clipId)
    }

    override fun setSavedClipsAdapter(items: List<BaseItemPresentable>, shouldScrollToTop: Boolean) {
        // The adapter is made once per view and kept; later calls only submit a new list.
        val adapter = savedClipsAdapter ?: SavedClipsAdapter(
            this,
            this,
            selectedCustomerId,
            UrlBuilderImpl(),
            hasPermissions(StoriesPermissionsChecker())
        ).also {
            savedClipsAdapter = it
            viewBinding.recyclerView.adapter = it
        }
        // toList submits a copy, so later changes to the caller's list do not reach the adapter.
        // The scroll to the top waits for the submit callback, when the new items are in place.
        adapter.submitList(items.toList()) {
            if (shouldScrollToTop) {
                viewBinding.recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun showProgressBar() {
        viewBinding.videoSavedClipsProgressBar.isVisible = true
    }

    override fun showCancelButton() {
        showToolBarCancelButton(true)
    }

    override fun hideSettingsButton() {
        settingsMenuItem.hide()
    }

    override fun setFilterButtonIcon(selected: Boolean) {
        // Only stored here. The icon changes when the menu is built again, since initOptionsMenu
        // reads the flag.
        isFilterSelected = selected
        invalidateOptionsMenu()
    }

    override fun refreshClipHistory() {
        doRefresh()
    }

    override fun setSwipeRefreshEnabled(swipeRefreshEnabled: Boolean) {
        viewBinding.swipeRefreshLayout.isEnabled = swipeRefreshEnabled
    }

    override fun showDownloadSuccessSnackBar(url: Uri) {
        showSnackbar(R.string.saved_video_clip_download_complete)
    }

    override fun showDownloadRetrySnackBar() {
        showSnackbar(R.string.saved_video_clip_download_failed)
    }

    override fun showClipsWereDeletedToast(deletedCount: Int) {
        // The count is both the plural selector and the number in the text: 3 picks the plural
        // form for 3 and fills in 3.
        showToast(resources.getQuantityString(R.plurals.saved_video_clip_toast_deleted, deletedCount, deletedCount))
    }

    /**
     * titleId is optional; without it only the description shows. The list is hidden while a
     * message is up.
     */
    override fun showSavedClipsMessage(titleId: Int?, descriptionId: Int, showRetry: Boolean) {
        // Ends both the progress bar and the pull-to-refresh spinner before the message shows.
        dismissProgressIndicator()
        viewBinding.recyclerView.isVisible = false
        viewBinding.videoSavedClipsMessageTitle.isVisible = titleId != null
        titleId?.let { viewBinding.videoSavedClipsMessageTitle.setText(it) }
        viewBinding.videoSavedClipsMessageDescription.isVisible = true
        viewBinding.videoSavedClipsMessageDescription.setText(descriptionId)
        // The retry button sends onRetryClicked, wired in onViewCreated.
        viewBinding.videoSavedClipsRetryButton.isVisible = showRetry
    }

    override fun showProgressIndicator() {
        viewBinding.videoSavedClipsProgressBar.isVisible = true
    }

    override fun showClipItemsContainer() {
        // The reverse of showSavedClipsMessage: the message parts are hidden and the list is shown
        // again.
        dismissProgressIndicator()
        viewBinding.videoSavedClipsMessageTitle.isVisible = false
        viewBinding.videoSavedClipsMessageDescription.isVisible = false
        viewBinding.videoSavedClipsRetryButton.isVisible = false
        viewBinding.recyclerView.isVisible = true
    }

    override fun hideFilteredResults(animate: Boolean) {
        setFilteredResultsVisible(false, animate)
    }

    override fun showFilteredResults(animate: Boolean) {
        setFilteredResultsVisible(true, animate)
    }

    private fun setFilteredResultsVisible(visible: Boolean, animate: Boolean) {
        val banner = viewBinding.filteredResults
        // Without animation the alpha is reset to 1, so a banner left at 0 by an earlier fade out
        // is not left invisible.
        if (!animate) {
            banner.alpha = 1f
            banner.isVisible = visible
            return
        }
        // A running fade is stopped first. A cancelled fade out never runs its end action, so it
        // cannot hide the banner after a fade in has begun.
        banner.animate().cancel()
        if (visible) {
            // Starts from 0, so the fade in can be seen even if the banner was already showing.
            banner.alpha = 0f
            banner.isVisible = true
            banner.animate().alpha(1f).start()
        } else {
            // The banner stays visible while it fades and is hidden only when the fade ends.
            banner.animate().alpha(0f).withEndAction { banner.isVisible = false }.start()
        }
    }

    override fun hideFilterButton() {
        filterMenuItem.hide()
    }

    override fun disablePlayButton() {
        playMenuItem.disable()
    }

    override fun disableDonateButton() {
        donateMenuItem.disable()
    }

    override fun disableDeleteButton() {
        deleteMenuItem.disable()
    }

    override fun disableProtectButton() {
        protectMenuItem.disable()
    }

    override fun showPlayButton() {
        playMenuItem.show()
    }

    override fun showDeleteButton() {
        deleteMenuItem.show()
    }

    override fun showDonateButton() {
        donateMenuItem.show()
    }

    override fun showProtectButton() {
        protectMenuItem.show()
    }

    override fun showUnprotectButton() {
        unprotectMenuItem.show()
    }

    override fun hideProtectButton() {
        protectMenuItem.hide()
    }

    override fun hideUnprotectButton() {
        unprotectMenuItem.hide()
    }

    override fun hideDonateButton() {
        donateMenuItem.hide()
    }

    override fun dismissProgressIndicator() {
        viewBinding.videoSavedClipsProgressBar.isVisible = false
        // Also ends the pull-to-refresh spinner, so both kinds of loading end with this one call.
        viewBinding.swipeRefreshLayout.isRefreshing = false
    }

    override fun showClipsWereProtected() {
        showSnackbar(R.string.gallery_clips_protected)
    }

    override fun showClipsWereUnprotected() {
        showSnackbar(R.string.saved_video_clip_toast_unprotected_single)
    }

    /**
     * Opens the donation terms; the agree button (results under "MENU_ITEM") is offered only when
     * the terms are read as part of donating.
     */
    override fun startReleaseAndWaiverAgreement(isDonationFlow: Boolean) {
        val agreeButton = if (isDonationFlow) {
            ParcelableMenuItem(R.id.check_mark_menu_item, R.string.agree_string, R.string.agree_string, GlyphConstants.CHECK, 2, false)
        } else {
            null
        }
        // The terms page is titled with the unit name of the selected customer.
        val unitName = MultiSystemAccessManager().getUnitName(selectedCustomerId)
        startNewFragment(
            CustomizableMenuWebViewFragment.newInstance(
                R.string.menu_video, unitName, agreeButton, WebViewItemEnum.clipDonationWebViewId, false
            ),
            true
        )
    }

    /**
     * Clip deletes and gallery item deletes share one confirmation dialog.
     */
    override fun showDeleteDialog(numSelected: Int, anyProtected: Boolean) {
        showDeleteConfirmation(numSelected, anyProtected)
    }

    override fun showClipDonationDialog(clipCount: Int, clipQualityFeedbackEnum: ClipQualityFeedbackEnum, messageDetail: String) {
        // Its result comes back under CLIP_QUALITY_DIALOG_ID and is read in onDialogFinished.
        showFragmentDialog(
            SubmitDonationClipsDialog.newInstance(listenerTag, CLIP_QUALITY_DIALOG_ID, clipCount, clipQualityFeedbackEnum, messageDetail)
        )
    }

    override fun showClipsWereDonated() {
        showSnackbar(R.string.gallery_feedback_submitted)
    }

    override fun showPermissionDeniedDialog() {
        // The result comes back under PERMISSION_DENIED_DIALOG_ID; only the positive settings
        // button is acted on.
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, PERMISSION_DENIED_DIALOG_ID)
                .message(R.string.saved_video_clip_need_storage_permission)
                .positiveButton(R.string.settings)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build()
        )
    }

    /**
     * The plain list menu: filter (only once filters are known) and settings (only with the
     * permission to change them); no selection buttons.
     */
    override fun setMenuForNoSelection(viewFilters: Boolean, viewChangeSettings: Boolean) {
        // Hides the cancel button and turns pull to refresh back on, the reverse of
        // setMenuForSnapshots.
        showToolBarCancelButton(false)
        selectionMenuItems().forEach { it.hide() }
        filterMenuItem?.isVisible = viewFilters
        settingsMenuItem?.isVisible = viewChangeSettings
        setSwipeRefreshEnabled(true)
    }

    override fun setMenuForSingleSnapshotSelection(anyTypeSelected: Boolean) {
        // One snapshot selected adds the play button to the snapshot menu.
        setMenuForSnapshots(anyTypeSelected)
        playMenuItem.show()
    }

    override fun setMenuForOnlySnapshotsSelection(anyTypeSelected: Boolean) {
        setMenuForSnapshots(anyTypeSelected)
        // With several snapshots the play button stays hidden.
        playMenuItem.hide()
    }

    /**
     * Snapshots can be deleted and, with the flag given, sent as feedback; they are never
     * protected.
     */
    private fun setMenuForSnapshots(showDonate: Boolean) {
        // Selection mode: cancel shows while filter, settings and both protect buttons are hidden.
        showCancelButton()
        filterMenuItem.hide()
        settingsMenuItem.hide()
        protectMenuItem.hide()
        unprotectMenuItem.hide()
        if (showDonate) donateMenuItem.show() else donateMenuItem.hide()
        deleteMenuItem.show()
        // Pull to refresh is off while items are selected.
        setSwipeRefreshEnabled(false)
    }

    override fun launchApplicationSettings() {
        startActivity(createOpenSettingsIntent(requireContext()))
    }

    override fun launchSnapshotView(snapshot: Snapshot) {
        startNewFragment(SnapshotFragment.newInstance(snapshot), true)
    }

    override fun launchSnapshotViewWithId(savedSnapshotId: Long) {
        startNewFragment(SnapshotFragment.newInstance(savedSnapshotId), true)
    }

    override fun showDeleteGalleryItemDialog(numSelected: Int, anyProtected: Boolean) {
        showDeleteConfirmation(numSelected, anyProtected)
    }

    /**
     * anyProtected picks the message that warns about protected clips.
     */
    private fun showDeleteConfirmation(numSelected: Int, anyProtected: Boolean) {
        val messageId = if (anyProtected) {
            R.string.saved_video_clip_dialog_delete_protected_message
        } else {
            R.string.saved_video_clip_dialog_delete_message
        }
        showFragmentDialog(
            AlarmDialogFragmentNew.Builder(this, DELETE_DIALOG_ID)
                .title(R.string.saved_video_clip_dialog_delete_title)
                .message(getString(messageId))
                .positiveButton(R.string.saved_video_clip_dialog_delete_confirm)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build()
        )
    }

    override fun showGalleryItemsWereDeletedToast(deletedCount: Int) {
        showToast(resources.getQuantityString(R.plurals.gallery_item_toast_deleted, deletedCount, deletedCount))
    }

    override fun showGoogleSignInToastError(errorStringID: Int) {
        showToast(getString(errorStringID))
    }

    /**
     * Runs only when the host is a BaseAlarmFragmentActivity; any other host starts nothing.
     */
    override fun startGoogleSignInActivity(url: String) {
        (activity as? BaseAlarmFragmentActivity)?.let { GoogleSignInManager.startGoogleSignInActivity(it, url) }
    }

    /**
     * Used by the presenter and by the filter flag setters to get the menu built again.
     */
    override fun invalidateOptionsMenu() {
        activity?.invalidateOptionsMenu()
    }

    override fun showFilterPage() {
        startNewFragment(SavedClipsFiltersFragment.newInstance(clipTypeFilter), true)
    }

    override fun showV2FilterPage() {
        startNewFragment(SavedClipsCategorizedFiltersFragment.newInstance(), true)
    }

    override fun setFeedbackButtonDesc(feedbackOptionTextId: Int) {
        // The value is used both as the plural quantity and as the format argument of the
        // description.
        donateMenuItem?.actionView?.contentDescription =
            resources.getQuantityString(R.plurals.saved_clips_accessibility_feedback_button_desc, feedbackOptionTextId, feedbackOptionTextId)
    }

    override fun showAiSearchSortButton() {
        viewBinding.savedClipsAiSearchSortButton.isVisible = true
    }

    override fun hideAiSearchSortButton() {
        viewBinding.savedClipsAiSearchSortButton.isVisible = false
    }

    override fun updateAiSearchSortButtonText(option: SavedClipAiSearchResultSortingOption) {
        viewBinding.savedClipsAiSearchSortButton.setText(option.text)
    }

    /**
     * In AI search mode the filter button stands for the search's own filter, shown checked.
     */
    override fun showFilterButtonWithCheck(replace: Boolean) {
        // Same effect as setFilterButtonIcon: the flag picks the glyph at the next menu build.
        isFilterSelected = replace
        invalidateOptionsMenu()
    }

    override fun exitAiSearchMode() {
        // Drops the checked filter glyph and the sort button, then rebuilds the menu.
        isFilterSelected = false
        hideAiSearchSortButton()
        invalidateOptionsMenu()
    }

    override fun showBroadsightAiSearchError() {
        showSnackbar(com.lorvirio.alarmmobile.common.aisearch.R.string.ai_search_request_failed)
    }

    // endregion

    // region AiSearchView

    /**
     * The bubble and, while it is open, the dialog are drawn from the presenter's AI search
     * state.
     */
    override fun initAiSearchButton(aiSearchPanelBubbleHeight: Float) {
        val container = viewBinding.savedClipsAiSearchBubbleContainer
        container.isVisible = true
        // The bubble starts offset down by the given height; updateAiSearchBubblePosition and
        // animateAiSearchBubblePosition move it later.
        container.translationY = aiSearchPanelBubbleHeight
        // The placeholder is read once, outside the Compose content, and shared by the dialog and
        // the bubble.
        val placeholder = getString(com.lorvirio.alarmmobile.common.aisearch.R.string.ai_search_ask_about_activity)
        container.setContent {
            // Without a presenter nothing is drawn.
            val aiSearchPresenter = presenter ?: return@setContent
            // Recomposes whenever the presenter's state changes, which switches between the dialog
            // and the bubble.
            val state by aiSearchPresenter.state.collectAsState()
            // The DIALOG type shows the conversation. Send takes the state's current text and
            // sends nothing when it is null, while a suggestion is sent as given.
            if (state.aiSearchType == AiSearchType.DIALOG) {
                AiSearchDialog(
                    uiState = AiSearchDialogUiState(
                        messages = state.messages,
                        processingMessage = state.processingMessage,
                        currentInputText = state.text,
                        inputPlaceholderText = placeholder,
                        isListening = state.isListening,
                        isInputEnabled = state.isInputEnabled,
                    ),
                    onLearnMoreClick = { aiSearchPresenter.onAiSearchLearnMoreClick() },
                    onInputTextChange = { aiSearchPresenter.onAiSearchDialogTextChanged(it) },
                    onSendClick = { state.text?.let { aiSearchPresenter.onAiSearchSendClick(it, true, null) } },
                    onSuggestionClick = { aiSearchPresenter.onAiSearchSendClick(it, true, null) },
                    onMicrophoneClick = { aiSearchPresenter.onAiSearchMicrophoneClick() },
                    onDismissRequest = { aiSearchPresenter.onAiSearchDialogDismissed() },
                )
            } else {
                // Any other type shows the collapsed bubble with the active query, when there is
                // one, and a clear action.
                AiSearchBubble(
                    placeholderText = placeholder,
                    onQueryClick = { aiSearchPresenter.onAiSearchBubbleClick() },
                    onClearClick = { aiSearchPresenter.onAiSearchBubbleClearClicked() },
                    query = state.activeUserQuery?.getString(),
                )
            }
        }
    }

    override fun startListening() {
        // The recognizer is made on the first call with a listener built with this fragment, and
        // reused after that.
        val recognizer = speechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(requireContext()).also {
            it.setRecognitionListener(SavedClipsVideoFragmentMvpRecognitionListener(this))
            speechRecognizer = it
        }
        // A free-form language model with partial results on, so the listener can receive text
        // while the user is still speaking.
        recognizer.startListening(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        )
    }

    override fun stopListening() {
        // Does nothing when listening never started.
        speechRecognizer?.stopListening()
    }

    override fun clearSearchResults() {
        hideAiSearchSortButton()
    }

    override fun disableUnderlyingInteraction() {
        // While AI search covers the list, the list and pull to refresh are turned off;
        // enableUnderlyingInteraction turns both back on.
        viewBinding.recyclerView.isEnabled = false
        viewBinding.swipeRefreshLayout.isEnabled = false
    }

    override fun enableUnderlyingInteraction() {
        viewBinding.recyclerView.isEnabled = true
        viewBinding.swipeRefreshLayout.isEnabled = true
    }

    override fun updateAiSearchBubblePosition(positionX: Float) {
        // Sets the offset at once; animateAiSearchBubblePosition reaches the same offset through
        // an animation.
        viewBinding.savedClipsAiSearchBubbleContainer.translationY = positionX
    }

    override fun animateAiSearchBubblePosition(positionX: Float) {
        // The presenter learns the final offset only when the animation ends.
        viewBinding.savedClipsAiSearchBubbleContainer.animate()
            .translationY(positionX)
            .withEndAction { presenter?.onAiSearchBubbleAnimationEnded(positionX) }
            .start()
    }

    override fun showStandaloneAiSearchSummary(aiSummary: String) {
        showSnackbar(aiSummary)
    }

    override fun showAiDisclaimer() {
        showFragmentDialog(
            AiDisclaimerActionSheetFactory(alarmApplication).getActionSheetDialog(AiDisclaimerActionSheetPresenter(alarmApplication))
        )
    }

    override fun autoPerformSearch(query: String) {
        // Sends the query the same way as the dialog's send button, with the same arguments.
        presenter?.onAiSearchSendClick(query, true, null)
    }

    // endregion

    // region SavedClipsAdapter listeners

    override fun onItemClicked(item: BaseItemPresentable.SavedClipVideoItemPresentable) {
        presenter?.savedClipItemClicked(item.modelItem)
    }

    override fun onCheckBoxClicked(item: BaseItemPresentable.SavedClipVideoItemPresentable, isChecked: Boolean) {
        // Clip and snapshot check box changes arrive through separate overloads but go to one
        // presenter call.
        presenter?.galleryItemCheckBoxChanged(item.modelItem, isChecked)
    }

    override fun generateThumbnailUrlForNestSavedClip(savedClipModel: BaseItemPresentable.SavedClipVideoItemPresentable, imageWidth: Int) {
        presenter?.generateThumbnailUrlForNestSavedClip(savedClipModel, imageWidth)
    }

    override fun cacheSavedClipThumbnail(presentable: BaseItemPresentable.BaseGalleryItemPresentable, imageUrl: ImageUrl, imageWidth: Int) {
        // Clip and snapshot thumbnails go to the same presenter cache call.
        presenter?.cacheThumbnail(presentable, imageUrl, imageWidth)
    }

    override fun onItemClicked(item: BaseItemPresentable.SnapshotItemPresentable) {
        presenter?.snapshotItemClicked(item.modelItem)
    }

    override fun onCheckBoxClicked(item: BaseItemPresentable.SnapshotItemPresentable, isChecked: Boolean) {
        presenter?.galleryItemCheckBoxChanged(item.modelItem, isChecked)
    }

    override fun cacheSnapshotThumbnail(presentable: BaseItemPresentable.BaseGalleryItemPresentable, imageUrl: ImageUrl, imageWidth: Int) {
        presenter?.cacheThumbnail(presentable, imageUrl, imageWidth)
    }

    // endregion

    private fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val ARG_CLIP_TYPE_FILTER = "ARG_CLIP_TYPE_FILTER"
        /**
         * The key's string is EXTRA_SHOW_BACK_ARROW, not the constant's name; any code reading
         * this bundle must use that string.
         */
        private const val ARG_SHOW_BACK_ARROW = "EXTRA_SHOW_BACK_ARROW"
        private const val EVENT_SOURCE = "Saved Clips"
        /**
         * Names read from the donation dialog's result in onDialogFinished.
         */
        private const val EXTRA_ARGS = "extra_args"
        private const val CLIP_QUALITY_FEEDBACK = "CLIP_QUALITY_FEEDBACK"
        private const val CLIP_QUALITY_COMMENTS = "CLIP_QUALITY_COMMENTS"
        private const val GOOGLE_SIGN_IN_REQUEST_CODE = 777
        private const val PLAY_MENU_ITEM_ID = 0x5C1F
        /**
         * The dialog ids only need to differ from each other; onDialogFinished passes any other id
         * to the base class.
         */
        private const val DELETE_DIALOG_ID = 1
        private const val CLIP_QUALITY_DIALOG_ID = 2
        private const val WELCOME_DIALOG_ID = 3
        private const val PERMISSION_DENIED_DIALOG_ID = 4

        /**
         * clipTypeFilter is a [VideoEventTypeFilterEnum] value.
         */
        fun newInstance(clipTypeFilter: Int, showBackArrow: Boolean): SavedClipsVideoFragmentMvp {
            // The filter is stored as an int, which clipTypeFilter turns back into the enum on
            // each read.
            return SavedClipsVideoFragmentMvp().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CLIP_TYPE_FILTER, clipTypeFilter)
                    putBoolean(ARG_SHOW_BACK_ARROW, showBackArrow)
                }
            }
        }

        /**
         * With the stories permission the list holds snapshots too and is called the gallery.
         */
        fun getTitle(context: Context, hasStoriesPermission: Boolean): String {
            // The same choice as getTitleResource, usable without a fragment instance.
            return context.getString(if (hasStoriesPermission) R.string.video_gallery else R.string.video_saved)
        }
    }
}
