/*
 * Shows several live cameras on a scrolling, non-fullscreen screen with a settings cog in the
 * action bar. newInstance makes sure the fragment has arguments and drops any cached presenter.
 * onCreate reads whether a camera from the recordings screen should be selected again and hands
 * that to the view; onFragmentVisibilityChanged makes the selection once the fragment becomes
 * visible. Menu clicks go to the presenter, and the launch methods here open the camera, doorbell,
 * video and battery screens.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.LiveVideoFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.MultipleLiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.fragment.DoorbellSettingsFragment;
import com.lorvirio.alarmmobile.android.fragment.LiveCameraFragment;
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment;
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker;
import com.lorvirio.alarmmobile.android.presenter.doorbell.DoorbellSettingsConfig;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

public class LiveMultipleCamerasFragment extends LiveCameraFragment {
	private LiveVideoFragmentBinding mLiveVideoFragmentBinding;
	private MenuItem mSettingsButton;
	/**
	 * A boxed Boolean that starts at false and is only reassigned from a primitive getBoolean, so
	 * it is never null when unboxed for the view constructor.
	 */
	private Boolean previouslyPlayingCamera = false;

	public static LiveMultipleCamerasFragment newInstance(Bundle args) {
		// A null bundle is replaced by an empty one, so the later getArguments() calls in onCreate
		// and onFragmentVisibilityChanged find a bundle.
		Bundle ensuredArgs = args != null ? args : new Bundle();
		LiveMultipleCamerasFragment fragment = new LiveMultipleCamerasFragment();
		fragment.setArguments(ensuredArgs);
		fragment.removePresenterFromCacheIfPresent();
		return fragment;
	}

	@Override
	public MultipleLiveVideoPresenter createPresenter() {
		// The source label is fixed to "Feature Screen" and both boolean flags to false, whatever
		// the arguments hold.
		return new MultipleLiveVideoPresenterImpl(
				getAlarmApplication(),
				new MultiSystemAccessManager(),
				GoogleSignInManager.INSTANCE,
				NestPropertiesManager.INSTANCE,
				"Feature Screen",
				new MultipleLiveVideoDependencyProvider(),
				false,
				false,
				getString(R.string.all_cameras_group),
				getStreamHandoffHelper(),
				getCachedOpenEyeResponses(),
				getAlarmApplication().getBrandingManager().getAccentColor(getContext()),
				new ResolutionCapabilitiesHelper(getContext()).getResolutionCapabilities()
		);
	}

	@Override
	public void initOptionsMenu(Menu menu, MenuInflater inflater) {
		// The button is stored before the presenter is told the menu exists, so
		// disableSettingsButton has an item to act on. Until this method runs, the field is null.
		mSettingsButton = initializeMenuGlyphButton(menu,
				1,
				R.string.settings,
				R.string.video_settings,
				GlyphConstants.COG,
				v -> getPresenter().settingsMenuItemClicked());
		getAlarmActivity().updateForFragmentProperties(this);
		getPresenter().onCreateOptionsMenu();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// Only the starting value is captured here; the same key is read again through
			// getAndRemoveBoolean in onFragmentVisibilityChanged.
			previouslyPlayingCamera = getArguments().getBoolean("PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE", false);
		}
	}

	@Override
	public void disableSettingsButton() {
		super.setMenuItemEnabled(mSettingsButton, false);
	}

	@Override
	public boolean hasActionBarShadow() {
		return false;
	}

	@Override
	public boolean isFullscreen() {
		return false;
	}

	@Override
	public void startCameraSettingsView() {
		AlarmFragment cameraSettingsFragment;
		// The permission check chooses between the redesigned settings screen and the older one;
		// both are opened with the same flag passed to startNewFragment.
		if (hasSufficientPermissions(new VideoSettingsRedesignPermissionChecker())) {
			cameraSettingsFragment = VideoSettingsFragment.newInstance();
		} else {
			cameraSettingsFragment = VideoSettingsOldFragment.newInstance();
		}
		startNewFragment(cameraSettingsFragment, true);
	}

	@Override
	public void launchDoorbellSettings(DoorbellSettingsConfig config) {
		startNewFragment(DoorbellSettingsFragment.getInstance(config), true);
	}

	@Override
	public void launchVideoSettings(final int tenantId, final boolean useRedesign) {
		// When useRedesign is false this method does nothing. Otherwise the tenant id becomes the
		// web view's device id string; for example, 42 becomes "42".
		if (useRedesign) {
			String deviceId = String.valueOf(tenantId);
			startNewFragment(
					EmberWebViewFragment.newInstance(
							WebViewItemEnum.EMBER_VIDEO_CONFIGURATION_SETTINGS,
							deviceId,
							R.string.video_settings_device_overview_settings_video_title,
							"",
							getTitleResource(),
							true,
							false,
							true
					),
					true
			);
		}
	}

	@Override
	public void launchBatteryStatusWebView(int deviceId) {
		// Relies on LiveCameraFragmentView's companion helper to build the battery status web view
		// for this device id.
		startNewFragment(LiveCameraFragmentView.Companion.getBatteryStatusWebViewFragment(deviceId), true);
	}


	@Override
	public boolean shouldDisplayCameraNameOverlay() {
		return true;
	}

	@Override
	protected LiveCameraFragmentBindingAdapter createBindingAdapter(LayoutInflater inflater, ViewGroup container) {
		// This screen's binding fills the adapter's second slot; the other slots stay null.
		mLiveVideoFragmentBinding = LiveVideoFragmentBinding.inflate(inflater, container, false);
		return new LiveCameraFragmentBindingAdapter(
				null,
				mLiveVideoFragmentBinding,
				null,
				null
		);
	}

	@Override
	protected LiveCameraFragmentView createLiveCameraFragmentView() {
		// Passes the flag that onCreate read from PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE, or false
		// if that key is absent.
		return new MultipleLiveCameraFragmentView(
				mViewBindingAdapter,
				getPresenter(),
				new LiveCameraFragmentInterfaces(
						this,
						this,
						this,
						new UiThreadHandler(),
						null
				),
				getAlarmApplication(),
				previouslyPlayingCamera);
	}

	@Override
	public void scrollRecyclerToPosition(int position) {
		// Delegates to mLiveCameraFragmentView, so it needs that view to have been created first.
		mLiveCameraFragmentView.scrollRecyclerToPosition(position);
	}

	@Override
	protected void onFragmentVisibilityChanged(boolean visible) {
		super.onFragmentVisibilityChanged(visible);

		// A camera is selected only when the fragment becomes visible and the flag is true;
		// becoming visible with the flag absent or false does nothing.
		Bundle args = getArguments();
		// Check if we should play the formerly viewed camera
		if (visible && BundleUtils.getAndRemoveBoolean(args, "PLAY_SELECTED_RECORDING_CAMERA_IN_LIVE")) {
			mLiveCameraFragmentView.selectCameraInRecyclerView();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The binding is cleared here so the fragment does not hold it after its views are
		// destroyed.
		mLiveVideoFragmentBinding = null;
	}

	@Override
	public boolean locksToLandscape() {
		return false;
	}

	@Override
	public boolean showHistory() {
		return false;
	}

	@Override
	public boolean viewSupportsTwoWayAudio() {
		return false;
	}
}
