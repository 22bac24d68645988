/*
 * Base fragment for post-installation step screens, driven by a presenter. When the options menu
 * is built, the presenter decides which of the Next, Done and Skip items to add by calling back
 * into this fragment. Each item forwards its click to the matching presenter method. goToStep
 * starts the fragment of another step chosen by index from the camera's step list.
 * goBackToConfigurePage returns to the configure camera screen. Both act only while this fragment
 * is active and its fragment manager has not saved state. Back arrow and back button first tell
 * the presenter, then fall through to the default handling.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.postinstallationsteps.PostInstallationStep;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.BasePostInstallationStepPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;

public abstract class BasePostInstallationStepFragment<C extends AlarmClient, V extends BasePostInstallationStepView<P>, P extends BasePostInstallationStepPresenter<V, C>>
        extends BaseCameraInstallationFragmentMVP<C, V, P>
        implements BasePostInstallationStepView<P> {

    /**
     * Each added item overwrites this field, so enableMenuButton and disableMenuButton act on the
     * most recently added item.
     */
    protected MenuItem mMenuItem;

    public BasePostInstallationStepFragment() {
        super();
    }

    public BasePostInstallationStepFragment(int contentViewResId) {
        super(contentViewResId);
    }

    @Override
    protected void initOptionsMenu(Menu menu, MenuInflater inflater) {
        super.initOptionsMenu(menu, inflater);
        // The superclass runs first, so a base Next button, if enabled, is added before any items
        // the presenter adds.
        getPresenter().initOptionsMenu(this, menu);
    }

    @Override
    public final void addNextMenuItem(Menu menu) {
        // Next, Done and Skip use ids 1, 2 and 3 respectively.
        addStringMenuItem(menu, 1, R.string.camera_installations_next, view -> getPresenter().onNextClicked());
    }

    @Override
    public final void addDoneMenuItem(Menu menu) {
        addStringMenuItem(menu, 2, R.string.camera_installations_done, view -> getPresenter().onDoneClicked());
    }

    @Override
    public final void addSkipMenuItem(Menu menu) {
        addStringMenuItem(menu, 3, R.string.camera_installations_skip, view -> getPresenter().onSkipClicked());
    }

    @Override
    public void goToStep(SharedInstallingCamera sharedInstallingCamera, final int goToIndex) {
        FragmentManager fragmentManager = getParentFragmentManager();
        // The step change is skipped, rather than done, once the fragment manager has saved its
        // state or this fragment is not active.
        if (isActiveFragment() && !fragmentManager.isStateSaved()) {
            // goToIndex must be a valid index into the camera's step list; List.get throws
            // IndexOutOfBoundsException otherwise.
            PostInstallationStep postInstallationStep = sharedInstallingCamera.getPostInstallationSteps().get(goToIndex);

            this.startNewFragment(postInstallationStep.getPostInstallationFragment(sharedInstallingCamera, goToIndex), true);
        }
    }

    @Override
    public boolean isSafeToDoFragmentTransaction() {
        FragmentManager fragmentManager = getParentFragmentManager();
        return (isActiveFragment() && !fragmentManager.isStateSaved());
    }

    @Override
    public void goBackToConfigurePage() {
        FragmentManager fragmentManager = getParentFragmentManager();
        if (isActiveFragment() && !fragmentManager.isStateSaved()) {
            // Flag 0 pops every entry above the one named after ConfigureCameraFragment, leaving
            // that screen on top.
            fragmentManager.popBackStack(ConfigureCameraFragment.class.getCanonicalName(), 0);
        }
    }

    private void addStringMenuItem(Menu menu, int id, int titleId, final View.OnClickListener onClickListener) {
        mMenuItem = addStringMenuItem(menu, id, titleId);

        mMenuItem.getActionView().setOnClickListener(onClickListener);
    }

    @Override
    public void disableMenuButton() {
        // A menu item must have been added first, since mMenuItem is null until then.
        View actionView = mMenuItem.getActionView();
        if (actionView != null) {
            ViewExtensionsKt.setEnabledAndAlpha(actionView, false);
        }
    }

    @Override
    public void enableMenuButton() {
        View actionView = mMenuItem.getActionView();
        if (actionView != null) {
            ViewExtensionsKt.setEnabledAndAlpha(actionView, true);
        }
    }

    @Override
    public boolean handleBackArrow() {
        // The presenter is told before the default handling decides the return value.
        getPresenter().onBackPressed();

        return super.handleBackArrow();
    }

    @Override
    public boolean handleBackButton() {
        getPresenter().onBackPressed();

        return super.handleBackButton();
    }

    @Override
    public int getTitleResource() {
        return R.string.camera_installations_additional_set_up;
    }

    @Override
    public boolean showBottomNavigationView() {
        // Read from the flow manager singleton each time it is asked.
        return CameraInstallationFlowManager.INSTANCE.getShouldShowBottomNavigationView();
    }

}
