/*
 * Binds a card layout that combines three included sub-layouts with a RecyclerView of thumbnails.
 * bind finds each include's root by id and passes it to that sub-layout's own binding class, so
 * three of the fields are nested binding objects rather than plain views; the thumbnails list is
 * held directly. There is no inflate method, so the caller supplies an already inflated root. The
 * first lookup that fails stops binding and throws with the name of that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class CardAlarmAssessmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AlarmAssessmentDeviceLocationBinding alarmAssessmentDeviceLocation;

  @NonNull
  public final AlarmAssessmentRecentEventsBinding alarmAssessmentRecentEvents;

  @NonNull
  public final RecyclerView alarmAssessmentThumbnails;

  @NonNull
  public final AlarmAssessmentVerbalPasscodeBinding alarmAssessmentVerbalPasscode;

  private CardAlarmAssessmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlarmAssessmentDeviceLocationBinding alarmAssessmentDeviceLocation,
      @NonNull AlarmAssessmentRecentEventsBinding alarmAssessmentRecentEvents,
      @NonNull RecyclerView alarmAssessmentThumbnails,
      @NonNull AlarmAssessmentVerbalPasscodeBinding alarmAssessmentVerbalPasscode) {
    this.rootView = rootView;
    this.alarmAssessmentDeviceLocation = alarmAssessmentDeviceLocation;
    this.alarmAssessmentRecentEvents = alarmAssessmentRecentEvents;
    this.alarmAssessmentThumbnails = alarmAssessmentThumbnails;
    this.alarmAssessmentVerbalPasscode = alarmAssessmentVerbalPasscode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardAlarmAssessmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order: device location, recent events, thumbnails, then verbal
    // passcode. The first absent view ends the block, with id naming it.
    missingId: {
      id = R.id.alarm_assessment_device_location;
      View alarmAssessmentDeviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentDeviceLocation == null) {
        break missingId;
      }
      // The nested bind runs as soon as its own root is found and before the next id is tried. If
      // it throws, the later lookups in this method are never reached.
      AlarmAssessmentDeviceLocationBinding binding_alarmAssessmentDeviceLocation = AlarmAssessmentDeviceLocationBinding.bind(alarmAssessmentDeviceLocation);

      id = R.id.alarm_assessment_recent_events;
      View alarmAssessmentRecentEvents = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentRecentEvents == null) {
        break missingId;
      }
      AlarmAssessmentRecentEventsBinding binding_alarmAssessmentRecentEvents = AlarmAssessmentRecentEventsBinding.bind(alarmAssessmentRecentEvents);

      // The thumbnails view is kept as a plain RecyclerView rather than being wrapped in a nested
      // binding like the views around it.
      id = R.id.alarm_assessment_thumbnails;
      RecyclerView alarmAssessmentThumbnails = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentThumbnails == null) {
        break missingId;
      }

      id = R.id.alarm_assessment_verbal_passcode;
      View alarmAssessmentVerbalPasscode = ViewBindings.findChildViewById(rootView, id);
      if (alarmAssessmentVerbalPasscode == null) {
        break missingId;
      }
      // This is the last nested binding. After it, all four parts are resolved and only the
      // construction remains.
      AlarmAssessmentVerbalPasscodeBinding binding_alarmAssessmentVerbalPasscode = AlarmAssessmentVerbalPasscodeBinding.bind(alarmAssessmentVerbalPasscode);

      // The constructor stores the nested bindings, not the raw include roots. The root must be a
      // ConstraintLayout for this cast to succeed.
      return new CardAlarmAssessmentBinding((ConstraintLayout) rootView,
          binding_alarmAssessmentDeviceLocation, binding_alarmAssessmentRecentEvents,
          alarmAssessmentThumbnails, binding_alarmAssessmentVerbalPasscode);
    }
    // This is reached only through a break, so id names the view whose lookup returned null, and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
