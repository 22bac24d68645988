/*
 * Shows live camera video in a fullscreen layout locked to landscape. Every static factory builds
 * the argument bundle and drops any cached presenter before returning the fragment.
 * createPresenter, onCreateView, createBindingAdapter and createLiveCameraFragmentView then read
 * those arguments to set up the presenter, the layout and the view. onCreateView copies the
 * per-launch options into the presenter only after the base class has built the view.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.LiveFullscreenFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.video.common.util.ResolutionCapabilitiesHelper;
import com.lorvirio.alarmmobile.android.feature.video.live.dependencyprovider.MultipleLiveVideoDependencyProvider;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenter;
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.MultipleLiveVideoPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.FullscreenLiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentBindingAdapter;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentInterfaces;
import com.lorvirio.alarmmobile.android.feature.video.live.view.livecamerafragmentview.LiveCameraFragmentView;
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager;
import com.lorvirio.alarmmobile.android.feature.video.manager.nestproperties.NestPropertiesManager;
import com.lorvirio.alarmmobile.android.fragment.LiveCameraFragment;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler;

public class FullscreenLiveCameraFragment extends LiveCameraFragment {

	/**
	 * Set in createBindingAdapter and cleared in onDestroyView, so it is null whenever no view
	 * exists.
	 */
	private LiveFullscreenFragmentBinding mLiveFullscreenFragmentBinding;

	public static FullscreenLiveCameraFragment newInstance(Bundle args) {
		FullscreenLiveCameraFragment fragment = initFragmentAndRemovePresenter();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Stores the value under "EVENT_SOURCE" only. Because createPresenter reads "SOURCE",
	 * fragments made here always get the presenter source "Fullscreen".
	 */
	public static FullscreenLiveCameraFragment newInstance(String eventSource) {
		FullscreenLiveCameraFragment fragment = initFragmentAndRemovePresenter();
		fragment.setArguments(BundleUtils.newBundle("EVENT_SOURCE", eventSource));
		return fragment;
	}

	/**
	 * args must not be null, since getParcelable is called on it directly. When shortcut details
	 * are present, the new bundle carries the camera MAC address, the event source "App Shortcut"
	 * and the shortcut flag set to true. Without them, only the event source is set, and
	 * onCreateView later reads the shortcut flag as its false default.
	 */
	public static FullscreenLiveCameraFragment newInstanceFromShortcut(Bundle args) {
		VideoShortcutDetails videoShortcutDetails = args.getParcelable("SHORTCUT_DETAILS");
		if (videoShortcutDetails != null) {
			Bundle bundle = BundleUtils.newBundle("MAC_ADDRESS", videoShortcutDetails.getMacAddress());
			bundle.putString("EVENT_SOURCE", "App Shortcut");
			bundle.putBoolean("ARG_IS_LAUNCHED_FROM_SHORTCUT", true);
			return newInstance(bundle);
		} else {
			return newInstance("App Shortcut");
		}
	}

	/**
	 * Every factory goes through here, so a presenter cached for an earlier fragment is dropped
	 * before the new arguments are attached.
	 */
	private static FullscreenLiveCameraFragment initFragmentAndRemovePresenter() {
		FullscreenLiveCameraFragment fragment = new FullscreenLiveCameraFragment();
		fragment.removePresenterFromCacheIfPresent();
		return fragment;
	}

	@Override
	public MultipleLiveVideoPresenter createPresenter() {
		// Only "peek_in_fragment" and "DRONE_IN_FLIGHT_TAG" pass through. Any other value,
		// including the "" default for a missing key, becomes "Fullscreen"; for example, SOURCE
		// "dashboard" gives "Fullscreen".
		String source = BundleUtils.getString(getArguments(), "SOURCE", "");
		if (!source.equals("peek_in_fragment") && !source.equals("DRONE_IN_FLIGHT_TAG")) {
			source = "Fullscreen";
		}
		// Unlike LiveMultipleCamerasFragment, the two boolean flags here come from the arguments
		// instead of being fixed to false.
		return new MultipleLiveVideoPresenterImpl(
				getAlarmApplication(),
				new MultiSystemAccessManager(),
				GoogleSignInManager.INSTANCE,
				NestPropertiesManager.INSTANCE,
				source,
				new MultipleLiveVideoDependencyProvider(),
				BundleUtils.getBoolean(getArguments(), "EXTRA_INCLUDE_DOORBELL_CAMS"),
				BundleUtils.getBoolean(getArguments(), "EXTRA_RETURNING_TO_ADT_DASHBOARD"),
				getString(R.string.all_cameras_group),
				getStreamHandoffHelper(),
				getCachedOpenEyeResponses(),
				getAlarmApplication().getBrandingManager().getAccentColor(getContext()),
				new ResolutionCapabilitiesHelper(getContext()).getResolutionCapabilities()
		);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// With no arguments none of these setters run, so the presenter keeps the values it was
		// created with.
		if (getArguments() != null) {
			mShouldPlaySoundByDefault = getArguments().getBoolean("SHOULD_PLAY_SOUND_BY_DEFAULT");

			boolean limitToOneCamera = getArguments().getBoolean("LIMIT_TO_ONE_CAMERA");
			getPresenter().setLimitToOneCamera(limitToOneCamera);

			getPresenter().setIsLaunchedFromShortcut(getArguments().getBoolean(
					"ARG_IS_LAUNCHED_FROM_SHORTCUT", false));
			// Missing keys fall back to device id -1 and no forced grid. A missing "MAC_ADDRESS"
			// gives null, as Bundle.getString does for an absent key.
			getPresenter().setDeviceId(getArguments().getInt("EXTRA_DEVICE_ID", -1));
			getPresenter().setShouldForceGridView(getArguments().getBoolean("EXTRA_GRID_VIEW", false));

			getPresenter().setMacAddress(getArguments().getString("MAC_ADDRESS"));
		}

		return view;
	}

	@Override
	protected LiveCameraFragmentBindingAdapter createBindingAdapter(LayoutInflater inflater, ViewGroup container) {
		// The fullscreen binding fills the adapter's third slot; the other layout slots stay null
		// for this screen.
		mLiveFullscreenFragmentBinding = LiveFullscreenFragmentBinding.inflate(inflater, container, false);
		return new LiveCameraFragmentBindingAdapter(
				null,
				null,
				mLiveFullscreenFragmentBinding,
				null
		);
	}

	@Override
	protected LiveCameraFragmentView createLiveCameraFragmentView() {
		// The back button is hidden only when SOURCE is "DRONE_IN_FLIGHT_TAG"; any other source,
		// or none, shows it.
		boolean showBackButton = !BundleUtils.getString(getArguments(), "SOURCE", "").equals("DRONE_IN_FLIGHT_TAG");
		return new FullscreenLiveCameraFragmentView(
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
				showBackButton);
	}

	@Override
	public boolean getShouldHideCloseButton() {
		return BundleUtils.getAndRemoveBoolean(getArguments(), "HIDE_CLOSE_BUTTON");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result goes to the base class first and then to onNestedActivityResult, so both
		// handlers see every result.
		onNestedActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mLiveFullscreenFragmentBinding = null;
	}

	@Override
	public boolean locksToLandscape() {
		return true;
	}

	@Override
	public boolean showHistory() {
		return false;
	}
}
