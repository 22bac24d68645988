/*
 * Base fragment for camera installation screens. It fixes the screen to portrait, shows a title
 * and back arrow, hides history and hides the keyboard on pause. A subclass that returns true from
 * hasNextButton gets a Next menu item, and clicks on it go to onNextButtonClicked.
 * enableNextButton and disableNextButton switch that item's action view on or off. The helper for
 * cameras being installed is fetched for the selected customer.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamerasHelper;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmMvpFragment;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter;
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView;

public abstract class BaseCameraInstallationFragmentMVP<C extends AlarmClient, V extends AlarmView<P>, P extends AlarmPresenter<V, C>>
        extends AlarmMvpFragment<C, V, P> {

    /**
     * Stays null until initOptionsMenu adds the item, so enabling or disabling before then, or
     * when hasNextButton is false, does nothing.
     */
    protected MenuItem mNextButton;

    public BaseCameraInstallationFragmentMVP() {
        super();
    }

    public BaseCameraInstallationFragmentMVP(int contentViewResId) {
        super(contentViewResId);
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        super.initOptionsMenu(menu, inflater);
        if (hasNextButton()) {
            // Menu item id 1; the item's action view, not the item itself, receives the click
            // listener.
            mNextButton = addStringMenuItem(menu, 1, R.string.camera_installations_next);

            mNextButton.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNextButtonClicked();
                }
            });
        }
    }

    /**
     * Subclasses override this to return true when they want the Next item added.
     */
    protected boolean hasNextButton() {
        return false;
    }

    /**
     * No-op by default; subclasses that show the Next button put their step logic here.
     */
    protected void onNextButtonClicked() {

    }

    public void enableNextButton() {
        if (mNextButton != null) {
            ViewExtensionsKt.setEnabledAndAlpha(mNextButton.getActionView(), true);
        }
    }

    public void disableNextButton() {
        if (mNextButton != null) {
            ViewExtensionsKt.setEnabledAndAlpha(mNextButton.getActionView(), false);
        }
    }

    @Override
    public void hideKeyboard() {
        if (getAlarmActivity() != null) {
            getAlarmActivity().hideKeyboard();
        }
    }

    @Override
    public boolean locksToPortrait() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public int getTitleResource() {
        return R.string.camera_installations_add_devices_title;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_video;
    }

    /**
     * Looked up again on every call using the currently selected customer id, so the result
     * follows customer changes.
     */
    public SharedInstallingCamerasHelper getSharedCameraHelper() {
        return CameraInstallationFlowManager.getSharedInstallingCamerasHelper(getSelectedCustomerId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs after the superclass pause so the keyboard is not left open over the next screen.
        hideKeyboard();
    }
}
