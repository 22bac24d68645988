/*
 * Builds a video settings screen from the account's camera list. Each section (resolution, speaker
 * volume, calibration, privacy zones, SD card info, light, signal strength) has a header button
 * and a container that gets one row per camera supporting that feature. onStart fills the sections
 * from a cached GetCameraListResponse, or queues a GetCameraListRequest whose response comes back
 * through doHandleUpdate and rebuilds the same sections. Each container is paired with a
 * SlideUpDownAnimationHelper and a one-shot global layout listener that collapses it once
 * measured. Resolution choices live in a VideoResolutionMap and speaker volumes in the shared
 * LocalCameraSettingsManager; onStop persists both.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.DirectStreamResolutionEnum;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.CalibrateCameraItemBinding;
import com.lorvirio.alarmmobile.android.databinding.SeekbarSettingsLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.SettingsItemCameraItemBinding;
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsItemBinding;
import com.lorvirio.alarmmobile.android.databinding.VideoSettingsOldFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.AutoplayVideoHelper;
import com.lorvirio.alarmmobile.android.feature.video.autoplaysettings.view.AutoplayVideoSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.video.businessobject.CameraListItemExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage.ManageCameraGroupsFragment;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.CameraInstallationsAnalyticsLogger;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.permissions.RegisterVideoCameraInAppPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.util.CameraInstallationFlowManager;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager;
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder;
import com.lorvirio.alarmmobile.android.feature.video.familiarvehicle.permissions.FamiliarObjectClassificationBetaPermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.LightGuardSettingsHubFragment;
import com.lorvirio.alarmmobile.android.feature.video.settings.nest.view.NestSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.permission.MultiVideoDebugPermissionsChecker;
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.util.VideoResolutionMap;
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Old Video settings fragment.
 */
public class VideoSettingsOldFragment extends AlarmFragment
{
    /**
     * Bundle key that carries mRequestCamerasAfterCalibration across recreation; it is written in
     * onSaveInstanceState and read back in onCreate.
     */
    private static final String REQUEST_CAMERAS_AFTER_CALIBRATION = "REQUEST_CAMERAS_AFTER_CALIBRATION";

    /**
     * Volume units per seek bar step. Progress p maps to volume p * 0.5 + min, so a camera with
     * range 0 to 10 gets a bar of 20 steps.
     */
    private static final float AUDIO_STEP_SIZE = 0.5f;

    /**
     * Label of the resolution row whose dialog is open. The row click sets it together with
     * mCurrentCamera, and onDialogFinished rewrites its text after a choice.
     */
    private TextView mCurrentCameraSetting;
    private CameraListItem mCurrentCamera;
    /**
     * Per-camera resolution choices keyed by MAC address. The map is built from the session string
     * in onViewCreated and written back as a string in onStop.
     */
    private VideoResolutionMap mResolutionMap;

    /**
     * Each section has a listener and animation pair. The listener is registered when its section
     * is filled and removed in onDestroyView; the animation drives the header's expand and
     * collapse.
     */
    private CameraSettingGlobalLayoutListener mCalibrateCamerasLayoutListener;
    private SlideUpDownAnimationHelper mCalibrateCamerasAnimation;
    private CameraSettingGlobalLayoutListener mCameraSpeakerLayoutListener;
    private SlideUpDownAnimationHelper mCameraSpeakerAnimation;
    private CameraSettingGlobalLayoutListener mPrivacyZonesLayoutListener;
    private SlideUpDownAnimationHelper mPrivacyZonesAnimation;
    private CameraSettingGlobalLayoutListener mSdCardInfoLayoutListener;
    private SlideUpDownAnimationHelper mSdCardInfoAnimation;
    private CameraSettingGlobalLayoutListener mLightGuardLayoutListener;
    private SlideUpDownAnimationHelper mLightGuardAnimation;
    private CameraSettingGlobalLayoutListener mResolutionLayoutListener;
    private SlideUpDownAnimationHelper mResolutionAnimation;
    private CameraSettingGlobalLayoutListener mSignalStrengthLayoutListener;
    private SlideUpDownAnimationHelper mSignalStrengthAnimation;

    /**
     * Shared store obtained in onCreateView. Speaker volume reads and writes go through it, and
     * saveCameraSettings in onStop persists them.
     */
    private LocalCameraSettingsManager mCameraSettingsManager;
    /**
     * Set when a calibration row is clicked. On the next onStart with a cache present, it forces a
     * fresh camera list so the calibration date can change, and is then cleared.
     */
    private boolean mRequestCamerasAfterCalibration;

    /**
     * Holds a value only between onCreateView and onDestroyView; every init method and click
     * handler dereferences it.
     */
    private VideoSettingsOldFragmentBinding binding;

    public static VideoSettingsOldFragment newInstance() {
        return new VideoSettingsOldFragment();
    }

    /**
     * The extras become the arguments that onStart checks for the EXTRA_LAUNCH_VIDEO_RULES and
     * EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE flags.
     */
    public static VideoSettingsOldFragment newInstance(Bundle extras) {
        VideoSettingsOldFragment fragment = new VideoSettingsOldFragment();
        fragment.setArguments(extras);
        return fragment;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The flag is restored only on recreation; a fresh instance starts with false.
        if (savedInstanceState != null) {
            mRequestCamerasAfterCalibration = savedInstanceState.getBoolean(REQUEST_CAMERAS_AFTER_CALIBRATION);
        }
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The root is not attached here; the fragment framework adds the returned view to the
        // container.
        binding = VideoSettingsOldFragmentBinding.inflate(inflater, container, false);

        mCameraSettingsManager = LocalCameraSettingsManagerHolder.getLocalCameraSettingsManager();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from the resolutions stored in session info. This must exist before onStart,
        // because initResolutionLayout reads each camera's label from it.
        mResolutionMap = new VideoResolutionMap(getAlarmApplication().getSessionInfoAdapter().getVideoResolutions());

		LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        // Each helper ties a section's container to its header button, the button's glyph and the
        // view lifecycle, so the animation ends with the view rather than the fragment.
        mResolutionAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsResolutionLayout,
				binding.videoSettingsResolutionButton, binding.videoSettingsResolutionButtonGlyph, lifecycleOwner);
        mCameraSpeakerAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsCameraSpeakerLayout,
				binding.videoSettingsCameraSpeakerButton, binding.videoSettingsCameraSpeakerButtonGlyph, lifecycleOwner);

        mCalibrateCamerasAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsCalibrateCamerasLayout,
				binding.videoSettingsCalibrateCamerasButton, binding.videoSettingsCalibrateCamerasButtonGlyph, lifecycleOwner);
        mPrivacyZonesAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsPrivacyZonesLayout,
				binding.videoSettingsPrivacyZonesButton, binding.videoSettingsPrivacyZonesButtonGlyph, lifecycleOwner);
        mSdCardInfoAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsSdCardInfoLayout,
				binding.videoSettingsSdCardInfoButton, binding.videoSettingsSdCardInfoButtonGlyph, lifecycleOwner);
        mLightGuardAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsLightGuardLayout,
				binding.videoSettingsLightGuardButton, binding.videoSettingsLightGuardButtonGlyph, lifecycleOwner);
        mSignalStrengthAnimation = new SlideUpDownAnimationHelper(binding.videoSettingsSignalStrengthLayout,
				binding.videoSettingsSignalStrengthButton, binding.videoSettingsSignalStrengthButtonGlyph, lifecycleOwner);

        binding.nestSettingsButton.setOnClickListener(v -> startNewFragment(new NestSettingsFragment(), true));

        // A click is ignored while the container reports zero height, for example before its first
        // layout pass, so the animation never starts from an unmeasured size. The other section
        // headers below follow the same rule.
        binding.videoSettingsResolutionButton.setOnClickListener(v -> {
            if (binding.videoSettingsResolutionLayout.getHeight() > 0) {
                mResolutionAnimation.performAnimation();
            }
        });

        // Opens the recording rules web view with the video menu title. The rules screen can also
        // be opened directly from onStart through the launch flag.
        binding.videoSettingsSchedulesButton.setOnClickListener(v -> {
            EmberWebViewFragment webViewFragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.VIDEO_RULES, R.string.video_settings_recording_rules, getMenuTitleResource(), true, false, true);
            startNewFragment(webViewFragment, true);
        });

        binding.videoSettingsCameraSpeakerButton.setOnClickListener(v -> {
            if (binding.videoSettingsCameraSpeakerLayout.getHeight() > 0) {
                mCameraSpeakerAnimation.performAnimation();
            }
        });

        binding.videoSettingsCalibrateCamerasButton.setOnClickListener(v -> {
            if (binding.videoSettingsCalibrateCamerasLayout.getHeight() > 0) {
                mCalibrateCamerasAnimation.performAnimation();
            }
        });

        binding.videoSettingsPrivacyZonesButton.setOnClickListener(v -> {
            if (binding.videoSettingsPrivacyZonesLayout.getHeight() > 0) {
                mPrivacyZonesAnimation.performAnimation();
            }
        });

        binding.videoSettingsSdCardInfoButton.setOnClickListener(v -> {
            if (binding.videoSettingsSdCardInfoLayout.getHeight() > 0) {
                mSdCardInfoAnimation.performAnimation();
            }
        });

        binding.videoSettingsLightGuardButton.setOnClickListener(v -> {
            if (binding.videoSettingsLightGuardLayout.getHeight() > 0) {
                mLightGuardAnimation.performAnimation();
            }
        });

        binding.videoSettingsSignalStrengthButton.setOnClickListener(v -> {
            if (binding.videoSettingsSignalStrengthLayout.getHeight() > 0) {
                mSignalStrengthAnimation.performAnimation();
            }
        });

        // The listeners are only created here. Each init*Layout method registers its own listener
        // after adding rows, which works because onViewCreated runs before onStart fills the
        // sections.
        mCalibrateCamerasLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsCalibrateCamerasLayout, mCalibrateCamerasAnimation);
        mResolutionLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsResolutionLayout, mResolutionAnimation);
        mCameraSpeakerLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsCameraSpeakerLayout, mCameraSpeakerAnimation);
        mPrivacyZonesLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsPrivacyZonesLayout, mPrivacyZonesAnimation);
        mSdCardInfoLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsSdCardInfoLayout, mSdCardInfoAnimation);
        mLightGuardLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsLightGuardLayout, mLightGuardAnimation);
        mSignalStrengthLayoutListener = new CameraSettingGlobalLayoutListener(binding.videoSettingsSignalStrengthLayout, mSignalStrengthAnimation);

        // The add-camera entry and its divider appear only with the register-camera permission.
        // Otherwise they keep whatever visibility the layout gives them.
        if (hasRegisterCameraPermissions()) {
            binding.addCameraButtonDivider.setVisibility(View.VISIBLE);
            binding.addCameraButton.setVisibility(View.VISIBLE);

            binding.addCameraButton.setOnClickListener(v -> {
                // The add icon is swapped for a progress bar; handleNoConnection swaps it back if
                // the request path reports no connection.
                showAddCameraProgress(true);

                CameraInstallationsAnalyticsLogger.trackOpenVideoDeviceInstallationWizard("Video Settings");
                // The installation flow starts for the selected customer with an empty list.
                startNewFragment(CameraInstallationFlowManager.launchCameraInstallationFragment(getSelectedCustomerId(), new ArrayList<>()), true);
            });
        }

        initAutoplayLayout();
        initFamiliarVehicleLayout();
	}

    private void initAutoplayLayout() {
        // The helper decides from the multi-system access state. The click listener is attached
        // only when the entry ends up visible.
        boolean shouldShow = new AutoplayVideoHelper().shouldShowAutoplayVideoSettings(new MultiSystemAccessManager());
        binding.videoSettingsAutoplay.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
        if (binding.videoSettingsAutoplay.getVisibility() == View.VISIBLE) {
            binding.videoSettingsAutoplay.setOnClickListener(v -> {
                startNewFragment(new AutoplayVideoSettingsFragment(), true);
            });
        }
    }

    /**
     * Visibility follows the familiar-object beta permission. The listener is attached either way,
     * but it can only be reached while the entry is visible.
     */
    private void initFamiliarVehicleLayout() {
        binding.videoSettingsFamiliarVehicle.setVisibility(
                hasFamiliarVehiclePermissions() ? View.VISIBLE : View.GONE
        );

        binding.videoSettingsFamiliarVehicle.setOnClickListener(v -> {
            EmberWebViewFragment fragment = EmberWebViewFragment.newInstance(
                    WebViewItemEnum.EMBER_VIDEO_FAMILIAR_SUBJECTS,
                    com.lorvirio.alarmmobile.commonui.R.string.empty_string,
                    true, false, true
            );
            startNewFragment(fragment, true);
        });
    }

	/**
	 * Rebuilds the sections on every start: from the cache when one exists, otherwise from a new
	 * request. Afterwards it may jump straight into a rules screen requested by the arguments.
	 */
	@Override
	public void onStart() {
		super.onStart();

		GetCameraListResponse cachedResponse = getCachedResponse(GetCameraListResponse.class);

		// If cachedResponse is null, we don't have a cache so request the camera list.
		// Otherwise, handle the cache.
		if (cachedResponse != null) {
			List<CameraListItem> cachedCameraList = cachedResponse.getCameraList();

			// All seven sections are filled from the same cached list. Each call clears its
			// container first, so a later network response replaces these rows rather than adding
			// to them.
			initResolutionLayout(cachedCameraList);
			initCameraSpeakerLayout(cachedCameraList);
			initCalibrateCamerasLayout(cachedCameraList);
			initPrivacyZonesLayout(cachedCameraList);
			initSdCardInfoLayout(cachedCameraList);
			initLightGuardLayout(cachedCameraList);
			initSignalStrengthLayout(cachedCameraList);
            // Camera groups need the multi-video debug permission and at least one camera. This
            // path can only show the entry; it never hides it again.
            initCameraGroupsLayout(
                    hasSufficientPermissions(new MultiVideoDebugPermissionsChecker()) && !cachedCameraList.isEmpty()
            );
            // The nest button's visibility is set only here, from the cached response.
            // handleGetCameraListResponse does not touch it.
            initNestSettingsLayout(cachedResponse.containsNestCamera());

			// Even with a cache, a calibration visit triggers a refresh. The cached rows show at
			// once and are rebuilt when the response arrives.
			if (mRequestCamerasAfterCalibration) {
				requestCameraList();
				mRequestCamerasAfterCalibration = false;
			}
		}
		else {
			requestCameraList();
		}

        // The flags are read through getAndRemoveBoolean, so they are consumed as they are read.
        Bundle args = getArguments();
        boolean launchNewVideoRuleScreen = BundleUtils.getAndRemoveBoolean(args, "EXTRA_LAUNCH_VIDEO_RULES");
        if (launchNewVideoRuleScreen) {
            launchVideoRules();
        }

        boolean launchNewBAARuleScreen = BundleUtils.getAndRemoveBoolean(args, "EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE");
        if (launchNewBAARuleScreen) {
            launchNewBAARule();
        }
    }

    /**
     * Only makes the entry visible and wires it to the camera group management screen. A false
     * argument leaves the current visibility unchanged.
     */
    private void initCameraGroupsLayout(boolean shouldShow) {
        if (shouldShow){
            binding.videoSettingsCameraGroups.setVisibility(View.VISIBLE);
            binding.videoSettingsCameraGroupsDivider.setVisibility(View.VISIBLE);
            binding.videoSettingsCameraGroups.setOnClickListener(v -> startNewFragment(ManageCameraGroupsFragment.newInstance(), true));
        }
    }

    /**
     * Persists the edits made while visible: resolutions go back to session info as a string, and
     * speaker volumes are saved through the shared manager.
     */
    @Override
	public void onStop() {
		super.onStop();

		getAlarmApplication().getSessionInfoAdapter().setVideoResolutions(mResolutionMap.toPrefString());
        mCameraSettingsManager.saveCameraSettings();
	}

	/**
	 * Unregisters every section listener while the binding still holds the views. Then it drops
	 * the listeners, the animations and the binding, since all of them reference the destroyed
	 * view hierarchy.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();

        // These removals must run before the binding is set to null on the last line, since each
        // one reaches its container through the binding.
        binding.videoSettingsCalibrateCamerasLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mCalibrateCamerasLayoutListener);
        binding.videoSettingsCameraSpeakerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mCameraSpeakerLayoutListener);
        binding.videoSettingsResolutionLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mResolutionLayoutListener);
        binding.videoSettingsPrivacyZonesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mPrivacyZonesLayoutListener);
        binding.videoSettingsSdCardInfoLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mSdCardInfoLayoutListener);
        binding.videoSettingsLightGuardLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mLightGuardLayoutListener);
        binding.videoSettingsSignalStrengthLayout.getViewTreeObserver().removeOnGlobalLayoutListener(mSignalStrengthLayoutListener);
		
		mCalibrateCamerasAnimation = null;
		mCalibrateCamerasLayoutListener = null;
		mCameraSpeakerAnimation = null;
		mCameraSpeakerLayoutListener = null;
		mResolutionAnimation = null;
		mResolutionLayoutListener = null;
		mPrivacyZonesLayoutListener = null;
		mSdCardInfoLayoutListener = null;
		mLightGuardLayoutListener = null;
		mPrivacyZonesAnimation = null;
		mSdCardInfoAnimation = null;
		mLightGuardAnimation = null;
		mSignalStrengthLayoutListener = null;
		mSignalStrengthAnimation = null;
        binding = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Only the calibration refresh flag is saved. Sections are rebuilt from the cache or the
		// network on the next start.
		outState.putBoolean(REQUEST_CAMERAS_AFTER_CALIBRATION, mRequestCamerasAfterCalibration);
	}

	@Override
	public void onDialogFinished(int requestCode, int resultCode, Intent data) {
		// Request code 0 matches the one given to the builder in getResolutionDialog; negative and
		// other results are ignored.
		if (requestCode == 0 && resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
			// A missing extra defaults to position 0, which maps to setting -1 and clears the
			// camera's entry.
			int selectedItem = data.getIntExtra("selected_single_choice_item", 0);

			// Both fields are set by the row click. Without a selected row there is no camera to
			// update, so the result is dropped.
			if (mCurrentCamera != null && mCurrentCameraSetting != null) {
				// The dialog position is shifted down by one, e.g. position 3 becomes setting 2
				// and position 0 becomes -1.
				int newValue = spinnerPositionToResolutionSetting(selectedItem);

				// A non-negative setting is stored for the camera's MAC address; a negative one
				// removes the camera's entry from the map.
				if (newValue >= 0) {
					mResolutionMap.setResolution(mCurrentCamera.getMacAddress(), DirectStreamResolutionEnum.fromInt(newValue));
				}
				else {
					mResolutionMap.clearResolutionSetting(mCurrentCamera.getMacAddress());
				}

				// The row label and the analytics detail both come from the same enum value that
				// was stored or cleared.
				mCurrentCameraSetting.setText(getResolutionResourceIdFromValue(DirectStreamResolutionEnum.fromInt(newValue)));

                HashMap<String, String> analyticDetails = new HashMap<>();
                analyticDetails.put("Resolution", getString(getResolutionResourceIdFromValue(DirectStreamResolutionEnum.fromInt(newValue))));
                ADCAnalyticsUtils.feature("Video", "Setting Screen", "Live View Camera Resolution", analyticDetails);
			}
		}
	}

	/**
	 * Header configuration read by the AlarmFragment base: a titled screen with a back arrow and
	 * no history entry.
	 */
	@Override
	public boolean hasTitle() {
		return true;
	}

	@Override
	public int getTitleResource() {
		return R.string.video_settings;
	}

	@Override
	public int getMenuTitleResource() {
		return R.string.menu_video;
	}

	@Override
	public boolean showBackArrow() {
		return true;
	}

	@Override
	public boolean showHistory() {
		return false;
	}

	/**
	 * Hides the header and divider when no camera supports resolution commands. Otherwise it
	 * clears the container and adds a row plus a divider for each supporting camera, then
	 * registers the collapse listener.
	 */
	private void initResolutionLayout(List<CameraListItem> cachedCameraList) {
		if (!CameraListItemExtensionsKt.containsResolutionCommands(cachedCameraList)) {
            binding.videoSettingsResolutionButton.setVisibility(View.GONE);
            binding.videoSettingsVideoResolutionDivider.setVisibility(View.GONE);
            return;
        }

        binding.videoSettingsResolutionButton.setVisibility(View.VISIBLE);
        binding.videoSettingsVideoResolutionDivider.setVisibility(View.VISIBLE);

        // Clearing first keeps repeated calls, from the cache and then from the network, from
        // duplicating rows.
        binding.videoSettingsResolutionLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
		for (CameraListItem camera : cachedCameraList) {
			if (!camera.getSupportsMobileResolutionCommands()) {
                continue;
            }

			VideoSettingsItemBinding cameraSettingBinding = VideoSettingsItemBinding.inflate(inflater, binding.videoSettingsResolutionLayout, false);
			cameraSettingBinding.rowCameraName.setText(camera.getCameraDescription());
			// The row shows the label for the camera's stored resolution, looked up by MAC address
			// in mResolutionMap.
			cameraSettingBinding.rowSetting.setText(getResolutionResourceIdFromValue(mResolutionMap.getResolution(camera.getMacAddress())));

			// Without write permission the row is still shown but has no click handler, so the
			// resolution cannot be changed.
			if (hasSufficientPermissions(new ViewChangeVideoSettingsWritePermissionsChecker())) {

				cameraSettingBinding.getRoot().setOnClickListener(view -> {
                    // Records which camera and label the dialog is for; onDialogFinished reads
                    // both when the choice returns.
                    mCurrentCamera = camera;
					mCurrentCameraSetting = cameraSettingBinding.rowSetting;

					AlarmDialogFragmentNew resolutionDialog = getResolutionDialog();

					showFragmentDialog(resolutionDialog);
				});
			}

            binding.videoSettingsResolutionLayout.addView(cameraSettingBinding.getRoot());
            // A divider follows every row, including the last one.
            binding.videoSettingsResolutionLayout.addView(createDivider());
		}

        binding.videoSettingsResolutionLayout.getViewTreeObserver().addOnGlobalLayoutListener(mResolutionLayoutListener);
	}

	/**
	 * Adds a seek bar for each camera that supports volume adjustment. The bar runs from 0 to
	 * getCameraBarMaxProgress and starts at the stored volume. For example, with range 0 to 10 and
	 * a stored 3.5, the max is 20 and the progress is 7; moving the bar to 8 stores 4.0.
	 */
	private void initCameraSpeakerLayout(List<CameraListItem> cachedCameraList) {
		if (!CameraListItemExtensionsKt.containsVolumeAdjustmentCamera(cachedCameraList)) {
            binding.videoSettingsCameraSpeakerButton.setVisibility(View.GONE);
            binding.videoSettingsCameraSpeakerDivider.setVisibility(View.GONE);
            return;
        }

        binding.videoSettingsCameraSpeakerButton.setVisibility(View.VISIBLE);
        binding.videoSettingsCameraSpeakerDivider.setVisibility(View.VISIBLE);

        binding.videoSettingsCameraSpeakerLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
		for (CameraListItem camera : cachedCameraList) {
			if (!camera.supportsVolumeAdjustment()) {
                continue;
            }

			SeekbarSettingsLayoutBinding settingsBinding = SeekbarSettingsLayoutBinding.inflate(inflater, binding.videoSettingsCameraSpeakerLayout, false);
			settingsBinding.settingsTitle.setText(camera.getCameraDescription());
			settingsBinding.settingsImageView.setImageResource(GlyphConstants.SOUND_HIGH);
			setGlyphTintColor(settingsBinding.settingsImageView, getColor(R.color.menu_icon_color));

			settingsBinding.settingsSeekbar.setMax(getCameraBarMaxProgress(camera));

			// The stored upstream volume is scoped to the selected customer and camera. minVolume
			// is captured for the listener, so the conversion stays consistent for this row.
			float currentSpeakerVolume = mCameraSettingsManager.getUpstreamCameraSpeakerVolume(getSelectedCustomerId(), camera);
			final float minVolume = camera.getDefaultUpstreamAudioVolume().getMinValue();

            // The position is set before the listener is attached, so the initial placement does
            // not write a volume back.
            settingsBinding.settingsSeekbar.setProgress(speakerVolumeToCameraBarProgress(currentSpeakerVolume, minVolume));

			if (hasSufficientPermissions(new ViewChangeVideoSettingsWritePermissionsChecker())) {
				// Every progress change is converted and stored right away; fromUser is not
				// checked. The values reach disk when onStop saves them.
				settingsBinding.settingsSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
						float newVolume = cameraBarProgressToSpeakerVolume(progress, minVolume);
                        mCameraSettingsManager.setUpstreamCameraSpeakerVolume(getSelectedCustomerId(), camera, newVolume);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}
				});
			}
            else {
				// Without write permission the row is dimmed to half opacity and the bar is
				// disabled, but the current volume is still shown.
				settingsBinding.settingsTitle.setAlpha(.5f);
				settingsBinding.settingsImageView.setAlpha(.5f);
				settingsBinding.settingsSeekbar.setEnabled(false);
			}

            binding.videoSettingsCameraSpeakerLayout.addView(settingsBinding.getRoot());
            binding.videoSettingsCameraSpeakerLayout.addView(createDivider());
		}

        binding.videoSettingsCameraSpeakerLayout.getViewTreeObserver().addOnGlobalLayoutListener(mCameraSpeakerLayoutListener);
	}

    /**
     * The button and its included divider share one visibility, taken from whether the response
     * contains a nest camera.
     */
    private void initNestSettingsLayout(boolean hasNestCamera) {
        int visibility = hasNestCamera ? View.VISIBLE : View.GONE;

        binding.nestSettingsButton.setVisibility(visibility);
        binding.nestSettingsButtonDivider.getRoot().setVisibility(visibility);
	}

	/**
	 * Lists each camera that supports calibration. The status text is red "not calibrated" when
	 * there is no last calibration date, and green with the formatted date otherwise. Clicking a
	 * row opens the calibration web view, which also sets the refresh flag.
	 */
	private void initCalibrateCamerasLayout(List<CameraListItem> cachedCameraList) {
		if (!CameraListItemExtensionsKt.containsCameraCalibration(cachedCameraList)) {
            binding.videoSettingsCalibrateCamerasButton.setVisibility(View.GONE);
            binding.videoSettingsCalibrateCamerasDivider.setVisibility(View.GONE);
			return;
		}

        binding.videoSettingsCalibrateCamerasButton.setVisibility(View.VISIBLE);
        binding.videoSettingsCalibrateCamerasDivider.setVisibility(View.VISIBLE);

        binding.videoSettingsCalibrateCamerasLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
		for (CameraListItem camera : cachedCameraList) {
			if (!camera.supportsCameraCalibration()) {
                continue;
            }

			CalibrateCameraItemBinding cameraCalibrationBinding = CalibrateCameraItemBinding.inflate(inflater, binding.videoSettingsCalibrateCamerasLayout, false);
			cameraCalibrationBinding.calibrateCameraItemCameraName.setText(camera.getCameraDescription());

            int calibrationTextColor;
			String calibrationText;
            Date lastCalibrationdate = camera.getCameraCalibrationInfo().getLastCalibrationDate();

            if (lastCalibrationdate == null) {
                calibrationTextColor = getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red);
				calibrationText = getString(R.string.video_settings_camera_not_calibrated);
            }
            else {
                calibrationTextColor = getColor(com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green);
				// The formatted date string fills the calibrated-on template, formatted for the
				// activity's date settings.
				calibrationText = String.format(getString(R.string.video_settings_camera_calibrated_on), AlarmDateUtils.getDateFormat(getAlarmActivity(), lastCalibrationdate.getTime()));
            }

			cameraCalibrationBinding.calibrateCameraItemCameraCalibrationDate.setTextColor(calibrationTextColor);
			cameraCalibrationBinding.calibrateCameraItemCameraCalibrationDate.setText(calibrationText);

            cameraCalibrationBinding.getRoot().setOnClickListener(new OpenWebViewCameraOnClickListener(camera.getDeviceId(), WebViewItemEnum.CALIBRATE_CAMERA));

            binding.videoSettingsCalibrateCamerasLayout.addView(cameraCalibrationBinding.getRoot());
            binding.videoSettingsCalibrateCamerasLayout.addView(createDivider());
		}

        binding.videoSettingsCalibrateCamerasLayout.getViewTreeObserver().addOnGlobalLayoutListener(mCalibrateCamerasLayoutListener);
	}

	/**
	 * Lists each camera that supports privacy zones. Each row opens that camera's privacy zone web
	 * view by device id.
	 */
	private void initPrivacyZonesLayout(List<CameraListItem> cachedCameraList) {
		if (!CameraListItemExtensionsKt.containsPrivacyZonesCameras(cachedCameraList)) {
            binding.videoSettingsPrivacyZonesButton.setVisibility(View.GONE);
            binding.videoSettingsPrivacyZonesDivider.setVisibility(View.GONE);
            return;
        }

        binding.videoSettingsPrivacyZonesButton.setVisibility(View.VISIBLE);
        binding.videoSettingsPrivacyZonesDivider.setVisibility(View.VISIBLE);

        binding.videoSettingsPrivacyZonesLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
		for (CameraListItem camera : cachedCameraList) {
			if (!camera.getSupportsPrivacyZones()) {
                continue;
            }

			SettingsItemCameraItemBinding cameraSettingsBinding = SettingsItemCameraItemBinding.inflate(inflater, binding.videoSettingsPrivacyZonesLayout, false);

			cameraSettingsBinding.settingsItemCameraName.setText(camera.getCameraDescription());
			cameraSettingsBinding.getRoot().setOnClickListener(new OpenWebViewCameraOnClickListener(camera.getDeviceId(), WebViewItemEnum.PRIVACY_ZONES_SETTINGS));

            binding.videoSettingsPrivacyZonesLayout.addView(cameraSettingsBinding.getRoot());
            binding.videoSettingsPrivacyZonesLayout.addView(createDivider());
		}

        binding.videoSettingsPrivacyZonesLayout.getViewTreeObserver().addOnGlobalLayoutListener(mPrivacyZonesLayoutListener);
	}

	/**
	 * Lists each camera that reports SD card info. Each row opens that camera's SD card web view
	 * by device id.
	 */
	private void initSdCardInfoLayout(List<CameraListItem> cachedCameraList) {
		if (!CameraListItemExtensionsKt.containsSdCardInfoCameras(cachedCameraList)) {
            binding.videoSettingsSdCardInfoButton.setVisibility(View.GONE);
            binding.videoSettingsSdCardInfoDivider.setVisibility(View.GONE);
            return;
        }

        binding.videoSettingsSdCardInfoButton.setVisibility(View.VISIBLE);
        binding.videoSettingsSdCardInfoDivider.setVisibility(View.VISIBLE);

        binding.videoSettingsSdCardInfoLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
		for (CameraListItem camera : cachedCameraList) {
			if (!camera.getSupportsSdCardInfo()) {
                continue;
            }

			SettingsItemCameraItemBinding sdcardBinding = SettingsItemCameraItemBinding.inflate(inflater, binding.videoSettingsSdCardInfoLayout, false);

			sdcardBinding.settingsItemCameraName.setText(camera.getCameraDescription());
			sdcardBinding.getRoot().setOnClickListener(new OpenWebViewCameraOnClickListener(camera.getDeviceId(), WebViewItemEnum.SD_CARD_INFO_SETTINGS));

            binding.videoSettingsSdCardInfoLayout.addView(sdcardBinding.getRoot());
            binding.videoSettingsSdCardInfoLayout.addView(createDivider());
		}

        binding.videoSettingsSdCardInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(mSdCardInfoLayoutListener);
	}

	/**
	 * Lists each camera with a light. Unlike the web view sections, a row opens the native
	 * LightGuardSettingsHubFragment for that device id.
	 */
	private void initLightGuardLayout(List<CameraListItem> cachedCameraList) {
		if (!CameraListItemExtensionsKt.containsCameraWithLight(cachedCameraList)) {
            binding.videoSettingsLightGuardButton.setVisibility(View.GONE);
            binding.videoSettingsLightGuardDivider.setVisibility(View.GONE);
            return;
        }

        binding.videoSettingsLightGuardButton.setVisibility(View.VISIBLE);
        binding.videoSettingsLightGuardDivider.setVisibility(View.VISIBLE);

        binding.videoSettingsLightGuardLayout.removeAllViews();

		LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
		for (final CameraListItem camera : cachedCameraList) {
			if (!camera.getSupportsCameraLight()) {
                continue;
            }

			SettingsItemCameraItemBinding lightGuardBinding = SettingsItemCameraItemBinding.inflate(inflater, binding.videoSettingsLightGuardLayout, false);

			lightGuardBinding.settingsItemCameraName.setText(camera.getCameraDescription());
			lightGuardBinding.getRoot().setOnClickListener(view -> startNewFragment(new LightGuardSettingsHubFragment(camera.getDeviceId()), true));

            binding.videoSettingsLightGuardLayout.addView(lightGuardBinding.getRoot());
            binding.videoSettingsLightGuardLayout.addView(createDivider());
		}

        binding.videoSettingsLightGuardLayout.getViewTreeObserver().addOnGlobalLayoutListener(mLightGuardLayoutListener);
	}

    /**
     * Lists each camera that reports signal strength. Each row opens that camera's signal strength
     * web view.
     */
    private void initSignalStrengthLayout(List<CameraListItem> cachedCameraList) {
        if (!CameraListItemExtensionsKt.containsSignalStrengthCameras(cachedCameraList)) {
            binding.videoSettingsSignalStrengthButton.setVisibility(View.GONE);
            binding.videoSettingsSignalStrengthDivider.setVisibility(View.GONE);
            return;
		}

        binding.videoSettingsSignalStrengthButton.setVisibility(View.VISIBLE);
        binding.videoSettingsSignalStrengthDivider.setVisibility(View.VISIBLE);

        binding.videoSettingsSignalStrengthLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getAlarmActivity());
		for (final CameraListItem camera : cachedCameraList) {
			if (!camera.getSupportsSignalStrength()) {
                continue;
            }

			// This local variable shadows the field, so the loop uses this.binding for the
			// fragment's views. After the loop the local is out of scope, and the final listener
			// registration uses the field again.
			SettingsItemCameraItemBinding binding = SettingsItemCameraItemBinding.inflate(inflater, this.binding.videoSettingsSignalStrengthLayout, false);

            binding.settingsItemCameraName.setText(camera.getCameraDescription());
            binding.getRoot().setOnClickListener(new OpenWebViewCameraOnClickListener(camera.getDeviceId(), WebViewItemEnum.SIGNAL_STRENGTH_SETTINGS));

            this.binding.videoSettingsSignalStrengthLayout.addView(binding.getRoot());
            this.binding.videoSettingsSignalStrengthLayout.addView(createDivider());
		}

        binding.videoSettingsSignalStrengthLayout.getViewTreeObserver().addOnGlobalLayoutListener(mSignalStrengthLayoutListener);
	}

	/**
	 * Number of half-unit steps in the camera's volume range, truncated to an int. For example, a
	 * range of 1 to 6.25 gives 10.5, so the max is 10.
	 */
	private int getCameraBarMaxProgress(CameraListItem camera) {
		float minVolume = camera.getDefaultUpstreamAudioVolume().getMinValue();
		return (int) (((camera.getDefaultUpstreamAudioVolume().getMaxValue() - minVolume) / AUDIO_STEP_SIZE));
	}

	/**
	 * LOW, MEDIUM and HIGH have their own labels; every other enum value falls through to the auto
	 * label.
	 */
	private int getResolutionResourceIdFromValue(DirectStreamResolutionEnum value) {
        switch (value) {
            case LOW:
                return R.string.live_video_res_low;
            case MEDIUM:
                return R.string.live_video_res_medium;
            case HIGH:
                return R.string.live_video_res_high;
            default:
                return R.string.live_video_res_auto;
        }
	}

    /**
     * Swaps the add-camera icon and the progress bar, so exactly one of the two is visible.
     */
    private void showAddCameraProgress(boolean showProgress) {
        binding.videoSettingsAddCameraAddIcon.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        binding.videoSettingsAddCameraProgressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
	}

	/**
	 * Builds the single-choice resolution dialog from the string array, with request code 0 so
	 * onDialogFinished can recognise the result. Array position 0 maps to setting -1.
	 */
	private AlarmDialogFragmentNew getResolutionDialog() {
        String[] resolutionOptions = getResources().getStringArray(R.array.live_video_resolutions);

		AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(this, 0);
		return builder.basicSingleChoiceItems(resolutionOptions).build();
	}

	@Override
	public boolean isUpdateRelevant(String requestName) {
		// Compares against the request's canonical class name, so only camera list updates count
		// as relevant.
		return requestName.equals(GetCameraListRequest.class.getCanonicalName());
	}

	@Override
	public <T extends BaseRequest<?>> void handleNoConnection(T request) {
		super.handleNoConnection(request);

		// Restores the add-camera icon that the add button replaced with a progress bar.
		showAddCameraProgress(false);
	}

	@Override
	public <T extends BaseResponse> void doHandleUpdate(T response, Bundle savedState) {
		// Responses of any other type are ignored.
		if (response instanceof GetCameraListResponse) {
			handleGetCameraListResponse((GetCameraListResponse) response);
		}
	}

	/**
	 * Rebuilds the seven camera sections from a fresh list. Camera groups and the nest button are
	 * set only in onStart's cached branch, so this path leaves them unchanged.
	 */
	private void handleGetCameraListResponse(GetCameraListResponse result) {
		initResolutionLayout(result.getCameraList());
		initCameraSpeakerLayout(result.getCameraList());
		initCalibrateCamerasLayout(result.getCameraList());
		initPrivacyZonesLayout(result.getCameraList());
		initSdCardInfoLayout(result.getCameraList());
		initLightGuardLayout(result.getCameraList());
		initSignalStrengthLayout(result.getCameraList());
	}

	/**
	 * Queues a camera list request for the selected customer. The result comes back through the
	 * listener to doHandleUpdate rather than being returned here.
	 */
	public void requestCameraList() {
		GetCameraListRequest request = new GetCameraListRequest(getSelectedCustomerId(), false);
		request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
		(new RequestProcessor()).queueRequest(request);
	}

	/**
	 * Inverse of speakerVolumeToCameraBarProgress: progress 7 with min 1 gives 4.5.
	 */
	private float cameraBarProgressToSpeakerVolume(int progress, float minVolume) {
		return progress * AUDIO_STEP_SIZE + minVolume;
	}

	/**
	 * The result is truncated toward zero. For example, volume 3.7 with min 0 gives 7.4, so the
	 * bar shows 7, and moving it stores 3.5 or 4.0 rather than 3.7.
	 */
	private int speakerVolumeToCameraBarProgress(float currentSpeakerVolume, float minVolume) {
		return (int) ((currentSpeakerVolume - minVolume) / AUDIO_STEP_SIZE);
	}

	/**
	 * Shifts past the first dialog option: position 0 becomes -1, which clears the camera's stored
	 * resolution.
	 */
	private int spinnerPositionToResolutionSetting(int position) {
		return position - 1;
	}

	private boolean hasRegisterCameraPermissions() {
		return hasSufficientPermissions(new RegisterVideoCameraInAppPermissionsChecker());
	}

    /**
     * Checked through a new MultiSystemAccessManager rather than the fragment's
     * hasSufficientPermissions.
     */
    private boolean hasFamiliarVehiclePermissions() {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return multiSystemAccessManager.hasSufficientPermissions(new FamiliarObjectClassificationBetaPermissionsChecker());
    }

    /**
     * Opens the video rules web view; onStart calls it when the arguments carry
     * EXTRA_LAUNCH_VIDEO_RULES.
     */
    private void launchVideoRules() {
        EmberWebViewFragment webViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_RULES, R.string.video_rules, getMenuTitleResource());
        startNewFragment(webViewFragment, true);
    }

    /**
     * Opens the business activity analytics rules web view; onStart calls it for the
     * EXTRA_LAUNCH_VIDEO_RULES_NEW_BAA_RULE argument.
     */
    private void launchNewBAARule() {
        EmberWebViewFragment webViewFragment = EmberWebViewFragment.newInstance(WebViewItemEnum.VIDEO_BUSINESS_ACTIVITY_ANALYTICS, R.string.business_activity_analytics, getMenuTitleResource());
        startNewFragment(webViewFragment, true);
    }

	/**
	 * One-shot listener that waits until a section container has a non-zero height, so its rows
	 * are measured before it is collapsed. It then hides the container unless the paired animation
	 * reports expanded, and unregisters itself. A null animation also leads to GONE.
	 */
	private class CameraSettingGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		private final View mmLayout;
		private final SlideUpDownAnimationHelper mmAnimation;

		CameraSettingGlobalLayoutListener(View layout, SlideUpDownAnimationHelper animation) {
			mmLayout = layout;
			mmAnimation = animation;
		}

		@Override
		public void onGlobalLayout() {
			// wait until the layout has been measured

			if (mmLayout.getHeight() > 0) {
				mmLayout.setVisibility(mmAnimation != null && mmAnimation.isExpanded() ? View.VISIBLE : View.GONE);

				// Removing itself keeps later layout passes from overriding the visibility that
				// the header animation sets.
				mmLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		}

	}

	/**
	 * Row click handler that opens a per-camera web view, passing the device id as a string.
	 */
	private class OpenWebViewCameraOnClickListener implements View.OnClickListener {
		private final int mDeviceId;
		private final WebViewItemEnum mWebViewItemEnum;

		OpenWebViewCameraOnClickListener(int deviceId, WebViewItemEnum webviewItemEnum) {
			mDeviceId = deviceId;
			mWebViewItemEnum = webviewItemEnum;
		}

		@Override
		public void onClick(View v) {
			// Only calibration rows set the refresh flag, so the next onStart reloads the camera
			// list and shows the updated calibration date.
			if (mWebViewItemEnum == WebViewItemEnum.CALIBRATE_CAMERA) {
				mRequestCamerasAfterCalibration = true;
			}

			EmberWebViewFragment webViewFragment = EmberWebViewFragment.newInstance(mWebViewItemEnum, Integer.toString(mDeviceId), com.lorvirio.alarmmobile.commonui.R.string.empty_string, true);
			startNewFragment(webViewFragment, true);
		}
	}
}
