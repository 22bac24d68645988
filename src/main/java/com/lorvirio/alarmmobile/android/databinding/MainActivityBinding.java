/*
 * Wraps the view tree of the main_activity layout in typed final fields, so callers reach its
 * views without repeated findViewById calls. An instance comes from inflate, which builds the tree
 * and hands its root to bind, or from calling bind directly on a root inflated elsewhere. bind
 * fails fast on the first required view that is missing. drawer_layout, fragment_container and
 * main_content may be absent and show up as nullable fields. Included sub-layouts get their own
 * binding objects, reached through nested fields.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.IndeterminateProgressBarView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Root of the bound tree as returned by getRoot; it is typed only as View, so callers that need
   * it as a container must cast it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View actionBarShadow;

  @NonNull
  public final FragmentContainerView alarmModeContainer;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final ChatbotBottomSheetBinding chatbotBottomSheet;

  /**
   * Null when the tree has no drawer_layout view, because bind stores that lookup result
   * unchecked; test before use, and likewise for fragmentContainer and mainContent.
   */
  @Nullable
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView footerImage;

  @NonNull
  public final LinearLayout footerImageLayout;

  @Nullable
  public final FragmentContainerView fragmentContainer;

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
   * Points at the ViewStub itself; once the stub is inflated it is replaced in the hierarchy, so
   * the inflated view has to come from the stub's inflate call, not from this field.
   */
  @NonNull
  public final ViewStub livechatButtonLayout;

  @Nullable
  public final LinearLayout mainContent;

  @NonNull
  public final MovableFloatingActionButtonBinding miniChatFabLayout;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final MainActivityToolbarBinding toolbarLayout;

  @NonNull
  public final View viewOverlay;

  /**
   * Private, so bind is the only way to create an instance and each non-null field has been
   * checked before it arrives here.
   */
  private MainActivityBinding(@NonNull View rootView, @NonNull View actionBarShadow,
      @NonNull FragmentContainerView alarmModeContainer,
      @NonNull BottomNavigationView bottomNavigationView,
      @NonNull ChatbotBottomSheetBinding chatbotBottomSheet, @Nullable DrawerLayout drawerLayout,
      @NonNull ImageView footerImage, @NonNull LinearLayout footerImageLayout,
      @Nullable FragmentContainerView fragmentContainer, @NonNull FrameLayout fragmentHistory,
      @NonNull LinearLayout fragmentLoadingBar,
      @NonNull AlarmTextView fragmentLoadingRetryButton,
      @NonNull AlarmTextView fragmentLoadingRetryText,
      @NonNull BrandedProgressBar fragmentLoadingSpinner, @NonNull FrameLayout fragmentMenu,
      @NonNull IndeterminateProgressBarView fragmentProgressBar,
      @NonNull ViewStub livechatButtonLayout, @Nullable LinearLayout mainContent,
      @NonNull MovableFloatingActionButtonBinding miniChatFabLayout,
      @NonNull CoordinatorLayout snackbarContainer,
      @NonNull MainActivityToolbarBinding toolbarLayout, @NonNull View viewOverlay) {
    this.rootView = rootView;
    this.actionBarShadow = actionBarShadow;
    this.alarmModeContainer = alarmModeContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.chatbotBottomSheet = chatbotBottomSheet;
    this.drawerLayout = drawerLayout;
    this.footerImage = footerImage;
    this.footerImageLayout = footerImageLayout;
    this.fragmentContainer = fragmentContainer;
    this.fragmentHistory = fragmentHistory;
    this.fragmentLoadingBar = fragmentLoadingBar;
    this.fragmentLoadingRetryButton = fragmentLoadingRetryButton;
    this.fragmentLoadingRetryText = fragmentLoadingRetryText;
    this.fragmentLoadingSpinner = fragmentLoadingSpinner;
    this.fragmentMenu = fragmentMenu;
    this.fragmentProgressBar = fragmentProgressBar;
    this.livechatButtonLayout = livechatButtonLayout;
    this.mainContent = mainContent;
    this.miniChatFabLayout = miniChatFabLayout;
    this.snackbarContainer = snackbarContainer;
    this.toolbarLayout = toolbarLayout;
    this.viewOverlay = viewOverlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and its XML layout parameters have no
   * parent type to be resolved against.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and attaches by hand so that bind always receives the
    // layout root; inflating attached would return the parent instead. Passing parent still lets
    // the root's layout parameters be built for that parent's type.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is invoked on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required lookup first writes its id into id and breaks out of the labeled block on a null
   * result, so the code after the block knows exactly which view was missing. Lookups run in
   * field-name order and stop at the first gap: if both footer_image and fragment_menu are absent,
   * only footer_image is reported.
   */
  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_bar_shadow;
      // findChildViewById searches the children of rootView and their subtrees but never rootView
      // itself, and it returns null when rootView is not a ViewGroup, in which case binding fails
      // here on action_bar_shadow.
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
      // Binds the sheet's own children; any exception raised inside the nested bind propagates
      // from here and skips every later lookup.
      ChatbotBottomSheetBinding binding_chatbotBottomSheet = ChatbotBottomSheetBinding.bind(chatbotBottomSheet);

      // Optional view: id is not updated and the result is not checked, so its absence never
      // reaches the exception below and the field is simply null; fragment_container and
      // main_content are handled the same way further down.
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, R.id.drawer_layout);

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

      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, R.id.fragment_container);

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

      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, R.id.main_content);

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

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // MainActivityToolbarBinding.bind casts this view to Toolbar, so the toolbar_layout view
      // must be a Toolbar or binding ends in a ClassCastException; children missing inside it are
      // reported by their own ids.
      MainActivityToolbarBinding binding_toolbarLayout = MainActivityToolbarBinding.bind(toolbarLayout);

      id = R.id.view_overlay;
      View viewOverlay = ViewBindings.findChildViewById(rootView, id);
      if (viewOverlay == null) {
        break missingId;
      }

      return new MainActivityBinding(rootView, actionBarShadow, alarmModeContainer,
          bottomNavigationView, binding_chatbotBottomSheet, drawerLayout, footerImage,
          footerImageLayout, fragmentContainer, fragmentHistory, fragmentLoadingBar,
          fragmentLoadingRetryButton, fragmentLoadingRetryText, fragmentLoadingSpinner,
          fragmentMenu, fragmentProgressBar, livechatButtonLayout, mainContent,
          binding_miniChatFabLayout, snackbarContainer, binding_toolbarLayout, viewOverlay);
    }
    // id still holds the id whose lookup returned null; getResourceName expands it to the
    // package:type/entry form, so the message ends in something like id/footer_image after the
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
