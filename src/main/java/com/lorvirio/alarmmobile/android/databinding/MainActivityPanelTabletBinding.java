/*
 * Binds the view tree of the main_activity_panel_tablet layout, rooted at a LinearLayout, to typed
 * final fields. inflate builds the tree and passes its root to bind, and bind also accepts a tree
 * inflated elsewhere. Unlike MainActivityBinding, every view here is required, the root itself
 * doubles as tabletLandscapeLayout, and the toolbar is wrapped in
 * MainActivityToolbarPanelTabletBinding. The first required id that cannot be found ends binding
 * with a NullPointerException naming it.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Has no nullable fields, so callers need none of the null checks that drawerLayout,
 * fragmentContainer and mainContent require in MainActivityBinding.
 */
public final class MainActivityPanelTabletBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns it with no cast; bind casts the incoming view to
   * produce it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarShadow;

  @NonNull
  public final FragmentContainerView alarmModeContainer;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  /**
   * Nested binding for the included chatbot sheet; its children live on that object, not on this
   * class.
   */
  @NonNull
  public final ChatbotBottomSheetBinding chatbotBottomSheet;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final LinearLayout footerImageLayout;

  @NonNull
  public final FrameLayout fragmentHistory;

  @NonNull
  public final LinearLayout fragmentLoadingBar;

  @NonNull
  public final AlarmTextView fragmentLoadingRetryButton;

  @NonNull
  public final AlarmTextView fragmentLoadingRetryText;

  @NonNull
  public final BrandedProgressBar fragmentLoadingSpinner;

  @NonNull
  public final FrameLayout fragmentMenu;

  @NonNull
  public final IndeterminateProgressBarView fragmentProgressBar;

  /**
   * References the stub, not what it inflates; after the stub's inflate call the stub leaves the
   * hierarchy, so the inflated view must be taken from that call's return value.
   */
  @NonNull
  public final ViewStub livechatButtonLayout;

  @NonNull
  public final MovableFloatingActionButtonBinding miniChatFabLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  /**
   * Same object as rootView: bind fills both from the root view, because child lookups can never
   * return the root.
   */
  @NonNull
  public final LinearLayout tabletLandscapeLayout;

  /**
   * A different type from the toolbarLayout field of MainActivityBinding, so code shared by both
   * layouts cannot use the two toolbar fields interchangeably.
   */
  @NonNull
  public final MainActivityToolbarPanelTabletBinding toolbarLayout;

  @NonNull
  public final View viewOverlay;

  /**
   * Private, so every instance comes from bind with each field already checked.
   */
  private MainActivityPanelTabletBinding(@NonNull LinearLayout rootView,
      @NonNull View actionBarShadow, @NonNull FragmentContainerView alarmModeContainer,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ChatbotBottomSheetBinding chatbotBottomSheet, @NonNull ImageView footerImage,
      @NonNull LinearLayout footerImageLayout, @NonNull FrameLayout fragmentHistory,
      @NonNull LinearLayout fragmentLoadingBar,
      @NonNull AlarmTextView fragmentLoadingRetryButton,
      @NonNull AlarmTextView fragmentLoadingRetryText,
      @NonNull BrandedProgressBar fragmentLoadingSpinner, @NonNull FrameLayout fragmentMenu,
      @NonNull IndeterminateProgressBarView fragmentProgressBar,
      @NonNull ViewStub livechatButtonLayout,
      @NonNull MovableFloatingActionButtonBinding miniChatFabLayout,
      @NonNull CoordinatorLayout snackbarContainer, @NonNull LinearLayout tabletLandscapeLayout,
      @NonNull MainActivityToolbarPanelTabletBinding toolbarLayout, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.actionBarShadow = actionBarShadow;
    this.alarmModeContainer = alarmModeContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.chatbotBottomSheet = chatbotBottomSheet;
    this.footerImage = footerImage;
    this.footerImageLayout = footerImageLayout;
    this.fragmentHistory = fragmentHistory;
    this.fragmentLoadingBar = fragmentLoadingBar;
    this.fragmentLoadingRetryButton = fragmentLoadingRetryButton;
    this.fragmentLoadingRetryText = fragmentLoadingRetryText;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.fragmentMenu = fragmentMenu;
    this.fragmentProgressBar = fragmentProgressBar;
    this.livechatButtonLayout = livechatButtonLayout;
    this.miniChatFabLayout = miniChatFabLayout;
    this.snackbarContainer = snackbarContainer;
    this.tabletLandscapeLayout = tabletLandscapeLayout;
    this.toolbarLayout = toolbarLayout;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityPanelTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays unattached and gets no parent-specific layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityPanelTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation so that bind gets the layout root rather than the
    // parent, while parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.main_activity_panel_tablet, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups share one labeled block: each required step records its id before searching, and a
   * null result jumps past the return to the error path. Checks run in field-name order, so with
   * both fragment_history and snackbar_container missing, the message names fragment_history.
   */
  @NonNull
  public static MainActivityPanelTabletBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_shadow;
      // findChildViewById skips rootView itself and only searches beneath it; a root that is not a
      // ViewGroup yields null, so binding fails on action_bar_shadow.
      View actionBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (actionBarShadow == null) {
        break missingId;
      }

      id = R.id.alarm_mode_container;
      FragmentContainerView alarmModeContainer = ViewBindings.findChildViewById(rootView, id);
      if (alarmModeContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.chatbot_bottom_sheet;
      View chatbotBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (chatbotBottomSheet == null) {
        break missingId;
      }
      // The sheet's children are bound before the outer lookups continue, so an exception from the
      // nested bind stops everything after it.
      ChatbotBottomSheetBinding binding_chatbotBottomSheet = ChatbotBottomSheetBinding.bind(chatbotBottomSheet);

      id = R.id.footer_image;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.footer_image_layout;
      LinearLayout footerImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerImageLayout == null) {
        break missingId;
      }

      id = R.id.fragment_history;
      FrameLayout fragmentHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHistory == null) {
        break missingId;
      }

      id = R.id.fragment_loading_bar;
      LinearLayout fragmentLoadingBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingBar == null) {
        break missingId;
      }

      id = R.id.fragment_loading_retry_button;
      AlarmTextView fragmentLoadingRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingRetryButton == null) {
        break missingId;
      }

      id = R.id.fragment_loading_retry_text;
      AlarmTextView fragmentLoadingRetryText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingRetryText == null) {
        break missingId;
      }

      id = R.id.fragment_loading_spinner;
      BrandedProgressBar fragmentLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.fragment_menu;
      FrameLayout fragmentMenu = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMenu == null) {
        break missingId;
      }

      id = R.id.fragment_progress_bar;
      IndeterminateProgressBarView fragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.livechat_button_layout;
      ViewStub livechatButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (livechatButtonLayout == null) {
        break missingId;
      }

      id = R.id.mini_chat_fab_layout;
      View miniChatFabLayout = ViewBindings.findChildViewById(rootView, id);
      if (miniChatFabLayout == null) {
        break missingId;
      }
      MovableFloatingActionButtonBinding binding_miniChatFabLayout = MovableFloatingActionButtonBinding.bind(miniChatFabLayout);

      id = R.id.snackbar_container;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      // Taken by cast, not lookup, since findChildViewById cannot match the root; a root that is
      // not a LinearLayout throws ClassCastException here, only after all preceding lookups
      // passed.
      LinearLayout tabletLandscapeLayout = (LinearLayout) rootView;

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The tablet toolbar binding takes the place of MainActivityToolbarBinding here; any
      // exception from its own bind ends binding at this step.
      MainActivityToolbarPanelTabletBinding binding_toolbarLayout = MainActivityToolbarPanelTabletBinding.bind(toolbarLayout);

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      // rootView is cast again for the root field, yielding the same object already held in
      // tabletLandscapeLayout.
      return new MainActivityPanelTabletBinding((LinearLayout) rootView, actionBarShadow,
          alarmModeContainer, bottomNavigationView, binding_chatbotBottomSheet, footerImage,
          footerImageLayout, fragmentHistory, fragmentLoadingBar, fragmentLoadingRetryButton,
          fragmentLoadingRetryText, fragmentLoadingSpinner, fragmentMenu, fragmentProgressBar,
          livechatButtonLayout, binding_miniChatFabLayout, snackbarContainer,
          tabletLandscapeLayout, binding_toolbarLayout, viewOverlay);
    }
    // id holds the id of the failed lookup, and getResourceName turns it into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
