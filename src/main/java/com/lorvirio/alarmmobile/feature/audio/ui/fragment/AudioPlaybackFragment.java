/*
 * Runs the audio playback screen as a passive view. Its click, scroll and volume listeners forward
 * user input to the presenter, and the presenter calls back through the AudioPlaybackView methods
 * to redraw the screen. Playback controls sit in a bottom sheet managed by
 * BottomSheetTransitionManager with expanded and collapsed layouts. Whether swipe-to-refresh is
 * enabled is shared state, set by the scroll listener, the bottom sheet listener, showProgressBar,
 * showErrorMessage, showMainContent and setClickable. Two adapters are made in onCreate, attached
 * in onCreateView and detached in onDestroyView: a combined favorites-then-sources list and a
 * per-zone volume list.
 */
package com.lorvirio.alarmmobile.feature.audio.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.commonui.view.controller.BottomSheetTransitionManager;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.feature.audio.R;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioContentBinding;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioPlaybackFragmentBinding;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioSingleZoneVolumeItemBinding;
import com.lorvirio.alarmmobile.feature.audio.databinding.AudioSourceFavoriteItemBinding;
import com.lorvirio.alarmmobile.feature.audio.permission.AudioReadPermissionChecker;
import com.lorvirio.alarmmobile.feature.audio.permission.AudioWritePermissionChecker;
import com.lorvirio.alarmmobile.feature.audio.presenter.AudioPlaybackPresenter;
import com.lorvirio.alarmmobile.feature.audio.presenter.AudioPlaybackPresenterImpl;
import com.lorvirio.alarmmobile.feature.audio.ui.animation.AudioPollingAnimationHelper;
import com.lorvirio.alarmmobile.feature.audio.ui.dialog.AudioOptionsBottomSheetDialogFragment;
import com.lorvirio.alarmmobile.feature.audio.ui.view.AudioVolumeView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.MultipleZonesVolumeView;
import com.lorvirio.alarmmobile.feature.audio.ui.view.adapteritem.AudioZoneVolumeAdapterItem;
import com.lorvirio.alarmmobile.feature.audio.util.AudioUtils;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioConnectionTypeEnum;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceFavoriteItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioSourceItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.AudioZoneItem;
import com.lorvirio.alarmmobile.model.audio.businessobject.SourceDetailsDialogOutcomeEnum;
import com.lorvirio.alarmmobile.model.audio.client.AudioClient;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio feature screen.
 */
public class AudioPlaybackFragment extends AlarmMvpFragment<AudioClient, AudioPlaybackView, AudioPlaybackPresenter>
        implements AudioPlaybackView, AnalyticsFeatureScreen {
    /**
     * Bound to the root of the expanded bottom sheet inside the fragment binding, so it reaches
     * the same views by a shorter path. Null before onCreateView and after onDestroyView.
     */
    private AudioContentBinding mAudioContentBinding;
    /**
     * Root binding of the screen. It is set in onCreateView and nulled at the end of
     * onDestroyView, so view methods must not run outside that window.
     */
    private AudioPlaybackFragmentBinding mAudioPlaybackFragmentBinding;
    /**
     * Made in onCreate rather than onCreateView, so the same adapter instance is re-attached to
     * each new view hierarchy after the view is recreated.
     */
    private AudioSourcesAndFavoritesAdapter mAudioSourcesAndFavoritesAdapter;
    /**
     * Holds the per-zone volume rows. initVolumeView gives it a real list only in the
     * multiple-zone case.
     */
    private AudioZoneVolumesAdapter mAudioZoneVolumesAdapter;
    /**
     * Its getState() decides, in the scroll listener and in showMainContent, whether
     * swipe-to-refresh may be enabled.
     */
    private BottomSheetTransitionManager mBottomSheetTransitionsManager;
    /**
     * Kept in a field because setClickable(false) detaches it with setListener(null) and
     * setClickable(true) must attach the same instance again.
     */
    private BottomSheetTransitionManager.Listener mBottomSheetTransitionsListener;
    /**
     * Kept in a field so it can be removed in setClickable and onDestroyView and re-added without
     * registering a second copy.
     */
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * Starts and stops the polling overlay on the progress bar and on both bottom sheet layouts
     * while the screen is locked by setClickable(false).
     */
    private AudioPollingAnimationHelper mPollingAnimationHelper;

    /**
     * Settings item from initOptionsMenu; null until the options menu is built.
     */
    public MenuItem mSettingsButton;
    public Menu mMenu;

    /**
     * Fixed screen name reported through AnalyticsFeatureScreen.
     */
    @Override
    public String getAnalyticsFeatureScreenName() {
        return "audio";
    }

    /**
     * Only the adapters are built here; every view-dependent object waits for onCreateView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioSourcesAndFavoritesAdapter = new AudioSourcesAndFavoritesAdapter();
        mAudioZoneVolumesAdapter = new AudioZoneVolumesAdapter();
    }

    /**
     * Inflates the layout and wires every listener. The bottom sheet manager must exist before any
     * presenter callback, because showMainContent and setClickable use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToParent false, because the fragment returns the root and the
        // framework attaches it.
        mAudioPlaybackFragmentBinding = AudioPlaybackFragmentBinding.inflate(inflater, container, false);
        // A second binding over the already inflated expanded sheet. It creates no new views.
        mAudioContentBinding = AudioContentBinding.bind(mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.getRoot());

        // The no-favorites text is stored as HTML in resources and converted to styled text before
        // display.
        mAudioPlaybackFragmentBinding.audioNoFavoritesContainer.audioFavoritesText.setText(
                StringUtils.fromHtml(getString(R.string.audio_no_favorites)));
        /*
         * Setup buttons
         */
        mAudioContentBinding.audioPlayButton.setOnClickListener(v -> getPresenter().onPlayPauseButtonClicked());

        // Like every button below, this only forwards the tap; the presenter decides the outcome
        // and calls back to update the view.
        mAudioContentBinding.audioPrevButton.setOnClickListener(v -> getPresenter().onPrevButtonClicked());

        mAudioContentBinding.audioNextButton.setOnClickListener(v -> getPresenter().onNextButtonClicked());

        mAudioContentBinding.audioSourceOptionsButton.setOnClickListener(v -> getPresenter().onSourceOptionsButtonClicked());

        // The change-source button is reached through the fragment binding's expanded-sheet child,
        // not through mAudioContentBinding, though both point at the same view.
        mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.audioChangeSourceButton
                .setOnClickListener(v -> getPresenter().onChangeSourceButtonClicked());

        // The collapsed play button triggers the same presenter call as the expanded one, so both
        // stay in step.
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonCollapsed
                .setOnClickListener(v -> getPresenter().onPlayPauseButtonClicked());

        // Bridges the all-zones volume view to the presenter; each callback maps one-to-one to a
        // presenter method.
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume
                .setMultipleZoneVolumesListener(new MultipleZonesVolumeView.MultipleZoneVolumesListener() {
                    @Override
                    public void onStartTrackingZoneVolumes() {
                        getPresenter().onStartTrackingVolumeCalled();
                    }

                    @Override
                    public void onZoneVolumesChanged(SparseIntArray zoneToPendingVolume, boolean isCompletedChange) {
                        // isCompletedChange separates intermediate drag updates from the final
                        // value, with pending levels keyed by zone in the SparseIntArray.
                        getPresenter().onAllZonesVolumeChanged(zoneToPendingVolume, isCompletedChange);
                    }

                    @Override
                    public void onZonesMuted(ArrayList<Integer> zones, boolean shouldBeMuted) {
                        // The last argument is true only while the per-zone volume list is
                        // visible, which tells the presenter the multiple-zone view is open.
                        getPresenter().onAllZonesMuteClicked(
                                zones,
                                shouldBeMuted,
                                mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.getVisibility() == View.VISIBLE);
                    }

                    @Override
                    public void onVolumeViewTimeout(SparseIntArray changedVolumes, ArrayList<Integer> mutedZones, ArrayList<Integer> unmutedZones) {
                        // Passes on the volume changes, mutes and unmutes the view collected
                        // before its timeout fired.
                        getPresenter().onVolumeViewTimeout(changedVolumes, mutedZones, unmutedZones);
                    }

                    @Override
                    public void onMultipleZonesSpeakerButtonClicked() {
                        // The speaker button toggles the multiple-zone view; the presenter answers
                        // with showMultipleVolumesView.
                        getPresenter().onSpeakerButtonClicked();
                    }
                });

        //setup onclick for zone selector button
        mAudioPlaybackFragmentBinding.audioSelector.audioItemContainer.setOnClickListener(v -> getPresenter().onZoneClicked());

        /*
         Setup sources and favorites recycler view
        */
        Context context = getContext();
        // Vertical, not reversed, so position 0 is the top row, which isScrolledToTop depends on.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setLayoutManager(layoutManager);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setAdapter(mAudioSourcesAndFavoritesAdapter);

        // Keeps swipe-to-refresh from taking over list scrolling while the sheet is collapsed.
        // setClickable removes this listener while the screen is locked.
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Applies only when collapsed. In the expanded state, onExpanded owns the enabled
                // flag and this listener leaves it alone.
                if (mBottomSheetTransitionsManager.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                    /*
                         Only allow swipe to refresh while the list is scrolled to the top.
                    */
                    mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(isScrolledToTop(recyclerView));
                }
            }
        };
        // The same listener is added again in setClickable(true) after being removed first, so it
        // is never registered twice.
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.addOnScrollListener(mScrollListener);

        /*
         Setup zone volumes recycler view
        */
        Context context1 = getContext();
        // Separate layout manager for the per-zone volume list, because a RecyclerView cannot
        // share one.
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(context1, RecyclerView.VERTICAL, false);
        mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setLayoutManager(layoutManager1);
        mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setAdapter(mAudioZoneVolumesAdapter);

        /*
         Whether the bottom sheet starts expanded
        */
        boolean startExpanded = true;
        // Fragment results may carry a start-expanded flag. Without results, or without the key,
        // the sheet starts expanded. The results are cleared after reading so they are used for
        // this view creation only.
        if (getFragmentResults() != null) {
            startExpanded = getFragmentResults().getBoolean("EXTRA_START_EXPANDED", true);
            clearFragmentResults();
        }

        // Built after the recyclers are set up. The scroll listener reads its state, but only once
        // scrolling starts.
        mBottomSheetTransitionsManager = new BottomSheetTransitionManager(
                mAudioPlaybackFragmentBinding.audioBottomSheetContainer,
                mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.getRoot(),
                mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.getRoot(),
                startExpanded);
        // Transition callbacks keep the swipe-to-refresh flag in line with the sheet state.
        // Detached while the screen is locked.
        mBottomSheetTransitionsListener = new BottomSheetTransitionManager.Listener() {
            @Override
            public void onExpanded() {
                /*
                 Only keep swiping enabled while a refresh is in progress.
                 */
                mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(
                        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.isRefreshing());
            }

            @Override
            public void onCollapsed() {
                /*
                 Swiping is always allowed while collapsed.
                  */
                mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(true);
            }
        };
        // Same listener instance that setClickable(true) re-attaches.
        mBottomSheetTransitionsManager.setListener(mBottomSheetTransitionsListener);

        // Setup polling overlay showing progress bar and helper which starts and stop overlay animation.
        mPollingAnimationHelper = new AudioPollingAnimationHelper(mAudioPlaybackFragmentBinding.audioPollingProgressBar,
                mAudioPlaybackFragmentBinding.audioBottomSheetExpanded.audioPollingOverlayExpanded.getRoot(),
                mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPollingOverlayCollapsed.getRoot());

        return mAudioPlaybackFragmentBinding.getRoot();
    }

    /**
     * Builds the settings glyph button. The read and write permission checkers are passed so the
     * base class can gate the item, and a tap goes to the presenter.
     */
    @Override
    public void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        mMenu = menu;
        mSettingsButton = initializeMenuGlyphButton(
                menu,
                com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item,
                R.string.audio_settings,
                R.string.audio_settings,
                com.lorvirio.alarmmobile.commonui.R.drawable.icn_cog,
                new AudioReadPermissionChecker(),
                new AudioWritePermissionChecker(),
                v -> getPresenter().onSettingsMenuItemClicked());
    }

    /**
     * Calls the presenter after super.onStart, so it starts its work each time the fragment
     * becomes visible, not only on first creation.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPresenter().onStartCalled();
    }

    @Override
    public int getTitleResource() {
        return R.string.menu_audio;
    }

    /**
     * Tells the base screen not to show history for this feature.
     */
    @Override
    public boolean showHistory() {
        return false;
    }

    /**
     * Gives the base class the SwipeRefreshLayout to drive refresh gestures on.
     */
    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout;
    }

    /**
     * Request codes 0 and 1 are the ones given in showSourceOptionsDialog and
     * showFavoriteOptionsDialog. A result code of 1 means a row was chosen: the "extra_args"
     * bundle holds the row index, mapped by SourceDetailsDialogOutcomeEnum.fromInt, and the item
     * it applies to. Any other request or result code is ignored after the super call.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent data) {
        super.onDialogFinished(requestCode, resultCode, data);
        switch (requestCode) {
            // Source options dialog: the item is read under "AUDIO_SOURCE".
            case 0:
                if (resultCode == 1) {
                    Bundle extraArgs = data.getBundleExtra("extra_args");
                    getPresenter().onSourceOptionsDialogResult(
                            SourceDetailsDialogOutcomeEnum.fromInt(extraArgs.getInt("SELECTED_ROW")),
                            extraArgs.getParcelable("AUDIO_SOURCE"));
                }
                break;
            // Favorite options dialog: the item is read under "AUDIO_FAVORITE".
            case 1:
                if (resultCode == 1) {
                    Bundle extraArgs = data.getBundleExtra("extra_args");
                    getPresenter().onFavoriteOptionsDialogResult(
                            SourceDetailsDialogOutcomeEnum.fromInt(extraArgs.getInt("SELECTED_ROW")),
                            extraArgs.getParcelable("AUDIO_FAVORITE"));
                }
                break;
        }
    }

    /**
     * Only shows or hides the spinner; whether a swipe can start is set separately through
     * setEnabled.
     */
    @Override
    public void setIsRefreshing(boolean isRefreshing) {
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    /**
     * Locks or unlocks the screen while the presenter polls. Locking disables the list rows and
     * swipe-to-refresh, detaches the sheet and scroll listeners so they cannot turn swiping back
     * on, and starts the overlay. Unlocking restores the listeners and stops the overlay but does
     * not re-enable swiping itself; the next scroll or sheet transition does that.
     */
    @Override
    public void setClickable(boolean clickable, boolean isExplicitOperations) {
        if (clickable) {
            mAudioSourcesAndFavoritesAdapter.setEnabled(true);
            mBottomSheetTransitionsManager.setListener(mBottomSheetTransitionsListener);
            // Removing first makes the add idempotent when setClickable(true) is called several
            // times in a row.
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.removeOnScrollListener(mScrollListener);
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.addOnScrollListener(mScrollListener);
            mPollingAnimationHelper.stopPolling();
        } else {
            mAudioSourcesAndFavoritesAdapter.setEnabled(false);
            mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(false);
            mBottomSheetTransitionsManager.setListener(null);
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.removeOnScrollListener(mScrollListener);
            // isExplicitOperations is handed to the helper unchanged to pick how the overlay is
            // shown.
            mPollingAnimationHelper.startPolling(isExplicitOperations);
        }
    }

    /**
     * Loading, error and main content are mutually exclusive: each of the three show methods makes
     * one visible and hides the other two. Swiping is blocked while loading.
     */
    @Override
    public void showProgressBar() {
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(false);
        mAudioPlaybackFragmentBinding.audioErrorMessage.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioMainContent.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorMessage() {
        // Swiping is allowed on the error screen so the user can pull to retry.
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(true);
        mAudioPlaybackFragmentBinding.audioErrorMessage.setVisibility(View.VISIBLE);
        mAudioPlaybackFragmentBinding.audioProgressBar.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioMainContent.setVisibility(View.GONE);
    }

    /**
     * Example: not refreshing, sheet collapsed, list visible and row 0 fully shown gives enabled.
     * Sheet expanded and not refreshing gives disabled. Sheet collapsed with the no-favorites
     * message showing instead of the list gives enabled.
     */
    @Override
    public void showMainContent() {
        //If the swipe refresh was already showing, allow it to keep refreshing.
        mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.setEnabled(
                mAudioPlaybackFragmentBinding.audioSwipeRefreshLayout.isRefreshing() ||
                        (mBottomSheetTransitionsManager.getState() == BottomSheetBehavior.STATE_COLLAPSED &&
                        (mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.getVisibility() != View.VISIBLE ||
                                isScrolledToTop(mAudioPlaybackFragmentBinding.audioSourcesRecyclerView))));
        mAudioPlaybackFragmentBinding.audioErrorMessage.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioProgressBar.setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioMainContent.setVisibility(View.VISIBLE);
        // Always starts with the per-zone volume list hidden, with no fade because the duration is
        // 0.
        showMultipleVolumesView(false, false);
    }

    /**
     * Source details are the expanded sheet, and expanding fires onExpanded on the transition
     * listener.
     */
    @Override
    public void showSourceDetailsView() {
        mBottomSheetTransitionsManager.expand();
    }

    /**
     * The source list is the collapsed sheet, and collapsing fires onCollapsed.
     */
    @Override
    public void showSelectSourcesView() {
        mBottomSheetTransitionsManager.collapse();
    }

    /**
     * Recomputes every control from the zone and source. Example: zone matches the source, source
     * not controllable, zone unpowered: play/pause is enabled so the zone can be turned on. The
     * same zone powered: play/pause is disabled.
     */
    @Override
    public void updateControlButtonsView(@NonNull AudioZoneItem selectedZone, AudioSourceItem selectedSource,
                                         boolean selectedZoneMatchesCurrentSource) {
        // Both button and glyph are enabled or disabled together so the icon's look follows the
        // button.
        boolean isPlayPauseEnabled = selectedZoneMatchesCurrentSource && (selectedSource.isControllable() || !selectedZone.isPowered());
        // Prev/next also need canSkip or canSkipBack below, so a powered, matching zone can still
        // have either one disabled.
        boolean isPrevNextEnabled = selectedZoneMatchesCurrentSource && selectedZone.isPowered();

        // One glyph drives both the expanded and collapsed play buttons.
        int playPauseButtonGlyphId = AudioUtils.getPlayStateControlGlyph(selectedZone, selectedSource);
        String playPauseTalkBackTextId = getString(
                AudioUtils.getPlayPauseContainerTalkBackDescription(selectedZone, selectedSource));

        mAudioContentBinding.audioPlayButtonGlyph.setImageResource(playPauseButtonGlyphId);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonGlyphCollapsed.setImageResource(playPauseButtonGlyphId);

        mAudioContentBinding.audioPlayButton.setEnabled(isPlayPauseEnabled);
        mAudioContentBinding.audioPlayButton.setContentDescription(playPauseTalkBackTextId);
        mAudioContentBinding.audioPlayButtonGlyph.setEnabled(isPlayPauseEnabled);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonCollapsed.setEnabled(isPlayPauseEnabled);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonCollapsed.setContentDescription(playPauseTalkBackTextId);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioPlayButtonGlyphCollapsed.setEnabled(isPlayPauseEnabled);
        // Play bars animate only when the source is playing and the zone has power.
        mAudioContentBinding.audioSourcePlayBars.show(selectedSource.isPlaying() && selectedZone.isPowered());
        // INVISIBLE rather than GONE keeps the play button where it is when a source has no
        // back/next controls.
        mAudioContentBinding.audioNextButton.setVisibility(selectedSource.supportsBackNextControls() ? View.VISIBLE : View.INVISIBLE);
        mAudioContentBinding.audioPrevButton.setVisibility(selectedSource.supportsBackNextControls() ? View.VISIBLE : View.INVISIBLE);

        mAudioContentBinding.audioNextButton.setEnabled(isPrevNextEnabled && selectedSource.canSkip());
        mAudioContentBinding.audioNextButtonGlyph.setEnabled(isPrevNextEnabled && selectedSource.canSkip());

        mAudioContentBinding.audioPrevButton.setEnabled(isPrevNextEnabled && selectedSource.canSkipBack());
        mAudioContentBinding.audioPrevButtonGlyph.setEnabled(isPrevNextEnabled && selectedSource.canSkipBack());

        // The options button is shown only for the zone's current source, and tapping it needs the
        // zone to be powered.
        mAudioContentBinding.audioSourceOptionsButton.setVisibility(selectedZoneMatchesCurrentSource ? View.VISIBLE : View.INVISIBLE);
        mAudioContentBinding.audioSourceOptionsButton.setEnabled(selectedZone.isPowered());
        mAudioContentBinding.audioSourceOptionsButtonGlyph.setEnabled(selectedZone.isPowered());

        // Unhighlight play state of current source.
        mAudioSourcesAndFavoritesAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the source playing in a powered zone. The zone selector text depends on how many zones
     * are powered. Volume changes need write permission.
     */
    @Override
    public void updateZoneOnView(@NonNull AudioZoneItem zone, @NonNull AudioSourceItem source, int numberOfPoweredZones) {
        mAudioPlaybackFragmentBinding.audioSelector.audioItemText.setText(AudioUtils.getZoneSelectorText(getContext(), source, zone, numberOfPoweredZones));
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setEnabled(hasSufficientPermissions(new AudioWritePermissionChecker()));
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setSpeakerClickable(true);

        AudioUtils.loadImage(getContext(), source, mAudioContentBinding.audioSourceImage,
                mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceImageCollapsed);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed.setText(source.getDisplayTextLine1());

        String line1 = source.getDisplayTextLine1();
        // setText runs only when the text changed, so repeated updates with the same metadata
        // leave the TextView untouched.
        if (!mAudioContentBinding.audioSourceTextLine1.getText().equals(line1)) {
            mAudioContentBinding.audioSourceTextLine1.setText(line1);
        }
        mAudioContentBinding.audioSourceTextLine1.setVisibility(View.VISIBLE);

        StringBuilder contentDescription = new StringBuilder();

        String nextArtist = source.getDisplayTextLine2();
        if (!mAudioContentBinding.audioSourceTextLine2.getText().equals(nextArtist)) {
            mAudioContentBinding.audioSourceTextLine2.setText(nextArtist);
        }
        contentDescription.append(getString(R.string.audio_accessibility_track_artist, nextArtist));

        nextArtist = source.getDisplayTextLine3();
        if (!mAudioContentBinding.audioSourceTextLine3.getText().equals(nextArtist)) {
            mAudioContentBinding.audioSourceTextLine3.setText(nextArtist);
        }
        contentDescription.append(getString(R.string.audio_accessibility_track_artist, nextArtist));

        mAudioContentBinding.trackAndArtistLayout.setContentDescription(contentDescription.toString());
        // Selects the four text views after a 1000 ms delay. resetAutoScrollText clears this same
        // selection.
        ViewUtils.postSelectOnTextViews(1000L,
                mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed,
                mAudioContentBinding.audioSourceTextLine1,
                mAudioContentBinding.audioSourceTextLine2,
                mAudioContentBinding.audioSourceTextLine3);
    }

    @Override
    public void updateZoneOffView(@NonNull AudioZoneItem zone) {
        mAudioPlaybackFragmentBinding.audioSelector.audioItemText.setText(zone.getName());
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setEnabled(false);

        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed.setText(R.string.audio_zone_off_press_play);
        mAudioContentBinding.audioSourceTextLine1.setVisibility(View.INVISIBLE);
        mAudioContentBinding.audioSourceTextLine2.setText(R.string.audio_zone_off_press_play);

        mAudioContentBinding.audioSourceImage.setImageResource(R.drawable.audio_default_thumb);
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceImageCollapsed.setImageResource(R.drawable.audio_default_thumb);
    }

    /**
     * The all-zones view always gets the full list. The per-zone adapter gets it only when
     * isMultipleZones is true; otherwise it gets an empty list, so no per-zone rows show for a
     * single zone.
     */
    @Override
    public void initVolumeView(List<AudioZoneVolumeAdapterItem> volumeData, boolean isMultipleZones) {
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.init(volumeData, mAudioContentBinding.audioVolumeContainer);
        mAudioZoneVolumesAdapter.setZonesList(isMultipleZones ? volumeData : new ArrayList<>());
        mAudioZoneVolumesAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the all-zones view from its current data without re-initialising it.
     */
    @Override
    public void updateVolumeView() {
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.update();
    }

    /**
     * Rebinds every per-zone row from the list already in the adapter.
     */
    @Override
    public void updateZoneVolumesAdapter() {
        mAudioZoneVolumesAdapter.notifyDataSetChanged();
    }

    /**
     * Showing is immediate. Hiding plays a fade-out lasting 300 ms when animate is true, or 0 ms
     * otherwise, and sets GONE only when the animation ends. The other steps also turn on the
     * label, percent, divider and touch listening on the volume container while the list is shown.
     */
    @Override
    public void showMultipleVolumesView(boolean show, boolean animate) {
        if (show) {
            mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setVisibility(View.VISIBLE);
        } else {
            Animation fadeOut = AnimationUtils.loadAnimation(getContext(), com.lorvirio.alarmmobile.commonui.R.anim.fade_out);
            fadeOut.setDuration(animate ? 300L : 0L);
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is applied after the fade so the list stays visible while it fades.
                    // clearAnimation stops the finished animation from staying attached to the
                    // view.
                    mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setVisibility(View.GONE);
                    mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.startAnimation(fadeOut);
        }
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setTextVisibility(show ? View.VISIBLE : View.GONE);
        mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.showPercent(show);
        mAudioContentBinding.singleZoneVolumesContainer.audioVolumeDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        mAudioContentBinding.audioVolumeContainer.setListening(show);
        // The activity may be missing when the fragment is not attached. Otherwise the volume
        // container gets activity touch events only while the multiple-zone list is shown.
        if (getAlarmActivity() != null) {
            getAlarmActivity().setTouchEventObserver(show ? mAudioContentBinding.audioVolumeContainer : null);
        }
    }

    /**
     * Replaces the sources list with the no-favorites message. showSourcesAndFavoritesList
     * reverses this.
     */
    @Override
    public void showNoFavoritesMessage() {
        mAudioPlaybackFragmentBinding.audioNoFavoritesContainer.getRoot().setVisibility(View.VISIBLE);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setVisibility(View.GONE);
    }

    /**
     * The adapter keeps the lists it is given, then everything is rebound. The selected zone's
     * source id and power state decide which source row is highlighted.
     */
    @Override
    public void showSourcesAndFavoritesList(List<AudioSourceItem> sourceItems, List<AudioFavoriteItem> favoriteItems,
                                            String selectedZoneUniqueSourceId, boolean selectedZoneIsOn) {
        mAudioPlaybackFragmentBinding.audioNoFavoritesContainer.getRoot().setVisibility(View.GONE);
        mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setVisibility(View.VISIBLE);
        mAudioSourcesAndFavoritesAdapter.setItems(sourceItems, favoriteItems,
                selectedZoneUniqueSourceId, selectedZoneIsOn);
        mAudioSourcesAndFavoritesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSourceOptionsDialog(@NonNull AudioSourceItem item, @NonNull AudioZoneItem selectedZone) {
        // Request code 0 sends the result to the source branch of onDialogFinished.
        showFragmentDialog(AudioOptionsBottomSheetDialogFragment.newInstance(this,
                0, selectedZone, item));
    }

    @Override
    public void showFavoriteOptionsDialog(@NonNull AudioFavoriteItem favoriteItem,
                                          @NonNull AudioZoneItem zone, @NonNull AudioConnectionTypeEnum connectionType) {
        // Request code 1 sends the result to the favorite branch of onDialogFinished.
        showFragmentDialog(AudioOptionsBottomSheetDialogFragment.newInstance(this,
                1, zone, favoriteItem, connectionType));
    }

    @Override
    public void launchAudioChooseZonesForSourcesFragment(String sourceUniqueId) {
        startNewFragment(AudioCastingFragment.newInstance(sourceUniqueId), true);
    }

    @Override
    public void launchAudioProvisioningFragment() {
        startNewFragment(AudioProvisioningFragment.newInstance(true), true);
    }

    @Override
    public void launchAudioSelectZoneOrRoomFragment(int audioControllerId) {
        startNewFragment(SelectAudioZoneOrRoomFragment.newInstance(true, audioControllerId), true);
    }

    /**
     * Returns the device selector's selected index for AudioZoneItem, or 0 when there is no
     * selector.
     */
    @Override
    public int getSelectedZoneId() {
        return deviceSelector != null ? deviceSelector.getSelectedIndex(AudioZoneItem.class) : 0;
    }

    @NonNull
    @Override
    public AudioPlaybackPresenter createPresenter() {
        // The presenter is built from the application object.
        return new AudioPlaybackPresenterImpl(getAlarmApplication());
    }

    /**
     * Deselects the same four text views that updateZoneOnView selects after its delay.
     */
    @Override
    public void resetAutoScrollText() {
        mAudioPlaybackFragmentBinding.audioBottomSheetCollapsed.audioSourceNameCollapsed.setSelected(false);
        mAudioContentBinding.audioSourceTextLine1.setSelected(false);
        mAudioContentBinding.audioSourceTextLine2.setSelected(false);
        mAudioContentBinding.audioSourceTextLine3.setSelected(false);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    /**
     * The cast holds because both recyclers here use a LinearLayoutManager. An empty list reports
     * no completely visible position, which is not 0, so it returns false, as it does with no
     * layout manager.
     */
    private boolean isScrolledToTop(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        return layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * Detaches the listeners, adapters and touch observer before the views go away, because the
     * adapters outlive the view. The null checks cover a view that was never created. The bindings
     * are nulled last, after super.
     */
    @Override
    public void onDestroyView() {
        if(mAudioContentBinding != null) {
            mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.onViewDestroyed();
            mAudioContentBinding.singleZoneVolumesContainer.audioAllZonesVolume.setMultipleZoneVolumesListener(null);
            mAudioContentBinding.singleZoneVolumesContainer.audioSingleZoneVolumesRecyclerView.setAdapter(null);
            mAudioContentBinding.audioVolumeContainer.onViewDestroyed();
            if (getAlarmActivity() != null) {
                getAlarmActivity().setTouchEventObserver(null);
            }
        }
        if (mAudioPlaybackFragmentBinding != null) {
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.setAdapter(null);
            mAudioPlaybackFragmentBinding.audioSourcesRecyclerView.removeOnScrollListener(mScrollListener);
        }
        super.onDestroyView();
        mAudioContentBinding = null;
        mAudioPlaybackFragmentBinding = null;
    }

    /*
     Inner classes
    */
    private class AudioSourcesAndFavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Favorites and sources are kept apart. Favorites fill the first positions and sources
         * follow.
         */
        private List<AudioSourceItem> mmSourceItems = new ArrayList<>();
        private List<AudioFavoriteItem> mmFavoriteItems = new ArrayList<>();
        @Nullable
        private String mmSelectedUniqueId;
        private boolean mmSelectedZoneIsOn;
        private boolean mmIsEnabled = true;

        /**
         * Stores the given lists as they are without notifying; the caller must call
         * notifyDataSetChanged.
         */
        public void setItems(List<AudioSourceItem> sourceItems, List<AudioFavoriteItem> favoriteItems,
                             String selectedZoneUniqueSourceId, boolean selectedZoneIsOn) {
            mmSourceItems = sourceItems;
            mmFavoriteItems = favoriteItems;
            mmSelectedZoneIsOn = selectedZoneIsOn;
            mmSelectedUniqueId = selectedZoneUniqueSourceId;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new AudioSourceFavoriteViewHolder(AudioSourceFavoriteItemBinding.inflate(inflater, parent, false));
        }

        /**
         * Maps a flat position onto the two lists. Example: 2 favorites and 3 sources give
         * favorites at 0–1 and sources at 2–4, where position 3 maps to source index 1.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < mmFavoriteItems.size()) {
                bindAudioFavoriteViewHolder((AudioSourceFavoriteViewHolder) holder, mmFavoriteItems.get(position));
            } else {
                bindAudioSourceViewHolder((AudioSourceFavoriteViewHolder) holder, mmSourceItems.get(position - mmFavoriteItems.size()));
            }
        }

        /**
         * Rows are recycled, so each bind resets the holder first. The source row is bolded only
         * when the selected zone is on and its unique id equals the zone's current source id. Play
         * bars appear only if it is also playing.
         */
        private void bindAudioSourceViewHolder(AudioSourceFavoriteViewHolder holder, AudioSourceItem item) {
            holder.setToInitialState();
            holder.update(item, mmIsEnabled, false);

            if (mmSelectedZoneIsOn && item.getUniqueId().equals(mmSelectedUniqueId)) {
                holder.setSelected(item.isPlaying());
            }
        }

        /**
         * Favorite rows are never highlighted.
         */
        private void bindAudioFavoriteViewHolder(AudioSourceFavoriteViewHolder holder, AudioFavoriteItem item) {
            holder.setToInitialState();
            holder.update(item, mmIsEnabled, true);
        }

        @Override
        public int getItemCount() {
            // The sum of both lists, matching the position split in onBindViewHolder.
            return mmSourceItems.size() + mmFavoriteItems.size();
        }

        /**
         * Rebinds every row so the new enabled state reaches the click listeners and the more
         * button.
         */
        public void setEnabled(boolean enabled) {
            mmIsEnabled = enabled;
            notifyDataSetChanged();
        }
    }

    /**
     * One row layout serves both sources and favorites; the isFavorite flag in update picks the
     * presenter call.
     */
    private class AudioSourceFavoriteViewHolder extends RecyclerView.ViewHolder {

        private final AudioSourceFavoriteItemBinding audioSourceFavoriteItemBinding;

        public AudioSourceFavoriteViewHolder(AudioSourceFavoriteItemBinding audioSourceFavoriteItemBinding) {
            super(audioSourceFavoriteItemBinding.getRoot());
            this.audioSourceFavoriteItemBinding = audioSourceFavoriteItemBinding;
        }

        /**
         * Undoes what update and setSelected may have left on a recycled row: bold text, play
         * bars, a hidden more button, old listeners and non-clickable state.
         */
        public void setToInitialState() {
            audioSourceFavoriteItemBinding.audioSourceFavoriteGlyph.setVisibility(View.VISIBLE);
            audioSourceFavoriteItemBinding.audioSourceFavoriteName.setTypeface(Typeface.DEFAULT);
            audioSourceFavoriteItemBinding.audioSourceFavoriteContentCreator.setTypeface(Typeface.DEFAULT);
            audioSourceFavoriteItemBinding.audioSourceFavoritePlayBars.setVisibility(View.INVISIBLE);
            audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setVisibility(View.VISIBLE);

            audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setOnClickListener(null);
            itemView.setOnClickListener(null);
            itemView.setClickable(true);
        }

        /**
         * Fills the row through AudioUtils. A disabled adapter or missing write permission makes
         * the row non-clickable, hides the more button and returns before any listener is set. The
         * reset listeners stay null in that case.
         */
        public void update(final AudioSourceFavoriteItem item, boolean isEnabled, final boolean isFavorite) {
            AudioUtils.updateSourceFavoriteView(
                    getContext(),
                    item,
                    audioSourceFavoriteItemBinding.audioSourceFavoriteName,
                    audioSourceFavoriteItemBinding.audioSourceFavoriteContentCreator,
                    audioSourceFavoriteItemBinding.audioSourceFavoriteGlyph,
                    true);

            if (!isEnabled || !hasSufficientPermissions(new AudioWritePermissionChecker())) {
                itemView.setClickable(false);
                audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setVisibility(View.INVISIBLE);
                return;
            }

            // The cast matches the type the adapter passed with isFavorite, since favorites and
            // sources are bound through different methods.
            itemView.setOnClickListener(v -> {
                        if (isFavorite) {
                            getPresenter().onFavoriteItemSelected((AudioFavoriteItem) item);
                        } else {
                            getPresenter().onSourceItemSelected((AudioSourceItem) item);
                        }
                    }
            );

            audioSourceFavoriteItemBinding.audioSourceFavoriteMoreButton.setOnClickListener(v -> {
                if (isFavorite) {
                    getPresenter().onFavoriteOptionsButtonClicked((AudioFavoriteItem) item);
                } else {
                    getPresenter().onSourceOptionsButtonClicked((AudioSourceItem) item);
                }
            });
        }

        /**
         * Bold is applied whenever this is called, even when the source is not playing. Play bars
         * replace the glyph only when isSelected is true.
         */
        public void setSelected(boolean isSelected) {
            audioSourceFavoriteItemBinding.audioSourceFavoriteName.setTypeface(null, Typeface.BOLD);
            audioSourceFavoriteItemBinding.audioSourceFavoriteContentCreator.setTypeface(null, Typeface.BOLD);

            if (isSelected) {
                audioSourceFavoriteItemBinding.audioSourceFavoriteGlyph.setVisibility(View.INVISIBLE);
                audioSourceFavoriteItemBinding.audioSourceFavoritePlayBars.setVisibility(View.VISIBLE);
                audioSourceFavoriteItemBinding.audioSourceFavoritePlayBars.show(true);
            }
        }
    }

    /**
     * Row for one zone's volume. Each change goes to the presenter along with the item it belongs
     * to.
     */
    private class AudioZoneVolumeViewHolder extends RecyclerView.ViewHolder {
        private final AudioSingleZoneVolumeItemBinding audioSingleZoneVolumeItemBinding;

        public AudioZoneVolumeViewHolder(AudioSingleZoneVolumeItemBinding audioSingleZoneVolumeItemBinding) {
            super(audioSingleZoneVolumeItemBinding.getRoot());
            this.audioSingleZoneVolumeItemBinding = audioSingleZoneVolumeItemBinding;
        }

        /**
         * A new listener is set on every bind, so a recycled view always reports for the item it
         * now shows.
         */
        public void update(final AudioZoneVolumeAdapterItem item) {
            audioSingleZoneVolumeItemBinding.audioVolumeView.update(item);
            audioSingleZoneVolumeItemBinding.audioVolumeView.setText(item.getName());
            audioSingleZoneVolumeItemBinding.audioVolumeView.setTextVisibility(View.VISIBLE);
            audioSingleZoneVolumeItemBinding.audioVolumeView.setListener(new AudioVolumeView.Listener() {
                @Override
                public void onSpeakerButtonClicked() {

                }

                @Override
                public void onVolumeChanged(int level) {
                    // Intermediate drag value: the false flag marks the change as not final.
                    getPresenter().onSingleZoneVolumeChanged(item, level, false);
                }

                @Override
                public void onStartTrackingVolume() {

                }

                @Override
                public void onStopTrackingVolume(int level) {
                    // The value when the drag ends is sent with true to mark the completed change.
                    getPresenter().onSingleZoneVolumeChanged(item, level, true);
                }

                @Override
                public void onMuteClicked(boolean shouldMute) {
                    getPresenter().onSingleZoneMuteClicked(item, shouldMute);
                }
            });
        }
    }

    private class AudioZoneVolumesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<AudioZoneVolumeAdapterItem> mmItems = new ArrayList<>();

        /**
         * Stores the reference without notifying; initVolumeView notifies right after.
         */
        public void setZonesList(List<AudioZoneVolumeAdapterItem> items) {
            mmItems = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            return new AudioZoneVolumeViewHolder(AudioSingleZoneVolumeItemBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AudioZoneVolumeViewHolder) holder).update(mmItems.get(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list, since setZonesList accepts whatever it is given.
            return mmItems == null ? 0 : mmItems.size();
        }
    }
}
