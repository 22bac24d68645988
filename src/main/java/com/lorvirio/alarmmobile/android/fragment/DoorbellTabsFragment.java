/*
 * Hosts the doorbell screen as a pager of up to two child tabs: live video, which is always
 * present, and doorbell-only saved clips, which is added only when the saved-clips history
 * permission check passes. Factory arguments carry an optional device id and a back-arrow flag.
 * onCreate copies the flag into one shared Bundle, onCreateView reads the device id, and the
 * nested adapter builds each child from that data. The tab list is rebuilt on every call to
 * getFragmentsToInitialize, which also hides the tab strip and takes the child's title when only
 * one tab remains. Settings clicks are forwarded to a registered live child, and activity results
 * go to saved-clips children.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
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
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.VideoEventTypeFilterEnum;
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipsVideoFragmentMvp;
import com.lorvirio.alarmmobile.android.permission.SavedClipsHistoryPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.StoriesPermissionsChecker;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

public class DoorbellTabsFragment extends AlarmTabsFragment implements AnalyticsFeatureScreen {

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "doorbell camera";
    }

    /**
     * One Bundle reused by every tab entry, so writing the back-arrow flag into it, as onCreate
     * and createFragment do, changes it for all tabs at once.
     */
    private Bundle mChildFragmentArgs;
    private DoorbellFragment mDoorbellFragment;
    /**
     * The value -1 means no device id was given, and createFragment then uses the DoorbellFragment
     * factory that takes no id.
     */
    private int mDeviceId = -1;

    @Override
    public int getMenuTitleResource() {
        return R.string.doorbell;
    }

    /**
     * Stores DEVICE_ID so the live tab is built for that device.
     */
    @NonNull
    public static DoorbellTabsFragment newInstance(int deviceId, boolean showBackArrow) {
        Bundle args = new Bundle();
        args.putInt("DEVICE_ID", deviceId);
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        DoorbellTabsFragment fragment = new DoorbellTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves DEVICE_ID out, so onCreateView falls back to -1 and the live tab is built without a
     * device id.
     */
    @NonNull
    public static DoorbellTabsFragment newInstance(boolean showBackArrow) {
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow);
        DoorbellTabsFragment fragment = new DoorbellTabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mShowBackArrow = arguments.getBoolean("EXTRA_SHOW_BACK_ARROW");
        }

        // The null check keeps a Bundle this instance already holds instead of replacing it, so
        // entries built from it keep seeing the same object.
        if (mChildFragmentArgs == null) {
            mChildFragmentArgs = new Bundle();
        }
        mChildFragmentArgs.putBoolean("EXTRA_SHOW_BACK_ARROW", mShowBackArrow);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Read here, ahead of the base view setup, because createFragment picks its factory
            // from mDeviceId and never reads DEVICE_ID from the arguments itself.
            mDeviceId = args.getInt("DEVICE_ID", -1);
            mShowBackArrow = args.getBoolean("EXTRA_SHOW_BACK_ARROW");
        }
        View ret = super.onCreateView(inflater, container, savedInstanceState);
        mTitle = getString(R.string.doorbell);
        alarmTabsFragmentBinding.mvtuLayoutSelectionBar.getRoot().setVisibility(View.GONE);
        return ret;
    }

    @Override
    ViewPager2.OnPageChangeCallback getOnPageListener() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                //doesn't actually do anything.
            }

        };
    }

    @Override
    FragmentStateAdapter getStateAdapter() {
        // Each call builds a fresh adapter over a freshly computed tab list, so a change in the
        // saved-clips permission shows up only when a new adapter is made.
        return new NestedFragmentAdapter(getChildFragmentManager(),
                getLifecycle(),
                getFragmentsToInitialize());
    }

    private class NestedFragmentAdapter extends FragmentStateAdapter {

        private final List<AbstractMap.SimpleEntry<Integer, Bundle>> mFragmentsToInitialize;

        NestedFragmentAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<AbstractMap.SimpleEntry<Integer, Bundle>> fragmentsToInitialize) {
            super(fragmentManager, lifecycle);
            mFragmentsToInitialize = fragmentsToInitialize;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Position indexes the list from getFragmentsToInitialize. For example, with the
            // saved-clips permission, position 1 yields key TAB_INDEX_SAVED_VIDEO.
            AbstractMap.SimpleEntry<Integer, Bundle> positionAndArgs = mFragmentsToInitialize.get(position);
            int tabId = positionAndArgs.getKey();
            Bundle args = positionAndArgs.getValue();

            // getArguments here belongs to the enclosing DoorbellTabsFragment, and a missing flag
            // is written as false. Because args is the shared Bundle, the value reaches every tab.
            if (getArguments() != null) {
                // Propagate the back arrow argument of this fragment to the child arguments
                args.putBoolean("EXTRA_SHOW_BACK_ARROW", getArguments().getBoolean("EXTRA_SHOW_BACK_ARROW", false));
            }

            boolean showBackArrow = args.getBoolean("EXTRA_SHOW_BACK_ARROW");

            // Any key other than TAB_INDEX_SAVED_VIDEO falls through to the live tab via the
            // default branch.
            switch (tabId) {
                case TAB_INDEX_LIVE_VIDEO:
                default:
                    // Pass the device id only when one was given in the arguments
                    return mDeviceId != -1 ? DoorbellFragment.newInstance(mDeviceId, showBackArrow) : DoorbellFragment.newInstance(showBackArrow);
                case TAB_INDEX_SAVED_VIDEO:
                    return SavedClipsVideoFragmentMvp.Companion.newInstance(VideoEventTypeFilterEnum.DOORBELL_ONLY.getValue(), showBackArrow);
            }
        }

        @Override
        public int getItemCount() {
            return mFragmentsToInitialize.size();
        }
    }

    /**
     * Live video is always entry 0 and saved clips, when allowed, is entry 1, so each tab's key
     * equals its position. Besides returning the list, every call re-checks the permission and may
     * hide the tab strip and set mTitle; getTabIdFromPosition and getPositionFromTabId call it
     * too. Example: without the permission the list is [(0, mChildFragmentArgs)], the strip is
     * hidden and mTitle becomes the live video string.
     */
    private List<AbstractMap.SimpleEntry<Integer, Bundle>> getFragmentsToInitialize() {
        List<AbstractMap.SimpleEntry<Integer, Bundle>> entries = new ArrayList<>();
        entries.add(new AbstractMap.SimpleEntry<>(TAB_INDEX_LIVE_VIDEO, mChildFragmentArgs));

        if (hasSavedVideoPermission()) {
            entries.add(new AbstractMap.SimpleEntry<>(TAB_INDEX_SAVED_VIDEO, mChildFragmentArgs));
        }

        if (entries.size() == 1) {
            // When there is a single child tab, don't show tabs
            alarmTabsFragmentBinding.slidingTabLayout.setVisibility(View.GONE);
            useTitleResourceFromChild(entries.get(0).getKey());
        }

        return entries;
    }

    private void useTitleResourceFromChild(int tabId) {
        mTitle = getChildTitle(tabId);
    }

    /**
     * Tab ids stored as entry keys and switched on by createFragment and getChildTitle;
     * getChildTitle returns an empty title for any other id.
     */
    private static final int TAB_INDEX_LIVE_VIDEO = 0;
    private static final int TAB_INDEX_SAVED_VIDEO = 1;

    private boolean hasSavedVideoPermission() {
        return hasSufficientPermissions(new SavedClipsHistoryPermissionsChecker());
    }

    @Override
    protected int getTabIdFromPosition(int position) {
        return getFragmentsToInitialize().get(position).getKey();
    }

    @Override
    protected int getPositionFromTabId(int tabId) {
        // Linear search over the rebuilt list. Asking for TAB_INDEX_SAVED_VIDEO without the
        // permission finds nothing and returns 0, the live tab.
        List<AbstractMap.SimpleEntry<Integer, Bundle>> children = getFragmentsToInitialize();
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i).getKey() == tabId) {
                return i;
            }
        }

        // Fall back to the first tab
        return 0;
    }

    @NonNull
    @Override
    protected String getChildTitle(int tabId) {
        switch (tabId) {
            case TAB_INDEX_LIVE_VIDEO:
                return getString(R.string.video_live);

            case TAB_INDEX_SAVED_VIDEO:
                // The saved tab's title depends on whether the stories permission check passes.
                // requireContext throws IllegalStateException if the fragment is not attached.
                Context context = requireContext();
                boolean hasStories = hasPermissions(new StoriesPermissionsChecker());
                return SavedClipsVideoFragmentMvp.Companion.getTitle(context, hasStories);

            default:
                return "";
        }
    }

    /**
     * Holds the live child so a settings click from the saved tab can reach it.
     * unregisterDoorbellChild clears it, after which settingsMenuClickedFromSavedTab does nothing.
     */
    public void registerDoorbellChild(DoorbellFragment doorbellFragment) {
        mDoorbellFragment = doorbellFragment;
    }

    public void unregisterDoorbellChild() {
        mDoorbellFragment = null;
    }

    public void settingsMenuClickedFromSavedTab() {
        if (mDoorbellFragment != null) {
            mDoorbellFragment.settingsMenuClickedFromSavedTab();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This is needed to properly propagate the activity result to nested children
        List<Fragment> currentFragments = getChildFragmentManager().getFragments();

        // Only SavedClipsVideoFragmentMvp children receive the result, through
        // onNestedActivityResult; the live tab and any other child are skipped.
        for (Fragment fragment : currentFragments) {
            if (!(fragment instanceof SavedClipsVideoFragmentMvp)) {
                continue;
            }
            SavedClipsVideoFragmentMvp savedClipsVideoFragment = (SavedClipsVideoFragmentMvp) fragment;
            savedClipsVideoFragment.onNestedActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean showBackArrow() {
        // Show back arrow if we're in conventional view or it was requested as part of fragment arguments
        return !BottomNavUtils.isBottomNavActive() || mShowBackArrow;
    }

    @Override
    public boolean handleBackArrow() {
        // Returns true in both branches. When bottom nav is active but no activity is available,
        // nothing happens, yet the event is still reported as handled.
        if (BottomNavUtils.isBottomNavActive()) {
            // Pass the backPress event to the AlarmActivity, the same that would happen when the back button is clicked onscreen or in the hardware
            ComponentActivity activity = getAlarmActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else {
            // in conventional view, remove this fragment
            finishFragment();
        }
        // We've already performed the handleBackArrow operation ourselves
        return true;
    }
}
