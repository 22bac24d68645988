/*
 * Base fragment for the screen that searches for cameras not yet installed and lists the models
 * found. The presenter drives everything shown through the view methods: title, description,
 * spinner, list, searching card, header link and footer button. The fragment passes user actions
 * back to the presenter, including model clicks from the adapter, the header link, show all
 * devices and back. Whether the list allows installs comes from a cached installation progress
 * response. The presenter key includes the MODEL_NAME argument, so each model gets its own
 * presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.SelectCameraFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.InstallableModelItemView;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.adapter.SelectCameraRecyclerAdapter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.InstallableModel;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.SearchUninstalledDevicesClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.SearchUninstalledDevicesPresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.response.GetCameraInstallationProgressResponse;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.util.images.ImageLoader;
import com.lorvirio.alarmmobile.util.images.ImageUrl;

import java.util.List;

public abstract class
BaseSearchUninstalledDevicesFragment<C extends SearchUninstalledDevicesClient, V extends SearchUninstalledDevicesView<P>, P extends SearchUninstalledDevicesPresenter<V, C>>
        extends BaseCameraInstallationFragmentMVP<C, V, P>
        implements SearchUninstalledDevicesView<P>, SelectCameraRecyclerAdapter.SelectCameraRecyclerAdapterListener {

    /**
     * Created in onCreateView; the TextView and ProgressBar fields below point into its included
     * header.
     */
    protected SelectCameraFragmentBinding mBinding;
    protected SelectCameraRecyclerAdapter mAdapter;
    protected TextView mSelectCameraTitle;
    protected TextView mSelectCameraDescription;
    protected TextView mHeaderEndText;
    protected ProgressBar mProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass is still called for its side effects, but its returned view is dropped in
        // favour of this binding's root.
        super.onCreateView(inflater, container, savedInstanceState);

        mBinding = SelectCameraFragmentBinding.inflate(inflater, container, false);
        // The list does not start its own nested scrolling, so it scrolls with its parent layout.
        ViewCompat.setNestedScrollingEnabled(mBinding.selectCameraRecyclerView, false);

        mSelectCameraTitle = mBinding.include.cameraInstallationsHeaderTitle;
        mSelectCameraDescription = mBinding.include.cameraInstallationsHeaderDesc;
        mHeaderEndText = mBinding.include.cameraInstallationsHeaderEndText;
        mProgress = mBinding.include.cameraInstallationsHeaderLoadingSpinner;
        // Called during view creation, so an override of getHeaderEndText must not rely on state
        // set later.
        mHeaderEndText.setText(getHeaderEndText());

        mBinding.enterMacContainer.etEnterMac.setVisibility(View.GONE);

        mHeaderEndText.setOnClickListener(view -> getPresenter().onHeaderEndTextClicked());

        mBinding.showAllDevices.setOnClickListener(view -> getPresenter().onShowAllDevicesClicked());

        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is only created here, after onCreateView, so updateCamerasList called before
        // this point would find mAdapter null.
        initRecyclerView();
    }

    private void initRecyclerView() {
        mBinding.selectCameraRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // This fragment is the adapter's listener, so model taps arrive in onClick with the model
        // name.
        mAdapter = new SelectCameraRecyclerAdapter(this);
        mBinding.selectCameraRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(String modelName) {
        getPresenter().onInstallableModelClicked(modelName);
    }

    @Override
    public void navigateToNameCamera(final InstallableModel model) {
        startNewFragment(NameCameraFragment.newInstance(model), true);
    }

    @Override
    public void navigateToLedTutorial(final InstallableModel model) {
        startNewFragment(LedTutorialFragment.newInstance(model), true);
    }

    @Override
    public void showMessage(String stringResource) {
        showSnackbar(stringResource);
    }

    @Override
    public void loadImage(ImageView imageView, String modelName) {
        ImageLoader.clear(this, imageView);

        ImageUrl.getCameraModelImage(modelName)
                .downloadDrawableWith(this)
                .crossFade()
                .into(imageView);
    }

    @Override
    public void updateCamerasList(List<InstallableModelItemView> cameras) {
        // The cached response can be absent, for example before the progress request has returned.
        GetCameraInstallationProgressResponse getCameraInstallationProgressResponse = getCachedResponse(GetCameraInstallationProgressResponse.class);
        mAdapter.setCameraList(cameras, areInstallsAllowed(getCameraInstallationProgressResponse));
    }

    @Nullable
    private Boolean areInstallsAllowed(GetCameraInstallationProgressResponse getCameraInstallationProgressResponse) {
        if (getCameraInstallationProgressResponse == null) {
            return true;
        } else {
            return getCameraInstallationProgressResponse.getCanInstallAnotherDevice();
        }
    }

    @Override
    public void showProgress(boolean isVisible) {
        mProgress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitleSearchingForDevices() {
        mSelectCameraTitle.setText(R.string.camera_installations_searching_devices);
    }

    @Override
    public void setTitleNoDeviceFound() {
        mSelectCameraTitle.setText(getString(R.string.camera_installations_no_device_found));
    }

    @Override
    public void setTitleFoundDevices(int foundDevices) {
        // The count selects the plural form and is also formatted into it, so 3 picks the plural
        // for three and shows 3.
        mSelectCameraTitle.setText(getResources().getQuantityString(R.plurals.camera_installations_devices_found, foundDevices, foundDevices));
    }

    @Override
    public void setTitleFoundDevice() {
        mSelectCameraTitle.setText(getString(R.string.camera_installations_device_found));
    }

    @Override
    public void setDescriptionSearchingForDevices() {
        mSelectCameraDescription.setText(R.string.camera_installations_verify_camera_turned_on);
    }

    @Override
    public void setDescriptionNoDeviceFound() {
        mSelectCameraDescription.setText(getString(R.string.camera_installations_find_no_devices_message));
    }

    @Override
    public void setDescriptionFoundDevices() {
        mSelectCameraDescription.setText(getString(R.string.camera_installations_verify_mac_address));
    }

    @Override
    public void showFooterButton(boolean isVisible) {
        mBinding.showAllDevices.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showRecyclerView(boolean isVisible) {
        if (isVisible) {
            // The list fades in with a duration value of 200 using the shared fade-in animation.
            ViewUtils.showViewWithAnimation(mBinding.selectCameraRecyclerView, 200, com.lorvirio.alarmmobile.commonui.R.anim.fade_in);
        } else {
            // hidden without animation
            mBinding.selectCameraRecyclerView.clearAnimation();
            // INVISIBLE keeps the list's layout space, unlike the GONE used for the other views.
            mBinding.selectCameraRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSearchingCard(boolean isSearching) {
        mBinding.macIsSearching.setVisibility(isSearching ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSearchingCardLabel(String model) {
        mBinding.searchingText.setText(model);
    }

    @Override
    public void setSearchingCardIconVideoFeature() {
        mBinding.cameraImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHeaderEndText(boolean isVisible) {
        mHeaderEndText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    /**
     * Subclasses may override this to change the header link text.
     */
    protected String getHeaderEndText() {
        return getString(R.string.camera_installations_need_help);
    }

    @Override
    public boolean handleBackArrow() {
        // The presenter is told before the default back handling decides the return value.
        getPresenter().onBackPressed();

        return super.handleBackArrow();
    }

    @Override
    public boolean handleBackButton() {
        getPresenter().onBackPressed();

        return super.handleBackButton();
    }

    @Override
    public String getPresenterKey() {
        // Needs a non-null arguments bundle; a missing MODEL_NAME appends the text null to the
        // key.
        return super.getPresenterKey() + getArguments().getString("MODEL_NAME");
    }

}
