/*
 * Shows the app settings screen as a vertical list whose rows come from a SettingItemBuilder. The
 * list is filled when the fragment starts. If the device-name permission check passes, creating
 * the view also queues a request for the phone's stored device name. A successful response for
 * that request runs the same fill step again, rebuilding the adapter and asking the builder for
 * fresh items. The view binding exists only between onCreateView and onDestroyView.
 */
package com.lorvirio.alarmmobile.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.AppSettingsLayoutFragmentBinding;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request.GetPhoneDeviceNameRequest;
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetPhoneDeviceNameResponse;
import com.lorvirio.alarmmobile.android.feature.managedevices.permission.UnifyMobileDeviceNamesReadPermissionChecker;
import com.lorvirio.alarmmobile.android.view.ListDividerDecorator;
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

/**
 * Assembles elements of the settings screen
 */

public class AppSettingsFragment extends AlarmFragment
        implements AnalyticsFeatureScreen
{
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment stops referencing the view
     * tree once it is torn down.
     */
    private AppSettingsLayoutFragmentBinding mFragmentBinding;
    private AppSettingsItemsAdapter mAdapter;
    /**
     * Package-private and defaulting to NormalSettingItemsBuilder; each fill step asks it for a
     * new item list, passing this fragment in.
     */
    SettingItemBuilder mItemBuilder = new NormalSettingItemsBuilder();

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // When the check fails, no request is queued and the list is built only from onStart.
        if (hasPermissions(new UnifyMobileDeviceNamesReadPermissionChecker()))
        {
            // Make a request to get the device name that is stored on the server
            queueBaseModelRequest(new GetPhoneDeviceNameRequest(getSelectedCustomerId(), BaseVersionUtils.getPhoneDescription()));
        }

        mFragmentBinding = AppSettingsLayoutFragmentBinding.inflate(inflater, container, false);
        return mFragmentBinding.getRoot();
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // The list is made visible before it is filled; setAdapterItems then supplies its
        // contents.
        mFragmentBinding.progressBar.setVisibility(View.GONE);
        mFragmentBinding.settingsPlaceholderId.setVisibility(View.VISIBLE);
        setAdapterItems();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        mFragmentBinding = null;
    }

    @Override
    public int getTitleResource()
    {
        return R.string.settings;
    }

    @Override
    public int getMenuTitleResource()
    {
        return R.string.menu_app_settings;
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public String getAnalyticsFeatureScreenName()
    {
        return "app settings";
    }

    @Override
    public boolean isUpdateRelevant(String className)
    {
        // Only updates tied to GetPhoneDeviceNameRequest reach doHandleUpdate, matched by the
        // request class's canonical name.
        return className.equals(GetPhoneDeviceNameRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle mmSavedInstanceState)
    {
        // Failed responses and other response types are ignored, so the list built in onStart
        // stays as it is.
        if (response instanceof GetPhoneDeviceNameResponse && response.isSuccess())
        {
            setAdapterItems();
        }
    }

    /**
     * Each call installs a new layout manager and a new adapter, so every fill step starts from an
     * empty adapter rather than updating the old one.
     */
    private void initializeRecyclerView()
    {
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFragmentBinding.settingsPlaceholderId.setLayoutManager(layoutManager);
        // Decorations stay on the RecyclerView across setAdapter calls. Without this guard,
        // onStart plus one successful response would add two divider decorators, and every row
        // would get two dividers.
        if (mFragmentBinding.settingsPlaceholderId.getItemDecorationCount() == 0)
        {
            mFragmentBinding.settingsPlaceholderId.addItemDecoration(new ListDividerDecorator(getAlarmActivity()));
        }
        mAdapter = new AppSettingsItemsAdapter();
        mFragmentBinding.settingsPlaceholderId.setAdapter(mAdapter);

    }

    private void setAdapterItems()
    {
        initializeRecyclerView();
        // The list is handed over right after the new adapter is attached, because setSettingsList
        // does not notify the adapter's observers.
        mAdapter.setSettingsList(mItemBuilder.buildSettingItems(this));
    }
}
