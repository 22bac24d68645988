/*
 * Hosts the video screen as a tabbed pager with up to two child pages: live cameras (tab id 0) and
 * saved clips (tab id 1). The tab list is built once from the user's permissions and cached, and
 * the pager adapter, the position and tab id mapping and the title logic all read that same list.
 * Tab ids are not positions: without live video permission, saved clips sits at position 0. On
 * start, one-shot argument flags can push a video settings screen on top. While the view exists,
 * child fragments are hooked to the app bar's scroll offsets and a video observer follows the
 * activity lifecycle.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveMultipleCamerasFragment;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.fragment.MVTULiveMultipleCamerasFragment;
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.video.manager.VideoLifeCycleObserver;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsManager;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.google.android.material.appbar.AppBarLayout;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/**
 * The tab state and helpers used here (mCurrentTabId, mShowBackArrow, mTitle,
 * alarmTabsFragmentBinding, getFragment, finishFragment) are inherited from AlarmTabsFragment.
 */
public class VideoFragmentMvp  extends AlarmTabsFragment implements AnalyticsFeatureScreen {

    /**
     * Arguments shared by every child tab; onCreate guarantees it is non-null and holds the
     * back-arrow flag before the tab list is built.
     */
    private Bundle mVideoFragmentArgs;

    public static VideoFragmentMvp newInstance(boolean showBackArrow) {
        VideoFragmentMvp videoFragment = new VideoFragmentMvp();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    /**
     * Also stores a flag asking live video to play the selected recording's camera, for readers of
     * this fragment's arguments.
     */
    public static VideoFragmentMvp newInstance(boolean showBackArrow, boolean playSelectedRecordingCameraInLive) {
        final VideoFragmentMvp videoFragment = new VideoFragmentMvp();
        final Bundle args = new Bundle();
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        args.putBoolean("PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE", playSelectedRecordingCameraInLive);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    /**
     * Uses the caller's bundle as is, so it may carry TAB_TO_LAUNCH, VIDEO_FRAGMENT_ARGS,
     * SHORTCUT_DETAILS or the video rules flags read later.
     */
    public static VideoFragmentMvp newInstance(Bundle args) {
        VideoFragmentMvp videoFragment = new VideoFragmentMvp();
        videoFragment.setArguments(args);
        return videoFragment;
    }

    /**
     * Tab id 1 is saved clips, so the pager opens on that page when the user has the permission.
     */
    public static VideoFragmentMvp newInstanceWithDefaultSavedClips() {
        VideoFragmentMvp videoFragment = new VideoFragmentMvp();
        Bundle args = new Bundle();
        args.putInt("TAB_TO_LAUNCH", 1);
        videoFragment.setArguments(args);
        return videoFragment;
    }

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "video";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to each child AlarmFragment through onNestedActivityResult, so nested
        // pages see results that arrive at this parent.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof AlarmFragment) {
                ((AlarmFragment) fragment).onNestedActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        final Bundle args = getArguments();
        // Each flag is taken and removed from the arguments, so the settings screen opens once and
        // not again on every later onStart.
        if (BundleUtils.getAndRemoveBoolean(args, "EXTRA_LAUNCH_VIDEO_RULES")) {
            launchVideoRulesViaVideoSettings();
        }
        if (BundleUtils.getAndRemoveBoolean(args, "EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE")) {
            launchVideoNewRuleViaVideoSettings();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Argument values come first, then a saved state overrides the tab id. Example:
        // newInstanceWithDefaultSavedClips sets 1, but after the user swipes to live and the
        // fragment is recreated, the saved 0 wins.
        final Bundle args = getArguments();
        if (args != null) {
            mCurrentTabId = args.getInt("TAB_TO_LAUNCH");
            mVideoFragmentArgs = args.getBundle("VIDEO_FRAGMENT_ARGS");
            mShowBackArrow = args.getBoolean("EXTRA_SHOW_BACK_ARROW");
        }
        if (mVideoFragmentArgs == null) {
            mVideoFragmentArgs = new Bundle();
        }

        // Copies the back-arrow choice into the shared child bundle, so children built from it
        // follow the parent's arrow setting.
        mVideoFragmentArgs.putBoolean("EXTRA_SHOW_BACK_ARROW", mShowBackArrow);

        if (savedInstanceState != null) {
            mCurrentTabId = savedInstanceState.getInt("EXTRA_CURRENT_TAB_ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View root = super.onCreateView(inflater, container, savedInstanceState);
        // Set after the superclass builds the view; getFragmentsToInitialize may later replace it
        // with a single child's title.
        mTitle = getString(R.string.menu_video);
        return root;
    }

    private VideoLifeCycleObserver mVideoLifeCycleObserver;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new observer is made for each view and removed in onDestroyView, so it stays on the
        // activity lifecycle only while this view exists.
        mVideoLifeCycleObserver = new VideoLifeCycleObserver(
                LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager()
        );
        mFragmentLifecycleCallbacks = new FragmentLifecycleCallbacks(alarmTabsFragmentBinding.appBarLayout);
        // Passing false watches only direct children, which are the pager pages, not fragments
        // nested deeper inside them.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, false);
        getAlarmActivity().getLifecycle().addObserver(mVideoLifeCycleObserver);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so a recreated fragment returns to the tab the user last selected.
        outState.putInt("EXTRA_CURRENT_TAB_ID", mCurrentTabId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes both registrations from onViewCreated, so nothing keeps this view's app bar or
        // its observer after the view is destroyed.
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
        mFragmentLifecycleCallbacks = null;
        getAlarmActivity().getLifecycle().removeObserver(mVideoLifeCycleObserver);
    }

    @Override
    ViewPager2.OnPageChangeCallback getOnPageListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(final int position) {

                // Converts the pager position to a tab id through the cached list before choosing
                // the behavior for that tab.
                mCurrentTabId = getTabIdFromPosition(position);
                switch (mCurrentTabId) {
                    case 0:
                        // Set visible live video selection bar if MVTU feature enabled
                        if (new MultiSystemAccessManager().hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker()))
                        {
                            // The selection bar appears only on the live tab, and only with MVTU
                            // permission; saved clips always hides it.
                            alarmTabsFragmentBinding.mvtuLayoutSelectionBar.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            alarmTabsFragmentBinding.mvtuLayoutSelectionBar.getRoot().setVisibility(View.GONE);
                        }
                        ADCAnalyticsUtils.feature("Video", "Feature Screen", "View Live Video");
                        break;

                    case 1:
                        alarmTabsFragmentBinding.mvtuLayoutSelectionBar.getRoot().setVisibility(View.GONE);
                        ADCAnalyticsUtils.feature("Video", "Feature Screen", "Toggle to Saved Video View");
                        break;
                }
            }
        };
    }

    /**
     * Builds the pager's child fragments from the cached tab list; each entry pairs a tab id with
     * the bundle for that page.
     */
    private static class NestedFragmentAdapter extends FragmentStateAdapter {

        private final List<AbstractMap.SimpleEntry<Integer, Bundle>> mFragmentsToInitialize;
        private final Bundle mArguments;

        public NestedFragmentAdapter(@NonNull Fragment parent, @NonNull List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize,
                Bundle arguments) {
            super(parent);
            mFragmentsToInitialize = fragmentsToInitialize;
            mArguments = arguments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            final AbstractMap.SimpleEntry<Integer, Bundle> entry = mFragmentsToInitialize.get(position);
            final int key = entry.getKey();
            final Bundle args = entry.getValue();
            BaseVideoFragmentMvp fragment;
            if (mArguments != null) {
                // Writes into the entry's bundle, which is the parent's shared args, so each page
                // built here updates the same back-arrow value.
                args.putBoolean("EXTRA_SHOW_BACK_ARROW", mArguments.getBoolean("EXTRA_SHOW_BACK_ARROW", false));
            }
            switch (key) {
                // Any key except 1 lands here, so tab id 0 gives the MVTU live fragment with MVTU
                // permission, or else the standard live fragment.
                default: {
                    if (new MultiSystemAccessManager().hasSufficientPermissions(new CanViewMobileVideoTabUpgradePermissionChecker())) {
                        fragment = MVTULiveMultipleCamerasFragment.Companion.newInstance(mArguments);
                    } else {
                        fragment = LiveMultipleCamerasFragment.newInstance(mArguments);
                    }
                    break;
                }

                case 1:
                    // Saved clips is built from the entry's bundle flag set above and always
                    // starts with the all-devices filter.
                    boolean shouldShowBackArrow = args.getBoolean("EXTRA_SHOW_BACK_ARROW", false);
                    fragment = SavedClipsVideoFragmentMvp.Companion.newInstance(VideoEventTypeFilterEnum.ALL_DEVICES.getValue(), shouldShowBackArrow);
            }

            // Marks whichever page sits at position 0, which is saved clips when live video is not
            // allowed.
            if (position == 0) {
                fragment.setFirstVisibleFragment();
            }
            return fragment;
        }

        @Override
        public int getItemCount() {
            return mFragmentsToInitialize.size();
        }
    }

    @Override
    FragmentStateAdapter getStateAdapter() {
        // Reads the same cached list as the id and position lookups, so pages, tab ids and titles
        // line up.
        return new NestedFragmentAdapter(this, getFragmentsToInitialize(), getArguments());
    }
    
    private List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize;

    @Override
    protected int getTabIdFromPosition(int position) {
        // Example: with only saved video permission, position 0 returns tab id 1.
        return getFragmentsToInitialize().get(position).getKey();
    }

    @Override
    protected int getPositionFromTabId(int tabId) {
        // Scans the cached list for the tab id; an id that has no page, such as 0 without live
        // permission, falls back to position 0.
        List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize = getFragmentsToInitialize();
        for (int i = 0; i < fragmentsToInitialize.size(); i++) {
            if (fragmentsToInitialize.get(i).getKey() == tabId) {
                return i;
            }
        }

        return 0; // default to first position
    }

    private List<AbstractMap.SimpleEntry<Integer, Bundle>> getFragmentsToInitialize() {
        // The list is built once on first call and then returned from the field, so its permission
        // checks and shortcut handling run a single time per instance.
        return new MultiSystemAccessManager().execWithPermissionsManager(permissionsManager -> {
            if (fragmentsToInitialize != null) {
                return fragmentsToInitialize;
            }
            fragmentsToInitialize = new ArrayList<>();
            if (hasLiveVideoPermission(permissionsManager)) {
                // Both entries share the one mVideoFragmentArgs bundle rather than each getting
                // its own copy.
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(0, mVideoFragmentArgs));
            } else if (getArguments() != null) {
                // Without live permission, the shortcut carried in the arguments, if any, is
                // passed to a helper that removes invalid shortcuts and shows a dialog.
                final ShortcutDetails shortcutDetails = getArguments().getParcelable("SHORTCUT_DETAILS");
                ShortcutUtils.removeInvalidShortcutAndShowDialog(getAlarmActivity(), shortcutDetails, new ShortcutPreferencesAdapterImpl(getAlarmActivity()));
            }

            if (hasSavedVideoPermission(permissionsManager)) {
                fragmentsToInitialize.add(new AbstractMap.SimpleEntry<>(1, mVideoFragmentArgs));
            }

            // With one page, the tab strip is hidden and the screen takes that page's title; with
            // zero pages nothing changes and the list stays empty.
            if (fragmentsToInitialize.size() == 1) {
                alarmTabsFragmentBinding.slidingTabLayout.setVisibility(View.GONE);
                useTitleResourceFromChild(fragmentsToInitialize.get(0).getKey());
            }
            return fragmentsToInitialize;
        });
    }

    private void useTitleResourceFromChild(int childTabId) {
        mTitle = getChildTitle(childTabId);
    }

    @Override
    protected String getChildTitle(int childTabId) {

        // Any tab id other than 0 or 1 gets an empty title.
        String title = "";

        switch (childTabId) {
            case 0:
                title = getString(R.string.video_live);
                break;
            case 1:
                // The saved clips title depends on whether the user has stories permission.
                title = SavedClipsVideoFragmentMvp.Companion.getTitle(requireContext(), hasPermissions(new StoriesPermissionsChecker()));
                break;
        }

        return title;
    }

    private boolean hasLiveVideoPermission(@NonNull PermissionsManager permissionsManager) {
        return new LiveVideoWritePermissionChecker().hasSufficientPermissions(permissionsManager);
    }

    private boolean hasSavedVideoPermission(@NonNull PermissionsManager permissionsManager) {
        return new SavedClipsHistoryPermissionsChecker().hasSufficientPermissions(permissionsManager);
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public boolean showBackArrow() {
        // Show back arrow if bottom nav is off, or if bottom nav is on and the back arrow was requested.
        return !BottomNavUtils.isBottomNavActive() || mShowBackArrow;
    }

    @Override
    public boolean handleBackArrow() {
        // With bottom navigation on, back goes through the activity, if it is still attached;
        // otherwise this fragment finishes itself. In both cases the event counts as handled.
        if (BottomNavUtils.isBottomNavActive()) {
            ComponentActivity alarmActivity = getAlarmActivity();
            if (alarmActivity != null) {
                alarmActivity.onBackPressed();
            }
        } else {
            finishFragment();
        }
        return true;
    }

    private void launchVideoRulesViaVideoSettings() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("EXTRA_LAUNCH_VIDEO_RULES", true);
        // The redesigned settings screen is used when its permission is granted, or else the old
        // one; the bundle asks it to open video rules at once.
        AlarmFragment videoSettingsFragment = hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker()) ?
                VideoSettingsFragment.newInstance(bundle) : VideoSettingsOldFragment.newInstance(bundle);
        startNewFragment(videoSettingsFragment, true);
    }

    private void launchVideoNewRuleViaVideoSettings() {
        Bundle bundle = new Bundle();
        // Same as above, but the flag asks the settings screen to start a new BAA rule.
        bundle.putBoolean("EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE", true);

        AlarmFragment videoSettingsFragment = hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker()) ?
                VideoSettingsFragment.newInstance(bundle) : VideoSettingsOldFragment.newInstance(bundle);
        startNewFragment(videoSettingsFragment, true);
    }

    /**
     * Attaches each child view that implements OnOffsetChangedListener to the app bar, so it gets
     * scroll offset changes while its view exists.
     */
    private static class FragmentLifecycleCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
        private final AppBarLayout mAppBarLayout;

        public FragmentLifecycleCallbacks(@NonNull AppBarLayout appBarLayout) {

            mAppBarLayout = appBarLayout;
        }

        @Override
        public void onFragmentViewCreated(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment, @NonNull View view, @Nullable Bundle savedInstanceState) {
            if (fragment instanceof AppBarLayout.OnOffsetChangedListener) {
                mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener)fragment);
            }
        }

        @Override
        public void onFragmentViewDestroyed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
            if (fragment instanceof AppBarLayout.OnOffsetChangedListener) {
                // Removing the listener when the view goes stops the app bar from keeping a
                // destroyed child view.
                mAppBarLayout.removeOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener)fragment);
            }

        }
    }

    @Override
    public void scrollToTop() {
        // Passes the action to the fragment of the page now shown, if there is one.
        final AlarmFragment fragment = getFragment(alarmTabsFragmentBinding.viewPager.getCurrentItem());
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    public boolean handleBackButton() {
        final AlarmFragment fragment = getFragment(alarmTabsFragmentBinding.viewPager.getCurrentItem());
        // Returns false when no page fragment exists or it declines, so the back press goes on to
        // the caller.
        return fragment != null && fragment.handleBackButton();
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView; it is non-null only while the view
     * exists.
     */
    private FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = null;

}
