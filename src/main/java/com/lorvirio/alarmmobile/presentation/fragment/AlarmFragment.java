/*
 * Base class for the app's screens, which connects each fragment to its hosting activity and to
 * the application's model layer. onAttach stores the host, cast to each controller interface, and
 * onDetach clears those references. Between onCreateView and onDestroyView the fragment is
 * registered as a model delegate, and the options menu provider lives only as long as the view.
 * Most helpers first check isActiveFragment() and then forward to BaseAlarmFragmentActivity, so an
 * inactive fragment's calls do nothing. Subclasses customise behaviour by overriding boolean hooks
 * and the no-op do* callbacks, not the final polling and update entry points.
 */
package com.lorvirio.alarmmobile.presentation.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.MenuHost;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewGroupCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.Transition;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.branding.controller.BrandingProvider;
import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.animation.PulseAnimator;
import com.lorvirio.alarmmobile.commonui.polling.PollingIdProvider;
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.ViewUtils;
import com.lorvirio.alarmmobile.commonui.util.WindowExtensionsKt;
import com.lorvirio.alarmmobile.commonui.util.snackbar.AlarmSnackbarDisplayerExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem;
import com.lorvirio.alarmmobile.commonui.view.ToolbarTextView;
import com.lorvirio.alarmmobile.commonui.view.controller.ContentFragmentContainer;
import com.lorvirio.alarmmobile.commonui.view.controller.DrawerController;
import com.lorvirio.alarmmobile.commonui.view.controller.FooterController;
import com.lorvirio.alarmmobile.commonui.view.controller.SnackbarController;
import com.lorvirio.alarmmobile.commonui.view.controller.SpinnerSwipeViewCollapser;
import com.lorvirio.alarmmobile.commonui.view.controller.ViewOverlayController;
import com.lorvirio.alarmmobile.commonui.view.listener.BottomNavMaterialFadeThroughListener;
import com.lorvirio.alarmmobile.commonui.view.listener.SpinnerSwipeViewOnEventListener;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.dialog.DialogDisplayer;
import com.lorvirio.alarmmobile.core.dialog.DialogListener;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsExtensionsKt;
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidPermissionsUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroupSwitcher;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemSwitcher;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.activity.BaseAlarmFragmentActivity;
import com.lorvirio.alarmmobile.presentation.businessobject.MenuItemIds;
import com.lorvirio.alarmmobile.presentation.controller.BackStackController;
import com.lorvirio.alarmmobile.presentation.controller.ConfigurationProvider;
import com.lorvirio.alarmmobile.presentation.controller.DeviceSelector;
import com.lorvirio.alarmmobile.presentation.controller.LinkedSystemViewLauncher;
import com.lorvirio.alarmmobile.presentation.controller.MainActivityInterface;
import com.lorvirio.alarmmobile.presentation.util.ModelManagerUtilKt;
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager;
import com.google.android.material.transition.MaterialFadeThrough;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The fragment is its own listener for the drawer, model updates, dialogs, swipe refresh, polling
 * ids, the swipe spinner and snackbars, so the host and the model layer can pass it straight to
 * those APIs without wrapper objects.
 */
public abstract class AlarmFragment extends Fragment implements DrawerLayout.DrawerListener, ModelDelegate, DialogDisplayer, DialogListener, SwipeRefreshLayout.OnRefreshListener, PollingIdProvider, SpinnerSwipeViewOnEventListener, SnackbarController {

    /**
     * Bundle key under which onSaveInstanceState stores mDrawerState and from which onCreate
     * restores it.
     */
    protected static final String EXTRA_DRAWER_STATE = "EXTRA_DRAWER_STATE";
    /**
     * Argument key read in onCreate; the fade-through enter transition in onViewCreated also needs
     * the bottom navigation to be active and this fragment to be the active one.
     */
    public static final String EXTRA_USE_FADE_THROUGH_TRANSITION = "EXTRA_USE_FADE_THROUGH_TRANSITION";

    // True if this fragment is waiting for response from server
    protected boolean isFragmentWaitingResponseFromServer = false;

    /**
     * Copied from the arguments in onCreate; it stays false when there are no arguments or the key
     * is absent.
     */
    private boolean mUseFadeThroughTransition = false;

    public AlarmFragment() {
        // Must be public for Android to create the fragment
    }

    /**
     * Passing a layout id lets the framework's onCreateView inflate that layout; onCreateView
     * below calls super, so that inflation still takes place.
     */
    public AlarmFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Each of these host references is the same activity object cast to a different interface.
     * They are set only when the host implements MainActivityInterface and are set back to null in
     * onDetach, so subclasses must allow for null outside that window.
     */
    protected SystemSwitcher systemSwitcher;
    protected SystemGroupSwitcher systemGroupSwitcher;
    protected SpinnerSwipeViewCollapser spinnerViewCollapser;
    protected DrawerController drawerController;
    protected BrandingProvider brandingProvider;
    protected ConfigurationProvider configurationProvider;
    protected FooterController footerController;
    protected DeviceSelector deviceSelector;
    protected BackStackController backStackController;
    protected LinkedSystemViewLauncher linkedSystemViewLauncher;
    /**
     * Private because only isActiveFragmentInner reads it, to check whether this fragment is one
     * of the container's menu, history, alarm-mode or other held fragments.
     */
    private ContentFragmentContainer contentFragmentContainer;

    /**
     * Set to true in onSaveInstanceState and back to false in onResume, so it is true only between
     * a state save and the next resume.
     */
    protected boolean mIsDestroyedBySystem;
    /**
     * 1 after onDrawerOpened, 0 after onDrawerClosed and 0 by default; it survives recreation
     * through EXTRA_DRAWER_STATE.
     */
    protected int mDrawerState;
    /**
     * Created in onCreate; onStart starts its registered animations and onStop stops them.
     */
    protected PulseAnimator mPulseAnimator;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts run only for a MainActivityInterface host; such a host must also implement
        // every other cast interface, or a ClassCastException is thrown here.
        if(context instanceof MainActivityInterface) {
            systemSwitcher = (SystemSwitcher) context;
            systemGroupSwitcher = (SystemGroupSwitcher) context;
            spinnerViewCollapser = (SpinnerSwipeViewCollapser) context;
            drawerController = (DrawerController) context;
            brandingProvider = (BrandingProvider) context;
            configurationProvider = (ConfigurationProvider) context;
            footerController = (FooterController) context;
            deviceSelector = (DeviceSelector) context;
            backStackController = (BackStackController) context;
            linkedSystemViewLauncher = (LinkedSystemViewLauncher) context;
            contentFragmentContainer = (ContentFragmentContainer) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();

        if (arguments != null) {
            mUseFadeThroughTransition = arguments.getBoolean(EXTRA_USE_FADE_THROUGH_TRANSITION,
                false);
        }

        // savedInstanceState is null on first creation, so the drawer state keeps its default of 0
        // until the drawer is opened.
        if(savedInstanceState != null) {
            mDrawerState = savedInstanceState.getInt(EXTRA_DRAWER_STATE);
        }

        // A new animator is built on each creation. registerAnimation and the start and stop
        // helpers dereference it, so they may only be called after onCreate.
        mPulseAnimator = new PulseAnimator(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Returns the view inflated from the constructor's layout id, or null when the no-argument
        // constructor was used and a subclass supplies its own view.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // This delegate should always be registered for all AlarmFragments. Deregister should happen in onDestroyView.
        addDelegate(this);

        // Apply the secure window flag through the hosting activity's window.
        if(getActivity() != null) {
            // The flag is written on every view creation from isSecure(), which defaults to false,
            // so the value on the shared activity window comes from the fragment that most
            // recently created its view.
            WindowExtensionsKt.setSecure(getActivity().getWindow(), isSecure());
        }

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three conditions must hold. A fragment that is only nested or in the background gets
        // no enter transition even when the argument asks for one.
        if (mUseFadeThroughTransition && BottomNavUtils.isBottomNavActive() && isActiveFragment()) {
            // Marking the root as a transition group makes the fade apply to the whole screen as
            // one unit rather than to each child view separately.
            if (view instanceof ViewGroup) {
                ViewGroupCompat.setTransitionGroup((ViewGroup) view, true);
            }
            Transition transition = new MaterialFadeThrough();
            setEnterTransition(transition);

            // The callback clears the enter transition, so once it has run, later entries of this
            // fragment show no fade-through.
            transition.addListener(new BottomNavMaterialFadeThroughListener(() -> {
                setEnterTransition(null);
            }));
        }

        // The menu provider is bound to the view lifecycle
        MenuHost menuHost = getActivity();
        if (menuHost != null && usesOptionsMenu()) {

            // Registering with the view lifecycle owner and RESUMED means the provider is active
            // only while the view is resumed and is removed automatically when the view is
            // destroyed. For that reason onDestroyView never removes it.
            menuHost.addMenuProvider(new MenuProvider() {
                                         @Override
                                         public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                                             // Runs for every fragment with a menu provider,
                                             // active or not, so the history item is hidden
                                             // whenever showHistory() is false; by default that is
                                             // while the bottom navigation is active.
                                             if (!showHistory()) {
                                                 showHistoryItem(menu, false);
                                             }
                                             // Only the active fragment adds its own items, so
                                             // background or nested fragments that share the
                                             // activity menu do not add duplicate entries.
                                             if (isActiveFragment()) {
                                                 initOptionsMenu(menu, menuInflater);
                                             }
                                         }

                                         @Override
                                         public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                                             return menuItemSelected(menuItem);
                                         }

                                         @Override
                                         public void onPrepareMenu(Menu menu) {
                                             prepareOptionsMenu(menu);
                                         }
                                     },
                getViewLifecycleOwner(),
                Lifecycle.State.RESUMED);
        }

        // getAlarmActivity() casts the host to BaseAlarmFragmentActivity, so this line needs such
        // a host; it turns clicks back on for the activity once the new view exists.
        getAlarmActivity().setCanClick(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // On every start the activity restyles itself from this fragment's property hooks, such as
        // its title and back arrow; a subclass returns false from shouldUpdateForProperties to
        // keep the current chrome.
        if (shouldUpdateForProperties()) {
            getAlarmActivity().updateForFragmentProperties(this);
        }

        // Fragments that do not use the loading bar hide it on start, so a bar left by the
        // previous screen is cleared; hideLoadingBar itself acts only for the active fragment.
        if(!usesLoadingBar()) {
            hideLoadingBar();
        }

        // Pull-to-refresh is wired only when canRefresh() is true and a SwipeRefreshLayout is
        // supplied; both default to off.
        if(canRefresh() && getRefreshableView() != null) {
            getRefreshableView().setOnRefreshListener(this);
        }

        // Paired with stopAnimations() in onStop, so pulse animations run only while the fragment
        // is started.
        startAnimations();
    }

    protected boolean shouldUpdateForProperties() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsDestroyedBySystem = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // The no-argument form passes stopNow = true.
        stopAnimations();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // NOTE: This MUST go together with addDelegate() in onCreateView.
        removeDelegate(this);

        // getRefreshableView() is non-null only when a subclass overrides it. Turning refreshing
        // off here means a spinner started by onRefresh does not stay running on a layout whose
        // fragment view is gone.
        if (getRefreshableView() != null) {
            getRefreshableView().setRefreshing(false);

            getRefreshableView().destroyDrawingCache();
            getRefreshableView().clearAnimation();
        }
    }

    /*
     * onDetach is called as the fragment is disassociated from its host activity. Here we null out
     * the references to the host activity's controller interfaces.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        systemSwitcher = null;
        systemGroupSwitcher = null;
        spinnerViewCollapser = null;
        drawerController = null;
        brandingProvider = null;
        configurationProvider = null;
        footerController = null;
        deviceSelector = null;
        backStackController = null;
        linkedSystemViewLauncher = null;
        contentFragmentContainer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate can restore whether the drawer was open.
        outState.putInt(EXTRA_DRAWER_STATE, mDrawerState);
        // A later onResume clears this again, so it marks only a state save that was not followed
        // by a resume.
        mIsDestroyedBySystem = true;
    }

    /**
     * Called from the menu provider's onCreateMenu only when usesOptionsMenu() is true and this
     * fragment is active.
     */
    protected void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // No-op, override in subclass
    }

    /**
     * Override this if you need to further prepare the options menu.
     */
    protected void prepareOptionsMenu(Menu menu) {
        // No-op, override in subclass
    }

    /**
     * Override this if you need to add some custom menu click listener.
     */
    protected boolean menuItemSelected(MenuItem menuItem) {
        // No-op, override in subclass
        return false;
    }

    @Override
    public void onRefresh() {
        // getTitleString() resolves getTitleResource(), which defaults to 0. A refreshable
        // subclass that keeps this hook returning true therefore needs a real title resource.
        if(shouldSendAnalyticsStartTimeEventFeatureScreenRefresh()) {
            ADCAnalyticsUtils.startTimeEventFeatureScreenRefresh(getTitleString(), getActivity());
        }

        // Showing the spinner here too means a direct call to onRefresh looks the same as a swipe
        // gesture.
        if(canRefresh() && getRefreshableView() != null) {
            getRefreshableView().setRefreshing(true);
        }

        // doRefresh performs the reload; a subclass calls clearRefreshing() when it ends, which
        // stops the spinner and closes the analytics timing started above.
        doRefresh();
    }

    /**
     * Override to return false for screens whose refresh should not start the feature-screen
     * timing event.
     */
    protected boolean shouldSendAnalyticsStartTimeEventFeatureScreenRefresh() {
        return true;
    }

    public void doRefresh() {
        // No-op, override in subclass
    }

    public View createDivider() {
        return ViewUtils.createDivider(getContext());
    }

    /*
     * onDrawerStateChanged is called when the drawer changes state.
     */
    @Override
    public void onDrawerStateChanged(int drawerState) {

    }

    /*
     * onDrawerSlide is called as the drawer moves open / closed. We don't care about this
     * information, so it is blank.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /*
     * onDrawerOpened and onDrawerClosed track the current drawer state.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        // 1 is the open value and 0 the closed value; onSaveInstanceState persists whichever was
        // set last.
        mDrawerState = 1;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mDrawerState = 0;
    }

    // Subclasses override this to provide a title
    public int getTitleResource() {
        // 0 means no title. getTitleString() and getSubtitleString() pass the id straight to
        // Resources, so they need a nonzero id and an attached fragment.
        return 0;
    }

    /**
     * The menu title falls back to the screen title unless a subclass overrides it.
     */
    public int getMenuTitleResource() {
        return getTitleResource();
    }

    public int getSubtitleResource() {
        return 0;
    }

    public boolean hasTitle() {
        return false;
    }

    public boolean hasSubtitle() {
        return false;
    }

    /**
     * Returns the feature title
     */
    public String getTitleString() {
        return getResources().getString(getTitleResource());
    }

    public String getSubtitleString() {
        return getResources().getString(getSubtitleResource());
    }

    /**
     * Worked case: page fragment B inside parent A, where A is the activity's active content
     * fragment. B's own check is false, A.isActiveFragment() is true, so B counts as active. A
     * fragment that is not a page fragment, or has no parent, uses only its own check.
     */
    public boolean isActiveFragment() {
        // If this is a page fragment, we have the additional wrinkle of determining whether or not
        // we're in the currently displayed page.
        if(isPageFragment()) {
            // The cast means a page fragment's parent must itself be an AlarmFragment.
            // getParentFragment() is null for a fragment attached directly to the activity, and
            // then only the inner check is used.
            AlarmFragment parent = (AlarmFragment)getParentFragment();
            if(parent != null) {
                // This check works recursively -- if we're a nested page fragment, then the parent
                // itself must be an active page fragment.
                return isActiveFragmentInner() || parent.isActiveFragment();
            }
        }
        return isActiveFragmentInner();
    }

    /**
     * Active means added and equal either to the activity's active content fragment or to one of
     * the four fragments held by the content container. The field is copied to a local so the
     * whole check uses one value, even if onDetach clears the field meanwhile.
     */
    private boolean isActiveFragmentInner() {
        // We keep the try/catch in here just to make sure everything else inside after it is
        // protected from exceptions being thrown.
        ContentFragmentContainer inContainer = contentFragmentContainer;
        try {
            // Before attachment and after removal isAdded() is false, so the fragment is inactive
            // then and every guarded helper in this class does nothing.
            if(isAdded()) {
                return this.equals(getAlarmActivity().getActiveContentFragment()) ||
                    inContainer != null && (this.equals(inContainer.getMenuFragment()) ||
                        this.equals(inContainer.getHistoryFragment()) ||
                        this.equals(inContainer.getAlarmModeFragment()) ||
                        this.equals(inContainer.getDecagonEmberViewFragment()));
            }
        } catch (Exception e) {
            // Any failure here means the fragment is treated as not active.
        }

        return false;
    }

    /**
     * These three defaults follow the bottom navigation state: while it is active the footer is
     * hidden, and history and the sliding menu are turned off.
     */
    public boolean hidesFooter() {
        return BottomNavUtils.isBottomNavActive();
    }

    public boolean showHistory() {
        return !BottomNavUtils.isBottomNavActive();
    }

    public boolean allowsSlidingMenu() {
        return !BottomNavUtils.isBottomNavActive();
    }

    public boolean showBottomNavigationView() {
        return true;
    }

    public boolean hasActionBarShadow() {
        return true;
    }

    /**
     * With the bottom navigation active the back arrow is always shown. Otherwise a subclass must
     * opt in through checkForShowBackArrowInArgs() and pass EXTRA_SHOW_BACK_ARROW = true. For
     * example, opted in with that argument gives true; opted in with no arguments gives false.
     */
    public boolean showBackArrow() {
        boolean bottomNavActive = BottomNavUtils.isBottomNavActive();

        if (bottomNavActive) {
            return true;
        }

        return checkForShowBackArrowInArgs() &&
            getArguments() != null &&
            getArguments().getBoolean("EXTRA_SHOW_BACK_ARROW");
    }

    protected boolean checkForShowBackArrowInArgs() {
        return false;
    }

    protected void setActionBarText(String text) {
        getAlarmActivity().setActionBarText(text);
    }

    /**
     * Utility method for getting a quick reference to the activity
     */
    public BaseAlarmFragmentActivity getAlarmActivity() {
        // Returns null when the fragment is not attached and throws ClassCastException when the
        // host is not a BaseAlarmFragmentActivity.
        return (BaseAlarmFragmentActivity) getActivity();
    }

    /**
     * Utility method for getting a quick reference to the application
     */
    public AlarmApplication getAlarmApplication() {
        // A new holder is created on each call to reach the single application instance.
        return new AppInstanceHolder().getAppInstance();
    }

    /**
     * An inactive fragment gets -1 and a logged warning instead of the selected customer, so
     * callers must treat -1 as no customer.
     */
    public int getSelectedCustomerId() {
        if (isActiveFragment()) {
            return new MultiSystemAccessManager().getSelectedCustomerId();
        } else {
            BaseLogger.w("An error occurred while getting customer ID");
            return -1;
        }
    }

    /**
     * An inactive fragment gets an empty string and a logged warning.
     */
    protected String getSelectedUnitDescription() {
        if (isActiveFragment()) {
            return new MultiSystemAccessManager().getSelectedCustomerUnitDescription();
        } else {
            BaseLogger.w("An error occurred while getting Unit Description");
            return "";
        }
    }

    public UberPollingManager getUberPollingManager() {
        return getAlarmApplication().getUberPollingManager();
    }

    // Permissions should be checked with hasSufficientPermissions defined below
    public boolean hasPermissions(PermissionsChecker permissionChecker) {
        return hasSufficientPermissions(permissionChecker);
    }

    /**
     * Each permission check builds a new MultiSystemAccessManager and works against the currently
     * selected system.
     */
    public boolean hasSufficientPermissions(PermissionsChecker permissionChecker) {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return multiSystemAccessManager.hasSufficientPermissions(permissionChecker);
    }

    /**
     * The same check as above, but for an explicitly given customer id rather than the selected
     * one.
     */
    public boolean hasSufficientPermissionsForCustomerId(
        PermissionsChecker permissionsChecker, int customerId) {
        MultiSystemAccessManager multiSystemAccessManager = new MultiSystemAccessManager();
        return multiSystemAccessManager.hasSufficientPermissionsForCustomerId(permissionsChecker, customerId);
    }

    // Wrapper methods for public methods in AlarmActivity that take the active fragment into account.

    public void startNewFragment(AlarmFragment newFragment, boolean addToBackStack) {
        // Navigation from this overload is animated by default.
        this.startNewFragment(newFragment, addToBackStack, true);
    }

    /**
     * Like the other guarded wrappers below, a call from an inactive fragment is dropped without
     * error and nothing is attached, so a background fragment cannot push screens.
     */
    protected void startNewFragment(AlarmFragment newFragment, boolean addToBackStack, boolean
        isAnimated) {
        if (isActiveFragment())
            getAlarmActivity().attachFragment(newFragment, addToBackStack,
                isAnimated);
    }

    /**
     * Attaches into the given container rather than the default one, always animated.
     */
    protected void startNewFragment(AlarmFragment newFragment, int containerId, boolean addToBackStack) {
        if (isActiveFragment())
            getAlarmActivity().attachFragment(newFragment, containerId, addToBackStack, true);
    }

    protected void replaceFragment(AlarmFragment newFragment) {
        if (isActiveFragment())
            getAlarmActivity().replaceFragment(newFragment);
    }

    // Dialog methods

    @Override
    public void showFragmentDialog(DialogFragment dialogFragment) {
        if (isActiveFragment())
            getAlarmActivity().showFragmentDialog(dialogFragment);
    }

    /**
     * Clicks are re-enabled on the activity after the dialog is dismissed, in the same order as in
     * onViewCreated.
     */
    protected void dismissActiveDialog() {
        if (isActiveFragment()) {
            getAlarmActivity().dismissActiveDialog();
            getAlarmActivity().setCanClick(true);
        }
    }

    public void showGenericFragmentDialog(int messageId) {
        if (isActiveFragment())
            getAlarmActivity().showGenericFragmentDialog(messageId);
    }

    protected void showGenericFragmentDialog(String message) {
        if (isActiveFragment())
            getAlarmActivity().showGenericFragmentDialog(message);
    }

    protected void showGenericFragmentDialog(int titleId, int messageId) {
        if (isActiveFragment())
            getAlarmActivity().showGenericFragmentDialog(titleId, messageId);
    }

    // Runs the Runnable on the UI thread, but only if this fragment is active.

    public void runOnUiThread(Runnable runnable) {
        // The check runs once when this method is called; the posted runnable does not check again
        // when it later runs on the UI thread.
        if (isActiveFragment()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onDialogFinished(int requestId, int resultCode, Intent data) {
        // No-op, override in subclass
    }

    @Override
    public void onRetryDialogConfirmed(String dialogTag) {
        // No-op, override in subclass
    }

    // Toast methods

    /**
     * @see BaseAlarmFragmentActivity#showToastOrSnackBarFromBackground(int)
     */
    @Deprecated
    public void showToastFromBackground(int messageId) {
        // The deprecated toast helpers all forward to the activity method that picks a toast or a
        // snackbar.
        if (isActiveFragment())
            getAlarmActivity().showToastOrSnackBarFromBackground(messageId);
    }

    /**
     * @see BaseAlarmFragmentActivity#showToastOrSnackBarFromBackground(String)
     */
    @Deprecated
    public void showToastFromBackground(String message) {
        if (isActiveFragment())
            getAlarmActivity().showToastOrSnackBarFromBackground(message);
    }

    @Override
    public void showSnackbar(int messageId) {
        // The snackbar helpers show on the activity through the extension functions, and only when
        // this fragment is active.
        if (isActiveFragment())
            AlarmSnackbarDisplayerExtensionsKt.showSnackbar(getAlarmActivity(), messageId);
    }

    @Override
    public void showSnackbar(String message) {
        if (isActiveFragment())
            AlarmSnackbarDisplayerExtensionsKt.showSnackbar(getAlarmActivity(), message);
    }

    public void showSnackbar(int messageId, int actionId) {
        if (isActiveFragment())
            AlarmSnackbarDisplayerExtensionsKt.showSnackbar(getAlarmActivity(), messageId, actionId);
    }

    public void showActionableSnackbar(
        String message,
        @StringRes int actionTextId,
        @StringRes int actionDescriptionId,
        View.OnClickListener listener
    ) {
        if (isActiveFragment())
            AlarmSnackbarDisplayerExtensionsKt.showActionableSnackbar(
                getAlarmActivity(),
                message,
                actionTextId,
                actionDescriptionId,
                listener
            );
    }

    @Override
    public void showActionableSnackbar(
        @StringRes int messageId,
        @StringRes int actionId,
        View.OnClickListener listener
    ) {
        if (isActiveFragment())
            AlarmSnackbarDisplayerExtensionsKt.showActionableSnackbar(getAlarmActivity(), messageId, actionId, listener);
    }

    /**
     * Dismisses whichever actionable snackbar the activity is showing, not only one this fragment
     * started.
     */
    public void dismissActionableSnackbar() {
        if (isActiveFragment())
            AlarmSnackbarDisplayerExtensionsKt.dismissActionableSnackbar(getAlarmActivity());
    }

    /**
     * @see BaseAlarmFragmentActivity#showToastOrSnackBarFromBackground(int, CoordinatorLayout)
     */
    @Deprecated
    public void showToastFromBackground(
        int messageId, CoordinatorLayout rootLayout) {
        if (isActiveFragment())
            getAlarmActivity().showToastOrSnackBarFromBackground(messageId, rootLayout);
    }

    protected void showToastFromBackground(String text, boolean useLongDuration, int gravity) {
        if (isActiveFragment())
            getAlarmActivity().showToastFromBackground(text, useLongDuration, gravity);
    }

    // Get cached values

    /**
     * @see AlarmApplication#getCachedResponse(Class)
     */
    public <T extends BaseResponse> T getCachedResponse(Class<T> responseClass) {
        // An inactive fragment gets null even when a cached response exists, so callers must
        // handle null.
        if (isActiveFragment())
            return getAlarmApplication().getCachedResponse(responseClass);
        else return null;
    }

    /**
     * @see ModelManagerUtilKt#getCachedResponseOrRequestNew(Class, BaseTokenRequest)
     */
    public <T extends BaseResponse, U extends BaseResponse, V extends BaseTokenRequest<U>> T
    getCachedResponse(Class<T> responseClass, V request) {
        // Returns the cached response of responseClass, or starts the given request to get a new
        // one, as the linked helper describes; null when inactive.
        if (isActiveFragment())
            return ModelManagerUtilKt.getCachedResponseOrRequestNew(responseClass, request);
        else return null;
    }

    /**
     * @see AlarmApplication#clearCachedResponse(Class)
     */
    public <T extends BaseResponse> void clearCachedResponse(Class<T> responseClass) {
        // Clearing is ignored for an inactive fragment, so the cached response remains.
        if (isActiveFragment())
            getAlarmApplication().clearCachedResponse(responseClass);
    }

    /**
     * AlarmApplication hook to check whether a cached response should be refetched.
     *
     * @param responseClass The request models to check refresh status for.
     * @return Whether a new network request should be made.
     */
    protected <T extends BaseResponse> boolean shouldRefreshCachedResponse(Class<T> responseClass) {
        // An inactive fragment always gets false, meaning no new network request.
        if (isActiveFragment())
            return getAlarmApplication().shouldRefreshCachedResponse(responseClass);
        else return false;
    }

    /**
     * Is this ID for a thing that we're currently polling for?
     */
    @Override
    public boolean isPollingForId(int id) {
        // Builds the id set through getPollingIds() on every call; with the default empty set this
        // is false for every id.
        return getPollingIds().contains(id);
    }

    @Override
    public boolean isUpdateRelevant(String effectedObject) {
        // By default no update is considered relevant to this fragment.
        return false;
    }

    /**
     * The progress and loading-bar helpers act on the shared activity views, so they are guarded
     * to stop a background fragment from changing them.
     */
    public void showProgressIndicator(boolean replaceContextualMenu) {
        if (isActiveFragment())
            getAlarmActivity().showProgressIndicator(replaceContextualMenu);
    }

    protected void hideProgressIndicator() {
        if (isActiveFragment())
            getAlarmActivity().hideProgressIndicator();
    }

    protected void showLoadingBar() {
        if (isActiveFragment())
            getAlarmActivity().showLoadingBar();
    }

    protected void hideLoadingBar() {
        if (isActiveFragment())
            getAlarmActivity().hideLoadingBar();
    }

    /**
     * Is this fragment a page fragment?
     */
    public boolean isPageFragment() {
        // Subclasses return true so that isActiveFragment() also accepts an active parent page.
        return false;
    }

    @Override
    public void onItemSelected(int itemPosition, boolean swipeHandled, boolean animate) {
        // No-op, override in subclass
    }

    /**
     * Fragment results live on the activity, so fragments can pass bundles to one another; an
     * inactive fragment reads null.
     */
    protected Bundle getFragmentResults() {
        if (isActiveFragment())
            return getAlarmActivity().getFragmentResults();
        else return null;
    }

    protected void setFragmentResults(Bundle bundle) {
        if (isActiveFragment())
            getAlarmActivity().setFragmentResults(bundle);
    }

    protected void clearFragmentResults() {
        if (isActiveFragment())
            getAlarmActivity().clearFragmentResults();
    }

    /**
     * Set glyph tint color
     */
    public void setGlyphTintColor(ImageView imageView, int color) {
        BaseBrandingUtils.setImageViewTint(imageView, color);
    }

    // Animation Helpers
    protected void registerAnimation(int id, ProgressPulseAnimation animation) {
        // Animations registered with this overload start automatically.
        registerAnimation(id, animation, true);
    }

    protected void registerAnimation(int id, ProgressPulseAnimation animation, boolean autoStart) {
        mPulseAnimator.registerAnimation(id, animation, autoStart);
    }

    @Override
    public Set<Integer> getPollingIds() {
        // A new empty set on each call; subclasses return the ids they poll for, and isPolling and
        // isPollingForId both read this.
        return new HashSet<>();
    }

    @Override
    public boolean isPolling() {
        // True as soon as at least one polling id is returned.
        return (getPollingIds().size() > 0);
    }

    public void startAnimations() {
        mPulseAnimator.startAnimations();
    }

    public void startAnimation(int id) {
        mPulseAnimator.startAnimation(id);
    }

    public void stopAnimations() {
        stopAnimations(true);
    }

    public void stopAnimations(boolean stopNow) {
        mPulseAnimator.stopAnimations(stopNow);
    }

    public void stopAnimation(int id) {
        stopAnimation(id, true);
    }

    public void stopAnimation(int id, boolean stopNow) {
        mPulseAnimator.stopAnimation(id, stopNow);
    }

    // Refreshing
    public void clearRefreshing() {
        // The refresh timing event ends only when the spinner was actually running, so a second
        // call does not end it twice. The spinner stops and the progress indicator is hidden
        // either way, and nothing happens when there is no refreshable view.
        if (getRefreshableView() != null) {
            if (getRefreshableView().isRefreshing()) {
                ADCAnalyticsUtils.endTimeEventRefresh();
            }

            getRefreshableView().setRefreshing(false);
            hideProgressIndicator();
        }
    }

    // Fragment stuff
    public void finishFragment() {
        // Popping the back stack after the state has been saved throws IllegalStateException; it
        // is logged and the fragment is not finished.
        try {
            if (isActiveFragment())
                getAlarmActivity().finishFragment();
        } catch (IllegalStateException e) {
            BaseLogger.w("Attempting to pop back stack after onSaveInstanceState");
        }
    }

    /**
     * Asks the activity to finish the given number of fragments, with the same guard and exception
     * handling.
     */
    public void finishFragment(int number) {
        try {
            if (isActiveFragment())
                getAlarmActivity().finishFragment(number);
        } catch (IllegalStateException e) {
            BaseLogger.w("Attempting to pop back stack after onSaveInstanceState");
        }
    }

    /**
     * Asks the activity to finish the fragment with the given name, with the same guard and
     * exception handling.
     */
    public void finishFragment(String name) {
        try {
            if (isActiveFragment())
                getAlarmActivity().finishFragment(name);
        } catch (IllegalStateException e) {
            BaseLogger.w("Attempting to pop back stack after onSaveInstanceState");
        }
    }

    /**
     * Returning false means the fragment did not consume the event, leaving the default handling
     * in place.
     */
    public boolean handleBackButton() {
        return false;
    }

    public boolean handleBackArrow() {
        return false;
    }

    public boolean handleNavigationReselected() {
        return false;
    }

    /**
     * Only override this if you intend to provide your own Swipe Layout
     */
    public SwipeRefreshLayout getRefreshableView() {
        // The default null turns off the refresh wiring in onStart and onDestroyView and makes
        // clearRefreshing() do nothing.
        return null;
    }

    public View.OnClickListener getTitleOnClickListener() {
        return null;
    }

    public View.OnLongClickListener getTitleOnLongClickListener() {
        return null;
    }

    /**
     * Fragments that support swiping should return true in this method.
     */
    public boolean supportsSwipe() {
        return false;
    }

    /**
     * Applies the fade touch effect to the button.
     */
    protected void setButtonFade(View button) {
        // Passes the button as the only view that fades, with this fragment as the owner.
        ViewExtensionsKt.setButtonFade(button, new View[]{button}, false, this);
    }

    /**
     * Dims the button background while it is pressed.
     */
    protected void setButtonDim(View button) {
        setButtonDim(button, Color.TRANSPARENT);
    }

    protected void setButtonDim(View button, final int savedBackgroundColor) {
        // The touch color comes from the common touch highlight color; requireContext() throws
        // when the fragment is not attached.
        this.setButtonDim(button, getColor(requireContext(), R.color.touch_highlight_color), savedBackgroundColor);
    }

    protected void setButtonDim(View button, final int touchBackgroundColor, final int savedBackgroundColor) {
        // Replaces any existing touch listener. Recoloring happens only while the view is
        // clickable; ACTION_MOVE is ignored, so the highlight stays until up or cancel. Returning
        // false lets the view's normal click handling still run.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View button, MotionEvent event) {
                if (button.isClickable()) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            button.setBackgroundColor(touchBackgroundColor);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            // Restores a flat color, not the previous background; with the default
                            // TRANSPARENT, any drawable background is replaced by a transparent
                            // one after the first tap.
                            button.setBackgroundColor(savedBackgroundColor);
                            break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Set the enabled state of a MenuItem, dimming it when disabled
     */
    protected void setMenuItemEnabled(MenuItem menuItem, boolean enabled) {
        // A disabled item is drawn at half opacity, for example alpha 0.5 when enabled is false
        // and 1 when true.
        this.setMenuItemEnabled(menuItem, enabled, (enabled) ? 1f : .5f);
    }

    private void setMenuItemEnabled(MenuItem menuItem, boolean enabled, float alpha) {
        // Needs a non-null action view, as glyph items have. The view and the item are both
        // updated because taps land on the custom action view.
        menuItem.getActionView().setEnabled(enabled);
        menuItem.getActionView().setAlpha(alpha);
        menuItem.setEnabled(enabled);
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int titleId,
        int tooltipTextId, int drawableId, int showAs, View.OnClickListener onClickListener) {
        return initializeMenuGlyphButton(menu, menuItemId, titleId, tooltipTextId,
            drawableId, true, showAs, onClickListener);
    }

    /**
     * A failed visibility check hides the item. A failed enabled check keeps the item visible but
     * removes its click listener and dims it.
     */
    protected MenuItem initializeMenuGlyphButton(Menu menu, int menuItemId, int titleId,
        int tooltipTextId, int drawableId, PermissionsChecker visibilityPermissionsChecker,
        PermissionsChecker enabledPermissionsChecker, View.OnClickListener onClickListener) {
        MenuItem menuItem = initializeMenuGlyphButton(menu, menuItemId, titleId,
            tooltipTextId, drawableId, onClickListener);
        menuItem.setVisible(hasPermissions(visibilityPermissionsChecker));

        if (!hasPermissions(enabledPermissionsChecker)) {
            // Set listener to null AFTER calling initializeMenuGlyphButton() because initializeMenuGlyphButton() replaces our setOnClickListener() call.
            menuItem.getActionView().setOnClickListener(null);
            setMenuItemEnabled(menuItem, false);
        }

        return menuItem;
    }

    /**
     * Adds a glyph button with a given id, title , content description id with an onClick listener button support.
     *
     * @param itemId - the menu Item id
     * @param titleId - the Title id
     * @param contentDescriptionId - the content description resource id
     * @param drawableId - the drawable resource id
     * @param onClickListener the click listener for the button.
     * @return Menu item that has been added.
     */
    protected MenuItem initializeMenuGlyphButton(Menu menu, int itemId, int titleId,
        int contentDescriptionId, int drawableId, View.OnClickListener onClickListener) {
        // Defaults: visible, and always shown in the action bar.
        return initializeMenuGlyphButton(menu, itemId, titleId, contentDescriptionId,
            drawableId, true, MenuItem.SHOW_AS_ACTION_ALWAYS, onClickListener);
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int itemId, int titleId,
        int contentDescriptionId, int drawableId, boolean visible,
        View.OnClickListener onClickListener) {
        return initializeMenuGlyphButton(menu, itemId, titleId, contentDescriptionId,
            drawableId, visible, MenuItem.SHOW_AS_ACTION_ALWAYS, onClickListener);
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int itemId, int titleId,
        int contentDescriptionId, int drawableId, boolean visible,
        int showAsAction, View.OnClickListener onClickListener) {
        // Resolves the content description resource to a string for the overload that does the
        // work.
        return initializeMenuGlyphButton(menu, itemId, titleId, getString(contentDescriptionId),
            drawableId, visible, showAsAction, onClickListener);
    }

    protected MenuItem initializeMenuGlyphButton(Menu menu, int itemId, int titleId,
        String contentDescription, int drawableId, boolean visible,
        int showAsAction, View.OnClickListener onClickListener) {
        // Every glyph-button overload ends here. The click listener goes on the action view
        // because the custom view receives the taps. The showAsAction set below replaces the
        // ALWAYS set by addGlyphMenuItem.
        MenuItem toReturn = addGlyphMenuItem(menu, itemId, titleId, drawableId);
        toReturn.setVisible(visible);
        toReturn.getActionView().setOnClickListener(onClickListener);
        toReturn.getActionView().setContentDescription(contentDescription);
        toReturn.setShowAsAction(showAsAction);
        final String roleButton = getString(R.string.accessibility_role_button);
        // Announces the action view to TalkBack with the button role, since the custom view is not
        // a standard button.
        ViewAccessibilityExtensionsKt.setTalkBackRole(toReturn.getActionView(), roleButton);

        return toReturn;
    }

    /**
     * Utility to add a Glyph Drawable in the Menu bar
     *
     * @param menuItemId id of the menu item
     */
    protected MenuItem addGlyphMenuItem(
        Menu menu,
        int menuItemId,
        int titleId,
        int drawableId) {
        // Items are added in group 0 with order 0, and the icon is set as well as the custom
        // ActionBarItem view.
        MenuItem toReturn = menu.add(0, menuItemId, 0, titleId);
        toReturn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        ActionBarItem customItem = new ActionBarItem(
            getContext(),
            getString(titleId),
            drawableId);

        toReturn.setIcon(drawableId);

        toReturn.setActionView(customItem);
        // Adding an item hides the history item again, so it cannot come back when a subclass adds
        // its own buttons.
        showHistoryItem(menu, false);

        return toReturn;
    }

    protected MenuItem addGlyphMenuItem(
        Menu menu,
        int menuItemId,
        String title,
        int drawableId) {
        MenuItem toReturn = menu.add(0, menuItemId, 0, title);
        toReturn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        ActionBarItem customItem = new ActionBarItem(getContext(), title, drawableId);
        toReturn.setIcon(drawableId);

        toReturn.setActionView(customItem);
        showHistoryItem(menu, false);
        return toReturn;
    }

    protected MenuItem initializeMenuStringItem(
        Menu menu,
        int menuItemId,
        int titleId,
        View.OnClickListener onClickListener
    ) {
        // -1 for both ids means no content or action description.
        return initializeMenuStringItem(menu, menuItemId, titleId, -1, -1, onClickListener);
    }

    protected MenuItem initializeMenuStringItem(
        Menu menu,
        int menuItemId,
        int titleId,
        @StringRes int contentDescriptionId,
        @StringRes int actionDescriptionId,
        View.OnClickListener onClickListener
    ) {
        MenuItem toReturn = addStringMenuItem(menu, menuItemId, titleId);
        View actionView = toReturn.getActionView();
        if (actionView != null) {
            // The -1 sentinel becomes an empty string, which setAccessibilityForMenuStringItem
            // treats as absent.
            String contentDescription = contentDescriptionId != -1 ? getString(contentDescriptionId) : "";
            String actionDescription = actionDescriptionId != -1 ? getString(actionDescriptionId) : "";
            setAccessibilityForMenuStringItem(actionView, contentDescription, actionDescription);
            actionView.setOnClickListener(onClickListener);
        }
        return toReturn;
    }

    protected MenuItem initializeMenuStringItemWithBackground(
        Menu menu,
        int menuItemId,
        String title,
        String contentDescription,
        String actionDescription,
        View.OnClickListener onClickListener) {
        MenuItem toReturn = addMenuStringItemWithBackground(menu, menuItemId, title);
        View actionView = toReturn.getActionView();
        if (actionView != null) {
            setAccessibilityForMenuStringItem(actionView, contentDescription, actionDescription);
            actionView.setOnClickListener(onClickListener);
        }
        return toReturn;
    }

    private void setAccessibilityForMenuStringItem(View actionView, String contentDescription, String actionDescription) {
        // A content description is applied only when non-empty, and the action description only
        // when both are non-empty. For example, content "Save" with an empty action sets just the
        // content description, while an empty content description sets nothing at all.
        boolean contentDescriptionExists = !contentDescription.isEmpty();

        if (contentDescriptionExists) {
            actionView.setContentDescription(contentDescription);
        }

        if (!actionDescription.isEmpty() && contentDescriptionExists) {
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(actionView, contentDescription, actionDescription);
        }
    }

    /**
     * Add a typical ActionBar menu item with a string and rounded background.
     */
    protected MenuItem addMenuStringItemWithBackground(
        Menu menu,
        int menuItemId,
        String title) {
        // Added with order 0, and the branding toolbar color is used as the pill's text color.
        MenuItem toReturn = menu.add(0, menuItemId, 0, title);

        return addMenuStringItemWithBackground(
            menu,
            toReturn,
            title,
            getAlarmApplication()
                .getBrandingManager()
                .getToolbarColor(getContext()));
    }

    @SuppressLint("InflateParams")
    protected MenuItem addMenuStringItemWithBackground(
        Menu menu,
        MenuItem toReturn,
        String title,
        @ColorInt int textColor
    ) {
        toReturn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        // Inflated with no parent because the action view gets its layout parameters once the
        // toolbar hosts it; the lint annotation suppresses the warning about that.
        ToolbarTextView textView =
            (ToolbarTextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.toolbar_action_pill_text, null, false);

        textView.setText(title);

        textView.setTextColor(textColor);

        toReturn.setActionView(textView);

        // Asks for a new layout pass so the action view is measured with the text just set.
        textView.requestLayout();

        showHistoryItem(menu, false);

        return toReturn;
    }

    protected MenuItem addStringMenuItem(
        Menu menu,
        int menuItemId,
        int titleId) {
        return addStringMenuItem(
            menu,
            menuItemId,
            titleId,
            getAlarmApplication()
                .getBrandingManager()
                .getToolbarTextColor(getContext())
        );
    }

    @NonNull
    protected MenuItem addStringMenuItem(
        Menu menu,
        String title) {
        // menu.add(title) creates an item with no id of its own, so callers keep the returned
        // MenuItem to refer to it.
        return addStringMenuItem(
            menu,
            menu.add(title),
            title,
            getAlarmApplication()
                .getBrandingManager()
                .getToolbarTextColor(getContext()));
    }

    protected MenuItem addStringMenuItem(
        Menu menu,
        int menuItemId,
        int titleId,
        @ColorInt int textColor) {
        // Resolves the title once and passes it to the overload that inflates the text view.
        return addStringMenuItem(menu, menu.add(0, menuItemId, 0, titleId), getString(titleId), textColor);
    }

    @SuppressLint("InflateParams")
    protected MenuItem addStringMenuItem(
        Menu menu,
        MenuItem toReturn,
        String title,
        @ColorInt int textColor
    ) {
        // Same steps as the pill version above, but it uses the plain toolbar text layout.
        toReturn.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        ToolbarTextView textView =
            (ToolbarTextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.toolbar_action_text, null, false);

        textView.setText(title);
        textView.setTextColor(textColor);

        toReturn.setActionView(textView);

        textView.requestLayout();

        showHistoryItem(menu, false);

        return toReturn;
    }

    protected ActionBarItem getToolBarCancelButton() {
        return getAlarmActivity().getToolBarCancelButton();
    }

    protected void showHistoryItem(final Menu menu, final boolean visible) {
        // The history item is found by its shared menu item id.
        showMenuItem(menu, MenuItemIds.HISTORY.getId(), visible);
    }

    protected void showMenuItem(Menu menu, int menuItemId, boolean visible) {
        // A null menu or a menu without that item is ignored.
        if (menu != null) {
            MenuItem item = menu.findItem(menuItemId);

            if (item != null) {
                item.setVisible(visible);
            }
        }
    }

    /**
     * Hides out all of the buttons on the navigation bar
     */
    protected void hideButtonsFromMenu() {
        // The base class does not read this flag itself; invalidating the menu rebuilds it, and
        // subclass menu code can read the flag to hide or show its buttons.
        isFragmentWaitingResponseFromServer = true;

        invalidateOptionsMenu();
    }

    /**
     * Show all the buttons on the navigation bar.
     */
    protected void showButtonsFromMenu() {
        isFragmentWaitingResponseFromServer = false;

        invalidateOptionsMenu();
    }

    private void invalidateOptionsMenu() {
        // Nothing happens when the fragment is detached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public boolean canClickTitle() {
        return false;
    }

    public boolean canLongClickTitle() {
        return false;
    }

    /**
     * With false, onStart attaches no refresh listener and onRefresh does not show the spinner.
     */
    public boolean canRefresh() {
        return false;
    }

    public boolean isFullscreen() {
        return false;
    }

    /**
     * Read in onCreateView to set the window secure flag.
     */
    public boolean isSecure() {
        return false;
    }

    public boolean locksToCurrentOrientation() {
        return false;
    }

    public boolean locksToLandscape() {
        return false;
    }

    public boolean locksToPortrait() {
        return false;
    }

    protected boolean usesLoadingBar() {
        return false;
    }

    /**
     * With false, no menu provider is registered, so initOptionsMenu, prepareOptionsMenu and
     * menuItemSelected are never called.
     */
    protected boolean usesOptionsMenu() {
        return true;
    }

    @Override
    public String getListenerTag() {
        // All instances of one class share this tag. For anonymous and local classes
        // getCanonicalName() returns null.
        return this.getClass().getCanonicalName();
    }

    protected <T extends BaseResponse> void queueBaseModelRequest(BaseTokenRequest<T> request) {
        queueBaseModelRequest(request, new Bundle());
    }

    protected <T extends BaseResponse> void queueBaseModelRequest(
        BaseTokenRequest<T> request,
        Bundle bundle
    ) {
        // A null request is ignored without error.
        if (request == null) {
            return;
        }

        // A request takes only one listener, so queueing the same request object twice throws.
        // Build a new request for each call.
        if (request.getListener() != null) {
            throw new RuntimeException("Listener already set on request");
        }

        // The listener gets the request, the application and the caller's bundle, which is empty
        // in the one-argument overload.
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication(), bundle));

        queueRequest(request);
    }

    protected void queueRequest(BaseTokenRequest baseTokenRequest) {
        // A new RequestProcessor is created for each queued request.
        RequestProcessor requestProcessor = new RequestProcessor();
        requestProcessor.queueRequest(baseTokenRequest);
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {
        // No-op, override in subclass
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        // Guarded by isAdded() rather than isActiveFragment(), so an added fragment that is not
        // active still passes the no-connection case to the activity.
        if (isAdded()) {
            getAlarmActivity().handleNoConnection(request);
        }
    }

    /**
     * onCreateView calls this with the fragment itself, and onDestroyView removes it again.
     */
    public void addDelegate(ModelDelegate modelDelegate) {
        getAlarmApplication().addModelDelegate(modelDelegate);
    }

    public void removeDelegate(ModelDelegate modelDelegate) {
        getAlarmApplication().removeModelDelegate(modelDelegate);
    }

    protected void hideKeyboard() {
        getAlarmActivity().hideKeyboard();
    }

    public void speak(String text) {
        // Speech is sent only while touch exploration is on.
        if (isAccessibilityEnabled()) {
            getAlarmActivity().speak(text);
        }
    }

    /**
     * Used to speak Open and Close commands for the Arm/Disarm feature.
     */
    public void speakOpenClose(int armType, String openText, String closeText) {
        // armType 3 speaks openText and 2 speaks closeText; any other value speaks nothing.
        switch (armType) {
            case 3:
                speak(openText);
                return;
            case 2:
                speak(closeText);
                break;
        }
    }

    public boolean isAccessibilityEnabled() {
        Context mainActivity = getAlarmActivity();
        // Returns false when there is no activity; otherwise it reports whether touch exploration
        // is enabled in the system accessibility service.
        return mainActivity != null && ((AccessibilityManager) mainActivity.getSystemService(Context.ACCESSIBILITY_SERVICE)).isTouchExplorationEnabled();
    }

    @Deprecated
    protected void requestPermissions(int requestCode, String[] permissionArray) {
        if (isActiveFragment())
            getAlarmActivity().requestAndroidPermissions(requestCode, permissionArray);
    }

    @Deprecated
    public void requestPermission(int requestCode, String permission) {
        requestPermissions(requestCode, new String[] {permission});
    }

    @Deprecated
    public void onNestedRequestPermissionsResult(int requestCode, @NonNull String[] permissionArray, @NonNull int[] grantResults) {
        // No-op, override in subclass
    }

    @Deprecated
    protected boolean isPermissionGranted(
        @NonNull String[] permissions,
        int[] grantResults,
        String permission
    ) {
        // Looks for the permission in the permissions array and reads the grant result at the
        // matching index.
        return AndroidPermissionsUtils.Companion.didGrantPermission(permissions, grantResults, permission);
    }

    protected int getColor(Context context, int colorResource) {
        return ContextCompat.getColor(context, colorResource);
    }

    protected int getColor(int colorResource) {
        return ContextCompat.getColor(requireContext(), colorResource);
    }

    protected Drawable getDrawable(int drawableResource) {
        Context context = getContext();
        // Returns null when there is no context, unlike getColor(int), which throws through
        // requireContext().
        if (context == null) return null;
        return ResourcesCompat.getDrawable(getResources(), drawableResource, context.getTheme());
    }

    public List<String> getListForSwipeSpinner() {
        return new ArrayList<>();
    }

    public int getSelectedItemInListForSwipeSpinner() {
        return 0;
    }

    public boolean enabledSwipeForSwipeSpinner() {
        // Swiping the spinner is turned off while touch exploration is on, so accessibility users
        // do not change selection by gesture.
        return !isAccessibilityEnabled();
    }

    public boolean hasFragmentActionBarSpinner() {
        return false;
    }

    @Override
    public boolean isSpinnerDisabled() {
        return false;
    }

    public boolean usesAndroidPermissionDelegate() {
        return false;
    }

    @Deprecated
    protected boolean hasSystemPermission(String permission) {
        return AndroidPermissionsExtensionsKt.hasAndroidPermission(this, permission);
    }

    protected Locale getLocale() {
        // Uses the first entry of the configuration's locale list, which is the primary locale.
        return getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Launches an Application to get directions to the given location, and passes in the location
     * as the destination address in the directions. Adds any extra data to the query, after latitude
     * and longitude, in a pretty printable format.
     */
    protected void launchDirectionsActivity(double latitude, double longitude, String queryLabel) {
        // The destination is written as latitude,longitude followed by the label in parentheses.
        // For example, 40.5, -73.2 and "Home" give "40.5,-73.2(Home)", in driving mode;
        // appendQueryParameter encodes the value. When no app can handle the intent, a warning is
        // logged and nothing else happens.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri.Builder uriBuilder = Uri.parse("https://maps.google.com/maps")
                .buildUpon()
                .appendQueryParameter("daddr", latitude + "," + longitude + "(" + queryLabel + ")")
                .appendQueryParameter("mode", "driving");
            intent.setData(uriBuilder.build());
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            BaseLogger.w(ex, "Failed to find app to open map.");
        }
    }

    public SpinnerSwipeViewOnEventListener getSwipeSpinnerOnEventListener() {
        // Subclasses can return another listener; by default the fragment handles its own swipe
        // spinner events.
        return this;
    }

    /**
     * @see BaseAlarmFragmentActivity#showToolBarCancelButton(boolean, boolean)
     */
    public void showToolBarCancelButton(boolean show) {
        // Passes the current back-arrow decision so the cancel button and the arrow stay
        // consistent.
        getAlarmActivity().showToolBarCancelButton(show, showBackArrow());
    }

    /**
     * @see BaseAlarmFragmentActivity#showToolBarCancelButtonWithTitle(boolean)
     */
    public void showToolBarCancelButtonWithTitle(boolean showCancelButtonWithTitle) {
        getAlarmActivity().showToolBarCancelButtonWithTitle(showCancelButtonWithTitle);
    }

    protected void keepScreenOn(boolean keepOn) {
        if (getActivity() != null) {
            if (keepOn) {
                // The canonical class name is the key, so instances of the same class share one
                // keep-on request and one call clears it.
                getAlarmActivity().setKeepScreenOn(this.getClass().getCanonicalName());
            } else {
                getAlarmActivity().clearKeepScreenOn(this.getClass().getCanonicalName());
            }
        }
    }

    /**
     * This permits the outer fragment to deliver an ActivityResult to a nested fragment.
     */
    public void onNestedActivityResult(int requestCode, int resultCode, Intent data) {
        BaseLogger.d("onNestedActivityResult");
    }

    protected boolean isDirectlyAttachedToActivity() {
        // A null parent fragment means the fragment is hosted directly by the activity.
        return this.getParentFragment() == null;
    }

    public void onKeyboardChanged(boolean keyboardShowing) {
        // No-op, override in subclass
    }

    @Override
    public void showOverlay() {
        // Nothing happens when the host does not implement ViewOverlayController.
        if (getActivity() instanceof ViewOverlayController) {
            ((ViewOverlayController)getActivity()).showOverlay();
        }
    }

    @Override
    public void hideOverlay() {
        if (getActivity() instanceof ViewOverlayController) {
            ((ViewOverlayController)getActivity()).hideOverlay();
        }
    }

    protected Boolean isKeyboardShown(View v) {
        // An inactive fragment gets false without asking the activity.
        return isActiveFragment() && getAlarmActivity().isKeyboardShown(v);
    }

    /**
     * Called from handleUpdate only while this fragment is active; subclasses override it to react
     * to model updates.
     */
    public <T extends BaseResponse> void doHandleUpdate(
        @NonNull T response,
        @NonNull Bundle responseBundle
    ) {

    }

    public <T extends BaseResponse> void doUberPollingSucceeded(T response, Bundle responseBundle) {
        // No-op, override in subclass
    }

    public <T extends BaseResponse> void doUberPollingTimedOut(T response, Bundle responseBundle) {
        // No-op, override in subclass
    }

    public void doHandlePollingStarted(Bundle bundle) {
        // No-op, override in subclass
    }


    @Override
    public void doRequestFinished(@NonNull Bundle requestBundle) {
        // Hides the progress indicator at the end of each request; hideProgressIndicator is a
        // no-op when the fragment is inactive.
        hideProgressIndicator();
    }

    @Override
    public void onTap() {
        // No-op, override in subclass
    }

    /**
     * The entry points the model layer calls are final, so subclasses cannot skip the active
     * check. They override the do* hooks instead, and calls that arrive while the fragment is
     * inactive are dropped, not queued.
     */
    @Override
    public final void handlePollingStarted(Bundle bundle) {
        if (isActiveFragment()) {
            doHandlePollingStarted(bundle);
        }
    }

    @Override
    public final <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle responseBundle) {
        // A polling success is passed on only while this fragment is active.
        if (isActiveFragment()) {
            doUberPollingSucceeded(response, responseBundle);
        }
    }

    @Override
    public final <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle responseBundle) {
        // A polling timeout is passed on only while this fragment is active.
        if (isActiveFragment()) {
            doUberPollingTimedOut(response, responseBundle);
        }
    }

    @Override
    public final <T extends BaseResponse> void handleUpdate(
        @NonNull final T response,
        @NonNull final Bundle originalRequestBundle
    ) {
        // Model updates reach doHandleUpdate only while this fragment is active.
        if (isActiveFragment()) {
            doHandleUpdate(response, originalRequestBundle);
        }
    }

    /**
     * The default does nothing, so callers may call it on any fragment.
     */
    public void scrollToTop() {
        // no-op, implemented by subclasses
    }
}
