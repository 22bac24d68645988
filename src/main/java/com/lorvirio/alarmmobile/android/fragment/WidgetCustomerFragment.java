/*
 * Lists the systems the user can access so one can be picked while configuring a widget, and it
 * must be hosted by WidgetConfigureActivity because that activity is cast and used for navigation
 * and dialogs. Tapping a row stores that system in the shared listener and asks
 * CustomerPermissionsUpdater to update that customer's permissions. When the listener hears of an
 * update for the stored system's customer, it opens WidgetSceneFragment with the customer, the
 * unit description and the widget id if the write permission check passes, and otherwise shows a
 * no-permission dialog. The listener is registered only between onStart and onStop, and an update
 * error shows a toast.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.activity.WidgetConfigureActivity;
import com.lorvirio.alarmmobile.android.adapter.AlarmDraggableItemAdapter;
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.CustomerPermissionsUpdatedListener;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.CustomerPermissionsUpdater;
import com.lorvirio.alarmmobile.android.feature.msa.businessobject.SystemInfoExtensionsKt;
import com.lorvirio.alarmmobile.android.permission.ExecuteActionsWritePermissionChecker;
import com.lorvirio.alarmmobile.android.view.AlarmRecyclerView;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.android.view.holder.SceneDraggableViewHolder;
import com.lorvirio.alarmmobile.api.AlarmApplication;
import com.lorvirio.alarmmobile.api.AppInstanceHolder;
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils;
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemInfo;
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.presentation.fragment.dialog.AlarmDialogFragmentNew;

import java.util.List;

public class WidgetCustomerFragment extends Fragment {

    private AlarmRecyclerView       mRecyclerView;
    /**
     * Created once in onCreate, so it outlives view recreation; it delivers permission results to
     * the listener while registered.
     */
    private CustomerPermissionsUpdater mCustomerPermissionsUpdater;
    /**
     * Shared by every row's click handler; it remembers the most recently tapped system so the
     * callback knows where to navigate.
     */
    private CustomerPermissionsUpdatedListenerImpl mCustomerPermissionsUpdatedListener;
    /**
     * Taken from MultiSystemAccessManager each time the view is created and given to the adapter
     * as its initial list.
     */
    private List<SystemInfo> mCustomerRows;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each dependency is a fresh instance owned by this fragment.
        mCustomerPermissionsUpdater = new CustomerPermissionsUpdater(getAlarmApplication(), new RequestProcessor(), new MultiSystemAccessManager());
        mCustomerPermissionsUpdatedListener = new CustomerPermissionsUpdatedListenerImpl();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.action_sets_scrollable_content, container, false);
        SwipeRefreshLayout refreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is turned off, so the list changes only when the view is rebuilt.
        refreshLayout.setEnabled(false);

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.addItemDecoration(new ListDividerDecorator(getContext()));

        mCustomerRows = new MultiSystemAccessManager().getAvailableSystems();
        setCustomerAdapter();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Registering here and unregistering in onStop keeps permission callbacks to the time the
        // fragment is visible.
        mCustomerPermissionsUpdater.registerCustomerPermissionsUpdatedListener(mCustomerPermissionsUpdatedListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        mCustomerPermissionsUpdater.unregisterCustomerPermissionUpdatedListener();
    }

    private void setCustomerAdapter() {
        final CustomersDraggableAdapter adapter = new CustomersDraggableAdapter(mCustomerRows);
        mRecyclerView.setAdapter(adapter);
    }

    public AlarmApplication getAlarmApplication()
    {
        // Builds a new holder on each call and returns its app instance.
        final AppInstanceHolder appInstanceHolder = new AppInstanceHolder();
        return appInstanceHolder.getAppInstance();
    }

    private void showWidgetSceneFragment(SystemInfo systemInfo)
    {
        // The widget id comes from the host activity, so the scene fragment configures the same
        // widget.
        int widgetId = getWidgetConfigureActivity().getAppWidgetId();
        WidgetSceneFragment fragment = WidgetSceneFragment.newInstance(systemInfo.getCustomerId(),
                systemInfo.getUnitDescription(), widgetId);

        getWidgetConfigureActivity().replaceFragment(fragment,
                        R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                        com.lorvirio.alarmmobile.commonui.R.anim.exit_to_right);
    }

    private WidgetConfigureActivity getWidgetConfigureActivity() {
        // Throws ClassCastException if the host is a different activity, and returns null while
        // the fragment is detached.
        return (WidgetConfigureActivity) getActivity();
    }

    private void showFragmentDialog(DialogFragment dialog)
    {
        getWidgetConfigureActivity().showFragmentDialog(dialog);
    }

    /**
     * Shows systems using the scene item layout and view holder, with the unit description as the
     * name.
     */
    public class CustomersDraggableAdapter extends AlarmDraggableItemAdapter<SceneDraggableViewHolder, SystemInfo> {

        CustomersDraggableAdapter(List<SystemInfo> initialList) {
            super(initialList);
        }

        @Override
        public SceneDraggableViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
            return new SceneDraggableViewHolder(inflater.inflate(R.layout.action_sets_action_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SceneDraggableViewHolder holder, int position){
            super.onBindViewHolder(holder, position);

            // mProvider is the base adapter's data source, which is filled from the list given to
            // the constructor.
            SystemInfo customerDataItem = mProvider.getDataItem(position);
            holder.mSceneName.setText(customerDataItem.getUnitDescription());

            // Commercial systems get the commercial glyph, and all others get the single-property
            // glyph, which is tinted gray afterwards.
            int imageRes = customerDataItem.isCommercial() ? GlyphConstants.COMMERCIAL_OPEN
                    : GlyphConstants.MENU_PROPERTY_SINGLE;
            holder.mSceneIcon.setImageResource(imageRes);
            BaseBrandingUtils.setImageViewTint(holder.mSceneIcon,
                    ContextCompat.getColor(requireContext(), com.lorvirio.alarmmobile.commonui.R.color.gray_80));

            // The lambda captures the item bound at this position, so a tap acts on that system.
            holder.mContainer.setOnClickListener((v) -> {
                handleSystemItemOnClick(customerDataItem);
            });
        }

        private void handleSystemItemOnClick(SystemInfo selectedSystem) {
            int customerId = selectedSystem.getCustomerId();
            // The system is stored before the request is made, so the callback can check the
            // result against it. A second tap replaces the first, and only the last tapped system
            // can then be opened.
            mCustomerPermissionsUpdatedListener.setSystemInfo(selectedSystem);
            updateCustomerPermissionsIfNeeded(customerId);
        }

        private void updateCustomerPermissionsIfNeeded(int customerId) {
            // Each request gets a new, empty Bundle of parameters.
            mCustomerPermissionsUpdater.updateCustomerPermissions(customerId, new Bundle());
        }
    }

    private class CustomerPermissionsUpdatedListenerImpl implements CustomerPermissionsUpdatedListener {
        private SystemInfo mSystemInfo;

        @Override
        public void onCustomerPermissionsUpdated(int customerId, Bundle params) {
            // Continues only when hasSameCustomerId reports that the update is for the stored
            // system, so results for other customers are ignored.
            if (SystemInfoExtensionsKt.hasSameCustomerId(mSystemInfo, customerId)) {
                launchNextFragment(mSystemInfo);
            }
        }

        @Override
        public void onError() {
            final Context context = getContext();
            // The context is null once the fragment is detached, and then the toast is skipped.
            if (context == null) {
                return;
            }

            Toast.makeText(context, com.lorvirio.alarmmobile.android.R.string.billing_generic_error, Toast.LENGTH_LONG).show();
        }

        private void setSystemInfo(SystemInfo systemInfo) {
            mSystemInfo = systemInfo;
        }

        private void launchNextFragment(SystemInfo systemInfo) {
            // ExecuteActionsWritePermissionChecker decides whether the system can run scenes;
            // without that permission, the user sees a dialog instead of the scene picker.
            if (SystemInfoExtensionsKt.hasSufficientPermissions(systemInfo, new ExecuteActionsWritePermissionChecker())) {
                showWidgetSceneFragment(systemInfo);
            } else {
                showFragmentDialog(createNoPermissionsDialog(systemInfo.getUnitDescription()));
            }
        }
    }

    private AlarmDialogFragmentNew createNoPermissionsDialog (String unitDescription)
    {
        // The message puts the unit description into the no-scenes-permission string, and the
        // dialog has only a dismiss button.
        return new AlarmDialogFragmentNew.Builder(getWidgetConfigureActivity(), -1)
                .message(String.format(getString(com.lorvirio.alarmmobile.android.R.string.no_scenes_permission), unitDescription))
                .positiveButton(com.lorvirio.alarmmobile.commonui.R.string.generic_dialog_dismiss)
                .build();
    }
}
