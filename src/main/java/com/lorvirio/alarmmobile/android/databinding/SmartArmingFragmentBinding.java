/*
 * Binds the smart arming screen layout, whose root is itself a swipe-refresh container. It holds a
 * description text, a scroll view and two rule rows, and each rule row is wrapped in its own
 * SmartArmingRowBinding. bind looks up children in order, delegates each row view to
 * SmartArmingRowBinding.bind, and builds the instance. inflate creates the view tree and passes
 * the root to bind, and getRoot returns the same object that swipeToRefreshLayout holds.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SmartArmingFragmentBinding implements ViewBinding {
  @NonNull
  private final AlarmSwipeRefreshLayout rootView;

  /**
   * A nested binding rather than a view, so callers reach the row's children through it.
   * getGoodnightRule is not available; the row's root comes from this binding's own getRoot.
   */
  @NonNull
  public final SmartArmingRowBinding goodnightRule;

  @NonNull
  public final AlarmTextView smartArmingDescription;

  @NonNull
  public final ScrollView smartRulesScrollview;

  /**
   * The same object as rootView, because bind casts the root for both fields instead of looking up
   * a child.
   */
  @NonNull
  public final AlarmSwipeRefreshLayout swipeToRefreshLayout;

  @NonNull
  public final SmartArmingRowBinding wakeUpRule;

  private SmartArmingFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
      @NonNull SmartArmingRowBinding goodnightRule,
      @NonNull AlarmTextView smartArmingDescription, @NonNull ScrollView smartRulesScrollview,
      @NonNull AlarmSwipeRefreshLayout swipeToRefreshLayout,
      @NonNull SmartArmingRowBinding wakeUpRule) {
    this.rootView = rootView;
    this.goodnightRule = goodnightRule;
    this.smartArmingDescription = smartArmingDescription;
    this.smartRulesScrollview = smartRulesScrollview;
    this.swipeToRefreshLayout = swipeToRefreshLayout;
    this.wakeUpRule = wakeUpRule;
  }

  @Override
  @NonNull
  public AlarmSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmartArmingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root and not parent. The parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.smart_arming_fragment, parent, false);
    // parent.addView runs before bind, so a missing id throws after the view is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmartArmingFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out with id still set, and the code after the block names that
    // id. Views are checked in the order below.
    missingId: {
      id = R.id.goodnight_rule;
      View goodnightRule = ViewBindings.findChildViewById(rootView, id);
      if (goodnightRule == null) {
        break missingId;
      }
      // The row is bound as soon as it is found, before the later lookups run. Whatever
      // SmartArmingRowBinding.bind does with that row happens before smart_arming_description or
      // wake_up_rule are checked.
      SmartArmingRowBinding binding_goodnightRule = SmartArmingRowBinding.bind(goodnightRule);

      id = R.id.smart_arming_description;
      AlarmTextView smartArmingDescription = ViewBindings.findChildViewById(rootView, id);
      if (smartArmingDescription == null) {
        break missingId;
      }

      id = R.id.smart_rules_scrollview;
      ScrollView smartRulesScrollview = ViewBindings.findChildViewById(rootView, id);
      if (smartRulesScrollview == null) {
        break missingId;
      }

      // The root view itself is the swipe-to-refresh layout
      AlarmSwipeRefreshLayout swipeToRefreshLayout = (AlarmSwipeRefreshLayout) rootView;

      // No id lookup precedes this one for the swipe-refresh layout, so the root's own class is
      // checked only by the cast. A root that is not an AlarmSwipeRefreshLayout throws
      // ClassCastException there, not the missing-id exception.
      id = R.id.wake_up_rule;
      View wakeUpRule = ViewBindings.findChildViewById(rootView, id);
      if (wakeUpRule == null) {
        break missingId;
      }
      // The second row is bound by the same class as the first, so both rule rows must share that
      // row layout's child ids.
      SmartArmingRowBinding binding_wakeUpRule = SmartArmingRowBinding.bind(wakeUpRule);

      // The root is passed twice on purpose: once as the private root and once through
      // swipeToRefreshLayout, which is already cast.
      return new SmartArmingFragmentBinding((AlarmSwipeRefreshLayout) rootView,
          binding_goodnightRule, smartArmingDescription, smartRulesScrollview,
          swipeToRefreshLayout, binding_wakeUpRule);
    }
    // Converts the failing int id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
