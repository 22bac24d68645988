/*
 * Binds one water issue row: a glyph image, an issue description, start and end descriptions each
 * with primary and secondary text, and three horizontal dividers. inflate creates the row from
 * R.layout.water_issues_item and hands it to bind. bind looks up the nine children in a fixed
 * order. Each divider is found as a plain View and wrapped by HorizontalDividerLineBinding.bind
 * before the next lookup, so the row keeps nested bindings rather than the divider views. The
 * first absent id ends the search with a NullPointerException carrying its resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.databinding.HorizontalDividerLineBinding;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class WaterIssuesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding for the view found under end_description_divider, not the divider View
   * itself; the same holds for the other two divider fields.
   */
  @NonNull
  public final HorizontalDividerLineBinding endDescriptionDivider;

  @NonNull
  public final AlarmTextView endDescriptionPrimary;

  @NonNull
  public final AlarmTextView endDescriptionSecondary;

  @NonNull
  public final ImageView glyph;

  @NonNull
  public final AlarmTextView issueDescription;

  @NonNull
  public final HorizontalDividerLineBinding issueDescriptionDivider;

  @NonNull
  public final HorizontalDividerLineBinding startDescriptionDivider;

  @NonNull
  public final AlarmTextView startDescriptionPrimary;

  @NonNull
  public final AlarmTextView startDescriptionSecondary;

  /**
   * Private; bind passes the three divider bindings it created in the divider positions and the
   * checked views everywhere else.
   */
  private WaterIssuesItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalDividerLineBinding endDescriptionDivider,
      @NonNull AlarmTextView endDescriptionPrimary,
      @NonNull AlarmTextView endDescriptionSecondary, @NonNull ImageView glyph,
      @NonNull AlarmTextView issueDescription,
      @NonNull HorizontalDividerLineBinding issueDescriptionDivider,
      @NonNull HorizontalDividerLineBinding startDescriptionDivider,
      @NonNull AlarmTextView startDescriptionPrimary,
      @NonNull AlarmTextView startDescriptionSecondary) {
    this.rootView = rootView;
    this.endDescriptionDivider = endDescriptionDivider;
    this.endDescriptionPrimary = endDescriptionPrimary;
    this.endDescriptionSecondary = endDescriptionSecondary;
    this.glyph = glyph;
    this.issueDescription = issueDescription;
    this.issueDescriptionDivider = issueDescriptionDivider;
    this.startDescriptionDivider = startDescriptionDivider;
    this.startDescriptionPrimary = startDescriptionPrimary;
    this.startDescriptionSecondary = startDescriptionSecondary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToRoot false lets the inflater give the row layout params from
   * parent, while leaving attachment to the addView below. parent must be non-null when
   * attachToParent is true, or addView throws.
   */
  @NonNull
  public static WaterIssuesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.water_issues_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaterIssuesItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is updated before each lookup so that a break reports the failing view. With glyph and
    // issue_description both absent, glyph is checked first and is the one named.
    missingId: {
      id = R.id.end_description_divider;
      // Typed as a plain View because it is only handed to the divider's own bind method, never
      // used directly.
      View endDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (endDescriptionDivider == null) {
        break missingId;
      }
      // The nested bind runs right after its view is found, so any exception it throws leaves this
      // method before the later lookups of this row run.
      HorizontalDividerLineBinding bindingEndDescriptionDivider = HorizontalDividerLineBinding.bind(endDescriptionDivider);

      id = R.id.end_description_primary;
      AlarmTextView endDescriptionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (endDescriptionPrimary == null) {
        break missingId;
      }

      id = R.id.end_description_secondary;
      AlarmTextView endDescriptionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (endDescriptionSecondary == null) {
        break missingId;
      }

      id = R.id.glyph;
      ImageView glyph = ViewBindings.findChildViewById(rootView, id);
      if (glyph == null) {
        break missingId;
      }

      id = R.id.issue_description;
      AlarmTextView issueDescription = ViewBindings.findChildViewById(rootView, id);
      if (issueDescription == null) {
        break missingId;
      }

      id = R.id.issue_description_divider;
      View issueDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (issueDescriptionDivider == null) {
        break missingId;
      }
      HorizontalDividerLineBinding bindingIssueDescriptionDivider = HorizontalDividerLineBinding.bind(issueDescriptionDivider);

      id = R.id.start_description_divider;
      View startDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (startDescriptionDivider == null) {
        break missingId;
      }
      HorizontalDividerLineBinding bindingStartDescriptionDivider = HorizontalDividerLineBinding.bind(startDescriptionDivider);

      id = R.id.start_description_primary;
      AlarmTextView startDescriptionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (startDescriptionPrimary == null) {
        break missingId;
      }

      id = R.id.start_description_secondary;
      AlarmTextView startDescriptionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (startDescriptionSecondary == null) {
        break missingId;
      }

      // The constructor receives the three nested bindings in place of the divider views, so three
      // fields expose bindings while the other six are views.
      return new WaterIssuesItemBinding((ConstraintLayout) rootView, bindingEndDescriptionDivider,
          endDescriptionPrimary, endDescriptionSecondary, glyph, issueDescription,
          bindingIssueDescriptionDivider, bindingStartDescriptionDivider, startDescriptionPrimary,
          startDescriptionSecondary);
    }
    // Reached only through a break; getResourceName turns the stored id into the
    // package:type/entry name that the message shows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
