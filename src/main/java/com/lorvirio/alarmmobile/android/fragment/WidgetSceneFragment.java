/*
 * Lets the user pick one scene for a home-screen widget inside WidgetConfigureActivity. The
 * customer id, unit description and widget id come from the arguments. In onStart the fragment
 * registers as a model delegate with the application, then either queues an ActionSetsRequest or,
 * lacking permission, shows a toast and cancels. The response arrives through handleUpdate, is
 * moved to the UI thread and is listed by ScenesDraggableAdapter. Tapping a row logs analytics,
 * saves and refreshes the widget through WidgetManager, and returns RESULT_OK with the widget id.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.AlarmMobile;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.WidgetConfigureActivity;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.feature.scenes.util.ActionSetExtensionsKt;
import com.lorvirio.alarmmobile.android.feature.widgets.permissions.ManageWidgetsPermissionsChecker;
import com.lorvirio.alarmmobile.android.manager.WidgetManager;
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions;
import com.lorvirio.alarmmobile.android.util.GlyphConstantsConverter;
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.view.holder.SceneDraggableViewHolder;
import com.lorvirio.alarmmobile.android.webservice.request.ActionSetsRequest;
import com.lorvirio.alarmmobile.android.webservice.response.ActionSet;
import com.lorvirio.alarmmobile.android.webservice.response.GetActionSetsResponse;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.permissions.PermissionsChecker;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.modelmanager.ModelDelegate;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class WidgetSceneFragment extends Fragment implements ModelDelegate {

    /**
     * Starts at 0, the value of AppWidgetManager.INVALID_APPWIDGET_ID, and args.getInt also yields
     * 0 for a missing key, so a fragment built without a widget id finishes the activity as
     * cancelled in onCreateView.
     */
    private int mAppWidgetId = 0;

    private AlarmRecyclerView mRecyclerView;
    /**
     * Scene list restored from saved state; setActions shows it instead of the response list once,
     * then clears it so later refreshes use server data.
     */
    private ArrayList<ActionSet> mSavedList;
    /**
     * Created on the first response and reused afterwards, so later responses replace its items
     * rather than install a new adapter.
     */
    private ScenesDraggableAdapter mAdapter;

    private int mCustomerId;
    private String mUnitDescription;

    /**
     * Stores the inputs in the argument bundle so they survive recreation; init reads them back
     * under the same three keys.
     */
    public static WidgetSceneFragment newInstance(int customerId, String unitDescription, int appWidgetId) {
        Bundle bundle = new Bundle();

        bundle.putInt("WIDGET_CUSTOMER_ID", customerId);
        bundle.putString("WIDGET_UNIT_DESCRIPTION", unitDescription);
        bundle.putInt("WIDGET_ID", appWidgetId);

        WidgetSceneFragment widgetFragment = new WidgetSceneFragment();
        widgetFragment.setArguments(bundle);

        return widgetFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Unchecked cast: the saved value is taken to be an ArrayList of ActionSet, and a
            // missing key leaves mSavedList null.
            mSavedList = (ArrayList<ActionSet>) savedInstanceState.get("ACTIONS_LIST");
        }
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Must run before the widget id check below, since mAppWidgetId keeps its default 0 until
        // the arguments are read.
        init(getArguments());

        // If they don't provide a widget, no point in continuing
        if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finishWidgetActivity(false);
        }

        View view = inflater.inflate(R.layout.action_sets_scrollable_content, container, false);

        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is disabled; the list is loaded through doRefresh on each onStart.
        swipeRefreshLayout.setEnabled(false);

        initRecyclerView(view);

        // The progress bar stays up until handleUpdate hides it when a relevant update arrives.
        getWidgetConfigureActivity().showLoadingProgressBar();

        return view;
    }

    private void init(Bundle args) {

        if(args != null) {
            mAppWidgetId = args.getInt("WIDGET_ID");
            mCustomerId = args.getInt("WIDGET_CUSTOMER_ID");
            mUnitDescription = args.getString("WIDGET_UNIT_DESCRIPTION");
        }
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        ListDividerDecorator listDividerDecorator = new ListDividerDecorator(getContext());
        mRecyclerView.addItemDecoration(listDividerDecorator);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registered before doRefresh so the fragment is listening before the request it queues
        // can complete.
        addModelDelegate(this);

        doRefresh();
    }

    @Override
    public void onDestroy() {
        removeModelDelegate(this);

        super.onDestroy();
    }

    public void addModelDelegate(ModelDelegate delegate) {
        getApplicationInstance().addModelDelegate(delegate);
    }

    public void removeModelDelegate(ModelDelegate delegate) {
        getApplicationInstance().removeModelDelegate(delegate);
    }

    /**
     * A null response changes nothing. On the first response the adapter is created and attached;
     * on later ones its items are swapped, notifyDataSetChanged redraws the rows and the recycler
     * view's refreshData is called.
     */
    private void setActions(GetActionSetsResponse response) {
        if (response != null) {
            List<ActionSet> responseList = response.getActionSets();

            // Use SavedList if we have it
            List<ActionSet> deepSet = mSavedList == null ? new ArrayList<>() : mSavedList;

            if (mSavedList == null) {
                // Deep copy if necessary
                for (ActionSet actionSet : responseList) {
                    deepSet.add(actionSet);
                }
            } else {
                // The restored list is only used once
                mSavedList = null;
            }

            if (mAdapter == null) {
                mAdapter = new ScenesDraggableAdapter(deepSet);

                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.setAdapterItems(deepSet);
                mAdapter.notifyDataSetChanged();

                mRecyclerView.refreshData();
            }
        }
    }

    /**
     * Runs when a row is tapped; the widget is stored and refreshed before the activity finishes
     * with RESULT_OK, so the host gets a widget that already has its scene data.
     */
    private void sceneSelected(ActionSet scene) {
        // Log scene analytics
        ADCAnalyticsUtilsActions.logSceneAnalytics(scene.getActionSetType(), "Android Widget", "Add Scene");

        inflateNewWidget(scene);

        finishWidgetActivity(true);
    }

    private void inflateNewWidget(ActionSet scene) {

        WidgetManager widgetManager = new WidgetManager(getContext());

        // Saves the widget under its id with the scene id, type, light and dark icon colours as
        // hex strings, glyph name, scene name and unit description; both colours are computed here
        // from the scene and the current context.
        widgetManager.addWidget(
                mAppWidgetId,
                mCustomerId,
                scene.getActionSetId(),
                scene.getActionSetType(),
                ActionSetExtensionsKt.getActionSetImageColorHex(scene, getContext()),
                ActionSetExtensionsKt.getActionSetDarkModeImageColorHex(scene, getContext()),
                scene.getActionSetImage(),
                scene.getActionSetName(),
                mUnitDescription
        );

        // Only this widget's id is refreshed, so it draws with the new scene straight away.
        widgetManager.refreshWidgets(new int[]{mAppWidgetId});
    }

    private void finishWidgetActivity(boolean shouldAddWidget) {

        // Return the result to the widget host
        Intent intent = new Intent();
        // The widget host expects EXTRA_APPWIDGET_ID in the result; with RESULT_CANCELED it
        // discards the widget it was about to place.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

        getActivity().setResult((shouldAddWidget ? Activity.RESULT_OK : Activity.RESULT_CANCELED), intent);

        getActivity().finish();
    }

    /**
     * Inner (non-static) class, so each row can call sceneSelected and read the fragment's
     * context.
     */
    public class ScenesDraggableAdapter extends AlarmDraggableItemAdapter<SceneDraggableViewHolder, ActionSet> {

        public ScenesDraggableAdapter(List<ActionSet> actionSets) {
            super(actionSets);
        }

        @Override
        public SceneDraggableViewHolder createViewHolder(final ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new SceneDraggableViewHolder(inflater.inflate(R.layout.action_sets_action_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final SceneDraggableViewHolder holder, final int position) {
            super.onBindViewHolder(holder, position);

            // mProvider comes from AlarmDraggableItemAdapter; the item is final so the click
            // listener below captures the scene for this position.
            final ActionSet item = mProvider.getDataItem(position);

            holder.mSceneName.setText(item.getActionSetName());

            // The scene's image name is mapped to a drawable glyph, which is then tinted with the
            // scene's own colour.
            int imageResource = GlyphConstantsConverter.GlyphConstantFromName(item.getActionSetImage());
            holder.mSceneIcon.setImageResource(imageResource);
            int colorResource = ActionSetExtensionsKt.getActionSetImageColor(item, WidgetSceneFragment.this.getContext());
            BaseBrandingUtils.setImageViewTint(holder.mSceneIcon, colorResource);

            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sceneSelected(item);
                }
            });
        }
    }

    @Override
    public void onPause() {
        // mRecyclerView is null if onCreateView never ran, so the pause is forwarded only once the
        // view exists.
        if (mRecyclerView != null) {
            mRecyclerView.onPause();
        }

        super.onPause();
    }

    /**
     * When permissions fail, the toast names the unit and the activity finishes with
     * RESULT_CANCELED, so no widget is added.
     */
    public void doRefresh() {
        if (shouldRequestScenes()) {
            requestScenesList();
        } else {
            Toast.makeText(getActivity(), getNoPermissionString(mUnitDescription), Toast.LENGTH_LONG).show();
            finishWidgetActivity(false);
        }
    }

    private void requestScenesList() {
        // The boolean tells the request whether this customer is the one currently selected in the
        // app; the listener is tied to the same application instance the fragment registered with
        // in onStart.
        ActionSetsRequest request = new ActionSetsRequest(mCustomerId, getApplicationInstance().getSelectedCustomerId() == mCustomerId);

        request.setListener(new BaseModelRequestListener<>(request, getApplicationInstance()));
        new RequestProcessor().queueRequest(request);
    }

    private String getNoPermissionString(String unitDescription) {
        return String.format(getString(R.string.no_scenes_permission), unitDescription);
    }

    private boolean shouldRequestScenes() {
        PermissionsChecker[] checkers = {new ManageWidgetsPermissionsChecker(), new ExecuteActionsWritePermissionChecker()};

        // Scenes are requested only when the customer id is not 1 and the customer passes both
        // permission checkers; failing either one takes the toast path in doRefresh.
        return mCustomerId != 1 && new MultiSystemAccessManager().hasSufficientPermissionsForCustomerId(checkers, mCustomerId);
    }

    @Override
    public boolean isUpdateRelevant(String tag) {
        // Accepts only updates tagged with the canonical name of ActionSetsRequest; a null tag
        // would throw NullPointerException.
        return tag.equals(ActionSetsRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void handleUpdate(T item, Bundle extras) {
        // Hides the progress bar shown in onCreateView before handing the response on.
        getWidgetConfigureActivity().hideLoadingProgressBar();

        // Cannot assume we will be notified on the main thread so we post to the UI thread to do work here.
        runOnUiThread(() -> doHandleUpdate(item, extras));
    }

    /**
     * When the fragment is detached, getActivity is null and the runnable is dropped without
     * running.
     */
    public void runOnUiThread(Runnable runnable){
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    public <T extends BaseResponse> void doHandleUpdate(T item, Bundle extras) {
        // Other BaseResponse types are ignored; only GetActionSetsResponse updates the list.
        if (item instanceof GetActionSetsResponse) {
            setActions((GetActionSetsResponse) item);
        }
    }

    @Override
    public <T extends BaseRequest<?>> void handleNoConnection(T request) {
        // Connectivity handling is left to the hosting WidgetConfigureActivity.
        getWidgetConfigureActivity().handleNoConnection(request);
    }

    /**
     * This and the following callbacks for polling, failure and retry take no action in this
     * fragment.
     */
    @Override
    public void doRequestFinished(Bundle extras) {

    }

    @Override
    public void handlePollingStarted(Bundle extras) {

    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException cause) {

    }

    @Override
    public void onRetryDialogConfirmed(String tag) {

    }

    @Override
    public <T extends BaseResponse> void uberPollingSucceeded(T response, Bundle extras) {

    }

    @Override
    public <T extends BaseResponse> void uberPollingTimedOut(T response, Bundle extras) {

    }

    private WidgetConfigureActivity getWidgetConfigureActivity() {
        // The cast throws ClassCastException if another activity hosts the fragment, and the
        // result is null when detached.
        return (WidgetConfigureActivity) getActivity();
    }

    private AlarmMobile getApplicationInstance() {
        return AlarmMobile.getApplicationInstance();
    }
}
