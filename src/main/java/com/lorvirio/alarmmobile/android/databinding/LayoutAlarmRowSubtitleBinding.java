/*
 * Holds typed references to the views of the layout_alarm_row_subtitle layout, whose
 * ConstraintLayout root contains an arrow, a divider, a glyph, a title, title info, a subtitle and
 * a switch. inflate builds the view tree from that layout and hands it to bind. bind looks up each
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The binding keeps the root and each child in final fields, so callers reach the views
 * without further lookups.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class LayoutAlarmRowSubtitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout alarmRowSubtitle;

  @NonNull
  public final RtlImageView rowArrow;

  @NonNull
  public final View rowDivider;

  @NonNull
  public final RtlImageView rowGlyph;

  @NonNull
  public final AlarmTextView rowSubtitle;

  @NonNull
  public final BrandedSwitch rowSwitch;

  @NonNull
  public final AlarmTextView rowTitle;

  @NonNull
  public final AlarmTextView rowTitleInfo;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the fields is
   * null.
   */
  private LayoutAlarmRowSubtitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout alarmRowSubtitle, @NonNull RtlImageView rowArrow,
      @NonNull View rowDivider, @NonNull RtlImageView rowGlyph, @NonNull AlarmTextView rowSubtitle,
      @NonNull BrandedSwitch rowSwitch, @NonNull AlarmTextView rowTitle,
      @NonNull AlarmTextView rowTitleInfo) {
    this.rootView = rootView;
    this.alarmRowSubtitle = alarmRowSubtitle;
    this.rowArrow = rowArrow;
    this.rowDivider = rowDivider;
    this.rowGlyph = rowGlyph;
    this.rowSubtitle = rowSubtitle;
    this.rowSwitch = rowSwitch;
    this.rowTitle = rowTitle;
    this.rowTitleInfo = rowTitleInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlarmRowSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without adding it, and
    // the next lines add it when asked; with attachToParent true, a null parent makes addView
    // throw a NullPointerException.
    View root = inflater.inflate(R.layout.layout_alarm_row_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAlarmRowSubtitleBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id, so the
    // code after the block reports that exact view; only a complete set of views reaches the
    // return inside.
    missingId: {
      // The root itself serves as alarmRowSubtitle, so both fields refer to the same object; a
      // root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout alarmRowSubtitle = (ConstraintLayout) rootView;

      id = R.id.row_arrow;
      RtlImageView rowArrow = ViewBindings.findChildViewById(rootView, id);
      if (rowArrow == null) {
        break missingId;
      }

      id = R.id.row_divider;
      View rowDivider = ViewBindings.findChildViewById(rootView, id);
      if (rowDivider == null) {
        break missingId;
      }

      id = R.id.row_glyph;
      RtlImageView rowGlyph = ViewBindings.findChildViewById(rootView, id);
      if (rowGlyph == null) {
        break missingId;
      }

      id = R.id.row_subtitle;
      AlarmTextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = R.id.row_switch;
      BrandedSwitch rowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowSwitch == null) {
        break missingId;
      }

      id = R.id.row_title;
      AlarmTextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      id = R.id.row_title_info;
      AlarmTextView rowTitleInfo = ViewBindings.findChildViewById(rootView, id);
      if (rowTitleInfo == null) {
        break missingId;
      }

      return new LayoutAlarmRowSubtitleBinding((ConstraintLayout) rootView, alarmRowSubtitle,
          rowArrow, rowDivider, rowGlyph, rowSubtitle, rowSwitch, rowTitle, rowTitleInfo);
    }
    // getResourceName gives the package:type/entry form, so if row_glyph is absent the message
    // ends in id/row_glyph.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
