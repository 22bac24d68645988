/*
 * Binds photo_setting_layout, a LinearLayout root with seventeen required children. They are text
 * views, image views, nested linear layouts, a progress bar, a ViewPager2, a title
 * ConstraintLayout and an included setting-required warning layout. inflate creates the view tree
 * and calls bind. bind resolves every child in a fixed order, builds a nested
 * SettingRequiredWarningLayoutBinding for the include, and passes all results to the private
 * constructor in field order. The binding holds no other state and never changes visibility or
 * content; callers do that through the public fields. If any child is missing, binding stops at
 * the first one and throws a NullPointerException naming its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class PhotoSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * noFilesLayoutEditModeTxt and noImagesLayoutEditModeTxt are separate views with different ids,
   * bound in that order, so take care not to mix them up when editing.
   */
  @NonNull
  public final AlarmTextView noFilesLayoutEditModeTxt;

  @NonNull
  public final LinearLayout noImagesLayout;

  @NonNull
  public final LinearLayout noImagesLayoutEditMode;

  @NonNull
  public final LinearLayout noImagesLayoutEditModeFiles;

  @NonNull
  public final LinearLayout noImagesLayoutEditModeImages;

  @NonNull
  public final ImageView noImagesLayoutEditModeImg;

  @NonNull
  public final AlarmTextView noImagesLayoutEditModeTxt;

  @NonNull
  public final AlarmTextView photoSettingEmptyTextView;

  @NonNull
  public final AlarmTextView photoSettingIndicator;

  @NonNull
  public final AlarmTextView photoSettingNoImagesText;

  @NonNull
  public final ProgressBar photoSettingProgressBar;

  /**
   * Typed as a plain TextView, unlike the AlarmTextView texts beside it, so only TextView methods
   * are reachable through this field without a cast.
   */
  @NonNull
  public final TextView photoSettingTitleTextView;

  /**
   * Pages come from whatever adapter callers attach; this binding only holds the pager.
   */
  @NonNull
  public final ViewPager2 photoSettingViewpager;

  /**
   * Kept as the included layout's own binding, so its inner views are reached through this object
   * rather than as direct fields here.
   */
  @NonNull
  public final SettingRequiredWarningLayoutBinding requiredSettingWarningLayout;

  @NonNull
  public final RtlImageView titleArrow;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final LinearLayout viewpagerLayout;

  /**
   * Arguments are positional and many share a type. A swap between two LinearLayout or two
   * AlarmTextView parameters would compile and silently assign views to the wrong fields, so the
   * call in bind must keep this exact order.
   */
  private PhotoSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView noFilesLayoutEditModeTxt, @NonNull LinearLayout noImagesLayout,
      @NonNull LinearLayout noImagesLayoutEditMode,
      @NonNull LinearLayout noImagesLayoutEditModeFiles,
      @NonNull LinearLayout noImagesLayoutEditModeImages, @NonNull ImageView noImagesLayoutEditModeImg,
      @NonNull AlarmTextView noImagesLayoutEditModeTxt,
      @NonNull AlarmTextView photoSettingEmptyTextView, @NonNull AlarmTextView photoSettingIndicator,
      @NonNull AlarmTextView photoSettingNoImagesText,
      @NonNull ProgressBar photoSettingProgressBar, @NonNull TextView photoSettingTitleTextView,
      @NonNull ViewPager2 photoSettingViewpager,
      @NonNull SettingRequiredWarningLayoutBinding requiredSettingWarningLayout,
      @NonNull RtlImageView titleArrow, @NonNull ConstraintLayout titleLayout,
      @NonNull LinearLayout viewpagerLayout) {
    this.rootView = rootView;
    this.noFilesLayoutEditModeTxt = noFilesLayoutEditModeTxt;
    this.noImagesLayout = noImagesLayout;
    this.noImagesLayoutEditMode = noImagesLayoutEditMode;
    this.noImagesLayoutEditModeFiles = noImagesLayoutEditModeFiles;
    this.noImagesLayoutEditModeImages = noImagesLayoutEditModeImages;
    this.noImagesLayoutEditModeImg = noImagesLayoutEditModeImg;
    this.noImagesLayoutEditModeTxt = noImagesLayoutEditModeTxt;
    this.photoSettingEmptyTextView = photoSettingEmptyTextView;
    this.photoSettingIndicator = photoSettingIndicator;
    this.photoSettingNoImagesText = photoSettingNoImagesText;
    this.photoSettingProgressBar = photoSettingProgressBar;
    this.photoSettingTitleTextView = photoSettingTitleTextView;
    this.photoSettingViewpager = photoSettingViewpager;
    this.requiredSettingWarningLayout = requiredSettingWarningLayout;
    this.titleArrow = titleArrow;
    this.titleLayout = titleLayout;
    this.viewpagerLayout = viewpagerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root. The parent only
    // supplies layout params, and a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.photo_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoSettingLayoutBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    // Seventeen lookups, each preceded by setting id. The first null breaks out with id still
    // naming that view, and none after it is tried.
    missingId: {
      id = R.id.no_files_layout_edit_mode_txt;
      AlarmTextView noFilesLayoutEditModeTxt = ViewBindings.findChildViewById(rootView, id);
      if (noFilesLayoutEditModeTxt == null) {
        break missingId;
      }

      id = R.id.no_images_layout;
      LinearLayout noImagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayout == null) {
        break missingId;
      }

      id = R.id.no_images_layout_edit_mode;
      LinearLayout noImagesLayoutEditMode = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayoutEditMode == null) {
        break missingId;
      }

      id = R.id.no_images_layout_edit_mode_files;
      LinearLayout noImagesLayoutEditModeFiles = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayoutEditModeFiles == null) {
        break missingId;
      }

      id = R.id.no_images_layout_edit_mode_images;
      LinearLayout noImagesLayoutEditModeImages = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayoutEditModeImages == null) {
        break missingId;
      }

      id = R.id.no_images_layout_edit_mode_img;
      ImageView noImagesLayoutEditModeImg = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayoutEditModeImg == null) {
        break missingId;
      }

      id = R.id.no_images_layout_edit_mode_txt;
      AlarmTextView noImagesLayoutEditModeTxt = ViewBindings.findChildViewById(rootView, id);
      if (noImagesLayoutEditModeTxt == null) {
        break missingId;
      }

      id = R.id.photo_setting_empty_text_view;
      AlarmTextView photoSettingEmptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingEmptyTextView == null) {
        break missingId;
      }

      id = R.id.photo_setting_indicator;
      AlarmTextView photoSettingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingIndicator == null) {
        break missingId;
      }

      id = R.id.photo_setting_no_images_text;
      AlarmTextView photoSettingNoImagesText = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingNoImagesText == null) {
        break missingId;
      }

      id = R.id.photo_setting_progress_bar;
      ProgressBar photoSettingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingProgressBar == null) {
        break missingId;
      }

      id = R.id.photo_setting_title_text_view;
      TextView photoSettingTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingTitleTextView == null) {
        break missingId;
      }

      id = R.id.photo_setting_viewpager;
      // Example: if photo_setting_viewpager is missing, the twelve earlier lookups have succeeded
      // and id equals R.id.photo_setting_viewpager, so the message names it.
      // required_setting_warning_layout and the later ids are not checked.
      ViewPager2 photoSettingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (photoSettingViewpager == null) {
        break missingId;
      }

      id = R.id.required_setting_warning_layout;
      // Looked up as a plain View because only its nested binding is kept; the View itself is not
      // stored in a field.
      View requiredSettingWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (requiredSettingWarningLayout == null) {
        break missingId;
      }
      // The nested bind runs before title_arrow and the rest are checked. A view missing inside
      // the warning layout therefore throws with that inner id first.
      SettingRequiredWarningLayoutBinding requiredSettingWarningLayoutBinding = SettingRequiredWarningLayoutBinding.bind(requiredSettingWarningLayout);

      id = R.id.title_arrow;
      RtlImageView titleArrow = ViewBindings.findChildViewById(rootView, id);
      if (titleArrow == null) {
        break missingId;
      }

      id = R.id.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewpager_layout;
      LinearLayout viewpagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewpagerLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and a different root throws
      // ClassCastException. The argument order here must match the constructor's parameter order.
      return new PhotoSettingLayoutBinding((LinearLayout) rootView, noFilesLayoutEditModeTxt,
          noImagesLayout, noImagesLayoutEditMode, noImagesLayoutEditModeFiles,
          noImagesLayoutEditModeImages, noImagesLayoutEditModeImg, noImagesLayoutEditModeTxt,
          photoSettingEmptyTextView, photoSettingIndicator, photoSettingNoImagesText,
          photoSettingProgressBar, photoSettingTitleTextView, photoSettingViewpager,
          requiredSettingWarningLayoutBinding, titleArrow, titleLayout, viewpagerLayout);
    }
    // id still holds the value set just before the failed lookup, so getResourceName resolves the
    // name of exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
