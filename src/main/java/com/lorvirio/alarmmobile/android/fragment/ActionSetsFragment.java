/*
 * Shows the selected customer's saved scenes in a draggable list, lets users with write permission
 * add scenes and reorder them, and sends a changed order to the server. On start, a cached
 * action-sets response fills the list at once, then doRefresh queues a fresh request whose
 * response returns through doHandleUpdate and refills the list via setActions, unless reorder mode
 * is active. Reorder mode is entered and left through the menu buttons, both paths going through
 * setDraggable, and the flag plus the current item order survive recreation through the instance
 * state bundle. A scene id returned as a fragment result holds off refreshing and makes the
 * matching row pulse once when it is bound.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.databinding.ActionSetsActionItemBinding;
import com.lorvirio.alarmmobile.android.databinding.ActionSetsScrollableContentBinding;
import com.lorvirio.alarmmobile.android.feature.scenes.ui.ConfigureRemotesActionSet;
import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment;
import com.lorvirio.alarmmobile.android.feature.zwavescenes.permission.ZWaveScenesPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EditActionsReadPermissionChecker;
import com.lorvirio.alarmmobile.android.permission.EditActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.BundleUtils;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.view.holder.AlarmBaseDraggableItemViewHolder;
import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest;
import com.lorvirio.alarmmobile.android.webservice.request.ReorderActionSetsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment which displays all of the saved scenes
 */
public class ActionSetsFragment extends AlarmFragment implements AnalyticsFeatureScreen {

    /**
     * List restored from saved state; setActions uses it once in place of the server's list and
     * then nulls it, so an order the user dragged survives recreation.
     */
    private ArrayList<ActionSet> mSavedList;

    /**
     * Created lazily by setActions or setDraggable and dropped in onDestroyView, so each new view
     * hierarchy gets a fresh adapter.
     */
    private ScenesDraggableAdapter mAdapter;

    private MenuItem mDoneButton;

    private MenuItem mReorderButton;

    /**
     * True while drag mode is on; it blocks incoming lists in doHandleUpdate, is saved across
     * recreation, and makes initOptionsMenu re-enter reorder mode.
     */
    private boolean mDoingReorder;

    /**
     * The list currently shown; the same instance is handed to the adapter, and the
     * configure-remotes card may be inserted at index 0.
     */
    private ArrayList<ActionSet> mNewCardsList;

    /**
     * Id read from the "RUN_SCENE" fragment result, with 0 meaning none; while nonzero, doRefresh
     * sends nothing and the matching row pulses on bind, after which it is reset, as it is in
     * onPause.
     */
    private long mExecutedSceneId;

    private ActionSetsScrollableContentBinding mActionSetsScrollableContentBinding;

    /**
     * Creates a new instance of the scenes fragment. Goes directly to the scene list
     *
     * @return fragment
     */
    public static ActionSetsFragment newInstance() {
        // Passes false, so onStart finds a false flag and does not open the creation screen.
        return newInstance(false);
    }

    /**
     * Creates a new instance of the scenes fragment.
     *
     * @param createNew true if we need to immediately go to the create new scene fragment
     * @return fragment
     */
    public static ActionSetsFragment newInstance(boolean createNew) {
        // onStart reads and removes this flag, so the creation screen opens only on the first
        // start even though onStart runs again on every return.
        Bundle args = BundleUtils.newBundle("EXTRA_CREATE_ACTION_SET", createNew);
        ActionSetsFragment fragment = new ActionSetsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The value was stored by onSaveInstanceState as the adapter's items, possibly
            // including the configure-remotes card.
            mSavedList = (ArrayList<ActionSet>) savedInstanceState.get("ACTIONS_LIST");
            mDoingReorder = savedInstanceState.getBoolean("EXTRA_DOING_REORDER", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActionSetsScrollableContentBinding = ActionSetsScrollableContentBinding.inflate(inflater, container, false);
        mActionSetsScrollableContentBinding.recyclerView.addItemDecoration(new ListDividerDecorator(getContext()));
        mActionSetsScrollableContentBinding.fabButton.setOnClickListener(view -> {
            ADCAnalyticsUtils.feature("Scenes",
                    "Feature Screen",
                    "Add Scene");
            startNewFragment(CreateActionSetFragment.newInstanceCreateCompletelyNewActionSet(), true);
        });

        // Results left by a fragment that returned here; Bundle.getLong yields 0 when "RUN_SCENE"
        // is absent, which reads as no executed scene.
        BaseBundle results = getFragmentResults();
        if (results != null) {
            mExecutedSceneId = results.getLong("RUN_SCENE");
        }

        return mActionSetsScrollableContentBinding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle saveConfigurationInstanceState) {
        super.onSaveInstanceState(saveConfigurationInstanceState);

        if (mAdapter != null) {
            // Saves the adapter's current order rather than the server's, so an unsent reorder is
            // restored; nothing is saved if no list was ever set.
            saveConfigurationInstanceState.putSerializable("ACTIONS_LIST", mAdapter.getAdapterItems());
        }

        saveConfigurationInstanceState.putBoolean("EXTRA_DOING_REORDER", mDoingReorder);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cached response lets the list appear before the network reply arrives.
        GetActionSetsResponse actionSetsResponse = getCachedResponse(GetActionSetsResponse.class);

        if (actionSetsResponse != null) {
            setActions(actionSetsResponse);
        } else if (mDoingReorder) {
            // Without cached action sets there is nothing to reorder against, so leave reorder mode
            mDoingReorder = false;
            mSavedList = null;
        }

        // Look for extra parameter to create new action set
        if (BundleUtils.getAndRemoveBoolean(getArguments(), "EXTRA_CREATE_ACTION_SET")) {
            startNewFragment(CreateActionSetFragment.newInstanceCreateCompletelyNewActionSet(), true);
        }

        // Look for extra parameter for direct action set view
        long extraActionSetId = BundleUtils.getAndRemoveLong(getArguments(), "EXTRA_ACTION_SET_ID", -1);
        if (extraActionSetId != -1 && actionSetsResponse != null) {
            ActionSet actionSet = actionSetsResponse.getActionSet(extraActionSetId);
            if (actionSet != null) {
                startSingleActionSetFragment(actionSet);
            }
        }

        // Called on every start; doRefresh itself decides whether a request is sent.
        doRefresh();
    }

    void startSingleActionSetFragment(ActionSet actionSet) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_ACTION_SET", actionSet);
        startNewFragment(SingleActionSetFragment.newInstance(bundle), true);
    }

    @Override
    public SwipeRefreshLayout getRefreshableView() {
        return mActionSetsScrollableContentBinding.swipeRefreshLayout;
    }

    @Override
    public boolean showHistory() {
        return !hasSufficientPermissions(new EditActionsWritePermissionChecker());
    }

    @Override
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void doRefresh() {
        int currentCustomerId = getSelectedCustomerId();
        // -1 means no customer is selected; a nonzero executed-scene id also suppresses the
        // request until it is cleared on bind or in onPause.
        if (currentCustomerId != -1 && mExecutedSceneId == 0) {
            ActionSetsRequest getSceneSummariesRequest = new ActionSetsRequest(currentCustomerId);
            // The listener hands the response to the application, and it reaches this fragment
            // through doHandleUpdate when isUpdateRelevant matches its class name.
            getSceneSummariesRequest.setListener(new BaseModelRequestListener<GetActionSetsResponse>(getSceneSummariesRequest, getAlarmApplication()));
            new RequestProcessor().queueRequest(getSceneSummariesRequest);
        }
    }

    @Override
    public boolean isUpdateRelevant(String className) {
        // Both the list request and the reorder request are relevant, but doHandleUpdate acts only
        // on a GetActionSetsResponse.
        return className.equals(ActionSetsRequest.class.getCanonicalName()) ||
                className.equals(ReorderActionSetsRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T baseResponse, Bundle data) {
        if (baseResponse instanceof GetActionSetsResponse) {
            // While dragging, an incoming list is ignored so the user's unsent order is not
            // overwritten.
            if (!mDoingReorder) {
                setActions((GetActionSetsResponse) baseResponse);
            }
        }
    }

    private void setUpConfigureRemotes() {
        // The card is added only with z-wave permission; placing it at index 0 matches the
        // draggable range in the adapter, which starts at 1.
        if (hasSufficientPermissions(new ZWaveScenesPermissionChecker())) {
            ActionSet configureRemotesActionSet = new ConfigureRemotesActionSet();
            // A list restored from saved state may already hold the card, so this check keeps it
            // from appearing twice.
            if (!mNewCardsList.contains(configureRemotesActionSet)) {
                mNewCardsList.add(0, configureRemotesActionSet);
            }
        }
    }

    private void setActions(GetActionSetsResponse getActionSetsResponse) {
        if (getActionSetsResponse != null) {
            // The add button is only made visible here, never hidden; without write permission it
            // keeps whatever visibility the layout gives it.
            if (hasSufficientPermissions(new EditActionsWritePermissionChecker())) {
                mActionSetsScrollableContentBinding.fabButton.setVisibility(View.VISIBLE);
            }

            // A restored list wins exactly once: after recreation mid-reorder, the server's list
            // is ignored for this call and used on the next one.
            if (mSavedList == null) {
                mNewCardsList = new ArrayList<>();
                mNewCardsList.addAll(getActionSetsResponse.getActionSets());
            } else {
                mNewCardsList = mSavedList;
                mSavedList = null;
            }
            setUpConfigureRemotes();
            // The first call creates and attaches the adapter; later calls swap the items in the
            // same adapter and redraw.
            if (mAdapter == null) {
                mAdapter = new ScenesDraggableAdapter(mNewCardsList);
                mActionSetsScrollableContentBinding.recyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setAdapterItems(mNewCardsList);
                mAdapter.notifyDataSetChanged();
                mActionSetsScrollableContentBinding.recyclerView.refreshData();
            }
            clearRefreshing();
        }
    }

    @Override
    public int getTitleResource() {
        return R.string.action_set_title;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.action_set_title);
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getMenuTitleResource() {
        return R.string.action_set_title;
    }

    @Override
    public void initOptionsMenu(Menu menu, MenuInflater inflater) {
        // The reorder button takes both read and write permission checkers; tapping it logs the
        // event and enters drag mode.
        mReorderButton = initializeMenuGlyphButton(menu, 1, R.string.scenes_reorder, R.string.scenes_reorder_accessibility,
                GlyphConstants.SORT, new EditActionsReadPermissionChecker(), new EditActionsWritePermissionChecker(), view -> {
                    ADCAnalyticsUtils.feature("Scenes", "Edit Scene Screen",
                            "Reorder Scene");
                    beginSceneReorder();
                });

        mDoneButton = addStringMenuItem(menu, 2, R.string.tutorial_done);

        if (hasSufficientPermissions(new EditActionsWritePermissionChecker())) {
            mDoneButton.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setDraggable(false);
                    toggleReorderIconShowDoneTextInMenu(false);
                    mActionSetsScrollableContentBinding.fabButton.setVisibility(View.VISIBLE);
                    mActionSetsScrollableContentBinding.swipeRefreshLayout.setEnabled(true);
                    // Leaving drag mode always restores the add button and swipe-refresh, but
                    // sends a request only when the order differs from the cached one.
                    if (shouldSendReorderRequest()) {
                        sendReorderActionsRequest();
                    }

                }
            });

            // With write permission, reorder mode saved across recreation is re-entered here;
            // otherwise only the reorder icon is shown.
            if (mDoingReorder) {
                beginSceneReorder();
            } else {
                toggleReorderIconShowDoneTextInMenu(false);
            }
        } else {
            // Without write permission neither button is shown, so reorder mode cannot be entered
            // from the menu.
            mReorderButton.setVisible(false);
            mDoneButton.setVisible(false);
        }
    }

    private void toggleReorderIconShowDoneTextInMenu(boolean showDone) {
        // Exactly one of the two buttons is visible at a time.
        mDoneButton.setVisible(showDone);
        mReorderButton.setVisible(!showDone);
    }

    private void beginSceneReorder() {
        setDraggable(true);
        toggleReorderIconShowDoneTextInMenu(true);
        // The add button and swipe-refresh are turned off during dragging and turned back on by
        // the Done listener.
        mActionSetsScrollableContentBinding.fabButton.setVisibility(View.GONE);
        mActionSetsScrollableContentBinding.swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Compares the adapter's order with the cached server order, returning true if there is no
     * cache, the sizes differ, or any index holds a different id. For example, cached ids [5, 7]
     * against adapter ids [7, 5] differ at index 0, so it returns true. When the configure-remotes
     * card sits at index 0 the adapter has one more item than the response, so the size check
     * alone returns true.
     */
    private boolean shouldSendReorderRequest() {
        GetActionSetsResponse getActionSetsResponse = getCachedResponse(GetActionSetsResponse.class);
        if (getActionSetsResponse == null) {
            return true;
        }
        if (getActionSetsResponse.getActionSets().size() != mAdapter.getItemCount()) {
            return true;
        }
        for (int i = 0; i < getActionSetsResponse.getActionSets().size(); i++) {
            if (getActionSetsResponse.getActionSets().get(i).getActionSetId() !=
                    mAdapter.getAdapterItems().get(i).getActionSetId()) {
                return true;
            }
        }
        return false;
    }

    private void sendReorderActionsRequest() {
        // Every scene id is sent in display order, and the whole order is sent, not just
        // the moved items.
        ArrayList<Long> sceneIdOrder = new ArrayList<>();
        for (ActionSet actionSet : mAdapter.getAdapterItems()) {
            // The configure-remotes card is not a server scene, so its id is left out of the
            // order.
            if (!(actionSet instanceof ConfigureRemotesActionSet)) {
                sceneIdOrder.add(actionSet.getActionSetId());
            }
        }
        ReorderActionSetsRequest request = new ReorderActionSetsRequest(getSelectedCustomerId(), sceneIdOrder);
        request.setListener(new BaseModelRequestListener<>(request, getAlarmApplication()));
        new RequestProcessor().queueRequest(request);
    }

    private void setDraggable(boolean draggable) {
        mDoingReorder = draggable;
        // Reorder can begin before setActions has run, for example when the menu restores reorder
        // mode, so the adapter is created here on whatever mNewCardsList holds.
        if (mAdapter == null) {
            mAdapter = new ScenesDraggableAdapter(mNewCardsList);
            mActionSetsScrollableContentBinding.recyclerView.swapAdapter(mAdapter, true);
        }
        // Drag handles are shown only while reordering.
        mAdapter.setShowHideDragHandle(mDoingReorder);

        mActionSetsScrollableContentBinding.recyclerView.setDraggable(mDoingReorder);
    }

    @Override
    public String getAnalyticsFeatureScreenName() {
        return "scenes";
    }

    @Override
    public void onPause() {
        mActionSetsScrollableContentBinding.recyclerView.onPause();
        // Clearing the pending executed-scene id lets the next start refresh normally.
        mExecutedSceneId = 0;
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mActionSetsScrollableContentBinding.recyclerView.onDestroyView();
        if (mAdapter != null) {
            mAdapter = null;
        }
        // The binding is released with the view; getRefreshableView and the other binding users
        // must not run until onCreateView sets it again.
        mActionSetsScrollableContentBinding = null;
    }

    /**
     * Inner class so rows can read the fragment's permissions and executed-scene id and can start
     * new fragments.
     */
    public class ScenesDraggableAdapter extends AlarmDraggableItemAdapter<SceneDraggableViewHolder, ActionSet> {

        public ScenesDraggableAdapter(List<ActionSet> actionSets) {
            super(actionSets);
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(SceneDraggableViewHolder holder, int position) {
            // Positions 1 to count minus 1 are draggable, so with 4 items rows 1 to 3 move and row
            // 0 stays put; without z-wave permission no range is returned.
            if (hasSufficientPermissions(new ZWaveScenesPermissionChecker())) {
                // The ConfigureRemotes card is rendered first and isn't part of the draggable range
                return new ItemDraggableRange(1, getItemCount() - 1);
            } else {
                return null;
            }
        }

        @Override
        public SceneDraggableViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new SceneDraggableViewHolder(ActionSetsActionItemBinding.inflate(inflater, parent, false));
        }

        @Override
        public void onBindViewHolder(final SceneDraggableViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            final ActionSet actionSet = mProvider.getDataItem(position);
            // The configure-remotes card and real scenes share one list and one view type, so the
            // row kind is chosen by class here.
            if (actionSet instanceof ConfigureRemotesActionSet) {
                holder.bindConfigureRemotes();
            } else {
                holder.bindActionSetItem(actionSet);
            }

            // The row for the scene that just ran pulses once; the progress indicator is hidden
            // and the results and id are cleared so later binds do not pulse again and doRefresh
            // resumes.
            if (mExecutedSceneId == actionSet.getActionSetId()) {
                ProgressPulseAnimation progressPulseAnimation = new ProgressPulseAnimation(holder.mSceneIcon, holder.mSceneName, true, false);
                progressPulseAnimation.startForXSeconds(0.06f);
                showProgressIndicator(false);
                clearFragmentResults();
                mExecutedSceneId = 0;
            }

        }
    }

    public class SceneDraggableViewHolder extends AlarmBaseDraggableItemViewHolder {

        public ImageView mSceneIcon;

        public TextView mSceneName;

        public SceneDraggableViewHolder(ActionSetsActionItemBinding binding) {
            super(binding.getRoot());
            mSceneIcon = binding.sceneImage;
            mSceneName = binding.sceneName;
        }

        @Override
        protected int getContainerResourceId() {
            return R.id.container;
        }

        @Override
        protected int getDragHandleResourceId() {
            return R.id.drag_handle;
        }

        /**
         * Binds the fixed configure-remotes card: a set label and icon, gray tint, no drag handle,
         * and a click that opens the z-wave scene web view.
         */
        public void bindConfigureRemotes() {
            mSceneName.setText(getContext().getString(R.string.scenes_configure_remotes));
            mSceneIcon.setImageResource(R.drawable.icn_feature_scenes_button);
            int color = getContext().getColor(com.lorvirio.alarmmobile.commonui.R.color.gray_100);
            BaseBrandingUtils.setImageViewTint(mSceneIcon, color);
            mDragHandle.setVisibility(View.GONE);

            mContainer.setOnClickListener(v -> {
                startNewFragment(EmberWebViewFragment.newInstance(WebViewItemEnum.ZWAVE_SCENE, R.string.menu_remotes, true), true);
            });
        }

        /**
         * Binds a real scene: its name, a TalkBack description on the drag handle naming the
         * scene, an icon chosen from the scene's image name, its color tint, and a click that
         * opens the scene's detail screen.
         */
        public void bindActionSetItem(ActionSet actionSet) {
            mSceneName.setText(actionSet.getActionSetName());
            ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mDragHandle,
                    getResources().getString(R.string.accessibility_reorder_custom_item, actionSet.getActionSetName()),
                    getResources().getString(R.string.accessibility_and_drag_to_reorder));
            mSceneIcon.setImageResource(GlyphConstantsConverter.GlyphConstantFromName(actionSet.getActionSetImage()));
            int color = ActionSetExtensionsKt.getActionSetImageColor(actionSet, getContext());
            BaseBrandingUtils.setImageViewTint(mSceneIcon, color);
            mContainer.setOnClickListener(v -> startSingleActionSetFragment(actionSet));
        }
    }

}
