/*
 * Shared base for video screens built on the MVP fragment stack. It fixes default action-bar
 * traits for them: titled, no history, no shadow, the video menu title, a page fragment, and no
 * property-driven updates. Resume and pause keep mIsVisibleToUser in step and pass each change to
 * the onFragmentVisibilityChanged hook that subclasses override. The back-arrow flag is read from
 * the arguments at creation and can be cleared later, which also removes the argument. Camera
 * selections are written per account id through a local camera settings manager that is fetched
 * lazily.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.singleton.BottomNavMenuItemTracker;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;
import com.lorvirio.alarmmobile.util.thread.MVPHandler;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

public abstract class BaseVideoFragmentMvp<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>> extends AlarmMvpFragment<C, V, P> {

    /**
     * Set from the EXTRA_SHOW_BACK_ARROW argument in onCreate and by setShowBackArrow, and
     * reported by showBackArrow.
     */
    protected boolean mShowBackArrow = false;
    /**
     * True between onResume and onPause; setFirstVisibleFragment can also raise it before the
     * first resume without calling the hook.
     */
    protected boolean mIsVisibleToUser;
    protected MVPHandler mUiThreadHandler;

    protected String mTitle;
    private LocalCameraSettingsManager mLocalCameraSettingsManager;

    public BaseVideoFragmentMvp() {
        super();
    }

    public BaseVideoFragmentMvp(int contentLayoutResId) {
        super(contentLayoutResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the handler is already non-null for the rest of
        // creation.
        mUiThreadHandler = new UiThreadHandler();
        super.onCreate(savedInstanceState);
        // Reset on every creation; while it stays empty, a nested fragment borrows its parent's
        // title in getTitleString.
        mTitle = "";
        mShowBackArrow = BundleUtils.getBoolean(getArguments(), "EXTRA_SHOW_BACK_ARROW");
    }

    @Override
    public String getTitleString() {
        if (super.isDirectlyAttachedToActivity()) {
            return mTitle;
        } else if (StringUtils.isNullOrEmpty(mTitle)) {
            // A nested fragment with no title of its own casts its parent to AlarmFragment, so
            // this path requires the parent to be one.
            return ((AlarmFragment)getParentFragment()).getTitleString();
        }
        return mTitle;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean showBackArrow() {
        return mShowBackArrow;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    @Override
    public boolean hasActionBarShadow() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsVisibleToUser = true;
        onFragmentVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsVisibleToUser = false;
        onFragmentVisibilityChanged(false);
    }

    protected LocalCameraSettingsManager getLocalCameraSettingsManager() {
        // Fetched from the holder on first use and then cached for this fragment instance.
        if (mLocalCameraSettingsManager == null) {
            mLocalCameraSettingsManager = LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager();
        }
        return mLocalCameraSettingsManager;
    }

    protected void setSelectedLiveCameraMac(int accountId, String selectedLiveCameraMac) {
        getLocalCameraSettingsManager().setLastLiveCameraSelectedMac(accountId, selectedLiveCameraMac);
    }

    protected void setSelectedLiveCameraGroupId(int accountId, String liveCameraGroupId, boolean isAllCameras) {
        getLocalCameraSettingsManager().setLastLiveCameraGroupSelectedId(accountId, liveCameraGroupId, isAllCameras);
    }

    @Override
    public boolean isPageFragment() {
        return true;
    }

    @Override
    protected boolean shouldUpdateForProperties() {
        return false;
    }

    protected void onFragmentVisibilityChanged(boolean isVisible) {
    }

    public void setFirstVisibleFragment() {
        mIsVisibleToUser = true;
    }

    public void setShowBackArrow(boolean showBackArrow) {
        mShowBackArrow = showBackArrow;
        // Clearing the flag also drops the argument, so a later onCreate, which reads the argument
        // again, does not bring the arrow back.
        if (!showBackArrow) {
            BundleUtils.getAndRemoveBoolean(getArguments(), "EXTRA_SHOW_BACK_ARROW");
        }
    }

    @Override
    public void startNewFragment(AlarmFragment newFragment, boolean addToBackStack) {
        // With bottom navigation active on the doorbell item, the parent tabs fragment's back
        // arrow is turned off before the new fragment is pushed.
        if (BottomNavUtils.isBottomNavActive() && BottomNavMenuItemTracker.INSTANCE.isVideoDoorbellMenuItem()) {
            Fragment parentFragment = getParentFragment();

            if (parentFragment instanceof AlarmTabsFragment) {
                ((AlarmTabsFragment) parentFragment).setShowBackArrow(false);
            }
        }
        super.startNewFragment(newFragment, addToBackStack);
    }
}
