/*
 * Shows the post-installation page that lists the recording rules of a newly installed camera,
 * where each rule has a configure button that opens a web view. newInstance stores the camera and
 * page position, and createPresenter reads them back to build the presenter. Once the presenter
 * has the rules, it calls showRecordingScheduleLayout to build the rows and hidePageProgress to
 * hide the progress bar. A configure click travels from RecordingScheduleHelper through
 * onConfigureButtonClick to the presenter, which answers with launchWebView.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.PostInstallationRecordingSchedulesBinding;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.SharedInstallingCamera;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client.PostInstallationStepRecordingScheduleClient;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepRecordingSchedulePresenter;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.presenter.PostInstallationStepRecordingSchedulePresenterImpl;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.util.RecordingScheduleHelper;
import com.lorvirio.alarmmobile.android.webservice.response.RecordingsListItem;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;

import java.util.List;

/**
 * This fragment sets the recording schedule for cameras that were installed.
 */
public class PostInstallationStepRecordingScheduleFragment extends BasePostInstallationStepFragment<PostInstallationStepRecordingScheduleClient, PostInstallationStepRecordingScheduleView, PostInstallationStepRecordingSchedulePresenter> implements PostInstallationStepRecordingScheduleView, RecordingScheduleHelper.ConfigureButtonClickListener
{
    /**
     * Set in onCreateView and cleared in onDestroyView; the view methods below use it without a
     * null check.
     */
    private PostInstallationRecordingSchedulesBinding binding;

    public static PostInstallationStepRecordingScheduleFragment newInstance(@NonNull SharedInstallingCamera selectedCamera, int position)
    {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_CAMERA", selectedCamera);
        args.putInt("EXTRA_POSITION", position);

        PostInstallationStepRecordingScheduleFragment fragment = new PostInstallationStepRecordingScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public PostInstallationStepRecordingSchedulePresenter createPresenter()
    {
        // Unlike the notification page, no page item is passed, and getArguments is used
        // unchecked, so the fragment must come from newInstance.
        Bundle args = getArguments();

        return new PostInstallationStepRecordingSchedulePresenterImpl(
                getAlarmApplication(),
                new MultiSystemAccessManager(),
                new RequestProcessor(),
                args.getParcelable("EXTRA_CAMERA"),
                args.getInt("EXTRA_POSITION"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = PostInstallationRecordingSchedulesBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Hide the schedule header and call out description.
        binding.recordingSchedulesLinearLayout.recordingSchedulesHeader.setVisibility(View.GONE);
        binding.callOutHeader.cameraInstallationsHeaderDesc.setVisibility(View.GONE);
        // The call-out header is reused as the page title and shows the recording rules string.
        binding.callOutHeader.cameraInstallationsHeaderTitle.setText(R.string.video_settings_recording_rules);
    }

    @Override
    public void hidePageProgress()
    {
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showRecordingScheduleLayout(List<RecordingsListItem> recordingRules)
    {
        // RecordingScheduleHelper fills the layout with rows for the given rules and reports
        // configure clicks back to this fragment, which is why the fragment implements
        // ConfigureButtonClickListener.
        RecordingScheduleHelper.getRecordingScheduleView(getAlarmActivity(), binding.recordingSchedulesLinearLayout.recordingSchedulesLayout, recordingRules, this);

        // The container is revealed only here, after its rows are in place.
        binding.recordingSchedulesContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public String getPresenterKey()
    {
        SharedInstallingCamera selectedCamera = getArguments().getParcelable("EXTRA_CAMERA");
        // This uses the same scheme as the notification page: the camera identifier is appended so
        // each camera's step keeps its own presenter.
        return super.getPresenterKey() + selectedCamera.getIdentifier();
    }

    @Override
    public void onConfigureButtonClick(int deviceId)
    {
        // The device id from the clicked row is passed on unchanged; the presenter decides what to
        // open and replies through launchWebView.
        getPresenter().onConfigurationButtonClick(deviceId);
    }

    @Override
    public void launchWebView(int appId, String url)
    {
        // appId is mapped back to a WebViewItemEnum. The web view is titled with the configure
        // string, the remaining arguments are fixed values, and the web view opens as a new
        // fragment.
        startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.fromInt(appId), url, R.string.recording_schedules_configure, "", -1, false, false, true), true);
    }
}
