/*
 * Edits one scene (an ActionSet) by keeping the set passed in the arguments untouched and letting
 * the UI change only a deep copy of it. The two are compared with equals to decide whether leaving
 * needs a discard prompt and whether saving needs a request at all. The device cards are rebuilt
 * from the copy in onStart and again whenever thermostat or audio data arrive. A save queues
 * SaveActionSetRequest. If the response carries consequence items, they are shown one at a time as
 * warning dialogs before a second save is sent. Deleting queues a request, broadcasts the deletion
 * and drops the set from the cached list, then waits for the response before closing.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.SceneChangeReceiver;
import com.lorvirio.alarmmobile.android.businessobject.ConsequenceDisplayTypeEnum;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.CreateActionSetLayoutMainScrollableBinding;
import com.lorvirio.alarmmobile.android.databinding.CreateActionSetMainLayoutBinding;
import com.lorvirio.alarmmobile.android.databinding.ScenesEditSceneActionCardBinding;
import com.lorvirio.alarmmobile.android.feature.audio.scenes.ScenesEditAudioDeviceFragment;
import com.lorvirio.alarmmobile.android.feature.scenes.debug.ScenesScreenError;
import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsRequest;
import com.lorvirio.alarmmobile.android.feature.scenes.webservice.GetScenesItemsResponse;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request.ThermostatsListRequest;
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.DialogFactory;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.util.ParcelableExtensionsKt;
import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.DeleteActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.request.SaveActionSetRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.DeleteActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SaveActionSetResponse;
import com.lorvirio.alarmmobile.android.webservice.response.SceneEditConsequenceItem;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.dialog.BaseAlarmDialogFragment;
import com.lorvirio.alarmmobile.core.util.BaseLogger;
import com.lorvirio.alarmmobile.core.util.StringUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.request.GetAudioControllersRequest;
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse;
import com.lorvirio.alarmmobile.model.shared.DeviceTypeEnumForActions;
import com.lorvirio.alarmmobile.model.shared.businessobject.SimpleAction;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;
import com.lorvirio.alarmmobile.presentation.util.ModelManagerUtilKt;
import com.lorvirio.alarmmobile.util.FlippingBoolean;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

/**
 * The add button stays hidden until the scenes item list is loaded, and a retry layout replaces
 * the spinner if that load fails. Dialog request codes tie each dialog to its branch in
 * onDialogFinished: 0 is delete, 1 is discard, 2 is a consequence warning, 3 and 5 are progress
 * dialogs, and 4 is the error notice.
 */
public class CreateActionSetFragment extends AlarmFragment {

    /**
     * Only read in makeRequest, where its value is combined with ScenesScreenError's value to
     * choose the forceError flag of the scenes items request.
     */
    private final FlippingBoolean mFlippingBoolean = new FlippingBoolean();

    private EditText mActionName;

    private LinearLayout mDeviceRowsMain;

    /**
     * The set as received under "EXTRA_ACTION_SET"; it only takes edits through updateActionSet,
     * after a save response without consequences or after the user proceeds through every
     * consequence.
     */
    private ActionSet mOriginalActionSet;

    /**
     * Queue of consequence items from the last save response; displayConsequenceItem takes items
     * from its head, and it is saved with the instance state so a pending chain survives
     * recreation.
     */
    private ArrayList<SceneEditConsequenceItem> mListOfConsequences;
    /**
     * Working copy that all edits go to, replaced wholesale when a fragment result arrives under
     * "ACTION_SET_REQUEST_KEY"; every click handler reads this field when it runs, so it always
     * passes the current copy on.
     */
    private ActionSet mDeepCopiedActionSet;
    private ImageView mActionSetIcon;
    private TextView mNoDevicesText;
    private FloatingActionButton mFab;
    /**
     * Null until the scenes items are available; while null the add button is hidden and the
     * spinner is shown.
     */
    private GetScenesItemsResponse mScenesItemsResponse;
    private FrameLayout mSpinnerLayout;
    /**
     * Shown only after GetScenesItemsRequest fails; its button calls makeRequest again, and a
     * later GetScenesItemsResponse hides it.
     */
    private FrameLayout mRetryLayout;

    /**
     * Uses the given bundle unchanged as the arguments, so a bundle built by getFragmentArgs
     * supplies the original set that onCreateView reads.
     */
    public static CreateActionSetFragment newInstance(Bundle savedBundle) {
        CreateActionSetFragment f = new CreateActionSetFragment();
        f.setArguments(savedBundle);
        return f;
    }

    /**
     * Wraps the set in arguments under "EXTRA_ACTION_SET", which onCreateView later reads back as
     * mOriginalActionSet.
     */
    public static CreateActionSetFragment newInstance(ActionSet thisActionSet) {
        Bundle bundle = getFragmentArgs(thisActionSet);
        return CreateActionSetFragment.newInstance(bundle);
    }

    /**
     * The fresh set also becomes the original, so a new scene is compared against its own starting
     * state: backing out or saving without changes needs no prompt or request.
     */
    public static CreateActionSetFragment newInstanceCreateCompletelyNewActionSet() {
        ActionSet newActionSet = ActionsUtils.createNewActionSet();
        return newInstance(newActionSet);
    }

    /**
     * The key written here must match the one read in onCreateView and in the fragment result
     * listener.
     */
    public static Bundle getFragmentArgs(ActionSet thisActionSet) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_ACTION_SET", thisActionSet);
        return args;
    }

    /**
     * Registers the result listener with this fragment as lifecycle owner, so results are
     * delivered only while it is at least started. A result replaces the working copy entirely
     * rather than merging into it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //retrieve results here and assign them locally
        getParentFragmentManager().setFragmentResultListener(
                "ACTION_SET_REQUEST_KEY",
                this,
                (requestKey, bundle) -> mDeepCopiedActionSet = bundle.getParcelable("EXTRA_ACTION_SET"));

        // A restored copy takes priority: onCreateView only makes a new deep copy when this left
        // the field null.
        if (savedInstanceState != null) {
            mDeepCopiedActionSet = savedInstanceState.getParcelable("COPIED_ACTION_SET");
            mListOfConsequences = savedInstanceState.getParcelableArrayList("LIST_OF_CONSEQUENCES");
        }
    }

    /**
     * Builds the scroll container and the main layout, wires the name field, icon, add and retry
     * controls, and starts the scenes items load. Cards are not built here; onStart builds them
     * through initActionSet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the views for main view
        CreateActionSetLayoutMainScrollableBinding mainViewScrollableBinding = CreateActionSetLayoutMainScrollableBinding.inflate(inflater);
        //Inflate the layout of the main view and create the view binding for the main readings row
        CreateActionSetMainLayoutBinding mainViewLayoutBinding = CreateActionSetMainLayoutBinding.inflate(inflater);

        // The main layout is inflated on its own and added to this scroll view further down, so
        // both bindings live in the same tree.
        ScrollView main = mainViewScrollableBinding.createActionSetScrollView;

        mActionSetIcon = mainViewLayoutBinding.sceneImage;
        mActionName = mainViewLayoutBinding.editActionName;
        mDeviceRowsMain = mainViewLayoutBinding.actionSetDevicesLinearLayoutMain;
        mNoDevicesText = mainViewLayoutBinding.actionSetNoDevices;
        mSpinnerLayout = mainViewLayoutBinding.spinnerLayout;
        View iconButton = mainViewLayoutBinding.changeIconLinearLayout;
        mRetryLayout = mainViewLayoutBinding.retryLayout;
        // A retry simply repeats the load; the retry layout stays visible until a success response
        // hides it.
        mainViewLayoutBinding.cardRetryButton.setOnClickListener(v -> makeRequest());

        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(iconButton, getString(R.string.accessibility_change_icon_button), getString(R.string.accessibility_change_icon));

        mFab = mainViewScrollableBinding.fabButton;
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mFab, getString(R.string.accessibility_add_action));

        // Without arguments both sets stay unset, unless a restored copy or a result already set
        // the copy, in which case it is used against a null original.
        final Bundle bundleArguments = getArguments();
        if (bundleArguments != null) {
            //original ActionSet from the list of ActionSets
            mOriginalActionSet = bundleArguments.getParcelable("EXTRA_ACTION_SET");

            // Skipping this when a copy already exists keeps edits made before a configuration
            // change or returned from a child screen. With no original in the arguments, the copy
            // starts from a brand new set.
            if (mDeepCopiedActionSet == null) {
                //copy of the original ActionSet from the list of ActionSets
                mDeepCopiedActionSet = ParcelableExtensionsKt.immediateDeepCopy(mOriginalActionSet != null ? mOriginalActionSet : ActionsUtils.createNewActionSet());
            }
        }

        // Only sets of type 0 allow renaming; initOptionsMenu uses the same type check to decide
        // whether a delete button is offered.
        if (mDeepCopiedActionSet != null) {
            mActionName.setEnabled(mDeepCopiedActionSet.getActionSetType() == 0);
        }

        // Each keystroke stores the trimmed name in the copy, which makes name edits visible to
        // the equals checks on back and save. setText in initActionSet fires this watcher too, so
        // the copy's name is stored trimmed from the start.
        mActionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mDeepCopiedActionSet.setActionSetName(mActionName.getText().toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Both buttons open child screens with the current copy; the edited set they return
        // arrives through the fragment result listener registered in onCreate.
        mFab.setOnClickListener(view -> startNewFragment(ChooseDeviceForActionFragment.newInstance(mDeepCopiedActionSet), true));

        iconButton.setOnClickListener(view -> startNewFragment(ChooseIconAndColorForActionSetFragment.newInstance(mDeepCopiedActionSet), true));

        // Add the main view to the scroll view
        main.addView(mainViewLayoutBinding.getRoot());

        // The visibility choice below depends on whether this call found a response already
        // available and returned it at once.
        makeRequest();

        // A missing response keeps the spinner up and the add button invisible; doHandleUpdate
        // reverses both when GetScenesItemsResponse arrives, and onRequestFailed swaps the spinner
        // for the retry layout.
        if (mScenesItemsResponse == null) {
            mSpinnerLayout.setVisibility(View.VISIBLE);
            mFab.setVisibility(View.INVISIBLE);
        } else {
            mFab.setVisibility(View.VISIBLE);
        }

        return mainViewScrollableBinding.getRoot();
    }

    /**
     * Stores what getCachedResponseOrRequestNew returns. A null result leaves the screen waiting
     * for doHandleUpdate or onRequestFailed.
     */
    private void makeRequest() {
        int customerId = getAlarmApplication().getSelectedCustomerId();
        // forceError is true only when ScenesScreenError's value and mFlippingBoolean's value are
        // both true.
        boolean forceError = ScenesScreenError.INSTANCE.getValue() && mFlippingBoolean.getValue();
        mScenesItemsResponse = ModelManagerUtilKt.getCachedResponseOrRequestNew(GetScenesItemsResponse.class, new GetScenesItemsRequest(customerId, true, forceError));
    }


    /**
     * The copy and the consequence queue are saved so onCreate can restore them; the original is
     * not saved because it is read again from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("COPIED_ACTION_SET", mDeepCopiedActionSet);
        outState.putParcelableArrayList("LIST_OF_CONSEQUENCES", mListOfConsequences);
    }

    /**
     * Request codes 0, 1 and 2 match the dialogs built in this class. Code 4, used by the error
     * dialogs, has no case here, so closing that dialog does nothing further.
     */
    @Override
    public void onDialogFinished(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // A positive answer on the discard prompt leaves without saving and drops the copy's
            // edits.
            case 1: //discard changes dialog
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    finishFragment();
                }
                break;
            case 2: //consequence warning dialog
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    // Each positive answer shows the next queued consequence. The save is only
                    // resent once the queue is empty. Example: with two items, the first proceed
                    // shows the second item, and the second proceed updates the original and
                    // saves.
                    if (!displayConsequenceItem()) {
                        // The edits are put into the original before saving, so
                        // saveSceneEdits(true) copies an already updated set and must not apply
                        // them again.
                        mOriginalActionSet.updateActionSet(mDeepCopiedActionSet);
                        saveSceneEdits(true);
                    }
                }
                break;
            case 0: //delete confirmation dialog
                if (resultCode == BaseAlarmDialogFragment.DIALOG_RESULT_POSITIVE) {
                    //send request to the server to delete the ActionSet from the permanent memory storage
                    DeleteActionSetRequest deleteRequest = new DeleteActionSetRequest(getSelectedCustomerId(),
                            mDeepCopiedActionSet.getActionSetId());
                    // The listener routes the response back to this screen through doHandleUpdate,
                    // where a DeleteActionSetResponse closes the progress dialog and finishes the
                    // fragment.
                    deleteRequest.setListener(new BaseModelRequestListener<>(deleteRequest, getAlarmApplication()));

                    RequestProcessor requestProcessor = new RequestProcessor();
                    requestProcessor.queueRequest(deleteRequest);

                    // Any open confirm dialog is dismissed first, so the progress dialog with
                    // request code 5 is the active one.
                    dismissActiveDialog();
                    String progressMessage = getString(R.string.scenes_deleting_scene);
                    showFragmentDialog(DialogFactory.buildProgressDialog(CreateActionSetFragment.class.getCanonicalName(),
                            5,
                            progressMessage));

                    // The broadcast and the cache removal below both happen right after queuing,
                    // without waiting for the server's response.
                    sendActionSetDeletedBroadcast(mDeepCopiedActionSet.getActionSetId());

                    //remove the deleted ActionSet from the cached list of ActionSets
                    GetActionSetsResponse getActionSetsResponse = getCachedResponse(GetActionSetsResponse.class);
                    // With no cached list there is nothing to remove, so the deletion only reaches
                    // other screens through the broadcast.
                    if (getActionSetsResponse != null) {
                        getActionSetsResponse.removeActionSet(mDeepCopiedActionSet.getActionSetId());
                    }
                }
                break;
        }
    }

    /**
     * Sends an explicit intent to SceneChangeReceiver carrying the scene id and the selected
     * customer id, using the application context.
     */
    private void sendActionSetDeletedBroadcast(long sceneId) {
        Intent intent = new Intent(requireActivity(), SceneChangeReceiver.class);
        intent.setAction("com.lorvirio.alarmmobile.android.SCENE_DELETED");
        intent.putExtra("SCENE_ID", sceneId);
        intent.putExtra("CUSTOMER_ID", getSelectedCustomerId());
        getAlarmApplication().getContext().sendBroadcast(intent);
    }

    /**
     * The dialog uses request code 0, so a positive answer reaches the delete branch of
     * onDialogFinished.
     */
    private AlarmDialogFragmentNew createConfirmInDialog() {
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(this,
                0);
        builder.title(R.string.action_set_delete_scene)
                .message(R.string.action_set_are_you_sure_delete_scene)
                .positiveButton(R.string.delete)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);
        return builder.build();
    }

    /**
     * Rebuilds the header and the cards on every start, so returning from a child screen shows
     * whatever the working copy holds at that moment.
     */
    @Override
    public void onStart() {
        super.onStart();
        initActionSet();
    }

    /**
     * The keyboard is hidden whenever the screen pauses, for example when a child screen opens.
     */
    @Override
    public void onPause() {
        super.onPause();
        getAlarmActivity().hideKeyboard();
    }

    /**
     * Fills the icon, tint, name and device cards from the working copy. With no copy it shows the
     * default icon and hides the device area.
     */
    @SuppressWarnings("unchecked")
    private void initActionSet() {
        if (mDeepCopiedActionSet != null) {
            //hide the empty-state text, the device cards are shown instead
            mNoDevicesText.setVisibility(View.GONE);

            // The glyph name is converted to a constant; the same constant is stored as the tag
            // below, so the tag always matches the icon shown.
            mActionSetIcon.setImageResource(GlyphConstantsConverter.GlyphConstantFromName(mDeepCopiedActionSet.getActionSetImage()));
            int tintColor = ActionSetExtensionsKt.getActionSetImageColor(mDeepCopiedActionSet, getContext());
            setGlyphTintColor(mActionSetIcon, tintColor);
            mActionSetIcon.setTag(GlyphConstantsConverter.GlyphConstantFromName(mDeepCopiedActionSet.getActionSetImage()));

            // This triggers the name watcher, which writes the trimmed text back into the copy.
            mActionName.setText(mDeepCopiedActionSet.getActionSetName());

            updateUI(mDeepCopiedActionSet);
        } else {
            //set the default icon for the new scene
            mActionSetIcon.setImageResource(GlyphConstants.SCENE_DEFAULT_ICON);
            // Both branches set the tag, so code reading the icon's tag finds a glyph constant
            // either way.
            mActionSetIcon.setTag(GlyphConstants.SCENE_DEFAULT_ICON);
            //hide the read only layout block in which devices will be added
            mDeviceRowsMain.setVisibility(View.GONE);
        }
    }

    /**
     * Each card opens ScenesEditDeviceFragment for its device type with the working copy and
     * false. The lambda reads mDeepCopiedActionSet at click time, not when the card is built.
     */
    private ScenesEditSceneActionCardBinding createNewCardView(DeviceTypeEnumForActions deviceTypeEnum) {
        //inflate the card view for a device type; clicking its content opens the device editor
        ScenesEditSceneActionCardBinding cardViewBinding = ScenesEditSceneActionCardBinding.inflate(LayoutInflater.from(getContext()));
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(cardViewBinding.scenesActionContent, getString(R.string.accessibility_edit_action));
        cardViewBinding.scenesActionContent.setOnClickListener(view -> startNewFragment(
                ScenesEditDeviceFragment.newInstance(mDeepCopiedActionSet, deviceTypeEnum, false), true));
        return cardViewBinding;
    }


    /**
     * Clearing first matters because this runs on every start and after thermostat or audio
     * responses; without it the cards would pile up as duplicates.
     */
    private void updateUI(ActionSet thisActionSet) {
        mDeviceRowsMain.removeAllViews();

        initAllRows(thisActionSet);
    }

    /**
     * The call order fixes the order of cards on screen: security first, then locks, garage doors,
     * gates, lights, water, thermostats, audio, access control and shades. Each helper adds a card
     * only when its list is non-empty.
     */
    private void initAllRows(ActionSet thisActionSet) {
        initSecurityDevices(thisActionSet);
        initDevices(thisActionSet.getActionLocks(), DeviceTypeEnumForActions.LOCKS);
        initDevices(thisActionSet.getActionGarages(), DeviceTypeEnumForActions.GARAGE_DOOR);
        initDevices(thisActionSet.getActionGates(), DeviceTypeEnumForActions.GATE);
        initDevices(thisActionSet.getActionLights(), DeviceTypeEnumForActions.LIGHTS);
        initDevices(thisActionSet.getActionWaters(), DeviceTypeEnumForActions.WATER);
        initThermostatDevices(thisActionSet);
        initAudioDevices(thisActionSet);
        initAccessControlDevices(thisActionSet.getActionAccessControlDoors());
        initDevices(thisActionSet.getActionShades(), DeviceTypeEnumForActions.SHADES);
    }

    /**
     * The security rows are built knowing whether the panel is an EBS communicator. That check
     * reads the cached GetActionSetsResponse, which may be null if the list is not cached.
     */
    private void initSecurityDevices(ActionSet thisActionSet) {
        if (thisActionSet.getActionPartitions().size() > 0) {

            ScenesEditSceneActionCardBinding cardViewBinding = createNewCardView(DeviceTypeEnumForActions.SECURITY);
            ViewGroup contentViewGroup = cardViewBinding.scenesActionContent;
            for (View deviceRow : ActionsUtils.getSecurityRows(thisActionSet,
                    false,
                    getAlarmActivity(),
                    SecurityUtils.isPanelEbsCommunicator(getCachedResponse(GetActionSetsResponse.class)))) {
                contentViewGroup.addView(deviceRow);
            }
            mDeviceRowsMain.addView(cardViewBinding.getRoot());
        }
    }

    /**
     * Handles every device type that uses plain SimpleAction rows. An empty list adds no card, so
     * types without actions take no space.
     */
    private void initDevices(ArrayList<? extends SimpleAction> listOfActions, DeviceTypeEnumForActions deviceTypeEnum) {
        if (listOfActions.size() > 0) {
            ScenesEditSceneActionCardBinding cardViewBinding = createNewCardView(deviceTypeEnum);
            ViewGroup contentViewGroup = cardViewBinding.scenesActionContent;
            for (View deviceRow : ActionsUtils.getDeviceRows(listOfActions, false, getAlarmActivity())) {
                contentViewGroup.addView(deviceRow);
            }
            mDeviceRowsMain.addView(cardViewBinding.getRoot());
        }
    }

    /**
     * Access control doors get their own row builder, which takes no read-only flag.
     */
    private void initAccessControlDevices(ArrayList<ActionAccessControlDoor> listOfAccessControls) {
        if (!listOfAccessControls.isEmpty()) {
            ScenesEditSceneActionCardBinding cardViewBinding = createNewCardView(DeviceTypeEnumForActions.ACCESS_CONTROL_DOOR);
            ViewGroup contentViewGroup = cardViewBinding.scenesActionContent;
            for (View deviceRow : ActionsUtils.getActionAccessControlRows(listOfAccessControls, getAlarmActivity())) {
                contentViewGroup.addView(deviceRow);
            }
            mDeviceRowsMain.addView(cardViewBinding.getRoot());
        }
    }

    /**
     * Clicks on the card root are cleared. Each row gets its own listener that opens the audio
     * zone editor with the row's view id as zone id and its tag as zone name.
     */
    private void initAudioDevices(ActionSet thisActionSet) {
        if (thisActionSet.getActionAudioZones().size() > 0) {
            ScenesEditSceneActionCardBinding cardViewBinding = createNewCardView(DeviceTypeEnumForActions.AUDIO_ZONE);
            cardViewBinding.getRoot().setOnClickListener(null);
            ViewGroup contentViewGroup = cardViewBinding.scenesActionContent;
            for (View deviceRow : ActionsUtils.getAudioZoneRows(thisActionSet, false, getAlarmActivity())) {
                contentViewGroup.addView(deviceRow);

                // Taps on a row go to the audio zone editor rather than to the generic device
                // editor set by createNewCardView.
                deviceRow.setOnClickListener(v -> {
                    int zoneId = deviceRow.getId();
                    // A null tag passes a null zone name; a non-null tag is cast and must be a
                    // String.
                    String zoneName = deviceRow.getTag() == null ? null : (String) deviceRow.getTag();

                    startNewFragment(
                            ScenesEditAudioDeviceFragment.newInstance(
                                    mDeepCopiedActionSet,
                                    zoneId,
                                    true,
                                    zoneName),
                            true);
                });
            }

            mDeviceRowsMain.addView(cardViewBinding.getRoot());
        }
    }

    /**
     * Builds the thermostat card when the set has any thermostat actions.
     */
    @SuppressWarnings("unchecked")
    private void initThermostatDevices(ActionSet thisActionSet) {
        if (thisActionSet.getActionThermostats().size() > 0) {
            ScenesEditSceneActionCardBinding cardViewBinding = createNewCardView(DeviceTypeEnumForActions.THERMOSTATS);
            ViewGroup contentViewGroup = cardViewBinding.scenesActionContent;
            for (View deviceRow : ActionsUtils.getThermostatRows(thisActionSet, false, getAlarmActivity())) {
                contentViewGroup.addView(deviceRow);
            }
            mDeviceRowsMain.addView(cardViewBinding.getRoot());
        }
    }

    /**
     * All three navigation paths share one check: returning true consumes the navigation while the
     * discard prompt is shown.
     */
    @Override
    public boolean handleBackArrow() {
        return shouldShowDiscardDialog();
    }

    @Override
    public boolean handleBackButton() {
        return shouldShowDiscardDialog();
    }

    @Override
    public boolean handleNavigationReselected() {
        return shouldShowDiscardDialog();
    }

    /**
     * Logs the cancel analytics event on every attempt to leave. Exit is only blocked when the
     * copy differs from the original by ActionSet.equals. It reads the copy without a null check.
     */
    private boolean shouldShowDiscardDialog() {
        ADCAnalyticsUtils.feature("Scenes", "Edit Scene Screen", "Cancel");
        if (!mDeepCopiedActionSet.equals(mOriginalActionSet)) {
            AlarmDialogFragmentNew dialog = createWarningDialog();
            showFragmentDialog(dialog);
            return true;
        }
        return false;
    }

    /**
     * The dialog uses request code 1, so a positive answer (discard) reaches the case that
     * finishes the fragment.
     */
    private AlarmDialogFragmentNew createWarningDialog() {
        AlarmDialogFragmentNew.Builder builder = new AlarmDialogFragmentNew.Builder(this,
                1);
        builder.message(R.string.thermostat_settings_unsaved_changes)
                .positiveButton(R.string.discard)
                .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);

        return builder.build();
    }

    /**
     * Takes the head of the consequence queue and shows a dialog for it. It returns true whenever
     * the queue was non-empty, so callers hold off saving, and false only on an empty queue. It
     * expects mListOfConsequences to be non-null; doHandleUpdate fills it before the first call.
     */
    private boolean displayConsequenceItem() {

        if (mListOfConsequences.size() > 0) {
            // The item is removed before being shown, so each proceed in onDialogFinished moves on
            // to the next one.
            SceneEditConsequenceItem item = mListOfConsequences.remove(0);
            // Only a known display type with a non-empty body counts as showable; the body is
            // assumed non-null here.
            if (item.getDisplayType() != ConsequenceDisplayTypeEnum.UNKNOWN
                    && !item.getConfirmationBody().isEmpty()) {
                // Only CANCEL_PROCEED items open a dialog. Another known type with a body shows
                // nothing but still returns true, so no save follows.
                if (item.getDisplayType() == ConsequenceDisplayTypeEnum.CANCEL_PROCEED) {
                    AlarmDialogFragmentNew.Builder dialogBuilder =
                            new AlarmDialogFragmentNew.Builder(this, 2)
                                    .title(R.string.warning_scene_popover)
                                    .message(item.getConfirmationBody())
                                    .positiveButton(R.string.proceed)
                                    .negativeButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_cancel);

                    showFragmentDialog(dialogBuilder.build());
                }
            } else {
                // An UNKNOWN type or an empty body is reported with the saving error dialog, using
                // code 4, which onDialogFinished ignores.
                AlarmDialogFragmentNew.Builder dialogBuilder =
                        new AlarmDialogFragmentNew.Builder(this, 4)
                                .message(R.string.scenes_saving_error)
                                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay);
                showFragmentDialog(dialogBuilder.build());
            }
            return true;
        } else {
            return false;
        }


    }

    /**
     * Saves a deep copy of the original so the original only changes once the response confirms
     * the save. With SkipUpdateOnServer false the copy's edits are applied to that copy. With true
     * the original already holds them, and the flag is passed into SaveActionSetRequest unchanged.
     */
    private void saveSceneEdits(boolean SkipUpdateOnServer) {
        ActionSet tempActionSet = ParcelableExtensionsKt.immediateDeepCopy(mOriginalActionSet);
        if (tempActionSet != null) {

            //apply the local edits unless they were already applied after the warning dialog
            if (!SkipUpdateOnServer) {
                tempActionSet.updateActionSet(mDeepCopiedActionSet);
            }

            // Makes the save button ignore taps until doHandleUpdate or handleNoConnection clears
            // the flag again.
            isFragmentWaitingResponseFromServer = true;

            //make a request to the server to save edits to the ActionSet
            String saveString = getString(R.string.scenes_saving_scene);

            showFragmentDialog(DialogFactory.buildProgressDialog(CreateActionSetFragment.class.getCanonicalName(),
                    3,
                    saveString));

            // The set sent is tempActionSet, not the working copy, so the request never shares an
            // object with the UI.
            SaveActionSetRequest saveActionSetRequest = new SaveActionSetRequest(getSelectedCustomerId(), tempActionSet, SkipUpdateOnServer);

            //maintain a copy of local ActionSet object to be used upon successful network communication
            Bundle bundle = BundleUtils.newBundle("EXTRA_SAVED_ACTION_SET", tempActionSet);
            // The bundle rides along with the listener and comes back to doHandleUpdate, which
            // reads the saved set under "EXTRA_SAVED_ACTION_SET" to update the original.
            saveActionSetRequest.setListener(new BaseModelRequestListener<>(saveActionSetRequest, getAlarmApplication(), bundle));
            RequestProcessor requestProcessor = new RequestProcessor();
            requestProcessor.queueRequest(saveActionSetRequest);
        } else {
            //show a dialog indicating an error occurred while saving edits to an existing scene
            AlarmDialogFragmentNew.Builder dialogBuilder = new AlarmDialogFragmentNew.Builder(this,
                    4)
                    .message(R.string.scenes_saving_error)
                    .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.okay);

            showFragmentDialog(dialogBuilder.build());
        }
    }

    /**
     * Adds a delete item only for scenes with a server id (not -1) and of type 0, and always adds
     * a save item. The save item's handler validates the name, checks for duplicates and either
     * saves or leaves.
     */
    @Override
    public void initOptionsMenu(final Menu menu, MenuInflater inflater) {
        //scenes with ID -1 are not saved on the server yet, so they get no delete button
        if (mDeepCopiedActionSet.getActionSetId() != -1 && mDeepCopiedActionSet.getActionSetType() == 0) {

            // Add delete button to the action bar
            View view = addGlyphMenuItem(menu, 2,
                    R.string.delete, GlyphConstants.TRASH).getActionView();
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(view,
                    getString(R.string.accessibility_delete_button),
                    getString(R.string.accessibility_delete_scene));
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // Delete only opens the confirmation dialog; the request is sent from onDialogFinished
            // after a positive answer.
            view.setOnClickListener(view1 -> {
                AlarmDialogFragmentNew dialog = createConfirmInDialog();
                showFragmentDialog(dialog);
            });
        }

        // Add save button to the action bar
        View doneButton = addGlyphMenuItem(menu, 1, R.string.save,
                GlyphConstants.CHECK).getActionView();

        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(doneButton,
                getString(R.string.accessibility_save_button),
                getString(R.string.accessibility_save_scene));

        doneButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        doneButton.setOnClickListener(v -> {
            // Taps while a save is in flight do nothing; the flag is set in saveSceneEdits.
            if (!isFragmentWaitingResponseFromServer) {
                ADCAnalyticsUtils.feature("Scenes", "Edit Scene Screen", "Done");

                //retract the keyboard
                if (getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // The name is taken again from the field and trimmed, so a name of only spaces
                // counts as empty and shows the missing-name snackbar.
                if (mDeepCopiedActionSet != null) {
                    String editTextSceneName = mActionName.getText().toString().trim();

                    if (!StringUtils.isNullOrEmpty(editTextSceneName)) {
                        //avoid making unnecessary requests when nothing has changed for the scene
                        if (!mDeepCopiedActionSet.equals(mOriginalActionSet)) {

                            //check if the scene name is already used by another scene
                            GetActionSetsResponse actionSetsResponse = getCachedResponse(GetActionSetsResponse.class);
                            // Without a cached list of scenes the duplicate name check is skipped
                            // and the save goes ahead.
                            ArrayList<ActionSet> actionSets = actionSetsResponse != null ? actionSetsResponse.getActionSets() : null;

                            if (actionSets != null) {
                                for (ActionSet actionSet : actionSets) {
                                    // Names match after trimming, and the scene's own original
                                    // name is exempt. Example: original "Night", another scene
                                    // "Away", typed "Away " gives "Away", which matches and
                                    // differs from "Night", so saving stops with a snackbar.
                                    // Keeping "Night" passes, even though the list holds this
                                    // scene too. Each cached name must be non-null here.
                                    if (editTextSceneName.equals(actionSet.getActionSetName().trim())
                                            && !editTextSceneName.equals(mOriginalActionSet.getActionSetName() == null ? null : mOriginalActionSet.getActionSetName().trim())) {
                                        showSnackbar(R.string.action_set_error_name_in_use);
                                        return;
                                    }
                                }
                            }

                            // The change broadcast goes out before the save request is queued,
                            // carrying the copy's id, image, both colors as hex and name.
                            sendSceneChangeBroadcast(
                                    mDeepCopiedActionSet.getActionSetId(),
                                    mDeepCopiedActionSet.getActionSetImage(),
                                    ActionSetExtensionsKt.getActionSetImageColorHex(mDeepCopiedActionSet, requireContext()),
                                    ActionSetExtensionsKt.getActionSetDarkModeImageColorHex(mDeepCopiedActionSet, requireContext()),
                                    mDeepCopiedActionSet.getActionSetName(),
                                    getSelectedCustomerId()
                            );

                            // False makes saveSceneEdits apply the copy's edits to its own copy of
                            // the original.
                            saveSceneEdits(false);
                        } else {
                            //exit without making the request because nothing has changed
                            finishFragment();
                        }
                    } else {
                        //show a tooltip indicating that a user didn't enter the name of the action set
                        showSnackbar(R.string.action_set_error_no_name);
                    }
                } else {
                    //show an error when there is no ActionSet to save
                    showSnackbar(R.string.action_set_error_while_saving);
                }
            }
        });
    }

    /**
     * Sends an explicit intent to SceneChangeReceiver with the scene's id, image, colors, name and
     * customer id, through the activity.
     */
    private void sendSceneChangeBroadcast(long sceneId, String sceneImage, String sceneImageColor, String sceneImageDarkModeColor, String sceneName, int customerId) {
        Intent intent = new Intent(getAlarmActivity(), SceneChangeReceiver.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.lorvirio.alarmmobile.android.SCENE_CHANGED");
        intent.putExtra("SCENE_ID", sceneId);
        intent.putExtra("SCENE_IMAGE", sceneImage);
        intent.putExtra("SCENE_IMAGE_COLOR", sceneImageColor);
        intent.putExtra("SCENE_IMAGE_DARK_MODE_COLOR", sceneImageDarkModeColor);
        intent.putExtra("SCENE_NAME", sceneName);
        intent.putExtra("CUSTOMER_ID", customerId);
        getAlarmActivity().sendBroadcast(intent);
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
    }

    @Override
    public int getTitleResource() {
        return R.string.edit_scene;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.action_set_title;
    }

    /**
     * Only callbacks named by these five request classes count as relevant. ActionSetsRequest is
     * not among them, so its response is not handled on this screen.
     */
    @SuppressWarnings("ChainOfInstanceofChecks")
    @Override
    public boolean isUpdateRelevant(String callbackMessage) {
        return SaveActionSetRequest.class.getCanonicalName().equals(callbackMessage)
                || DeleteActionSetRequest.class.getCanonicalName().equals(callbackMessage)
                || ThermostatsListRequest.class.getCanonicalName().equals(callbackMessage)
                || GetAudioControllersRequest.class.getCanonicalName().equals(callbackMessage)
                || GetScenesItemsRequest.class.getCanonicalName().equals(callbackMessage);
    }

    /**
     * Routes responses by type. Save and delete responses end the wait and close the screen,
     * unless consequences must be shown. Thermostat and audio responses rebuild the cards, and the
     * scenes item response reveals the add button.
     */
    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle bundle) {
        // Both responses end the waiting state set by saveSceneEdits.
        if (response instanceof SaveActionSetResponse || response instanceof DeleteActionSetResponse) {

            isFragmentWaitingResponseFromServer = false;
            boolean consequencesExist = false;

            if (response instanceof SaveActionSetResponse) {
                dismissActiveDialog();

                // The set stored in the request bundle by saveSceneEdits, which holds exactly what
                // was sent.
                ActionSet savedActionSet = bundle.getParcelable("EXTRA_SAVED_ACTION_SET");

                //here we need to save the list of get consequences to the local private variable, that way it will not be null once we enter displayConsequenceItem method
                SaveActionSetResponse saveActionSetResponse = (SaveActionSetResponse)response;

                // Consequences keep the screen open. The first one is shown now, and later ones
                // follow through onDialogFinished, ending in a second save with SkipUpdateOnServer
                // true.
                if (saveActionSetResponse.getSceneEditConsequenceItems().size() > 0) {
                    consequencesExist = true;
                    mListOfConsequences = saveActionSetResponse.getSceneEditConsequenceItems();
                    displayConsequenceItem();
                }

                // The original is updated and the set list refreshed only when no consequences
                // came back. Otherwise the warning below is logged, which also happens whenever
                // consequences exist.
                if (savedActionSet != null && !consequencesExist) {
                    //update the original ActionSet locally with the saved changes
                    mOriginalActionSet.updateActionSet(savedActionSet);

                    //send request to update the local Actions
                    ActionSetsRequest actionSetsRequest = new ActionSetsRequest(getSelectedCustomerId());
                    actionSetsRequest.setListener(new BaseModelRequestListener<>(actionSetsRequest, getAlarmApplication()));

                    RequestProcessor requestProcessor = new RequestProcessor();
                    requestProcessor.queueRequest(actionSetsRequest);
                } else {
                    BaseLogger.w("Could not update in-memory ActionSet after receiving SaveActionSetResponse");
                }
            }
            // Completely exit the fragment
            else {
                // A delete response closes the progress dialog and the screen right away, skipping
                // the steps below.
                dismissActiveDialog();
                finishFragment();
                return;
            }

            // With consequences pending the screen stays open so their dialogs can be answered.
            if (!consequencesExist) {
                finishFragment();
            }
        } else if (response instanceof GetThermostatsListResponse || response instanceof GetAudioControllersResponse) {
            // The cards are rebuilt in full, since initActionSet clears the device area through
            // updateUI before adding cards.
            initActionSet();
            mSpinnerLayout.setVisibility(View.GONE);
        } else if (response instanceof GetScenesItemsResponse) {
            // Keeping the response ends the waiting state checked in onCreateView, so a recreated
            // view shows the add button at once if makeRequest still returns it.
            mScenesItemsResponse = (GetScenesItemsResponse)response;
            mSpinnerLayout.setVisibility(View.GONE);
            mRetryLayout.setVisibility(View.GONE);
            mFab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a failed scenes item load changes the screen: the spinner gives way to the retry
     * layout, and the add button stays hidden.
     */
    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception) {
        if (request instanceof GetScenesItemsRequest) {
            mSpinnerLayout.setVisibility(View.GONE);
            mRetryLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The base handling runs first. A save that could not be sent clears the waiting flag so the
     * save button works again.
     */
    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        super.handleNoConnection(request);

        if (request instanceof SaveActionSetRequest) {
            isFragmentWaitingResponseFromServer = false;
        }
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public boolean hasTitle() {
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
}
