package com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment;

import android.net.Uri;

import com.lorvirio.alarmmobile.android.feature.video.businessobject.ClipQualityFeedbackEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClip;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.SavedClipAiSearchResultSortingOption;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.Snapshot;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter.SavedClipsVideoPresenter;
import com.lorvirio.alarmmobile.common.aisearch.ui.view.AiSearchView;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contract for basic interactions from the video clips list view.
 */
public interface SavedClipsVideoView extends AlarmView<SavedClipsVideoPresenter>, AiSearchView {
    /**
     * Show a snackbar message.
     *
     * @param resId The resource id of the text to display.
     */
    void showSnackBarMessage(int resId);

    /**
     * Show a Welcome dialog.
     */
    void showWelcomeDialog();

    /**
     * Show a Thank-You dialog.
     */
    void showThankYouDialog();

    /**
     * Launch the saved video settings view.
     */
    void startSavedVideoSettingsView();

    /**
     * Launch SavedClip playback view.
     *
     * @param clipIds
     */
    void startSavedClipPlaybackView(ArrayList<String> clipIds);

    /**
     * Nest clips are passed as a whole SavedClip, while other clips go to
     * startSavedClipPlaybackView as a list of string ids.
     */
    void startNestSavedClipPlaybackView(SavedClip clip);

    /**
     * Set up the RecyclerView adapter for Saved Clips list.
     */
    void setSavedClipsAdapter(List<BaseItemPresentable> items, boolean shouldScrollToTop);

    /**
     * Show the progressBar.
     */
    void showProgressBar();

    /**
     * Show the cancel button.
     */
    void showCancelButton();

    /**
     * Hide Settings button from right action bar.
     */
    void hideSettingsButton();

    /**
     * Update Filter button icon based on selected state
     */
    void setFilterButtonIcon(boolean selected);

    /**
     * Full refresh of new and old data.
     */
    void refreshClipHistory();

    /**
     * Pass to view if the swipe refresh is enabled.
     */
    void setSwipeRefreshEnabled(boolean swipeRefreshEnabled);

    /**
     * Show Snack Bar with Download Success message.
     */
    void showDownloadSuccessSnackBar(Uri url);

    /**
     * Show Snack Bar with Download Retry.
     */
    void showDownloadRetrySnackBar();

    /**
     * Show "Clip Deleted" toast message.
     *
     * @param deletedCount
     */
    void showClipsWereDeletedToast(final int deletedCount);

    /**
     * Show a message in place of the list.
     *
     * @param titleId optional title string resource
     * @param descriptionId message string resource
     */
    void showSavedClipsMessage(Integer titleId, int descriptionId, boolean showRetry);

    /**
     * Show indeterminate progress circle when User elects to Protect/Delete Clip(s).
     */
    void showProgressIndicator();

    /**
     * Show clip list.
     */
    void showClipItemsContainer();

    void hideFilteredResults(boolean animate);

    void showFilteredResults(boolean animate);

    void hideFilterButton();

    void disablePlayButton();

    void disableDonateButton();

    void disableDeleteButton();

    void disableProtectButton();

    void showPlayButton();

    void showDeleteButton();

    void showDonateButton();

    void showProtectButton();

    void showUnprotectButton();

    void hideProtectButton();

    void hideUnprotectButton();

    void hideDonateButton();

    /**
     * Stop showing indeterminate progress circle.
     */
    void dismissProgressIndicator();

    /**
     * Display Snackbar message when User clips were protected.
     */
    void showClipsWereProtected();

    /**
     * Display Snackbar message when User clips were unprotected.
     */
    void showClipsWereUnprotected();

    /**
     * Start the release and waiver agreement.
     */
    void startReleaseAndWaiverAgreement(boolean isDonationFlow);

    /**
     * numSelected is the count the dialog reports; anyProtected is set when protected clips are
     * among them.
     */
    void showDeleteDialog(int numSelected, boolean anyProtected);

    void showClipDonationDialog(int clipCount,
                                ClipQualityFeedbackEnum clipQualityFeedbackEnum,
                                String messageDetail);

    void showClipsWereDonated();

    void showPermissionDeniedDialog();

    void setMenuForNoSelection(boolean viewFilters, boolean viewChangeSettings);

    /**
     * anyTypeSelected is passed through as given; this menu is for a selection of exactly one
     * snapshot.
     */
    void setMenuForSingleSnapshotSelection(boolean anyTypeSelected);

    /**
     * The menu for a selection made only of snapshots, two or more of them.
     */
    void setMenuForOnlySnapshotsSelection(boolean anyTypeSelected);

    void launchApplicationSettings();

    void launchSnapshotView(Snapshot snapshot);

    /**
     * Takes only the saved snapshot id, for callers that have no Snapshot object.
     */
    void launchSnapshotViewWithId(long savedSnapshotId);

    void showDeleteGalleryItemDialog(int numSelected, boolean anyProtected);

    void showGalleryItemsWereDeletedToast(int deletedCount);

    /**
     * errorStringID is a string resource id, not message text.
     */
    void showGoogleSignInToastError(int errorStringID);

    void startGoogleSignInActivity(String url);

    /**
     * Rebuilds the options menu; selection changes reach this through SelectedUnselectedClipsSet's
     * listener.
     */
    void invalidateOptionsMenu();

    void showFilterPage();

    /**
     * Show the V2 filter page.
     */
    void showV2FilterPage();

    void setFeedbackButtonDesc(int feedbackOptionTextId);

    void showAiSearchSortButton();

    void hideAiSearchSortButton();

    void updateAiSearchSortButtonText(SavedClipAiSearchResultSortingOption option);

    /**
     * Updates AI Search animations to indicate that it is now a checkbox.
     */
    void showFilterButtonWithCheck(boolean replace);

    /**
     * Dismisses AI Search Animations and reverts to normal filter button.
     */
    void exitAiSearchMode();

    void showBroadsightAiSearchError();
}
