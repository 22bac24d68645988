/*
 * Shows a customer's lights and light groups as a scrollable list of rows, with one fragment for
 * each level of group nesting. The path of group ids that led to a level arrives in the arguments,
 * and an empty or absent path means the top feature screen. onStart draws from a cached lights
 * list response when one exists and queues a LightsListRequest when a refresh is due. The answer
 * arrives in doHandleUpdate and goes to setLightsAndLightGroups, which rebuilds the view item
 * lists and then the rows. Tapping a group row pushes a new instance of this fragment with the
 * path extended by that group's id, and every view item gets this fragment as its request sender.
 */
package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorvirio.alarmmobile.analytics.provider.AnalyticsFeatureScreen;
import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.LightsFragmentScrollableContentBinding;
import com.lorvirio.alarmmobile.android.databinding.LightsMainGroupChooserBinding;
import com.lorvirio.alarmmobile.android.feature.lights.businessobject.LightGroupTypeEnum;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LightsInAppWritePermissionsChecker;
import com.lorvirio.alarmmobile.android.feature.lights.permission.LutronIntegrationWritePermissionChecker;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.FeatureScreenLightGroupViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.KeypadButtonViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItem;
import com.lorvirio.alarmmobile.android.feature.lights.ui.view.wrapper.LightViewItemWrapper;
import com.lorvirio.alarmmobile.android.feature.lights.util.LightManager;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.LightsListRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.request.TurnLightsOnOffWithDimmingRequest;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem;
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem;
import com.lorvirio.alarmmobile.core.businessobject.HttpException;
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest;
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor;
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener;
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse;
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment;

import java.util.ArrayList;
import java.util.List;

public class LightsFragment extends AlarmFragment implements LightRequestSender, AnalyticsFeatureScreen
{
    /**
     * Rows for single lights in display order, rebuilt for every lights list; when the group asks
     * for an all on/off row, that row sits at index 0.
     */
    private ArrayList<LightViewItem> mLightViewItems;
    /**
     * Rows for the sub-groups of the current level, drawn above the light rows.
     */
    private ArrayList<FeatureScreenLightGroupViewItem> mLightGroupViewItems;

    /**
     * Path of group ids from the top screen to this level, whose last entry is the group shown; it
     * is null or empty at the top and is read only in onCreate.
     */
    private ArrayList<Integer> mGroupIds;

    /**
     * Title shown instead of the menu title when the path is not empty.
     */
    private String mGroupTitle;

    /**
     * Outer layout holding the swipe refresh view and the empty-list message; the scrollable
     * content is inflated separately and placed inside the swipe refresh view.
     */
    private LightsMainGroupChooserBinding mLightsMainGroupChooserBinding;
    private LightsFragmentScrollableContentBinding mLightsFragmentScrollableContentBinding;

    /**
     * Argument keys written by newLightsFragment and read back in onCreate.
     */
    protected static final String EXTRA_GROUP_IDS = "EXTRA_GROUP_IDS";
    protected static final String EXTRA_GROUP_TITLE = "EXTRA_GROUP_TITLE";

    // Give keys for analytics
    @Override
    public String getAnalyticsFeatureScreenName()
    {
        return "lights";
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The top-level screen can have no arguments, which leaves both fields null so
        // isGroupIdsNullOrEmpty reports true.
        if (args != null)
        {
            mGroupIds = args.getIntegerArrayList(EXTRA_GROUP_IDS);
            mGroupTitle = args.getString(EXTRA_GROUP_TITLE);
        }
    }

    @Override
    public String getLocationForAnalytics()
    {
        return "Feature Screen";
    }

    @Override
    public void startNewColorFragment(AlarmFragment alarmFragment)
    {
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        mLightsMainGroupChooserBinding = LightsMainGroupChooserBinding.inflate(inflater, container, false);
        // The content is inflated against the swipe refresh view for layout params but not
        // attached, then added by hand so it becomes the child the refresh gesture wraps.
        mLightsFragmentScrollableContentBinding = LightsFragmentScrollableContentBinding.inflate(inflater, mLightsMainGroupChooserBinding.lightsSwipeRefreshView, false);
        mLightsMainGroupChooserBinding.lightsSwipeRefreshView.addView(mLightsFragmentScrollableContentBinding.getRoot());
        // The lists are created here and not at the field, so setLightsAndLightGroups can only run
        // after onCreateView; onStart is its earliest caller.
        mLightGroupViewItems = new ArrayList<>();
        mLightViewItems = new ArrayList<>();
        return mLightsMainGroupChooserBinding.getRoot();
    }

    @Override
    public int getMenuTitleResource()
    {
        return R.string.menu_lights;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        boolean shouldRefresh;

        // A cached response lets the screen draw at once, before any network answer.
        GetLightsListResponse cachedResponse = getCachedResponse(GetLightsListResponse.class);
        if(cachedResponse != null)
        {
            // Any light held by LightManager is cleared whenever the screen is drawn from the
            // cache.
            if(LightManager.getInstance().getLightItem() != null)
            {
                LightManager.clear();
            }

            // With a cache present, only the top level refreshes; a nested level reuses the cached
            // list and looks its group up by id.
            shouldRefresh = isGroupIdsNullOrEmpty();
            setLightsAndLightGroups(cachedResponse);
        }
        else
        {
            // Without a cache, the base class decides whether a fetch is due.
            shouldRefresh = shouldRefreshCachedResponse(GetLightsListResponse.class);
        }

        if (shouldRefresh)
        {
            doRefresh();
        }
    }

    @Override
    public String getTitleString()
    {
        Resources resources = this.getResources();
        // The top level uses the menu string; nested levels show the group name passed in by the
        // screen that opened them.
        if (isGroupIdsNullOrEmpty())
        {
            return resources.getString(R.string.menu_lights);
        }
        else
        {
            return mGroupTitle;
        }
    }

    @Override
    public boolean hasTitle()
    {
        return true;
    }

    @Override
    public boolean showBackArrow()
    {
        // Nested levels always get a back arrow, since they were pushed on top of a parent level.
        if(!isGroupIdsNullOrEmpty())
        {
            return true;
        }
        else
        {
            return super.showBackArrow();
        }
    }

    @Override
    public boolean canRefresh()
    {
        return true;
    }

    @Override
    public void doRefresh()
    {
        int selectedCustomerId = this.getSelectedCustomerId();
        // With a selected customer id of -1, nothing is queued.
        if (selectedCustomerId != -1)
        {
            LightsListRequest request = new LightsListRequest(selectedCustomerId);
            request.setListener(new BaseModelRequestListener<>(request, this.getAlarmApplication()));
            RequestProcessor processor = new RequestProcessor();
            processor.queueRequest(request);
        }
    }

    @Override
    public void doRequestFinished(Bundle extras)
    {
    }

    @Override
    public SwipeRefreshLayout getRefreshableView()
    {
        return mLightsMainGroupChooserBinding.lightsSwipeRefreshView;
    }

    @Override
    public boolean isUpdateRelevant(String command)
    {
        // Updates are matched by the request's canonical class name, so list fetches and light
        // commands both count, though doHandleUpdate acts only on the list response.
        return command.equals(LightsListRequest.class.getCanonicalName()) ||
               command.equals(TurnLightsOnOffWithDimmingRequest.class.getCanonicalName());
    }

    @Override
    public <T extends BaseRequest<?>> void onRequestFailed(T request, HttpException exception)
    {
        // A failure only stops the refresh indicator; the rows already on screen stay as they
        // were.
        this.clearRefreshing();
    }

    @Override
    public <T extends BaseResponse> void doHandleUpdate(T response, Bundle extras)
    {
        if (response instanceof GetLightsListResponse)
        {
            doHandleGetLightsListResponse((GetLightsListResponse) response);
        }
    }

    private void doHandleGetLightsListResponse(GetLightsListResponse getLightsListResponse)
    {
        setLightsAndLightGroups(getLightsListResponse);

        this.clearRefreshing();
    }

    private boolean isZWaveOnlyCustomer()
    {
        // Lacking Lutron integration write permission is what counts as Z-Wave only here, and it
        // changes the path pushed when a group is opened.
        return !this.hasSufficientPermissions(new LutronIntegrationWritePermissionChecker());
    }

    private void setLightsAndLightGroups(GetLightsListResponse getLightsListResponse)
    {
        List<LightItem> lights = getLightsListResponse.getLightsList();
        // Both lists are cleared first, so repeated responses never duplicate rows.
        mLightViewItems.clear();
        mLightGroupViewItems.clear();
        LightGroupItem lightGroup;

        if(isGroupIdsNullOrEmpty())
        {
            lightGroup = getLightsListResponse.getFeatureScreenLightGroupItem();
        }
        else
        {
            // Just get the last group, as that is the current one
            int currentGroupId = mGroupIds.get(mGroupIds.size() - 1);

            lightGroup = getLightsListResponse.getLightGroupItemFromId(currentGroupId);
        }

        // An empty lights list shows the no-lights message even when the response holds groups.
        if (lights.size() > 0)
        {
            // When no group matches the current id, nothing is redrawn and the previous rows stay
            // on screen.
            if (lightGroup != null)
            {
                List<Integer> lightIds = lightGroup.getLightIds();
                List<Integer> lightGroupIds = lightGroup.getLightGroupIds();
                // A group with neither lights nor sub-groups shows the empty-group message instead
                // of the list.
                if (lightIds.size() > 0 || lightGroupIds.size() > 0)
                {
                    // Light rows are built before the all row, so createAllLightsViewItem can link
                    // itself to each of them.
                    List<LightItem> lightsList = getLightsListResponse.getLightsFromIds(lightIds);
                    for (LightItem light : lightsList)
                    {
                        mLightViewItems.add(newLightViewItem(light));
                    }

                    if (lightGroup.getShouldShowAllOnOff())
                    {
                        // The all row is inserted at index 0 after the light rows exist, so it
                        // heads them.
                        mLightViewItems.add(0, createAllLightsViewItem());
                    }

                    List<LightGroupItem> lightGroupsList = getLightsListResponse.getLightGroupsFromIds(lightGroupIds);
                    for (LightGroupItem lightGroupItem : lightGroupsList)
                    {
                        mLightGroupViewItems.add(newLightGroupViewItem(lightGroupItem));
                    }

                    // An earlier empty answer may have swapped the list for its message.
                    mLightsMainGroupChooserBinding.lightsSwipeRefreshView.setVisibility(View.VISIBLE);
                    mLightsMainGroupChooserBinding.noLightsFoundText.setVisibility(View.GONE);
                    updateLightsUi();
                }
                else
                {
                    mLightsMainGroupChooserBinding.lightsSwipeRefreshView.setVisibility(View.GONE);
                    mLightsMainGroupChooserBinding.noLightsFoundText.setText(R.string.no_lights_in_group_found_message);
                    mLightsMainGroupChooserBinding.noLightsFoundText.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            mLightsMainGroupChooserBinding.lightsSwipeRefreshView.setVisibility(View.GONE);
            mLightsMainGroupChooserBinding.noLightsFoundText.setText(R.string.no_lights_found_message);
            mLightsMainGroupChooserBinding.noLightsFoundText.setVisibility(View.VISIBLE);
        }

        // Reached on every path, including the missing-group case, so the refresh indicator is
        // always stopped.
        clearRefreshing();
    }

    private void updateLightsUi()
    {
        // Every row is removed and re-added, so a second response does not stack old rows under
        // new ones.
        mLightsFragmentScrollableContentBinding.lightsScrollableContent.removeAllViews();
        // Group rows come first, each followed by a divider.
        for (LightViewItemWrapper lightGroupViewItem : mLightGroupViewItems)
        {
            mLightsFragmentScrollableContentBinding.lightsScrollableContent.addView(lightGroupViewItem.getRow());
            mLightsFragmentScrollableContentBinding.lightsScrollableContent.addView(this.createDivider());
        }
        for (LightViewItemWrapper lightViewItem : mLightViewItems)
        {
            mLightsFragmentScrollableContentBinding.lightsScrollableContent.addView(lightViewItem.getRow());
            // A light row gets a divider unless the level is a keypad-and-scenes or pico level
            // with no sub-groups. For example, the path [4] with no sub-groups draws no dividers
            // after light rows, while [4] with one sub-group draws one after each light row.
            if((!isKeypadsAndScenes() && !isPicoFromGroup()) || mLightGroupViewItems.size() >= 1)
            {
                mLightsFragmentScrollableContentBinding.lightsScrollableContent.addView(this.createDivider());
            }
        }
    }

    private LightViewItem createAllLightsViewItem()
    {
        // A synthetic light with id -1 and -1 for level, sub type and last command stands for the
        // whole group; it never comes from the response.
        LightItem allLightsItem = new LightItem();
        allLightsItem.setLightId(-1);
        allLightsItem.setLightName(this.getResources().getString(R.string.lights_all));
        allLightsItem.setLightLevel(-1);
        allLightsItem.setLightSubType(-1);
        allLightsItem.setLastCommand(-1);

        LightViewItem returnedAllLights = new LightViewItem(this, this.getContext(), allLightsItem, getSelectedCustomerId(), hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));

        // Each light row points at the all row, and the all row gets the full list, so they are
        // linked both ways.
        for (LightViewItem lightViewItem : mLightViewItems)
        {
            lightViewItem.setAllLight(returnedAllLights);
        }

        returnedAllLights.setLights(mLightViewItems);

        return returnedAllLights;
    }

    private FeatureScreenLightGroupViewItem newLightGroupViewItem(LightGroupItem lightGroupItem)
    {
        FeatureScreenLightGroupViewItem lightGroupViewItem = new FeatureScreenLightGroupViewItem( this, this.getContext(), lightGroupItem, this.getSelectedCustomerId(), hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));

        lightGroupViewItem.getRow().setOnClickListener(view ->
        {
            // The child path is a copy of the current path, then an extra id for Z-Wave only
            // customers at the top level, then the tapped group's id.
            ArrayList<Integer> groupIds = new ArrayList<>();
            if(!isGroupIdsNullOrEmpty())
            {
                groupIds.addAll(mGroupIds);
            }

            // Z-Wave only customers at the top level get an extra parent group id
            if (isZWaveOnlyCustomer())
            {
                // At the top level, a Z-Wave only customer opening a favorite group 17 pushes [3,
                // 17], and any other group type pushes [2, 17]; with Lutron permission the path is
                // [17]. At nested levels the path is only extended, so [2, 17] becomes [2, 17, 9].
                if (lightGroupItem.getGroupType() == LightGroupTypeEnum.FAVORITE && isGroupIdsNullOrEmpty())
                {
                    groupIds.add(3);
                }
                else if (isGroupIdsNullOrEmpty())
                {
                    groupIds.add(2);
                }
            }

            groupIds.add(lightGroupItem.getGroupId());


            // The child level opens as a new fragment titled with the tapped group's name.
            this.startNewFragment(newLightsFragment(groupIds, lightGroupItem.getGroupName()), true);
        });

        return lightGroupViewItem;
    }

    private LightViewItem newLightViewItem(LightItem lightItem)
    {
        // Keypads and picos without sub-groups are shown as keypad button rows
        if((isKeypadsAndScenes() || isPicoFromGroup()) && mLightGroupViewItems.size() < 1)
        {
            // Keypad button rows are returned before any color setup.
            return new KeypadButtonViewItem(this, this.getContext(), lightItem, getSelectedCustomerId(), hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));
        }
        else
        {
            LightViewItem lightViewItem = new LightViewItem(this, this.getContext(), lightItem, getSelectedCustomerId(), hasSufficientPermissions(new LightsInAppWritePermissionsChecker()));

            // Only lights that report color support get a clickable glyph that opens the color
            // options.
            if (lightItem.getSupportsColorControl())
            {
            	// Without in-app write permission the glyph is disabled, and the same flag is
            	// handed to the color screen.
            	boolean hasPermission = hasSufficientPermissions(new LightsInAppWritePermissionsChecker());
                View colorClickView = lightViewItem.getLayout().lightRowLightGlyphFrame;
                colorClickView.setEnabled(hasPermission);
                colorClickView.setOnClickListener(view ->
                {
                    startNewFragment(LightColorOptionsFragment.newInstance(hasPermission, "Feature Screen", lightItem), true);
                });
            }

            return lightViewItem;
        }
    }

    private LightsFragment newLightsFragment(ArrayList<Integer> groupIds, String title)
    {
        // The arguments mirror what onCreate reads, so the new instance shows the last id in
        // groupIds under the given title.
        Bundle fragmentBundle = new Bundle();
        fragmentBundle.putIntegerArrayList(LightsFragment.EXTRA_GROUP_IDS, groupIds);
        fragmentBundle.putString(LightsFragment.EXTRA_GROUP_TITLE, title);

        LightsFragment newLightsFragment = new LightsFragment();
        newLightsFragment.setArguments(fragmentBundle);

        return newLightsFragment;
    }

    /**
     * Returns whether the group ids from the last navigation are null or empty
     */
    private boolean isGroupIdsNullOrEmpty()
    {
        return mGroupIds == null || mGroupIds.size() == 0;
    }

    private boolean isPicoFromGroup()
    {
        // True when the path starts with 1 and has at least one more entry: [1, 5] is true, while
        // [1] alone is false.
        return !isGroupIdsNullOrEmpty() && mGroupIds.get(0) == 1 && mGroupIds.size() > 1;
    }

    private boolean isKeypadsAndScenes()
    {
        // True for any path whose first id is 4, at any depth.
        return !isGroupIdsNullOrEmpty() && mGroupIds.get(0) == 4;
    }

    /**
     * @param request Light command request to send
     */
    @Override
    public void sendRequest(TurnLightsOnOffWithDimmingRequest request, boolean singleGlyphIsOn, boolean lastCommandIsDim)
    {
        // Light commands use the same listener and queue as list fetches, and their answers pass
        // the check in isUpdateRelevant.
        request.setListener(new BaseModelRequestListener<>(request, this.getAlarmApplication()));
        RequestProcessor processor = new RequestProcessor();
        processor.queueRequest(request);
        // With accessibility on, the spoken confirmation is given as soon as the command is
        // queued, before any answer arrives.
        if (this.isAccessibilityEnabled())
        {
            this.getAlarmActivity().speak(getString(R.string.lights_command_sent));
        }
        this.showProgressIndicator(false);
    }
}
