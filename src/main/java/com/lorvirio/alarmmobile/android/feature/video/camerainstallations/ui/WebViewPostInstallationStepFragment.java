/*
 * Shows one camera post-installation step in a web view and moves the user through the camera's
 * list of such steps by position. The camera and its step index come in through the fragment
 * arguments and are read back when the web view is inflated. Each step either opens the next
 * step's own fragment or, on the last step, marks post-installation complete and returns to the
 * camera configuration screen. Skipping from the menu and finishing inside the web view follow the
 * same advance path but log different analytics values.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep;
import com.lorvirio.alarmmobile.model.shared.businessobject.WebViewAppCodeEnum;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.util.List;

public class WebViewPostInstallationStepFragment extends BaseWebViewInstallationFragment {

    /**
     * Read from the arguments in inflateWebView; later methods dereference it without a null
     * check.
     */
    private SharedInstallingCamera mCamera;
    /**
     * Zero-based index into mCamera's post-installation steps.
     */
    private int mPosition;

    /**
     * The keys written here must match the ones read in inflateWebView.
     */
    public static WebViewPostInstallationStepFragment newInstance(SharedInstallingCamera camera, int position) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_CAMERA", camera);
        bundle.putInt("EXTRA_POSITION", position);

        WebViewPostInstallationStepFragment fragment = new WebViewPostInstallationStepFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View inflateWebView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View retVal = super.inflateWebView(inflater, container, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            mCamera = arguments.getParcelable("EXTRA_CAMERA");
            mPosition = arguments.getInt("EXTRA_POSITION");
            // The base class field is set to the camera identifier so the web view is tied to this
            // camera.
            mSpecificId = mCamera.getIdentifier();
        }

        return retVal;
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // The last step gets Done and earlier ones get Next; with 3 steps, position 2 shows Done
        // and position 1 shows Next.
        if (mPosition >= (mCamera.getPostInstallationSteps().size() - 1))
            addDoneMenuItem(menu);
        else
            addNextMenuItem(menu);
    }

    @Override
    protected WebViewItemEnum getWebViewItemEnum() {
        List<PostInstallationStep> steps = mCamera.getPostInstallationSteps();
        // Rejects an index past the end before get() is called.
        if (steps.size() <= mPosition) {
            throw new IllegalArgumentException("Post installation steps should be larger than the passed " +
                    "in position.");
        }

        // Compares the underlying values rather than enum identity, and rejects steps that carry
        // no web view item.
        if (steps.get(mPosition).getWebViewItem().getValue() == WebViewItemEnum.NOT_SET.getValue()) {
            throw new IllegalArgumentException("The passed in post installation step does not have a " +
                    "WebViewItemEnum.");
        }

        return mCamera.getPostInstallationSteps().get(mPosition).getWebViewItem();
    }

    public void addNextMenuItem(Menu menu) {
        // Both menu items use the same skip label; only the item id and the action differ, and
        // each logs the step as skipped.
        addStringMenuItem(menu, 3, R.string.camera_installations_skip, view -> {
            logEvent(true);
            onPostInstallationStepNextClicked();
        });
    }

    public void addDoneMenuItem(Menu menu) {
        addStringMenuItem(menu, 4, R.string.camera_installations_skip, view -> {
            logEvent(true);
            onPostInstallationStepDoneClicked();
        });
    }

    private void addStringMenuItem(Menu menu, int itemId, int stringRes, View.OnClickListener onClickListener) {
        // The base overload creates the item, and the listener goes on its action view rather than
        // on the menu item.
        addStringMenuItem(menu, itemId, stringRes).getActionView().setOnClickListener(onClickListener);
    }

    public void onPostInstallationStepNextClicked() {
        int newPosition = mPosition + 1;
        // Past the last step there is no next fragment, so the call does nothing.
        if (newPosition >= mCamera.getPostInstallationSteps().size())
            return;

        startNewFragment(mCamera.getPostInstallationSteps().get(newPosition)
                .getPostInstallationFragment(mCamera, newPosition), true);
    }

    public void onPostInstallationStepDoneClicked() {
        // The flag is set before the pop so the configuration screen sees the step as complete.
        mCamera.setPostInstallationComplete(true);

        // With flags 0, popBackStack removes every entry above the ConfigureCameraFragment entry
        // and keeps that entry itself.
        if (isActiveFragment()) {
            // Go back to the camera config
            getParentFragmentManager()
                    .popBackStack(ConfigureCameraFragment.class.getCanonicalName(), 0);
        }
    }

    @Override
    public void finish(WebViewAppCodeEnum code, String data) {
        // Completing the web view counts as not skipped, then advances exactly as the menu would.
        logEvent(false);
        if (mPosition >= (mCamera.getPostInstallationSteps().size() - 1))
            onPostInstallationStepDoneClicked();
        else
            onPostInstallationStepNextClicked();
    }

    private void logEvent(boolean skipped) {
        // Only SVR_SETUP steps are tracked, and this call can throw in the same cases that
        // getWebViewItemEnum does.
        switch (getWebViewItemEnum()) {
            case SVR_SETUP:
                CameraInstallationsAnalyticsLogger.trackSvrPostInstall(skipped ? "Skip" : "No_Skip");
                break;
            default:
                break;
        }
    }
}
