/*
 * Holds typed references to the rows, icons, dividers and progress bar of a video settings screen
 * so callers can reach them without repeated id lookups. inflate builds the view tree from the
 * layout resource, optionally adds it to a parent, and passes the root to bind. bind looks up each
 * required child by id in a fixed order inside a labeled block. The first id that is not found
 * ends the search, and that id is reported in a NullPointerException. If every lookup succeeds,
 * the views go to the private constructor, which stores them in final fields that never change
 * afterwards.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

/**
 * The constructor is private, so instances come only from inflate or bind. The fields point into
 * the view tree under rootView and are useful only while that tree is the one on screen.
 */
public final class VideoSettingsOldFragmentBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts whatever root it receives to ScrollView, so if the
   * layout's root element is changed to another type, bind fails with a ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout addCameraButton;

  /**
   * Divider fields are typed as plain View, so any widget class in the layout satisfies them. Only
   * the fields typed LinearLayout, ImageView or the progress bar fix the widget class.
   */
  @NonNull
  public final View addCameraButtonDivider;

  @NonNull
  public final View autoplaySeparatorLine;

  @NonNull
  public final ImageView autoplayVideoButtonGlyph;

  @NonNull
  public final LinearLayout nestSettingsButton;

  /**
   * Unlike the other fields, this is a nested binding and not a raw view. bind wraps the found
   * divider view in HorizontalDividerLineBinding, so the included layout's own children are
   * reached through this object.
   */
  @NonNull
  public final HorizontalDividerLineBinding nestSettingsButtonDivider;

  @NonNull
  public final ImageView nestSettingsButtonGlyph;

  @NonNull
  public final ImageView videoSettingsAddCameraAddIcon;

  /**
   * A custom view type. The layout must declare this id on a BrandedProgressBar or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BrandedProgressBar videoSettingsAddCameraProgressBar;

  @NonNull
  public final LinearLayout videoSettingsAutoplay;

  @NonNull
  public final LinearLayout videoSettingsCalibrateCamerasButton;

  @NonNull
  public final ImageView videoSettingsCalibrateCamerasButtonGlyph;

  @NonNull
  public final View videoSettingsCalibrateCamerasDivider;

  @NonNull
  public final LinearLayout videoSettingsCalibrateCamerasLayout;

  @NonNull
  public final LinearLayout videoSettingsCameraGroups;

  @NonNull
  public final View videoSettingsCameraGroupsDivider;

  @NonNull
  public final ImageView videoSettingsCameraGroupsIcon;

  @NonNull
  public final LinearLayout videoSettingsCameraSpeakerButton;

  @NonNull
  public final ImageView videoSettingsCameraSpeakerButtonGlyph;

  @NonNull
  public final View videoSettingsCameraSpeakerDivider;

  @NonNull
  public final LinearLayout videoSettingsCameraSpeakerLayout;

  @NonNull
  public final LinearLayout videoSettingsFamiliarVehicle;

  @NonNull
  public final ImageView videoSettingsFamiliarVehicleGlyph;

  @NonNull
  public final LinearLayout videoSettingsLightGuardButton;

  @NonNull
  public final ImageView videoSettingsLightGuardButtonGlyph;

  @NonNull
  public final View videoSettingsLightGuardDivider;

  @NonNull
  public final LinearLayout videoSettingsLightGuardLayout;

  @NonNull
  public final LinearLayout videoSettingsPrivacyZonesButton;

  @NonNull
  public final ImageView videoSettingsPrivacyZonesButtonGlyph;

  @NonNull
  public final View videoSettingsPrivacyZonesDivider;

  @NonNull
  public final LinearLayout videoSettingsPrivacyZonesLayout;

  @NonNull
  public final LinearLayout videoSettingsResolutionButton;

  @NonNull
  public final ImageView videoSettingsResolutionButtonGlyph;

  @NonNull
  public final LinearLayout videoSettingsResolutionLayout;

  @NonNull
  public final LinearLayout videoSettingsSchedulesButton;

  @NonNull
  public final ImageView videoSettingsSchedulesButtonGlyph;

  @NonNull
  public final LinearLayout videoSettingsSdCardInfoButton;

  @NonNull
  public final ImageView videoSettingsSdCardInfoButtonGlyph;

  @NonNull
  public final View videoSettingsSdCardInfoDivider;

  @NonNull
  public final LinearLayout videoSettingsSdCardInfoLayout;

  @NonNull
  public final LinearLayout videoSettingsSignalStrengthButton;

  @NonNull
  public final ImageView videoSettingsSignalStrengthButtonGlyph;

  @NonNull
  public final View videoSettingsSignalStrengthDivider;

  @NonNull
  public final LinearLayout videoSettingsSignalStrengthLayout;

  @NonNull
  public final View videoSettingsVideoResolutionDivider;

  /**
   * Only stores its arguments. Their order must match the single call in bind. Many neighbouring
   * parameters share a type (View, ImageView, LinearLayout), so swapping two of them still
   * compiles but wires the wrong view to a field.
   */
  private VideoSettingsOldFragmentBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout addCameraButton, @NonNull View addCameraButtonDivider,
      @NonNull View autoplaySeparatorLine, @NonNull ImageView autoplayVideoButtonGlyph,
      @NonNull LinearLayout nestSettingsButton,
      @NonNull HorizontalDividerLineBinding nestSettingsButtonDivider,
      @NonNull ImageView nestSettingsButtonGlyph, @NonNull ImageView videoSettingsAddCameraAddIcon,
      @NonNull BrandedProgressBar videoSettingsAddCameraProgressBar,
      @NonNull LinearLayout videoSettingsAutoplay,
      @NonNull LinearLayout videoSettingsCalibrateCamerasButton,
      @NonNull ImageView videoSettingsCalibrateCamerasButtonGlyph,
      @NonNull View videoSettingsCalibrateCamerasDivider,
      @NonNull LinearLayout videoSettingsCalibrateCamerasLayout,
      @NonNull LinearLayout videoSettingsCameraGroups, @NonNull View videoSettingsCameraGroupsDivider,
      @NonNull ImageView videoSettingsCameraGroupsIcon,
      @NonNull LinearLayout videoSettingsCameraSpeakerButton,
      @NonNull ImageView videoSettingsCameraSpeakerButtonGlyph,
      @NonNull View videoSettingsCameraSpeakerDivider,
      @NonNull LinearLayout videoSettingsCameraSpeakerLayout,
      @NonNull LinearLayout videoSettingsFamiliarVehicle,
      @NonNull ImageView videoSettingsFamiliarVehicleGlyph,
      @NonNull LinearLayout videoSettingsLightGuardButton,
      @NonNull ImageView videoSettingsLightGuardButtonGlyph,
      @NonNull View videoSettingsLightGuardDivider,
      @NonNull LinearLayout videoSettingsLightGuardLayout,
      @NonNull LinearLayout videoSettingsPrivacyZonesButton,
      @NonNull ImageView videoSettingsPrivacyZonesButtonGlyph,
      @NonNull View videoSettingsPrivacyZonesDivider,
      @NonNull LinearLayout videoSettingsPrivacyZonesLayout,
      @NonNull LinearLayout videoSettingsResolutionButton,
      @NonNull ImageView videoSettingsResolutionButtonGlyph,
      @NonNull LinearLayout videoSettingsResolutionLayout,
      @NonNull LinearLayout videoSettingsSchedulesButton,
      @NonNull ImageView videoSettingsSchedulesButtonGlyph,
      @NonNull LinearLayout videoSettingsSdCardInfoButton,
      @NonNull ImageView videoSettingsSdCardInfoButtonGlyph,
      @NonNull View videoSettingsSdCardInfoDivider,
      @NonNull LinearLayout videoSettingsSdCardInfoLayout,
      @NonNull LinearLayout videoSettingsSignalStrengthButton,
      @NonNull ImageView videoSettingsSignalStrengthButtonGlyph,
      @NonNull View videoSettingsSignalStrengthDivider,
      @NonNull LinearLayout videoSettingsSignalStrengthLayout,
      @NonNull View videoSettingsVideoResolutionDivider) {
    this.rootView = rootView;
    this.addCameraButton = addCameraButton;
    this.addCameraButtonDivider = addCameraButtonDivider;
    this.autoplaySeparatorLine = autoplaySeparatorLine;
    this.autoplayVideoButtonGlyph = autoplayVideoButtonGlyph;
    this.nestSettingsButton = nestSettingsButton;
    this.nestSettingsButtonDivider = nestSettingsButtonDivider;
    this.nestSettingsButtonGlyph = nestSettingsButtonGlyph;
    this.videoSettingsAddCameraAddIcon = videoSettingsAddCameraAddIcon;
    this.videoSettingsAddCameraProgressBar = videoSettingsAddCameraProgressBar;
    this.videoSettingsAutoplay = videoSettingsAutoplay;
    this.videoSettingsCalibrateCamerasButton = videoSettingsCalibrateCamerasButton;
    this.videoSettingsCalibrateCamerasButtonGlyph = videoSettingsCalibrateCamerasButtonGlyph;
    this.videoSettingsCalibrateCamerasDivider = videoSettingsCalibrateCamerasDivider;
    this.videoSettingsCalibrateCamerasLayout = videoSettingsCalibrateCamerasLayout;
    this.videoSettingsCameraGroups = videoSettingsCameraGroups;
    this.videoSettingsCameraGroupsDivider = videoSettingsCameraGroupsDivider;
    this.videoSettingsCameraGroupsIcon = videoSettingsCameraGroupsIcon;
    this.videoSettingsCameraSpeakerButton = videoSettingsCameraSpeakerButton;
    this.videoSettingsCameraSpeakerButtonGlyph = videoSettingsCameraSpeakerButtonGlyph;
    this.videoSettingsCameraSpeakerDivider = videoSettingsCameraSpeakerDivider;
    this.videoSettingsCameraSpeakerLayout = videoSettingsCameraSpeakerLayout;
    this.videoSettingsFamiliarVehicle = videoSettingsFamiliarVehicle;
    this.videoSettingsFamiliarVehicleGlyph = videoSettingsFamiliarVehicleGlyph;
    this.videoSettingsLightGuardButton = videoSettingsLightGuardButton;
    this.videoSettingsLightGuardButtonGlyph = videoSettingsLightGuardButtonGlyph;
    this.videoSettingsLightGuardDivider = videoSettingsLightGuardDivider;
    this.videoSettingsLightGuardLayout = videoSettingsLightGuardLayout;
    this.videoSettingsPrivacyZonesButton = videoSettingsPrivacyZonesButton;
    this.videoSettingsPrivacyZonesButtonGlyph = videoSettingsPrivacyZonesButtonGlyph;
    this.videoSettingsPrivacyZonesDivider = videoSettingsPrivacyZonesDivider;
    this.videoSettingsPrivacyZonesLayout = videoSettingsPrivacyZonesLayout;
    this.videoSettingsResolutionButton = videoSettingsResolutionButton;
    this.videoSettingsResolutionButtonGlyph = videoSettingsResolutionButtonGlyph;
    this.videoSettingsResolutionLayout = videoSettingsResolutionLayout;
    this.videoSettingsSchedulesButton = videoSettingsSchedulesButton;
    this.videoSettingsSchedulesButtonGlyph = videoSettingsSchedulesButtonGlyph;
    this.videoSettingsSdCardInfoButton = videoSettingsSdCardInfoButton;
    this.videoSettingsSdCardInfoButtonGlyph = videoSettingsSdCardInfoButtonGlyph;
    this.videoSettingsSdCardInfoDivider = videoSettingsSdCardInfoDivider;
    this.videoSettingsSdCardInfoLayout = videoSettingsSdCardInfoLayout;
    this.videoSettingsSignalStrengthButton = videoSettingsSignalStrengthButton;
    this.videoSettingsSignalStrengthButtonGlyph = videoSettingsSignalStrengthButtonGlyph;
    this.videoSettingsSignalStrengthDivider = videoSettingsSignalStrengthDivider;
    this.videoSettingsSignalStrengthLayout = videoSettingsSignalStrengthLayout;
    this.videoSettingsVideoResolutionDivider = videoSettingsVideoResolutionDivider;
  }

  /**
   * Returns the same ScrollView that bind received, declared with the narrow type so callers need
   * no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Always inflates without attaching and then attaches by hand when attachToParent is true. A
   * non-null parent still supplies layout parameters. If attachToParent is true and parent is
   * null, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static VideoSettingsOldFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent. bind
    // depends on this, because it expects the ScrollView itself.
    View root = inflater.inflate(R.layout.video_settings_old_fragment, parent, false);
    // The view is added only after inflation. A missing required child is therefore found in bind
    // after the view is already in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same lookups as any view handed to bind directly,
    // so both paths enforce the same required ids.
    return bind(root);
  }

  /**
   * Every lookup searches the descendants of rootView for one id, in the order the fields are
   * declared. For example, if add_camera_button is present but add_camera_button_divider is not,
   * the second step breaks out with id holding the divider's id, and the exception names that
   * resource. Even when several views are absent, only the first one in this order is reported.
   */
  @NonNull
  public static VideoSettingsOldFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that it still holds the id of the failed lookup after
    // a break. The code after the block reads it to build the error message.
    int id;
    // Every break missingId jumps past the return to the error path after the block. The
    // constructor is reached only when control runs through every check without breaking.
    missingId: {
      // Each step first sets id and then searches, so id always matches the view being checked
      // when a break occurs.
      id = R.id.add_camera_button;
      LinearLayout addCameraButton = ViewBindings.findChildViewById(rootView, id);
      if (addCameraButton == null) {
        break missingId;
      }

      id = R.id.add_camera_button_divider;
      View addCameraButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (addCameraButtonDivider == null) {
        break missingId;
      }

      id = R.id.autoplay_separator_line;
      View autoplaySeparatorLine = ViewBindings.findChildViewById(rootView, id);
      // Typed View, so this check only proves that the id exists somewhere under the root,
      // whatever widget carries it.
      if (autoplaySeparatorLine == null) {
        break missingId;
      }

      id = R.id.autoplay_video_button_glyph;
      ImageView autoplayVideoButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (autoplayVideoButtonGlyph == null) {
        break missingId;
      }

      id = R.id.nest_settings_button;
      LinearLayout nestSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (nestSettingsButton == null) {
        break missingId;
      }

      id = R.id.nest_settings_button_divider;
      // The divider is first found as a plain View. Its wrapping binding is created only after
      // this null check succeeds.
      View nestSettingsButtonDivider = ViewBindings.findChildViewById(rootView, id);
      if (nestSettingsButtonDivider == null) {
        break missingId;
      }
      // HorizontalDividerLineBinding.bind is called only after the null check, so it never
      // receives null. Any failure inside it, such as its own missing children, surfaces from here
      // before the remaining lookups run.
      HorizontalDividerLineBinding binding_nestSettingsButtonDivider = HorizontalDividerLineBinding.bind(nestSettingsButtonDivider);

      id = R.id.nest_settings_button_glyph;
      ImageView nestSettingsButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (nestSettingsButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_add_camera_add_icon;
      ImageView videoSettingsAddCameraAddIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsAddCameraAddIcon == null) {
        break missingId;
      }

      id = R.id.video_settings_add_camera_progress_bar;
      // findChildViewById returns a generic type. The cast to BrandedProgressBar happens at this
      // assignment, so a mismatched widget class throws here and not at the null check.
      BrandedProgressBar videoSettingsAddCameraProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsAddCameraProgressBar == null) {
        break missingId;
      }

      id = R.id.video_settings_autoplay;
      LinearLayout videoSettingsAutoplay = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsAutoplay == null) {
        break missingId;
      }

      // The button rows, their glyphs, dividers and wrapping layouts are each looked up
      // separately. Removing any one of these ids from the layout makes bind fail, even if the
      // others are present.
      id = R.id.video_settings_calibrate_cameras_button;
      LinearLayout videoSettingsCalibrateCamerasButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCalibrateCamerasButton == null) {
        break missingId;
      }

      id = R.id.video_settings_calibrate_cameras_button_glyph;
      ImageView videoSettingsCalibrateCamerasButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCalibrateCamerasButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_calibrate_cameras_divider;
      View videoSettingsCalibrateCamerasDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCalibrateCamerasDivider == null) {
        break missingId;
      }

      id = R.id.video_settings_calibrate_cameras_layout;
      LinearLayout videoSettingsCalibrateCamerasLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCalibrateCamerasLayout == null) {
        break missingId;
      }

      id = R.id.video_settings_camera_groups;
      LinearLayout videoSettingsCameraGroups = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCameraGroups == null) {
        break missingId;
      }

      id = R.id.video_settings_camera_groups_divider;
      View videoSettingsCameraGroupsDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCameraGroupsDivider == null) {
        break missingId;
      }

      id = R.id.video_settings_camera_groups_icon;
      ImageView videoSettingsCameraGroupsIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCameraGroupsIcon == null) {
        break missingId;
      }

      id = R.id.video_settings_camera_speaker_button;
      LinearLayout videoSettingsCameraSpeakerButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCameraSpeakerButton == null) {
        break missingId;
      }

      id = R.id.video_settings_camera_speaker_button_glyph;
      ImageView videoSettingsCameraSpeakerButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCameraSpeakerButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_camera_speaker_divider;
      View videoSettingsCameraSpeakerDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCameraSpeakerDivider == null) {
        break missingId;
      }

      id = R.id.video_settings_camera_speaker_layout;
      LinearLayout videoSettingsCameraSpeakerLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsCameraSpeakerLayout == null) {
        break missingId;
      }

      // Same pattern as the other rows. A layout change must keep the id and a
      // LinearLayout-compatible widget for each LinearLayout-typed field.
      id = R.id.video_settings_familiar_vehicle;
      LinearLayout videoSettingsFamiliarVehicle = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsFamiliarVehicle == null) {
        break missingId;
      }

      id = R.id.video_settings_familiar_vehicle_glyph;
      ImageView videoSettingsFamiliarVehicleGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsFamiliarVehicleGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_light_guard_button;
      LinearLayout videoSettingsLightGuardButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsLightGuardButton == null) {
        break missingId;
      }

      id = R.id.video_settings_light_guard_button_glyph;
      ImageView videoSettingsLightGuardButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsLightGuardButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_light_guard_divider;
      View videoSettingsLightGuardDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsLightGuardDivider == null) {
        break missingId;
      }

      id = R.id.video_settings_light_guard_layout;
      LinearLayout videoSettingsLightGuardLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsLightGuardLayout == null) {
        break missingId;
      }

      id = R.id.video_settings_privacy_zones_button;
      LinearLayout videoSettingsPrivacyZonesButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsPrivacyZonesButton == null) {
        break missingId;
      }

      id = R.id.video_settings_privacy_zones_button_glyph;
      ImageView videoSettingsPrivacyZonesButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsPrivacyZonesButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_privacy_zones_divider;
      View videoSettingsPrivacyZonesDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsPrivacyZonesDivider == null) {
        break missingId;
      }

      id = R.id.video_settings_privacy_zones_layout;
      LinearLayout videoSettingsPrivacyZonesLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsPrivacyZonesLayout == null) {
        break missingId;
      }

      // The resolution row has a button, a glyph and a layout. Its divider is looked up separately
      // at the end, under a different id.
      id = R.id.video_settings_resolution_button;
      LinearLayout videoSettingsResolutionButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsResolutionButton == null) {
        break missingId;
      }

      id = R.id.video_settings_resolution_button_glyph;
      ImageView videoSettingsResolutionButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsResolutionButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_resolution_layout;
      LinearLayout videoSettingsResolutionLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsResolutionLayout == null) {
        break missingId;
      }

      id = R.id.video_settings_schedules_button;
      LinearLayout videoSettingsSchedulesButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSchedulesButton == null) {
        break missingId;
      }

      id = R.id.video_settings_schedules_button_glyph;
      ImageView videoSettingsSchedulesButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSchedulesButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_sd_card_info_button;
      LinearLayout videoSettingsSdCardInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSdCardInfoButton == null) {
        break missingId;
      }

      id = R.id.video_settings_sd_card_info_button_glyph;
      ImageView videoSettingsSdCardInfoButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSdCardInfoButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_sd_card_info_divider;
      View videoSettingsSdCardInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSdCardInfoDivider == null) {
        break missingId;
      }

      id = R.id.video_settings_sd_card_info_layout;
      LinearLayout videoSettingsSdCardInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSdCardInfoLayout == null) {
        break missingId;
      }

      id = R.id.video_settings_signal_strength_button;
      LinearLayout videoSettingsSignalStrengthButton = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSignalStrengthButton == null) {
        break missingId;
      }

      id = R.id.video_settings_signal_strength_button_glyph;
      ImageView videoSettingsSignalStrengthButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSignalStrengthButtonGlyph == null) {
        break missingId;
      }

      id = R.id.video_settings_signal_strength_divider;
      View videoSettingsSignalStrengthDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSignalStrengthDivider == null) {
        break missingId;
      }

      id = R.id.video_settings_signal_strength_layout;
      LinearLayout videoSettingsSignalStrengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsSignalStrengthLayout == null) {
        break missingId;
      }

      // The last required view. Getting past this check means every lookup above succeeded.
      id = R.id.video_settings_video_resolution_divider;
      View videoSettingsVideoResolutionDivider = ViewBindings.findChildViewById(rootView, id);
      if (videoSettingsVideoResolutionDivider == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all child lookups have passed. A root of
      // another type therefore throws ClassCastException instead of the missing-id error.
      return new VideoSettingsOldFragmentBinding((ScrollView) rootView, addCameraButton,
          addCameraButtonDivider, autoplaySeparatorLine, autoplayVideoButtonGlyph,
          nestSettingsButton, binding_nestSettingsButtonDivider, nestSettingsButtonGlyph,
          videoSettingsAddCameraAddIcon, videoSettingsAddCameraProgressBar, videoSettingsAutoplay,
          videoSettingsCalibrateCamerasButton, videoSettingsCalibrateCamerasButtonGlyph,
          videoSettingsCalibrateCamerasDivider, videoSettingsCalibrateCamerasLayout,
          videoSettingsCameraGroups, videoSettingsCameraGroupsDivider, videoSettingsCameraGroupsIcon,
          videoSettingsCameraSpeakerButton, videoSettingsCameraSpeakerButtonGlyph,
          videoSettingsCameraSpeakerDivider, videoSettingsCameraSpeakerLayout,
          videoSettingsFamiliarVehicle, videoSettingsFamiliarVehicleGlyph,
          videoSettingsLightGuardButton, videoSettingsLightGuardButtonGlyph,
          videoSettingsLightGuardDivider, videoSettingsLightGuardLayout,
          videoSettingsPrivacyZonesButton, videoSettingsPrivacyZonesButtonGlyph,
          videoSettingsPrivacyZonesDivider, videoSettingsPrivacyZonesLayout,
          videoSettingsResolutionButton, videoSettingsResolutionButtonGlyph,
          videoSettingsResolutionLayout, videoSettingsSchedulesButton,
          videoSettingsSchedulesButtonGlyph, videoSettingsSdCardInfoButton,
          videoSettingsSdCardInfoButtonGlyph, videoSettingsSdCardInfoDivider,
          videoSettingsSdCardInfoLayout, videoSettingsSignalStrengthButton,
          videoSettingsSignalStrengthButtonGlyph, videoSettingsSignalStrengthDivider,
          videoSettingsSignalStrengthLayout, videoSettingsVideoResolutionDivider);
    }
    // Turns the numeric id left from the failed step into the resource's full name (package, type
    // and entry), so the message names the layout id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding whose
    // non-null fields are unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
