/*
 * Binds an activity tile whose ConstraintLayout root holds a steps progress bar, a steps summary
 * text with its icon, a no-data icon and a nested tile header. inflate creates the layout and
 * hands it to bind. bind finds the four direct views in order, then binds the header through its
 * own binding class and stores that binding instead of the header view. The first absent view
 * stops the search, and its resource name goes into the thrown exception.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.widgets.AmbientProgressBarView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class AmbientCareGiverActivityTileViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup's return type is inferred from the variable it assigns, so if the layout holds a
   * view of another class under this id, that assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RtlImageView noActivityDataIcon;

  @NonNull
  public final AmbientProgressBarView stepsProgressBar;

  @NonNull
  public final AlarmTextView stepsSummary;

  @NonNull
  public final RtlImageView stepsSummaryIcon;

  @NonNull
  public final AmbientCareGiverTileHeaderBinding tileHeader;

  private AmbientCareGiverActivityTileViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView noActivityDataIcon,
      @NonNull AmbientProgressBarView stepsProgressBar, @NonNull AlarmTextView stepsSummary,
      @NonNull RtlImageView stepsSummaryIcon,
      @NonNull AmbientCareGiverTileHeaderBinding tileHeader) {
    this.rootView = rootView;
    this.noActivityDataIcon = noActivityDataIcon;
    this.stepsProgressBar = stepsProgressBar;
    this.stepsSummary = stepsSummary;
    this.stepsSummaryIcon = stepsSummaryIcon;
    this.tileHeader = tileHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AmbientCareGiverActivityTileViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters to the inflater; attaching is done below, so the
    // binding wraps the inflated root in both cases.
    View root = inflater.inflate(R.layout.ambient_care_giver_activity_tile_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmbientCareGiverActivityTileViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.no_activity_data_icon;
      RtlImageView noActivityDataIcon = ViewBindings.findChildViewById(rootView, id);
      if (noActivityDataIcon == null) {
        break missingId;
      }

      id = R.id.steps_progress_bar;
      AmbientProgressBarView stepsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (stepsProgressBar == null) {
        break missingId;
      }

      id = R.id.steps_summary;
      AlarmTextView stepsSummary = ViewBindings.findChildViewById(rootView, id);
      if (stepsSummary == null) {
        break missingId;
      }

      id = R.id.steps_summary_icon;
      RtlImageView stepsSummaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepsSummaryIcon == null) {
        break missingId;
      }

      // The header is checked last, so a missing header is reported only when the four views above
      // are all present.
      id = R.id.tile_header;
      View tileHeader = ViewBindings.findChildViewById(rootView, id);
      if (tileHeader == null) {
        break missingId;
      }
      // Only the found header view is handed on, so the nested binding's lookups search inside the
      // header and not across the whole tile.
      AmbientCareGiverTileHeaderBinding binding_tileHeader = AmbientCareGiverTileHeaderBinding.bind(tileHeader);

      return new AmbientCareGiverActivityTileViewBinding((ConstraintLayout) rootView,
          noActivityDataIcon, stepsProgressBar, stepsSummary, stepsSummaryIcon,
          binding_tileHeader);
    }
    // Example: if no_activity_data_icon is absent, the first lookup breaks out at once with id
    // still at that value, and no other view is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
