/*
 * Lets the user pick which launcher shortcuts the app publishes. There is one active list that
 * spans all systems, plus, for each customer, an available list built from a dashboard response.
 * onStart either loads the lists (when a seamless login token exists), opens passcode login, or
 * closes the fragment. Available shortcuts are built in dashboard card order, and stored active
 * shortcuts are reconciled against them by ID. The Edit button snapshots both lists as deep
 * copies, Cancel or Discard restores them, and Done saves the active list and pushes it to
 * ShortcutManager as dynamic shortcuts. With more than one customer, a sliding system picker
 * switches which customer's available list is shown, after a permissions update for that customer.
 */
package com.lorvirio.alarmmobile.android.feature.launchershortcuts.fragment;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.garage.businessobject.GarageDoorItem;
import com.lorvirio.alarmmobile.android.feature.garage.permission.GarageDoorsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem;
import com.lorvirio.alarmmobile.android.feature.gates.permission.GatesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.DoorbellShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GarageDoorShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.GateShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LightShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.LockShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.SecurityShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShadeShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.ThermostatShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.businessobject.VideoShortcutDetails;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.common.ShortcutUtils;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapter;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.database.ShortcutPreferencesAdapterImpl;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.request.GetDashboardForShortcutsRequest;
import com.lorvirio.alarmmobile.android.feature.launchershortcuts.webservice.response.GetDashboardForShortcutsResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.android.feature.locks.businessobject.LockItem;
import com.lorvirio.alarmmobile.android.feature.locks.permission.LocksInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.CustomerPermissionsUpdatedListener;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.CustomerPermissionsUpdater;
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment.PasscodeLoginFragment;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingOptionEnum;
import com.lorvirio.alarmmobile.android.feature.security.businessobject.ArmingStateWithValidArmingOptions;
import com.lorvirio.alarmmobile.android.feature.security.permission.ArmingWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.security.view.ArmingConfirmationDialog;
import com.lorvirio.alarmmobile.android.feature.security.webservice.response.ArmingStateItem;
import com.lorvirio.alarmmobile.android.feature.shades.permissions.ShadesWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.ShadeItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatItem;
import com.lorvirio.alarmmobile.android.feature.thermostat.permission.ThermostatsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.permission.LiveVideoWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.SlideUpDownAnimationHelper;
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem;
import com.lorvirio.alarmmobile.android.webservice.response.DashboardCardListItem;
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardCardSettingsResponse;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.model.feature.security.ArmingStateEnum;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionEnum;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.util.CollectionUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShortcutsFragment extends AlarmFragment {

    /**
     * Bundle keys written by onSaveInstanceState and read back by onCreate, so both sides must use
     * the same key for each value.
     */
    private static final String ACTIVE_SHORTCUTS_LIST_KEY = "ACTIVE_SHORTCUTS_LIST";
    private static final String AVAILABLE_SHORTCUTS_MAP_KEY = "AVAILABLE_SHORTCUTS_MAP";
    private static final String PREV_ACTIVE_SHORTCUTS_LIST_KEY = "PREV_ACTIVE_SHORTCUTS_LIST";
    private static final String PREV_AVAILABLE_SHORTCUTS_MAP_KEY = "PREV_AVAILABLE_SHORTCUTS_MAP";
    private static final String POSITION_COUNTER_KEY = "POSITION_COUNTER";
    private static final String IS_SYSTEM_LIST_EXPANDED_KEY = "IS_SYSTEM_LIST_EXPANDED";
    private static final String IS_EDIT_MODE_KEY = "IS_EDIT_MODE";
    private static final String SELECTED_CUSTOMER_ID_KEY = "SELECTED_CUSTOMER_ID";

    /**
     * Read from the fragment results in onStart: a result of LOGIN_REQUEST_TYPE whose
     * EXTRA_SUCCESS is false clears mShouldLaunchLogin, so the fragment closes instead of
     * reopening login.
     */
    private static final String EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE";
    private static final String EXTRA_SUCCESS = "EXTRA_SUCCESS";
    private static final int LOGIN_REQUEST_TYPE = 3;
    /**
     * Passed to PasscodeLoginFragment.newInstance when onStart opens login.
     */
    private static final int SHORTCUTS_LAUNCH_SOURCE = 1;

    /**
     * Menu item ids for the Edit glyph button and the Done text button built in initOptionsMenu.
     */
    private static final int MENU_EDIT = 1;
    private static final int MENU_SAVE = 2;

    /**
     * Dashboard card types recognised by addShortcuts; a card whose type matches none of these
     * adds no shortcuts.
     */
    private static final int CARD_TYPE_ARMING = 0;
    private static final int CARD_TYPE_CAMERAS = 2;
    private static final int CARD_TYPE_LIGHTS = 3;
    private static final int CARD_TYPE_THERMOSTAT = 4;
    private static final int CARD_TYPE_LOCKS = 7;
    private static final int CARD_TYPE_GARAGE = 8;
    private static final int CARD_TYPE_DOORBELL_CAMERAS = 18;
    private static final int CARD_TYPE_SHADES = 31;
    private static final int CARD_TYPE_GATES = 35;

    /**
     * Keys written into the arming dialog's bundle by createShortcutOptionsDialog.
     * CONFIG_POSITION_KEY carries the list position back, and onDialogFinished reads it from the
     * bundle stored under EXTRA_ARGS_KEY in the result intent.
     */
    private static final String IS_SILENT_ARMING_KEY = "IS_SILENT_ARMING";
    private static final String IS_NIGHT_ARMING_KEY = "IS_NIGHT_ARMING";
    private static final String IS_FORCE_BYPASS_ARMING_KEY = "IS_FORCE_BYPASS_ARMING";
    private static final String IS_NO_ENTRY_DELAY_ARMING_KEY = "IS_NO_ENTRY_DELAY_ARMING";
    private static final String EXTRA_IS_SELECTIVELY_BYPASS_ARMING = "EXTRA_IS_SELECTIVELY_BYPASS_ARMING";
    private static final String IS_FORCE_ARM_KEY = "IS_FORCE_ARM";
    private static final String CONFIG_POSITION_KEY = "CONFIG_POSITION";
    private static final String EXTRA_ARGS_KEY = "extra_args";

    /**
     * Request codes that onDialogFinished switches on: 10 moves a configured shortcut from the
     * available list to the active list, 11 updates options on an active shortcut, and 12 discards
     * edits. Only a result code equal to RESULT_OK is handled.
     */
    private static final int UPDATE_ARMING_STATE_BEFORE_ADDING_SHORTCUT_CONFIRMATION_DIALOG_REQUEST = 10;
    private static final int UPDATE_ARMING_STATE_CONFIRMATION_DIALOG_REQUEST = 11;
    private static final int SHORTCUTS_DISCARD_CHANGES_DIALOG_REQUEST = 12;
    private static final int RESULT_OK = 1;

    private IMultiSystemAccessManager mMsaManager;
    /**
     * Registered in onStart and unregistered in onStop, so permission callbacks reach this
     * fragment only while it is started.
     */
    private CustomerPermissionsUpdater mCustomerPermissionsUpdater;
    private CustomerPermissionsUpdatedListener mCustomerPermissionsUpdatedListener;

    /**
     * Active shortcuts for every customer. During editing the active adapter holds the current
     * order, so handlers re-read mActiveShortcutsAdapter.getAdapterItems() before acting on this
     * field.
     */
    private ArrayList<ShortcutDetails> mActiveShortcutsList;
    /**
     * Available shortcuts keyed by customer ID. Having a key means that customer's dashboard was
     * already loaded, which is how updateUi decides whether to send a request.
     */
    private HashMap<Integer, ArrayList<ShortcutDetails>> mAvailableShortcutsMap = new HashMap<Integer, ArrayList<ShortcutDetails>>();

    /**
     * Deep copies taken when the Edit button is pressed; toggleEditMode(false) copies them back to
     * undo the edit.
     */
    private ArrayList<ShortcutDetails> mPrevActiveShortcutsList;
    private HashMap<Integer, ArrayList<ShortcutDetails>> mPrevAvailableShortcutsMap = new HashMap<Integer, ArrayList<ShortcutDetails>>();

    /**
     * Created on the first refresh of each list and set to null in onDestroyView, so a recreated
     * view gets new adapters.
     */
    private ShortcutsDraggableAdapter mActiveShortcutsAdapter;
    private ShortcutsDraggableAdapter mAvailableShortcutsAdapter;

    private AlarmRecyclerView mActiveShortcutsRecyclerView;
    private AlarmRecyclerView mAvailableShortcutsRecyclerView;
    /**
     * Customer whose available list is shown and whose permissions gate the add* methods; saved
     * across recreation.
     */
    private int mSelectedCustomerId;
    private Set<Integer> mCustomerIds;

    private ImageView mShortcutSystemGlyph;
    private ScrollView mSystemListLayout;
    private LinearLayout mSystemList;
    /**
     * One row per customer in the system picker, filled only when there is more than one customer;
     * each row's tag is its customer ID.
     */
    private ArrayList<View> mSystemListRows;

    private MenuItem mEditButton;
    private MenuItem mDoneButton;
    private View mCancelButton;

    private AlarmTextView mNoDevicesTextView;
    private AlarmTextView mAvailableShortcutsHeader;
    private LinearLayout mAvailableShortcutsHeaderLayout;
    private ProgressBar mAvailableShortcutsProgressBar;

    private ShortcutManager mShortcutManager;
    /**
     * mHasSeamlessLoginToken is set from the session in onCreateView; mShouldLaunchLogin starts as
     * its inverse and decides, in onStart, whether login is opened or the fragment closes.
     */
    private boolean mHasSeamlessLoginToken;
    private boolean mShouldLaunchLogin;

    private int mBrandingColor;

    /**
     * Next position given to a newly built available shortcut. It starts at 1 and every add*
     * method adds 1 per shortcut it creates, so positions keep rising across cards and systems.
     * getIdList uses these positions as adapter IDs, and addRemoveShortcut uses them to put a
     * removed shortcut back in order.
     */
    private int mPositionCounter;
    /**
     * False until onFinishedLoadingData runs; initOptionsMenu uses it to keep the Edit button and
     * the system picker disabled while loading.
     */
    private boolean mIsFinishedLoadingData;
    /**
     * While true, refresh methods hide add buttons and drag handles in both lists.
     */
    private boolean mIsSystemListExpanded;
    private SlideUpDownAnimationHelper mSystemSlideAnim;
    /**
     * Saved and restored so initOptionsMenu can re-enter edit mode after recreation.
     */
    private boolean mIsInEditMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The updater gets its own MultiSystemAccessManager instance rather than mMsaManager.
        mMsaManager = new MultiSystemAccessManager();
        mCustomerPermissionsUpdater = new CustomerPermissionsUpdater(getAlarmApplication(),
                new RequestProcessor(),
                new MultiSystemAccessManager());
        mCustomerPermissionsUpdatedListener = new CustomerPermissionsUpdatedListenerImpl();

        // On recreation the casts expect the types onSaveInstanceState wrote. The active list is
        // stored only when its adapter existed, so a missing key leaves mActiveShortcutsList null,
        // and initShortcutLists then reloads from preferences.
        if (savedInstanceState != null) {
            mActiveShortcutsList = (ArrayList<ShortcutDetails>) savedInstanceState.getSerializable(ACTIVE_SHORTCUTS_LIST_KEY);
            // putAll fills the map created at field initialisation rather than replacing it.
            mAvailableShortcutsMap.putAll((HashMap<Integer, ArrayList<ShortcutDetails>>) savedInstanceState.getSerializable(AVAILABLE_SHORTCUTS_MAP_KEY));

            mPrevActiveShortcutsList = (ArrayList<ShortcutDetails>) savedInstanceState.getSerializable(PREV_ACTIVE_SHORTCUTS_LIST_KEY);
            mPrevAvailableShortcutsMap.putAll((HashMap<Integer, ArrayList<ShortcutDetails>>) savedInstanceState.getSerializable(PREV_AVAILABLE_SHORTCUTS_MAP_KEY));

            mPositionCounter = savedInstanceState.getInt(POSITION_COUNTER_KEY);
            mIsSystemListExpanded = savedInstanceState.getBoolean(IS_SYSTEM_LIST_EXPANDED_KEY);
            mIsInEditMode = savedInstanceState.getBoolean(IS_EDIT_MODE_KEY);

            mSelectedCustomerId = savedInstanceState.getInt(SELECTED_CUSTOMER_ID_KEY);
        } else {
            // First creation: positions begin at 1, and the fragment starts with the picker
            // collapsed and outside edit mode.
            mPositionCounter = 1;
            mIsSystemListExpanded = false;
            mIsInEditMode = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Reset for each new view, so the Edit button and picker stay disabled until
        // onFinishedLoadingData runs again.
        mIsFinishedLoadingData = false;
        View fragmentView = inflater.inflate(R.layout.shortcuts_fragment, container, false);

        mNoDevicesTextView = fragmentView.findViewById(R.id.no_supported_devices);

        mActiveShortcutsRecyclerView = fragmentView.findViewById(R.id.recycler_view_active_shortcuts);
        mAvailableShortcutsRecyclerView = fragmentView.findViewById(R.id.recycler_view_available_shortcuts);
        mAvailableShortcutsHeader = fragmentView.findViewById(R.id.available_shortcuts_header);
        mAvailableShortcutsHeaderLayout = fragmentView.findViewById(R.id.available_shortcuts_header_layout);
        mShortcutSystemGlyph = fragmentView.findViewById(R.id.shortcut_system_glyph);
        mSystemListLayout = fragmentView.findViewById(R.id.system_list_layout);
        mSystemList = fragmentView.findViewById(R.id.system_list);
        mAvailableShortcutsProgressBar = fragmentView.findViewById(R.id.available_shortcuts_progress_bar);
        mCustomerIds = mMsaManager.getAllCustomerIdsForCurrentSession();
        // A null or empty seamless login token means onStart opens passcode login, unless a
        // failed-login result has cleared mShouldLaunchLogin.
        mHasSeamlessLoginToken = !StringUtils.isNullOrEmpty(getAlarmApplication().getSessionInfoAdapter().getSeamlessLoginToken());
        mShouldLaunchLogin = !mHasSeamlessLoginToken;
        mBrandingColor = getAlarmApplication().getBrandingManager().getBrandingColor(getContext());
        // Later code checks mShortcutManager for null before every use.
        mShortcutManager = getContext().getSystemService(ShortcutManager.class);
        // Only on first creation; after recreation, the customer ID restored in onCreate is kept.
        if (savedInstanceState == null) {
            mSelectedCustomerId = getSelectedCustomerId();
        }
        // Clears any shown available list, shows the progress bar and writes the header for the
        // selected system before data arrives.
        setSystem();

        // The picker exists only with two or more customers; otherwise the glyph is hidden, the
        // header gets no click listener and mSystemSlideAnim stays null.
        if (mCustomerIds.size() > 1) {
            mSystemSlideAnim = new SlideUpDownAnimationHelper(mSystemListLayout, new View[]{mShortcutSystemGlyph, mAvailableShortcutsHeaderLayout}, mShortcutSystemGlyph, getViewLifecycleOwner());
            setButtonFade(mShortcutSystemGlyph);
            // Re-applies the expanded state saved before recreation.
            if (mIsSystemListExpanded) {
                mSystemSlideAnim.performAnimation(0f);
            }

            mSystemSlideAnim.setCloseAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // When the picker closes, accessibility focus moves back to the header that
                    // opened it.
                    mAvailableShortcutsHeaderLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The flag is taken from the helper's state before it animates, then both lists are
            // refreshed so add buttons and drag handles follow the picker's new state.
            View.OnClickListener systemClickListener = v -> {
                mIsSystemListExpanded = !mSystemSlideAnim.isExpanded();
                mSystemSlideAnim.performAnimation();

                refreshActiveShortcutsList();
                refreshAvailableShortcutsList();
            };
            mAvailableShortcutsHeaderLayout.setOnClickListener(systemClickListener);
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mAvailableShortcutsHeaderLayout, getString(R.string.accessibility_change_shortcuts_system));
            mShortcutSystemGlyph.setOnClickListener(systemClickListener);

            mSystemListRows = new ArrayList<>();
            // Each row's tag holds its customer ID so the snackbar action in
            // createShortcutOptionsDialog can find the row for a customer.
            for (int customerId : mCustomerIds) {
                String customerName = mMsaManager.getSystemNameForCustomerId(customerId);
                View itemRow = inflater.inflate(R.layout.sliding_menu_item, mSystemList, false);
                itemRow.setTag(customerId);
                ImageView icon = itemRow.findViewById(R.id.menu_item_glyph);
                TextView title = itemRow.findViewById(R.id.menu_item_title);

                icon.setImageResource(mMsaManager.isCommercialUnit(customerId) ? GlyphConstants.COMMERCIAL_OPEN : GlyphConstants.MENU_PROPERTY_SINGLE);
                icon.setVisibility(View.VISIBLE);
                title.setText(customerName);
                // The selected row's glyph takes the branding color; all other rows get the
                // unselected text and icon colors.
                if (customerId == mSelectedCustomerId) {
                    setGlyphTintColor(icon, mBrandingColor);
                } else {
                    setUnselectedSystemRowColor(itemRow);
                }
                itemRow.setOnClickListener(view -> handleSystemItemOnClick(view, customerId));

                mSystemList.addView(itemRow);
                mSystemListRows.add(itemRow);
            }
        } else {
            mShortcutSystemGlyph.setVisibility(View.GONE);
        }
        return fragmentView;
    }

    /**
     * Switches to another customer. It clears the available list through setSystem, collapses the
     * picker and recolors the rows. Loading then waits on the permissions update: its listener
     * calls updateUi, which requests or shows that customer's shortcuts only if the fragment is
     * active when the callback arrives.
     */
    private void handleSystemItemOnClick(View view, int customerId) {
        mSelectedCustomerId = customerId;
        setSystem();

        // mSystemSlideAnim is set whenever system rows exist, and rows are the only caller besides
        // the snackbar action, which also requires rows.
        if (mSystemSlideAnim.isExpanded()) {
            mSystemSlideAnim.performAnimation();
            mIsSystemListExpanded = false;
        }

        for (View itemRow : mSystemListRows) {
            setUnselectedSystemRowColor(itemRow);
        }

        ImageView icon = view.findViewById(R.id.menu_item_glyph);
        setGlyphTintColor(icon, mBrandingColor);

        updateCustomerPermissionsIfNeeded(customerId);
    }

    /**
     * For a customer with no entry in mAvailableShortcutsMap, queues a dashboard request at the
     * head of the queue; the response comes back through doHandleUpdate. A customer already loaded
     * is shown at once, after re-reading the active list from its adapter so that unsaved
     * reordering is kept.
     */
    private void updateUi() {
        if (!mAvailableShortcutsMap.containsKey(mSelectedCustomerId)) {
            GetDashboardForShortcutsRequest getDashboardForShortcutsRequest = new GetDashboardForShortcutsRequest(mSelectedCustomerId);
            getDashboardForShortcutsRequest.setListener(new BaseModelRequestListener(getDashboardForShortcutsRequest, getAlarmApplication()));
            RequestProcessor requestProcessor = new RequestProcessor();
            requestProcessor.queueRequestAsFirst(getDashboardForShortcutsRequest);
        } else {
            mActiveShortcutsList = mActiveShortcutsAdapter.getAdapterItems();
            onFinishedLoadingData();
        }
    }

    private void updateCustomerPermissionsIfNeeded(int customerId) {
        // A new empty Bundle is passed as extras; the result arrives at
        // CustomerPermissionsUpdatedListenerImpl.
        mCustomerPermissionsUpdater.updateCustomerPermissions(customerId, new Bundle());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The active list is stored only once its adapter exists, meaning loading reached
        // refreshActiveShortcutsList.
        if (mActiveShortcutsAdapter != null) {
            outState.putSerializable(ACTIVE_SHORTCUTS_LIST_KEY, mActiveShortcutsAdapter.getAdapterItems());
        }
        // While the progress bar is visible, setSystem has emptied the adapter, so writing it back
        // would store an empty list as if the customer had no shortcuts; the map entry is only
        // updated once loading has finished.
        if (mAvailableShortcutsAdapter != null && mAvailableShortcutsProgressBar.getVisibility() != View.VISIBLE) {
            mAvailableShortcutsMap.put(mSelectedCustomerId, mAvailableShortcutsAdapter.getAdapterItems());
        }
        outState.putSerializable(AVAILABLE_SHORTCUTS_MAP_KEY, mAvailableShortcutsMap);

        // These may be null or empty when edit mode has not been entered since the fragment was
        // created.
        outState.putSerializable(PREV_ACTIVE_SHORTCUTS_LIST_KEY, mPrevActiveShortcutsList);
        outState.putSerializable(PREV_AVAILABLE_SHORTCUTS_MAP_KEY, mPrevAvailableShortcutsMap);

        outState.putInt(POSITION_COUNTER_KEY, mPositionCounter);
        outState.putInt(SELECTED_CUSTOMER_ID_KEY, mSelectedCustomerId);
        outState.putBoolean(IS_SYSTEM_LIST_EXPANDED_KEY, mIsSystemListExpanded);
        outState.putBoolean(IS_EDIT_MODE_KEY, mIsInEditMode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mCustomerPermissionsUpdater.registerCustomerPermissionsUpdatedListener(mCustomerPermissionsUpdatedListener);

        // A pending result is read once and then cleared, so a later onStart does not act on it
        // again.
        Bundle extras = getFragmentResults();
        if (extras != null) {
            if (extras.getInt(EXTRA_REQUEST_TYPE, -1) == LOGIN_REQUEST_TYPE &&
                    !extras.getBoolean(EXTRA_SUCCESS, false)) {
                mShouldLaunchLogin = false;
            }

            clearFragmentResults();
        }

        // With a token, the lists load. Without one, login is opened the first time, and once a
        // failed login result arrives the fragment closes instead.
        if (mHasSeamlessLoginToken) {
            initShortcutLists(getShortcutPreferencesAdapter());
        } else if (mShouldLaunchLogin) {
            startNewFragment(PasscodeLoginFragment.newInstance(SHORTCUTS_LAUNCH_SOURCE), true);
        } else {
            finishFragment();
        }
    }

    @Override
    public void onPause() {
        // Null checks cover onPause arriving after onDestroyView has cleared the views.
        if (mActiveShortcutsRecyclerView != null) {
            mActiveShortcutsRecyclerView.onPause();
        }

        if (mAvailableShortcutsRecyclerView != null) {
            mAvailableShortcutsRecyclerView.onPause();
        }

        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mCustomerPermissionsUpdater.unregisterCustomerPermissionUpdatedListener();
    }

    @Override
    public void onDestroyView() {
        // Views and adapters are cleared together so the refresh methods build new adapters bound
        // to the next view's recycler views instead of reusing ones tied to the old view.
        if (mActiveShortcutsRecyclerView != null) {
            mActiveShortcutsRecyclerView.onDestroyView();
            mActiveShortcutsRecyclerView = null;
        }

        if (mAvailableShortcutsRecyclerView != null) {
            mAvailableShortcutsRecyclerView.onDestroyView();
            mAvailableShortcutsRecyclerView = null;
        }

        if (mActiveShortcutsAdapter != null) {
            mActiveShortcutsAdapter = null;
        }

        if (mAvailableShortcutsAdapter != null) {
            mAvailableShortcutsAdapter = null;
        }

        super.onDestroyView();
    }

    /**
     * Copies each item with copy(), so later calls such as setIsActiveShortcut on live items do
     * not change the snapshot; an empty list gives an empty copy.
     */
    private ArrayList<ShortcutDetails> createShortcutsListDeepCopy(List<ShortcutDetails> shortcutsList) {
        ArrayList<ShortcutDetails> shortcutsListDeepCopy = new ArrayList<>();
        for (ShortcutDetails shortcut : shortcutsList) {
            shortcutsListDeepCopy.add(shortcut.copy());
        }
        return shortcutsListDeepCopy;
    }

    /**
     * Deep-copies every customer's list in mAvailableShortcutsMap, keeping the same keys.
     */
    private HashMap<Integer, ArrayList<ShortcutDetails>> createAvailableShortcutsMapDeepCopy() {
        HashMap<Integer, ArrayList<ShortcutDetails>> availableShortcutsMapDeepCopy = new HashMap<>();
        for (Map.Entry<Integer, ArrayList<ShortcutDetails>> shortcutsEntry : mAvailableShortcutsMap.entrySet()) {
            availableShortcutsMapDeepCopy.put(shortcutsEntry.getKey(), createShortcutsListDeepCopy(shortcutsEntry.getValue()));
        }
        return availableShortcutsMapDeepCopy;
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Pressing Edit snapshots the active list and every loaded available list before edit mode
        // starts. putAll replaces entries for loaded customers but keeps snapshot entries for
        // customers absent from the live map.
        mEditButton = initializeMenuGlyphButton(menu, MENU_EDIT, R.string.shortcuts_edit, R.string.shortcuts_edit, GlyphConstants.EDIT, clickedView -> {
            mPrevActiveShortcutsList = createShortcutsListDeepCopy(mActiveShortcutsList);
            mPrevAvailableShortcutsMap.putAll(createAvailableShortcutsMapDeepCopy());
            toggleEditMode(true);
        });
        // The Edit button is created disabled unless data finished loading before the menu was
        // built.
        updateClickableViewsEnabledState(mIsFinishedLoadingData);

        mDoneButton = addStringMenuItem(menu, MENU_SAVE, R.string.shortcuts_done);
        // Done saves the adapter's current order for all customers in preferences, then replaces
        // the dynamic shortcuts with that list in the same order. The fragment closes only when
        // mShortcutManager is available.
        mDoneButton.getActionView().setOnClickListener(v -> {
            if (mActiveShortcutsAdapter != null) {
                mActiveShortcutsList = mActiveShortcutsAdapter.getAdapterItems();
                getShortcutPreferencesAdapter().saveShortcuts(mCustomerIds, mActiveShortcutsList);

                if (mShortcutManager != null) {
                    mShortcutManager.setDynamicShortcuts(createShortcutInfoList(mActiveShortcutsList));
                    finishFragment();
                }
            }
        });

        mCancelButton = getToolBarCancelButton();
        // Cancel compares only the ID sequence. A size difference, or any index where the IDs
        // differ, opens the discard dialog; otherwise edit mode ends at once. Example: snapshot
        // [A, B] and current [B, A] differ at index 0, so the dialog appears.
        mCancelButton.setOnClickListener(v -> {
            mActiveShortcutsList = mActiveShortcutsAdapter.getAdapterItems();
            if (mPrevActiveShortcutsList.size() != mActiveShortcutsList.size()) {
                showFragmentDialog(createDiscardChangesDialog());
            } else {
                for (int i = 0; i < mPrevActiveShortcutsList.size(); i++) {
                    if (!mPrevActiveShortcutsList.get(i).getId().equals(mActiveShortcutsList.get(i).getId())) {
                        showFragmentDialog(createDiscardChangesDialog());
                        return;
                    }
                }
                toggleEditMode(false);
            }
        });

        // The menu always starts in view mode; edit mode is re-entered only if the restored flag
        // says so, using the snapshot restored in onCreate.
        mDoneButton.setVisible(false);
        mEditButton.setVisible(true);

        if (mIsInEditMode) {
            toggleEditMode(true);
        }
    }

    /**
     * A new adapter is created on each call; none is kept between calls.
     */
    private ShortcutPreferencesAdapter getShortcutPreferencesAdapter() {
        return new ShortcutPreferencesAdapterImpl(getAlarmActivity());
    }

    /**
     * Each view is checked for null because the menu and the fragment view are created at
     * different times and either may not exist yet.
     */
    private void updateClickableViewsEnabledState(boolean isEnabled) {
        if (mAvailableShortcutsHeaderLayout != null) {
            mAvailableShortcutsHeaderLayout.setEnabled(isEnabled);
        }
        if (mShortcutSystemGlyph != null) {
            mShortcutSystemGlyph.setEnabled(isEnabled);
        }
        if (mEditButton != null) {
            setMenuItemEnabled(mEditButton, isEnabled);
        }
    }

    @Override
    public boolean handleBackButton() {
        // In edit mode, Back behaves like Cancel, including the discard dialog, and returns true
        // to consume the event.
        if (mIsInEditMode) {
            mCancelButton.performClick();
            return true;
        }

        return false;
    }

    @Override
    public boolean handleNavigationReselected() {
        return handleBackButton();
    }

    @Override
    public int getTitleResource() {
        return R.string.shortcuts_config_title;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.menu_app_settings;
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Only updates from GetDashboardForShortcutsRequest are passed to doHandleUpdate.
        return GetDashboardForShortcutsRequest.class.getCanonicalName().equals(className);
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras) {
        if (response instanceof GetDashboardForShortcutsResponse) {
            // The response is applied to whichever customer is selected when it arrives.
            createAvailableShortcutsList((GetDashboardForShortcutsResponse) response, getShortcutPreferencesAdapter());
        }
    }

    @Override
    protected boolean shouldUpdateForProperties() {
        // Property-driven updates are suppressed while editing, so they do not interrupt unsaved
        // changes.
        return !mIsInEditMode;
    }

    /**
     * After recreation both lists are already restored, so they are shown directly. Otherwise the
     * stored active list is loaded, both maps are reset, and available shortcuts are built from a
     * cached dashboard response if present, or else from a newly queued request.
     */
    public void initShortcutLists(ShortcutPreferencesAdapter shortcutPreferencesAdapter) {
        if (mActiveShortcutsList != null && mAvailableShortcutsMap != null) {
            onFinishedLoadingData();
        } else {
            mActiveShortcutsList = shortcutPreferencesAdapter.getShortcuts(mCustomerIds);
            // New empty maps replace the old ones, dropping any earlier entries for all customers.
            mAvailableShortcutsMap = new HashMap<>();
            mPrevAvailableShortcutsMap = new HashMap<>();

            GetDashboardForShortcutsResponse shortcutsResponse = getCachedResponse(GetDashboardForShortcutsResponse.class);
            if (shortcutsResponse != null) {
                createAvailableShortcutsList(shortcutsResponse, shortcutPreferencesAdapter);
            } else {
                GetDashboardForShortcutsRequest getDashboardForShortcutsRequest = new GetDashboardForShortcutsRequest(mSelectedCustomerId);
                getDashboardForShortcutsRequest.setListener(new BaseModelRequestListener(getDashboardForShortcutsRequest, getAlarmApplication()));
                RequestProcessor requestProcessor = new RequestProcessor();
                requestProcessor.queueRequestAsFirst(getDashboardForShortcutsRequest);
            }
        }
    }

    /**
     * Card order comes from a cached dashboard card settings response when one exists; otherwise
     * the order sent with the shortcuts response is used. This order decides both the sequence of
     * the available list and the positions assigned.
     */
    private List<DashboardCardListItem> getDashboardCardOrderList(GetDashboardForShortcutsResponse shortcutsResponse) {
        GetDashboardCardSettingsResponse dashboardCardSettingsResponse = getCachedResponse(GetDashboardCardSettingsResponse.class);
        if (dashboardCardSettingsResponse != null) {
            return dashboardCardSettingsResponse.getDashboardCardSettingsList();
        } else {
            return shortcutsResponse.getDashboardCardSettings();
        }
    }

    /**
     * Rebuilds the selected customer's available list, then reconciles the stored active shortcuts
     * of that customer against it, and finally marks loading as finished.
     */
    private void createAvailableShortcutsList(GetDashboardForShortcutsResponse shortcutsResponse, ShortcutPreferencesAdapter shortcutPreferencesAdapter) {
        // A fresh empty list that the add* methods fill through getAvailableShortcutList, so this
        // entry must be put before the loop.
        mAvailableShortcutsMap.put(mSelectedCustomerId, new ArrayList<>());
        List<DashboardCardListItem> dashboardCardOrder = getDashboardCardOrderList(shortcutsResponse);

        for (DashboardCardListItem dashboardCard : dashboardCardOrder) {
            addShortcuts(dashboardCard.getCardType(), shortcutsResponse);
        }

        ArrayList<ShortcutDetails> availableShortcutsList = mAvailableShortcutsMap.get(mSelectedCustomerId);
        if (availableShortcutsList == null) {
            availableShortcutsList = new ArrayList<>();
        }

        // updateShortcuts refreshes launcher data only for published shortcuts whose IDs match
        // these items; other IDs are ignored by ShortcutManager.
        if (mShortcutManager != null) {
            mShortcutManager.updateShortcuts(createShortcutInfoList(availableShortcutsList));
            mShortcutManager.updateShortcuts(createShortcutInfoList(mActiveShortcutsList));
        }

        // For each active shortcut of the selected customer, the available list is searched by ID.
        // A match of a different class is removed from preferences and from the active list. A
        // match of the same class gets fresh options from the new intent, and the available copy
        // is dropped so it is not offered twice. Reaching the last index with no match also
        // removes the active shortcut. i-- keeps the loop on the element that slid into slot i
        // after a removal.
        boolean modifiedActiveShortcuts = false;
        for (int i = 0; i < mActiveShortcutsList.size(); i++) {
            ShortcutDetails activeShortcut = mActiveShortcutsList.get(i);
            // Example: active [A, B] for this customer and available [B, C]. A misses B at j=0,
            // misses C at j=1, which is the last index, and is removed, so i goes back to 0. B
            // then matches at j=0, its options are refreshed, and available becomes [C].
            if (activeShortcut.getCustomerId() == mSelectedCustomerId) {
                for (int j = 0; j < availableShortcutsList.size(); j++) {
                    ShortcutDetails availableShortcut = availableShortcutsList.get(j);
                    if (activeShortcut.getId().equals(availableShortcut.getId())) {
                        if (!activeShortcut.getClass().equals(availableShortcut.getClass())) {
                            shortcutPreferencesAdapter.removeShortcut(mCustomerIds, activeShortcut.getId());
                            mActiveShortcutsList.remove(i);
                            i--;
                            modifiedActiveShortcuts = true;
                            break;
                        } else {
                            Intent newIntent = availableShortcut.getIntent(getContext());
                            // A security shortcut missing either arming option list counts as
                            // modified, so the options refreshed on the next line get saved.
                            modifiedActiveShortcuts = modifiedActiveShortcuts || checkIfSecurityShortcutNeedsRestoration(activeShortcut);
                            activeShortcut.setOptions(newIntent);
                            availableShortcutsList.remove(j);
                            break;
                        }
                    } else {
                        if (j == availableShortcutsList.size() - 1) {
                            // remove the active shortcut if it is not present in the available shortcuts list
                            shortcutPreferencesAdapter.removeShortcut(mCustomerIds, activeShortcut.getId());
                            mActiveShortcutsList.remove(i);
                            i--;
                        }
                    }
                }
            }
        }

        // Only the selected customer's entry in the snapshot is updated, so a later Cancel returns
        // to this freshly built list.
        if (mPrevAvailableShortcutsMap != null) {
            mPrevAvailableShortcutsMap.put(mSelectedCustomerId, createAvailableShortcutsMapDeepCopy().get(mSelectedCustomerId));
        }

        // Preferences are written only when a class mismatch removed a shortcut or a security
        // shortcut was restored.
        if (modifiedActiveShortcuts) {
            shortcutPreferencesAdapter.saveShortcuts(mCustomerIds, mActiveShortcutsList);
        }

        onFinishedLoadingData();
    }

    /**
     * True only for a security shortcut with a null valid or invalid arming options list;
     * createShortcutOptionsDialog then shows a snackbar instead of the options dialog.
     */
    private boolean checkIfSecurityShortcutNeedsRestoration(ShortcutDetails shortcut) {
        if (shortcut instanceof SecurityShortcutDetails) {
            SecurityShortcutDetails securityShortcut = (SecurityShortcutDetails) shortcut;
            return securityShortcut.getValidArmingOptions() == null || securityShortcut.getInvalidArmingOptions() == null;
        }
        return false;
    }

    /**
     * Each item's index in the list is passed to ShortcutUtils.buildShortcutInfo, so list order
     * carries into the built ShortcutInfo objects.
     */
    private ArrayList<ShortcutInfo> createShortcutInfoList(ArrayList<ShortcutDetails> shortcutsList) {
        ArrayList<ShortcutInfo> shortcutInfoList = new ArrayList<>();
        for (int i = 0; i < shortcutsList.size(); i++) {
            ShortcutDetails shortcut = shortcutsList.get(i);
            shortcutInfoList.add(ShortcutUtils.buildShortcutInfo(shortcut, getContext(), i));
        }
        return shortcutInfoList;
    }

    /**
     * Before the first load the adapter is null, so only the progress bar and header change.
     */
    private void setSystem() {
        if (mAvailableShortcutsAdapter != null) {
            // Clear the list until new data is retrieved
            mAvailableShortcutsAdapter.setAdapterItems(new ArrayList<>());
            mAvailableShortcutsAdapter.notifyDataSetChanged();
            mAvailableShortcutsRecyclerView.refreshData();
        }
        mAvailableShortcutsProgressBar.setVisibility(View.VISIBLE);
        setSystemName();
    }

    public void setSystemName() {
        String baseString = getString(R.string.shortcuts_available_commands_header);
        String systemNameText = getSystemName();
        // The color span starts at the first "%" in the unformatted string, which is also where
        // the system name starts after formatting, provided the placeholder is the first format
        // specifier. Example: for a format "Shortcuts for %s" and name "Home", the span covers
        // indexes 14 to 18.
        int i = baseString.indexOf("%");
        SpannableString titleSpannable = new SpannableString(String.format(baseString, systemNameText));
        int spanColor = getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_80);

        titleSpannable.setSpan(new ForegroundColorSpan(spanColor), i, i + systemNameText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mAvailableShortcutsHeader.setText(titleSpannable);
        mAvailableShortcutsHeaderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Resets a row's title and glyph to the unselected colors; the selected row is tinted
     * separately afterwards.
     */
    public void setUnselectedSystemRowColor(View itemRow) {
        ImageView icon = itemRow.findViewById(R.id.menu_item_glyph);
        TextView title = itemRow.findViewById(R.id.menu_item_title);
        title.setTextColor(ContextCompat.getColor(getContext(), com.lorvirio.alarmmobile.android.R.color.menu_item_text_color));
        setGlyphTintColor(icon, ContextCompat.getColor(getContext(), com.lorvirio.alarmmobile.android.R.color.menu_icon_color));
    }

    /**
     * The common end of every loading path: it shows both lists, hides the progress bar and
     * enables the Edit button and the system picker.
     */
    private void onFinishedLoadingData() {
        refreshActiveShortcutsList();
        refreshAvailableShortcutsList();

        mAvailableShortcutsProgressBar.setVisibility(View.GONE);
        mIsFinishedLoadingData = true;
        updateClickableViewsEnabledState(true);
    }

    /**
     * Both permission checks ask mMsaManager about the given customer, not necessarily the one
     * being shown.
     */
    private boolean hasWritePermission(int customerId, PermissionEnum permission) {
        return mMsaManager.accountHasWritePermission(customerId, permission);
    }

    private boolean hasPermission(int customerId, PermissionsChecker checker) {
        return mMsaManager.accountHasPermission(customerId, checker);
    }

    /**
     * Name of the selected customer, copied into each shortcut when it is built.
     */
    private String getSystemName() {
        return mMsaManager.getSystemNameForCustomerId(mSelectedCustomerId);
    }

    /**
     * Returns null when the selected customer has no entry; the add* methods rely on
     * createAvailableShortcutsList putting the entry first.
     */
    public ArrayList<ShortcutDetails> getAvailableShortcutList() {
        return mAvailableShortcutsMap.get(mSelectedCustomerId);
    }

    private void addShortcuts(int cardType, GetDashboardForShortcutsResponse shortcutsResponse) {
        // Each card type adds its own kind of shortcut; the order of calls follows the dashboard
        // card order.
        switch (cardType) {
            case CARD_TYPE_ARMING:
                addSecurityShortcuts(shortcutsResponse.getArmingStateItems());
                break;
            case CARD_TYPE_GARAGE:
                addGarageDoorShortcuts(shortcutsResponse.getGarageDoorItems());
                break;
            case CARD_TYPE_THERMOSTAT:
                addThermostatShortcuts(shortcutsResponse.getThermostatItems());
                break;
            case CARD_TYPE_LOCKS:
                addLockShortcuts(shortcutsResponse.getLockItems());
                break;
            case CARD_TYPE_CAMERAS:
                addVideoShortcuts(shortcutsResponse.getCameraItems());
                break;
            case CARD_TYPE_DOORBELL_CAMERAS:
                addDoorbellVideoShortcuts(shortcutsResponse.getDoorbellCameraItems());
                break;
            case CARD_TYPE_LIGHTS:
                addLightShortcuts(shortcutsResponse.getLightItems());
                break;
            case CARD_TYPE_GATES:
                addGateShortcuts(shortcutsResponse.getGateItems());
                break;
            case CARD_TYPE_SHADES:
                addShadesShortcuts(shortcutsResponse.getShadeItems());
                break;
        }
    }

    /**
     * Security shortcuts need arming write permission. One shortcut of type 1 is built per arming
     * state that the item reports as valid with selective bypass, except ARM_NIGHT.
     */
    private void addSecurityShortcuts(List<ArmingStateItem> armingStateItems) {
        if (hasPermission(mSelectedCustomerId, new ArmingWritePermissionChecker())) {
            for (ArmingStateItem armingStateItem : armingStateItems) {
                for (final ArmingStateWithValidArmingOptions armingStateWithValidSelectivelyBypassOptions : armingStateItem.getArmingStatesWithValidOptions(ArmingOptionEnum.SELECTIVELY_BYPASS_SENSORS)) {
                    if (armingStateWithValidSelectivelyBypassOptions.getArmingState() != ArmingStateEnum.ARM_NIGHT) {
                        SecurityShortcutDetails securityShortcutDetails = new SecurityShortcutDetails(getContext(), 1, mSelectedCustomerId,
                                mPositionCounter, getSystemName(), armingStateItem, armingStateWithValidSelectivelyBypassOptions);
                        getAvailableShortcutList().add(securityShortcutDetails);
                        mPositionCounter += 1;
                    }
                }
            }
        }
    }

    private void addVideoShortcuts(ArrayList<CameraListItem> cameraListItems) {
        // Camera shortcuts need live video write permission and an attached context; one type 2
        // shortcut is built per camera.
        if (hasPermission(mSelectedCustomerId, new LiveVideoWritePermissionChecker()) && getContext() != null) {
            for (final CameraListItem cameraListItem : cameraListItems) {
                VideoShortcutDetails videoShortcutDetails = new VideoShortcutDetails(getContext(), 2, mSelectedCustomerId, mPositionCounter,
                        getSystemName(), cameraListItem);
                getAvailableShortcutList().add(videoShortcutDetails);
                mPositionCounter += 1;
            }
        }
    }

    private void addDoorbellVideoShortcuts(ArrayList<CameraListItem> doorbellCameraItems) {
        // Same permission and context checks as cameras; one type 8 shortcut is built per doorbell
        // camera.
        if (hasPermission(mSelectedCustomerId, new LiveVideoWritePermissionChecker()) && getContext() != null) {
            for (final CameraListItem doorbellCameraItem : doorbellCameraItems) {
                DoorbellShortcutDetails doorbellShortcutDetails = new DoorbellShortcutDetails(getContext(), 8, mSelectedCustomerId, mPositionCounter,
                        getSystemName(), doorbellCameraItem);
                getAvailableShortcutList().add(doorbellShortcutDetails);
                mPositionCounter += 1;
            }
        }
    }

    /**
     * Only locks that support remote locking produce shortcuts, two each (last argument 3, then
     * 2), so the counter rises by 2 per lock. Example: three locks with one remote-capable give
     * two shortcuts.
     */
    private void addLockShortcuts(ArrayList<LockItem> lockListItems) {
        if (hasPermission(mSelectedCustomerId, new LocksInAppWritePermissionsChecker())) {
            for (final LockItem lockItem : lockListItems) {
                if (lockItem.supportsRemoteLocking()) {
                    LockShortcutDetails lockShortcutDetails = new LockShortcutDetails(getContext(), 3, mSelectedCustomerId, mPositionCounter,
                            getSystemName(), lockItem, 3);
                    getAvailableShortcutList().add(lockShortcutDetails);
                    mPositionCounter += 1;
                    lockShortcutDetails = new LockShortcutDetails(getContext(), 3, mSelectedCustomerId, mPositionCounter,
                            getSystemName(), lockItem, 2);
                    getAvailableShortcutList().add(lockShortcutDetails);
                    mPositionCounter += 1;
                }
            }
        }
    }

    /**
     * Only remotely controllable garage doors produce shortcuts, two each (last argument 3, then
     * 2).
     */
    private void addGarageDoorShortcuts(ArrayList<GarageDoorItem> garageDoorItems) {
        if (hasPermission(mSelectedCustomerId, new GarageDoorsWritePermissionChecker())) {
            for (final GarageDoorItem garageDoorItem : garageDoorItems) {
                if (garageDoorItem.getSupportsRemoteControl()) {
                    GarageDoorShortcutDetails garageDoorShortcutDetails = new GarageDoorShortcutDetails(getContext(), 4, mSelectedCustomerId,
                            mPositionCounter, getSystemName(), garageDoorItem, 3);
                    getAvailableShortcutList().add(garageDoorShortcutDetails);
                    mPositionCounter += 1;
                    garageDoorShortcutDetails = new GarageDoorShortcutDetails(getContext(), 4, mSelectedCustomerId, mPositionCounter,
                            getSystemName(), garageDoorItem, 2);
                    getAvailableShortcutList().add(garageDoorShortcutDetails);
                    mPositionCounter += 1;
                }
            }
        }
    }

    /**
     * A remotely controllable gate always gets the shortcut with last argument 3; the one with 2
     * is added only if the gate also supports remote close, so each gate adds one or two.
     */
    private void addGateShortcuts(ArrayList<GateItem> gateItems) {
        if (hasPermission(mSelectedCustomerId, new GatesWritePermissionChecker())) {
            for (final GateItem gateItem : gateItems) {
                if (gateItem.getSupportsRemoteControl()) {
                    GateShortcutDetails gateShortcutDetails = new GateShortcutDetails(getContext(), mSelectedCustomerId,
                            mPositionCounter, getSystemName(), gateItem, 3);
                    getAvailableShortcutList().add(gateShortcutDetails);
                    mPositionCounter += 1;
                    if (gateItem.getSupportsRemoteClose()) {
                        gateShortcutDetails = new GateShortcutDetails(getContext(), mSelectedCustomerId,
                                mPositionCounter, getSystemName(), gateItem, 2);
                        getAvailableShortcutList().add(gateShortcutDetails);
                        mPositionCounter += 1;
                    }
                }
            }
        }
    }

    /**
     * One light shortcut for the whole system when at least one light exists and the lights write
     * permission is held, not one per light.
     */
    private void addLightShortcuts(ArrayList<LightItem> lightListItems) {
        if (hasWritePermission(mSelectedCustomerId, PermissionEnum.LIGHTS_IN_APP) && lightListItems.size() > 0) {
            LightShortcutDetails lightShortcutDetails = new LightShortcutDetails(getContext(), 5, mSelectedCustomerId,
                    mPositionCounter, getSystemName());
            getAvailableShortcutList().add(lightShortcutDetails);
            mPositionCounter += 1;
        }
    }

    /**
     * One shortcut per thermostat; the string passed as serialNumber is the shortcuts_view text
     * formatted with the thermostat's name, and the thermostat's ID is passed with it.
     */
    private void addThermostatShortcuts(ArrayList<ThermostatItem> thermostatItems) {
        if (hasPermission(mSelectedCustomerId, new ThermostatsWritePermissionChecker())) {
            for (final ThermostatItem thermostatItem : thermostatItems) {
                String serialNumber = String.format(getResources().getString(R.string.shortcuts_view), thermostatItem.getThermostatName());
                ThermostatShortcutDetails thermostatShortcutDetails = new ThermostatShortcutDetails(6, mSelectedCustomerId,
                        mPositionCounter, getSystemName(), serialNumber, thermostatItem.getId());
                getAvailableShortcutList().add(thermostatShortcutDetails);
                mPositionCounter += 1;
            }
        }
    }

    /**
     * Like lights: a single shades shortcut when permission is held and at least one shade exists.
     */
    private void addShadesShortcuts(ArrayList<ShadeItem> shadeItems) {
        if (hasPermission(mSelectedCustomerId, new ShadesWritePermissionChecker()) && shadeItems.size() > 0) {
            ShadeShortcutDetails shadeShortcutDetails = new ShadeShortcutDetails(getContext(), 7, mSelectedCustomerId,
                    mPositionCounter, getSystemName());
            getAvailableShortcutList().add(shadeShortcutDetails);
            mPositionCounter += 1;
        }
    }

    /**
     * Moves one shortcut between lists. position is the adapter position in the list named by
     * isActiveShortcut, and the active list is re-read from its adapter first so the position
     * matches any dragged order.
     */
    private void addRemoveShortcut(boolean isActiveShortcut, int position) {
        mActiveShortcutsList = mActiveShortcutsAdapter.getAdapterItems();
        if (isActiveShortcut) {
            // The removed item goes back into its own customer's available list, even when another
            // customer is shown, before the first item with a higher position. Example: positions
            // [2, 5, 9] and a removed item at 6 give [2, 5, 6, 9]; if no position is higher, it is
            // appended.
            ShortcutDetails itemToBeRemoved = mActiveShortcutsList.remove(position);
            itemToBeRemoved.setIsActiveShortcut(false);

            ArrayList<ShortcutDetails> availableShortcutsList = mAvailableShortcutsMap.get(itemToBeRemoved.getCustomerId());
            if (availableShortcutsList != null) {
                int i = availableShortcutsList.size();
                for (int j = 0; j < availableShortcutsList.size(); j++) {
                    ShortcutDetails nextItem = availableShortcutsList.get(j);
                    if (nextItem.getPosition() > itemToBeRemoved.getPosition()) {
                        i = j;
                        break;
                    }
                }
                availableShortcutsList.add(i, itemToBeRemoved);
                refreshAvailableShortcutsList();
            }

            // refresh available shortcuts when the active list drops below the maximum while another system is selected
            if (mActiveShortcutsList.size() == 3 && mSelectedCustomerId != itemToBeRemoved.getCustomerId()) {
                refreshAvailableShortcutsList();
            }
        } else {
            ArrayList<ShortcutDetails> availableShortcutsList = mAvailableShortcutsAdapter.getAdapterItems();
            ShortcutDetails itemToBeAdded = availableShortcutsList.get(position);
            // Configurable items open the options dialog and stay in the available list;
            // onDialogFinished moves them once options are confirmed. Other items move to the end
            // of the active list at once.
            if (itemToBeAdded.isConfigurable()) {
                showFragmentDialog(createShortcutOptionsDialog(itemToBeAdded, position));
            } else {
                itemToBeAdded.setIsActiveShortcut(true);
                availableShortcutsList.remove(position);
                mActiveShortcutsList.add(itemToBeAdded);
            }
            // Writes the adapter's list back so the map matches what is shown.
            mAvailableShortcutsMap.put(mSelectedCustomerId, availableShortcutsList);
            refreshAvailableShortcutsList();
        }
        refreshActiveShortcutsList();
    }

    /**
     * Builds adapter IDs from each shortcut's position, not from getId().
     */
    private ArrayList<Integer> getIdList(List<ShortcutDetails> shortcutsList) {
        ArrayList<Integer> idList = new ArrayList<>();
        for (ShortcutDetails shortcut : shortcutsList) {
            idList.add(shortcut.getPosition());
        }
        return idList;
    }

    /**
     * Used to enter edit mode and to leave it by Cancel or Discard; Done closes the fragment
     * instead of calling this.
     */
    private void toggleEditMode(boolean shouldSetEditMode) {
        mIsInEditMode = shouldSetEditMode;

        if (!shouldSetEditMode) {
            // Leaving edit mode puts back the snapshots taken when Edit was pressed; customers
            // with no snapshot entry keep their current list.
            mActiveShortcutsList = mPrevActiveShortcutsList;

            mAvailableShortcutsMap.putAll(mPrevAvailableShortcutsMap);

            // Flags are set again on every item so each matches the list it now belongs to,
            // whatever was toggled during editing.
            for (final ShortcutDetails item : mActiveShortcutsList) {
                item.setIsActiveShortcut(true);
            }

            ArrayList<ShortcutDetails> availableShortcutsList;
            for (final int customerId : mAvailableShortcutsMap.keySet()) {
                availableShortcutsList = mAvailableShortcutsMap.get(customerId);
                for (final ShortcutDetails item : availableShortcutsList) {
                    item.setIsActiveShortcut(false);
                }
            }
        }

        // Done and Cancel show only while editing, and Edit only while not editing.
        mDoneButton.setVisible(shouldSetEditMode);
        mEditButton.setVisible(!shouldSetEditMode);
        showToolBarCancelButton(shouldSetEditMode);

        refreshActiveShortcutsList();
        refreshAvailableShortcutsList();
    }

    /**
     * Builds the adapter on first use, otherwise swaps in the current list. The add/remove control
     * is hidden while the picker is open, and dragging is allowed only in edit mode with the
     * picker closed.
     */
    public void refreshActiveShortcutsList() {
        if (mActiveShortcutsAdapter == null) {
            mActiveShortcutsAdapter = new ShortcutsDraggableAdapter(mActiveShortcutsList, getIdList(mActiveShortcutsList));
            mActiveShortcutsRecyclerView.setAdapter(mActiveShortcutsAdapter);
        } else {
            mActiveShortcutsAdapter.setAdapterItems(mActiveShortcutsList, getIdList(mActiveShortcutsList));
        }
        mActiveShortcutsAdapter.setShouldShowAddButton(!mIsSystemListExpanded);
        mActiveShortcutsAdapter.setShowHideDragHandle(mIsInEditMode && !mIsSystemListExpanded);
        mActiveShortcutsAdapter.notifyDataSetChanged();
        mActiveShortcutsRecyclerView.setDraggable(mIsInEditMode && !mIsSystemListExpanded);
        mActiveShortcutsRecyclerView.refreshData();
    }

    /**
     * Shows the selected customer's available list. Add buttons are hidden when four or more
     * shortcuts are active or the picker is open, which caps the active list at 4 through the UI.
     * Example: with 4 active there are no add buttons, and removing one brings them back.
     */
    public void refreshAvailableShortcutsList() {
        ArrayList<ShortcutDetails> availableShortcutsList = mAvailableShortcutsMap.get(mSelectedCustomerId);
        if (mAvailableShortcutsAdapter == null) {
            mAvailableShortcutsAdapter = new ShortcutsDraggableAdapter(availableShortcutsList, getIdList(availableShortcutsList));
            mAvailableShortcutsAdapter.setShouldShowAddButton(!(mActiveShortcutsList.size() >= 4 || mIsSystemListExpanded));
            mAvailableShortcutsRecyclerView.setAdapter(mAvailableShortcutsAdapter);
        } else if (availableShortcutsList != null) {
            mAvailableShortcutsAdapter.setAdapterItems(availableShortcutsList, getIdList(availableShortcutsList));
            mAvailableShortcutsAdapter.setShouldShowAddButton(!(mActiveShortcutsList.size() >= 4 || mIsSystemListExpanded));
            mAvailableShortcutsAdapter.notifyDataSetChanged();
            mAvailableShortcutsRecyclerView.refreshData();
        }
        // A missing or empty list shows the no-devices text in place of the recycler view.
        if (CollectionUtilsKt.isNullOrEmpty(availableShortcutsList)) {
            mNoDevicesTextView.setVisibility(View.VISIBLE);
            mAvailableShortcutsRecyclerView.setVisibility(View.GONE);
        } else {
            mNoDevicesTextView.setVisibility(View.GONE);
            mAvailableShortcutsRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only type 1 (security) builds a dialog; any other type returns null. A security shortcut
     * missing arming options instead shows a snackbar whose action selects that shortcut's system,
     * and null is returned.
     */
    private AlarmDialogFragmentNew createShortcutOptionsDialog(ShortcutDetails dialogShortcutDetails, int position) {
        AlarmDialogFragmentNew shortcutOptionsDialogFragment;
        String message;
        Bundle shortcutBundle;
        switch (dialogShortcutDetails.getType()) {
            // security shortcuts are the only configurable ones
            case 1:
                SecurityShortcutDetails securityShortcutDetails = (SecurityShortcutDetails) dialogShortcutDetails;
                int requestCode;
                if (checkIfSecurityShortcutNeedsRestoration(dialogShortcutDetails)) {
                    final int securityShortcutCustomerId = dialogShortcutDetails.getCustomerId();
                    showActionableSnackbar(R.string.shortcuts_broken_shortcut,
                            R.string.shortcuts_select_system,
                            v -> {
                                // Boxed so equals matches the Integer tag stored on each row in
                                // onCreateView.
                                Integer selectedCustomerIdInt = securityShortcutCustomerId;
                                // Rows exist only with more than one customer; otherwise the
                                // action does nothing.
                                if (mSystemListRows == null) {
                                    return;
                                }
                                for (View systemListRow : mSystemListRows) {
                                    if (selectedCustomerIdInt.equals(systemListRow.getTag())) {
                                        handleSystemItemOnClick(systemListRow, securityShortcutCustomerId);
                                        break;
                                    }
                                }
                            });
                    return null;
                } else {
                    message = (String.format(getString(R.string.shortcuts_arm_options_message), dialogShortcutDetails.getName()));
                    shortcutBundle = dialogShortcutDetails.getIntent(getContext()).getExtras();

                    // An active shortcut opens with its current options under request 11. An
                    // available one has every arming option flag reset to false and uses request
                    // 10, so a new shortcut starts with no options chosen.
                    if (dialogShortcutDetails.isActiveShortcut()) {
                        requestCode = UPDATE_ARMING_STATE_CONFIRMATION_DIALOG_REQUEST;
                    } else {
                        shortcutBundle.putBoolean(IS_SILENT_ARMING_KEY, false);
                        shortcutBundle.putBoolean(IS_NIGHT_ARMING_KEY, false);
                        shortcutBundle.putBoolean(IS_FORCE_BYPASS_ARMING_KEY, false);
                        shortcutBundle.putBoolean(IS_NO_ENTRY_DELAY_ARMING_KEY, false);
                        shortcutBundle.putBoolean(EXTRA_IS_SELECTIVELY_BYPASS_ARMING, false);
                        shortcutBundle.putBoolean(IS_FORCE_ARM_KEY, false);
                        requestCode = UPDATE_ARMING_STATE_BEFORE_ADDING_SHORTCUT_CONFIRMATION_DIALOG_REQUEST;
                    }
                    // The position travels in the dialog bundle and comes back in onDialogFinished
                    // to find the item again.
                    shortcutBundle.putInt(CONFIG_POSITION_KEY, position);

                    shortcutOptionsDialogFragment = ArmingConfirmationDialog.newInstance(
                            getListenerTag(),
                            requestCode,
                            message,
                            securityShortcutDetails,
                            shortcutBundle);
                }
                break;
            default:
                shortcutOptionsDialogFragment = null;
                break;
        }

        return shortcutOptionsDialogFragment;
    }

    private AlarmDialogFragmentNew createDiscardChangesDialog() {
        // Its result comes back to onDialogFinished under request 12, where RESULT_OK restores the
        // snapshots through toggleEditMode(false).
        return new AlarmDialogFragmentNew.Builder(this, SHORTCUTS_DISCARD_CHANGES_DIALOG_REQUEST)
                .message(R.string.shortcuts_unsaved_changes_message)
                .positiveButton(R.string.discard)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel)
                .build();
    }

    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent dataIntent) {
        if (resultCode == RESULT_OK) {
            Bundle extras = dataIntent.getBundleExtra(EXTRA_ARGS_KEY);
            switch (requestCode) {
                case SHORTCUTS_DISCARD_CHANGES_DIALOG_REQUEST:
                    toggleEditMode(false);
                    break;
                case UPDATE_ARMING_STATE_CONFIRMATION_DIALOG_REQUEST:
                    if (extras != null) {
                        int activeShortcutPosition = extras.getInt(CONFIG_POSITION_KEY);
                        // The saved position indexes the active list as it was when the dialog
                        // opened; the shortcut's options are replaced from the result intent.
                        ShortcutDetails activeShortcutDetails = mActiveShortcutsList.get(activeShortcutPosition);
                        activeShortcutDetails.setOptions(dataIntent);
                        mActiveShortcutsList.set(activeShortcutPosition, activeShortcutDetails);
                    }
                    refreshActiveShortcutsList();
                    refreshAvailableShortcutsList();
                    break;
                case UPDATE_ARMING_STATE_BEFORE_ADDING_SHORTCUT_CONFIRMATION_DIALOG_REQUEST:
                    if (extras != null) {
                        int availableShortcutPosition = extras.getInt(CONFIG_POSITION_KEY);
                        // The item is removed from the selected customer's available list at the
                        // saved position, marked active, given the chosen options and appended to
                        // the active list.
                        ShortcutDetails activeShortcutDetails = mAvailableShortcutsMap.get(mSelectedCustomerId).remove(availableShortcutPosition);
                        activeShortcutDetails.setIsActiveShortcut(true);
                        activeShortcutDetails.setOptions(dataIntent);
                        mActiveShortcutsList.add(activeShortcutDetails);
                    }
                    refreshActiveShortcutsList();
                    refreshAvailableShortcutsList();
                    break;
            }
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    /**
     * Fixed screen settings: the fragment has a title, is locked to portrait and shows a back
     * arrow but no history.
     */
    @Override
    public boolean locksToPortrait() {
        return true;
    }

    @Override
    public boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean showHistory() {
        return false;
    }

    /**
     * Receives the result of updateCustomerPermissionsIfNeeded. Success reloads the UI only while
     * this fragment is the active one, and failure shows a toast from a background thread.
     */
    private class CustomerPermissionsUpdatedListenerImpl implements CustomerPermissionsUpdatedListener {

        @Override
        public void onCustomerPermissionsUpdated(int customerId, Bundle extras) {
            if (isActiveFragment()) {
                updateUi();
            }
        }

        @Override
        public void onError() {
            showToastFromBackground(R.string.billing_generic_error);
        }
    }

    /**
     * Serves both lists; whether a row shows minus or plus depends on the item's isActiveShortcut
     * flag, not on which list the adapter belongs to.
     */
    public class ShortcutsDraggableAdapter extends AlarmDraggableItemAdapter<ShortcutViewHolder, ShortcutDetails> {
        /**
         * Set by the refresh methods; false makes the add/remove control INVISIBLE, so it keeps
         * its space in the row.
         */
        private boolean mShouldShowAddButton = true;

        public ShortcutsDraggableAdapter(List<ShortcutDetails> items, List<Integer> ids) {
            super(items, ids, null);
        }

        @Override
        public ShortcutViewHolder createViewHolder(final ViewGroup parent, int viewType, LayoutInflater layoutInflater) {
            View view = layoutInflater.inflate(R.layout.shortcuts_list_item, parent, false);
            return new ShortcutViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ShortcutViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            final ShortcutDetails item = mProvider.getDataItem(position);
            holder.mmShortcutName.setText(item.getName());
            holder.mmSystemName.setText(item.getSystemName());
            holder.mmTypeIcon.setImageResource(item.getIconResId(false));

            // Only type 2 and type 8 icons get the menu icon tint.
            switch (item.getType()) {
                // video and doorbell shortcuts
                case 2:
                case 8:
                    BaseBrandingUtils.setImageViewTint(holder.mmTypeIcon, getColor(R.color.menu_icon_color));
                    break;
                default:
                    break;
            }

            // Outside edit mode both controls are GONE. Inside it, active items get a red minus
            // and, if configurable, an options button in the branding color, while available items
            // get a blue plus and no options button.
            if (mIsInEditMode) {
                if (mShouldShowAddButton) {
                    holder.mmAddRemoveIconContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.mmAddRemoveIconContainer.setVisibility(View.INVISIBLE);
                }

                if (item.isActiveShortcut()) {
                    holder.mmAddRemoveIcon.setImageResource(R.drawable.icn_minus);
                    holder.mmAddRemoveIcon.setBackgroundResource(R.drawable.red_circle_background);
                    holder.mmOptionsIcon.setColorFilter(mBrandingColor);
                    holder.mmOptionsIconContainer.setVisibility(item.isConfigurable() ? View.VISIBLE : View.GONE);
                } else {
                    holder.mmAddRemoveIcon.setImageResource(com.lorvirio.alarmmobile.commonui.R.drawable.icn_add);
                    holder.mmAddRemoveIcon.setBackgroundResource(R.drawable.blue_circle_background);
                    holder.mmOptionsIconContainer.setVisibility(View.GONE);
                }
            } else {
                holder.mmAddRemoveIconContainer.setVisibility(View.GONE);
                holder.mmOptionsIconContainer.setVisibility(View.GONE);
            }

            holder.mmAddRemoveIconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because drags can move the row after
                    // binding; -1 means the row is no longer bound and the click is ignored.
                    if (holder.getBindingAdapterPosition() != -1) {
                        addRemoveShortcut(item.isActiveShortcut(), holder.getBindingAdapterPosition());
                    }
                }
            });

            holder.mmOptionsIconContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The active list is re-read so the dialog's position matches the current
                    // order in the active adapter.
                    mActiveShortcutsList = mActiveShortcutsAdapter.getAdapterItems();
                    showFragmentDialog(createShortcutOptionsDialog(item, holder.getBindingAdapterPosition()));
                }
            });
        }

        public void setShouldShowAddButton(boolean shouldShowAddButton) {
            this.mShouldShowAddButton = shouldShowAddButton;
        }
    }

    /**
     * Holds the views of one shortcut row; the base class uses getContainerResourceId and
     * getDragHandleResourceId to find the draggable container and its handle.
     */
    public class ShortcutViewHolder extends AlarmBaseDraggableItemViewHolder {
        private final TextView mmShortcutName;
        private final TextView mmSystemName;
        private final ImageView mmTypeIcon;
        private final LinearLayout mmAddRemoveIconContainer;
        private final ImageView mmAddRemoveIcon;
        private final LinearLayout mmOptionsIconContainer;
        private final ImageView mmOptionsIcon;

        public ShortcutViewHolder(View itemView) {
            super(itemView);

            mmShortcutName = itemView.findViewById(R.id.shortcut_name);
            mmSystemName = itemView.findViewById(R.id.system_name);
            mmAddRemoveIconContainer = itemView.findViewById(R.id.add_remove_icon_container);
            mmAddRemoveIcon = itemView.findViewById(R.id.add_remove_icon);
            mmTypeIcon = itemView.findViewById(R.id.type_icon);
            mmOptionsIconContainer = itemView.findViewById(R.id.options_icon_container);
            mmOptionsIcon = itemView.findViewById(R.id.options_icon);
        }

        @Override
        protected int getContainerResourceId() {
            return R.id.container;
        }

        @Override
        protected int getDragHandleResourceId() {
            return R.id.drag_handle;
        }
    }
}
