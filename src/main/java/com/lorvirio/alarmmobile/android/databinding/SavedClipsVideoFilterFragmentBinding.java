/*
 * Holds direct references to the views of an already inflated filter layout, so callers can read
 * and change them without repeated id lookups. The static bind method is the only way to build an
 * instance. It searches the given root for each required child id in alphabetical order of the
 * ids, stops at the first one that is absent, and throws a NullPointerException naming that id.
 * When every lookup succeeds, the private constructor stores the views in public final fields. The
 * date range section is wrapped in its own SpecifiedDateRangeOptionsBinding instead of being kept
 * as a bare view.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.commonui.view.BrandedEditText;
import com.lorvirio.alarmmobile.commonui.view.BrandedRadioButton;

/**
 * Every field is final and set once, so an instance keeps pointing at the views it was bound to. A
 * freshly inflated tree needs a new bind call.
 */
public final class SavedClipsVideoFilterFragmentBinding implements ViewBinding {
  /**
   * This is the exact view passed to bind, typed as ConstraintLayout by the cast in bind. It is
   * kept private and exposed only through getRoot().
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clipsFilterCamerasHeader;

  @NonNull
  public final RadioGroup clipsFilterCamerasLayout;

  @NonNull
  public final ImageView clipsFilterCamerasLayoutButtonGlyph;

  @NonNull
  public final BrandedEditText clipsFilterDescription;

  @NonNull
  public final LinearLayout clipsFilterDescriptionHeader;

  @NonNull
  public final ImageView clipsFilterDescriptionLayoutButtonGlyph;

  @NonNull
  public final LinearLayout clipsFilterFilterOptionsWrapper;

  @NonNull
  public final BrandedCheckBox clipsFilterOnlyProtected;

  @NonNull
  public final LinearLayout clipsFilterProtectedHeader;

  @NonNull
  public final ImageView clipsFilterProtectedLayoutButtonGlyph;

  @NonNull
  public final LinearLayout clipsFilterShowHeader;

  @NonNull
  public final ImageView clipsFilterShowLayoutButtonGlyph;

  @NonNull
  public final BrandedRadioButton clipsFilterSpecifiedDateRange;

  @NonNull
  public final BrandedRadioButton last20Filter;

  @NonNull
  public final BrandedRadioButton last50Filter;

  @NonNull
  public final BrandedRadioButton lastSevenDaysFilter;

  @NonNull
  public final BrandedCheckBox recommendedDefaults;

  @NonNull
  public final RadioGroup savedClipsFiltersGroup;

  /**
   * Holds the binding built from the view found under specified_date_range_layout, not that view
   * itself.
   */
  @NonNull
  public final SpecifiedDateRangeOptionsBinding specifiedDateRangeLayout;

  @NonNull
  public final BrandedRadioButton todayFilter;

  @NonNull
  public final BrandedRadioButton yesterdayFilter;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected every
   * null lookup. The constructor only assigns fields and checks nothing.
   */
  private SavedClipsVideoFilterFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clipsFilterCamerasHeader, @NonNull RadioGroup clipsFilterCamerasLayout,
      @NonNull ImageView clipsFilterCamerasLayoutButtonGlyph,
      @NonNull BrandedEditText clipsFilterDescription,
      @NonNull LinearLayout clipsFilterDescriptionHeader,
      @NonNull ImageView clipsFilterDescriptionLayoutButtonGlyph,
      @NonNull LinearLayout clipsFilterFilterOptionsWrapper,
      @NonNull BrandedCheckBox clipsFilterOnlyProtected,
      @NonNull LinearLayout clipsFilterProtectedHeader,
      @NonNull ImageView clipsFilterProtectedLayoutButtonGlyph,
      @NonNull LinearLayout clipsFilterShowHeader,
      @NonNull ImageView clipsFilterShowLayoutButtonGlyph,
      @NonNull BrandedRadioButton clipsFilterSpecifiedDateRange, @NonNull BrandedRadioButton last20Filter,
      @NonNull BrandedRadioButton last50Filter, @NonNull BrandedRadioButton lastSevenDaysFilter,
      @NonNull BrandedCheckBox recommendedDefaults, @NonNull RadioGroup savedClipsFiltersGroup,
      @NonNull SpecifiedDateRangeOptionsBinding specifiedDateRangeLayout,
      @NonNull BrandedRadioButton todayFilter, @NonNull BrandedRadioButton yesterdayFilter) {
    this.rootView = rootView;
    this.clipsFilterCamerasHeader = clipsFilterCamerasHeader;
    this.clipsFilterCamerasLayout = clipsFilterCamerasLayout;
    this.clipsFilterCamerasLayoutButtonGlyph = clipsFilterCamerasLayoutButtonGlyph;
    this.clipsFilterDescription = clipsFilterDescription;
    this.clipsFilterDescriptionHeader = clipsFilterDescriptionHeader;
    this.clipsFilterDescriptionLayoutButtonGlyph = clipsFilterDescriptionLayoutButtonGlyph;
    this.clipsFilterFilterOptionsWrapper = clipsFilterFilterOptionsWrapper;
    this.clipsFilterOnlyProtected = clipsFilterOnlyProtected;
    this.clipsFilterProtectedHeader = clipsFilterProtectedHeader;
    this.clipsFilterProtectedLayoutButtonGlyph = clipsFilterProtectedLayoutButtonGlyph;
    this.clipsFilterShowHeader = clipsFilterShowHeader;
    this.clipsFilterShowLayoutButtonGlyph = clipsFilterShowLayoutButtonGlyph;
    this.clipsFilterSpecifiedDateRange = clipsFilterSpecifiedDateRange;
    this.last20Filter = last20Filter;
    this.last50Filter = last50Filter;
    this.lastSevenDaysFilter = lastSevenDaysFilter;
    this.recommendedDefaults = recommendedDefaults;
    this.savedClipsFiltersGroup = savedClipsFiltersGroup;
    this.specifiedDateRangeLayout = specifiedDateRangeLayout;
    this.todayFilter = todayFilter;
    this.yesterdayFilter = yesterdayFilter;
  }

  /**
   * Returns the same object that was handed to bind, now typed as ConstraintLayout, as the
   * ViewBinding contract requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The precondition is that rootView is the already inflated root of this layout. Each id is
   * searched for below rootView, and a null result means the tree does not match and leads to the
   * exception at the end. The method inflates nothing and caches nothing, so every call repeats
   * all lookups.
   */
  @NonNull
  public static SavedClipsVideoFilterFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // This labeled block works as a forward jump: any break missingId skips the constructor call
    // and lands on the error path below, with id still holding the identifier that was not found.
    missingId: {
      // id is reassigned before every lookup because the error path reads it after the break. For
      // example, if clips_filter_cameras_layout is absent, id holds
      // R.id.clips_filter_cameras_layout when the break happens, and the message names that
      // resource. A lookup that skipped this assignment would be reported under the previous
      // view's name.
      id = R.id.clips_filter_cameras_header;
      LinearLayout clipsFilterCamerasHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterCamerasHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_cameras_layout;
      RadioGroup clipsFilterCamerasLayout = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterCamerasLayout == null) {
        break missingId;
      }

      id = R.id.clips_filter_cameras_layout_button_glyph;
      ImageView clipsFilterCamerasLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterCamerasLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_description;
      BrandedEditText clipsFilterDescription = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterDescription == null) {
        break missingId;
      }

      id = R.id.clips_filter_description_header;
      LinearLayout clipsFilterDescriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterDescriptionHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_description_layout_button_glyph;
      ImageView clipsFilterDescriptionLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterDescriptionLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_filter_options_wrapper;
      LinearLayout clipsFilterFilterOptionsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterFilterOptionsWrapper == null) {
        break missingId;
      }

      id = R.id.clips_filter_only_protected;
      BrandedCheckBox clipsFilterOnlyProtected = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterOnlyProtected == null) {
        break missingId;
      }

      id = R.id.clips_filter_protected_header;
      LinearLayout clipsFilterProtectedHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterProtectedHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_protected_layout_button_glyph;
      ImageView clipsFilterProtectedLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterProtectedLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_show_header;
      LinearLayout clipsFilterShowHeader = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterShowHeader == null) {
        break missingId;
      }

      id = R.id.clips_filter_show_layout_button_glyph;
      ImageView clipsFilterShowLayoutButtonGlyph = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterShowLayoutButtonGlyph == null) {
        break missingId;
      }

      id = R.id.clips_filter_specified_date_range;
      BrandedRadioButton clipsFilterSpecifiedDateRange = ViewBindings.findChildViewById(rootView, id);
      if (clipsFilterSpecifiedDateRange == null) {
        break missingId;
      }

      id = R.id.last_20_filter;
      BrandedRadioButton last20Filter = ViewBindings.findChildViewById(rootView, id);
      if (last20Filter == null) {
        break missingId;
      }

      id = R.id.last_50_filter;
      BrandedRadioButton last50Filter = ViewBindings.findChildViewById(rootView, id);
      if (last50Filter == null) {
        break missingId;
      }

      id = R.id.last_seven_days_filter;
      BrandedRadioButton lastSevenDaysFilter = ViewBindings.findChildViewById(rootView, id);
      if (lastSevenDaysFilter == null) {
        break missingId;
      }

      id = R.id.recommended_defaults;
      BrandedCheckBox recommendedDefaults = ViewBindings.findChildViewById(rootView, id);
      if (recommendedDefaults == null) {
        break missingId;
      }

      id = R.id.saved_clips_filters_group;
      RadioGroup savedClipsFiltersGroup = ViewBindings.findChildViewById(rootView, id);
      if (savedClipsFiltersGroup == null) {
        break missingId;
      }

      id = R.id.specified_date_range_layout;
      // This view is fetched as a plain View because only its presence is checked here. The typed
      // views inside it are handled by the nested binding on the next line.
      View specifiedDateRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (specifiedDateRangeLayout == null) {
        break missingId;
      }
      // This call runs before today_filter and yesterday_filter are checked, so any failure raised
      // inside the nested bind surfaces ahead of a missing view later in this list.
      SpecifiedDateRangeOptionsBinding binding_specifiedDateRangeLayout = SpecifiedDateRangeOptionsBinding.bind(specifiedDateRangeLayout);

      id = R.id.today_filter;
      BrandedRadioButton todayFilter = ViewBindings.findChildViewById(rootView, id);
      if (todayFilter == null) {
        break missingId;
      }

      id = R.id.yesterday_filter;
      BrandedRadioButton yesterdayFilter = ViewBindings.findChildViewById(rootView, id);
      if (yesterdayFilter == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned a view. The cast comes after the
      // lookups, so a tree missing an id reports that id first. A tree that has every id but a
      // root of another type fails here with ClassCastException instead.
      return new SavedClipsVideoFilterFragmentBinding((ConstraintLayout) rootView,
          clipsFilterCamerasHeader, clipsFilterCamerasLayout, clipsFilterCamerasLayoutButtonGlyph,
          clipsFilterDescription, clipsFilterDescriptionHeader, clipsFilterDescriptionLayoutButtonGlyph,
          clipsFilterFilterOptionsWrapper, clipsFilterOnlyProtected, clipsFilterProtectedHeader,
          clipsFilterProtectedLayoutButtonGlyph, clipsFilterShowHeader,
          clipsFilterShowLayoutButtonGlyph, clipsFilterSpecifiedDateRange, last20Filter, last50Filter,
          lastSevenDaysFilter, recommendedDefaults, savedClipsFiltersGroup,
          binding_specifiedDateRangeLayout, todayFilter, yesterdayFilter);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry, which
    // reads better in a crash log than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
