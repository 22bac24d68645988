/*
 * Drives navigation between post-installation steps for one camera at a given position in its step
 * list. Next and done only run a fragment transaction when the view exists and reports it is safe.
 * Otherwise they set a flag, and onResume retries; returning to the configure page takes
 * precedence over advancing. initOptionsMenu adds one item: skip when a subclass sets
 * mCanSkipStep, otherwise done on the last step and next before it. Skip acts as done on the last
 * step and as next elsewhere.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter;

import android.view.Menu;

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui.BasePostInstallationStepView;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor;
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl;

/**
 * Base presenter for post installation steps.  
 */
public abstract class BasePostInstallationStepPresenterImpl<V extends BasePostInstallationStepView, C extends AlarmClient> extends AlarmPresenterImpl<V,C> implements BasePostInstallationStepPresenter<V, C> {

    /**
     * Set when returning to the configure page had to be postponed; cleared once that navigation
     * actually runs.
     */
    private boolean mRemoveInOnResume;
    /**
     * Set when moving to the next step had to be postponed; cleared once the step change actually
     * runs.
     */
    private boolean mGoToNextStepInOnResume;
    /**
     * Starts false here; subclasses set it to offer the skip item instead of next or done.
     */
    protected boolean mCanSkipStep;
    protected SharedInstallingCamera mCamera;
    /**
     * Zero-based index of this step in the camera's post-installation step list.
     */
    protected int mPosition;

    public BasePostInstallationStepPresenterImpl(AlarmApplication application, IMultiSystemAccessManager alarmAccess, IRequestProcessor requestProcessor,
            SharedInstallingCamera camera, int position) {
        super(application, alarmAccess, requestProcessor);
        mRemoveInOnResume = false;
        mGoToNextStepInOnResume = false;
        mCanSkipStep = false;
        mCamera = camera;
        mPosition = position;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only one deferred navigation runs per resume, and the configure page wins if both flags
        // are set.
        if (mRemoveInOnResume) {
            attemptNavigationToConfigurePage();
        } else if (mGoToNextStepInOnResume){
            attemptNavigationToNextStep();
        }
    }

    @Override
    public void initOptionsMenu(BasePostInstallationStepView view, Menu menu) {
        if (mCanSkipStep) {
            view.addSkipMenuItem(menu);
        } else if (isLastPostInstallationStep()) {
            view.addDoneMenuItem(menu);
        } else {
            view.addNextMenuItem(menu);
        }
    }

    protected boolean isLastPostInstallationStep() {
        // With 3 steps, positions 2 and above count as last. With an empty list, size minus one is
        // -1, so every position counts as last.
        return mPosition >= mCamera.getPostInstallationSteps().size() - 1;
    }

    @SuppressWarnings("unused")
    @Override
    public void onBackPressed() {
        // nothing by default
    }

    @Override
    public void onNextClicked() {
        attemptNavigationToNextStep();
    }

    private void attemptNavigationToNextStep() {
        final BasePostInstallationStepView view = getView();
        // A missing view or an unsafe moment defers the move to onResume instead of dropping it.
        if (view == null || !view.isSafeToDoFragmentTransaction()) {
            mGoToNextStepInOnResume = true;
        } else {
            mGoToNextStepInOnResume = false;
            view.disableMenuButton();
            int nextView = mPosition + 1;
            if (nextView >= mCamera.getPostInstallationSteps().size()) {
                // Reached when next is used at or past the last step. For example, position 2 of 3
                // steps gives nextView 3, which throws.
                throw new IllegalStateException("We should not have a next button here if we are at or passed the last post installation step.");
            } else {
                view.goToStep(mCamera, nextView);
            }
        }
    }

    @Override
    public void onDoneClicked() {
        // The completion flag is set before navigation, so it stays set even when the return to
        // the configure page is deferred.
        mCamera.setPostInstallationComplete(true);
        getView().disableMenuButton();
        attemptNavigationToConfigurePage();
    }

    @Override
    public void onSkipClicked() {
        // The last step completes the flow; earlier steps simply advance, so skipping changes no
        // step data here.
        if (isLastPostInstallationStep()) {
            onDoneClicked();
        } else {
            onNextClicked();
        }
    }

    private void attemptNavigationToConfigurePage() {
        final BasePostInstallationStepView view = getView();
        if (view == null || !view.isSafeToDoFragmentTransaction()) {
            mRemoveInOnResume = true;
        } else {
            mRemoveInOnResume = false;
            view.goBackToConfigurePage();
        }
    }

}
