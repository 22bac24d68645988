/*
 * Shows scenes as tiles in a two-column grid inside a list dialog, and can switch the same dialog
 * to a detail view of one scene with its actions and command buttons. Tile taps, header presses
 * and command button presses all go to the presenter together with this view. The ScenesDialogView
 * methods implemented here let the presenter swap between the grid and the detail container, close
 * the dialog with result 1, or leave for another screen. Each navigation method pairs a lazy
 * fragment initializer with optional arguments, hands both to populateExtraArgs and then dismisses
 * with result 4. getCustomView must run before showSingleActionSetView, because it assigns the
 * detail views and the buttons adapter.
 */
package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.businessobject.CommandControl;
import com.lorvirio.alarmmobile.android.feature.dashboard.client.ScenesClient;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.ScenesDialogPresenter;
import com.lorvirio.alarmmobile.android.feature.dashboard.presenter.ScenesDialogPresenterImpl;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.BaseRecyclableItemsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.GenericButtonsAdapter;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.OnRecyclerViewClickListener;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.adapter.SceneViewHolder;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.AddScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.BaseSceneRecyclableListItemPresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.DashboardScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.ScenePresentable;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.ScenesDialogView;
import com.lorvirio.alarmmobile.android.feature.security.util.SecurityUtils;
import com.lorvirio.alarmmobile.android.fragment.CreateActionSetFragment;
import com.lorvirio.alarmmobile.android.listener.CommandControlActionListener;
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.ActionsUtils;
import com.lorvirio.alarmmobile.android.view.CommandButtonsView;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;

/**
 * Dialog fragment to view the list of scene shortcuts.
 */
public class ScenesDialogFragment extends BaseRecyclableItemsDialogFragment<ScenesClient, ScenesDialogView, ScenesDialogPresenter, ScenesDialogFragment.ScenesDialogAdapter, BaseSceneRecyclableListItemPresentable>
        implements ScenesDialogView, OnRecyclerViewClickListener<BaseSceneRecyclableListItemPresentable>, CommandControlActionListener {

    /**
     * Number of tile columns in the grid. It is an instance constant rather than static, but it is
     * only read in getLinearLayoutManager.
     */
    private final int SCENE_COLUMN_COUNT = 2;

    private LinearLayout mActionSetContainer;
    private LinearLayout mActionsView;

    private TextView mSelectedActionTitle;
    private ImageView mSelectedActionImage;
    private GenericButtonsAdapter mButtonsAdapter;

    /**
     * Builds the shared dialog arguments and adds limit_max_height of 70, the same value the
     * sensor and trouble dialogs set.
     */
    public static ScenesDialogFragment newInstance(String titleInput, int requestCodeInput, String agentMessageInput) {
        ScenesDialogFragment fragment = new ScenesDialogFragment();
        Bundle args = BaseRecyclableItemsDialogFragment.buildBasicDialogArguments(titleInput, requestCodeInput, agentMessageInput);
        args.putInt("limit_max_height", 70);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected LinearLayoutManager getLinearLayoutManager() {
        // GridLayoutManager extends LinearLayoutManager, so it meets the base class's return type
        // while laying the tiles out in SCENE_COLUMN_COUNT columns.
        return new GridLayoutManager(getContext(), SCENE_COLUMN_COUNT);
    }

    @Override
    public void onItemClicked(final BaseSceneRecyclableListItemPresentable baseSceneRecyclableListItemPresentable) {
        getPresenter().onActionSetPress(this, baseSceneRecyclableListItemPresentable);
    }

    @Override
    protected boolean shouldAddItemDecoration() {
        return false;
    }

    @Override
    protected int getTitleStringResId() {
        return R.string.action_set_title;
    }

    @Override
    protected View getContentLayout(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.adt_scenes_dialog_layout, container, false);
    }

    /**
     * Calls super first to get the inflated dialog view, then looks up the detail widgets in it.
     * The detail container starts hidden, so the grid is what shows first.
     */
    @Override
    public View getCustomView(Bundle savedInstanceState) {
        View view = super.getCustomView(savedInstanceState);

        mActionSetContainer = view.findViewById(R.id.action_set_container);
        mActionsView = view.findViewById(R.id.actions_view);

        mActionSetContainer.setVisibility(View.GONE);

        mSelectedActionTitle = (AlarmTextView) view.findViewById(R.id.action_set_title);
        mSelectedActionImage = view.findViewById(R.id.action_set_icon);
        // The write permission check runs once, here, and its result is passed to the buttons
        // adapter. The adapter sends button presses back to this fragment through
        // onCommandControlInteraction.
        mButtonsAdapter = new GenericButtonsAdapter(getContext(), new CommandButtonsView(getContext()), this, hasSufficientPermissions(new ExecuteActionsWritePermissionChecker()));

        final LinearLayout controlsLayout = view.findViewById(R.id.scene_controls_layout);
        // The buttons adapter supplies its own view, which is placed inside the scene controls
        // layout of the detail container.
        controlsLayout.addView(mButtonsAdapter.getView());

        return view;
    }

    @Override
    protected void handleHeaderPress() {
        getPresenter().handleHeaderPress(this);
    }

    @Override
    protected int getRecyclerViewLayoutId() {
        return R.id.scenes_recycler_view;
    }

    @Override
    protected ScenesDialogAdapter getRecyclerViewAdapter() {
        return new ScenesDialogAdapter(this);
    }

    @Override
    public ScenesDialogPresenter createPresenter() {
        return new ScenesDialogPresenterImpl(getAlarmApplication(), new MultiSystemAccessManager(), new RequestProcessor());
    }

    @Override
    public void onCommandControlInteraction(CommandControl commandControlInput) {
        // Forwards the pressed control to the presenter, passing this fragment as the view so the
        // presenter can call back into it.
        final ScenesDialogPresenter presenter = getPresenter();
        presenter.onCommandButtonPress(this, commandControlInput);
    }

    @Override
    public void showSingleActionSetView(ScenePresentable scenePresentableInput) {
        // Hides the grid and clears any body left from an earlier scene, so repeated calls replace
        // the detail content instead of stacking it.
        mRecyclerView.setVisibility(View.GONE);
        mActionsView.removeAllViews();


        // The body is built from the scene's action set, from whether the cached
        // GetActionSetsResponse marks the panel as an EBS communicator, and from the scene's
        // allow-empty-execution flag.
        final View dialogContentView = ActionsUtils.getCustomActionSetDialogBodyView(scenePresentableInput.getActionSet(), getActivity(),
                SecurityUtils.isPanelEbsCommunicator(getAlarmApplication().getCachedResponse(GetActionSetsResponse.class)),
                scenePresentableInput.getShouldAllowEmptySceneExecution());
        mActionsView.addView(dialogContentView);

        mSelectedActionTitle.setText(scenePresentableInput.getPrimaryText());
        mSelectedActionImage.setImageResource(scenePresentableInput.getSceneImageId());
        BaseBrandingUtils.setImageViewTint(mSelectedActionImage, scenePresentableInput.getSceneColor(getViewContext()));

        // The button at index 0 is disabled each time a scene is shown.
        mButtonsAdapter.enableDisableButtons(0, false);

        // Index 0 is always marked visible. Index 1 is marked only when the action set has at
        // least one base action or empty execution is allowed. For example, an action set with no
        // base actions and the flag false leaves only index 0 in the array.
        final SparseBooleanArray visibleButtonsList = new SparseBooleanArray();
        visibleButtonsList.put(0, true);
        if (!scenePresentableInput.getActionSet().getBaseActions().isEmpty() || scenePresentableInput.getShouldAllowEmptySceneExecution()) {
            visibleButtonsList.put(1, true);
        }
        mButtonsAdapter.showHideControls(visibleButtonsList);

        // The container is made visible only after its title, icon, body and buttons are filled
        // in.
        mActionSetContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void showAllScenesView() {
        // Brings the grid back and hides the detail container. Its contents stay in place until
        // the next showSingleActionSetView clears them.
        mRecyclerView.setVisibility(View.VISIBLE);
        mActionSetContainer.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialogPositiveButtonPressed() {
        sendResultAndDismiss(1);
    }

    @Override
    public void goToAddSceneFeaturePage(AddScenePresentable addScenePresentable) {
        // Builds the arguments for the create-scene screen from the add-scene tile's action set.
        // They are handed over through populateExtraArgs before the dialog closes.
        final DashboardScenePresentable.CreateSceneLazyFragmentInitializer fragmentInitializer = new DashboardScenePresentable.CreateSceneLazyFragmentInitializer();
        final Bundle extraArgs = CreateActionSetFragment.getFragmentArgs(addScenePresentable.getActionSet());
        populateExtraArgs(fragmentInitializer, extraArgs);
        sendResultAndDismiss(4);
    }

    @Override
    public void goToActionSetsFeaturePage() {
        final DashboardScenePresentable.ScenesLazyFragmentInitializer fragmentInitializer = new DashboardScenePresentable.ScenesLazyFragmentInitializer();
        // The scenes list screen needs no arguments, so null is passed as the extras.
        populateExtraArgs(fragmentInitializer, null);
        sendResultAndDismiss(4);
    }

    @Override
    public void goToSingleActionSetFeaturePage(final BaseSceneRecyclableListItemPresentable baseSceneRecyclableListItemPresentable) {
        final DashboardScenePresentable.SingleSceneLazyFragmentInitializer fragmentInitializer = new DashboardScenePresentable.SingleSceneLazyFragmentInitializer();
        final Bundle extraArgs = new Bundle();
        // Stores the tapped scene's action set under EXTRA_ACTION_SET in the arguments that go
        // with the single-scene initializer.
        extraArgs.putParcelable("EXTRA_ACTION_SET", baseSceneRecyclableListItemPresentable.getActionSet());
        populateExtraArgs(fragmentInitializer, extraArgs);
        sendResultAndDismiss(4);
    }

    /**
     * An inner class rather than static, so it can call the fragment's getContext() when it
     * inflates tiles. The base adapter receives the click listener.
     */
    public class ScenesDialogAdapter extends BaseRecyclableItemsAdapter<BaseSceneRecyclableListItemPresentable, SceneViewHolder, OnRecyclerViewClickListener<BaseSceneRecyclableListItemPresentable>> {

        public ScenesDialogAdapter(OnRecyclerViewClickListener<BaseSceneRecyclableListItemPresentable> onClickListener) {
            super(onClickListener);
        }

        @Override
        public SceneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            // Each tile is inflated from the scene tile layout without being attached to the
            // parent; the RecyclerView attaches it.
            final View view = inflater.inflate(R.layout.adt_scene_presentable_tile_view, parent, false);
            return new SceneViewHolder(view);
        }
    }
}
